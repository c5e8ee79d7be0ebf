package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.RelativeLayout;
import com.inmobi.ads.InMobiNative;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.MyApplication;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {
    public static GameActivity instance;
    public static InMobiNative nativeAd;
    public static boolean gameRunning, soundMuted;
    public static Dialog activeDialog;
    static ChannelFuture channelFuture;
    static RelativeLayout rootLayout2;
    static ArrayList<GameObject> players, players2;
    static Dialog confirmDialog2, gameDialog;
    public static Context appContext2;
    private static Handler handler;
    private static Runnable pendingRunnable;
    private static Dialog loadingDialog3;
    static ScheduledExecutorService scheduler;
    static ScheduledFuture<?> scheduledTask;
    static Runnable pendingTask;
    static int retryCount;

    @Override
    protected void onDestroy() {
        if (nativeAd != null) nativeAd.destroy();
        super.onDestroy();
        try {
            // The layout reset runs only while both static references are still set.
            if (GameActivity.appContext2 != null && GameActivity.instance != null) resetCardLayout();
            stopSound();
            CommonMethods.stopGiftsSound();
            CommonMethods.dismissSlotDialog();
            CommonMethods.removeGameFromArrayList("GameActivity");
            if (LobbyActivity.loadingDialog3 != null) LobbyActivity.leaveTable2("inactive");
            if (scheduledTask != null) {
                // Passing false lets a run already in progress finish rather than interrupting it;
                // shutdownNow below then interrupts whatever the scheduler still runs.
                scheduledTask.cancel(false);
                scheduledTask = null;
            }
            pendingTask = null;
            if (scheduler != null) scheduler.shutdownNow();
            scheduler = null;
            // The field is cleared only when the dialog was showing, so a hidden dialog stays
            // referenced.
            if (activeDialog != null && activeDialog.isShowing()) {
                activeDialog.dismiss();
                activeDialog = null;
            }
            if (channelFuture != null) {
                // The pending connect is cancelled before its channel is closed, and the field is
                // cleared so a later instance never reuses it.
                channelFuture.cancel();
                channelFuture.getChannel().close();
                channelFuture = null;
            }
            if (handler != null) {
                if (pendingRunnable != null) {
                    handler.removeCallbacks(pendingRunnable);
                    pendingRunnable = null;
                }
                handler = null;
            }
            gameRunning = false;
            MyApplication.invitelist.clear();
            MyApplication.isgameAlive = false;
            soundMuted = false;
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonMethods.stopSound();
        CommonMethods.stopGiftsSound();
        CommonMethods.stopRollSound();
        // Set while paused; onDestroy sets it back to false.
        soundMuted = true;
        MyApplication.isAppInBackground = true;
        try {
            SharedPreferences sharedPrefs = appContext2.getSharedPreferences("CHAT_DATA", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("onPause_gameIdPref", appContext2.getSharedPreferences("gameid_prefs", MODE_PRIVATE).getString("sharedPrefgameid", ""));
            if (GameActivity.players != null && GameActivity.players.size() > 0) {
                // Keys are indexed by position, so entries beyond a new smaller size stay in the
                // file but fall outside the stored count.
                for (int x = 0; x < GameActivity.players.size(); x++) {
                    GameObject gameobject = GameActivity.players.get(x);
                    editor.putString("playerName" + x, GameActivity.players.get(x).getPlayername());
                    editor.putBoolean("playerStatus" + x, GameActivity.players.get(x).isChatOn());
                }
            }
            // This line sits outside the null check above, so a null players list throws here and
            // the catch below skips the commit; an empty list still commits with size 0.
            editor.putInt("size", GameActivity.players.size());
            editor.commit();
        } catch (Exception e3) {
            CommonMethods.displayStackTrace(e3);
        }
    }
}
