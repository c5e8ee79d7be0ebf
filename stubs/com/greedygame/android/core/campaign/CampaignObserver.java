package com.greedygame.android.core.campaign;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's observer of campaign display changes, to which the float unit manager
 * subscribes.
 */
public class CampaignObserver {

    private final List<CampaignObserverListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(CampaignObserverListener listener) {
        listeners.add(listener);
    }

    public interface CampaignObserverListener {
        void scheduleUpdate();

        void onCampaignShown();

        void onCampaignHidden();

        void onCampaignCleared();
    }
}
