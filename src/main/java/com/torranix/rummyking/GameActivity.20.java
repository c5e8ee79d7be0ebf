package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.b0;
import com.facebook.e0;
import com.facebook.g0;
import com.facebook.share.model.ShareLinkContent;
import com.torranix.rummyking.buddy.BuddyCommandBuilder;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.DataObject;
import com.torranix.rummyking.common.FrequentlyUsedUtils;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.MyApplication;
import java.util.ArrayList;
import java.util.regex.Pattern;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {

    static final String SEAT_ONE                 = "1";
    static final String SEAT_TWO                 = "2";
    static final String SEAT_THREE               = "3";
    static final String SEAT_FOUR                =  "4";
    static final String SEAT_FIVE                = "5";
    static final String SEAT_SIX                 = "6";
    private static final String APP                  = "yes";

    static ChannelFuture channelFuture;
    static boolean inviteSent;

    static ImageView[] cardImages;

    static Button addPlayerButton;
    private static Dialog  alertDialog;

    static ImageView                      actionButton7;
    static b0	                  fbHelper;
    static String                         userId;
    static String playerId = "";
    public static String              tableCode                 = "";

    public static String gameType2;

    static ArrayList<GameObject>          players;
    static RelativeLayout                 rootLayout2;
    public static RelativeLayout          rootLayout3;
    static ImageView                      handCardTwo;
    static ImageView                      handCardThree;
    static ImageView                      handCardFour;

    private static RelativeLayout         tableLayout;

    public static Dialog exitDialog3;

    static Dialog confirmDialog5;
    static ImageView                      actionImage;

    static ImageView                      handCardFive;

    static ImageView                      player6Image;
    static ImageView                      checkImage;

    static ProgressBar seat1Timer, seat2Timer;

    static ImageView                      seat1Avatar;

    static ImageView                      avatarImage3;
    static boolean isBusy;
    private static int reconnectAttempts;
    static Dialog loadingDialog3;

    static ImageView handCardSix;
    static ImageView cardImage2;

    static ImageView deckCardView;
    static ImageView appContext;

    static  ImageView deckImage2;

    static ImageView backgroundImage2;
    static String deviceId2;

    public static Context appContext2;
    public static int cardMarginTop;
    static int cardWidth2;
    static int cardPerSlotWidth;
    static int cardHeight;
    static ArrayList<DataObject> giftList;
    public static AnimationDrawable bonusAnimation;
    public static ImageView bonusIconLeft;
    private static RelativeLayout dealerLayout;
    public static ImageView bonusBackgroundView;
    public static TextView bonusCountView;
    public static RelativeLayout bonusContainerLayout;
    public static RelativeLayout bonusAnimLayout;
    private static RelativeLayout actionLayout;
    public static String gameMode2;
    private static Button startGameButton;
    static Boolean pendingFlag = GameActivity.dirtyFlag = Boolean.FALSE;
    public static String localPlayerName2;
    static String localPlayerName3;
    static String blockedPlayerName;
    public static boolean useGameCards;
    private static float giftRotation;
    private static float giftOffset;
    static  ImageView seat1Indicator;
    static ImageView cardSlotTwoImage;
    static ImageView cardSlot2;
    static ImageView cardSlot3;
    static ImageView cardSlot6;
    static ImageView cardSlot5;
    public static TextView ftueHint;
    static TextView statusTextView;
    public static ImageView playerActionIcon;
    static String stateText;
    static boolean hintHasBeenDisplayed;
    static ImageView anchorView;
    static GameTableHelper tableHelper;

    /**
     * Returns 0 for null, an empty string or unparsable input. Parsing goes through double and
     * truncates toward zero, so "3.7" gives 3 and "-2.9" gives -2. Values beyond the int range
     * saturate at Integer.MAX_VALUE or MIN_VALUE.
     */
    public static int parseIntSafe(String input){
        int value = 0;
        try {
            if (input == null || "".equalsIgnoreCase(input))
                return value;
            else {
                value = (int)Double.parseDouble(input);
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
        return value;
    }

    /**
     * Shows the seat marker on the view of the seat occupied by the local player, matched by name
     * ignoring case. Seat positions must be exactly "1" to "6"; any other value shows nothing.
     */
    public static void showPlayerSeatIndicator() {
        try {
            int indicator = R.drawable.seat_indicator_new;
            // The flipped marker drawable is used when game cards are in use.
            if(useGameCards) {
                indicator = R.drawable.seat_indicator_fliped;
            }
            for (int i = 0; i < players.size(); i++) {
                GameObject playerObject = players.get(i);

                if (playerObject.getPlayername().equalsIgnoreCase(localPlayerName3)) {
                    if (playerObject.getSeatposition().equals(SEAT_ONE)) {
                        checkImage.setImageResource(indicator);
                        checkImage.setVisibility(View.VISIBLE);
                    }
                    if (playerObject.getSeatposition().equals(SEAT_TWO)) {
                        handCardTwo.setImageResource(indicator);
                        handCardTwo.setVisibility(View.VISIBLE);
                    }
                    if (playerObject.getSeatposition().equals(SEAT_THREE)) {
                        handCardThree.setImageResource(indicator);
                        handCardThree.setVisibility(View.VISIBLE);
                    }
                    if (playerObject.getSeatposition().equals(SEAT_FOUR)) {
                        handCardFour.setImageResource(indicator);
                        handCardFour.setVisibility(View.VISIBLE);
                    }
                    if (playerObject.getSeatposition().equals(SEAT_FIVE)) {
                        handCardFive.setImageResource(indicator);
                        handCardFive.setVisibility(View.VISIBLE);
                    }
                    if (playerObject.getSeatposition().equals(SEAT_SIX)) {
                        handCardSix.setImageResource(indicator);
                        handCardSix.setVisibility(View.VISIBLE);
                    }

                }
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Applies only when gameType2 is "2", game cards are off and the progressive bonus flag is
     * "true" ignoring case. Otherwise nothing changes.
     */
    public static void updateProgressiveBonus(String noOfTurns) {
        try {
            if ("2".equalsIgnoreCase(gameType2) && !useGameCards && "true".equalsIgnoreCase(MyApplication.progressiveBonusFlag)) {

                if (bonusIconLeft != null) {
                    bonusIconLeft.setBackgroundResource(R.drawable.bonus_top);
                    bonusIconLeft.setVisibility(View.VISIBLE);
                    if (bonusBackgroundView != null)
                        bonusBackgroundView.setBackgroundResource(R.drawable.bonus_bottom);
                }
                // When the bonus is ready, the static icon is cleared and the animated one plays
                // with the label "Collect". Otherwise the turn count is shown and any running
                // animation is stopped.
                if (LobbyActivity.bonusReady) {
                    if (bonusIconLeft != null) {
                        if (bonusContainerLayout != null)
                            bonusContainerLayout.setVisibility(View.VISIBLE);
                        bonusIconLeft.setImageResource(0);
                        bonusIconLeft.setBackgroundResource(0);
                        try {
                            // The old background is detached before the new animation is assigned.
                            // OutOfMemoryError while building it is caught so the rest of the
                            // update still runs.
                            if(bonusAnimLayout != null)
                                bonusAnimLayout.setBackgroundDrawable(null);
                            bonusAnimation = CommonMethods.getAnimatedGift(appContext2, "pbonus", 120, 5);
                            if(bonusAnimLayout != null)
                                bonusAnimLayout.setBackgroundDrawable(bonusAnimation);
                            if (bonusAnimation != null) {
                                bonusAnimation.start();
                            }
                        } catch (OutOfMemoryError oe) {
                            CommonMethods.displayStackTrace(oe);
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
                    if (bonusCountView != null)
                        bonusCountView.setText("  "+ "Collect"+"  ");
                } else {
                    if (bonusBackgroundView != null) {
                        bonusBackgroundView.setBackgroundResource(R.drawable.bonus_bottom);
                    }
                    if (bonusContainerLayout != null)
                        bonusContainerLayout.setVisibility(View.VISIBLE);
                    if (bonusIconLeft != null)
                        bonusIconLeft.setBackgroundResource(R.drawable.bonus_top);
                    if (bonusIconLeft != null)
                        bonusIconLeft.setVisibility(View.VISIBLE);
                    if (bonusCountView != null)
                        bonusCountView.setVisibility(View.VISIBLE);
                    if(bonusAnimLayout != null)
                        bonusAnimLayout.setBackgroundDrawable(null);
                    if (bonusCountView != null)
                        bonusCountView.setText(" " + noOfTurns + " ");
                    if (bonusAnimation != null) {
                        bonusAnimation.stop();
                    }
                }
                if (bonusContainerLayout != null)
                    bonusContainerLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Enables every view only when answer equals "yes" ignoring case; any other value, including
     * null, disables them. A null or empty array does nothing.
     */
    public static void setViewsEnabled(ImageView[] views, String answer) {

        try {
            if (views != null && views.length > 0) {
                for (ImageView view : views) {
                    if (APP.equalsIgnoreCase(answer)) {
                        view.setEnabled(true);
                    }
                    else
                        view.setEnabled(false);
                }
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Appends the current online and offline selections to the app-wide invite lists. Nothing is
     * de-duplicated, so calling it twice adds the same entries twice.
     */
    public static void addSelectedInvitesToApp() {
        try {
            if (AppDataContainer.getInstance() != null) {
                ArrayList<String> selectedOnlineData = AppDataContainer.getInstance().getOnlineSelectedData();
                int i, j;
                if (selectedOnlineData != null) {
                    for (i = 0; i < AppDataContainer.getInstance().getOnlineSelectedData().size(); i++) {
                        MyApplication.onlineInviteList.add(AppDataContainer.getInstance().getOnlineSelectedData().get(i));
                    }
                }
                if (AppDataContainer.getInstance().getOfflineSelectedData() != null) {
                    for (j = 0; j < AppDataContainer.getInstance().getOfflineSelectedData().size(); j++) {
                        MyApplication.offlineInviteList.add(AppDataContainer.getInstance().getOfflineSelectedData().get(j));
                    }
                }
            }
        } catch (OutOfMemoryError me) {
            CommonMethods.displayStackTrace(me);
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    // Re-enables the action icon unless the local player is the blocked one.
    public static void enablePlayerActionIcon() {
        try {
            // localPlayerName2 must be non-null; otherwise the icon is left unchanged through the
            // catch.
            if (playerActionIcon != null && !localPlayerName2.equalsIgnoreCase(blockedPlayerName)) {
                playerActionIcon.setAlpha(1.0f);
                playerActionIcon.setClickable(true);
                playerActionIcon.setEnabled(true);
                playerActionIcon.setPressed(false);
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    public static void sendInviteData() {
        try {
            if(AppDataContainer.getInstance() != null) {
                // The command is built from the selection before the selection is copied into the
                // app lists. The toast is shown once the send call returns, whatever the result.
                String inviteDataCommand = BuddyCommandBuilder.getInstance().buildInviteBuddyCommand(AppDataContainer.getInstance().getOnlineSelectedData(),
                        AppDataContainer.getInstance().getOfflineSelectedData(), deviceId2, gameMode2, tableCode, playerId);
                addSelectedInvitesToApp();
                LoginActivity.sendCommand(inviteDataCommand, LoginActivity.getConnection());
                Toast.makeText(appContext2, appContext2.getResources().getString(R.string.invite_message_text), Toast.LENGTH_LONG).show();
            }
        } catch (OutOfMemoryError me) {
            CommonMethods.displayStackTrace(me);
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }


    private static void loadTableFlag(String response) {
        try {
            int attempts = reconnectAttempts;
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Fades the view in over 150 ms after a 40 ms offset and reverses forever. It keeps blinking
     * until the animation is cleared on the view.
     */
    public static void blinkAnim(View v) {
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(150);
        alpha.setStartOffset(40);
        alpha.setRepeatMode(Animation.REVERSE);
        alpha.setRepeatCount(Animation.INFINITE);
        v.startAnimation(alpha);
    }

    static com.facebook.share.b.b_2 shareDialog;
    /**
     * The clicked button is re-enabled in every share callback and on failure, so callers are
     * expected to disable it before calling.
     */
    public static void shareLinkToFacebook(Activity activity, String msg, View clickedButton, String url, String link) {

        if (activity != null) {
            try {
                fbHelper = b0.b_2.a();
                shareDialog = new com.facebook.share.b.b_2(activity);
                shareDialog.i(fbHelper, new e0<com.facebook.share.a>() {
                    @Override
                    public void onCancel() {
                        clickedButton.setEnabled(true);
                    }

                    @Override
                    public void a(g0 error) {
                        clickedButton.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(com.facebook.share.a result) {
                        clickedButton.setEnabled(true);
                    }
                });
                // Content is passed to the dialog only when it reports that it can show link
                // content.
                if (com.facebook.share.b.b_2.o(ShareLinkContent.class)) {
                    // The shared URI is url + "?param=" + link, with link appended as given.
                    ShareLinkContent shareLinkContent = new ShareLinkContent.a().h(Uri.parse(url + "?" + "param=" + link)).
                            n();
                    shareDialog.k(shareLinkContent);
                }
            } catch (Exception e) {
                CommonMethods.displayStackTrace(e);
                clickedButton.setEnabled(true);
            }
        }
    }

    /**
     * Any earlier start button is removed first so repeated calls never stack buttons in the
     * layout.
     */
    private void addStartGameButton(RelativeLayout rootLayout) {
        if(startGameButton != null) {
            rootLayout.removeView(startGameButton);
        }
        startGameButton = new Button(LobbyActivity.lobbyContext);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The height is copied from actionButton7, which must already be laid out; before layout
        // getHeight() returns 0.
        params.height = actionButton7.getHeight();
        startGameButton.setText(R.string.start_game);
        startGameButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, addPlayerButton.getTextSize());
        startGameButton.setBackgroundResource(R.drawable.invite_hot);
        startGameButton.setTextColor(getResources().getColor(R.color.white));
        startGameButton.setLayoutParams(params);
        // The button starts GONE; it is shown elsewhere.
        startGameButton.setVisibility(View.GONE);
        rootLayout.addView(startGameButton, params);
        startGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.createGoogleAnalyticsEvent(appContext2, "Admin_game_start", "Admin_game_start", "Admin_game_start", null);
                CommonMethods.createGoogleAnalyticsEvent(appContext2, "PT_Start_game_button", "PT_Start_game_button", "PT_Start_game_button", null);
                // The start command "STGame#<tableCode>:<player name>" is sent only over a
                // connected channel; otherwise the click only logs analytics.
                if(channelFuture != null  && channelFuture.getChannel().isConnected()) {
                    sendMessage("STGame#"+tableCode + ":"+localPlayerName2, channelFuture, "");
                }
            }

        });
        if(startGameButton != null) {
            // Starting is allowed only with more than one player; otherwise the button is dimmed
            // to half alpha and disabled.
            if(players != null && players.size() > 1 ) {
                startGameButton.setAlpha(1f);
                startGameButton.setEnabled(true);
            } else {
                startGameButton.setAlpha(0.5f);
                startGameButton.setEnabled(false);
            }
        }
    }

    /**
     * Builds the hidden waiting hint below the vertical middle of the screen. Card sizes use
     * integer division before scaling. On a 1920 x 1080 screen, 1920/15 = 128, so cardWidth2 = 192
     * and cardHeight = 243. The top margin is then 540 + 243/5 = 588.
     */
    public static void addWaitingText() {
        try {
            if (appContext2 != null) {
                int width = getScreenSize()[0], height = getScreenSize()[1];
                cardWidth2 = (int) (((width / 15) * 1.5));
                cardHeight = (int) (((width / 15) * 1.9));
                int screenWidth = ((Activity) appContext2).getResources().getDisplayMetrics().widthPixels;
                int actualHeight = ((Activity) appContext2).getResources().getDisplayMetrics().heightPixels;
                android.widget.RelativeLayout.LayoutParams p = new android.widget.RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT));
                ftueHint = new TextView(appContext2);
                ftueHint.setText(appContext2.getResources().getString(R.string.waitingText2));
                ftueHint.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
                p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                int[] pos = new int[2];
                // anchorView must be non-null here, otherwise the whole hint is skipped through
                // the catch.
                anchorView.getLocationInWindow(pos);

                int middleY = height/2;
                int margin = 0;
                margin = cardHeight / 5;
                p.topMargin = margin + middleY;

                // text size and padding are taken from views of existing layouts
                LayoutInflater infllt = (LayoutInflater) appContext2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Text size and horizontal padding come from one inflated layout, and vertical
                // padding from another, so the hint matches existing popups.
                TextView text = (TextView) infllt.inflate(2131492893, null).findViewById(2131298622);
                ftueHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize());
                View paddingView = infllt.inflate(2131492937, null).findViewById(2131298528);
                ftueHint.setPadding(text.getPaddingLeft(), paddingView.getPaddingTop(),text.getPaddingRight(), paddingView.getPaddingBottom());
                ftueHint.setBackgroundResource(R.drawable.ftue_pop_up);
                ftueHint.setLayoutParams(p);
                ftueHint.setTextColor(Color.BLACK);
                // The hint is added invisible; callers decide when to show it.
                rootLayout3.addView(ftueHint);
                ftueHint.setVisibility (View.INVISIBLE);
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Rebuilds giftList from the stored string. The part after the first "#" holds "$"-separated
     * entries, each "id:name:amount". With fewer than two "#" parts, the list stays empty.
     */
    public static void loadAnimatedGifts() {
        try {
            giftList = new ArrayList<DataObject>();
            SharedPreferences giftCountSharedPref = appContext2.getSharedPreferences("animatedGiftdetails", Context.MODE_PRIVATE);
            String giftData = giftCountSharedPref.getString("animatedGiftsData", "");
            String[] gifts = giftData.split("#");
            if (gifts.length > 1) {
                String[] giftsList = gifts[1].split(Pattern.quote("$"));

                DataObject data;
                for (int i = 0; i < giftsList.length; i++) {
                    // An entry with fewer than three ":" fields throws and ends parsing. Entries
                    // added before it remain in giftList, and the update step is skipped.
                    String[] each = giftsList[i].split(":");
                    data = new DataObject();
                    for (int j = 0; j < each.length; j++) {
                        data.setItemId(each[0]);
                        data.setGiftName(each[1]);
                        data.setGiftAmount(each[2]);

                    }
                    giftList.add(data);
                }
                // The updated list replaces the parsed one only when it is non-null.
                ArrayList<DataObject> updatedList = FrequentlyUsedUtils.getUpdatedList(appContext2, giftList, userId, "gift");
                if (updatedList != null) {
                    giftList = updatedList;
                }

            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }

    }
    /**
     * Compares the face value of the card in a path-like string (cards) with a card code (code),
     * ignoring suit. The card is read from the second "/"-separated segment, up to its first ".".
     * For example, "x/h7.png" against "d7" gives 7 == 7, so it returns true.
     */
    private static boolean matchesCardCode(String cards, String code) {
        try {
            String codeString = "";
            String face = "";
            int codeVal = 0;
            int cardsVal = 0;

            if (cards.contains("/")) {
                String[] parts = cards.split("/");
                if (parts.length > 1) {
                    if (parts[1].contains(".")) {
                        String[] childParts = parts[1].split(Pattern.quote("."));
                        if (childParts != null && childParts.length > 0) {
                            codeString = childParts[0];
                        }
                    }
                }
            }

            // A code containing "jb" or "jr" counts as 1. A later suit-letter branch can overwrite
            // that value if its parse succeeds.
            if (code.contains("jb") || code.contains("jr")) {
                codeVal = 1;
            }
            // The "s" and "h" branches have no local catch, so a non-numeric remainder falls
            // through to the outer catch and the method returns false.
            if (code.contains("s")) {
                face = code.replace("s", "").trim();
                codeVal = Integer.parseInt(face);
            }
            // "deckcard" contains both "c" and "d", so it is excluded here and below to avoid
            // parsing it as a face value.
            if (code.contains("c") && !"deckcard".equalsIgnoreCase(code)) {
                try {
                    face = code.replace("c", "").trim();
                    codeVal = Integer.parseInt(face);
                } catch (Exception e) {
                }
            }
            if (code.contains("d") && !"deckcard".equalsIgnoreCase(code)) {
                try {
                    face = code.replace("d", "").trim();
                    codeVal = Integer.parseInt(face);
                } catch (Exception e) {
                }
            }
            if (code.contains("h")) {
                face = code.replace("h", "").trim();
                codeVal = Integer.parseInt(face);
            }
            // The same extraction is applied to the segment taken from cards. If no "/" or "." was
            // found, codeString stays empty and cardsVal stays 0.
            if (codeString.contains("jb") || codeString.contains("jr")) {
                cardsVal = 1;
            }
            if (codeString.contains("s")) {
                face = codeString.replace("s", "").trim();
                cardsVal = Integer.parseInt(face);
            }
            if (codeString.contains("c") && !"deckcard".equalsIgnoreCase(codeString)) {
                try {
                    face = codeString.replace("c", "").trim();
                    cardsVal = Integer.parseInt(face);
                } catch (Exception e) {
                }
            }
            if (codeString.contains("d") && !"deckcard".equalsIgnoreCase(codeString)) {
                try {
                    face = codeString.replace("d", "").trim();
                    cardsVal = Integer.parseInt(face);
                } catch (Exception e) {
                }
            }
            if (codeString.contains("h")) {
                face = codeString.replace("h", "").trim();
                cardsVal = Integer.parseInt(face);
            }

            // A joker on the cards side never matches, and "deckcard" on either side never
            // matches, even when both values are equal.
            if (codeString.contains("jb") || codeString.contains("jr")) {
                return false;
            } else if (codeVal == cardsVal && !"deckcard".equalsIgnoreCase(codeString) && !"deckcard".equalsIgnoreCase(code)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
        return false;
    }



    /**
     * Sizes the overlay from cardSlot2's layout size minus a quarter of the overlay's measured
     * size. For example, a 200 x 280 slot and a 100 x 140 overlay give 175 x 245. Before layout,
     * the measured size is 0, so the overlay takes the full slot size.
     */
    public static void resizeOverlayImage() {
        try {
            int borderWidth = cardSlot2.getLayoutParams().width;
            int borderHeight = cardSlot2.getLayoutParams().height;

            ViewGroup.LayoutParams nameImagePramas = deckImage2.getLayoutParams();
            nameImagePramas.width = borderWidth - (deckImage2.getWidth()/4);
            nameImagePramas.height = borderHeight - (deckImage2.getHeight()/4);
            deckImage2.requestLayout();

        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }

    }

    /**
     * Plays the dropped gift for the player in seat mSeat, then sets its final image. itemCode is
     * looked up as a gift id. cardImages index is seat number minus one. A null players list or
     * null cardImages is absorbed by the catch.
     */
    public static void updateSeatImages(String mSeat, int itemCode) {
        if (mSeat != null) {
            try {
                String seatNo = "" + itemCode;
                String dropGiftname = getGiftNameById(seatNo);
                GameObject playerObject = null;

                for (int i = 0; i < players.size(); i++) {
                    playerObject = players.get(i);
                    String seatNo2 = "" + itemCode;
                    String dropGiftname2 = getGiftNameById(seatNo2);
                    if ((mSeat.equals(SEAT_ONE) && SEAT_ONE.equals(playerObject.getSeatposition()))) {
                        String playername = playerObject.getPlayername();
                        if (cardImages[0] != null) {
                            // The old image is cleared before animating so the previous gift does
                            // not show during the move.
                            clearImage(cardImages[0]) ;
                            animateCardToSlot(seat1Avatar, mSeat,  dropGiftname2,  cardImages[0]);
                            cardImages[0].setImageResource(getDrawableId(dropGiftname2));

                        }
                    }
                    if ((mSeat.equals(SEAT_TWO) && SEAT_TWO.equals(playerObject.getSeatposition()))) {
                        String playername = playerObject.getPlayername();
                        if (cardImages[1] != null) {
                            clearImage(cardImages[1]) ;
                            animateCardToSlot(cardSlot2, mSeat,  dropGiftname2,  cardImages[1]);
                            cardImages[1].setImageResource(getDrawableId(dropGiftname2));

                        }

                    }
                    if ((mSeat.equals(SEAT_THREE) && SEAT_THREE.equals(playerObject.getSeatposition()))) {
                        String playername = playerObject.getPlayername();
                        if (cardImages[2] != null) {
                            clearImage(cardImages[2]) ;

                            animateCardToSlot(cardSlot3, mSeat,  dropGiftname2,  cardImages[2]);
                            cardImages[2].setImageResource(getDrawableId(dropGiftname2));

                        }

                    }
                    if ((mSeat.equals(SEAT_FOUR) && SEAT_FOUR.equals(playerObject.getSeatposition()))) {
                        String playername = playerObject.getPlayername();
                        if (cardImages[3] != null) {
                            clearImage(cardImages[3]) ;
                            animateCardToSlot(appContext, mSeat,  dropGiftname2,  cardImages[3]);
                            cardImages[3].setImageResource(getDrawableId(dropGiftname2));

                        }

                    }
                    if ((mSeat.equals(SEAT_FIVE) && SEAT_FIVE.equals(playerObject.getSeatposition()))) {
                        String playername = playerObject.getPlayername();
                        if (cardImages[4] != null) {
                            clearImage(cardImages[4]) ;

                            animateCardToSlot(cardSlot5, mSeat,  dropGiftname2,  cardImages[4]);
                            cardImages[4].setImageResource(getDrawableId(dropGiftname2));

                        }

                    }
                    if ((mSeat.equals(SEAT_SIX) && SEAT_SIX.equals(playerObject.getSeatposition()))) {
                        String playername = playerObject.getPlayername();
                        if (cardImages[5] != null) {
                            clearImage(cardImages[5]) ;

                            animateCardToSlot(cardSlot6, mSeat,  dropGiftname2,  cardImages[5]);
                            cardImages[5].setImageResource(getDrawableId(dropGiftname2));

                        }
                    }
                }
            } catch (Exception e) {
                CommonMethods.displayStackTrace(e);
            }


        }
    }
}
