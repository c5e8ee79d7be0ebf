package com.greedygame.android.core.request.job;

import android.net.Uri;

import com.greedygame.android.a.a.m;
import com.greedygame.android.a.a.o;
import com.greedygame.android.a.a.q;
import com.greedygame.android.a.a.u;
import com.greedygame.android.core.request.JsonParams;
import com.greedygame.android.core.request.RequestParams;
import com.greedygame.android.core.request.RequestQueue;

/**
 * Stand-in for the SDK's request job base: send() builds a JsonRequest from the job's method,
 * uri, retry policy and params, and puts it on the SDK's request queue.
 */
public abstract class Request {

    public m.b_2 getPriority() {
        return m.b_2.NORMAL;
    }

    public abstract int getMethod();

    public abstract Uri getUri();

    public abstract q getRetryPolicy();

    public abstract void onResponse(byte[] data);

    public abstract void onError(u error);

    public void addJsonParams(JsonParams params) {
    }

    public void addRequestParams(RequestParams params) {
    }

    public void send() {
        JsonRequest request = new JsonRequest(getMethod(), String.valueOf(getUri()),
                new o.b_2<byte[]>() {
                    @Override
                    public void a(byte[] response) {
                        onResponse(response);
                    }
                }, new o.a() {
                    @Override
                    public void a(u error) {
                        onError(error);
                    }
                });
        request.setPriority(getPriority());
        request.a(getRetryPolicy());
        addJsonParams(request.getJsonParams());
        addRequestParams(request.getRequestParams());
        RequestQueue.getInstance().add(request);
    }
}
