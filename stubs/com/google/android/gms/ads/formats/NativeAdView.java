// Stand-in for Google Mobile Ads' native ad view base (Google's repository only): the asset views
// registered with it report clicks, and setting the ad reports its impression.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdView extends FrameLayout {
    private final List<View> assetViews = new ArrayList<>();

    NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void register(View view) {
        assetViews.add(view);
    }

    /**
     * Here the impression is reported as soon as the ad is set, not once the view is shown.
     */
    void bind(final NativeAd ad) {
        for (View view : assetViews) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.reportClick();
                }
            });
        }
        ad.reportImpression();
    }
}
