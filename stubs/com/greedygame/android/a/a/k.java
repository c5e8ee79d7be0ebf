package com.greedygame.android.a.a;

import com.android.volley.NetworkResponse;

/**
 * Stand-in for the SDK's shrunk network response: volley's NetworkResponse, whose data is b.
 */
public class k {

    public final byte[] b;

    k(NetworkResponse response) {
        this.b = response.data;
    }
}
