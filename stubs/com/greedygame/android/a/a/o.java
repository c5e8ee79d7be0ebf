package com.greedygame.android.a.a;

import com.android.volley.Cache;
import com.android.volley.Response;

/**
 * Stand-in for the SDK's shrunk response class: volley's Response and its two listeners.
 */
public class o<T> {

    final Response<T> response;

    private o(Response<T> response) {
        this.response = response;
    }

    public static <T> o<T> a(T result, Cache.Entry cacheEntry) {
        return new o<>(Response.success(result, cacheEntry));
    }

    public interface a {
        void a(u error);
    }

    public interface b_2<T> {
        void a(T response);
    }
}
