package com.greedygame.android.core.mediation;

import com.greedygame.android.core.campaign.data.CampaignData;

/**
 * Stand-in for the SDK's prepared mediation ad: the network's ad object, its fields and the
 * request it came from, as the engagement screens read them.
 */
public class GGAdView<T> {

    public enum MediationAdType { S2S_CLIENT, ADMOB_CONTENT_AD, ADMOB_APP_INSTALL_AD, INVALID, EMPTY }

    private final T nativeAd;
    private final NativeAsset nativeAsset;
    private final CampaignData campaignData;
    private final MediationAdType type;
    private final MediationRequest request;

    public GGAdView(T nativeAd, NativeAsset nativeAsset, MediationAdType type, MediationRequest request) {
        this.nativeAd = nativeAd;
        this.nativeAsset = nativeAsset;
        this.campaignData = request.getCampaignData();
        this.type = type;
        this.request = request;
    }

    public GGAdView(T nativeAd, CampaignData campaignData, MediationAdType type, MediationRequest request) {
        this.nativeAd = nativeAd;
        this.nativeAsset = request.getNativeAsset();
        this.campaignData = campaignData;
        this.type = type;
        this.request = request;
    }

    public T getNativeAd() {
        return nativeAd;
    }

    public NativeAsset getNativeAsset() {
        return nativeAsset;
    }

    public NativeAsset getAdData() {
        return nativeAsset;
    }

    public CampaignData getCampaignData() {
        return campaignData;
    }

    public MediationRequest getPartnerInfo() {
        return request;
    }

    public MediationRequest getPartnerConfig() {
        return request;
    }

    public MediationAdType getType() {
        return type;
    }
}
