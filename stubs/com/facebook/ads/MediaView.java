// Stand-in for Facebook Audience Network's media view (not served here): it shows the placeholder ad as
// a plain grey area.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
        // The ad is ignored, unlike the SDK's view.
        setBackgroundColor(Color.LTGRAY);
    }
}
