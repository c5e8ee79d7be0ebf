// Stand-in for Mintegral's native ad handler (not served here): load() delivers one plain blank
// placeholder ad (a grey image file); a view registered for it reports an impression, and its clicks.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import placeholder.PlaceholderAd;

public class MtgNativeHandler {
    private final Context context;
    private NativeListener.NativeAdListener adListener;

    /**
     * The properties and their unit id are ignored in this stub; the SDK loads ads for that unit.
     */
    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.context = context;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        adListener = listener;
    }

    /** The placeholder opens no landing page and downloads nothing, so there is nothing to track. */
    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Never fails here; the SDK reports a failed load through onAdLoadError.
                if (adListener != null) {
                    adListener.onAdLoaded(Collections.singletonList(new Campaign(PlaceholderAd.image(context, "mintegral-ad-placeholder.bin").toString())), 0);
                }
            }
        });
    }

    public void registerView(View view, final Campaign campaign) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClick(campaign);
                }
            }
        });
        if (adListener != null) {
            adListener.onLoggingImpression(0);
        }
    }
}
