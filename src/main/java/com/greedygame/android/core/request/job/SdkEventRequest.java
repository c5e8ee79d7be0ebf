/*
 * Sends an SDK event as a POST to the given Endpoint. The constructor resolves the URL and keeps
 * the caller's query and JSON parameter objects, which addRequestParams and addJsonParams copy
 * into whatever params object they receive. The outcome is only logged; no callback is told.
 */
package com.greedygame.android.core.request.job;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.greedygame.android.commons.utilities.Logger;
import com.greedygame.android.core.config.EndpointUrls;
import com.greedygame.android.core.request.JsonParams;
import com.greedygame.android.core.request.RequestParams;
import com.greedygame.android.core.request.Types;

public class SdkEventRequest extends Request {
  private Uri uri;

  private final RequestParams requestParams;
  private final JsonParams jsonParams;

  public SdkEventRequest(@NonNull Types.Endpoint endpoint, @NonNull RequestParams requestParams,
      @NonNull JsonParams jsonParams) {
    this.uri = EndpointUrls.getUrl(endpoint);
    this.requestParams = requestParams;
    this.jsonParams = jsonParams;
  }

  @Override
  public int getMethod() {
    // 1 is Volley's Request.Method.POST value.
    return 1;
  }

  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public RetryPolicy getRetryPolicy() {
    // Volley grows the timeout by itself times 1.0 after each failure, so up to four attempts wait
    // 30, 60, 120 and 240 s.
    return new DefaultRetryPolicy(30000, 3,
        1.0F);
  }

  @Override
  public void onResponse(byte[] data) {
    Logger.d("SdkEvnR", "Signals Request successful");
  }

  @Override
  public void onError(VolleyError error) {
    Logger.d("SdkEvnR", "[ERROR] Error response for Signals request: " + error.toString());
  }

  @Override
  public void addJsonParams(@NonNull JsonParams params) {
    if (jsonParams != null) {
      // putAll overwrites keys the target already holds, so these stored values win over earlier
      // entries with the same key.
      params.putAll(jsonParams);
    }
  }

  @Override
  public void addRequestParams(@NonNull RequestParams params) {
    if (requestParams != null) {
      params.putAll(requestParams);
    }

  }
}
