/*
 * QueryInfoGenerationCallback that only stores its signal string and listener, with no callback
 * methods overridden.
 */
package com.unity3d.scar.adapter.v2100.d;

import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class a extends QueryInfoGenerationCallback {

    private c.h.a.a.a.n.a b;
    private String a;

    public a(String signal, c.h.a.a.a.n.a listener) {
        this.a = signal;
        this.b = listener;
    }

}
