package com.greedygame.android.a.a;

import com.android.volley.DefaultRetryPolicy;

/**
 * Stand-in for the SDK's shrunk default retry policy: volley's DefaultRetryPolicy.
 */
public class e_2 extends DefaultRetryPolicy implements q {

    public e_2(int timeoutMs, int maxRetries, float backoffMultiplier) {
        super(timeoutMs, maxRetries, backoffMultiplier);
    }
}
