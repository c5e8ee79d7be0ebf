package com.greedygame.android.commons;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the SDK's view helper.
 */
public class ViewHelper {

    public static void generateViewId(View view) {
        view.setId(View.generateViewId());
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
