/*
 * A frame that holds one float creative for a unit. setPath stores the asset path, showCreative
 * removes the previous child and adds a view built by FloatImageFactory, then tells the
 * DisplayListener, and clearView detaches and releases that view. showCreative and clearView are
 * synchronized on the layout, so they do not interleave over currentView.
 */
package com.greedygame.android.core.campaign.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.greedygame.android.commons.utilities.Logger;

@SuppressLint("ViewConstructor")
public class FloatUnitLayout extends FrameLayout {

    private FloatImageView currentView;
    private DisplayListener displayListener;
    private String unitId;
    private String path;

    FloatUnitLayout(final Context context, final String unitId) {
        super(context);
        this.unitId = unitId;
    }

    void setPath(final String path) {
        // An empty path is only logged. It is still stored, and showCreative then takes its
        // not-found branch.
        if (TextUtils.isEmpty(path)) {
            Logger.d("FltLayt", "FloatUnit configure with null path");
        }
        this.path = path;
    }

    public synchronized void clearView() {
        if (currentView != null) {
            removeView(currentView);
            // The view is removed before release, so a GIF view stops playing only after it has
            // left the screen.
            currentView.release();
            currentView = null;
        }
    }

    public String getUnitId() {
        return unitId;
    }

    void setDisplayListener(final DisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public synchronized void showCreative() {

        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(unitId)) {
            // showCreative adds one view at a time, so removing index 0 drops the previous
            // creative.
            if (getChildCount() > 0) {
                removeViewAt(0);
            }
            Logger.d("FltLayt", "[ERROR] Creative for FloatUnit " + unitId + " not found");
        } else {
            Logger.d("FltLayt", "Float Ad has new a unitId: " + unitId);

            if (getChildCount() > 0) {
                removeViewAt(0);
            }

            currentView = (new FloatImageFactory()).create(getContext(), path, unitId);
            // When the factory returns null, the method returns here without adding a view or
            // notifying the listener.
            if (currentView == null) return;
            final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(currentView, params);
            
        }

        if (displayListener != null && currentView.isValid()) {
            displayListener.onDisplayed(unitId);
        }
    }

    

    public interface DisplayListener {
        void onDisplayed(String unitId);
    }
}
