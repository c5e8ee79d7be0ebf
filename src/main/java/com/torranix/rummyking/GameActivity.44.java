package com.torranix.rummyking;

import static com.torranix.rummyking.common.CommonMethods.applyImmersiveModeAndShowDialog;
import static com.torranix.rummyking.common.CommonMethods.displayStackTrace;
import static com.torranix.rummyking.common.CommonMethods.inMobiconfrimationDialog;
import static com.torranix.rummyking.common.CommonMethods.playButtonClickSound;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.DataObject;
import com.torranix.rummyking.common.FrequentlyUsedUtils;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.common.TableChat;
import com.torranix.rummyking.model.GameSession;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,
        DialogInterface.OnDismissListener {

    public static Dialog activeDialog;
    protected static Dialog chatDialog;
    public static Dialog exitDialog3;
    public static Dialog exitDialog;
    public static Dialog loadingDialog;
    public static Context appContext2;

    static Dialog alertDialog;
    protected static ArrayList<TableChat> chatMessages2;
    public static ArrayList<GameObject> gameObjects;
    static ArrayList<DataObject> giftList;
    static ArrayList<String> droppedPlayers;
    static ArrayList<String> chatHistory;
    static GameSession gameState;
    static ImageView[] cardViews;
    static LinkedList<String> messageHistory;
    static Button addPlayerButton;
    static ChannelFuture channelFuture;
    static Dialog gameDialog;
    static Dialog confirmDialog2;
    static Handler uiHandler;
    static ImageView deckImage;
    static ImageView avatarImage;
    public static ImageView actionImage;
    static ImageView headerImage;
    static ImageView bottomImage;
    static ImageView animationView;
    static Dialog giftDialog;
    static ImageView giftSeatTwoIcon;
    static ImageView giftSeatThreeIcon;
    static ImageView giftSeatFourIcon;
    static ImageView giftSeatFiveIcon;
    static ImageView giftSeatOneIcon;
    static ImageView bonusIcon;
    public static Button actionButton;
    static boolean isBusy;
    static String jokerCount2;
    static String playerId = "";
    static RelativeLayout rootLayout2;
    static RelativeLayout overlayLayout;
    static String localPlayerName;
    static RoomState rulesHolder;
    public static String localPlayerName2;
    static ImageView cardImage2;
    static CountDownTimer turnTimer;
    private static Button startGameButton;
    public static boolean isExiting;
    static ImageView closeIcon;
    static RelativeLayout deckOverlay;
    static Runnable pendingTask;
    static ImageView logoImage;
    private static Dialog loadingDialog3;
    private static int[] cardIds;
    private static CountDownTimer autoCloseTimer;
    static ArrayList<GameObject> players;
    static TextView statusText3;
    static TextView statusText4;
    static TextView statusText6;
    private static RelativeLayout bottomPanelLayout;
    private static RelativeLayout tableLayout;
    private static RelativeLayout actionLayout;
    private static RelativeLayout actionLayout2;
    static ProgressBar seat1Timer;
    static ProgressBar seat2Timer;
    static ProgressBar seat3Timer;
    static ProgressBar seat4Timer;
    static ProgressBar seat5Timer;
    static ProgressBar seat6Timer;
    static ScheduledFuture<?> scheduledTask;
    static ScheduledExecutorService scheduler;
    static ImageView centerImage;
    static String[] giftTypeNames;
    static String lastAction;
    static boolean isClosing;
    static boolean isClosing2;
    static boolean dialogShown2;
    static boolean tableActive;
    static boolean isGameOver;
    static int currentSeat = 0;
    public static boolean isPending;
    public static boolean ftueEnabled;
    static int retryCount;


    static boolean isDataReady;
    static TextView dealLabelOne;
    static TextView dealLabelTwo;
    static TextView dealLabelThree;
    static TextView dealLabelFour;
    static TextView dealLabelFive;
    static TextView dealLabelSix;
    private static String chatCache;


    /**
     * Shows a tip bubble pinned to the top right, three quarters of the screen wide, placed just
     * below the header, and closes it by itself after 5000 ms. The context must be an Activity,
     * because it is cast to one to read the display size.
     */
    public void showTemporaryPopup(final Context context, String message) {

        try {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_tipinfo_bubble);
            dialog.getWindow().setBackgroundDrawableResource(
                    R.color.transparent);
            dialog.setCanceledOnTouchOutside(true);

            dialog.setCancelable(true);

            int devicewidth = ((Activity) context).getWindowManager()
                    .getDefaultDisplay().getWidth();
            int deviceheight = ((Activity) context).getWindowManager()
                    .getDefaultDisplay().getHeight();

            RelativeLayout content = (RelativeLayout) dialog.findViewById(R.id.popupaddcash);
            content.setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.lblheader)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.otherlarge));
            ((TextView) dialog.findViewById(R.id.txtAddcash)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.othermedium));
            dialog.getWindow().setBackgroundDrawableResource(
                    R.color.transparent);

            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.gravity = Gravity.RIGHT | Gravity.TOP;

            wmlp.width = (int) (devicewidth * 0.75F);
            // Offsetting by the header height keeps the bubble from covering the header; if the
            // header has not been laid out yet its height is 0 and the bubble sits at the very
            // top.
            wmlp.y = headerImage.getHeight();

            try {
                applyImmersiveModeAndShowDialog(dialog, context);
            } catch (Exception | OutOfMemoryError e) {
                 displayStackTrace(e);
            }

            final Handler handler = new Handler();
            // The dismiss runs even if the user already closed the bubble; any exception from that
            // is caught and logged.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        dialog.dismiss();
                    } catch (Exception | OutOfMemoryError e) {
                         displayStackTrace(e);
                    }
                }
            }, 5000);
        } catch (Exception | OutOfMemoryError e) {
             displayStackTrace(e);
        }
    }


    /**
     * Builds a new switch-table confirmation each time, dismissing any earlier one first so only
     * one exit dialog is tracked in the static field.
     */
    protected void showSwitchTableDialog(final Context context) {


        if (context != null) {
            try {
                // Both flags begin false on every show: the checkbox starts unticked and the table
                // counts as not exiting until Yes is pressed.
                isExiting = false;
                isPending = false;
                if (overlayLayout != null) {

                    if (overlayLayout.getVisibility() == View.VISIBLE)
                        overlayLayout.setVisibility(View.GONE);
                }
                if (exitDialog != null) {
                    if (exitDialog.isShowing())
                        exitDialog.dismiss();
                }

                exitDialog = new Dialog(context);
                exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                exitDialog.setContentView(R.layout.exit_confirmation);
                exitDialog.getWindow().setBackgroundDrawableResource(
                        R.color.transparent);


                exitDialog.getWindow().setGravity(Gravity.CENTER);
                exitDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);

                exitDialog.setCanceledOnTouchOutside(false);

                // Swallow every key, back included, while the dialog is open
                exitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        return true;
                    }
                });


                TextView exitMessage = ((TextView) exitDialog
                        .findViewById(R.id.exit_messsage));

                exitMessage.setText(context.getResources().getString(
                        R.string.regSwitchTableConfirmMsg));


                final TextView doNotShowAgain = (TextView) exitDialog.findViewById(R.id.txt_doNotShowAgain);
                final Button yesBtn = ((Button) exitDialog.findViewById(R.id.yes_button));


                yesBtn.setText(context.getResources().getString(
                        R.string.textSwitchTable));

                doNotShowAgain.setText(context.getResources().getString(R.string.textdonotshowme));
                doNotShowAgain.setVisibility(View.VISIBLE);
                final ImageView checkedMark = ((ImageView) exitDialog.findViewById(R.id.exit_iam));


                final ImageView exitButton = ((ImageView) exitDialog
                        .findViewById(R.id.undo_btn));
                exitButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playButtonClickSound(context, 1);
                        exitDialog.dismiss();
                        isExiting = false;

                    }
                });
                checkedMark.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context != null)
                            playButtonClickSound(context, 1);

                        // isPending holds the "do not show again" checkbox state; each tap flips
                        // it and swaps the image to match.
                        if (isPending) {
                            checkedMark.setImageResource(R.drawable.new_checkbox);
                            isPending = false;

                        } else {
                            isPending = true;
                            checkedMark.setImageResource(R.drawable.new_checkbox_selected);
                        }
                    }
                });

                doNotShowAgain.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context != null)
                            playButtonClickSound(context, 1);


                        // Tapping the label behaves exactly like tapping the checkbox, so the two
                        // can never disagree.
                        checkedMark.performClick();

                    }
                });


                yesBtn.setBackgroundResource(R.drawable.new_red_button);

                yesBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (context != null)
                            playButtonClickSound(context, 1);

                        try {
                            CommonMethods.createGoogleAnalyticsEvent(context, "switch_table_yes", "switch_table_yes",
                                    "switch_table_yes", null);
                        } catch (Exception e) {

                            displayStackTrace(e);
                        }
                        exitDialog.dismiss();


                        try {
                            if (overlayLayout != null) {

                                if (overlayLayout.getVisibility() == View.VISIBLE) {
                                    overlayLayout.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {

                            displayStackTrace(e);
                        }

                        // The checkbox choice is saved as the string "true" or "false" under
                        // "isswitchTable" before leaving, so it is stored even if the leave step
                        // then fails.
                        SharedPreferences prefs2 = MyApplication.getAppContext().getSharedPreferences("showLobbyAlertOrNot", 0);
                        if (isPending) {
                            prefs2.edit().putString("isswitchTable", "true").commit();
                        } else {
                            prefs2.edit().putString("isswitchTable", "false").commit();
                        }
                        // isExiting is set before leaveTable2, which clears it again only when the
                        // network is unavailable.
                        isExiting = true;
                        leaveTable2("");

                    }
                });

                final Button noBtn = ((Button) exitDialog.findViewById(R.id.later_button));
                noBtn.setText(context.getResources().getString(R.string.laterName));
                noBtn.setBackgroundResource(2131231627);


                noBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (context != null)
                            playButtonClickSound(context, 1);
                        try {
                            CommonMethods.createGoogleAnalyticsEvent(context, "switch_table_No", "switch_table_No",
                                    "switch_table_No", null);
                        } catch (Exception e) {

                            displayStackTrace(e);
                        }

                        exitDialog.dismiss();
                        isExiting = false;

                        try {
                            if (overlayLayout != null) {

                                if (overlayLayout.getVisibility() == View.VISIBLE) {
                                    overlayLayout.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {

                            displayStackTrace(e);
                        }
                        return;

                    }
                });

                showDialog2(exitDialog);
            } catch (OutOfMemoryError e) {

                displayStackTrace(e);
            } catch (Exception e) {

                displayStackTrace(e);

            }
        }
    }

    /**
     * Opens a full-screen gift picker for one seat, replacing any gift dialog that is already
     * open. The context must be an Activity, since it is cast to read the screen size.
     */
    public Dialog showGiftDialog(final Context context, final String seat) {

        if (giftDialog != null) {
            if (giftDialog.isShowing()) {
                giftDialog.dismiss();
            }
        }
        giftDialog = new Dialog(context);
        try {
            giftDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            giftDialog.setContentView(R.layout.gift_dialog);
            giftDialog.setCanceledOnTouchOutside(false);

            final Activity activity = (Activity) context;
            int height = activity.getWindowManager().getDefaultDisplay().getHeight();
            int width = activity.getWindowManager().getDefaultDisplay().getWidth();
            giftDialog.getWindow().setLayout(width, height);
            giftDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            giftDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

            // This overrides the false set a few lines earlier, so touching outside the dialog
            // does close it.
            giftDialog.setCanceledOnTouchOutside(true);
            GridView gift_container = (GridView) giftDialog.findViewById(R.id.gift_container);

            RelativeLayout mainView2 = (RelativeLayout) giftDialog.findViewById(R.id.mainView);
            final LinearLayout sendAll = (LinearLayout) giftDialog.findViewById(R.id.all_panel);
            RelativeLayout rightLayout = (RelativeLayout) giftDialog.findViewById(R.id.right_layout);
            HorizontalScrollView heScroll = (HorizontalScrollView) giftDialog.findViewById(R.id.horizontalScrollView1);
            LinearLayout hewhorizontalPanel = (LinearLayout) giftDialog.findViewById(R.id.he_w_panel);

            final ImageView sendAllIcon2 = (ImageView) giftDialog.findViewById(R.id.sendAll_Icon2);
            final SharedPreferences prefs = appContext2.getSharedPreferences(
                    "gifts_sendAll_pref", 0);
            // The "send all" toggle is kept in preferences so it carries over between dialogs; the
            // static field mirrors the stored value.
            isDataReady = prefs.getBoolean("sendAll", false);

            if (isDataReady) {
                sendAllIcon2.setBackgroundResource(2131230965);
            } else {
                sendAllIcon2.setBackgroundResource(2131230964);
            }

            // The empty handler absorbs taps on the right panel so they do not reach mainView,
            // which dismisses the dialog.
            rightLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            sendAll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (context != null)
                        playButtonClickSound(context, 1);

                    if (isDataReady) {
                        isDataReady = false;
                    } else {
                        isDataReady = true;
                    }
                    prefs.edit().putBoolean("sendAll", isDataReady).commit();
                    if (isDataReady) {

                        sendAllIcon2.setBackgroundResource(2131230965);
                    } else {
                        sendAllIcon2.setBackgroundResource(2131230964);
                    }
                }
            });

            sendAllIcon2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendAll.performClick();
                }
            });

            mainView2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (giftDialog != null) {
                        if (giftDialog.isShowing()) {
                            giftDialog.dismiss();
                        }
                    }
                }
            });

            // The frequency-sorted order is used when one is available; otherwise the existing
            // gift order is kept.
            ArrayList<DataObject> freqEmoticonsList = FrequentlyUsedUtils.getSortedList(giftList);
            if (freqEmoticonsList != null) {
                giftList = freqEmoticonsList;
            }

            for (int i = 0; i < giftList.size(); i++) {

                ViewGroup item = (ViewGroup) LayoutInflater.from(context).inflate(
                        R.layout.gift_dialog_he_w_item, null);
                ImageView giftImage = (ImageView) item.findViewById(R.id.lbl_chip);
                ImageView frameImage = (ImageView) item.findViewById(R.id.lbl_chipframe);
                TextView giftvalue = (TextView) item.findViewById(R.id.txtgiftvalue);
                String itemName = giftList.get(i).getGiftName();
                final String giftAmount = giftList.get(i).getGiftAmount();
                // Amounts are shown as whole numbers, so "25.0" shows as 25 and fractions are cut
                // off. An empty amount is shown as empty, and a null amount shows as "null".
                if (giftAmount != null && !"".equalsIgnoreCase(giftAmount))
                    giftvalue.setText(((int) Double.parseDouble(giftAmount)) + "");
                else {
                    giftvalue.setText(giftAmount + "");
                }
                final String itemId = giftList.get(i).getItemId();
                giftImage.setImageResource(getDrawableId(itemName));
                hewhorizontalPanel.addView(item);
                giftImage.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (appContext2 != null)
                            playButtonClickSound(appContext2, 1);
                        sendToSeat(seat, itemId, giftAmount);
                    }
                });

            }


            final RelativeLayout giftlistLayout = (RelativeLayout) giftDialog.findViewById(R.id.giftlist);
            BaseAdapter adapter = new GiftAdapter(
                    getApplicationContext(), seat);
            gift_container.setAdapter(adapter);
            gift_container.setSelector(new ColorDrawable(0));
            applyImmersiveModeAndShowDialog(giftDialog, context, R.style.DialogBottomAnimation);
        } catch (Exception e) {
             displayStackTrace(e);

        }

        return giftDialog;
    }

    /**
     * Any failure while hiding the icon is ignored without logging.
     */
    public void hideBonusIcon() {
        try {
            if (bonusIcon != null)
                bonusIcon.setVisibility(View.GONE);
        } catch (Exception | OutOfMemoryError e) {

        }
    }

    /**
     * Shows the start controls only to the player whose name matches the local player; everyone
     * else sees who will start. The comparison ignores case and the name must not be null.
     */
    public void updateTurnState(String playerName) {
        AppDataContainer.getInstance().setUserEligibleToJoinPTGame(true);
        if (playerName.equalsIgnoreCase(localPlayerName2)) {


            // The start button is created on first use, so it is null until this player is first
            // asked to start.
            if (startGameButton == null) {
                addStartGameButton(actionLayout2);
            }

            startGameButton.setVisibility(View.VISIBLE);
            statusText6.setVisibility(View.INVISIBLE);
            addPlayerButton.setVisibility(View.VISIBLE);


            actionImage.setVisibility(View.INVISIBLE);
        } else {
            statusText6.setText(playerName + " will start the game ");


            if (startGameButton != null) {

                startGameButton.setVisibility(View.GONE);
            }

            statusText6.setVisibility(View.VISIBLE);
        }
        try {
            // Seat views are reset on both branches; a failure there is logged and does not undo
            // the visibility changes made above.
            resetSeatViews(0);
        }catch (Exception e) {
            displayStackTrace(e);
        }
    }

    /**
     * Tears down everything tied to the current table: server channel, scheduled work, timers,
     * seat views, chat, invites and dialogs, then hands off to leaveTable. All of it runs only
     * while the network is available.
     */
    protected void leaveTable2(final String src) {
        try {

            if (isNetworkAvailable()) {

                resetFtueState();

                resetCardLayout();
                ftueEnabled = false;
                isClosing2 = true;

                tableActive = false;

                if (channelFuture != null && channelFuture.getChannel().isConnected()) {
                    // Tells the server this player is closing before the channel is torn down
                    // below; only sent while the channel is still connected, so a dropped
                    // connection skips straight to cleanup.
                    sendMessage("close#" + playerId, channelFuture, "closeChannelAndSwitchTable");
                }

                try {
                    // The half-second pause on the calling thread gives the close message a chance
                    // to go out before the channel is cancelled and closed a few lines later;
                    // removing it may close the channel with the message still unsent.
                    Thread.sleep(500);
                } catch (Exception e) {
                    displayStackTrace(e);
                }

                // The future is cleared after closing so later checks of channelFuture see no
                // table connection and do not send on a closed channel.
                if (channelFuture != null) {
                    channelFuture.cancel();
                    channelFuture.getChannel().close();
                    channelFuture = null;

                }
                if (scheduledTask != null) {
                    scheduledTask.cancel(false);

                    scheduledTask = null;

                }

                pendingTask = null;
                // shutdownNow stops any queued periodic work, and the field is cleared so a new
                // table gets a fresh scheduler rather than a terminated one.
                if (scheduler != null) {

                    scheduler.shutdownNow();
                }
                scheduler = null;

                if (turnTimer != null) {
                    turnTimer.cancel();
                }

                tableActive = false;

                isBusy = false;

                resetTableViews();

                resetGameViews();


                dealLabelOne.setText("");
                dealLabelThree.setText("");
                dealLabelTwo.setText("");
                dealLabelFour.setText("");
                dealLabelFive.setText("");
                dealLabelSix.setText("");

                dealLabelOne.setBackgroundResource(0);
                dealLabelThree.setBackgroundResource(0);
                dealLabelTwo.setBackgroundResource(0);
                dealLabelFour.setBackgroundResource(0);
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

                giftSeatOneIcon.setVisibility(View.INVISIBLE);
                giftSeatTwoIcon.setVisibility(View.INVISIBLE);
                giftSeatThreeIcon.setVisibility(View.INVISIBLE);
                giftSeatFourIcon.setVisibility(View.INVISIBLE);
                giftSeatFiveIcon.setVisibility(View.INVISIBLE);


                if (statusText3 != null)
                    statusText3.setText("");

                tableActive = false;


                if (turnTimer != null) {
                    turnTimer.cancel();
                }
                if (alertDialog != null) {
                    alertDialog.cancel();
                }

                animationView.setVisibility(View.INVISIBLE);
                bottomImage.setVisibility(View.INVISIBLE);
                if (scheduledTask != null) {
                    scheduledTask.cancel(false);
                    scheduledTask = null;
                }
                if (chatDialog != null) {

                    if (chatDialog.isShowing()) {
                        chatDialog.dismiss();
                    }
                }


                // Clearing and then replacing the list empties it for any holder of the old
                // reference and also gives the next table a new list; a null or empty list is left
                // as it is.
                if (chatMessages2 != null && chatMessages2.size() > 0) {
                    chatMessages2.clear();
                    chatMessages2 = new ArrayList<TableChat>();
                }

                if (chatCache != null && chatCache.length() > 0) {
                    chatCache = "";


                }

                // Same clear-then-replace as the chat list, so stale game objects from this table
                // cannot be read by code that kept the old reference.
                if (gameObjects != null && gameObjects.size() > 0) {
                    gameObjects.clear();
                    gameObjects = new ArrayList<GameObject>();
                }


                try {
                    if (inMobiconfrimationDialog != null) {
                        if (inMobiconfrimationDialog.isShowing()) {
                            inMobiconfrimationDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    displayStackTrace(e);
                }


                tableLayout.setVisibility(View.INVISIBLE);


                MyApplication.invitelist.clear();


                LoginActivity.inviteTableId = "";
                LoginActivity.inviteGameType = "";
                LoginActivity.inviteSenderName = "";
                LoginActivity.inviteEntryFee = "";


                resetChatPanel("");


                // Dropping the card views means a new table must build them again rather than
                // reuse views from this layout.
                cardViews = null;

                isGameOver = false;
                lastAction = "";
                players = new ArrayList<GameObject>();
                setPlayerName("");


                if (autoCloseTimer != null) {
                    autoCloseTimer.cancel();
                }

                resetTableViews2();


                // Every pending invitation value is removed, matching the cleared invite list and
                // the blanked invite fields above.
                SharedPreferences prefs = appContext2.getSharedPreferences("invitationPreferences", 0);
                prefs.edit().clear().commit();


                pendingTask = null;
                scheduler = null;

                if (deckOverlay != null && deckOverlay.getVisibility() == View.VISIBLE)
                    deckOverlay.setVisibility(View.GONE);
                if (actionButton != null)
                    actionButton.setVisibility(View.GONE);


                // An empty source is the switch-table path and leaves with "switchTable";
                // "GTCollect" is passed through unchanged; any other source resets local state but
                // calls leaveTable with nothing.
                if ("".equalsIgnoreCase(src)) {
                    leaveTable("switchTable");
                } else if ("GTCollect".equalsIgnoreCase(src)) {
                    leaveTable("GTCollect");
                }


            } // if(isNetworkAvailable())
            else {

                // With no network nothing is torn down and the exit flag is cleared, so the player
                // stays at the table and can try again.
                isExiting = false;

            }


        } catch (OutOfMemoryError e) {
             displayStackTrace(e);
        } catch (Exception e) {
             displayStackTrace(e);
        }

    }


}
