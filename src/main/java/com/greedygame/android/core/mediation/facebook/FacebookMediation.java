/*
 * Loads a Facebook Audience Network native ad for a mediation request and copies its text and
 * image URLs into the request's native asset. It then caches the cover image and icon under the
 * active campaign before reporting the request prepared. loadAd creates the NativeAd and attaches
 * a listener that turns SDK callbacks into report calls. It then starts the load with video media
 * caching. The NativeAd field is shared with getAdView, destroy and addReportParams, which rely on
 * loadAd having created it.
 */
package com.greedygame.android.core.mediation.facebook;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.greedygame.android.commons.utilities.Logger;
import com.greedygame.android.core.campaign.AssetDownloader;
import com.greedygame.android.core.campaign.CampaignManager;
import com.greedygame.android.core.config.sdk.SdkChecker;
import com.greedygame.android.core.debugoverlay.EventLogger;
import com.greedygame.android.core.mediation.GGAdView;
import com.greedygame.android.core.mediation.MediationAdConfig;
import com.greedygame.android.core.mediation.MediationCallback;
import com.greedygame.android.core.mediation.MediationEventReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

public class FacebookMediation extends MediationEventReporter {

    /**
     * Created in loadAd; until then it is null and getAdView returns null.
     */
    private NativeAd nativeAd;
    /**
     * Latches after the first impression, so later onLoggingImpression calls on this instance are
     * logged and dropped.
     */
    private boolean impressionFired;

    public FacebookMediation(Context context, MediationAdConfig request, MediationCallback callback) {
        super(context, request, callback);
    }

    @Override
    public void prepare() {

    }


    @Override
    public GGAdView getAdView() {
        if (nativeAd != null)
            return new GGAdView<>(nativeAd, request.getNativeAsset(), GGAdView.MediationAdType.EMPTY, request);
        return null;
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void loadAd() {
        // Without the Facebook SDK a failure is reported and no NativeAd is created.
        if (!SdkChecker.isFacebookAvailable()) {
            reportFailed("Facebook sdk not found");
            return;
        }

        nativeAd = new NativeAd(context, request.getPlacementId());
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.d("", "Ad load failed: " + adError.getErrorCode());
                reportFailed("Facebook ad load failed-" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.d("", "Facebook ad loaded");

                // Values are read from the field rather than the callback's ad argument. Each one
                // is copied only when non-null.
                if (nativeAd.getAdCallToAction() != null) {
                    request.getNativeAsset().setCta(nativeAd.getAdCallToAction());
                }
                if (nativeAd.getAdBody() != null) {
                    request.getNativeAsset().setDescription(nativeAd.getAdBody());
                }

                if (nativeAd.getAdTitle() != null) {
                    request.getNativeAsset().setTitle(nativeAd.getAdTitle());
                }

                if (nativeAd.getAdCoverImage() != null)
                    request.getNativeAsset().setImage(nativeAd.getAdCoverImage().getUrl());


                if (nativeAd.getAdIcon() != null)
                    request.getNativeAsset().setIcon(nativeAd.getAdIcon().getUrl());


                // Loaded is reported before caching; prepared comes only from the download
                // callback.
                reportLoaded();

                List<String> urls = new ArrayList<>();
                // The cover image entry is added unconditionally; the icon is added only when
                // non-empty.
                urls.add(request.getNativeAsset().getImage());
                if (!TextUtils.isEmpty(request.getNativeAsset().getIcon())) {
                    urls.add(request.getNativeAsset().getIcon());
                }

                // Files go under the active campaign path plus NATIVE_DIR, matching the folder
                // used for the other mediation.
                String relativePath = CampaignManager.getInstance().getActiveCampaign().getPath() + File.separator +
                        NATIVE_DIR + File.separator;

                EventLogger.log("FAN download start");

                CampaignManager.getInstance().getAssetDownloader().downloadAssets(urls, relativePath, new AssetDownloader.Listener() {
                    @Override
                    public void onSuccess() {
                        reportPrepared(request);
                        Logger.d("", "Asset cache success");
                    }

                    @Override
                    public void onFailure(@NonNull String cause) {
                        reportFailed("Facebook asset cache failed");
                        Logger.d("", "Asset cache failed: " + cause);
                    }
                });
            }

            // A single SDK click is reported as three events, in order: opened, click, left app.
            @Override
            public void onAdClicked(Ad ad) {
                reportOpened();
                reportClick();
                reportLeftApp();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (impressionFired) {
                    Logger.d("", "[ERROR] Impression already fired");
                    return;
                }

                reportImpression();
                impressionFired = true;
            }
        });
        // Only video media is requested for SDK caching; the cover image and icon are fetched by
        // the asset downloader above.
        EnumSet<NativeAd.MediaCacheFlag> flags = EnumSet.noneOf(NativeAd.MediaCacheFlag.class);
        flags.add(NativeAd.MediaCacheFlag.VIDEO);
        nativeAd.loadAd(flags);
    }


    @Override
    public void addReportParams(HashMap<String, String> map) {
        super.addReportParams(map);
        // Adds ad_network and social_context to the report map only when the ad supplies them.
        if (nativeAd.getAdNetwork() != null)
            map.put("ad_network", nativeAd.getAdNetwork().toString());
        if (!TextUtils.isEmpty(nativeAd.getAdSocialContext()))
            map.put("social_context", nativeAd.getAdSocialContext());
    }
}
