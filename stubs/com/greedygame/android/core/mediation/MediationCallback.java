package com.greedygame.android.core.mediation;

/**
 * Stand-in for the SDK's mediation callback: how a network's reporter tells the campaign manager
 * that its ad is ready to show, or failed.
 */
public interface MediationCallback {

    void onPrepared(GGAdView adView);

    void onFailed(String reason);
}
