package com.greedygame.android.core.config.sdk;

/**
 * Stand-in for the SDK's check that an ad network's library is in the app: it looks the
 * network's entry class up by name.
 */
public class SdkChecker {

    public static boolean isAdMobAvailable() {
        return isPresent("com.google.android.gms.ads.AdLoader");
    }

    public static boolean isFacebookAvailable() {
        return isPresent("com.facebook.ads.NativeAd");
    }

    private static boolean isPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
