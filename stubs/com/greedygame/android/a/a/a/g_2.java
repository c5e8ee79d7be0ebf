package com.greedygame.android.a.a.a;

import com.android.volley.Cache;
import com.greedygame.android.a.a.k;

/**
 * Stand-in for the SDK's shrunk header parser (volley's HttpHeaderParser, which needs the Apache
 * http classes that Android no longer ships). The SDK's request queue keeps no answers, so an
 * answer has no cache entry.
 */
public class g_2 {

    public static Cache.Entry a(k response) {
        return null;
    }
}
