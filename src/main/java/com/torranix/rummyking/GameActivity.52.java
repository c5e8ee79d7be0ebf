package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Debug;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.b0;
import com.torranix.rummyking.buddy.BuddyCommandBuilder;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.dialogs.BuddyActionDialog;
import com.torranix.rummyking.game.GameSession;
import java.io.IOException;
import java.util.LinkedList;
import org.jboss.netty.channel.ChannelFuture;

/**
 * The Class GameActivity----> for creating and playing game.
 */
public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,
        DialogInterface.OnDismissListener {
    /**
     * The number of cards discarded in a game.
     */
    static int discardCount;

    static boolean isGameOver;
    static int channelId = 0;
    /**
     * The root view layout.
     */
    public static RelativeLayout rootLayout;
    static RelativeLayout bonusLayout;
    public static RelativeLayout leftPanelLayout;
    public static RelativeLayout rightPanelLayout;
    static RelativeLayout contentLayout;
    static RelativeLayout discardLayout, discardSlot2, discardSlot3, discardSlot5;
    static RelativeLayout tableLayout;
    static RelativeLayout actionLayout;
    static RelativeLayout containerLayout;
    /**
     * For messages/text display views.
     */
    static TextView statusText2, discardLabel1, discardLabel2, statusText, discardLabel4, discardLabel5, statusText4;
    static ImageView centerImage2;
    /**
     * For buttons..
     */
    static Button actionButton2, actionButton5;
    static ImageView cardImage2, animationView, backgroundImage2, actionButton7;
    public static Context appContext2;
    static b0 fbHelper;
    static GameSession gameState;
    static GameTable gameTable;
    /**
     * The boolean to control background music.
     */
    static boolean soundEnabled;
    /**
     * The boolean to control vibration.
     */
    static boolean vibrationEnabled;
    static boolean tableActive;
    static int currentSeat;
    /**
     * The table code.
     */
    public static String tableCode = "";
    /**
     * The player id.
     */
    static String playerId = "";
    private static String chatCache;
    static String userId;
    static String currentPlayerId;
    public static boolean ftueEnabled;
    public static boolean ftueHintPending;
    public static boolean useGameCards;
    private static Dialog loadingDialog3;
    static String tableId;
    public static String gameMode2;
    protected static boolean isConnecting;
    private static RelativeLayout tableLayout2;
    static Button addPlayerButton;
    int discardLayoutRight;
    /**
     * The channel to the game server.
     */
    static ChannelFuture channelFuture;
    static LinkedList<String> messageHistory;
    private static int reconnectAttempts;
    static int retryCount;
    public boolean friendRequestEnabled;
    private static RelativeLayout actionLayout2;
    private static RelativeLayout dealerLayout2;
    static Dialog confirmDialog4;
    static Dialog gameDialog;
    static ImageView infoIcon;
    private boolean ftueEnabled2 = false;
    public static Dialog midJoinDialog;

    public void setupSettingsLayout(final Context context) {
        try {
            if (leftPanelLayout != null && leftPanelLayout.getVisibility() == View.GONE) {
                leftPanelLayout.setVisibility(View.VISIBLE);
                leftPanelLayout.bringToFront();
            }
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Measured against rootLayout, so the right panel below is sized from the live layout;
            // a 1080-wide screen gives a panel of 1080 / 3 + 60 = 420 pixels, at full screen
            // height.
            int[] i = CommonMethods.getScreenWidthAndHeight(context, rootLayout);
            int screenWidth = i[0];
            int screenheight = i[1];

            RelativeLayout.LayoutParams rightPanelParams = (RelativeLayout.LayoutParams) rightPanelLayout.getLayoutParams();
            rightPanelParams.width = (screenWidth / 3) + 60;
            rightPanelParams.height = screenheight;
            rightPanelLayout.setLayoutParams(rightPanelParams);

            Animation animation = AnimationUtils.loadAnimation(context, 2130772018);
            leftPanelLayout.startAnimation(animation);


            final ViewGroup viewGroup = (ViewGroup) findViewById(2131296972);
            //Enable or disable sound.
            final ImageView onTableText5 = (ImageView) viewGroup.findViewById(2131298395);
            //Enable or disable vibration.
            final ImageView oldImageview1 = (ImageView) viewGroup.findViewById(2131298689);
            final Button oldbutton = (Button) viewGroup.findViewById(2131298352);
            final ImageView viewIcon11 = (ImageView) viewGroup.findViewById(2131298077);
            viewIcon11.setClickable(true);
            final TextView roundStartTimer4 = (TextView) viewGroup.findViewById(2131298080);
            final TextView onTableText4 = (TextView) viewGroup.findViewById(2131298396);
            //The text view for enable or disable vibration.
            final TextView oldtext = (TextView) viewGroup.findViewById(2131298690);
            //Help text
            final TextView oldtext3 = (TextView) viewGroup.findViewById(2131297096);
            //Help icon
            final ImageView centerImage5 = (ImageView) viewGroup.findViewById(2131297095);
            final ImageView onTableCards = (ImageView) viewGroup.findViewById(2131296976);
            final TextView ontableTextview = (TextView) viewGroup.findViewById(2131296978);
            final TextView scoreboardText = (TextView) viewGroup.findViewById(2131298312);
            final ImageView scoreboardIcon = (ImageView) viewGroup.findViewById(2131298311);
            final TextView friendRequestText = (TextView) viewGroup.findViewById(2131296959);
            final ImageView friendRequestIcon = (ImageView) viewGroup.findViewById(2131296958);


            if (gameMode2 != null && "stakegame".equalsIgnoreCase(gameMode2)) {
                scoreboardText.setText("HISTORY");
            } else {
                scoreboardText.setText("SCOREBOARD");
            }
            onTableCards.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    if (leftPanelLayout != null && leftPanelLayout.getVisibility() == View.VISIBLE) {
                        CommonMethods.hideSettingsLayout(context, leftPanelLayout, "game");
                    }
                    SharedPreferences settings = context.getSharedPreferences("usercodePref", 0);
                    // The loop reads the same "usercode" key once per stored entry, so usercode
                    // ends up empty only when the preference file holds no entries at all, and the
                    // request then goes out with nothing after the colon.
                    int usercodeNum = settings.getAll().size();
                    String usercode = "";
                    for (int g = 0; g < usercodeNum; g++) {
                        usercode = settings.getString("usercode", "");
                    }
                    // Same "igbd#" request as the label handler below, so the icon and its text do
                    // the same thing.
                    String parmString = "igbd#" + tableCode + ":" + usercode;
                    sendMessage(parmString, channelFuture, "");
                }
            });
            ontableTextview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    if (leftPanelLayout != null && leftPanelLayout.getVisibility() == View.VISIBLE) {
                        CommonMethods.hideSettingsLayout(context, leftPanelLayout, "game");
                    }
                    SharedPreferences settings = context.getSharedPreferences("usercodePref", 0);
                    int usercodeNum = settings.getAll().size();
                    String usercode = "";
                    for (int g = 0; g < usercodeNum; g++) {
                        usercode = settings.getString("usercode", "");
                    }
                    String parmString = "igbd#" + tableCode + ":" + usercode;
                    sendMessage(parmString, channelFuture, "");
                }
            });
            scoreboardIcon.setImageResource(2131231801);
            scoreboardIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    // Without a player id nothing is sent and the panel stays open.
                    if (playerId != null && !"".equals(playerId)) {
                        if (leftPanelLayout != null && leftPanelLayout.getVisibility() == View.VISIBLE) {
                            CommonMethods.hideSettingsLayout(context, leftPanelLayout, "game");
                        }

                        // Stake tables ask for history: "PT" table codes use the builder's
                        // points-history command, any other code sends "history#" with the trimmed
                        // player id. Every other mode sends "SB#". Nothing is sent while the
                        // channel is missing or not connected.
                        if (gameMode2 != null && GameActivity.gameMode2.equalsIgnoreCase("stakegame")) {//if tabe is stake sends history# command to server when point table scoreboard clicked
                            if (channelFuture != null && channelFuture.getChannel().isConnected() && GameActivity.tableCode != null && !"".equals(GameActivity.tableCode)) {
                                if (GameActivity.tableCode.startsWith("PT")) {
                                    String response = BuddyCommandBuilder.getInstance().pointsHistoryCommand(GameActivity.playerId.trim());
                                    sendMessage(response, channelFuture, "");
                                } else {
                                    String response = "history#" + GameActivity.playerId.trim();
                                    sendMessage(response, channelFuture, "");
                                }
                            }
                        } else {
                            if (channelFuture != null && channelFuture.getChannel().isConnected()) {
                                String parmString = "SB#" + GameActivity.playerId.trim();
                                sendMessage(parmString, channelFuture, "");
                            }
                        }
                    }
                }
            });
            scoreboardText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Labels forward to their icon's handler so the click logic lives in one
                    // place.
                    scoreboardIcon.performClick();
                }
            });
            centerImage5.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    if (leftPanelLayout != null && leftPanelLayout.getVisibility() == View.VISIBLE) {
                        CommonMethods.hideSettingsLayout(context, leftPanelLayout, "game");
                    }
                    CommonMethods.showHelpDialog(context, false, rootLayout);
                }
            });
            oldtext3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    // Plays the click sound here and again in the icon's handler, so a label click
                    // sounds twice.
                    centerImage5.performClick();
                }
            });
            // Always hidden in this panel; no listener is attached to it.
            oldbutton.setVisibility(View.INVISIBLE);
            final SharedPreferences settingsPrefs = context.getSharedPreferences("game_settings", 0);
            // All three toggles default to on when the preference has never been saved.
            soundEnabled = settingsPrefs.getBoolean("isPlaySound", true);
            vibrationEnabled = settingsPrefs.getBoolean("isPlayVibration", true);
            friendRequestEnabled = settingsPrefs.getBoolean("isFriendRequestEnabled", true);

            if (soundEnabled) {
                onTableText5.setImageResource(2131231810);
            } else {
                onTableText5.setImageResource(2131231809);
            }
            if (vibrationEnabled) {
                oldImageview1.setImageResource(2131231812);
            } else {
                oldImageview1.setImageResource(2131231811);
            }
            if (friendRequestEnabled) {
                friendRequestIcon.setImageResource(2131231297);
            } else {
                friendRequestIcon.setImageResource(2131231294);
            }

            final TextView enableFTUE = (TextView) viewGroup.findViewById(2131296967);
            final ImageView enableFTUEIcon = (ImageView) viewGroup.findViewById(2131296966);
            // With useGameCards the FTUE toggle, its text and their parent row are all hidden, yet
            // the toggle state below is still loaded and may still be switched off.
            if (useGameCards) {
                enableFTUE.setVisibility(View.GONE);
                enableFTUEIcon.setVisibility(View.GONE);
                ((View) enableFTUEIcon.getParent()).setVisibility(View.GONE);
            } else {
                enableFTUE.setVisibility(View.VISIBLE);
                enableFTUEIcon.setVisibility(View.VISIBLE);
                ((View) enableFTUEIcon.getParent()).setVisibility(View.VISIBLE);
            }
            enableFTUE.setText(context.getResources().getString(2131623964));

            boolean isTableHelpEnable = false;
            SharedPreferences tableHelpPrefs = context.getSharedPreferences("tablehelp_pref", 0);
            isTableHelpEnable = tableHelpPrefs.getBoolean("tablehelp", true);

            // Table help is shown only at exactly five discards; the block after this turns FTUE
            // off at five, so this check has to run first or the help would never appear.
            if (GameActivity.discardCount == 5 && GameActivity.ftueEnabled && isTableHelpEnable) {
                GameActivity.resetCardLayout();
                GameActivity.showTableHelp();
            }

            // Overwrites whatever ftueEnabled held in memory with the saved preference, which
            // defaults to on when nothing was stored yet.
            boolean isGameCirclesFtueEnabled = settingsPrefs.getBoolean("isftueenable", true);
            GameActivity.ftueEnabled = isGameCirclesFtueEnabled;
            if (GameActivity.ftueEnabled) {
                enableFTUEIcon.setImageResource(2131231930);
            } else {
                enableFTUEIcon.setImageResource(2131231931);
            }

            // FTUE switches itself off once enough cards were discarded or enough games were played
            if (GameActivity.discardCount >= 5 || GameActivity.getFtueCount(GameActivity.currentPlayerId) > 1) {
                if (GameActivity.ftueEnabled) {
                    GameActivity.resetFtueState();
                    GameActivity.resetCardLayout();
                    // ftueEnabled is known to be true here, so this always stores false; the
                    // preference is written at once so the next opening reads the same state.
                    GameActivity.ftueEnabled = !GameActivity.ftueEnabled;
                    settingsPrefs.edit().putBoolean("isftueenable", GameActivity.ftueEnabled).commit();
                    enableFTUEIcon.setImageResource(2131231931);
                }
            }
            enableFTUEIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    // Branches on the old value; the flag itself is flipped only after both
                    // branches, so each branch sets the icon for the new state.
                    if (GameActivity.ftueEnabled) {
                        GameActivity.resetFtueState();
                        GameActivity.resetCardLayout();
                        enableFTUEIcon.setImageResource(2131231931);
                    } else {
                        GameActivity.resetFtueState();
                        // The hint is shown only while no game is over, isConnected2 is false and
                        // animationView is on screen; otherwise ftueHintPending is left set so the
                        // hint can be shown later.
                        if (!isGameOver && !isConnected2() && (GameActivity.animationView.getVisibility() == View.VISIBLE)) {
                            GameActivity.showFtueHint();
                        }
                        enableFTUEIcon.setImageResource(2131231930);
                        ftueHintPending = true;
                    }
                    // Flip and save must stay after the branch above, since that branch reads the
                    // old value of ftueEnabled.
                    GameActivity.ftueEnabled = !GameActivity.ftueEnabled;
                    settingsPrefs.edit().putBoolean("isftueenable", GameActivity.ftueEnabled).commit();
                }
            });

            enableFTUE.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    enableFTUEIcon.performClick();
                }
            });

            onTableText5.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The new state is saved before the sound plays, so turning sound on gives a
                    // click and turning it off plays nothing.
                    soundEnabled = !soundEnabled;
                    settingsPrefs.edit().putBoolean("isPlaySound", soundEnabled).commit();
                    if (soundEnabled) {
                        onTableText5.setImageResource(2131231810);
                        if (context != null) {
                            CommonMethods.playButtonClickSound(context, 1);
                        }
                    } else {
                        onTableText5.setImageResource(2131231809);
                        // Also stops a gift sound that may still be playing when sound is muted.
                        CommonMethods.stopGiftsSound();
                    }

                }
            });
            oldImageview1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    // Vibration is saved after the toggle, and switching it on gives a 250 ms
                    // vibration as feedback.
                    vibrationEnabled = !vibrationEnabled;
                    if (vibrationEnabled) {
                        oldImageview1.setImageResource(2131231812);
                        CommonMethods.playVibration(context, 250L);
                    } else {
                        oldImageview1.setImageResource(2131231811);
                    }
                    settingsPrefs.edit().putBoolean("isPlayVibration", vibrationEnabled).commit();
                }
            });


            // Final copies so the shared report-problem handler below can reach them.
            final Context thisIntent = context;
            final ImageView viewIcon111 = viewIcon11;
            View.OnClickListener clickHandler = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (thisIntent != null) {
                        CommonMethods.playButtonClickSound(thisIntent, 1);
                    }
                    if (leftPanelLayout != null && (leftPanelLayout.getVisibility() == View.VISIBLE)) {
                        CommonMethods.hideSettingsLayout(context, leftPanelLayout, "game");
                    }
                    // Any report dialog already open is cancelled first so only one is on screen.
                    if (CommonMethods.reportproblem_dialog != null && (CommonMethods.reportproblem_dialog.isShowing())) {
                        CommonMethods.reportproblem_dialog.cancel();
                    }
                    CommonMethods.showreportProblemDialog(userId, context, "game", rootLayout, playerId);
                    return;
                }
            };
            viewIcon11.setOnClickListener(clickHandler);
            onTableText4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onTableText5.performClick();
                }
            });

            oldtext.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    oldImageview1.performClick();
                }
            });

            roundStartTimer4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    viewIcon111.performClick();
                }
            });
            friendRequestIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    if (leftPanelLayout != null && (leftPanelLayout.getVisibility() == View.VISIBLE)) {
                        CommonMethods.hideSettingsLayout(context, leftPanelLayout, "game");
                    }
                    // Only shows a dialog matching the current flag; this handler does not change
                    // friendRequestEnabled or its saved preference.
                    if (AppDataContainer.getInstance() != null && context != null) {
                        CommonMethods.createGoogleAnalyticsEvent(LobbyActivity.lobbyContext, "GS_Settings_Frequests", "GS_Settings_Frequests", "GS_Settings_Frequests", null);
                        String message;
                        if (friendRequestEnabled) {
                            message = context.getResources().getString(2131624031);
                            AppDataContainer.getInstance().setCommonDialog(new BuddyActionDialog(context, message, "", 0, "gamesettings", null));
                        } else {
                            message = context.getResources().getString(2131624767);
                            AppDataContainer.getInstance().setCommonDialog(new BuddyActionDialog(context, message, "", 0, "gamesettings", null));
                        }
                    }
                }
            });

            friendRequestText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    friendRequestIcon.performClick();
                }
            });

            //hide left panel layout when clicks in run time
            leftPanelLayout.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (leftPanelLayout != null && leftPanelLayout.getVisibility() == View.VISIBLE) {
                        CommonMethods.hideSettingsLayout(context, leftPanelLayout, "game");
                    }
                    // Returns false so the touch is not consumed and still reaches the views under
                    // the panel.
                    return false;
                }
            });
            // Separate try so a failed FTUE report does not skip what came before; the outer try
            // catches and logs every failure of the setup itself.
            try {
                if (GameActivity.getInstance().ftueEnabled2) {
                    CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE", "GameSettingsClicked");
                }
            } catch (Exception e1) {
                CommonMethods.displayStackTrace(e1);
            }
        } catch (Exception e2) {
            CommonMethods.displayStackTrace(e2);
        }
    }

    /**
     * Trash function. ----Cards discarded function. Trash loads the cards discarded in a round and
     * displays on the screen.
     */
    public void trashFunction(View v) {
        try {
            if (appContext2 != null) {
                CommonMethods.playButtonClickSound(appContext2, 1);
            }
            // Only opens the discard view when it is hidden; a click while it is already visible
            // does nothing.
            if (discardLayout.getVisibility() == View.INVISIBLE) {
                statusText2.setVisibility(View.GONE);
                discardLabel1.setVisibility(View.GONE);
                discardLabel2.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                discardLabel4.setVisibility(View.GONE);
                discardLabel5.setVisibility(View.GONE);
                containerLayout.setVisibility(View.GONE);
                discardSlot2.setVisibility(View.GONE);
                discardSlot3.setVisibility(View.GONE);
                bonusLayout.setVisibility(View.GONE);
                discardSlot5.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                // The other table views are hidden first so the discard cards are drawn on a
                // cleared table.
                GameActivity.renderGroupedCards();

                Animation animation = AnimationUtils.loadAnimation(appContext2, 2130772012);
                discardLayout.startAnimation(animation);
                discardLayout.setVisibility(View.VISIBLE);
                // Position is saved after the panel is made visible.
                discardLayoutRight = discardLayout.getRight();
                // These buttons stay unclickable while the discard view is open; this method never
                // turns them back on.
                actionButton5.setClickable(false);
                addPlayerButton.setClickable(false);
                actionButton7.setClickable(false);
                try {
                    if (GameActivity.getInstance().ftueEnabled2) {
                        CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE", "TableDiscardsClicked");
                    }
                } catch (Exception e1) {
                    CommonMethods.displayStackTrace(e1);
                }
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Heap is dumped only for OutOfMemoryError itself, not its subclasses; other exceptions
        // are ignored here, and a failed dump is logged.
        if (ex.getClass().equals(OutOfMemoryError.class)) {
            try {
                String path = getString(2131623967);
                Debug.dumpHprofData(path);
            } catch (IOException e) {
                CommonMethods.displayStackTrace(e);
            }
        }

    }

    /**
     * flag "MidJoinRemove" shows one button that resets the table; otherwise the player may stay
     * or leave. A message containing "Cannot join this round" gets its own analytics events. Null
     * flag or msg throws and is only logged.
     */
    public void showMidJoinDialog(final String flag, final String msg) {
        try {
            if (flag.equalsIgnoreCase("MidJoinRemove")) {
                CommonMethods.createGoogleAnalyticsEvent(appContext2, "PT_MJ_SYCJTGN_popup", "PT_MJ_SYCJTGN_popup", "PT_MJ_SYCJTGN_popup", null);
            } else if (msg.contains("Cannot join this round")) {
                CommonMethods.createGoogleAnalyticsEvent(appContext2, "PT_MJ_CJTAX174_popup", "PT_MJ_CJTAX174_popup", "PT_MJ_CJTAX174_popup", null);
            } else {
                CommonMethods.createGoogleAnalyticsEvent(appContext2, "PT_MiddleJoin_popup", "PT_MiddleJoin_popup", "PT_MiddleJoin_popup", null);
            }
            // An open mid-join dialog is dismissed before a new one is assigned to the shared
            // static field, so old dialogs are not left on screen.
            if (midJoinDialog != null && midJoinDialog.isShowing()) {
                midJoinDialog.dismiss();
            }
            midJoinDialog = new Dialog(appContext2);
            midJoinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            midJoinDialog.setContentView(2131493085);
            midJoinDialog.getWindow().setBackgroundDrawableResource(2131099921);
            midJoinDialog.getWindow().setGravity(Gravity.CENTER);
            midJoinDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Outside touches cannot close it, so only the two buttons below can.
            midJoinDialog.setCanceledOnTouchOutside(false);

            // Swallow all keys, including back, so the dialog can only be closed by its buttons
            midJoinDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });

            TextView txtMsg = ((TextView) midJoinDialog.findViewById(2131298418));
            // Appending "" turns a null message into the text "null" instead of failing.
            txtMsg.setText(msg + "");
            TextView paymentTxt = ((TextView) midJoinDialog.findViewById(2131298490));
            paymentTxt.setText("");
            paymentTxt.setVisibility(View.GONE);
            Button btnObserve = ((Button) midJoinDialog.findViewById(2131298768));
            btnObserve.setText(2131624473);

            Button btnLeave = ((Button) midJoinDialog.findViewById(2131297770));
            btnLeave.setText(2131624472);
            // Set after the default labels so a removed player sees only the single button with
            // its own text.
            if (flag.equalsIgnoreCase("MidJoinRemove")) {
                btnObserve.setText(2131624524);
                btnLeave.setVisibility(View.GONE);
            }
            btnObserve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appContext2 != null) {
                        CommonMethods.playButtonClickSound(appContext2, 1);
                    }
                    midJoinDialog.dismiss();
                    // On removal, observing is not possible, so the OK button clears the cards and
                    // resets the game just like Leave does.
                    if (flag.equalsIgnoreCase("MidJoinRemove")) {
                        CommonMethods.createGoogleAnalyticsEvent(appContext2, "PT_MJ_SYCJTGN_popup_ok", "PT_MJ_SYCJTGN_popup_ok", "PT_MJ_SYCJTGN_popup_ok", null);
                        resetCardLayout();
                        resetGame2();
                    } else if (msg.contains("Cannot join this round")) {
                        CommonMethods.createGoogleAnalyticsEvent(appContext2, "PT_MJ_CJTAX174_popup_stay", "PT_MJ_CJTAX174_popup_stay", "PT_MJ_CJTAX174_popup_stay", null);
                    } else {
                        CommonMethods.createGoogleAnalyticsEvent(appContext2, "PT_MJ_popup_stay", "PT_MJ_popup_stay", "PT_MJ_popup_stay", null);
                    }
                }
            });

            btnLeave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appContext2 != null) {
                        CommonMethods.playButtonClickSound(appContext2, 1);
                    }
                    midJoinDialog.dismiss();
                    // Card layout is reset before the game state, the same order as the removal
                    // path above.
                    resetCardLayout();
                    resetGame2();
                    if (msg.contains("Cannot join this round")) {
                        CommonMethods.createGoogleAnalyticsEvent(appContext2, "PT_MJ_CJTAX174_popup_close", "PT_MJ_CJTAX174_popup_close", "PT_MJ_CJTAX174_popup_close", null);
                    } else {
                        CommonMethods.createGoogleAnalyticsEvent(appContext2, "PT_MJ_popup_Leave", "PT_MJ_popup_Leave", "PT_MJ_popup_Leave", null);
                    }
                }
            });
            // Own try so a failure to show the dialog is logged apart from failures in building
            // it.
            try {
                showDialog2(midJoinDialog);
            } catch (Exception e1) {
                CommonMethods.displayStackTrace(e1);
            }
        } catch (Exception | OutOfMemoryError e) {
            CommonMethods.displayStackTrace(e);
        }
    }

}
