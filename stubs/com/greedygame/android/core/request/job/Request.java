package com.greedygame.android.core.request.job;

import android.net.Uri;

import com.android.volley.Request.Priority;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.greedygame.android.core.request.JsonParams;
import com.greedygame.android.core.request.RequestParams;
import com.greedygame.android.core.request.RequestQueue;

/**
 * Stand-in for the SDK's request job base: send() builds a JsonRequest from the job's method,
 * uri, retry policy and params, and puts it on the SDK's request queue.
 */
public abstract class Request {

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    public abstract int getMethod();

    public abstract Uri getUri();

    public abstract RetryPolicy getRetryPolicy();

    public abstract void onResponse(byte[] data);

    public abstract void onError(VolleyError error);

    public void addJsonParams(JsonParams params) {
    }

    public void addRequestParams(RequestParams params) {
    }

    public void send() {
        JsonRequest request = new JsonRequest(getMethod(), String.valueOf(getUri()),
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        Request.this.onResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onError(error);
                    }
                });
        request.setPriority(getPriority());
        request.setRetryPolicy(getRetryPolicy());
        addJsonParams(request.getJsonParams());
        addRequestParams(request.getRequestParams());
        RequestQueue.getInstance().add(request);
    }
}
