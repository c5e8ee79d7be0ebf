package com.greedygame.android.core.mediation;

import android.content.Context;

import com.greedygame.android.core.campaign.data.CampaignData;
import com.greedygame.android.core.reporting.signals.EventReporter;
import com.greedygame.android.core.reporting.signals.ParamEncoder;
import com.greedygame.android.core.reporting.signals.ReportParam;
import com.greedygame.android.core.request.Types;
import com.greedygame.android.core.request.job.TrackingUrlRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SDK's mediation reporter base: each report hits the campaign's tracking urls
 * for that event (TrackingEvents) and sends the matching signal; prepared and failed are also
 * passed to the campaign manager.
 */
public abstract class MediationEventReporter {

    protected static final String NATIVE_DIR = "native";

    protected final Context context;
    protected final MediationRequest request;
    private final MediationCallback callback;

    public MediationEventReporter(Context context, MediationAdConfig config, MediationCallback callback) {
        this.context = context;
        this.request = new MediationRequest(config);
        this.callback = callback;
    }

    public void prepare() {
    }

    public abstract void loadAd();

    public abstract GGAdView getAdView();

    public abstract void destroy();

    public void addReportParams(HashMap<String, String> map) {
        map.put("partner", request.getName());
        map.put("placement_id", request.getPlacementId());
    }

    protected void reportLoaded() {
        report(Types.EventName.GG_LOADED, trackers().getLoads());
    }

    protected void reportPrepared(MediationRequest preparedRequest) {
        report(Types.EventName.GG_PREPARED, trackers().getPrepared());
        callback.onPrepared(getAdView());
    }

    /**
     * Sent with the reason only: the network's own fields may not exist yet.
     */
    protected void reportFailed(String reason) {
        fire(trackers().getFailures());
        EventReporter.getInstance().sendSignal(Types.EventName.GG_FAILED,
                new ReportParam("partner", ParamEncoder.fromString(request.getName())),
                new ReportParam("error", ParamEncoder.fromString(reason)));
        callback.onFailed(reason);
    }

    protected void reportClick() {
        report(Types.EventName.GG_CLICK, trackers().getClicks());
    }

    protected void reportClosed() {
        report(Types.EventName.GG_CLOSED, trackers().getCloses());
    }

    protected void reportImpression() {
        report(Types.EventName.GG_IMPRESSION, trackers().getImpressions());
    }

    protected void reportLeftApp() {
        report(Types.EventName.GG_LEFTAPP, trackers().getAdLeftApps());
    }

    protected void reportOpened() {
        report(Types.EventName.GG_OPENED, trackers().getOpens());
    }

    private void report(Types.EventName event, List<String> trackingUrls) {
        fire(trackingUrls);
        HashMap<String, String> map = new HashMap<>();
        addReportParams(map);
        List<ReportParam> params = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.add(new ReportParam(entry.getKey(), ParamEncoder.fromString(entry.getValue())));
        }
        EventReporter.getInstance().sendSignal(event, params.toArray(new ReportParam[0]));
    }

    private static void fire(List<String> trackingUrls) {
        for (String url : trackingUrls) {
            new TrackingUrlRequest(url, false).execute();
        }
    }

    private TrackingEvents trackers() {
        CampaignData ad = request.getCampaignData();
        return ad != null ? ad.getMediation() : new TrackingEvents();
    }
}
