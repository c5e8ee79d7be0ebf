// Stand-in for Google Mobile Ads' app-install native ad (Google's repository only): the placeholder ad,
// with its grey image as icon and no price, store or rating.
package com.google.android.gms.ads.formats;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class NativeAppInstallAd extends NativeAd {

    public NativeAppInstallAd(Context context, AdListener listener) {
        super(context, listener);
    }

    public Image getIcon() {
        return getImage();
    }

    /**
     * Price, store and rating are always null here.
     */
    public CharSequence getPrice() {
        return null;
    }

    public CharSequence getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
