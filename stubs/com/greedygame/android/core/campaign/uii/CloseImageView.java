package com.greedygame.android.core.campaign.uii;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the SDK's close button on its engagement screens: an image view that the layouts
 * give a close icon.
 */
public class CloseImageView extends ImageView {

    public CloseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
