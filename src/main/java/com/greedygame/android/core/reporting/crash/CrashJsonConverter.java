/*
 * Turns a crash data map into a JSONObject keyed by each CrashKey's string form, holding the raw
 * wrapped values; null input gives null.
 */
package com.greedygame.android.core.reporting.crash;

import com.greedygame.android.core.reporting.crash.data.CrashDataMap;
import com.greedygame.android.core.reporting.crash.data.CrashDataValue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CrashJsonConverter {
    public static JSONObject toJson(CrashDataMap data) {

        if (data == null) {
            return null;
        }

        // Two keys with the same string form end up as one entry, and the one iterated last wins.
        Map<String, Object> mapData = new HashMap<>();

        for (Map.Entry<CrashKey, CrashDataValue> entry : data.entrySet()) {
            CrashDataValue cdv = entry.getValue();
            mapData.put(entry.getKey().toString(), cdv.getValue());
        }

        return new JSONObject(mapData);
    }
}
