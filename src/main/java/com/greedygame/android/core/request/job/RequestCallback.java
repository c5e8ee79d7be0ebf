package com.greedygame.android.core.request.job;

import com.android.volley.VolleyError;

/**
 * Exactly one of these is expected per request, once retries are exhausted.
 */
public interface RequestCallback {

  /**
   * Function that is called when the request is successfull
   *
   * @param data string received as response
   */
  void onSuccess(String data);

  /**
   * function that is called when the request fails and job gives up by retrying (or policy set)
   * @param error error that is responsible for failure
   */
  void onError(VolleyError error);

}
