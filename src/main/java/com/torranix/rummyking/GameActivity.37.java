package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.model.GameSession;
import java.util.ArrayList;
import org.jboss.netty.channel.ChannelFuture;

/**
 * Activity that drives the table screen; nearly all state is static, so every instance and every
 * timer callback reads and writes the same views and flags.
 */
public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {
    static ImageView seat1Avatar;
    static ImageView seat4Avatar;
    static ImageView seat2Avatar;
    static ImageView seat3Avatar;
    static RelativeLayout overlayLayout;
    static ImageView seat5Avatar;
    static ImageView seat6Avatar;
    static CountDownTimer turnTimer;
    static TextView messageText;
    static long discardTimeLeft;
    public static Dialog exitDialog;
    static CountDownTimer extraTimer;
    static String lastResponse;
    static ImageView[] cardViews;
    public static Dialog loadingDialog;
    public static Dialog activeDialog;
    static ImageView profileImage;
    static Dialog waitDialog;
    static Dialog popupDialog;
    static ImageView chatImage;
    static ProgressBar seat1Timer;
    static ProgressBar seat2Timer;
    static ProgressBar seat3Timer;
    private static RelativeLayout rootLayout;
    static ProgressBar seat4Timer;
    static ProgressBar seat5Timer;
    static ProgressBar seat6Timer;
    static GameSession gameSession;
    static ImageView cardPileImage;
    static TextView statusText4;
    static ImageView bottomBadge2;
    static TextView dealLabelOne;
    static RelativeLayout tableLayout;
    static ImageView jokerImage;
    private static Dialog confirmDialog;
    static TextView bonusLabelView;
    static boolean isGameOver;
    static TextView bonusTextView;
    static TextView statusText5;
    private static TextView noticeText;
    static TextView dealLabelFive;
    static ImageView deckImage;
    static TextView dealLabelSix;
    static boolean isUserTimerActive;
    static Button actionButton5;
    static ImageView actionButton7;
    static Button dropButton2;
    static ImageView deckButton;
    static ChannelFuture channelFuture;
    static TextView tableInfoText;
    public static Context appContext2;
    static ImageView dropButton;
    static String playerId = "";
    static String gameType;
    static String tableId2;
    static String localPlayerName;
    static ArrayList<GameObject> players;
    public static String localPlayerName2;
    static String tableType;
    public static String gameMode2;
    static String selectedTableId;
    static int maxTimerValue;
    static int beepCounter;
    static int moveCount;
    static boolean isDiscarding;
    protected static boolean isRefreshing = false;
    public static boolean soundMuted = false;
    static boolean isTournamentGame;
    static int retryCount;
    public static boolean animationRunning;
    static int seatCount;
    static ImageView[] cardImages = null;
    public static boolean useGameCards = false;
    private boolean ftueEnabled2 = false;

    /**
     * Starts the turn countdown for the seat of localPlayerName and decides whether dropButton2
     * may show. Expects localPlayerName, localPlayerName2, the seat timers and the label views to
     * be set; a null here or a non-numeric score throws, the outer catch logs it, and the rest of
     * the method is skipped.
     */
    protected static void startUserTimer(long millisInFuture, final String eventName) {
        try {
            logCall("changeUserTimer");
            // The drop and timer setup runs only when the turn belongs to the local player and no
            // user timer is already running. A second call while one is active goes to the else
            // branch, which clears isUserTimerActive.
            if (localPlayerName2.equalsIgnoreCase(localPlayerName) && !isUserTimerActive) {
                // In bestof3 and bestof2 the drop button is never offered; it is hidden in the
                // else branch below.
                if (localPlayerName2.equalsIgnoreCase(localPlayerName) && (!"bestof3".equalsIgnoreCase(gameType)) && !"bestof2".equalsIgnoreCase(gameType)) {
                    // The drop button shows only while the score in statusText4 is below the pool
                    // limit: under 81 for "101 pool", under 176 for "201 pool". An empty text
                    // skips the check; a non-numeric text throws NumberFormatException and ends
                    // the whole method.
                    if ("101 pool".equalsIgnoreCase(gameType)
                            && !"".equals(statusText4.getText().toString()) && Double.parseDouble(statusText4.getText().toString()) < 81) {
                        if (!isGameOver) {
                            // Thirteen card views means the hand before a draw; with fourteen the
                            // drop button is hidden further down.
                            if (cardViews != null && cardViews.length == 13 && !"bestof3".equalsIgnoreCase(gameType)
                                    && !"bestof2".equalsIgnoreCase(gameType)) {
                                dropButton2.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if ("201 pool".equalsIgnoreCase(gameType)
                            && !"".equals(statusText4.getText().toString()) && Double.parseDouble(statusText4.getText().toString()) < 176) {
                        if (!isGameOver) {
                            if (cardViews != null && cardViews.length == 13 && !"bestof3".equalsIgnoreCase(gameType)
                                    && !"bestof2".equalsIgnoreCase(gameType)) {
                                dropButton2.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if ("stakegame".equalsIgnoreCase(gameMode2)) {
                        if (!isGameOver) {
                            if (cardViews != null && cardViews.length == 13) {
                                dropButton2.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    dropButton2.setVisibility(View.INVISIBLE);
                }
                // Set before the lobby update and discard lock, so a repeated call during this
                // turn takes the else branch.
                isUserTimerActive = true;
                if (LobbyActivity.activeInstance != null) {
                    LobbyActivity.updatePlayerStatus("active");
                }
                disableDiscard();

                try {
                    // The "gametimer" event is a timer refresh, not a new turn, so it sends no
                    // UserTimerStart action.
                    if (getInstance().ftueEnabled2 && !"gametimer".equalsIgnoreCase(eventName)) {
                        CommonMethods.sendUserActionsToServer(getInstance().ftueEnabled2, "FTUE", "UserTimerStart");
                    }
                } catch (Exception e) {
                    CommonMethods.displayStackTrace(e);
                }
            } else {
                // Not the local turn, or a timer was already running: mark the user inactive and
                // reset the action image.
                isUserTimerActive = false;
                if (LobbyActivity.activeInstance != null) {
                    LobbyActivity.updatePlayerStatus("inactive");
                }

                resetActionImage();
            }
            // Fourteen cards means a card has been drawn, so dropping is no longer offered
            // whatever was decided above.
            if (cardViews != null && cardViews.length == 14) {
                dropButton2.setVisibility(View.INVISIBLE);
            }

            if (players != null && players.size() > 0) {
                for (int x = 0; x < players.size(); x++) {
                    GameObject player = players.get(x);
                    // Only the player whose turn it is gets a countdown
                    if (localPlayerName.equals(player.getPlayername())) {
                        if ("1".equals(player.getSeatposition())) {
                            try {
                                // Only raises the seat 1 maximum. The cast truncates
                                // millisInFuture to int, which is exact for any turn length under
                                // about 24 days.
                                if (seat1Timer != null && seat1Timer.getMax() < (int) millisInFuture) {
                                    seat1Timer.setMax((int) millisInFuture);
                                }
                            } catch (Exception e) {
                                CommonMethods.displayStackTrace(e);
                            }

                            // A "gametimer" event keeps the current bar maximum and progress, so
                            // the countdown continues from where the bar already is.
                            if (!"gametimer".equalsIgnoreCase(eventName)) {
                                seat1Timer.setMax((int) millisInFuture);
                                seat1Timer.setProgress((int) millisInFuture);

                                seat1Timer.bringToFront();
                                seat1Timer.setVisibility(View.VISIBLE);
                                // Counts how many seat 1 turns have started. onFinish reads it:
                                // above 1, a timeout is reported as a middle drop.
                                retryCount++;
                            }
                        } else if ("2".equals(player.getSeatposition())) {
                            if (!"gametimer".equalsIgnoreCase(eventName)) {
                                seat2Timer.setMax((int) millisInFuture);
                                seat2Timer.setProgress((int) millisInFuture);

                                seat2Timer.bringToFront();
                                seat2Timer.setVisibility(View.VISIBLE);
                            }
                        } else if ("3".equals(player.getSeatposition())) {
                            if (!"gametimer".equalsIgnoreCase(eventName)) {
                                seat3Timer.setMax((int) millisInFuture);
                                seat3Timer.setProgress((int) millisInFuture);

                                seat3Timer.bringToFront();
                                seat3Timer.setVisibility(View.VISIBLE);

                            }
                        } else if ("4".equals(player.getSeatposition())) {
                            if (!"gametimer".equalsIgnoreCase(eventName)) {
                                seat4Timer.setMax((int) millisInFuture);
                                seat4Timer.setProgress((int) millisInFuture);

                                seat4Timer.bringToFront();
                                seat4Timer.setVisibility(View.VISIBLE);

                            }
                        } else if ("5".equals(player.getSeatposition())) {
                            if (!"gametimer".equalsIgnoreCase(eventName)) {
                                seat5Timer.setMax((int) millisInFuture);
                                seat5Timer.setProgress((int) millisInFuture);

                                seat5Timer.bringToFront();
                                seat5Timer.setVisibility(View.VISIBLE);

                            }
                        } else if ("6".equals(player.getSeatposition())) {
                            if (!"gametimer".equalsIgnoreCase(eventName)) {
                                seat6Timer.setMax((int) millisInFuture);
                                seat6Timer.setProgress((int) millisInFuture);

                                seat6Timer.bringToFront();
                                seat6Timer.setVisibility(View.VISIBLE);

                            }
                        }

                        // 100 is the ProgressBar default maximum, so any larger value means that
                        // bar was already scaled to milliseconds. The first seat found this way
                        // gives the shared maximum.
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

                        // A seat bar still at the default 100 gets the shared millisecond maximum.
                        // Otherwise a progress such as 25000 ms would be clamped to a full bar.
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

                        // Ticks every 100 ms. turnTimer is replaced here without cancelling an
                        // earlier timer, so a timer from an earlier call keeps ticking alongside
                        // this one.
                        turnTimer = new CountDownTimer(millisInFuture, 100) {
                            @Override
                            public void onTick(long milliSecondsLeft) {
                                // Stored on every tick, including while discarding, so other code
                                // can read the time left.
                                discardTimeLeft = milliSecondsLeft;
                                if (!isDiscarding) {
                                    // The warning beep and vibration run only in the last 10
                                    // seconds of the local player's own turn. beepCounter goes up
                                    // once per tick and resets after firing, so with 100 ms ticks
                                    // the alert repeats about every 500 ms.
                                    if (milliSecondsLeft <= 10000 && milliSecondsLeft > 0 && localPlayerName2.equalsIgnoreCase(localPlayerName)) {
                                        if (beepCounter >= 5) {
                                            if (appContext2 != null) {
                                                if (!soundMuted || !LobbyActivity.soundDisabled) {
                                                    CommonMethods.playSound(appContext2, 2131558430);
                                                }

                                            }
                                            // appContext2 is used here without the null check
                                            // applied to the sound call above.
                                            SharedPreferences prefs = appContext2.getSharedPreferences("game_settings", 0);
                                            boolean playVibration = prefs.getBoolean("isPlayVibration", true);
                                            if (playVibration) {
                                                if (!soundMuted || !LobbyActivity.soundDisabled) {
                                                    CommonMethods.playVibration(appContext2, 250);
                                                }
                                            }

                                            beepCounter = 0;
                                        }
                                    }
                                    beepCounter++;
                                    // moveCount wraps back to 0 after 10, but only while more than
                                    // 10 seconds remain on the local turn.
                                    if (milliSecondsLeft >= 10000 && milliSecondsLeft > 0 && localPlayerName2.equalsIgnoreCase(localPlayerName)) {
                                        if (moveCount >= 10) {
                                            moveCount = 0;
                                        }
                                    }

                                }

                                moveCount++;

                                // Table timer in seconds, compared with the whole seconds left
                                // below.
                                int tableTimerApprox = getTableTimer();
                                if ("addcardstotable".equalsIgnoreCase(eventName) || "gametimer".equalsIgnoreCase(eventName)) {
                                    // Whole seconds left modulo 60. While it is above the table
                                    // timer minus 5, which is the first few seconds of a fresh
                                    // countdown, actionButton7 is greyed out and the overlay, wait
                                    // and exit dialogs are closed. Example: with a table timer of
                                    // 30 and 28400 ms left, 28 > 25, so the button is disabled.
                                    // The modulo wraps, so 75 seconds reads as 15.
                                    if ((tableTimerApprox - 5) < ((int) ((milliSecondsLeft / 1000.0) % 60))) {
                                        actionButton7.setClickable(false);
                                        // Alpha is set with the 0..255 int overload, so 100 is
                                        // partly transparent and 255 is opaque.
                                        actionButton7.setAlpha(100);
                                        try {
                                            try {
                                                if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE) {
                                                    overlayLayout.setVisibility(View.GONE);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }


                                            if (waitDialog != null && waitDialog.isShowing()) {
                                                waitDialog.cancel();
                                            }
                                            if (exitDialog != null && exitDialog.isShowing()) {
                                                exitDialog.dismiss();
                                            }
                                        } catch (Exception e) {
                                            CommonMethods.displayStackTrace(e);
                                        }
                                    } else {
                                        actionButton7.setClickable(true);
                                        actionButton7.setAlpha(255);
                                    }
                                }
                                if ("1".equals(player.getSeatposition())) {
                                    double temp;
                                    // Seconds left as a fraction, used only for the red/yellow
                                    // switch.
                                    temp = (double) milliSecondsLeft / 1000;
                                    int tempInt;
                                    // Whole seconds within the minute shown in the label; for
                                    // example 1999 ms shows 1 and 61000 ms shows 1.
                                    tempInt = (int) ((milliSecondsLeft / 1000.0) % 60);
                                    // In the last two displayed seconds the seat 1 action, deck
                                    // and drop controls stop taking clicks, so a tap cannot race
                                    // the timeout.
                                    if (tempInt <= 1) {
                                        actionButton5.setClickable(false);
                                        deckButton.setClickable(false);
                                        dropButton.setClickable(false);
                                    } else {
                                        actionButton5.setClickable(true);
                                        deckButton.setClickable(true);
                                        dropButton.setClickable(true);
                                    }
                                    // Labels and the bar are updated only while the seat avatar is
                                    // shown. A hidden seat keeps counting but nothing is redrawn.
                                    if (seat1Avatar.getVisibility() == View.VISIBLE) {
                                        dealLabelOne.setText("" + tempInt);
                                        dealLabelOne.setTextColor(appContext2.getResources().getColor(2131099888));
                                        // Progress is in milliseconds, which is why the maximum
                                        // was scaled to millisInFuture above.
                                        seat1Timer.setProgress((int) milliSecondsLeft);
                                        seat1Timer.bringToFront();
                                        seat1Timer.setVisibility(View.VISIBLE);

                                        dealLabelOne.bringToFront();

                                        // The bar turns red at 10 seconds or less and is yellow
                                        // before that.
                                        if ((int) temp <= 10) {
                                            seat1Timer.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                                        } else {
                                            seat1Timer.getProgressDrawable().setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_IN);

                                        }

                                        // cardImages must be non-null here; only its first element
                                        // is null-checked.
                                        if (cardImages[0] != null) {
                                            cardImages[0].bringToFront();
                                        }
                                        bringOverlayToFront();
                                        // Repeated on every tick so discards stay disabled while
                                        // seat 1 counts down.
                                        disableDiscard();

                                    }

                                } else if ("2".equals(player.getSeatposition())) {
                                    double temp;
                                    temp = (double) milliSecondsLeft / 1000;
                                    int tempInt;
                                    tempInt = (int) ((milliSecondsLeft / 1000.0) % 60);
                                    if (seat2Avatar.getVisibility() == View.VISIBLE) {
                                        // A countdown at another seat means it is not the local
                                        // turn, so a 13-card hand hides the drop button.
                                        if (cardViews != null && cardViews.length == 13) {
                                            dropButton2.setVisibility(View.INVISIBLE);
                                        }
                                        bonusTextView.setText("" + tempInt);
                                        bonusTextView.setTextColor(appContext2.getResources().getColor(2131099888));

                                        seat2Timer.setProgress((int) milliSecondsLeft);
                                        seat2Timer.bringToFront();
                                        // While a card animation runs, the seat bar is hidden and
                                        // the card pile and badge are raised so the moving card is
                                        // not drawn under the bar.
                                        if (!animationRunning) {
                                            seat2Timer.setVisibility(View.VISIBLE);
                                        } else {
                                            seat2Timer.setVisibility(View.INVISIBLE);
                                            if (cardPileImage != null) {
                                                cardPileImage.bringToFront();
                                            }
                                            if (bottomBadge2 != null) {
                                                bottomBadge2.bringToFront();
                                            }
                                        }
                                        if ((int) temp <= 10) {
                                            seat2Timer.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                                        } else {
                                            seat2Timer.getProgressDrawable().setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_IN);

                                        }
                                    }

                                } else if ("3".equals(player.getSeatposition())) {
                                    double temp;
                                    temp = (double) milliSecondsLeft / 1000;
                                    int tempInt;
                                    tempInt = (int) ((milliSecondsLeft / 1000.0) % 60);
                                    if (seat3Avatar.getVisibility() == View.VISIBLE) {
                                        if (cardViews != null && cardViews.length == 13) {
                                            dropButton2.setVisibility(View.INVISIBLE);
                                        }
                                        statusText5.setText("" + tempInt);
                                        statusText5.setTextColor(appContext2.getResources().getColor(2131099888));
                                        seat3Timer.setProgress((int) milliSecondsLeft);
                                        seat3Timer.bringToFront();
                                        if (!animationRunning) {
                                            seat3Timer.setVisibility(View.VISIBLE);
                                        } else {
                                            seat3Timer.setVisibility(View.INVISIBLE);
                                            if (cardPileImage != null) {
                                                cardPileImage.bringToFront();
                                            }
                                            if (bottomBadge2 != null) {
                                                bottomBadge2.bringToFront();
                                            }
                                        }
                                        if ((int) temp <= 10) {
                                            seat3Timer.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                                        } else {
                                            seat3Timer.getProgressDrawable().setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_IN);

                                        }
                                    }

                                } else if ("4".equals(player.getSeatposition())) {
                                    double temp;
                                    temp = (double) milliSecondsLeft / 1000;
                                    int tempInt;
                                    tempInt = (int) ((milliSecondsLeft / 1000.0) % 60);
                                    if (seat4Avatar.getVisibility() == View.VISIBLE) {
                                        if (cardViews != null && cardViews.length == 13) {
                                            dropButton2.setVisibility(View.INVISIBLE);
                                        }
                                        bonusLabelView.setText("" + tempInt);
                                        bonusLabelView.setTextColor(appContext2.getResources().getColor(2131099888));
                                        seat4Timer.setProgress((int) milliSecondsLeft);
                                        seat4Timer.bringToFront();
                                        if (!animationRunning) {
                                            seat4Timer.setVisibility(View.VISIBLE);
                                        } else {
                                            seat4Timer.setVisibility(View.INVISIBLE);
                                            if (cardPileImage != null) {
                                                cardPileImage.bringToFront();
                                            }
                                            if (bottomBadge2 != null) {
                                                bottomBadge2.bringToFront();
                                            }
                                        }
                                        if ((int) temp <= 10) {
                                            seat4Timer.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                                        } else {
                                            seat4Timer.getProgressDrawable().setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_IN);

                                        }
                                    }

                                } else if ("5".equals(player.getSeatposition())) {
                                    double temp;
                                    temp = (double) milliSecondsLeft / 1000;
                                    int tempInt;
                                    tempInt = (int) ((milliSecondsLeft / 1000.0) % 60);
                                    if (seat5Avatar.getVisibility() == View.VISIBLE) {
                                        if (cardViews != null && cardViews.length == 13) {
                                            dropButton2.setVisibility(View.INVISIBLE);
                                        }
                                        dealLabelFive.setText("" + tempInt);
                                        dealLabelFive.setTextColor(appContext2.getResources().getColor(2131099888));
                                        seat5Timer.setProgress((int) milliSecondsLeft);
                                        seat5Timer.bringToFront();
                                        if (!animationRunning) {
                                            seat5Timer.setVisibility(View.VISIBLE);
                                        } else {
                                            seat5Timer.setVisibility(View.INVISIBLE);
                                            if (cardPileImage != null) {
                                                cardPileImage.bringToFront();
                                            }
                                            if (bottomBadge2 != null) {
                                                bottomBadge2.bringToFront();
                                            }
                                        }
                                        if ((int) temp <= 10) {
                                            seat5Timer.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                                        } else {
                                            seat5Timer.getProgressDrawable().setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_IN);

                                        }
                                    }

                                } else if ("6".equals(player.getSeatposition())) {
                                    double temp;
                                    temp = (double) milliSecondsLeft / 1000;
                                    int tempInt;
                                    tempInt = (int) ((milliSecondsLeft / 1000.0) % 60);
                                    if (seat6Avatar.getVisibility() == View.VISIBLE) {
                                        if (cardViews != null && cardViews.length == 13) {
                                            dropButton2.setVisibility(View.INVISIBLE);
                                        }
                                        dealLabelSix.setText("" + tempInt);
                                        dealLabelSix.setTextColor(appContext2.getResources().getColor(2131099888));
                                        seat6Timer.setProgress((int) milliSecondsLeft);
                                        seat6Timer.bringToFront();
                                        if (!animationRunning) {
                                            seat6Timer.setVisibility(View.VISIBLE);
                                        } else {
                                            // Seat 6 hides its bar during animations but does not
                                            // raise the card pile or badge.
                                            seat6Timer.setVisibility(View.INVISIBLE);
                                        }
                                        if ((int) temp <= 10) {
                                            seat6Timer.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                                        } else {
                                            seat6Timer.getProgressDrawable().setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_IN);

                                        }
                                    }

                                }
                            }

                            @Override
                            public void onFinish() {
                                // Clears the refresh flag and re-enables actionButton7 that the
                                // first seconds of the countdown disabled.
                                isRefreshing = false;//set isRefreshing to false when the user timer ends
                                actionButton7.setClickable(true);
                                actionButton7.setAlpha(255);
                                if ("1".equals(player.getSeatposition())) {
                                    // At game over the seat 1 timeout sends the cards for
                                    // evaluation instead of a drop.
                                    if (isGameOver) {
                                        dealLabelOne.setText("");
                                        dealLabelOne.setBackgroundResource(0);
                                        sendEvalCards("");
                                    } else {
                                        dealLabelOne.setText("");
                                        dealLabelOne.setBackgroundResource(0);

                                        // Only the local player's own timeout sends a timer drop;
                                        // another player's seat 1 timeout only clears the label.
                                        if (localPlayerName2.equalsIgnoreCase(player.getPlayername())) {
                                            if (isGameOver) {
                                                sendEvalCards("");
                                            } else {
                                                // The drop is sent only on a connected channel and
                                                // while no active dialog is showing, so a timeout
                                                // behind an open dialog sends nothing.
                                                if (channelFuture != null && channelFuture.getChannel().isConnected() && (activeDialog == null || !activeDialog.isShowing())) {
                                                    // Wire format is "TDr#<playerId>@<tableId>", with
                                                    // playerId trimmed.
                                                    String msgToSendTemp = "TDr#" + playerId.trim() + "@" + tableId2;
                                                    sendMessage(msgToSendTemp, channelFuture, "TimerDrop");
                                                    try {
                                                        int balanceFinal = 0;
                                                        try {
                                                            SharedPreferences myPrefs = appContext2.getSharedPreferences("my_prefs", 0);
                                                            String coins = myPrefs.getString("coins", "0");
                                                            if (coins != null && !"".equals(coins)) {
                                                                // The stored coin balance may hold a decimal and is
                                                                // truncated. For example "12.7" gives 12, and a
                                                                // missing key gives the default "0".
                                                                int oldCoins = (int) Double.parseDouble(coins);
                                                                balanceFinal = oldCoins;
                                                            }
                                                            // The timeout is reported as a middle drop after the
                                                            // first seat 1 turn, when game cards are in use, or
                                                            // when the balance is below 2. Otherwise it is
                                                            // reported as a plain drop.
                                                            if (retryCount > 1 || useGameCards) {
                                                                CommonMethods.sendUserActionsToServer(getInstance().ftueEnabled2, "FTUE", "Game_middledrop_timer");
                                                            } else {
                                                                if (balanceFinal < 2)
                                                                    CommonMethods.sendUserActionsToServer(getInstance().ftueEnabled2, "FTUE", "Game_middledrop_timer");
                                                                else
                                                                    CommonMethods.sendUserActionsToServer(getInstance().ftueEnabled2, "FTUE", "Game_drop_timer");
                                                            }
                                                        } catch (Exception | OutOfMemoryError e) {
                                                            CommonMethods.displayStackTrace(e);
                                                        }
                                                    } catch (Exception e) {
                                                        CommonMethods.displayStackTrace(e);
                                                    }

                                                    try {
                                                        // UserTimerEnd goes out only after a timer drop was
                                                        // actually sent.
                                                        if (getInstance().ftueEnabled2) {
                                                            CommonMethods.sendUserActionsToServer(getInstance().ftueEnabled2, "FTUE", "UserTimerEnd");
                                                        }
                                                    } catch (Exception e) {
                                                        CommonMethods.displayStackTrace(e);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if ("2".equals(player.getSeatposition())) {
                                    // For the other seats a timeout only clears the label, empties
                                    // the bar and hides it.
                                    bonusTextView.setText("");
                                    bonusTextView.setBackgroundResource(0);
                                    seat2Timer.setProgress(0);
                                    seat2Timer.setVisibility(View.INVISIBLE);
                                } else if ("3".equals(player.getSeatposition())) {
                                    statusText5.setText("");
                                    statusText5.setBackgroundResource(0);
                                    seat3Timer.setProgress(0);
                                    seat3Timer.setVisibility(View.INVISIBLE);
                                } else if ("4".equals(player.getSeatposition())) {
                                    bonusLabelView.setText("");
                                    bonusLabelView.setBackgroundResource(0);
                                    seat4Timer.setProgress(0);
                                    seat4Timer.setVisibility(View.INVISIBLE);
                                } else if ("5".equals(player.getSeatposition())) {
                                    dealLabelFive.setText("");
                                    dealLabelFive.setBackgroundResource(0);
                                    seat5Timer.setProgress(0);
                                    seat5Timer.setVisibility(View.INVISIBLE);
                                } else if ("6".equals(player.getSeatposition())) {
                                    dealLabelSix.setText("");
                                    dealLabelSix.setBackgroundResource(0);
                                    seat6Timer.setProgress(0);
                                    seat6Timer.setVisibility(View.INVISIBLE);
                                }
                            }
                        }.start();
                    }
                }
            }
            // The add-friend tooltip is tried after a discard or an add-cards event, whether or
            // not a timer was started. A failure there is logged and does not affect the timer.
            if ("fromdiscard".equalsIgnoreCase(eventName) || "addcardstotable".equalsIgnoreCase(eventName)) {
                try {
                    showAddFriendToolTip();
                } catch (Exception e) {
                    CommonMethods.displayStackTrace(e);
                }
            }
        } catch (Exception e) {
            // Any exception in setup is logged and swallowed. The caller gets no signal, and some
            // steps may already have run: for example isUserTimerActive can be true even though no
            // countdown started.
            CommonMethods.displayStackTrace(e);
        }
	}
}
