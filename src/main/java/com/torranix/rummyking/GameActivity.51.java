package com.torranix.rummyking;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.common.RollControll;
import com.torranix.rummyking.common.SingleDeviceId;
import com.torranix.rummyking.db.LoginDatabaseHelper;
import java.util.ArrayList;
import org.jboss.netty.channel.ChannelFuture;

@SuppressWarnings("deprecation")

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener{
    static ImageView cardBackView1;
    static View bottomBar;
    static ImageView cardBackView2;
    static TextView status_text;
    static TextView bonus_score_text;
    static ImageView cardBackView3;
    static ImageView cardBackView4;
    static TextView discardLabel;
    static ImageView cardBackView5;
    static TableLayout cardTable;
    static TableState dropEffect;
    static RelativeLayout overlayLayout;
    public static TableState dealEffect;
    static CountDownTimer turnTimer;
    static int lastScore;
    static CountDownTimer turnTimer2;
    static String tableIdValue;
    static TableState ftuePopupDialog;
    static TableState discardEffect;
    static TextView round_text;
    static ImageView[] cardViews;
    static boolean autoShowDealt;
    public static Dialog loadingDialog;
    static String openCardSource;
    static ImageView discardPile1;
    static RelativeLayout deckOverlay;
    public static GameActivity instance;
    static ImageView discardPile2;
    static Dialog exitDialog4;
    static Dialog rulesDialog;
    private static RelativeLayout drop_coins;
    static Button actionButton;
    static int activeTurnPlayerId;
    static ImageView cardImage1;
    static boolean drawBlocked;
    static ImageView avatarImage;
    static boolean discarded;
    private static String appVersion;
    private static Dialog loadingDialog3;
    static boolean deckSubmitted;
    static boolean isGameOver;
    static RelativeLayout seat3Layout;
    static RelativeLayout tableLayout;
    static boolean allCardsDealt;
    static boolean isBusy2;
    public static RelativeLayout rootLayout3;
    static int cardWidth;
    static int cardWidth2;
    static int cardHeight;
    static String[] playerEntries;
    static AsyncTask<String, Void, String> fetchTask;
    static TableState gameTable;
    static boolean isExiting;
    static ImageView cardImage2;
    static ChannelFuture channelFuture;
    public static Context appContext2;
    static TableState extraPanelOne;
    static TableState extraPanelTwo;
    static TableState chatHolderB;
    // Main game state holder
    public static TableState gameStateHolderMain;
    static ArrayList<String> groupOneCards = new ArrayList<String>();
    static ArrayList<String> groupTwoCards = new ArrayList<String>();
    static ArrayList<String> groupThreeCards = new ArrayList<String>();
    static ArrayList<String> groupFourCards = new ArrayList<String>();
    static ArrayList<String> groupFiveCards = new ArrayList<String>();
    static ArrayList<String> selectedCards = new ArrayList<String>();
    static String deviceId = "";
    static String playerId = "";
    static String tableId2;
    static String localPlayerName;
    static ArrayList<GameObject> players;
    public static String localPlayerName2;
    static boolean isClosing2;
    static String localNameValue;
    static String gameIdValue;
    static String currentPlayerId;
    static int ppRemoveCoins;
    static String playerIdValue;
    private static int[] layoutIds;
    static boolean reconnectStarted;
    public static boolean soundMuted;
    static boolean deckOpened;
    public static boolean ftueEnabled;
    static int turnCount;
    static String previousSortKey;
    static String currentSortKey;
    static boolean coinsPending;
    public static String autoDrawMode;
    private boolean ftueEnabled2Field = false;

    /**
     * Handles the result of the runtime permission request made with request code 101. Any other
     * request code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // Both follow-up steps run only when the first permission in the result was
                // granted. An empty result array counts as not granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    try {
                        updateSeatAvatar("");
                        if (MyApplication.themesList != null && MyApplication.themesList.size() > 0) {
                            showThemeDialog(appContext2);
                        }

                    } catch (OutOfMemoryError | Exception e1) {
                        CommonMethods.displayStackTrace(e1);
                    }
                    // Registers the device id under the current user code. Any failure here is
                    // swallowed so it cannot break the permission callback.
                    try {
                        String gUserCode = LoginActivity.userDetails.get("usercode");
                        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                        SingleDeviceId.setCommonDeviceId(android_id, "RK", gUserCode, LobbyActivity.lobbyContext);
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }

    /**
     * Re-applies layout, window flags, card sizes and the connection each time the screen returns
     * to the foreground.
     */
    @SuppressLint("InlinedApi")
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Always true on the supported API levels. It keeps landscape locked while still
            // letting the sensor flip between the two landscape sides.
            if (Build.VERSION.SDK_INT >= 9) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            CommonMethods.sendScreenNameToGoogleAnalytics(GameActivity.this, GameActivity.appContext2, "Game_Screen");

        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo infos = manager.getPackageInfo(this.getPackageName(), 0);
            appVersion = infos.versionName;
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }

        // Tablets get a single flag. Phones get immersive sticky full screen, which hides both the
        // status bar and the navigation bar.
        try {
            bottomBar = getWindow().getDecorView();
            String deviceType = this.getResources().getString(R.string.is_tablet);
            if (deviceType.equalsIgnoreCase("tablet")) {
                bottomBar.setSystemUiVisibility(8);
            } else {
                bottomBar = getWindow().getDecorView();
                if (deviceType.equalsIgnoreCase("tablet")) {
                    bottomBar.setSystemUiVisibility(8);

                } else {
                    bottomBar.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }

            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }

        // Card sizes derive from screen width in fifteenths, with integer division first. For
        // example, 1280 / 15 = 85, so 85 * 1.5 = 127 and 85 * 1.9 = 161 after truncation.
        cardWidth = getScreenSize()[0];
        cardWidth2 = (int) (cardWidth / 15 * 1.5);
        cardHeight = (int) (cardWidth / 15 * 1.9);
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        resizeCardViews();
        // Card-back and avatar views left over from an earlier animation are detached from the
        // root layout. This stops duplicates from piling up on each resume.
        if (avatarImage != null) rootLayout3.removeView(avatarImage);
        isClosing2 = false;
        try {

            if (cardBackView1 != null) rootLayout3.removeView(cardBackView1);
            if (cardBackView2 != null) rootLayout3.removeView(cardBackView2);
            if (cardBackView3 != null) rootLayout3.removeView(cardBackView3);
            if (cardBackView4 != null) rootLayout3.removeView(cardBackView4);
            if (cardBackView5 != null) rootLayout3.removeView(cardBackView5);
            localPlayerName2 = LoginDatabaseHelper.getUserName(LoginDatabaseHelper.getInstance(appContext2).getDatabase(1));
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
        try {
            localPlayerName2 = LoginDatabaseHelper.getUserName(LoginDatabaseHelper.getInstance(appContext2).getDatabase(1));

        } catch (Exception e1) {
            CommonMethods.displayStackTrace(e1);
        }
        // A loading dialog still showing is stretched to full screen again, because the window
        // size may have changed while the activity was paused.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(loadingDialog.getWindow().getAttributes());
            lp.width = (int) (WindowManager.LayoutParams.MATCH_PARENT);
            lp.height = (int) (WindowManager.LayoutParams.MATCH_PARENT);
            loadingDialog.getWindow().setAttributes(lp);
            loadingDialog.show();
        }
        // A reconnect is started only when there is no live channel and a hand exists (cardViews
        // is set) while not exiting. reconnectStarted guarantees a single ConnectTask even when
        // onResume fires repeatedly.
        if (channelFuture == null || !channelFuture.getChannel().isConnected()) {
            if (cardViews != null && !isExiting) {
                if (!reconnectStarted && !isExiting) {
                    reconnectStarted = true;
                    fetchTask = new ConnectTask().execute();
                }
            }
        }
        soundMuted = false;

        MyApplication.isAppInBackground = false;
        try {
            if (exitDialog4 != null && exitDialog4.isShowing()) {
                exitDialog4.dismiss();
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }

        // The posted runnable runs after onResume returns. Set evaluation and power counters are
        // refreshed only for the local player who is not in status "w".
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                try {
                    for (int i = 0; i < players.size(); i++) {
                        GameObject rummyPlayer = players.get(i);
                        if (!"w".equalsIgnoreCase(rummyPlayer.getGameplayerStatus())) {
                            if (localPlayerName2.equalsIgnoreCase(rummyPlayer.getPlayername())) {
                                evaluateSets(groupOneCards, groupTwoCards, groupThreeCards, groupFourCards, groupFiveCards);
                                updatePowerCounters(currentSortKey, "onresume");
                            }
                        }
                    }
                } catch (Exception e) {
                    CommonMethods.displayStackTrace(e);
                }

            }
        });
        // In-game sounds replace the lobby background music while this screen is visible.
        MyApplication.stopBackgroundMusic();
        try {

            if (CommonMethods.slotGameDialog != null && CommonMethods.slotGameDialog.isShowing() && RollControll.isRoll)
                CommonMethods.playRollSound(appContext2, R.raw.v1_05_spin);
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }


        try {
            if (loadingDialog3 != null && loadingDialog3.isShowing()) {
                loadingDialog3.dismiss();
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
        try {
            refreshOnResume();
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }

    }

    /**
     * The system drops immersive flags when another window takes focus, so they are applied again
     * once focus comes back.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
            applyImmersiveMode();
    }

    /**
     * The open-deck click handler. After closing overlays, it acts by hand size: 13 or 14 cards
     * request a draw, 15 cards need a discard, and one selected card is discarded.
     */
    @SuppressLint("NewApi")
    public void openCardFunction(View view) {
        try {

            if (deckOverlay != null && deckOverlay.getVisibility() == View.VISIBLE)
                deckOverlay.setVisibility(View.GONE);
            try {
                // A pending coin trigger is logged exactly once. The coin balance is stored as a
                // string, parsed as a double and truncated to int; a malformed value is caught so
                // the click still proceeds.
                if (coinsPending) {
                    autoDrawMode = "no";
                    coinsPending = false;
                    logPpTrigger(((int) (Double.parseDouble(appContext2.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getString("coins","0")))),
                            openCardSource, lastScore, autoDrawMode, "opencard");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Marks that the deck was opened before any early return, so later logic sees it even
            // when the game is over.
            deckOpened = true;
            if (chatHolderB != null && appContext2 != null)
                chatHolderB.dismiss();
            if (dropEffect != null && instance != null)
                dropEffect.dismiss();
            if (dealEffect != null && instance != null)
                dealEffect.dismiss();
            if (discardEffect != null && instance != null)
                discardEffect.dismiss();
            // The extra panels are dismissed only when the stored user name matches the local
            // player name.
            if (localPlayerName2.equalsIgnoreCase(localPlayerName)) {
                if (extraPanelOne != null && instance != null)
                    extraPanelOne.dismiss();
                if (extraPanelTwo != null && instance != null)
                    extraPanelTwo.dismiss();
                if (chatHolderB != null && instance != null)
                    chatHolderB.dismiss();
            }
            if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE)
                overlayLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
        // After game over nothing is drawn or discarded, although the overlays above have already
        // been closed.
        if (isGameOver) {
            return;
        }
        // drawBlocked and isBusy2 are set before sending. A second tap before the server replies
        // therefore falls through these branches instead of sending a second Open request.
        if (allCardsDealt && cardViews != null && cardViews.length == 13 && !isBusy2 && !drawBlocked) {
            if (channelFuture != null && channelFuture.getChannel().isConnected()) {
                drawBlocked = true;
                isBusy2 = true;
                // The Open message format is "Open#player@table@device". The cards are disabled
                // until the server answers.
                sendMessage("Open#" + playerId.trim() + "@" + tableId2 + "@" + deviceId, channelFuture, "");
                setViewsEnabled(cardViews, "no");
            }
            return;
        }
        if (allCardsDealt && cardViews != null && cardViews.length == 14 && !isBusy2 && !drawBlocked) {
            if (channelFuture != null && channelFuture.getChannel().isConnected()) {
                drawBlocked = true;
                isBusy2 = true;
                sendMessage("Open#" + playerId.trim() + "@" + tableId2 + "@" + deviceId, channelFuture, "");
                setViewsEnabled(cardViews, "no");
            }
            return;
        }
        // With 15 cards a discard is required, so the player is prompted when no card is selected.
        if (selectedCards.size() == 0 && allCardsDealt && cardViews != null && cardViews.length == 15) {
            if (appContext2 != null)
                showMessage(appContext2.getResources().getString(R.string.select_discard_card));
            return;
        }

        // A draw is already in flight for a 14-card hand, so the player is told to wait.
        if (allCardsDealt && cardViews != null && cardViews.length == 14 && isBusy2) {
            if (appContext2 != null)
                showMessage(appContext2.getResources().getString(R.string.wait));
            return;
        }
        // Exactly one selected card is discarded. With two or more selected, nothing here
        // discards.
        if (selectedCards.size() == 1 && allCardsDealt && cardViews != null && cardViews.length == 15) {
            discardCard();
            return;
        }
        if (selectedCards.size() == 1 && cardViews != null && cardViews.length == 14) {
            discardCard();
            return;
        }

        // This fallback runs only for the local player when no draw is pending, the game is not
        // over, and the deck was not submitted.
        if (localPlayerName2.equalsIgnoreCase(localPlayerName) && !drawBlocked && !isGameOver && !deckSubmitted) {
            if (cardViews != null && cardViews.length == 13) {
                drawBlocked = true;
                isBusy2 = true;
                if (channelFuture != null && channelFuture.getChannel().isConnected()) {
                    sendMessage("Open#" + playerId.trim() + "@" + tableId2 + "@" + deviceId, channelFuture, "");
                    setViewsEnabled(cardViews, "no");
                }
            } else if (selectedCards.size() == 1 && cardViews != null && cardViews.length == 14) {
                discardCard();
                return;
            } else if (cardViews != null && cardViews.length == 14) {
                if (appContext2 != null)
                    showMessage(appContext2.getResources().getString(R.string.more_cards));
            }

        }
    }

    /**
     * Cancels the second turn timer before sending. This keeps the countdown from firing its own
     * send after the manual one.
     */
    public void sendCards(View view) {
        try {
            if (appContext2 != null)
                CommonMethods.playButtonClickSound(appContext2, 1);
            if (turnTimer2 != null)
                turnTimer2.cancel();
            sendEvalCards("Send button click");
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Show is only allowed with a 14-card hand that has not discarded yet. With no card selected a
     * 5 second toast is shown; with exactly one selected the show dialog opens.
     */
    public void showFunction(View view) {
        try {
            if (appContext2 != null)
                CommonMethods.playButtonClickSound(appContext2, 1);
            if (ftuePopupDialog != null && instance != null)
                ftuePopupDialog.dismiss();
            if (discardEffect != null && instance != null)
                discardEffect.dismiss();
            if (selectedCards.size() == 0 && !discarded && cardViews != null && cardViews.length == 14) {
                showToast("" + appContext2.getResources().getString(2131624658), 5000L);
            }
            if (selectedCards.size() == 1 && !discarded && cardViews != null && cardViews.length == 14) {
                showShowDialog();
            }

            try {
                // The FTUE action is reported only when the instance flag is on. Any failure is
                // caught so the show flow is unaffected.
                if (getInstance().ftueEnabled2Field)
                    CommonMethods.sendUserActionsToServer(getInstance().ftueEnabled2Field, "FTUE", "ShowClicked");
            } catch (Exception e) {
                CommonMethods.displayStackTrace(e);
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    public void sortFunction(View view) {
        try {

            if (appContext2 != null)
                CommonMethods.playButtonClickSound(appContext2, 1);

            try {
                if (gameStateHolderMain != null && instance != null)
                    gameStateHolderMain.dismiss();

                if (round_text != null && instance != null) {
                    // The deck update for the first-time tutorial is scheduled only while this
                    // player's FTUE count is below 2.
                    if (getFtueCount(currentPlayerId) < 2) {
                        if (ftueEnabled) {
                            scheduleDeckUpdate(0);
                        }
                    }
                }
            } catch (Exception e) {
                CommonMethods.displayStackTrace(e);
            }

            // Sorting into the order that is already applied is skipped. This avoids rebuilding
            // the game view for no change.
            if (currentSortKey.equalsIgnoreCase(previousSortKey))
                return;
            resetGameView();

            try {
                if (ftueEnabled2Field)
                    CommonMethods.sendUserActionsToServer(ftueEnabled2Field, "FTUE", "SortClicked");
            } catch (Exception e) {
                CommonMethods.displayStackTrace(e);
            }

        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }


}
