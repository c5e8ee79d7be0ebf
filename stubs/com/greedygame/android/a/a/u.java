package com.greedygame.android.a.a;

import com.android.volley.VolleyError;

/**
 * Stand-in for the SDK's shrunk request error: volley's VolleyError.
 */
public class u extends VolleyError {

    public u(String message) {
        super(message);
    }

    u(VolleyError cause) {
        super(cause.toString(), cause);
    }
}
