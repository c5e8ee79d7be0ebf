package com.greedygame.android.core.request.job;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.greedygame.android.a.a.a_2;
import com.greedygame.android.a.a.e_2;
import com.greedygame.android.a.a.k;
import com.greedygame.android.a.a.m;
import com.greedygame.android.a.a.o;
import com.greedygame.android.a.a.a.g_2;
import com.greedygame.android.core.request.JsonParams;
import com.greedygame.android.core.request.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class JsonRequest extends m<byte[]> {
  /**
   * Content type for request.
   */
  @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
  public static final String CONTENT_TYPE =
      String.format("application/json; charset=%s", "utf-8");

  private b_2 priority = b_2.NORMAL;
  private final o.b_2<byte[]> listener;
  private JsonParams jsonParams;
  private RequestParams requestParams;

  /**
   * Initializes a newinstance with payload
   *
   */
  JsonRequest(int method, String url,
      o.b_2<byte[]> listener,
      o.a errorListener) {
    // The retry policy and the false flag are set in the constructor, so any caller who wants
    // different behaviour must override them afterwards.
    super(method, url, errorListener);
    this.listener = listener;

    // By default, 30 seconds timeout, 0 retries and backoff multiplier of 1.2 so that the
    // request does not retry in case of failure.
    a(new e_2(30000, 0
        , 1.2F));

    a(false);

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
  public b_2 d() {
    return priority;
  }

  @Override
  public Map e() throws a_2 {
    return getParams();
  }

  @Nullable
  @Override
  public String f() {
    return j();
  }

  @Nullable
  @Override
  public byte[] g() {
    return h();
  }

  /**
   * Returns the raw JSON body for this request.
   */
  @Nullable
  @Override
  public byte[] h() {
    if (jsonParams == null) {
      return null;
    }
    // The body is the JSON params encoded with the platform default charset; an empty map sends
    // "{}".
    return jsonParams.toJson().toString().getBytes();
  }

  @Override
  protected Map<String, String> i() {
    // Form-style params come from the JSON map, while e() and getParams return the query params;
    // the two maps are distinct.
    return jsonParams.getParams();
  }

  @Override
  public String j() {
    // Method 1 sends the JSON content type; any other method falls back to the parent's content
    // type.
    return k() == 1 ?
        CONTENT_TYPE :
        super.j();
  }

  @Override
  protected o<byte[]>
  a(k response) {
    // Passes the raw response bytes through unparsed, together with cache info derived from the
    // response.
    return o.a(response.b, g_2.a(response));
  }

  @Override
  protected void a(byte[] response) {
    // A null listener means the response is dropped without error.
    if (listener != null) {
      listener.a(response);
    }
  }

  public void setPriority(b_2 priority) {
    this.priority = priority;
  }

  public HashMap<String, String> getParams() {
    return requestParams.getParams();
  }

}
