package com.greedygame.android.core.campaign;

/**
 * Stand-in for the SDK's campaign state callbacks, which the app implements (AdUtils) and
 * CampaignManager calls.
 */
public interface CampaignStateListener {

    void onAvailable(String campaignId);

    void onUnavailable();

    void onError(String message);

    default void onCampaignLoading() {
    }

    default void onCampaignLoaded() {
    }
}
