package com.greedygame.android.core.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.greedygame.android.commons.utilities.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to store parameters that needs to be added to the json request
 */
public class JsonParams {
  private HashMap<String, String> params;

  public JsonParams() {
    params = new HashMap<>();
  }

  public HashMap<String, String> getParams() {
    return params;
  }

  public JSONObject toJson() {
    JSONObject paramJson = new JSONObject();
    // Each entry is converted on its own, so a failing key is logged and skipped while the rest
    // are kept. All values go out as JSON strings.
    for (Map.Entry<String, String> param : params.entrySet()) {
      try {
        paramJson.put(param.getKey(), param.getValue());
      } catch (JSONException e) {
        Logger.d("ReqParm", "[ERROR] Error in converting request parameter to json. Skipping" + e);
      }
    }
    return paramJson;
  }

  @NonNull
  @Override
  public String toString() {
    return toJson().toString().trim();
  }

  /**
   * Function to put a request parameter
   *
   * @param key key for the request parameter. Ignored if empty
   * @param value Value to be put against the key. Ignored if empty
   */
  public void put(String key, String value) {
    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
      params.put(key, value);
    }
  }

  /**
   * The key is stored as decimal text, for example 42 becomes "42". Zero and negative values are
   * kept, unlike the empty-string rule in put.
   */
  public void putLong(String key, long value) {
    if (!TextUtils.isEmpty(key)) {
      params.put(key, Long.toString(value));
    }
  }

  /**
   * Copies all parameters of the given object into this one
   */
  public void putAll(JsonParams jsonParams) {
    if (jsonParams == null) return;

    // Copies the entries without re-checking them; on a duplicate key the incoming value replaces
    // the existing one.
    for (Map.Entry<String, String> param : jsonParams.getParams().entrySet()) {
      params.put(param.getKey(), param.getValue());
    }
  }

}
