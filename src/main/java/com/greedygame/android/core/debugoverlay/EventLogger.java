/*
 * Attaches a single shared debug overlay to whichever activity is in the foreground and feeds it
 * log lines and frame rates. The constructor posts work to the main thread that copies the debug
 * flag, registers activity lifecycle callbacks, and creates the overlay once if it is allowed.
 * After that, each resume moves the overlay into the resumed activity and restarts frame
 * monitoring, and each pause removes it and stops monitoring. The static log method forwards
 * timestamped messages whenever an overlay exists, and frame rates reach it through a main-thread
 * handler.
 */
package com.greedygame.android.core.debugoverlay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.greedygame.android.commons.ViewHelper;
import com.greedygame.android.commons.utilities.Logger;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class EventLogger implements FpsListener {
    private FrameRateMonitor frameMonitor;
    private WeakReference<Context> contextRef;
    /**
     * Static so that log() can reach it without an instance and so that only the first allowed
     * constructor call creates it. It is built on the application context, so it outlives
     * individual activities.
     */
    private static DebugWindowView debugWindow;
    /**
     * Copied from Logger.DEBUG only once, when the constructor's posted task runs, so later
     * changes to DEBUG are not seen here.
     */
    private AtomicBoolean debugEnabled = new AtomicBoolean();
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks =
        new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // addContentView needs a view without a parent, which is why the shared overlay is
                // detached from the previous activity first.
                if (isOverlayAllowed() && debugWindow != null) {
                    ViewHelper.removeFromParent(debugWindow);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    );

                    activity.addContentView(debugWindow, params);
                    debugWindow.bringToFront();

                    // A monitor is created lazily if the constructor never made one. addListener
                    // ignores duplicates, so repeated resumes still register this logger only
                    // once.
                    if (frameMonitor == null) {
                        frameMonitor = new FrameRateMonitor();
                    }
                    frameMonitor.addListener(EventLogger.this);
                    frameMonitor.start();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // The monitor is stopped only when the overlay was actually attached, which keeps
                // stop paired with the add done on resume.
                if (isOverlayAllowed()) {
                    if (debugWindow != null && debugWindow.getParent() != null) {
                        final ViewGroup contentViewGroup =
                            ((ViewGroup) debugWindow.getParent());
                        contentViewGroup.removeView(debugWindow);
                        if (frameMonitor != null) {
                            frameMonitor.stop();
                        }
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };

    /**
     * Evaluated on every resume and pause, so installing or removing the companion package takes
     * effect at the next lifecycle event.
     */
    private boolean isOverlayAllowed() {
        return contextRef.get() != null && debugEnabled.get() &&
            isDebugAppInstalled(contextRef.get());
    }

    /**
     * Returns false only when getPackageInfo throws NameNotFoundException; flags 0 requests no
     * extra package details.
     */
    private boolean isDebugAppInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.greedygame.androididfinder", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The setup is posted to the main looper, so it runs after the constructor returns even on the
     * main thread. Below API 17 nothing is registered and no overlay appears. Each instance
     * registers its own callbacks, but only the first to find the overlay allowed creates it.
     */
    public EventLogger(final Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        contextRef = new WeakReference<Context>(activity.getApplicationContext());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Logger.d("DebWind", "Lifecycle callbacks registered");
                    debugEnabled.set(Logger.DEBUG);
                    Application app = ((Application) activity.getApplicationContext());
                    app.registerActivityLifecycleCallbacks(lifecycleCallbacks);

                    if (isOverlayAllowed() && debugWindow == null) {
                        debugEnabled.set(true);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        );
                        debugWindow = new DebugWindowView(activity.getApplicationContext());
                        // Added to the constructing activity directly, because callbacks
                        // registered at this point only see later resumes.
                        activity.addContentView(debugWindow, params);
                        debugWindow.bringToFront();
                        frameMonitor = new FrameRateMonitor();
                        frameMonitor.addListener(EventLogger.this);
                        frameMonitor.start();
                    }
                }
            }
        });
    }

    /**
     * Messages are silently dropped until an overlay exists. The timestamp is
     * minutes:seconds:milliseconds, for example 07:05:042, with no hours.
     */
    public static void log(String msg) {
        if (debugWindow == null)
            return;
        Date currentTime = new Date(System.currentTimeMillis());
        String formattedDate = new SimpleDateFormat("mm:ss:SSS", Locale.ENGLISH).format(currentTime);
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(formattedDate))
            return;
        debugWindow.addLog(msg, formattedDate);
    }

    /**
     * The frame rate travels as the message's what field and is applied to the overlay on the main
     * thread.
     */
    private Handler fpsHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            debugWindow.setFps(msg.what);
        }
    };

    @Override
    public void onFpsChanged(double fps) {
        // The cast truncates the rate, so 59.8 is shown as 59.
        fpsHandler.sendEmptyMessage((int) fps);
    }
}
