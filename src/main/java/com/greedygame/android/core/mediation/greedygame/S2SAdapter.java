/*
 * Mediation adapter for server-to-server campaigns. loadAd first checks the campaign's image and
 * click URLs, then has CampaignManager's asset downloader cache the image and logo in the native
 * directory of its storage, and reports prepared or failed through the inherited reporter.
 * getAdView wraps the same request's campaign data in a GGAdView of type S2S_CLIENT with no
 * partner ad object. destroy and showAd do nothing.
 */
package com.greedygame.android.core.mediation.greedygame;

import android.content.Context;

import androidx.annotation.NonNull;

import com.greedygame.android.commons.utilities.Logger;
import com.greedygame.android.core.campaign.AssetDownloader;
import com.greedygame.android.core.campaign.CampaignManager;
import com.greedygame.android.core.mediation.GGAdView;
import com.greedygame.android.core.mediation.MediationAdapter;
import com.greedygame.android.core.mediation.MediationAdConfig;
import com.greedygame.android.core.mediation.MediationCallback;
import com.greedygame.android.core.mediation.MediationEventReporter;
import com.greedygame.android.core.profiling.TimeLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class S2SAdapter  extends MediationEventReporter implements MediationAdapter {


    @Override
    public void destroy() {

    }

    public S2SAdapter(Context context, MediationAdConfig mediationAdConfig, MediationCallback mediationCallback) {
        super(context, mediationAdConfig, mediationCallback);
    }

    @Override
    public void loadAd() {
        // Fails before any download starts when either URL is empty.
        if(!isAssetValid()){
            reportFailed("Asset not valid : s2s level");
            return;
        }
        // Image and logo go in one list, and the listener reports a single success or failure for
        // the whole batch.
        List<String> assetsToDownload = new ArrayList<>();
        assetsToDownload.add(request.getCampaignData().getImageUrl());
        assetsToDownload.add(request.getCampaignData().getLogoUrl());
        // The path is the storage base path, then NATIVE_DIR, then a trailing separator, e.g. base
        // "/data/x" gives "/data/x/" + NATIVE_DIR + "/".
        String path = CampaignManager.getInstance().getStorage().getBasePath() + File.separator + NATIVE_DIR + File.separator;
        TimeLogger.log("S2S download start");
        CampaignManager.getInstance().getAssetDownloader().download(assetsToDownload, path, new AssetDownloader.DownloadListener() {
            @Override
            public void onSuccess() {
                Logger.d("", "Asset cache success");
                // The request is reported prepared only after the files are cached, since the
                // activity later decodes them from their asset paths.
                reportPrepared(request);
            }

            @Override
            public void onFailure(@NonNull String msg) {
                Logger.d("", "Asset cache failed: "+ msg);
                reportFailed("Asset cache failed : s2s level");
            }
        });

    }

    @Override
    public void showAd() {

    }

    @Override
    public GGAdView getAdView() {
        // Each call builds a new GGAdView.
        return new GGAdView<>(null,
                request.getCampaignData(), GGAdView.MediationAdType.S2S_CLIENT,request);
    }

    /**
     * True only when both the image URL and the click URL are non-empty; isEmpty is called
     * directly, so both values must be non-null.
     */
    private boolean isAssetValid(){
        boolean isLandscapeValid =  !request.getCampaignData().getImageUrl().isEmpty();
        boolean isPortraitValid = !request.getCampaignData().getClickUrl().isEmpty();
        if(isLandscapeValid && isPortraitValid){
            return true;
        }else{
            return false;
        }
    }
}
