package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.b0;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.ImageLoader;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.db.LoginDatabaseHelper;
import java.util.ArrayList;
import java.util.LinkedList;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {
    public static String currentGameStatus;
    public static Context appContext2;
    public static boolean ftueEnabled;
    public static GameActivity instance;
    public static String balanceAmount;
    public static boolean useGameCards;
    public static String dealMeAgainCoins;
    public static String buyJokerCoins;
    public static String gameMode2;
    public static Dialog loadingDialog;
    public static RelativeLayout rootLayout;
    public static String tableCode = "";
    public static String gameType2;
    static RelativeLayout contentLayout;
    static String tableId;
    static TableState tableState;
    static ChannelFuture channelFuture;
    static AsyncTask<String, Void, String> fetchTask;
    static b0 fbHelper;
    static int playerSeatCount;
    static String localPlayerName;
    static ArrayList<String> groupCardNames2;
    static ArrayList<GameObject> players;
    static ArrayList<String> discardedCards;
    static int retryCount;
    static String gameType;
    static String statusLabel;
    static String rankLabel;
    static String roundLabel;
    static String nameLabel;
    static String timerLabel;
    static int maxTimerValue;
    static boolean backgroundPending;
    static boolean tableActive;
    static Dialog exitDialog4;
    static TableState gameTable;
    static RelativeLayout deckOverlay;
    static int ftueStep;
    static String jokerCount2;
    static Dialog gameDialog;
    static String lastEvent;
    static String lastAction;
    static ProgressBar seat1Timer;
    static ProgressBar seat2Timer;
    static ProgressBar seat3Timer;
    static ProgressBar seat4Timer;
    static ProgressBar seat5Timer;
    static ProgressBar seat6Timer;
    static RelativeLayout rootLayout2;
    static ImageView backgroundImage2;
    static ImageLoader imageLoader;
    static boolean coinsPending;
    static ImageView giftButtonOne;
    static Button actionButton3;
    static ImageView centerImage2;
    static RelativeLayout bottomLayout;
    static ImageView chipImage;
    static int pendingCount2;
    static TextView seat6Name;
    static TextView statusText;
    static RelativeLayout drawJokerLayout;
    static LinkedList<String> messageHistory;
    static TextView balanceLabel;
    private static TextView nameText;
    private static TextView messageText;
    private static TextView amountText;
    private static TextView timerText2;

    /**
     * Builds and shows the stake/table info dialog from the static table fields. Only one instance
     * is kept in exitDialog4. Any failure, including OutOfMemoryError, is logged and the dialog is
     * not shown.
     */
    public static void showStakeDialog() {
        try {
            int dialogWidth = ((Activity) appContext2).getWindowManager().getDefaultDisplay().getWidth();
            int dialogHeight = ((Activity) appContext2).getWindowManager().getDefaultDisplay().getHeight();
            // The display width and height read just above are overwritten here, so the dialog
            // size comes only from CommonMethods.getScreenWidthAndHeight for rootLayout.
            int[] screenSize = CommonMethods.getScreenWidthAndHeight(appContext2, rootLayout);
            dialogWidth = screenSize[0];
            dialogHeight = screenSize[1];
            // Cancels a dialog that is still showing before the field is reassigned, so the old
            // one is not left open and unreachable.
            if (exitDialog4 != null && exitDialog4.isShowing()) {
                exitDialog4.cancel();
            }
            exitDialog4 = new Dialog(appContext2);
            exitDialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window dialogWindow = exitDialog4.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            exitDialog4.setContentView(2131492940);
            dialogWindow.setLayout(dialogWidth, dialogHeight);
            dialogWindow.setBackgroundDrawableResource(2131099921);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            TextView tableTypeText = (TextView) exitDialog4.findViewById(R.id.tud_table_type);
            TextView tableIdText = (TextView) exitDialog4.findViewById(R.id.tud_table_id);
            TextView balanceTitleText = (TextView) exitDialog4.findViewById(R.id.game_balance_text);
            TextView balanceAmountText = (TextView) exitDialog4.findViewById(R.id.tud_table_balance);
            ImageView closeButton = (ImageView) exitDialog4.findViewById(R.id.stakedialog_close_button);
            TextView tableNameText = (TextView) exitDialog4.findViewById(R.id.tud_table_name);
            tableNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tableNameText.getTextSize() - 2);
            TextView recoveryInfoText = (TextView) exitDialog4.findViewById(R.id.recoveryinfo);
            TextView buyInTitleText = (TextView) exitDialog4.findViewById(R.id.tud_buyin_text);
            buyInTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, buyInTitleText.getTextSize() - 2);
            ImageView titleIcon = (ImageView) exitDialog4.findViewById(R.id.title_icon);
            ImageView rightIcon = (ImageView) exitDialog4.findViewById(R.id.tud_table_coin_symbol2);
            RelativeLayout tudLayout = (RelativeLayout) exitDialog4.findViewById(R.id.tud_layout);
            ImageView crossSymbolView = (ImageView) exitDialog4.findViewById(R.id.cross_symbol);
            TextView stake_body_title1 = (TextView) exitDialog4.findViewById(R.id.stake_body_title1);
            TextView stake_body_content1 = (TextView) exitDialog4.findViewById(R.id.stake_body_content1);
            TextView stake_body_title2 = (TextView) exitDialog4.findViewById(R.id.stake_body_title2);
            TextView stake_body_content2 = (TextView) exitDialog4.findViewById(R.id.stake_body_content2);
            TextView stake_body_title3 = (TextView) exitDialog4.findViewById(R.id.stake_body_title3);
            TextView stake_body_content3 = (TextView) exitDialog4.findViewById(R.id.stake_body_content3);
            TextView stake_body_content4 = (TextView) exitDialog4.findViewById(R.id.stake_body_content4);
            TextView stake_body_title4 = (TextView) exitDialog4.findViewById(R.id.stake_body_title4);
            TextView stake_body_content5 = (TextView) exitDialog4.findViewById(R.id.stake_body_content5);
            TextView stake_body_title5 = (TextView) exitDialog4.findViewById(R.id.stake_body_title5);
            ImageView stake_body_icon1 = (ImageView) exitDialog4.findViewById(R.id.stake_body_icon1);
            ImageView stake_body_icon2 = (ImageView) exitDialog4.findViewById(R.id.stake_body_icon2);
            ImageView stake_body_icon3 = (ImageView) exitDialog4.findViewById(R.id.stake_body_icon3);
            ImageView stake_body_icon4 = (ImageView) exitDialog4.findViewById(R.id.stake_body_icon4);
            ImageView stake_body_icon5 = (ImageView) exitDialog4.findViewById(R.id.stake_body_icon5);
            TextView joker_price_text = (TextView) exitDialog4.findViewById(R.id.joker_price_text);
            // With game cards every stake amount is shown as "NA" and the joker price is hidden.
            // Otherwise the five amounts come from the label fields, formatted by
            // getUpdatedAmount.
            if (GameActivity.useGameCards) {
                stake_body_icon1.setImageResource(2131231427);
                stake_body_icon2.setImageResource(2131231427);
                stake_body_icon3.setImageResource(2131231427);
                stake_body_icon4.setImageResource(2131231427);
                stake_body_icon5.setImageResource(2131231427);
                stake_body_content1.setText("NA");
                stake_body_content2.setText("NA");
                stake_body_content3.setText("NA");
                stake_body_content4.setText("NA");
                stake_body_content5.setText("NA");
                titleIcon.setImageResource(2131231427);
                rightIcon.setImageResource(2131231427);
                joker_price_text.setVisibility(View.INVISIBLE);
            } else {
                stake_body_icon1.setImageResource(2131231426);
                stake_body_icon2.setImageResource(2131231426);
                stake_body_icon3.setImageResource(2131231426);
                stake_body_icon4.setImageResource(2131231426);
                stake_body_icon5.setImageResource(2131231426);
                stake_body_content1.setText(CommonMethods.getUpdatedAmount(statusLabel));
                stake_body_content2.setText(CommonMethods.getUpdatedAmount(rankLabel));
                stake_body_content3.setText(CommonMethods.getUpdatedAmount(roundLabel));
                stake_body_content4.setText(CommonMethods.getUpdatedAmount(nameLabel));
                stake_body_content5.setText(CommonMethods.getUpdatedAmount(timerLabel));
                titleIcon.setImageResource(2131231426);
                rightIcon.setImageResource(2131231426);
                joker_price_text.setVisibility(View.VISIBLE);
            }
            closeButton.setImageResource(2131230981);
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (GameActivity.appContext2 != null) {
                        {
                            CommonMethods.playButtonClickSound(appContext2, 1);
                        }
                    }
                    exitDialog4.dismiss();
                }
            });
            // The "playstake" comparison ignores case. Other game types are shown as their raw
            // text.
            if ("playstake".equalsIgnoreCase(gameType)) {
                if (appContext2 != null) {
                    {
                        tableTypeText.setText(appContext2.getResources().getString(2131624716));
                    }
                }
            } else {
                tableTypeText.setText("" + gameType);
            }
            tableIdText.setText("" + GameActivity.tableCode);
            if (gameType2 != null && !"".equalsIgnoreCase(gameType2)) {
                recoveryInfoText.setText("" + gameType2);
            } else {
                recoveryInfoText.setText("");
            }
            if (balanceAmount != null && !"".equalsIgnoreCase(balanceAmount)) {
                balanceAmountText.setText("" + CommonMethods.getUpdatedAmount("" + (int) (Double.parseDouble(balanceAmount))));
            } else {
                balanceAmountText.setText("" + GameActivity.balanceAmount);
            }
            // For "stakegame" the buy-in row is hidden, and an empty lastAction is shown as "0".
            if ("stakegame".equalsIgnoreCase(gameMode2)) {
                crossSymbolView.setVisibility(View.INVISIBLE);
                buyInTitleText.setVisibility(View.INVISIBLE);
                titleIcon.setVisibility(View.INVISIBLE);
                rightIcon.setVisibility(View.INVISIBLE);
                tableNameText.setText("");
                if ("".equals(lastAction)) {
                    balanceTitleText.setText("0");
                } else {
                    balanceTitleText.setText("" + lastAction);
                }
            } else {
                crossSymbolView.setVisibility(View.VISIBLE);
                buyInTitleText.setVisibility(View.VISIBLE);
                titleIcon.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.VISIBLE);
                // Only the lastEvent formatting is guarded here. A NumberFormatException from it
                // is logged and the rest of the dialog is still built and shown.
                try {
                    if (lastEvent != null && !"".equalsIgnoreCase(lastEvent)) {
                        tableNameText.setText("" + CommonMethods.getUpdatedAmount(lastEvent));
                    } else {
                        tableNameText.setText("" + GameActivity.lastEvent);
                    }
                } catch (NumberFormatException exp) {
                    CommonMethods.displayStackTrace(exp);
                }
                balanceTitleText.setText("" + GameActivity.lastAction);
            }
            CommonMethods.applyImmersiveModeAndShowDialog(exitDialog4, appContext2);
        } catch (java.lang.OutOfMemoryError exp) {
            CommonMethods.displayStackTrace(exp);
        } catch (Exception exp) {
            CommonMethods.displayStackTrace(exp);
        }
    }

    /**
     * Re-adding the child at index 0 puts it first in the parent's drawing order, so it draws
     * beneath its siblings. A view with no parent is left as is.
     */
    public static void sendViewToBack(final View child) {
        try {
            final ViewGroup parent = (ViewGroup) child.getParent();
            if (null != parent) {
                parent.removeView(child);
                parent.addView(child, 0);
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Opens the powers panel. Any other open overlay is hidden first, then the text fields are
     * refreshed from the static values, and then the bottom panel is animated in.
     */
    public static void showpowersfunction(View view) {
        if (appContext2 != null) {
            {
                CommonMethods.playButtonClickSound(appContext2, 1);
            }
        }
        try {
            if (deckOverlay != null && deckOverlay.getVisibility() == View.VISIBLE) {
                deckOverlay.setVisibility(View.GONE);
            }
            if (tableState != null && tableState.isActive()) {
                tableState.hide();
            }
            if (messageText != null) {
                messageText.setText("" + buyJokerCoins);
            }
            if (timerText2 != null) {
                timerText2.setText("" + currentGameStatus);
            }
            if (nameText != null) {
                nameText.setText("" + dealMeAgainCoins);
            }
            SharedPreferences preference = appContext2.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
            // Coins are stored as a string and default to "0" when missing. A non-numeric value
            // throws, and the outer catch then skips the rest of the panel setup.
            double gotCoins = Double.parseDouble(preference.getString("coins", "0"));
            int claimedCoins = (int) gotCoins;
            double fractionalPortion = gotCoins - claimedCoins;
            // Whole amounts are shown without a decimal part. For example 250.0 shows "250", while
            // 250.5 stays "250.5".
            if (fractionalPortion == 0) {
                amountText.setText("" + claimedCoins);
            } else {
                {
                    amountText.setText("" + gotCoins);
                }
            }

            // The joker button is shown only when jokerCount2 has text. Otherwise it is removed
            // from layout.
            if (jokerCount2 != null && !"".equals(jokerCount2)) {
                actionButton3.setVisibility(View.VISIBLE);
                actionButton3.setText("" + jokerCount2);
                actionButton3.setTextColor(Color.BLACK);
            } else {
                actionButton3.setVisibility(View.GONE);
            }
            Animation animation;
            animation = AnimationUtils.loadAnimation(appContext2, 2130772018);
            bottomLayout.startAnimation(animation);
            bottomLayout.setVisibility(View.VISIBLE);
            if (coinsPending) {
                CommonMethods.createGoogleAnalyticsEvent(appContext2, "PP_power_button_click", "PP_power_button_click", "PP_power_button_click", null);
                drawJokerLayout.setBackgroundResource(2131231157);
            } else {
                {
                    drawJokerLayout.setBackgroundResource(2131231158);
                }
            }
            // These are the panel's bounds from its last layout pass. The view is only just made
            // visible, so they can still be zero or stale until the next layout.
            playerSeatCount = bottomLayout.getLeft();
            ftueStep = bottomLayout.getTop();
            pendingCount2 = bottomLayout.getBottom();

            //In FTUE
            try {
                if (GameActivity.getInstance().ftueEnabled2) {
                    {
                        CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE", "PowersBtnClicked");
                    }
                }
            } catch (Exception e) {
                CommonMethods.displayStackTrace(e);
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Refreshes the timer bar for the seat of the local player only. Other players' rows are
     * skipped.
     */
    public static void updateSeatTimers(long j, String timerType) {
        try {
            // Returns when there are no players, so the seat bars are untouched.
            if (players == null || players.size() <= 0) {
                return;
            }
            for (int i = 0; i < players.size(); i++) {
                final GameObject player = players.get(i);
                if (localPlayerName.equals(player.getPlayername())) {
                    // Max and progress are both set to j, so the bar starts full. j is cast from
                    // long to int, so a value above Integer.MAX_VALUE wraps. A "gametimer" type
                    // skips this step and only the max-sync below runs.
                    if ("1".equals(player.getSeatposition()) && (!"gametimer".equalsIgnoreCase(timerType))) {
                        seat1Timer.setMax((int) j);
                        seat1Timer.setProgress((int) j);
                        seat1Timer.bringToFront();
                        seat1Timer.setVisibility(View.VISIBLE);
                        // retryCount is counted only when the local player sits in seat 1.
                        retryCount++;
                    } else if ("2".equals(player.getSeatposition()) && (!"gametimer".equalsIgnoreCase(timerType))) {
                        seat2Timer.setMax((int) j);
                        seat2Timer.setProgress((int) j);
                        seat2Timer.bringToFront();
                        seat2Timer.setVisibility(View.VISIBLE);
                    } else if ("3".equals(player.getSeatposition()) && (!"gametimer".equalsIgnoreCase(timerType))) {
                        seat3Timer.setMax((int) j);
                        seat3Timer.setProgress((int) j);
                        seat3Timer.bringToFront();
                        seat3Timer.setVisibility(View.VISIBLE);
                    } else if ("4".equals(player.getSeatposition()) && (!"gametimer".equalsIgnoreCase(timerType))) {
                        seat4Timer.setMax((int) j);
                        seat4Timer.setProgress((int) j);
                        seat4Timer.bringToFront();
                        seat4Timer.setVisibility(View.VISIBLE);
                    } else if ("5".equals(player.getSeatposition()) && (!"gametimer".equalsIgnoreCase(timerType))) {
                        seat5Timer.setMax((int) j);
                        seat5Timer.setProgress((int) j);
                        seat5Timer.bringToFront();
                        seat5Timer.setVisibility(View.VISIBLE);
                    } else if ("6".equals(player.getSeatposition()) && (!"gametimer".equalsIgnoreCase(timerType))) {
                        seat6Timer.setMax((int) j);
                        seat6Timer.setProgress((int) j);
                        seat6Timer.bringToFront();
                        seat6Timer.setVisibility(View.VISIBLE);
                    }
                    // Takes the max of the first seat, in order 1 to 6, whose max is above 100. If
                    // none is, maxTimerValue keeps its earlier value.
                    if (seat1Timer.getMax() > 100) {
                        maxTimerValue = seat1Timer.getMax();
                    } else if (seat2Timer.getMax() > 100) {
                        maxTimerValue = seat2Timer.getMax();
                    } else if (seat3Timer.getMax() > 100) {
                        maxTimerValue = seat3Timer.getMax();
                    } else if (seat4Timer.getMax() > 100) {
                        maxTimerValue = seat4Timer.getMax();
                    } else if (seat5Timer.getMax() > 100) {
                        maxTimerValue = seat5Timer.getMax();
                    } else if (seat6Timer.getMax() > 100) {
                        maxTimerValue = seat6Timer.getMax();
                    }
                    // A ProgressBar max of 100 is the Android default, so a bar still at 100 is
                    // treated as never set and takes the shared maxTimerValue. For example seat 3
                    // at 100 while seat 1 has 30000 gets 30000.
                    if ("1".equals(player.getSeatposition())) {
                        if (seat1Timer.getMax() == 100) {
                            seat1Timer.setMax(maxTimerValue);
                        }
                    } else if ("2".equals(player.getSeatposition())) {
                        if (seat2Timer.getMax() == 100) {
                            seat2Timer.setMax(maxTimerValue);
                        }
                    } else if ("3".equals(player.getSeatposition())) {
                        if (seat3Timer.getMax() == 100) {
                            seat3Timer.setMax(maxTimerValue);
                        }
                    } else if ("4".equals(player.getSeatposition())) {
                        if (seat4Timer.getMax() == 100) {
                            seat4Timer.setMax(maxTimerValue);
                        }
                    } else if ("5".equals(player.getSeatposition())) {
                        if (seat5Timer.getMax() == 100) {
                            seat5Timer.setMax(maxTimerValue);
                        }
                    } else if ("6".equals(player.getSeatposition())) {
                        if (seat6Timer.getMax() == 100) {
                            seat6Timer.setMax(maxTimerValue);
                        }
                    }
                }
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Runs the first-time setup once. The flag defaults to true when absent, and it is written
     * back as false with commit(), a synchronous write, so later calls skip the resets.
     */
    public static void checkFtueEnabled() {
        try {
            Context ctx = appContext2;
            SharedPreferences prefs3 = ctx.getSharedPreferences(
                    "game_settings", 0);
            ftueEnabled = prefs3.getBoolean("isftueenable", true);
            if (ftueEnabled) {
                resetFtueState();
                resetCardLayout();
                SharedPreferences.Editor ed;
                ed = prefs3.edit();
                ftueEnabled = !ftueEnabled;
                ed.putBoolean("isftueenable", ftueEnabled);
                ed.commit();
            }
        } catch (Exception exp) {
            CommonMethods.displayStackTrace(exp);
        }
    }

    /**
     * Returns "" when the player has no level name or the lookup throws. It never returns null.
     */
    public static String getLevelText(GameObject player) {
        String accLevel = "";
        try {
            if (player.getLevelName() != null) {
                accLevel = player.getLevelName();
            }
        } catch (Exception exp) {
            CommonMethods.displayStackTrace(exp);
        }
        return accLevel;
    }

    /**
     * Tears down the session and returns to the splash screen. The order runs: stop the animation
     * task, show the loading dialog, cancel and close the game channel, finish the open screens,
     * cancel pending connect and login futures, and clear the stored osid. The splash screen is
     * started last, from a cleared task.
     */
    public static void restartToSplash(String msg) {
        try {
            if (getAnimationTask() != null) {
                getAnimationTask().cancel(false);
            }
            if (UserProfile.instance != null) {
                UserProfile.instance.finish();
            }
            GameActivity.showLoadingDialog("");
            // The field is nulled after closing, so a second call does not cancel the same channel
            // again.
            if (GameActivity.channelFuture != null) {
                {
                    GameActivity.channelFuture.cancel();
                    GameActivity.channelFuture.getChannel().close();
                    GameActivity.channelFuture = null;
                }
            }
            if (GameActivity.instance != null) {
                {
                    GameActivity.instance.finish();
                }
            }
            if (SplashActivity.getConnectFuture() != null) {
                {
                    SplashActivity.getConnectFuture().cancel();
                }
            }
            if (LoginActivity.getLoginFuture() != null) {
                {
                    LoginActivity.getLoginFuture().cancel();
                }
            }
            if (LobbyActivity.lobbyInstance != null) {
                {
                    LobbyActivity.lobbyInstance.finish();
                }
            }
            LoginDatabaseHelper.clearOsid(LoginDatabaseHelper.getInstance(appContext2).getDatabase(1));
            Intent intent = new Intent(appContext2, SplashActivity.class);
            // appContext2 must be an Activity here because of the cast below. NEW_TASK with
            // CLEAR_TOP drops the screens above the splash screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("dummy", "dummy");
            ((Activity) appContext2).startActivity(intent);
        } catch (Exception exp) {
            CommonMethods.displayStackTrace(exp);
        }
    }

    /**
     * profileId is read as a number first. Within the bounds of the guest or facebook image table
     * it selects a bundled avatar. Any other value is loaded from the Graph picture URL. "" maps
     * to index 0 but still gets the default image. Text such as "NA" fails parseDouble and also
     * falls back to the default image through the outer catch.
     */
    public static void loadAvatar(ImageView imageview, String profileId, String socialType) {
        try {
            int fbImageLength = 0;
            if (!"".equals(profileId)) {
                fbImageLength = (int) Double.parseDouble(profileId);
            }
            // The id is stored under the view's own id as a key, apart from the plain tag set for
            // the URL below.
            imageview.setTag(imageview.getId(), profileId);
            LoginDatabaseHelper.getGuestLogin(LoginDatabaseHelper.getInstance(appContext2).getDatabase(1));
            if ("g".equalsIgnoreCase(socialType)) {
                // Negative or out-of-range indexes fall back to the default avatar.
                if (fbImageLength >= 0 && fbImageLength < MyApplication.guestImages.length) {
                    if ("".equals(profileId) || profileId == null || "NA".equalsIgnoreCase(profileId) || "null".equals(profileId)) {
                        imageview.setImageResource(2131231696);
                    } else {
                        // Integer.parseInt rejects decimals such as "3.0", which parseDouble
                        // accepted. That case lands in the outer catch and shows the default
                        // image.
                        imageview.setImageResource(MyApplication.guestimages[Integer.parseInt(profileId)]);
                    }
                } else {
                    imageview.setImageResource(2131231696);
                }
            } else if (fbImageLength >= 0 && fbImageLength < MyApplication.facebookimages.length) {
                if ("".equals(profileId) || profileId == null || "NA".equalsIgnoreCase(profileId) || "null".equals(profileId)) {
                    imageview.setImageResource(2131231696);
                } else {
                    imageview.setImageResource(MyApplication.facebookimages[Integer.parseInt(profileId)]);
                }
            } else {
                try {
                    // Remote images are requested at 210x210. The view's plain tag holds the URL
                    // being loaded.
                    if (!"".equals(profileId) && profileId != null && !"NA".equalsIgnoreCase(profileId) && !"null".equals(profileId)) {
                        final String facebookImageUrl = (new StringBuilder("https://graph.facebook.com/")
                                .append(profileId).append("/picture?type=large&width=210&height=210"))
                                .toString();
                        imageview.setTag(facebookImageUrl);
                        imageLoader.displayFacebookImage(facebookImageUrl, GameActivity.instance, imageview);
                    } else {
                        imageview.setImageResource(2131231696);
                    }
                } catch (java.lang.OutOfMemoryError e) {
                    imageview.setImageResource(2131231696);
                    CommonMethods.displayStackTrace(e);
                } catch (Exception e) {
                    imageview.setImageResource(2131231696);
                    CommonMethods.displayStackTrace(e);
                }
            }
        } catch (java.lang.OutOfMemoryError exp) {
            CommonMethods.displayStackTrace(exp);
            if (imageview != null) {
                imageview.setImageResource(2131231696);
            }
        } catch (Exception exp) {
            CommonMethods.displayStackTrace(exp);
            if (imageview != null) {
                imageview.setImageResource(2131231696);
            }
        }
    }

    /**
     * Hides each non-null image and makes it unclickable so hidden views take no taps. Nothing
     * changes while appContext2 is null.
     */
    public static void hideViews(ImageView centerImage, ImageView leftImage, ImageView rightImage) {
        try {
            if (appContext2 != null) {
                if (centerImage != null) {
                    centerImage.setVisibility(View.INVISIBLE);
                    centerImage.setClickable(false);
                }
                if (leftImage != null) {
                    leftImage.setVisibility(View.INVISIBLE);
                    leftImage.setClickable(false);
                }
                if (rightImage != null) {
                    rightImage.setVisibility(View.INVISIBLE);
                    rightImage.setClickable(false);
                }
            }
        } catch (Exception exp) {
            CommonMethods.displayStackTrace(exp);
        }
    }

    /**
     * Shows a message-only dialog. Its header and both buttons are hidden, and it cannot be
     * cancelled by back or by an outside touch, so the caller must keep the returned dialog and
     * dismiss it. Returns null if it could not be built. A failure while showing is logged, and
     * the dialog is still returned.
     */
    public static Dialog createMessageDialog(String message) {
        try {
            Dialog dialog = new Dialog(
                    appContext2);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(2131493085);

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(2131099921);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            TextView textview = (TextView) dialog.findViewById(R.id.game_dialog_text_message);
            TextView textViewHeader = (TextView) dialog.findViewById(R.id.game_dialog_header);
            textViewHeader.setVisibility(View.GONE);
            Button button = (Button) dialog.findViewById(R.id.game_dialog_okay_button);
            Button button1 = (Button) dialog.findViewById(R.id.game_dialog_cancel_button);
            button.setVisibility(View.INVISIBLE);
            button1.setVisibility(View.INVISIBLE);
            textview.setText(message);
            try {
                GameActivity.showDialog2(dialog);
            } catch (Exception exp) {
                CommonMethods.displayStackTrace(exp);
            }
            return dialog;
        } catch (Exception exp) {
            CommonMethods.displayStackTrace(exp);
        }
        return null;
    }


}
