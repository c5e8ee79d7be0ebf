package com.greedygame.android.a.a;

import com.android.volley.RetryPolicy;

/**
 * Stand-in for the SDK's shrunk retry policy type: volley's RetryPolicy.
 */
public interface q extends RetryPolicy {
}
