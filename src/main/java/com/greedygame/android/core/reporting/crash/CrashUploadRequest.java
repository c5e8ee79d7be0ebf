/*
 * Volley request that POSTs a crash report's JSON text and reports the outcome to a listener. Any
 * error response calls onFailure, and a delivered response calls onSuccess whatever its bytes. The
 * identifier map is returned as the HTTP headers, and response caching is turned off.
 */
package com.greedygame.android.core.reporting.crash;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

class CrashUploadRequest extends Request<byte[]> {

    private static final String CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");
    private final String body;
    private final HashMap<String, String> params;
    private CrashUploadListener listener;
    private Priority priority = Priority.NORMAL;

    CrashUploadRequest(String data, HashMap<String, String> initParams, CrashUploadListener l) {

        // 1 is the POST method
        super(1, "https://api.adsdk.example/v1.6/signals/sdk/crash", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                l.onFailure();
            }
        });


        this.body = data;

        // Volley grows the timeout by the multiplier on each retry, so the four attempts time out
        // at 30000, 66000, 145200 and 319440 ms.
        setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1.2f));
        setShouldCache(false);
        params = initParams;
        listener = l;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    /**
     * The parameter map doubles as the header set, so each of its keys is sent as an HTTP header.
     */
    @Override
    public Map getHeaders() throws AuthFailureError {
        return getParams();
    }

    @Override
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onSuccess();
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * The legacy getPostBody and getPostBodyContentType delegate to the current methods, so both
     * Volley code paths send the same bytes and content type.
     */
    @Override
    public byte[] getPostBody() {
        return getBody();
    }

    @Override
    public byte[] getBody() {
        return body.getBytes();
    }

    @Override
    public String getBodyContentType() {
        if (getMethod() == 1) {
            return CONTENT_TYPE;
        } else
            return super.getBodyContentType();
    }

    interface CrashUploadListener {
        void onSuccess();

        void onFailure();
    }
}
