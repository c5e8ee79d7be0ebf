package com.greedygame.android.agent;

import android.app.Activity;

import com.greedygame.android.core.campaign.CampaignManager;
import com.greedygame.android.core.campaign.CampaignStateListener;
import com.greedygame.android.core.campaign.uii.EngagementManager;
import com.greedygame.android.core.debugoverlay.EventLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SDK's public agent, as the app uses it (AdUtils.configureGreedy): built with
 * the game id, the unit ids and the app's campaign listener; init starts the SDK, getPath gives a
 * unit's creative file and showUII opens the engagement screen. The engine is kept in the static
 * mGreedyGame, which the debug overlay's refresh button reads.
 */
public class GreedyGameAgent {

    private static GreedyGame mGreedyGame;
    private final GreedyGame greedyGame;

    private GreedyGameAgent(Builder builder) {
        greedyGame = new GreedyGame(builder.activity, builder.gameId, builder.unitIds, builder.listener, builder.admobEnabled);
    }

    /**
     * The debug overlay is set up on the first init of the process.
     */
    public void init() {
        if (mGreedyGame == null) {
            new EventLogger(greedyGame.activity);
        }
        mGreedyGame = greedyGame;
        greedyGame.init();
    }

    public void startEventRefresh() {
        greedyGame.startEventRefresh();
    }

    public String getPath(String unitId) {
        return CampaignManager.getInstance().getAssetPath(unitId);
    }

    public void showUII(String unitId) {
        EngagementManager.getInstance().openEngagementWindow(unitId);
    }

    public static class Builder {
        private final Activity activity;
        private final List<String> unitIds = new ArrayList<>();
        private boolean admobEnabled;
        private String gameId;
        private CampaignStateListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder enableAdmob(boolean enabled) {
            admobEnabled = enabled;
            return this;
        }

        public Builder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder withAgentListener(CampaignStateListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder addUnitId(String unitId) {
            unitIds.add(unitId);
            return this;
        }

        public GreedyGameAgent build() {
            return new GreedyGameAgent(this);
        }
    }
}
