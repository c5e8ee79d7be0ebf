package com.torranix.rummyking;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.facebook.b0;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.DataObject;
import com.torranix.rummyking.common.FrequentlyUsedUtils;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.TableChat;
import com.torranix.rummyking.ui.GameSession;
import com.torranix.rummyking.ui.MessageBanner;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {
    static ImageView firstSeatImage;
    static ImageView secondSeatImage;
    static float cardOffsetX;
    static ImageView seat1Avatar;
    static float cardOffsetY;
    static TextView infoText;
    static long lastClickTime;
    static TextView tableIdText;
    static float cardWidth;
    static TableLayout scoreTable;
    static float cardHeight;
    static MessageBanner currentBanner;
    static float screenDensity;
    static float scaleFactor;
    static CountDownTimer turnTimer;
    static TextView timerText;
    static CountDownTimer roundTimer;
    static PopupWindow popupWindow;
    static CountDownTimer cardDealTimer;
    static TextView statusText3;
    static boolean isDropped;
    static ImageView[] cardViews;
    static int entryAmount;
    static Dialog leaveDialog;
    public static RelativeLayout rootLayout;
    public static GameActivity instance;
    static ImageView jokerImage;
    public static View waitView;
    static ProgressBar seat1Timer;
    static ImageView animationView;
    static Dialog alertDialog;
    static RelativeLayout discardLayout;
    static GameSession gameSession;
    static boolean isBusy;
    static ImageView avatarImage;
    static TextView dealLabelOne;
    static RelativeLayout cardsLayout;
    static ImageView deckImage;
    private static Dialog progressDialog;
    static TextView bonusLabelView;
    static ImageView bottomImage;
    static TextView bonusTextView;
    static TextView statusText5;
    static RelativeLayout playerLayout;
    static TextView dealLabelFive;
    static TextView dealLabelSix;
    static Dialog goldGameDialog;
    static Button sortButton;
    static int roundNumber;
    static TextView messageText2;
    static ArrayList<DataObject> chatDataObjects;
    static GameComponent firstComponent;
    static TextView subMessageText;
    static boolean isClosing2;
    public static RelativeLayout balanceBadge;
    static ChannelFuture channelFuture;
    public static Context appContext;
    protected static Dialog chatDialog;
    static ScheduledExecutorService scheduler;
    protected static ChatAdapter chatAdapter;
    static ImageView closedDeckImage;
    static ScheduledFuture<?> scheduledTask;
    static GameComponent secondComponent;
    protected static RelativeLayout chatListLayout;
    static ImageView dropButton;
    static Runnable pendingTask;
    static b0 facebookHandler;
    static ArrayList<String> groupOneCards = new ArrayList<>();
    static ArrayList<String> groupTwoCards = new ArrayList<>();
    static ArrayList<String> groupThreeCards = new ArrayList<>();
    static ArrayList<String> groupFourCards = new ArrayList<>();
    static ArrayList<String> groupFiveCards = new ArrayList<>();
    static String lastMessage = "";
    static String gameType;
    static String localPlayerName;
    public static String balanceAmount;
    public static String gameType2;
    static ArrayList<GameObject> players;
    public static String localPlayerName2;
    static String selectedTag;
    static String lastCardTag;
    static boolean tableActive;
    public static String gameMode2;
    static String userId;
    static String gameMode;
    static String dialogText;
    static boolean isClosing;
    static String lastBet;
    static int pageIndex;
    private static boolean chatOpened;
    static int discardCount;
    static ImageView chatIcon;
    protected static ArrayList<TableChat> chatMessages2;
    private static String chatCache;
    public static boolean useGameCards;

    @SuppressWarnings("deprecation")
    public static void showGameEndDialog(final Context context, String message, String type) {
        try {
            if (roundTimer != null) {
                roundTimer.cancel();
            }
            if (messageText2 != null)
                messageText2.setText("");
            if (subMessageText != null)
                subMessageText.setText("");

            // The balance check and auto-rematch countdown apply only when gameMode is empty and
            // the game is either a two-player best-of-3 or any best-of-2; && binds tighter than
            // ||, so bestof2 qualifies regardless of gameType2.
            if ("".equalsIgnoreCase(gameMode)
                    && ("2".equalsIgnoreCase(gameType2)
                    && "bestof3".equalsIgnoreCase(gameType)
                    || "bestof2".equalsIgnoreCase(gameType))) {

                SharedPreferences pref = appContext.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
                Map<String, ?> keys = pref.getAll();
                String str_balanceAmount = "";
                int key_size = keys.size();
                // Every pass reads the same key, so the result is one read of "coins" or
                // "playchips"; with no stored keys the loop does not run and the string stays
                // empty, which makes the parse fail.
                for (int i = 0; i < key_size; i++) {
                    if (useGameCards) {
                        str_balanceAmount = pref.getString("coins", "");
                    } else {
                        str_balanceAmount = pref.getString("playchips", "");
                    }
                }
                int balanceAmount2 = 0;
                int myAmount;
                try {
                    // If either parse fails, myAmount becomes 0 while balanceAmount2 keeps
                    // whatever was parsed before the failure, so the balance check below then
                    // passes whenever that value is non-negative.
                    balanceAmount2 = (int) Double.parseDouble(str_balanceAmount);
                    myAmount = (int) Double.parseDouble(balanceAmount);
                } catch (Exception e) {
                    CommonMethods.displayStackTrace(e);
                    myAmount = 0;
                }

                // The countdown and rematch prompt appear only when the stored balance covers the
                // amount shown for this game; otherwise flow falls through to the report or error
                // dialog below.
                if (balanceAmount2 >= myAmount) {
                    //11 sec
                    cardDealTimer = new CountDownTimer(1000 * 11, 1000) {
                        public void onTick(long millisUntilFinished) {
                            if (appContext != null) {
                                // Converts remaining milliseconds to whole seconds within a
                                // minute, e.g. 10999 ms gives 10.999 % 60 = 10.999, truncated to
                                // 10.
                                int time = (int) (millisUntilFinished / 1000.0 % 60.0);
                                dialogText = appContext.getResources().getString(R.string.game_end_timer_message) + " " + time + " " + appContext.getResources().getString(R.string.seconds);
                            }
                            if (timerText != null) {
                                timerText.setVisibility(View.VISIBLE);
                                timerText.setText("" + dialogText);
                            }
                        }

                        public void onFinish() {
                            // When the countdown ends and the player has not already started
                            // closing, it tears down the connection, scheduler and turn timer and
                            // clears the seat labels before offering the next step.
                            if (!isClosing) {
                                if (timerText != null)
                                    timerText.setText("");
                                if (alertDialog != null)
                                    alertDialog.cancel();
                                // Set before the channel is closed so other code can tell that
                                // this close was started here.
                                isClosing2 = true;
                                if (channelFuture != null) {
                                    channelFuture.cancel();
                                    channelFuture.getChannel().close();
                                    channelFuture = null;
                                }
                                if (scheduledTask != null) {
                                    // Passing false lets a task that is already running finish;
                                    // only future runs are stopped.
                                    scheduledTask.cancel(false);
                                    scheduledTask = null;
                                }
                                pendingTask = null;
                                if (scheduler != null)
                                    scheduler.shutdownNow();
                                scheduler = null;
                                if (turnTimer != null)
                                    turnTimer.cancel();
                                tableActive = isBusy = false;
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
                                if (statusText3 != null)
                                    statusText3.setText("");
                                tableActive = false;
                                if (turnTimer != null)
                                    turnTimer.cancel();
                                if (alertDialog != null)
                                    alertDialog.cancel();
                                animationView.setVisibility(View.INVISIBLE);
                                bottomImage.setVisibility(View.INVISIBLE);
                                if (scheduledTask != null) {
                                    scheduledTask.cancel(false);
                                    scheduledTask = null;
                                }

                                pendingTask = null;
                                scheduler = null;

                                //If Gold Game Session Expired Dialog is Showing Don't Show Rematch Dialog
                                if (goldGameDialog == null || !goldGameDialog.isShowing()) {
                                    // The chip balance check is skipped while the gold session
                                    // expired dialog is visible, so two prompts are never stacked.
                                    checkChipsBalance();
                                }

                                // An open winner dialog is replaced by the winner share dialog,
                                // built with the current page index and mode.
                                if (CommonMethods.winnerdialog != null && CommonMethods.winnerdialog.isShowing()) {
                                    CommonMethods.winnerdialog.dismiss();
                                    CommonMethods.displayWinnershareDialog(appContext, instance, "game", "" + pageIndex, gameMode2, userId);
                                }
                            }
                        }
                    }.start();

                    // After the loop, lastBet holds the name of the last player in the list whose
                    // name differs from the local player; if there is none, the previous value is
                    // kept.
                    for (int i = 0; i < players.size(); i++) {
                        GameObject player = players.get(i);
                        if (!player.getPlayername().equalsIgnoreCase(localPlayerName2))
                            lastBet = player.getPlayername();
                    }
                    // A type containing "eliminated" gets the left-table prompt; otherwise the
                    // rematch prompt names the entry amount in Coins or Chips depending on
                    // useGameCards.
                    if (type.contains("eliminated")) {
                        showRematchDialog(appContext.getResources().getString(R.string.left_table_message) + " " + lastBet + "?", "");
                    } else if (useGameCards) {
                        showRematchDialog(appContext.getResources().getString(R.string.user_welcome_message) + " " + CommonMethods.getUpdatedAmount(entryAmount + "") + " Coins." + appContext.getResources().getString(R.string.rematch_game) + " " + lastBet + "?", "");
                    } else {
                        showRematchDialog(appContext.getResources().getString(R.string.user_welcome_message) + " " + CommonMethods.getUpdatedAmount(entryAmount + "") + " Chips." + appContext.getResources().getString(R.string.rematch_game) + " " + lastBet + "?", "");
                    }
                    // Returning here means the report and error dialogs below are never shown on
                    // the rematch path.
                    return;
                } //End of the Current balance/value
            }

            if (message.equalsIgnoreCase(appContext.getResources().getString(R.string.game_report))) {
                // The surprise bonus is stored in a preference file whose name ends with the
                // current user's code.
                String sb = appContext.getSharedPreferences("SURPRISE_BONUS_DETAILS" + LoginActivity.userDetails.get("usercode"), Context.MODE_PRIVATE).getString("surprise_bonus", "");
                SharedPreferences otpDetails = appContext.getSharedPreferences("OTP_DATA", Context.MODE_PRIVATE);
                boolean mnvReceived = otpDetails.getBoolean("mnvreceived", false);
                String mnvBonusCode = otpDetails.getString("mobileverbonuscode", "");
                // The mobile verification popup takes priority over the surprise bonus; a bonus
                // code of "NA" means there is nothing to show.
                if (mnvReceived && !"NA".equalsIgnoreCase(mnvBonusCode)) {
                    CommonMethods.autoDisplayMobileVerificationPopup(instance, "gamemnv");
                } else if (sb != null && sb.length() > 1) {

                    CommonMethods.createSurpriseBonusDialog(instance, rootLayout, "game");
                    if(useGameCards)
                        CommonMethods.createGoogleAnalyticsEvent(appContext, "Gold_SB_RW", "Gold_SB_RW", "Gold_SB_RW", null);
                }
                else {
                    showErrorDialog(message);
                }
            } else {
                showErrorDialog(message);
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Hides the wait view; it is skipped when the view was never set.
     */
    public static void hideWaitView() {
        if (waitView != null) {
            waitView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the balance badge if it exists.
     */
    public static void showOverlay() {
        if (balanceBadge != null) {
            balanceBadge.setVisibility(View.VISIBLE);
        }
    }

    // True when the dragged card overlaps the upper half of the drop button.
    private static boolean isOverDropZone(View v) {
        boolean isOverDrop = false;
        try {
            // The drop zone is checked only when the hand holds 15 cards, or 14 cards when the two
            // local player names match; any other hand size never counts as a drop.
            if ((localPlayerName2.equalsIgnoreCase(localPlayerName) && cardViews.length == 14) || cardViews.length == 15) {
                selectedTag = (String) v.getTag();
                roundNumber = v.getId();

                Rect rect1 = new Rect();
                dropButton.getGlobalVisibleRect(rect1);
                int rectBottom = rect1.bottom;
                int rectTop = rect1.top;
                // Shrinks the target to the upper half of the drop button, e.g. top 100 and bottom
                // 180 gives a new bottom of 140.
                rect1.bottom = rectTop + (rectBottom - rectTop) / 2;

                Rect rect2 = new Rect();
                avatarImage.getGlobalVisibleRect(rect2);
                if (Rect.intersects(rect1, rect2))
                    isOverDrop = true;
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
        return isOverDrop;
    }

    @SuppressWarnings("deprecation")
    public static void showChatDialog() {
        try {
            // Chat opens only while the discard layout is invisible; otherwise the call does
            // nothing.
            if (discardLayout.getVisibility() == View.INVISIBLE) {
                try {
                    // Any chat dialog still showing is dismissed before a new one is built, so at
                    // most one chat dialog is open.
                    if (chatDialog != null && chatDialog.isShowing())
                        chatDialog.dismiss();
                } catch (OutOfMemoryError e) {
                    CommonMethods.displayStackTrace(e);
                } catch (Exception e2) {
                    CommonMethods.displayStackTrace(e2);
                }
                chatDialog = new Dialog(appContext, android.R.style.Theme_NoTitleBar_Fullscreen);
                chatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                chatDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // The window resizes when the keyboard appears, and the keyboard stays hidden
                // until the text field is tapped.
                chatDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                chatDialog.setContentView(R.layout.chat_dialog);
                chatDialog.getWindow().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                int width = appContext.getResources().getDisplayMetrics().widthPixels;
                int height = appContext.getResources().getDisplayMetrics().heightPixels;
                chatDialog.getWindow().setLayout(width, height);
                chatDialog.getWindow().setBackgroundDrawableResource(R.color.transparent_background);
                chatDialog.setCanceledOnTouchOutside(true);

                final ListView freqUsedlist = (ListView) chatDialog.findViewById(R.id.chatlist);
                final ListView chatMsgList = (ListView) chatDialog.findViewById(R.id.chatmsgslist);
                final EditText chatText = (EditText) chatDialog.findViewById(R.id.editText1);
                // Restores text left unsent the last time the dialog was dismissed and puts the
                // cursor at its end.
                if(chatCache != null && chatCache.length() > 0) {
                    chatText.setText(chatCache);
                    chatText.setSelection(chatText.getText().length());
                }

                final RelativeLayout cancelLayout = (RelativeLayout) chatDialog.findViewById(R.id.cancelchat);
                final RelativeLayout closeLayout = (RelativeLayout) chatDialog.findViewById(R.id.canceldialog);
                chatListLayout = (RelativeLayout) chatDialog.findViewById(R.id.chat_listlayout);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The chat history panel takes a third of the screen width, to the right of the
                // cancel area.
                params.width = width / 3;
                params.addRule(RelativeLayout.RIGHT_OF, cancelLayout.getId());
                chatListLayout.setLayoutParams(params);

                int options = (EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                chatText.setHorizontallyScrolling(true);
                chatText.setImeOptions(options);
                // The visible-password variation together with no-suggestions turns off
                // autocorrect and suggestions in the chat field.
                chatText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                ArrayList<DataObject> list = FrequentlyUsedUtils.getSortedList(chatDataObjects);
                // The sorted list replaces the current one only when sorting returns a non-null
                // result.
                if (list != null)
                    chatDataObjects = list;

                FrequentlyUsedAdapter frequentAdapter = new FrequentlyUsedAdapter(appContext, R.layout.game_message_item, chatDataObjects, localPlayerName2);
                freqUsedlist.setAdapter(frequentAdapter);
                chatText.setCursorVisible(true);
                // populate chat history if there is any available
                if (chatMessages2 == null) {
                    // Created once and then kept, so the chat history survives the dialog being
                    // reopened.
                    chatMessages2 = new ArrayList<TableChat>();
                }

                chatAdapter = new ChatAdapter(appContext, chatMessages2, localPlayerName2, chatMsgList);
                chatMsgList.setAdapter(chatAdapter);
                // The history panel is shown only when at least one message exists.
                if (chatMessages2 != null && chatMessages2.size() > 0) {
                    chatListLayout.setVisibility(View.VISIBLE);
                } else
                    chatListLayout.setVisibility(View.GONE);

                InputFilter[] filters = new InputFilter[2];
                filters[0] = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Rejects any inserted text that is a substring of "~#", so a typed '~' or
                        // '#' is dropped; "#" is the field separator in the "chtxt#" message sent
                        // below.
                        if (source != null && "~#".contains("" + source)) {
                            return "";
                        }
                        return null;
                    }
                };
                // Caps chat input at 120 characters.
                filters[1] = new InputFilter.LengthFilter(120);

                if (chatAdapter != null) {
                    if (chatAdapter.getCount() == 0) {
                    } else
                        chatMsgList.setSelection(chatAdapter.getCount() - 1);
                }


                closeLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (chatDialog != null && chatDialog.isShowing())
                            chatDialog.dismiss();
                    }
                });

                chatText.setFilters(filters);
                final InputMethodManager imm = (InputMethodManager) appContext.getSystemService(INPUT_METHOD_SERVICE);
                chatText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    public void onFocusChange(View v, boolean hasFocus) {
                    }
                });
                chatText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        try {
                            // Sends on the IME Done action or on a hardware Enter key.
                            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                                InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(chatText.getWindowToken(), 0);

                                TableChat chat = new TableChat();
                                String text = chatText.getText().toString().trim();
                                // Collapses runs of whitespace to single spaces before sending,
                                // e.g. "hi   there" becomes "hi there".
                                text = text.replaceAll("\\s+", " ");
                                String txt = "chtxt#" + text;
                                // Empty or all-whitespace text is neither sent nor stored.
                                if (text != null && text.length() > 0) {
                                    sendMessage(txt, channelFuture, "");
                                    // The local history stores the trimmed text without whitespace
                                    // collapsed, so it can differ from what was sent.
                                    chat.setPlayerMsg(chatText.getText().toString().trim());
                                    chat.setPlayerName(localPlayerName2);
                                    chatMessages2.add(chat);
                                    chatText.setText("");

                                    //Clear the Chat Cache when user sends the message...
                                    if(chatCache != null && chatCache.length() > 0)
                                        chatCache = "";

                                    try {
                                        CommonMethods.createGoogleAnalyticsEvent(appContext, "Custom_chat_message_sent", "Custom_chat_message_sent", "Custom_chat_message_sent", null);
                                    } catch (Exception e) {
                                        CommonMethods.displayStackTrace(e);
                                    }
                                    try {
                                        // Any earlier banner is dismissed first so only one chat
                                        // bubble shows above the local seat.
                                        if (currentBanner != null)
                                            currentBanner.dismiss();
                                        currentBanner = new MessageBanner.Builder(appContext)
                                                .anchorView(seat1Avatar)
                                                .text(""+text)
                                                .gravity(Gravity.TOP)
                                                .dismissOnOutsideTouch(false)
                                                .dismissOnInsideTouch(true)
                                                .modal(true)
                                                .animated(false)
                                                .showArrow(true)
                                                .arrowDrawable(R.drawable.white_tag_actual)
                                                .backgroundColor(appContext.getResources().getColor(R.color.c3))
                                                .arrowColor(appContext.getResources().getColor(R.color.c3))
                                                .textColor(appContext.getResources().getColor(R.color.c4))
                                                .build();
                                        currentBanner.show();

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Dismisses the banner 4000 ms after it is shown;
                                                // this reads the static field when it runs, so a
                                                // newer banner may be the one dismissed.
                                                currentBanner.dismiss();
                                            }
                                        }, 4000);

                                    } catch (Exception e) {
                                        CommonMethods.displayStackTrace(e);
                                    }
                                    if (chatDialog != null && chatDialog.isShowing())
                                        chatDialog.dismiss();
                                }

                            }
                        } catch (OutOfMemoryError e) {
                            CommonMethods.displayStackTrace(e);
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                        // Returning false lets the default editor action still run after this
                        // handler.
                        return false;
                    }
                });

                chatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // On dismiss, non-blank text is kept in chatCache so it appears again the
                        // next time the dialog opens; blank text leaves the earlier cache
                        // unchanged.
                        if (chatText.getText().toString().trim() != null && !"".equalsIgnoreCase(chatText.getText().toString().trim()))
                            chatCache = chatText.getText().toString().trim();
                    }
                });// set the listener
                CommonMethods.applyImmersiveModeAndShowDialog(chatDialog, appContext, R.style.dialog_animation_fade);
            }
        } catch (OutOfMemoryError e) {
            CommonMethods.displayStackTrace(e);
        } catch (Exception e2) {
            CommonMethods.displayStackTrace(e2);
        }
    }
}
