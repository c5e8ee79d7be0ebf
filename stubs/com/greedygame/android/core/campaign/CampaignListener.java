package com.greedygame.android.core.campaign;

/**
 * Stand-in for the SDK's campaign playback callbacks (implemented by BeaconManager).
 */
public interface CampaignListener {

    void onCampaignPlaying();

    void onCampaignEnded();

    void onCampaignClosed();
}
