package com.greedygame.android.core.mediation;

/**
 * Stand-in for the SDK's mediation adapter interface.
 */
public interface MediationAdapter {

    void destroy();

    void loadAd();

    void showAd();

    GGAdView getAdView();
}
