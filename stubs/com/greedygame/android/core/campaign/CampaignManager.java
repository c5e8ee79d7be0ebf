package com.greedygame.android.core.campaign;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import com.greedygame.android.R;
import com.greedygame.android.agent.AdOptions;
import com.greedygame.android.agent.PrivacyOptions;
import com.greedygame.android.commons.utilities.Logger;
import com.greedygame.android.core.campaign.beacon.BeaconManager;
import com.greedygame.android.core.campaign.unit.UnitData;
import com.greedygame.android.core.debugoverlay.EventLogger;
import com.greedygame.android.core.mediation.GGAdView;
import com.greedygame.android.core.mediation.MediationAdConfig;
import com.greedygame.android.core.mediation.MediationCallback;
import com.greedygame.android.core.mediation.admob.AdMobMediation;
import com.greedygame.android.core.mediation.facebook.FacebookMediation;
import com.greedygame.android.core.mediation.greedygame.S2SAdapter;
import com.greedygame.android.core.reporting.signals.EventReporter;
import com.greedygame.android.core.reporting.signals.ParamEncoder;
import com.greedygame.android.core.request.Types;
import com.greedygame.android.core.request.job.InitRequest;
import com.greedygame.android.core.request.job.RequestCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's campaign manager. A fetch sends the SDK's InitRequest to the campaign
 * source (CampaignSource, standing in for the ad server), saves each unit's creative, hands the
 * beacons to the BeaconManager, prepares the campaign's mediation ad, and then tells the listeners
 * that the campaign is available (or unavailable, or in error). Listeners are called on the main
 * thread.
 */
public class CampaignManager implements RequestCallback {

    private static final CampaignManager instance = new CampaignManager();

    private final List<CampaignStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, CampaignAsset> assets = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private List<String> unitIds = new ArrayList<>();
    private boolean admobEnabled;
    private String random = "";
    private Storage storage;
    private AssetDownloader assetDownloader;
    private Campaign activeCampaign;
    private GGAdView activeAdView;
    private CampaignStateListener agentListener;

    public static CampaignManager getInstance() {
        return instance;
    }

    /**
     * The agent's listener (the app's) replaces the one of an earlier init.
     */
    public synchronized void init(Context context, List<String> unitIds, boolean admobEnabled, String random,
                                  CampaignStateListener agentListener) {
        if (this.context == null) {
            new BeaconManager(this);
        }
        this.context = context.getApplicationContext();
        this.agentListener = agentListener;
        this.unitIds = unitIds;
        this.admobEnabled = admobEnabled;
        this.random = random;
        storage = new Storage(new File(this.context.getFilesDir(), "greedygame"));
        assetDownloader = new AssetDownloader(new File(storage.getBasePath()));
        CampaignSource.newSession();
    }

    public void fetch() {
        for (CampaignStateListener listener : allListeners()) {
            listener.onCampaignLoading();
        }
        InitRequest request = new InitRequest(this);
        request.addUnitIds(unitIds);
        CampaignSource.serve(request);
    }

    @Override
    public void onSuccess(String data) {
        final JSONObject campaign;
        try {
            campaign = new JSONObject(data);
        } catch (JSONException e) {
            onError(new VolleyError("Campaign cannot be read: " + e.getMessage()));
            return;
        }
        final String campaignId = campaign.optString("campaign_id");
        if (campaignId.isEmpty()) {
            unavailable();
            return;
        }
        activeCampaign = new Campaign(campaignId, campaign.optString("request_id"));
        activeAdView = null;
        EventReporter.getInstance().putValue(EventReporter.SignalKey.CAMPAIGN_ID, ParamEncoder.fromString(campaignId));
        EventReporter.getInstance().putValue(EventReporter.SignalKey.CAMPAIGN_FOUND_TIMESTAMP, ParamEncoder.fromLong(System.currentTimeMillis()));
        EventLogger.log(context.getString(R.string.campaign_found) + " " + campaignId);
        for (CampaignStateListener listener : allListeners()) {
            listener.onCampaignLoaded();
        }

        final List<UnitData> units = new ArrayList<>();
        final List<String> urls = new ArrayList<>();
        JSONArray unitsJson = campaign.optJSONArray("units");
        for (int i = 0; unitsJson != null && i < unitsJson.length(); i++) {
            JSONObject unitJson = unitsJson.optJSONObject(i);
            UnitData unit = unitJson == null ? null : new UnitData(unitJson);
            if (unit != null && unit.isValid()) {
                units.add(unit);
                urls.add(unitJson.optString("url"));
            }
        }
        assetDownloader.download(urls, campaignId + File.separator + "units", new AssetDownloader.DownloadListener() {
            @Override
            public void onSuccess() {
                synchronized (CampaignManager.this) {
                    assets.clear();
                    for (int i = 0; i < units.size(); i++) {
                        assets.put(units.get(i).getId(), new CampaignAsset(units.get(i), assetDownloader.getAssetPath(urls.get(i)).getPath()));
                    }
                }
                for (Listener listener : listeners) {
                    listener.onBeaconsReceived(campaign.optJSONArray("beacons"));
                }
                prepareMediation(new MediationAdConfig(campaign.optJSONObject("mediation")), campaignId);
            }

            @Override
            public void onFailure(@NonNull String msg) {
                EventReporter.getInstance().sendSignal(Types.EventName.UNIT_DOWNLOAD_FAILED);
                Logger.d("CmpMngr", "[ERROR] " + msg);
                unavailable();
            }
        });
    }

    /**
     * The campaign is available once its mediation ad is prepared; without a valid one, or when
     * it fails, the units still make it available and no engagement screen opens.
     */
    private void prepareMediation(MediationAdConfig config, final String campaignId) {
        MediationCallback callback = new MediationCallback() {
            @Override
            public void onPrepared(GGAdView adView) {
                activeAdView = adView;
                available(campaignId);
            }

            @Override
            public void onFailed(String reason) {
                Logger.d("CmpMngr", "[ERROR] Mediation failed: " + reason);
                available(campaignId);
            }
        };
        if (!config.isValid()) {
            available(campaignId);
        } else if ("s2s".equals(config.getType())) {
            new S2SAdapter(context, config, callback).loadAd();
        } else if ("admob".equals(config.getName()) && admobEnabled) {
            new AdMobMediation(context, config, new PrivacyOptions(), new AdOptions(), callback).loadAd();
        } else if ("facebook".equals(config.getName())) {
            new FacebookMediation(context, config, callback).loadAd();
        } else {
            available(campaignId);
        }
    }

    private void available(String campaignId) {
        EventReporter.getInstance().putValue(EventReporter.SignalKey.CAMPAIGN_AVAILABLE_TIMESTAMP, ParamEncoder.fromLong(System.currentTimeMillis()));
        EventReporter.getInstance().sendSignal(Types.EventName.CAMPAIGN_AVAILABLE);
        EventLogger.log(context.getString(R.string.campaign_available) + " " + campaignId);
        for (CampaignStateListener listener : allListeners()) {
            listener.onAvailable(campaignId);
        }
    }

    private void unavailable() {
        synchronized (this) {
            assets.clear();
        }
        activeCampaign = null;
        activeAdView = null;
        EventReporter.getInstance().sendSignal(Types.EventName.CAMPAIGN_UNAVAILABLE);
        EventLogger.log(context.getString(R.string.campaign_unavailable));
        for (CampaignStateListener listener : allListeners()) {
            listener.onUnavailable();
        }
    }

    @Override
    public void onError(VolleyError error) {
        EventReporter.getInstance().sendSignal(Types.EventName.CAMPAIGN_ERROR);
        EventLogger.log(context.getString(R.string.campaign_error) + " " + error.getMessage());
        for (CampaignStateListener listener : allListeners()) {
            listener.onError(error.getMessage());
        }
    }

    private List<CampaignStateListener> allListeners() {
        List<CampaignStateListener> all = new ArrayList<CampaignStateListener>(listeners);
        all.addAll(stateListeners);
        if (agentListener != null) {
            all.add(agentListener);
        }
        return all;
    }

    public void register(Listener listener) {
        listeners.add(listener);
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void addListener(CampaignStateListener listener) {
        stateListeners.add(listener);
    }

    public synchronized CampaignAsset getAsset(String unitId) {
        return assets.get(unitId);
    }

    /**
     * The creative file of a unit of the available campaign, or null.
     */
    public synchronized String getAssetPath(String unitId) {
        CampaignAsset asset = assets.get(unitId);
        return asset == null ? null : asset.getPath();
    }

    public Context getContext() {
        return context;
    }

    public String getRandom() {
        return random;
    }

    public String getPartner() {
        return activeAdView == null ? "" : activeAdView.getPartnerInfo().getName();
    }

    public String getCampaignId() {
        return activeCampaign == null ? "" : activeCampaign.getPath();
    }

    public Campaign getActiveCampaign() {
        return activeCampaign;
    }

    public Storage getStorage() {
        return storage;
    }

    public AssetDownloader getAssetDownloader() {
        return assetDownloader;
    }

    public AssetDownloader getAssetCache() {
        return assetDownloader;
    }

    public GGAdView getActiveAdView() {
        return activeAdView;
    }

    public GGAdView getCurrentAdView() {
        return activeAdView;
    }

    public GGAdView getGGAdView() {
        return activeAdView;
    }

    /**
     * Callbacks of the SDK's own parts (BeaconManager).
     */
    public interface Listener extends CampaignStateListener {
        void onBeaconsReceived(JSONArray beacons);

        void onVisible();

        void onHidden();

        void onDetach();
    }

    public static class Storage {
        private final File basePath;

        Storage(File basePath) {
            this.basePath = basePath;
        }

        public String getBasePath() {
            return basePath.getPath();
        }
    }

    /**
     * The campaign being shown: its id, which is also its folder under the storage, and the id of
     * the request that brought it.
     */
    public static class Campaign {
        private final String id;
        private final String requestId;

        Campaign(String id, String requestId) {
            this.id = id;
            this.requestId = requestId;
        }

        public String getPath() {
            return id;
        }

        public String getRequestId() {
            return requestId;
        }
    }
}
