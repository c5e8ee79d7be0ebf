// Stand-in for Google Mobile Ads' native ad base (Google's repository only): the placeholder ad's texts,
// its one grey image, and the impression and click reports made through the loader's AdListener.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

import placeholder.PlaceholderAd;

public abstract class NativeAd {
    private final AdListener listener;
    private final Image image;

    NativeAd(Context context, AdListener listener) {
        this.listener = listener;
        this.image = new Image(PlaceholderAd.image(context, "admob-ad-placeholder.bin"));
    }

    /**
     * The texts are fixed here ("Ad", no body, "Open") rather than coming from a served ad.
     */
    public CharSequence getHeadline() {
        return "Ad";
    }

    public CharSequence getBody() {
        return null;
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public List<Image> getImages() {
        return Collections.singletonList(image);
    }

    Image getImage() {
        return image;
    }

    public VideoController getVideoController() {
        return new VideoController();
    }

    /**
     * Empty here; the real destroy releases the ad's resources.
     */
    public void destroy() {
    }

    void reportImpression() {
        listener.onAdImpression();
    }

    void reportClick() {
        listener.onAdClicked();
        listener.onAdOpened();
    }

    public static class Image {
        private final Uri uri;

        Image(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
