package com.greedygame.android.core.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's configuration store: the values the SDK's requests and screens read,
 * taken from the game and the device when the agent initialises.
 */
public class AppConfig {

    public static final String GAME_ENGINE = "android";
    private static final String SDK_VERSION = "1.0";
    private static final AppConfig instance = new AppConfig();

    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static AppConfig getInstance() {
        return instance;
    }

    public void init(Context context, String gameId, boolean admobEnabled) {
        put("game_id", gameId);
        put("bundle", context.getPackageName());
        try {
            put("appv", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            put("appv", "");
        }
        put("sdkn", "greedygame");
        put("os", "android " + Build.VERSION.RELEASE);
        put("model", Build.MODEL);
        put("manufacturer", Build.MANUFACTURER);
        put("locale", Locale.getDefault().toString());
        put("admob_enabled", String.valueOf(admobEnabled));
    }

    private void put(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            values.put(key, value);
        }
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public String getValue(String key) {
        return getString(key);
    }

    public String getGameId() {
        return getString("game_id");
    }

    public String getGameVersion() {
        return getString("appv");
    }
}
