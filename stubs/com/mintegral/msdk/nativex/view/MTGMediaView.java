// Stand-in for Mintegral's native media view (not served here): it shows the placeholder ad as a plain
// grey area.
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mintegral.msdk.out.Campaign;

public class MTGMediaView extends FrameLayout {

    public MTGMediaView(Context context) {
        super(context);
    }

    public MTGMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only greys the view here; Mintegral's view renders the campaign's media.
     */
    public void setNativeAd(Campaign campaign) {
        setBackgroundColor(Color.LTGRAY);
    }
}
