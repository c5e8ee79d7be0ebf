// Stand-in for Mintegral's rewarded-video handler (not served here): load() readies a blank full-screen
// placeholder, show() shows it, and the user's closing it reports a completed view and the close.
package com.mintegral.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import placeholder.PlaceholderAd;

public class MTGRewardVideoHandler {
    private final Activity activity;
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onLoadSuccess(placementId, unitId);
                    listener.onVideoLoadSuccess(placementId, unitId);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * In this stub, shows a blank placeholder, not the loaded video as Mintegral does, and on
     * close always reports a complete view with the given reward id.
     */
    public void show(final String rewardId) {
        if (listener == null) {
            return;
        }
        if (!ready || activity.isFinishing()) {
            listener.onShowFail("no video ready");
            return;
        }
        ready = false;
        PlaceholderAd.showFullScreen(activity, new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete(placementId, unitId);
                listener.onAdClose(true, rewardId, 1f);
            }
        });
        listener.onAdShow();
    }
}
