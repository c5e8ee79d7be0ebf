/*
 * Holds lists of tracking strings for eight ad events: impression, load, click, close, open,
 * ad-left-app, failed and prepared. The lists are filled from a JSON object whose keys name the
 * events and whose values are arrays. The JSON constructor reads each key on its own into its own
 * list, so a missing key or a value that is not an array leaves that list empty. The lists are
 * public and the getters return the same instances, so a caller that adds to or clears one changes
 * what every other holder sees.
 */
package com.greedygame.android.core.mediation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackingEvents {

    /**
     * JSON keys, each feeding one list: "adleftapp" goes to adLeftApps, "failed" to failures,
     * "prepared" to prepared, and the rest to the list with the plural name.
     */
    private final String adLeftAppKey = "adleftapp";
    private final String clickKey = "click";
    private final String closeKey = "close";
    private final String failedKey = "failed";
    private final String impressionKey = "impression";
    private final String loadKey = "load";
    private final String openKey = "open";
    private final String preparedKey = "prepared";

    /**
     * Every list starts empty and is never null, so readers can iterate without checks even after
     * the no-argument constructor.
     */
    public List<String> impressions = new ArrayList<>();
    public List<String> loads = new ArrayList<>();
    public List<String> clicks = new ArrayList<>();

    public List<String> getImpressions() {
        return impressions;
    }

    public List<String> getClicks() {
        return clicks;
    }

    public List<String> getLoads() {
        return loads;
    }

    public List<String> getCloses() {
        return closes;
    }

    public List<String> getOpens() {
        return opens;
    }

    public List<String> getAdLeftApps() {
        return adLeftApps;
    }

    public List<String> getFailures() {
        return failures;
    }

    public List<String> getPrepared() {
        return prepared;
    }

    public List<String> closes = new ArrayList<>();

    public List<String> opens = new ArrayList<>();

    public List<String> adLeftApps = new ArrayList<>();

    public List<String> failures = new ArrayList<>();

    public List<String> prepared = new ArrayList<>();

    /**
     * Leaves every list empty, the same result as the JSON constructor given an empty object.
     */
    public TrackingEvents() {

    }

    /**
     * jsonObject must be non-null; MediationAdConfig passes an empty object when "tracking" is
     * absent. Array order is kept. An element that getString rejects with a JSONException is
     * skipped with its stack trace printed, and the loop goes on. So {"click":["u1","u2"]} yields
     * two clicks and leaves the other lists empty.
     */
    public TrackingEvents(JSONObject jsonObject) {

        JSONArray impressionArray = jsonObject.optJSONArray(impressionKey);
        if (impressionArray != null) {
            for (int i = 0; i < jsonObject.optJSONArray(impressionKey).length(); i++) {
                try {

                    impressions.add(jsonObject.optJSONArray(impressionKey).getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (jsonObject.optJSONArray(loadKey) != null) {
            for (int i = 0; i < jsonObject.optJSONArray(loadKey).length(); i++) {
                try {
                    loads.add(jsonObject.optJSONArray(loadKey).getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (jsonObject.optJSONArray(clickKey) != null) {
            for (int i = 0; i < jsonObject.optJSONArray(clickKey).length(); i++) {
                try {

                    clicks.add(jsonObject.optJSONArray(clickKey).getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (jsonObject.optJSONArray(closeKey) != null) {
            for (int i = 0; i < jsonObject.optJSONArray(closeKey).length(); i++) {
                try {

                    closes.add(jsonObject.optJSONArray(closeKey).getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (jsonObject.optJSONArray(openKey) != null) {
            for (int i = 0; i < jsonObject.optJSONArray(openKey).length(); i++) {
                try {
                    opens.add(jsonObject.optJSONArray(openKey).getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (jsonObject.optJSONArray(adLeftAppKey) != null) {
            for (int i = 0; i < jsonObject.optJSONArray(adLeftAppKey).length(); i++) {
                try {
                    adLeftApps.add(jsonObject.optJSONArray(adLeftAppKey).getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (jsonObject.optJSONArray(failedKey) != null) {
            for (int i = 0; i < jsonObject.optJSONArray(failedKey).length(); i++) {
                try {
                    failures.add(jsonObject.optJSONArray(failedKey).getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (jsonObject.optJSONArray(preparedKey) != null) {
            for (int i = 0; i < jsonObject.optJSONArray(preparedKey).length(); i++) {
                try {
                    prepared.add(jsonObject.optJSONArray(preparedKey).getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
