/*
 * Runs as a program through main, which gives the class to JUnitCore and exits with 0 on success
 * and 1 on failure. The one test builds each activity from the intent the previous one started,
 * beginning with a launcher intent for SplashActivity, for at most MAX_SCREENS screens. For each
 * screen, waitForNextActivity pumps the paused main looper in real time until another activity is
 * started or the wait runs out. Only then does show print the screen's texts and save a PNG, so
 * the capture shows the screen's last state. A null intent ends the chain.
 */
package com.torranix.rummyking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start (not a test): runs the app in Robolectric from its launcher, SplashActivity,
 * and follows the activities the app itself starts (Login, the Lobby, a table), printing each
 * screen's name and texts and saving a screenshot under target/screens. The start script runs the
 * server stand-in first and points the app at it (rummy.server.host, rummy.http.url).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h450dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {
    /**
     * The wait for each screen can be overridden with -Dstart.screenWaitMs; the default is 90 s.
     */
    private static final long SCREEN_WAIT_MS = Long.getLong("start.screenWaitMs", 90_000);
    /** The table is shown while its first deal is in play, before the turns run out and the result covers it. */
    private static final long TABLE_WAIT_MS = Long.getLong("start.tableWaitMs", 20_000);
    /**
     * Stops the chain after four screens, even if activities keep starting.
     */
    private static final int MAX_SCREENS = 4;

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // The loop ends either on the screen cap or when a wait returns null.
        for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            Activity activity = controller.get();
            // The wait comes before show, so the screenshot is what the screen held when the next
            // one started or time ran out.
            next = waitForNextActivity(activity);
            show(screen, activity, dir);
        }
    }

    /**
     * Lets the main looper run, in real time so that the server's lines arrive, until the app starts
     * another activity. A first start has no stored login: after a few seconds on the login screen the
     * program chooses guest play, as a person would.
     */
    private static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        long start = System.currentTimeMillis();
        // GameActivity gets the shorter TABLE_WAIT_MS; every other screen gets SCREEN_WAIT_MS.
        long end = start + (activity instanceof GameActivity ? TABLE_WAIT_MS : SCREEN_WAIT_MS);
        boolean chosen = false;
        while (System.currentTimeMillis() < end) {
            View guest = activity.findViewById(R.id.login_guest_button);
            // Clicks the guest button only once, only when it exists and is shown, and only after
            // 5 s on this screen.
            if (!chosen && guest != null && guest.isShown() && System.currentTimeMillis() - start > 5_000) {
                System.out.println("   choosing: " + ((TextView) guest).getText());
                guest.performClick();
                chosen = true;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Started intents that reopen the current activity's class are consumed and skipped,
            // so they do not end the wait.
            if (started != null && started.getComponent() != null
                    && !started.getComponent().getClassName().equals(activity.getClass().getName())) {
                return started;
            }
            // The real sleep lets network threads deliver lines, and idleFor advances the paused
            // looper's clock by the same 100 ms so delayed posts come due.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        return null;
    }

    private static void show(int screen, Activity activity, File dir) throws Exception {
        String name = activity.getClass().getSimpleName();
        View window = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the newest dialog is drawn over the window, and only if it is still showing.
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        List<String> texts = new ArrayList<>();
        collectTexts(window, texts);
        if (top != null) {
            collectTexts(top, texts);
        }
        System.out.println("== " + screen + ". " + name + (top != null ? " (with a dialog)" : ""));
        System.out.println("   shows: " + String.join(" | ", texts));
        File file = new File(dir, screen + "-" + name + ".png");
        // The Math.max calls keep each size at least 1, because createBitmap rejects a zero width
        // or height from a window never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        window.draw(canvas);
        if (top != null) {
            // Centres the dialog over the window. For example, an 800 px window and a 400 px
            // dialog shift it by 200 px.
            canvas.translate((window.getWidth() - top.getWidth()) / 2f, (window.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // Skips a hidden view and its whole subtree; visible children are walked depth-first.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Texts are trimmed and their newlines turned into spaces, so each fits on the
                // single "shows" line.
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
