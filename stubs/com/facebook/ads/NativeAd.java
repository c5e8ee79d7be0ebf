// Stand-in for Facebook Audience Network's native ad, older API (not served here): loadAd delivers a blank
// placeholder ad (texts, a grey image file); its registered views report the impression and their clicks.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.EnumSet;
import java.util.List;

import placeholder.PlaceholderAd;

public class NativeAd implements Ad {
    private final Context context;
    private AdListener listener;
    private Image image;

    public NativeAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(EnumSet<MediaCacheFlag> cacheFlags) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Nothing loads without a listener, and the placement and cacheFlags are ignored;
                // the SDK loads by placement and can report onError.
                if (listener != null) {
                    image = new Image(PlaceholderAd.image(context, "fan-ad-placeholder.bin").toString());
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public String getAdTitle() {
        return image != null ? "Ad" : null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return image != null ? "Open" : null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public Image getAdCoverImage() {
        return image;
    }

    public Image getAdIcon() {
        return image;
    }

    /** No third-party network serves the placeholder. */
    public String getAdNetwork() {
        return null;
    }

    public void registerViewForInteraction(View container, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(NativeAd.this);
                    }
                }
            });
        }
        // Reported at once; the SDK logs the impression only when the ad shows on screen.
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    public enum MediaCacheFlag {
        VIDEO
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
