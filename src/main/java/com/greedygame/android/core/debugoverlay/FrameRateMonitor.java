/*
 * Measures frame rate with Choreographer frame callbacks: after start it re-posts itself on every
 * frame and reports to its listeners about every half second. stop removes the pending callback
 * and resets the counters, so the next start begins with a fresh baseline.
 */
package com.greedygame.android.core.debugoverlay;

import android.view.Choreographer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FrameRateMonitor implements Choreographer.FrameCallback {
    private long lastFrameTime = 0;
    private int frameCount = 0;
    private List<FpsListener> listeners = new ArrayList<>();
    /**
     * Choreographer.getInstance needs a thread with a Looper, so the monitor must be constructed
     * on such a thread.
     */
    private Choreographer choreographer = Choreographer.getInstance();

    FrameRateMonitor() {
    }

    public void start() {
        choreographer.postFrameCallback(this);
    }

    public void stop() {
        lastFrameTime = 0;
        frameCount = 0;
        choreographer.removeFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        long frameTimeMillis = TimeUnit.NANOSECONDS.toMillis(frameTimeNanos);
        // A lastFrameTime of 0 means no baseline yet, so the first frame after construction or
        // stop only records the time.
        if (lastFrameTime > 0) {
            long timeDelta = frameTimeMillis - lastFrameTime;
            int totalFrameCount = ++frameCount;
            if (timeDelta > 500) {
                // For example, 31 frames over 510 ms gives 31*1000/510, about 60.8 fps; the
                // counters then reset for the next window.
                double frameRate = (double) (1000 * totalFrameCount) / (double) timeDelta;
                lastFrameTime = frameTimeMillis;
                frameCount = 0;
                for (FpsListener listener: listeners) {
                    listener.onFpsChanged(frameRate);
                }
            }
        } else {
            lastFrameTime = frameTimeMillis;
        }
        // Re-posting is what keeps the loop running, and stop cancels the pending callback to end
        // it.
        choreographer.postFrameCallback(this);
    }

    public void addListener(FpsListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }
}
