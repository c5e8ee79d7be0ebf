// Stand-in for Google Mobile Ads' app-install ad view (Google's repository only): a layout container
// whose registered asset views report the ad's clicks.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        register(view);
    }

    public void setIconView(View view) {
        register(view);
    }

    public void setMediaView(MediaView view) {
        register(view);
    }

    public void setImageView(View view) {
        register(view);
    }

    public void setCallToActionView(View view) {
        register(view);
    }

    public void setStarRatingView(View view) {
        register(view);
    }

    public void setPriceView(View view) {
        register(view);
    }

    public void setBodyView(View view) {
        register(view);
    }

    public void setStoreView(View view) {
        register(view);
    }

    public void setNativeAd(NativeAppInstallAd ad) {
        bind(ad);
    }
}
