// Stand-in for Google Mobile Ads' MobileAds (Google's repository only): the stand-in ads are made
// locally, so there is no account to set up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Does nothing here; the real call starts the ads SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
