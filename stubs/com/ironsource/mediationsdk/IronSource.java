// Stand-in for the ironSource rewarded-video SDK: showRewardedVideo shows a plain blank full-screen placeholder;
// closing it reports ended, rewarded, closed.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import placeholder.PlaceholderAd;

public final class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO
    }

    private static Activity activity;
    private static RewardedVideoListener listener;
    private static boolean available;

    private IronSource() {
    }

    /**
     * This stub only keeps the activity and marks video available on the next main-loop turn,
     * ignoring the app key, unlike ironSource's init, which starts its SDK.
     */
    public static void init(Activity initActivity, String appKey, AD_UNIT... adUnits) {
        activity = initActivity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                available = true;
                if (listener != null) {
                    listener.onRewardedVideoAvailabilityChanged(true);
                }
            }
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static boolean isRewardedVideoAvailable() {
        return available;
    }

    public static void showRewardedVideo(String placementName) {
        final RewardedVideoListener target = listener;
        if (target == null) {
            return;
        }
        if (!available || activity == null || activity.isFinishing()) {
            target.onRewardedVideoAdShowFailed(new IronSourceError());
            return;
        }
        PlaceholderAd.showFullScreen(activity, new Runnable() {
            @Override
            public void run() {
                target.onRewardedVideoAdEnded();
                target.onRewardedVideoAdRewarded(new Placement());
                target.onRewardedVideoAdClosed();
            }
        });
        target.onRewardedVideoAdOpened();
        target.onRewardedVideoAdStarted();
    }
}
