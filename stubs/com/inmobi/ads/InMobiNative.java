// Stand-in for InMobi's native ad (not served here): load() delivers a blank placeholder ad (grey icon file,
// blank primary view); showing the view reports an impression, reportAdClickAndOpenLandingPage() a click.
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import placeholder.PlaceholderAd;

public class InMobiNative {
    private final Context context;
    private NativeAdListener listener;
    private boolean loaded;
    private String iconUrl = "";

    public InMobiNative(Context context, long placementId, NativeAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * In this stub, takes a local placeholder icon instead of fetching an ad, and never reports a
     * load failure, unlike InMobi's load.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                iconUrl = PlaceholderAd.image(context, "inmobi-ad-placeholder.bin").toString();
                loaded = true;
                listener.onAdLoadSucceeded(InMobiNative.this);
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }

    public String getAdIconUrl() {
        return iconUrl;
    }

    public String getAdTitle() {
        return loaded ? "Ad" : null;
    }

    public String getAdCtaText() {
        return loaded ? "Open" : null;
    }

    /**
     * In this stub, returns a new blank grey view and reports an impression on every call, unlike
     * InMobi, which returns the ad's own view.
     */
    public View getPrimaryViewOfWidth(Activity activity, View convertView, ViewGroup parent, int width) {
        View view = new View(activity);
        view.setBackgroundColor(Color.LTGRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdImpressed(this);
        }
        return view;
    }

    public void reportAdClickAndOpenLandingPage() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    public interface NativeAdListener {
        void onAdLoadSucceeded(InMobiNative ad);

        void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status);

        void onAdFullScreenWillDisplay(InMobiNative ad);

        void onAdFullScreenDisplayed(InMobiNative ad);

        void onAdFullScreenDismissed(InMobiNative ad);

        void onAdImpressed(InMobiNative ad);

        void onAdClicked(InMobiNative ad);

        void onUserWillLeaveApplication(InMobiNative ad);

        void onMediaPlaybackComplete(InMobiNative ad);

        void onAdStatusChanged(InMobiNative ad);

        void onUserSkippedMedia(InMobiNative ad);
    }
}
