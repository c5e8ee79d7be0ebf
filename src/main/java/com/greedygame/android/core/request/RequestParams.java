package com.greedygame.android.core.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to store parameters that needs to be added to the request
 */
public class RequestParams {
  /**
   * Holds keys and values in no fixed order, so parameter order in a request is not guaranteed.
   */
  private HashMap<String, String> params;

  public RequestParams() {
    params = new HashMap<>();
  }

  public HashMap<String, String> getParams() {
    return params;
  }

  public void clear() {
    params.clear();
  }

  /**
   * Function to put a request parameter
   *
   * @param key key for the request parameter. Ignored if empty
   * @param value Value to be put against the key. Ignored if empty
   */
  public void put(String key, String value) {
    // Empty or null keys and values are dropped, so put never removes an existing entry.
    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
      params.put(key, value);
    }
  }

  /**
   * Copies all parameters of the given object into this one
   */
  public void putAll(RequestParams requestParams) {
    if (requestParams == null) return;

    // The entries are copied as-is, bypassing the emptiness check in put. Keys already present are
    // overwritten.
    for (Map.Entry<String, String> param : requestParams.getParams().entrySet()) {
      params.put(param.getKey(), param.getValue());
    }
  }

}
