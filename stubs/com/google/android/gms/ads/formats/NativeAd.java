// Stand-in for Google Mobile Ads' native ad base (Google's repository only): the placeholder ad's texts,
// its one grey image, and the impression and click reports made through the loader's AdListener.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public abstract class NativeAd {
    private final AdListener listener;
    private final Image image;

    NativeAd(Context context, AdListener listener) {
        this.listener = listener;
        this.image = new Image(placeholderImage(context));
    }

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

    public void destroy() {
    }

    void reportImpression() {
        listener.onAdImpression();
    }

    void reportClick() {
        listener.onAdClicked();
        listener.onAdOpened();
    }

    /** A grey PNG image file, named .bin so that its file: URL opens as a plain byte stream. */
    private static Uri placeholderImage(Context context) {
        File file = new File(context.getCacheDir(), "admob-ad-placeholder.bin");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.LTGRAY);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return Uri.EMPTY;
            }
        }
        return Uri.fromFile(file);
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
