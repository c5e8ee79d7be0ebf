package com.greedygame.android.core.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.greedygame.android.a.a.m;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the SDK's request queue: sends each request with HttpURLConnection on a background
 * thread, retrying as the request's retry policy allows, and delivers the answer or the error on
 * the main thread. Nothing is sent before init.
 */
public class RequestQueue {

    private static final RequestQueue instance = new RequestQueue();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;

    public static RequestQueue getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(2);
        }
    }

    public synchronized void add(final m<?> request) {
        if (executor == null) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final NetworkResponse response = perform(request);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (response.statusCode / 100 == 2) {
                                    request.deliver(response);
                                } else {
                                    request.deliverError(new VolleyError(response));
                                }
                            }
                        });
                        return;
                    } catch (IOException | AuthFailureError e) {
                        try {
                            request.getRetryPolicy().retry(new VolleyError(e));
                        } catch (final VolleyError error) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    request.deliverError(error);
                                }
                            });
                            return;
                        }
                    }
                }
            }
        });
    }

    private static NetworkResponse perform(m<?> request) throws IOException, AuthFailureError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(request.getTimeoutMs());
            connection.setReadTimeout(request.getTimeoutMs());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getMethod() == Request.Method.POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                byte[] body = request.getBody();
                try (OutputStream out = connection.getOutputStream()) {
                    if (body != null) out.write(body);
                }
            }
            int status = connection.getResponseCode();
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) headers.put(header.getKey(), header.getValue().get(0));
            }
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) > 0; ) data.write(buffer, 0, n);
                }
            }
            return new NetworkResponse(status, data.toByteArray(), headers, false);
        } finally {
            connection.disconnect();
        }
    }
}
