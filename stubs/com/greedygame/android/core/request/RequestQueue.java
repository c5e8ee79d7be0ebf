package com.greedygame.android.core.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.greedygame.android.core.config.EndpointUrls;

/**
 * Stand-in for the SDK's request queue: volley's own queue, which sends each request on its
 * threads, retrying as the request's retry policy allows, and delivers the answer or the error on
 * the main thread. Every url goes to the local endpoint set by EndpointUrls, whatever host it
 * names. Nothing is sent before init.
 */
public class RequestQueue {

    private static final RequestQueue instance = new RequestQueue();
    private com.android.volley.RequestQueue queue;

    public static RequestQueue getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String url) {
                    return EndpointUrls.toLocal(url);
                }
            }));
        }
    }

    public synchronized void add(Request<?> request) {
        if (queue != null) {
            queue.add(request);
        }
    }
}
