// Stand-in for Google Mobile Ads' content native ad (Google's repository only): the placeholder ad, with
// its grey image as logo and no advertiser.
package com.google.android.gms.ads.formats;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class NativeContentAd extends NativeAd {

    public NativeContentAd(Context context, AdListener listener) {
        super(context, listener);
    }

    public Image getLogo() {
        return getImage();
    }

    /**
     * Always null here.
     */
    public CharSequence getAdvertiser() {
        return null;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
