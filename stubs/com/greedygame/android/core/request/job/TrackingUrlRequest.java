package com.greedygame.android.core.request.job;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.greedygame.android.commons.utilities.Logger;
import com.greedygame.android.core.request.RequestParams;
import com.greedygame.android.core.request.RequestUtils;

/**
 * Stand-in for the SDK's tracking url hit (beacons, impression/click/close trackers): a GET of the
 * url, with the SDK's common params when asked for.
 */
public class TrackingUrlRequest extends Request {

    private final String url;
    private final boolean withCommonParams;

    public TrackingUrlRequest(String url, boolean withCommonParams) {
        this.url = url;
        this.withCommonParams = withCommonParams;
    }

    public void execute() {
        send();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Uri getUri() {
        return Uri.parse(url);
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return new DefaultRetryPolicy(30000, 0, 1.0F);
    }

    @Override
    public void addRequestParams(RequestParams params) {
        if (withCommonParams) {
            RequestUtils.addCommonParams(params);
        }
    }

    @Override
    public void onResponse(byte[] data) {
        Logger.d("TrkRqst", "Tracked " + url);
    }

    @Override
    public void onError(VolleyError error) {
        Logger.d("TrkRqst", "[ERROR] Tracking failed for " + url + ": " + error);
    }
}
