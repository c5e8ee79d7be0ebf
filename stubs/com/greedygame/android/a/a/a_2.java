package com.greedygame.android.a.a;

import com.android.volley.AuthFailureError;

/**
 * Stand-in for the SDK's shrunk auth failure error: volley's AuthFailureError.
 */
public class a_2 extends AuthFailureError {
}
