package com.greedygame.android.a.a;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.greedygame.android.core.config.EndpointUrls;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the SDK's shrunk request base class: volley's Request under the short names the
 * SDK calls (the SDK's RequestQueue sends it). Every url goes to the local endpoint set by
 * EndpointUrls, whatever host it names.
 */
public abstract class m<T> extends Request<T> {

    public enum b_2 { NORMAL, HIGH }

    public m(int method, String url, final o.a errorListener) {
        super(method, EndpointUrls.toLocal(url), errorListener == null ? null : new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.a(error instanceof u ? (u) error : new u(error));
            }
        });
    }

    public void a(q retryPolicy) {
        setRetryPolicy(retryPolicy);
    }

    public void a(boolean shouldCache) {
        setShouldCache(shouldCache);
    }

    public b_2 d() {
        return b_2.NORMAL;
    }

    public Map e() throws a_2 {
        return Collections.emptyMap();
    }

    public String f() {
        return j();
    }

    public byte[] g() {
        return h();
    }

    public byte[] h() {
        return null;
    }

    protected Map<String, String> i() {
        return null;
    }

    public String j() {
        return super.getBodyContentType();
    }

    public int k() {
        return getMethod();
    }

    protected abstract o<T> a(k response);

    protected abstract void a(T response);

    @Override
    public Priority getPriority() {
        return Priority.valueOf(d().name());
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, String> getHeaders() throws AuthFailureError {
        return e();
    }

    @Override
    protected Map<String, String> getParams() {
        return i();
    }

    @Override
    public String getBodyContentType() {
        return j();
    }

    @Override
    public byte[] getBody() {
        return h();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return a(new k(response)).response;
    }

    @Override
    protected void deliverResponse(T response) {
        a(response);
    }

    /**
     * Parses a received answer and hands the result to the request (main thread).
     */
    public void deliver(NetworkResponse response) {
        deliverResponse(parseNetworkResponse(response).result);
    }
}
