/*
 * Builds the init call on the INIT route. The constructor fixes the URL with device and app query
 * parameters, addUnitIds may extend it, and the overridden getters expose URL, method, priority
 * and retry policy. Because getUri returns the field as it stands, addUnitIds must run before the
 * URL is read. The server reply reaches the RequestCallback through onResponse or onError, with an
 * empty body turned into an error, so each delivery gives the callback one outcome.
 */
package com.greedygame.android.core.request.job;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Priority;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.greedygame.android.commons.utilities.Logger;
import com.greedygame.android.core.config.EndpointUrls;
import com.greedygame.android.core.request.RequestUtils;
import com.greedygame.android.core.request.Types;

import java.util.List;

public class InitRequest extends Request {

  private RequestCallback callback;
  private Uri uri;

  public InitRequest(@NonNull RequestCallback callback) {
    this.callback = callback;
    // appendParam skips keys whose value is empty, so the query lists only values the config or
    // campaign state knows. If any step throws, the catch leaves uri at the last value built,
    // which is null when getUrl itself failed.
    try {
      uri = EndpointUrls.getUrl(Types.Route.INIT);

      uri = RequestUtils.appendParam(uri, "ll");
      uri = RequestUtils.appendParam(uri, "lla");
      uri = RequestUtils.appendParam(uri, "os");
      uri = RequestUtils.appendParam(uri, "model");
      uri = RequestUtils.appendParam(uri, "carrier");
      uri = RequestUtils.appendParam(uri, "ct");
      uri = RequestUtils.appendParam(uri, "cr");
      uri = RequestUtils.appendParam(uri, "bundle");
      uri = RequestUtils.appendParam(uri, "mcc");
      uri = RequestUtils.appendParam(uri, "d");
      uri = RequestUtils.appendParam(uri, "screen");
      uri = RequestUtils.appendParam(uri, "optout");
      uri = RequestUtils.appendParam(uri, "ts");
      uri = RequestUtils.appendParam(uri, "enginev");
      uri = RequestUtils.appendParam(uri, "manufacturer");
      uri = RequestUtils.appendParam(uri, "locale");
      uri = RequestUtils.appendParam(uri, "di");
      uri = RequestUtils.appendParam(uri, "llf");
      uri = RequestUtils.appendParam(uri, "play_version");
      uri = RequestUtils.appendParam(uri, "admob_enabled");
      uri = RequestUtils.appendParam(uri, "facebook_enabled");
      uri = RequestUtils.appendParam(uri, "mopub_enabled");
      uri = RequestUtils.appendParam(uri, "consent");
      uri = RequestUtils.appendParam(uri, "coppa");

    } catch (Exception e) {
      Logger.d("IniRqst", "Init request URI cannot be created");
    }
  }

  @NonNull
  @Override
  public Priority getPriority() {
    return Priority.HIGH;
  }

  @Override
  public int getMethod() {
    // 0 is Volley's Request.Method.GET value.
    return 0;
  }

  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public RetryPolicy getRetryPolicy() {
    // 30 s timeout and zero retries, so a failed init reaches onError after a single attempt.
    return new DefaultRetryPolicy(
        30000,
        0,
        1.0F
    );
  }

  /**
   * function to append units if units list is available
   * @param units list of unit ids which are to be appended to the current uri
   */
  public void addUnitIds(List<String> units) {
    for(String unit : units) {
      // appendQueryParameter adds rather than replaces, so units ["a","b"] give
      // ...&unit_id=a&unit_id=b in list order, with duplicates kept.
      uri = uri.buildUpon().appendQueryParameter("unit_id", unit).build();
    }
  }


  @Override
  public void onResponse(byte[] data) {
    if(data != null && data.length > 0) {
      // The bytes are decoded with the platform default charset.
      callback.onSuccess(new String(data));
    } else {
      callback.onError(new VolleyError("Init Request received with no response from the server"));

    }
  }

  @Override
  public void onError(VolleyError error) {
    Logger.d("IniRqst", "[ERROR] Init job has given up hope. -_- \n" + error.getMessage());
    callback.onError(error);
  }
}
