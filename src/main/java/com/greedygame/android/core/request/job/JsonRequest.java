/*
 * Volley request carrying two separate parameter sets: the RequestParams map is returned by
 * getParams and therefore by getHeaders, so it goes out as HTTP headers, while the JsonParams map
 * is serialised as a JSON object for the body. Callers fill both through getRequestParams and
 * getJsonParams before the queue reads them, and the raw reply bytes reach the listener
 * unconverted.
 */
package com.greedygame.android.core.request.job;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.greedygame.android.core.request.JsonParams;
import com.greedygame.android.core.request.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class JsonRequest extends Request<byte[]> {
  /**
   * Content type for request.
   */
  @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
  public static final String CONTENT_TYPE =
      String.format("application/json; charset=%s", "utf-8");

  private Priority priority = Priority.NORMAL;
  private final Response.Listener<byte[]> listener;
  private JsonParams jsonParams;
  private RequestParams requestParams;

  /**
   * Initializes a newinstance with payload
   *
   */
  JsonRequest(int method, String url,
      Response.Listener<byte[]> listener,
      Response.ErrorListener errorListener) {
    super(method, url, errorListener);
    this.listener = listener;

    // By default, 30 seconds timeout, 0 retries and backoff multiplier of 1.2 so that the
    // request does not retry in case of failure.
    setRetryPolicy(new DefaultRetryPolicy(30000, 0
        , 1.2F));

    // Responses are never stored in Volley's cache, even though parseNetworkResponse still parses
    // cache headers.
    setShouldCache(false);

    jsonParams = new JsonParams();
    requestParams = new RequestParams();
  }

  public RequestParams getRequestParams() {
    return requestParams;
  }

  public JsonParams getJsonParams() {
    return jsonParams;
  }

  @NonNull
  @Override
  public Priority getPriority() {
    return priority;
  }

  @Override
  public Map getHeaders() throws AuthFailureError {
    return getParams();
  }

  @Nullable
  @Override
  public String getPostBodyContentType() {
    return getBodyContentType();
  }

  /**
   * The older post-body hooks delegate to the current ones, so both Volley paths send the same
   * JSON body and content type.
   */
  @Nullable
  @Override
  public byte[] getPostBody() {
    return getBody();
  }

  /**
   * Returns the raw JSON body for this request.
   */
  @Nullable
  @Override
  public byte[] getBody() {
    if (jsonParams == null) {
      return null;
    }
    // Serialises the map at call time, so params added after construction still appear; with the
    // single entry a=1 the body is the bytes of {"a":"1"}.
    return jsonParams.toJson().toString().getBytes();
  }

  @Override
  protected Map<String, String> getPostParams() {
    // Form-style params come from the JSON map, while getHeaders and getParams return the query params;
    // the two maps are distinct.
    return jsonParams.getParams();
  }

  @Override
  public String getBodyContentType() {
    // 1 is Volley's Request.Method.POST; any other method falls back to Volley's form-encoded
    // default type.
    return getMethod() == 1 ?
        CONTENT_TYPE :
        super.getBodyContentType();
  }

  @Override
  protected Response<byte[]>
  parseNetworkResponse(NetworkResponse response) {
    return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
  }

  @Override
  protected void deliverResponse(byte[] response) {
    // A null listener drops the response without notice.
    if (listener != null) {
      listener.onResponse(response);
    }
  }

  public void setPriority(Priority priority) {
    this.priority = priority;
  }

  /**
   * Returns the live map, so edits made by callers change the headers sent later.
   */
  public HashMap<String, String> getParams() {
    return requestParams.getParams();
  }

}
