package com.greedygame.android.core.reporting.crash;

import com.greedygame.android.a.a.a.g_2;
import com.greedygame.android.a.a.a_2;
import com.greedygame.android.a.a.e_2;
import com.greedygame.android.a.a.k;
import com.greedygame.android.a.a.m;
import com.greedygame.android.a.a.o;
import com.greedygame.android.a.a.u;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the crash JSON as the body with the identifying fields as params, and reports the outcome
 * to the listener.
 */
class CrashUploadRequest extends m<byte[]> {

    private static final String CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");
    private final String body;
    private final HashMap<String, String> params;
    private CrashUploadListener listener;
    private b_2 priority = b_2.NORMAL;

    CrashUploadRequest(String data, HashMap<String, String> initParams, CrashUploadListener l) {

        // 1 is the POST method
        super(1, "https://api.adsdk.example/v1.6/signals/sdk/crash", new o.a() {
            @Override
            public void a(u error) {
                // The error callback goes straight to the listener so the service can stop.
                l.onFailure();
            }
        });


        this.body = data;

        a(new e_2(30000, 3, 1.2f));
        a(false);
        params = initParams;
        listener = l;
    }

    @Override
    public b_2 d() {
        return priority;
    }

    @Override
    public Map e() throws a_2 {
        return getParams();
    }

    @Override
    public String f() {
        return j();
    }

    @Override
    protected o<byte[]> a(k response) {
        return o.a(response.b, g_2.a(response));
    }

    /**
     * Any parsed response counts as success; the bytes are not inspected.
     */
    @Override
    protected void a(byte[] response) {
        listener.onSuccess();
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * Both body accessors return the bytes of the same JSON string.
     */
    @Override
    public byte[] g() {
        return h();
    }

    @Override
    public byte[] h() {
        return body.getBytes();
    }

    @Override
    public String j() {
        // Only method 1 gets the JSON content type; other methods use the parent's.
        if (k() == 1) {
            return CONTENT_TYPE;
        } else
            return super.j();
    }

    interface CrashUploadListener {
        void onSuccess();

        void onFailure();
    }
}
