package com.greedygame.android.agent;

import android.app.Activity;

import com.greedygame.android.core.campaign.CampaignManager;
import com.greedygame.android.core.campaign.CampaignStateListener;
import com.greedygame.android.core.config.AppConfig;
import com.greedygame.android.core.reporting.crash.CrashCatcher;
import com.greedygame.android.core.reporting.signals.EventReporter;
import com.greedygame.android.core.reporting.signals.ParamEncoder;
import com.greedygame.android.core.request.RequestQueue;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the SDK's engine behind the agent: init sets up the SDK's config, request queue and
 * signal values and its crash catcher, then fetches the campaign; startEventRefresh fetches it again.
 */
public class GreedyGame {

    final Activity activity;
    private final String gameId;
    private final List<String> unitIds;
    private final CampaignStateListener listener;
    private final boolean admobEnabled;

    GreedyGame(Activity activity, String gameId, List<String> unitIds, CampaignStateListener listener, boolean admobEnabled) {
        this.activity = activity;
        this.gameId = gameId;
        this.unitIds = unitIds;
        this.listener = listener;
        this.admobEnabled = admobEnabled;
    }

    void init() {
        String sessionId = UUID.randomUUID().toString();
        AppConfig.getInstance().init(activity, gameId, admobEnabled);
        RequestQueue.getInstance().init(activity);
        CrashCatcher.install(activity, sessionId);
        EventReporter reporter = EventReporter.getInstance();
        reporter.putValue(EventReporter.SignalKey.INIT_TIMESTAMP, ParamEncoder.fromLong(System.currentTimeMillis()));
        reporter.putValue(EventReporter.SignalKey.SESSION_ID, ParamEncoder.fromString(sessionId));
        reporter.putValue(EventReporter.SignalKey.GAME_ID, ParamEncoder.fromString(gameId));
        CampaignManager manager = CampaignManager.getInstance();
        manager.init(activity, unitIds, admobEnabled, sessionId, listener);
        manager.fetch();
    }

    public void startEventRefresh() {
        CampaignManager.getInstance().fetch();
    }
}
