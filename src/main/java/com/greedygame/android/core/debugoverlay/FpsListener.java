/*
 * Callback that receives each frame rate FrameRateMonitor measures, in frames per second.
 */
package com.greedygame.android.core.debugoverlay;

public interface FpsListener {
    void onFpsChanged(double fps);
}
