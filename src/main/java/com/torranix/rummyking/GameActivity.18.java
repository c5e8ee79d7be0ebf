package com.torranix.rummyking;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.AdUtils;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.common.TableChat;
import com.torranix.rummyking.util.TableHelper;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import org.jboss.netty.channel.ChannelFuture;

@SuppressWarnings("deprecation")
public class GameActivity extends Activity implements
        Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {

    static View bottomBar;
    static float scale;
    public static ArrayList<GameObject> gameObjects;
    static CountDownTimer turnTimer;
    static CountDownTimer turnTimer2;
    static LinearLayout actionBarLayout;
    static TableHelper tableHelper;
    static TextView statusText3;
    static GameTable gameTable;
    static View gameRootView;
    private static Button startGameButton;
    static ImageView drawPileView;
    static ImageView[] cardViews;
    static ImageView giftSeatFourIcon;
    public static Dialog exitDialog3;
    static ImageView giftSeatTwoIcon;
    static ImageView giftSeatThreeIcon;
    static ImageView giftSeatFiveIcon;
    public static Dialog activeDialog;
    static ImageView deckImage;
    public static Dialog infoDialog;
    static ImageView discardPile2;
    static String jokerCount;
    static ImageView collectImage;
    static ImageView avatarSlot1;
    static ImageView closeIcon;
    static ImageView giftButtonFour;
    static ImageView avatarSlot2;
    static RelativeLayout deckOverlay;
    static Dialog confirmDialog2;
    public static GameActivity instance;
    static ImageView cardImage2;
    static ImageView avatarSlot3;
    static ImageView dealerImage;
    static ImageView avatarSlot4;
    static Dialog confirmDialog3;
    static ProgressBar seat1Timer;
    static ImageView giftOwnButton;
    private static float cachedScale;
    static ImageView avatarSlot5;
    static ImageView pointerIcon;
    static Dialog confirmDialog4;
    static ProgressBar seat2Timer;
    static ImageView avatarFrame1;
    static ProgressBar seat3Timer;
    static ImageView avatarFrame2;
    static ProgressBar seat4Timer;
    static ImageView avatarFrame3;
    static ProgressBar seat5Timer;
    static ImageView avatarFrame4;
    static ProgressBar seat6Timer;
    static ImageView avatarFrame5;
    static ImageView avatarBadge1;
    static RelativeLayout bottomLayout;
    static ImageView avatarBadge2;
    static boolean isBusy;
    static ImageView avatarBadge3;
    static RelativeLayout topLayout;
    static ImageView avatarBadge4;
    static ImageView backIcon;
    static TextView dealLabelOne;
    static RelativeLayout tableLayout;
    static ImageView avatarBadge5;
    private static Dialog loadingDialog3;
    static TextView bonusLabelView;
    static boolean isGameOver;
    private static TextView amountText;
    static RelativeLayout playerLayout;
    static TextView bonusTextView;
    static ImageView settingsIcon;
    static TextView statusText5;
    static TextView dealLabelFive;
    static TextView dealLabelSix;
    static TextView seat2Name;
    static Button actionButton;
    static TextView statusText6;
    static TableEventHandler tableEventHandler;
    static boolean isClosing2;
    static ChannelFuture channelFuture;
    public static Context appContext2;
    static ImageView chatIcon;
    protected static Dialog chatDialog;
    static ScheduledExecutorService scheduler;
    static ScheduledFuture<?> scheduledTask;
    static Runnable pendingTask;
    static int currentSeat = 0;
    public static String tableCode = "";
    static String playerId = "";
    static String localPlayerName;
    static ArrayList<GameObject> players;
    static String lastMessage2;
    static String lastMessage3;
    static Handler uiHandler;
    static boolean tableActive;
    static boolean backgroundPending;
    public static String gameMode2;
    static String activityName;
    static String userId;
    static int connectAttempts;
    static boolean canJoin;
    static String lastBet;
    private static int retryCount;
    static int dealCount;
    static TextView[] cardTexts;
    static ImageView inviteIcon;
    protected static ArrayList<TableChat> chatMessages2;
    private static String chatCache;
    public static String lastActionTag;
    public static String lastSeatStatus;
    public static boolean useGameCards;
    public static int avatarResId;
    private static CountDownTimer autoCloseTimer;

    /**
     * Tears down the whole table session. It stops ads, wipes the saved game/table/session keys,
     * resets every seat view, tells the server the window is closing, stops timers and the
     * scheduler, closes the channel, clears invites and chat, and returns to the lobby. Any
     * exception aborts the remaining steps, so steps placed later are skipped if an earlier one
     * throws.
     */
    protected static void resetGame2() {
        try {
            if (MyApplication.isInmobiAvailable) {
                AdUtils.getInstance(instance);
                AdUtils.cancelGameadsHandler();
                if (LobbyActivity.lobbyAdView != null) {
                    LobbyActivity.showLobbyAds();
                }
            }

            if (appContext2 != null) {
                CommonMethods.removeGameFromArrayList("GameActivity");
            }
            if (LobbyActivity.lobbyContext != null) {
                LobbyActivity.updateGameStatus("inactive");
            }
            resetActionImage();
            // Both branches clear the same keys in "gameid_prefs". Only the context differs:
            // appContext2 when it is set, otherwise the application context. Each key is committed
            // separately and synchronously, which blocks the calling thread once per key.
            if (appContext2 != null) {
                SharedPreferences sharedPreferences = appContext2.getSharedPreferences(
                        "gameid_prefs", Context.MODE_PRIVATE);
                sharedPreferences.edit().putString("sharedPrefgameid", "")
                        .commit();
                sharedPreferences.edit()
                        .putString("sharedroundNumber", "").commit();
                sharedPreferences.edit()
                        .putString("sharedPreftableid", "").commit();
                sharedPreferences.edit().putString("sessionid", "").commit();
                sharedPreferences.edit().putString("gameid", "").commit();
                sharedPreferences.edit().putString("betamt", "").commit();
                sharedPreferences.edit().putString("bettype", "").commit();
                sharedPreferences.edit().putString("Ip", "").commit();
                sharedPreferences.edit().putString("port", "").commit();
                sharedPreferences.edit().putString("lack", "").commit();
                sharedPreferences.edit().putString("gamedefid", "").commit();
                sharedPreferences.edit().putString("lackgameid", "").commit();
                sharedPreferences.edit().putString("server", "").commit();
                sharedPreferences.edit().putString("gametype", "").commit();
                sharedPreferences.edit().putString("isPrivateTable", "")
                        .commit();
                sharedPreferences.edit().putString("lacktableid", "").commit();
            } else {
                Context context = MyApplication.getAppContext();
                SharedPreferences sharedPreferences = context
                        .getSharedPreferences("gameid_prefs",
                                Context.MODE_PRIVATE);
                sharedPreferences.edit().putString("sharedPrefgameid", "")
                        .commit();
                sharedPreferences.edit()
                        .putString("sharedroundNumber", "").commit();
                sharedPreferences.edit()
                        .putString("sharedPreftableid", "").commit();
                sharedPreferences.edit().putString("sessionid", "").commit();
                sharedPreferences.edit().putString("gameid", "").commit();
                sharedPreferences.edit().putString("betamt", "").commit();
                sharedPreferences.edit().putString("bettype", "").commit();
                sharedPreferences.edit().putString("Ip", "").commit();
                sharedPreferences.edit().putString("port", "").commit();
                sharedPreferences.edit().putString("lack", "").commit();
                sharedPreferences.edit().putString("gamedefid", "").commit();
                sharedPreferences.edit().putString("lackgameid", "").commit();
                sharedPreferences.edit().putString("server", "").commit();
                sharedPreferences.edit().putString("gametype", "").commit();
                sharedPreferences.edit().putString("isPrivateTable", "")
                        .commit();
                sharedPreferences.edit().putString("lacktableid", "").commit();
            }
            resetTable();

            isClosing2 = true;
            cardViews = null;
            isBusy = false;
            dealLabelOne.setText("");
            bonusTextView.setText("");
            bonusLabelView.setText("");
            statusText5.setText("");
            dealLabelFive.setText("");
            dealLabelSix.setText("");
            dealLabelOne.setBackgroundResource(0);
            bonusTextView.setBackgroundResource(0);
            bonusLabelView.setBackgroundResource(0);
            statusText5.setBackgroundResource(0);
            dealLabelFive.setBackgroundResource(0);
            dealLabelSix.setBackgroundResource(0);
            seat1Timer.setProgress(0);
            seat2Timer.setProgress(0);
            seat3Timer.setProgress(0);
            seat4Timer.setProgress(0);
            seat5Timer.setProgress(0);
            seat6Timer.setProgress(0);
            seat1Timer.setVisibility(View.INVISIBLE);
            seat2Timer.setVisibility(View.INVISIBLE);
            seat3Timer.setVisibility(View.INVISIBLE);
            seat4Timer.setVisibility(View.INVISIBLE);
            seat5Timer.setVisibility(View.INVISIBLE);
            seat6Timer.setVisibility(View.INVISIBLE);
            giftOwnButton.setImageResource(2131231473);
            discardPile2.setImageResource(2131231473);
            collectImage.setImageResource(2131231473);
            giftButtonFour.setImageResource(2131231473);
            cardImage2.setImageResource(2131231473);
            dealerImage.setImageResource(2131231473);
            drawPileView.setImageResource(avatarResId);
            giftSeatFourIcon.setImageResource(avatarResId);
            giftSeatTwoIcon.setImageResource(avatarResId);
            giftSeatThreeIcon.setImageResource(avatarResId);
            giftSeatFiveIcon.setImageResource(avatarResId);
            deckImage.setImageResource(avatarResId);
            if (autoCloseTimer != null) {
                autoCloseTimer.cancel();
            }

            if (activeDialog != null) {
                if (activeDialog.isShowing()) {
                    activeDialog.dismiss();
                    activeDialog = null;
                }
            }
            // The close message must go out while the channel is still open. The channel is
            // cancelled and closed further down, after the pause.
            if (channelFuture != null && channelFuture.getChannel().isConnected()) {
                sendMessage("close#" + playerId, channelFuture, "CloseGameWindow");
            }
            // Blocks the calling thread for half a second, which gives the close message time to
            // leave before the channel is torn down.
            Thread.sleep(500L);
            tableActive = false;
            if (turnTimer != null) {
                turnTimer.cancel();
            }

            turnTimer = null;
            backgroundPending = true;
            if (scheduledTask != null) {
                scheduledTask.cancel(false);
                scheduledTask = null;
            }
            pendingTask = null;
            // shutdownNow also interrupts any task already running. Setting the field to null
            // means a later connect has to create a new scheduler.
            if (scheduler != null) {
                scheduler.shutdownNow();
            }
            scheduler = null;
            if (channelFuture != null) {
                channelFuture.cancel();
                channelFuture.getChannel().close();
                channelFuture = null;
            }
            tableActive = false;
            MyApplication.invitelist.clear();
            LoginActivity.inviteTableId = "";
            LoginActivity.inviteGameId = "";
            LoginActivity.inviteSender = "";
            LoginActivity.inviteType = "";
            resetSession("");
            // cardViews is cleared a second time here because resetSession or the steps before it
            // may have repopulated it.
            cardViews = null;
            isGameOver = false;
            localPlayerName = "";
            players = new ArrayList<>();
            clearLastRequest("");
            resetTableViews2();
            // From this point appContext2 is dereferenced without a null check. If it is null, the
            // code jumps to the catch and skips the lobby return and the overlay cleanup.
            appContext2.getSharedPreferences("invitationPreferences",
                    Context.MODE_PRIVATE).edit().clear().commit();
            if (chatDialog != null && chatDialog.isShowing()) {
                chatDialog.dismiss();
            }
            if (chatMessages2 != null && chatMessages2.size() > 0) {
                chatMessages2.clear();
                chatMessages2 = new ArrayList<>();
            }
            if (chatCache != null && chatCache.length() > 0) {
                chatCache = "";
            }
            if (gameObjects != null && gameObjects.size() > 0) {
                gameObjects.clear();
                gameObjects = new ArrayList<>();
            }
            try {
                if (CommonMethods.inMobiconfrimationDialog != null
                        && CommonMethods.inMobiconfrimationDialog
                        .isShowing()) {
                    CommonMethods.inMobiconfrimationDialog.dismiss();
                }
            } catch (Exception e) {
                CommonMethods.displayStackTrace(e);
            }

            lastSeatStatus = "-1";
            if (loadingDialog3 != null && loadingDialog3.isShowing()) {
                loadingDialog3.dismiss();
            }
            if (appContext2 != null) {
                appContext2.getSharedPreferences("CHAT_DATA",
                        Context.MODE_PRIVATE).edit().clear().commit();
            }

            // The joker-used preferences file is per user, keyed by the usercode. Its start count
            // is reset to "0" for the next game.
            SharedPreferences sharedPreferences = appContext2
                    .getSharedPreferences("jokerUsedPreferences"
                                    + LoginActivity.userDetails.get("usercode"),
                            Context.MODE_PRIVATE);
            jokerCount = "0";
            sharedPreferences.edit().putString("PPGWSTARTCOUNT", jokerCount)
                    .commit();
            lastActionTag = "closeGameWindow";
            // Return to the lobby unless a slot game opened from the game screen is still showing
            if (CommonMethods.slotGameDialog == null
                    || !CommonMethods.slotGameDialog.isShowing()
                    || "lobby".equalsIgnoreCase(CommonMethods.slotsFrom)) {
                if (appContext2 != null) {
                    Intent intent = new Intent(appContext2, LobbyActivity.class);
                    intent.putExtra("removegame", "removegame");
                    // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing
                    // LobbyActivity forward instead of stacking a new one.
                    intent.setFlags(131072);
                    ((Activity) appContext2).startActivity(intent);
                }
                // A slot dialog opened from the game screen is dismissed along with the table. One
                // opened from the lobby is left showing.
                if (!"lobby".equalsIgnoreCase(CommonMethods.slotsFrom)) {
                    CommonMethods.dismissSlotDialog();
                }
                SharedPreferences sharedPreferences2 = appContext2
                        .getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
                sharedPreferences2.edit().putString("is_game_closed", "true")
                        .commit();
                try {
                    if (useGameCards) {
                        LobbyActivity.refreshOnReturn = true;
                    }
                } catch (Exception e2) {
                }
            }
            clearTableLayout();
            if (deckOverlay != null) {
                if (deckOverlay.getVisibility() == View.VISIBLE) {
                    deckOverlay.setVisibility(View.GONE);
                }
            }
            hideOverlayBackground();
            hideSeatAvatars("closeGameWindow");

        } catch (Exception e3) {
            CommonMethods.displayStackTrace(e3);
        }
    }

    /**
     * Each setAvatarGroup call handles one seat's slot, frame and badge. A failure stops the seats
     * after it from being updated.
     */
    public static void refreshAvatars() {
        try {
            setAvatarGroup(avatarSlot1, avatarFrame1, avatarBadge1);
            setAvatarGroup(avatarSlot2, avatarFrame2, avatarBadge2);
            setAvatarGroup(avatarSlot3, avatarFrame3, avatarBadge3);
            setAvatarGroup(avatarSlot4, avatarFrame4, avatarBadge4);
            setAvatarGroup(avatarSlot5, avatarFrame5, avatarBadge5);
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    public static void buildMessageView(String msg) {
        try {
            statusText3 = new TextView(appContext2);
            actionBarLayout = new LinearLayout(appContext2);
            if ("".equals(msg)) {
                if (appContext2 != null) {
                    statusText3.setText(appContext2.getResources().getString(R.string.invite_message));
                }
            } else if (appContext2 != null) {
                statusText3.setText(msg + " " + appContext2.getResources().getString(R.string.joinin));
            }
            statusText3.setBackgroundResource(2131099898);
            statusText3.setGravity(Gravity.CENTER);
            // Runs even when appContext2 is null, which throws and lands in the catch, so the view
            // ends up with neither text nor color.
            statusText3.setTextColor(appContext2.getResources().getColor(R.color.text_dark));
            statusText3.setPadding(10, 5, 10, 5);
            actionBarLayout.setOrientation(LinearLayout.VERTICAL);
            actionBarLayout.addView(statusText3);
        } catch (Exception e2) {
            CommonMethods.displayStackTrace(e2);
        }
    }

    /**
     * Opens the game channel only when none exists, then polls up to three times, once per second,
     * for it to connect. It returns early if a sleep is interrupted. lastMessage3 must parse as an
     * int port, otherwise NumberFormatException is caught and nothing is opened. Every branch
     * makes the same openChannel call.
     */
    private static void connectToServer() {
        try {
            // canJoin is cleared before connecting. It is not set back to true in this method.
            canJoin = false;
            if (channelFuture == null) {
                if (activityName != null
                        && "PlayPool".equalsIgnoreCase(activityName.trim())) {
                    channelFuture = openChannel(lastMessage2,
                            Integer.parseInt(lastMessage3), "game");
                } else if (activityName != null
                        && "PlayStake".equalsIgnoreCase(activityName.trim())) {
                    channelFuture = openChannel(lastMessage2,
                            Integer.parseInt(lastMessage3), "game");
                } else if (!"".equals(lastMessage2) && lastMessage2 != null
                        && "stakegame".equalsIgnoreCase(gameMode2)) {
                    channelFuture = openChannel(lastMessage2,
                            Integer.parseInt(lastMessage3), "game");
                } else {
                    channelFuture = openChannel(lastMessage2,
                            Integer.parseInt(lastMessage3), "game");
                }
                connectAttempts = 0;
            }
            // Wait up to three seconds for the channel to connect
            for (int i = 0; i < 3; i++) {
                try {
                    Thread.sleep(1000);
                    if (channelFuture != null
                            && channelFuture.getChannel().isConnected()) {
                        // Setting i to 3 ends the wait loop as soon as the channel reports it is
                        // connected.
                        i = 3;
                    }
                } catch (Exception e) {
                    CommonMethods.displayStackTrace(e);
                    return;
                }
            }
        } catch (Exception e2) {
            CommonMethods.displayStackTrace(e2);
        }
    }

    /**
     * Shows a whole-number amount without decimals and any fractional amount exactly as given. For
     * example, "50.0" shows "50" and "12.5" stays "12.5". It only updates while the bottom layout
     * is visible; an empty string changes nothing. A null amount throws NullPointerException,
     * which this catch does not handle.
     */
    public static void setAmountText(String amount) {
        try {
            if (bottomLayout != null
                    && bottomLayout.getVisibility() == View.VISIBLE) {
                if (!amount.equalsIgnoreCase("")) {
                    double betAmount = Double.parseDouble(amount);
                    int i = (int) betAmount;
                    double decimalPart = betAmount - i;
                    if (decimalPart != 0.0) {
                        amountText.setText("" + amount);
                    } else {
                        amountText.setText("" + i);
                    }
                }
            }
        } catch (NumberFormatException e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Replaces the yellow label that sits centered over refViewId for seatIndex. The bet text is
     * refreshed only when the status is "turn" or "playing". seatIndex must be within cardTexts.
     */
    public static void showSeatLabel(RelativeLayout seatContainer, int refViewId,
                                     int seatIndex, String value, String betAmount,
                                     TextView betText) {
        try {
            if (cardTexts[seatIndex] != null) {
                seatContainer.removeView(cardTexts[seatIndex]);
                cardTexts[seatIndex] = null;
            }
            if (betText != null) {
                if (appContext2 != null
                        && (appContext2.getResources().getString(R.string.turn)
                        .equalsIgnoreCase(value) || appContext2
                        .getResources().getString(R.string.user_status_playing)
                        .equalsIgnoreCase(value))) {
                    betText.setText(" "
                            + formatChipAmount(betAmount, gameMode2, "") + " ");
                }
            }
            // This is always true after the removal above, so a new label is created every time.
            // removeView(null) here has no effect.
            if (cardTexts[seatIndex] == null) {
                seatContainer.removeView(cardTexts[seatIndex]);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, refViewId);
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, refViewId);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, refViewId);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, refViewId);
                cardTexts[seatIndex] = new TextView(appContext2);
                cardTexts[seatIndex].setGravity(Gravity.CENTER);
                if (appContext2 != null) {
                    cardTexts[seatIndex].setText("" + value);
                }
                cardTexts[seatIndex].setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        seat2Name.getTextSize());
                cardTexts[seatIndex].setTextColor(Color.YELLOW);
                seatContainer.addView(cardTexts[seatIndex], layoutParams);
                cardTexts[seatIndex].setVisibility(View.VISIBLE);
            } else {
                cardTexts[seatIndex].setVisibility(View.VISIBLE);
            }
            // On a private table (code starting "PT"), the "start game" label is dropped and the
            // seat is reset while the start button is visible or the status text says the game
            // will start. This keeps the label from covering that state.
            if (value != null
                    && value.equalsIgnoreCase(appContext2.getResources()
                    .getString(R.string.start_game))
                    && tableCode.startsWith("PT")
                    && ((startGameButton != null && startGameButton
                    .getVisibility() == View.VISIBLE) || statusText6
                    .getText().toString()
                    .contains("will start the game"))) {
                seatContainer.removeView(cardTexts[seatIndex]);
                cardTexts[seatIndex] = null;
                resetSeatViews(seatIndex);
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }


    private static void applyImmersiveMode() {
        try {
            if (appContext2 != null) {
                // Tablets only hide the status bar (flag 8, LOW_PROFILE was 1; 8 is
                // SYSTEM_UI_FLAG_FULLSCREEN... value as given). Phones get 5894, which combines
                // the hide-navigation, fullscreen, layout and immersive-sticky flags for full
                // immersive mode.
                if (appContext2
                        .getResources()
                        .getString(R.string.DeviceType)
                        .equalsIgnoreCase("tablet")) {
                    bottomBar.setSystemUiVisibility(8);
                } else {
                    bottomBar.setSystemUiVisibility(5894);
                }
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }


    /**
     * The selected view always stays enabled. The others are enabled only when enable is "yes"
     * (case-insensitive) and disabled for any other value, including null.
     */
    public static void setViewsEnabled(ImageView[] views, View selected, String enable) {
        try {
            for (ImageView view : views) {
                if (selected == view) {
                    view.setEnabled(true);
                } else if ("yes".equalsIgnoreCase(enable)) {
                    view.setEnabled(true);
                } else {
                    view.setEnabled(false);
                }
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

}
