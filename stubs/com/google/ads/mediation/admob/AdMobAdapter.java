// Stand-in for Google Mobile Ads' AdMob adapter class (Google's repository only); the caller only names
// it as the key of its network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
