package com.greedygame.android.core.request;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.greedygame.android.core.config.AppConfig;
import com.greedygame.android.core.campaign.CampaignManager;

/**
 * All helpers here read shared config and campaign state at call time, so the same key can yield
 * different values between calls.
 */
public class RequestUtils {

  /**
   * Adds the parameters that most api calls need.
   *
   * @param params request parameters on which the common params need to be added
   */
  public static void addCommonParams(RequestParams params) {
    // A null params is ignored silently. Empty values are also skipped, because RequestParams.put
    // drops them.
    if (params != null) {
      params.put("advid", getParamValue("advid"));
      params.put("ai5", getParamValue("ai5"));
      params.put("deviceid", getParamValue("deviceid"));
      params.put("uuid", getParamValue("uuid"));
      params.put("appv", getParamValue("appv"));
      params.put("sdkv", AppConfig.getInstance().getSdkVersion());
      params.put("sdkn", AppConfig.getInstance().getString("sdkn"));
      params.put("Accept", "application/json; charset=utf-8");
      params.put("game_engine", AppConfig.GAME_ENGINE);
      params.put("imgv", getParamValue("imgv"));

      // Random is added only when present, and it is read twice, so a value changing between the
      // check and the put may still be empty and then be dropped by put.
      if (!TextUtils.isEmpty(CampaignManager.getInstance().getRandom())) {
        params.put("random", CampaignManager.getInstance().getRandom());
      }
    }
  }

  /**
   * Function to fetch the param value from any of the manager
   *
   * @param key key whose value is needed
   * @return value mapped to the key, or an empty string if none is known
   */
  public static String getParamValue(@NonNull String key) {
    // A config value wins over the campaign fallbacks below; "random" and "request_id" both map to
    // the same campaign random value.
    String value = "";
    // An empty key returns "" without touching config or the campaign manager.
    if (!TextUtils.isEmpty(key)) {
      value = AppConfig.getInstance().getString(key);
      if (!TextUtils.isEmpty(value)) {
        return value;
      }

      switch (key) {
        case "random":
          value = CampaignManager.getInstance().getRandom();
          break;
        case "request_id":
          value = CampaignManager.getInstance().getRandom();
          break;

        case "partner":
          value = CampaignManager.getInstance().getPartner();
          break;

        case "campaign_id":
          value = CampaignManager.getInstance().getCampaignId();
          break;

        default:
          value = "";
      }
    }

    return value;
  }


  /**
   * Function to append a parameter to the given uri
   *
   * @param uri uri on which the parameter needs to appended
   * @param key key for the parameter
   * @return uri with the given parameter appended
   */
  public static Uri appendParam(@NonNull Uri uri, @NonNull String key) {
    // An empty value leaves the uri unchanged, so the parameter is omitted rather than sent blank.
    String value = getParamValue(key);
    if (TextUtils.isEmpty(value)) {
      return uri;
    } else {
      return uri.buildUpon().appendQueryParameter(key, value).build();
    }
  }
}
