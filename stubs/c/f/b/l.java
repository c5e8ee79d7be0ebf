// Stand-in for the rewarded-video SDK (the app calls it ironSource) under shrunk names: a = init, e = listener,
// b = video available, f = show a plain blank full-screen placeholder; closing it reports ended, rewarded, closed.
package c.f.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import c.f.b.w.b_2;
import c.f.b.x.k;
import c.f.b.y.r;
import placeholder.PlaceholderAd;

public final class l {
    public enum a {
        REWARDED_VIDEO
    }

    private static Activity activity;
    private static r listener;
    private static boolean available;

    private l() {
    }

    public static void a(Activity initActivity, String appKey, a... adUnits) {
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

    public static void e(r rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static boolean b() {
        return available;
    }

    public static void f(String placementName) {
        final r target = listener;
        if (target == null) {
            return;
        }
        if (!available || activity == null || activity.isFinishing()) {
            target.onRewardedVideoAdShowFailed(new b_2());
            return;
        }
        PlaceholderAd.showFullScreen(activity, new Runnable() {
            @Override
            public void run() {
                target.onRewardedVideoAdEnded();
                target.onRewardedVideoAdRewarded(new k());
                target.onRewardedVideoAdClosed();
            }
        });
        target.onRewardedVideoAdOpened();
        target.onRewardedVideoAdStarted();
    }
}
