package com.greedygame.android.core.mediation;

import com.greedygame.android.core.campaign.data.CampaignData;
import com.greedygame.android.core.config.AppConfig;

/**
 * Stand-in for the SDK's mediation request: the partner's config from the campaign
 * (MediationAdConfig) and the native fields its network fills in.
 */
public class MediationRequest {

    private final MediationAdConfig config;
    private final NativeAsset nativeAsset = new NativeAsset();

    MediationRequest(MediationAdConfig config) {
        this.config = config;
    }

    public String getAppId() {
        return config.getAppId();
    }

    public String getPlacementId() {
        return config.getPlacementId();
    }

    public String getName() {
        return config.getName();
    }

    public String getType() {
        return config.getType();
    }

    public String getVersion() {
        return AppConfig.getInstance().getSdkVersion();
    }

    public CampaignData getCampaignData() {
        return config.getAd();
    }

    public NativeAsset getNativeAsset() {
        return nativeAsset;
    }
}
