package com.torranix.rummyking;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import com.torranix.rummyking.buddy.BuddyCommandBuilder;
import com.torranix.rummyking.common.AdUtils;
import com.torranix.rummyking.common.BuddyEntity;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.DataObject;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.common.ThemeImageLoader;
import com.torranix.rummyking.common.Themes;
import com.torranix.rummyking.manager.DialogManager;
import com.torranix.rummyking.friends.BuddyDialogManager;
import com.torranix.rummyking.session.GameSession;
import com.torranix.rummyking.userdata.UserProfileStore;
import java.util.ArrayList;
import org.jboss.netty.channel.ChannelFuture;

/**
 * Table screen. Almost all state is held in static fields, so it is shared by every instance and
 * outlives the activity. Listeners read these fields when they fire, not when they are registered.
 */
public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,
        DialogInterface.OnDismissListener {
    static ImageView avatar;
    static TextView seatInfoText2;
    static ImageView closeIcon;
    static TextView seatInfoText3;
    public static Button actionButton;
    public static ImageView actionShortcutOne;
    static ImageView seat1Avatar;
    static TextView seatInfoText4;
    static TextView captionText;
    public static ImageView actionShortcutTwo;
    static ImageView seat2Avatar;
    static TextView seatInfoText5;
    public static ImageView actionShortcutThree;
    static ImageView seat3Avatar;
    static TableLayout scoreTable;
    static TextView seatInfoText6;
    public static ImageView cardBackdrop;
    public static ImageView actionShortcutFour;
    static float offsetX;
    static ImageView seat4Avatar;
    static TextView seatInfoText1;
    public static ImageView slotGameButton;
    static RelativeLayout overlayLayout;
    public static ImageView actionShortcutFive;
    static ImageView seat5Avatar;
    static float offsetY;
    static ImageView seat6Avatar;
    static ImageView deckCardBack1;
    static CountDownTimer turnTimer;
    static ImageView headerImage;
    static ImageView deckCardBack2;
    static String tableTitle;
    public static ImageView leaderboardButton;
    static ImageView deckCardBack3;
    static ImageView deckCardBack5;
    static RoomState rulesHolder;
    static ImageView deckCardBack6;
    static ImageView deckCardBack7;
    static ImageView seat1GiftIcon;
    static ImageView[] cardViews;
    static ImageView deckCardBack8;
    static ImageView seat2GiftIcon;
    static AnimationDrawable glitterDrawable;
    static ImageView seat4Indicator;
    public static Dialog confirmDialog;
    static boolean switchRequested;
    static ImageView seat3GiftIcon;
    static RelativeLayout drawJokerLayout;
    static ImageView seat1Marker;
    static ImageView seat4GiftIcon;
    public static TextView coinsLabel;
    static RelativeLayout draw2CardsLayout;
    static ImageView seat2Marker;
    static ImageView seat5GiftIcon;
    private static RelativeLayout coinBadgeLayout;
    static RelativeLayout dealAgainLayout;
    static ImageView seat4Marker;
    static String[] tableValues;
    static ImageView seat6GiftIcon;
    private static RelativeLayout bottomPanelLayout;
    static ImageView seat5Marker;
    static ImageView seat2GiftButton;
    static ImageView seat2Picture;
    static ImageView seat3GiftButton;
    static ImageView seat3Picture;
    static RelativeLayout backgroundLayout;
    static ImageView seat4GiftButton;
    static Button addPlayerButton;
    static RelativeLayout deckOverlay;
    static ImageView seat4Picture;
    static Dialog leaveConfirmDialog;
    public static RelativeLayout rootLayout;
    static ImageView seat5GiftButton;
    static ImageView seat5Picture;
    static ImageView seat6GiftButton;
    static ImageView seat6Picture;
    static ProgressBar seat1Timer;
    static ImageView giftOwnButton;
    static ImageView seat1Highlight;
    static ProgressBar seat2Timer;
    static ImageView animationView;
    static ImageView seat2Highlight;
    static ProgressBar seat3Timer;
    private static RelativeLayout tableLayout;
    static ImageView seat3Highlight;
    static ProgressBar seat4Timer;
    static ImageView backgroundImage;
    private static RelativeLayout actionLayout;
    static ImageView seat4Highlight;
    static Dialog infoDialog;
    static ProgressBar seat5Timer;
    private static RelativeLayout blurOverlayLayout;
    static Button gameInfoButton;
    private static RelativeLayout lowerLayout;
    static ImageView seat5Highlight;
    static ProgressBar seat6Timer;
    static TextView seat1Label;
    static RelativeLayout discardLayout;
    static GameSession gameSession;
    static TextView seat2Label;
    static RelativeLayout bottomLayout;
    static ImageView deckImage2;
    static TextView seat1SubLabel;
    static RelativeLayout seatInfoLayout1;
    static TextView coinCountText;
    static TextView seat2SubLabel;
    static RelativeLayout seatInfoLayout2;
    static ImageView markerImage;
    static TextView gameTypeLabel;
    static ImageView iconImage;
    static TextView infoLabel1;
    static Dialog progressDialog;
    static RelativeLayout seatInfoLayout3;
    static int panelTopY;
    static RelativeLayout seat2Layout;
    static ImageView chipImage;
    static ImageView panelIcon;
    private static Dialog messageDialog;
    static TextView infoLabel4;
    static boolean isGameOver;
    static RelativeLayout seatInfoLayout4;
    static int panelBottomY;
    private static TextView amountText;
    static RelativeLayout seat3Layout;
    static RelativeLayout bonusLayout2;
    static ImageView bottomImage;
    static TextView infoLabel2;
    static RelativeLayout seatInfoLayout5;
    static int panelLeftX;
    private static TextView nameText;
    static RelativeLayout seat4Layout;
    public static RelativeLayout leftPanelLayout;
    static ImageView logoImage;
    static TextView infoLabel3;
    static RelativeLayout seatInfoLayout6;
    private static TextView timerText2;
    static ImageView tableIcon1;
    static RelativeLayout seat5Layout;
    public static RelativeLayout rightPanelLayout;
    static ImageView tableCenterImage;
    static TextView infoLabel5;
    static ImageView chatImage;
    private static TextView messageText;
    static ImageView tableIcon2;
    static RelativeLayout seat6Layout;
    static ImageView statusIcon;
    static TextView infoLabel6;
    static boolean dialogShown;
    public static RelativeLayout rootLayout3;
    static ImageView tableIcon3;
    static Button actionButton6;
    static TextView seat3Label;
    static ImageView tableIcon4;
    static Button dropButton;
    static TextView seat4Label;
    static boolean refreshPending;
    static int pendingCount;
    static ImageView tableIcon5;
    static Button actionButton3;
    static TextView seat3SubLabel;
    static ImageView tableIcon6;
    static Button actionButton5;
    static TextView tableNameText;
    static TextView seat4SubLabel;
    static ImageView powerIconButton;
    static RelativeLayout deckLayout;
    static Button actionButton4;
    static TextView seat5Label;
    static AsyncTask<String, Void, String> fetchTask;
    static ArrayList<DataObject> chatDataObjects;
    static TableController tableController;
    static Button groupButton;
    static TextView seat6Label;
    static ImageView seatCardImage1;
    static TextView statusLabel;
    static TextView seat5SubLabel;
    static ImageView seatCardImage2;
    static ImageView seatBackdrop1;
    public static ImageView themesButtonIcon;
    static ImageView anchorView;
    static ChannelFuture channelFuture;
    static TextView seat6SubLabel;
    static ImageView seatCardImage3;
    static ImageView seatBackdrop2;
    static ImageView leftDeckImage;
    public static Context appContext2;
    static ImageView seatCardImage4;
    static ImageView seatBackdrop3;
    static ImageView rightDeckImage;
    static ImageView infoIcon;
    static ImageView seatCardImage5;

    // Finds the table views, applies their initial state and attaches the click and touch handlers.
    private void defineViews() {
        try {
            // A glitter animation left over from an earlier setup is stopped and detached before
            // the views are looked up again. Otherwise it would keep running on the previous
            // backdrop drawable.
            AnimationDrawable drawable = glitterDrawable;
            if (drawable != null) {
                drawable.stop();
                glitterDrawable = null;
                cardBackdrop.setImageDrawable(null);
            }
            deckOverlay = (RelativeLayout) findViewById(2131297945);
            leftPanelLayout = (RelativeLayout) findViewById(2131296972);
            overlayLayout = (RelativeLayout) findViewById(2131297377);
            topBarLayout = (RelativeLayout) findViewById(2131297376);
            rightPanelLayout = (RelativeLayout) findViewById(2131298349);
            deckLayout = (RelativeLayout) findViewById(2131298670);
            tableLayout = (RelativeLayout) findViewById(2131296387);
            actionLayout = (RelativeLayout) findViewById(2131296291);
            drawJokerLayout = (RelativeLayout) findViewById(2131296368);
            draw2CardsLayout = (RelativeLayout) findViewById(2131296845);
            dealAgainLayout = (RelativeLayout) findViewById(2131298076);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
            (blurOverlayLayout = new RelativeLayout(appContext2)).setClipChildren(false);
            blurOverlayLayout.setClipToPadding(false);
            blurOverlayLayout.setLayoutParams(relativeParams);
            // The overlay stretches across the action layout horizontally and is centred
            // vertically, because of the rules added above.
            actionLayout.addView(blurOverlayLayout);
            // The deck overlay starts hidden. It is shown again elsewhere when it is needed.
            deckOverlay.setVisibility(View.GONE);
            try {
                (actionButton = (Button) findViewById(2131297765)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String code = GameActivity.tableCode;
                        // Switching tables does nothing once the game is over, and nothing for
                        // table codes starting with "PT". A null code counts as not starting with
                        // "PT", so the switch is allowed.
                        if ((code == null || !code.startsWith("PT")) && !GameActivity.isGameOver) {
                            Context context = GameActivity.appContext2;
                            if (context != null) {
                                CommonMethods.playButtonClickSound(context, 1);
                            }
                            // The flag is stored as the string "true" or "false" and defaults to
                            // "false". Only the exact text "false" (case-insensitive) leads to the
                            // confirmation dialog.
                            String switchTable = MyApplication.getAppContext()
                                    .getSharedPreferences("showLobbyAlertOrNot", 0)
                                    .getString("isswitchTable", "false");
                            String fee = GameActivity.computeMaxBet("switchTable");
                            // A fee above zero goes through the dialog-or-leave path. An empty,
                            // null or zero fee skips it and sends the switch request straight
                            // away.
                            if (fee != null && !"".equalsIgnoreCase(fee) && Integer.parseInt(fee) > 0) {
                                if ("false".equalsIgnoreCase(switchTable)) {
                                    GameActivity.this.showSwitchTableDialog(GameActivity.appContext2);
                                } else {
                                    // isExiting is set before leaveTable2 runs, so the leave flow
                                    // already sees the player as exiting.
                                    GameActivity.isExiting = true;
                                    GameActivity.this.leaveTable2("");
                                }
                            } else {
                                ChannelFuture future = GameActivity.channelFuture;
                                // The request is sent only over a connected channel. Otherwise the
                                // click has no network effect, but the analytics call below still
                                // runs.
                                if (future != null && future.getChannel().isConnected()) {
                                    // The message has the form "psTable#<userId>:<playerId>". For
                                    // example, userId "u1" and playerId "p9" give "psTable#u1:p9".
                                    GameActivity.sendMessage("psTable#" + GameActivity.userId + ":" + GameActivity.playerId,
                                            GameActivity.channelFuture, "");
                                }
                            }
                            // Reporting the action is wrapped on its own, so a failure here cannot
                            // undo the switch that has already been started.
                            try {
                                CommonMethods.sendUserActionsToServer(GameActivity.this.ftueEnabled2, "FTUE",
                                        "new_switch_table");
                            } catch (Exception e) {
                                CommonMethods.displayStackTrace(e);
                            }
                        }
                    }
                });
            } catch (Exception ex) {
                CommonMethods.displayStackTrace(ex);
            }
            lowerLayout = (RelativeLayout) findViewById(2131296863);
            tableNameText = (TextView) findViewById(2131298489);
            backgroundLayout = (RelativeLayout) findViewById(2131296489);
            seat1Avatar = (ImageView) findViewById(2131296596);
            seat1Label = (TextView) findViewById(2131296597);
            seat1SubLabel = (TextView) findViewById(2131296598);
            seat2Avatar = (ImageView) findViewById(2131296612);
            seat2Label = (TextView) findViewById(2131296609);
            seat2SubLabel = (TextView) findViewById(2131296610);
            seat3Avatar = (ImageView) findViewById(2131296603);
            seat3Label = (TextView) findViewById(2131296600);
            seat3SubLabel = (TextView) findViewById(2131296601);
            seat4Avatar = (ImageView) findViewById(2131296607);
            seat4Label = (TextView) findViewById(2131296604);
            seat4SubLabel = (TextView) findViewById(2131296605);
            seat5Avatar = (ImageView) findViewById(2131296616);
            seat5Label = (TextView) findViewById(2131296613);
            seat5SubLabel = (TextView) findViewById(2131296614);
            seat6Avatar = (ImageView) findViewById(2131296620);
            seat6Label = (TextView) findViewById(2131296617);
            seat6SubLabel = (TextView) findViewById(2131296618);
            dropButton = (Button) findViewById(2131297056);
            statusIcon = (ImageView) findViewById(2131298373);
            statusLabel = (TextView) findViewById(2131298374);
            tableCenterImage = (ImageView) findViewById(2131296865);
            actionButton3 = (Button) findViewById(2131298377);
            (actionButton5 = (Button) findViewById(2131298393)).setBackgroundResource(2131231627);
            actionButton3.setBackgroundResource(2131231071);
            actionButton3.setTextColor(Color.parseColor("#800000"));
            actionButton6 = (Button) findViewById(2131296835);
            bottomImage = (ImageView) findViewById(2131296839);
            anchorView2 = (ImageView) findViewById(2131297801);
            closeIcon = (ImageView) findViewById(2131298529);
            avatar = (ImageView) findViewById(2131297802);
            anchorView = (ImageView) findViewById(2131296803);
            leftDeckImage = (ImageView) findViewById(2131296853);
            rightDeckImage = (ImageView) findViewById(2131296881);
            deckCardBack1 = (ImageView) findViewById(2131296872);
            deckCardBack2 = (ImageView) findViewById(2131296873);
            deckCardBack3 = (ImageView) findViewById(2131296874);
            // useAltCardBack chooses one pair of images for the whole table. The same flag is
            // checked again for the other deck backs, the seat highlights and the action buttons,
            // so they all switch together.
            if (useAltCardBack) {
                deckCardBack1.setImageResource(2131231133);
                deckCardBack2.setImageResource(2131231133);
                deckCardBack3.setImageResource(2131231133);
            } else {
                deckCardBack1.setImageResource(2131231051);
                deckCardBack2.setImageResource(2131231051);
                deckCardBack3.setImageResource(2131231051);
            }
            infoIcon = (ImageView) findViewById(2131297272);
            infoLabel1 = (TextView) findViewById(2131296982);
            infoLabel4 = (TextView) findViewById(2131296985);
            infoLabel2 = (TextView) findViewById(2131296983);
            infoLabel3 = (TextView) findViewById(2131296984);
            infoLabel5 = (TextView) findViewById(2131296986);
            infoLabel6 = (TextView) findViewById(2131296987);
            // All six info labels start invisible. They are only revealed when there is something
            // to show.
            infoLabel1.setVisibility(View.INVISIBLE);
            infoLabel2.setVisibility(View.INVISIBLE);
            infoLabel3.setVisibility(View.INVISIBLE);
            infoLabel4.setVisibility(View.INVISIBLE);
            infoLabel5.setVisibility(View.INVISIBLE);
            infoLabel6.setVisibility(View.INVISIBLE);
            actionButton4 = (Button) findViewById(2131296851);
            groupButton = (Button) findViewById(2131298425);
            actionButton4.setBackgroundResource(2131231971);
            groupButton.setBackgroundResource(2131231971);
            deckCardBack4 = (ImageView) findViewById(2131296875);
            deckCardBack5 = (ImageView) findViewById(2131296876);
            deckCardBack6 = (ImageView) findViewById(2131296877);
            deckCardBack7 = (ImageView) findViewById(2131296878);
            deckCardBack8 = (ImageView) findViewById(2131296879);
            if (useAltCardBack) {
                deckCardBack4.setImageResource(2131231133);
                deckCardBack5.setImageResource(2131231133);
                deckCardBack6.setImageResource(2131231133);
                deckCardBack7.setImageResource(2131231133);
                deckCardBack8.setImageResource(2131231133);
            } else {
                deckCardBack4.setImageResource(2131231051);
                deckCardBack5.setImageResource(2131231051);
                deckCardBack6.setImageResource(2131231051);
                deckCardBack7.setImageResource(2131231051);
                deckCardBack8.setImageResource(2131231051);
            }
            seat1Marker = (ImageView) findViewById(2131298645);
            seat2Marker = (ImageView) findViewById(2131298650);
            seat4Marker = (ImageView) findViewById(2131298659);
            seat5Marker = (ImageView) findViewById(2131298664);
            seat4Indicator = (ImageView) findViewById(2131296608);
            seat2Picture = (ImageView) findViewById(2131298649);
            seat3Picture = (ImageView) findViewById(2131298654);
            seat4Picture = (ImageView) findViewById(2131298658);
            seat5Picture = (ImageView) findViewById(2131298663);
            seat6Picture = (ImageView) findViewById(2131298668);
            GameActivity.seat2Layout = (RelativeLayout) findViewById(2131298648);
            seat3Layout = (RelativeLayout) findViewById(2131298653);
            seat4Layout = (RelativeLayout) findViewById(2131298657);
            seat5Layout = (RelativeLayout) findViewById(2131298662);
            seat6Layout = (RelativeLayout) findViewById(2131298667);
            seat1Highlight = (ImageView) findViewById(2131298646);
            seat2Highlight = (ImageView) findViewById(2131298651);
            seat3Highlight = (ImageView) findViewById(2131298655);
            seat4Highlight = (ImageView) findViewById(2131298660);
            seat5Highlight = (ImageView) findViewById(2131298665);
            if (useAltCardBack) {
                seat1Highlight.setImageResource(2131231143);
                seat2Highlight.setImageResource(2131231143);
                seat3Highlight.setImageResource(2131231143);
                seat4Highlight.setImageResource(2131231143);
                seat5Highlight.setImageResource(2131231143);
            } else {
                seat1Highlight.setImageResource(2131231472);
                seat2Highlight.setImageResource(2131231472);
                seat3Highlight.setImageResource(2131231472);
                seat4Highlight.setImageResource(2131231472);
                seat5Highlight.setImageResource(2131231472);
            }
            leftArrowView = (ImageView) findViewById(2131296975);
            seat1Timer = (ProgressBar) findViewById(2131296599);
            seat2Timer = (ProgressBar) findViewById(2131296602);
            seat3Timer = (ProgressBar) findViewById(2131296606);
            seat4Timer = (ProgressBar) findViewById(2131296611);
            seat5Timer = (ProgressBar) findViewById(2131296615);
            seat6Timer = (ProgressBar) findViewById(2131296619);
            // Each seat timer is turned 180 degrees about its Y axis, which mirrors the progress
            // bar so it fills from the other side. No duration is set, so the animator's default
            // duration is used and the bar ends in the mirrored state.
            ObjectAnimator.ofFloat(seat1Timer, "RotationY", new float[]{0.0F, 180.0F}).start();
            ObjectAnimator.ofFloat(seat2Timer, "RotationY", new float[]{0.0F, 180.0F}).start();
            ObjectAnimator.ofFloat(seat3Timer, "RotationY", new float[]{0.0F, 180.0F}).start();
            ObjectAnimator.ofFloat(seat4Timer, "RotationY", new float[]{0.0F, 180.0F}).start();
            ObjectAnimator.ofFloat(seat5Timer, "RotationY", new float[]{0.0F, 180.0F}).start();
            ObjectAnimator.ofFloat(seat6Timer, "RotationY", new float[]{0.0F, 180.0F}).start();
            seat2GiftButton = (ImageView) findViewById(2131297017);
            seat3GiftButton = (ImageView) findViewById(2131297018);
            seat4GiftButton = (ImageView) findViewById(2131297019);
            seat5GiftButton = (ImageView) findViewById(2131297020);
            seat6GiftButton = (ImageView) findViewById(2131297021);
            tableIcon1 = (ImageView) findViewById(2131296787);
            tableIcon2 = (ImageView) findViewById(2131296788);
            tableIcon3 = (ImageView) findViewById(2131296789);
            tableIcon4 = (ImageView) findViewById(2131296790);
            tableIcon5 = (ImageView) findViewById(2131296791);
            tableIcon6 = (ImageView) findViewById(2131296792);
            panelIcon = (ImageView) findViewById(2131298283);
            discardLayout = (RelativeLayout) findViewById(2131296840);
            (bottomLayout = (RelativeLayout) findViewById(2131297938)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {}
            });
            discardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {}
            });
            powerShopIcon = (ImageView) findViewById(2131296369);
            amountText = (TextView) findViewById(2131298475);
            nameText = (TextView) findViewById(2131298486);
            timerText2 = (TextView) findViewById(2131298477);
            messageText = (TextView) findViewById(2131298472);
            sideButtonOne = (Button) findViewById(2131296562);
            sideButtonTwo = (Button) findViewById(2131296560);
            sideButtonThree = (Button) findViewById(2131296561);
            seatInfoLayout1 = (RelativeLayout) findViewById(2131296293);
            seatInfoLayout2 = (RelativeLayout) findViewById(2131297825);
            seatInfoLayout3 = (RelativeLayout) findViewById(2131297840);
            seatInfoLayout4 = (RelativeLayout) findViewById(2131297854);
            seatInfoLayout5 = (RelativeLayout) findViewById(2131297856);
            seatInfoLayout6 = (RelativeLayout) findViewById(2131297858);
            powerIconButton = (ImageView) findViewById(2131296432);
            rootLayout3 = (RelativeLayout) findViewById(2131297605);
            rightArrowView = (ImageView) findViewById(2131298311);
            seatInfoText1 = (TextView) findViewById(2131298769);
            seatInfoText2 = (TextView) findViewById(2131297826);
            seatInfoText3 = (TextView) findViewById(2131297841);
            seatInfoText4 = (TextView) findViewById(2131297855);
            seatInfoText5 = (TextView) findViewById(2131297857);
            seatInfoText6 = (TextView) findViewById(2131297859);
            ((TextView) findViewById(2131298483)).setText(2131624224);
            suggestPowerIcon = (ImageView) findViewById(2131297935);
            suggestPowerLabel = (TextView) findViewById(2131297929);
            suggestPowerLayout = (RelativeLayout) findViewById(2131298426);
            (addPlayerButton = (Button) findViewById(2131297165)).setText(2131624365);
            addPlayerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = GameActivity.appContext2;
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    if (BuddyDialogManager.getInstance() != null) {
                        BuddyDialogManager.getInstance()
                                .showBuddyFriendsDialog(GameActivity.appContext2, GameActivity.rootLayout3, "Friends",
                                        "game", GameActivity.tableCode, GameActivity.playerId, GameActivity.gameType,
                                        GameActivity.gameType2, GameActivity.localPlayerName2, GameActivity.tableStake,
                                        "privateTable");
                    }
                }
            });
            slotGameButton = (ImageView) findViewById(2131298445);
            // The slot button shows only when both showDeckButton and the slot-level check allow
            // it.
            boolean checkForSlotLockLevel = CommonMethods.checkForSlotLockLevel(appContext2);
            if (showDeckButton && checkForSlotLockLevel) {
                slotGameButton.setVisibility(View.VISIBLE);
            } else {
                slotGameButton.setVisibility(View.GONE);
            }
            // This image is set before the stored preference picks the final image just below.
            slotGameButton.setImageResource(2131231899);
            final SharedPreferences settings = appContext2.getSharedPreferences("game_settings", 0);
            // The assignment stores the saved "clicked" flag in slotGameClicked and also picks the
            // icon. A slot button that has never been clicked keeps the alternate image until its
            // first click.
            if (slotGameClicked = settings.getBoolean("isslotgameClicked", false)) {
                slotGameButton.setImageResource(2131231899);
            } else {
                slotGameButton.setImageResource(2131231898);
            }
            slotGameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Slot clicks are ignored while the discard panel is showing, and also when
                    // showWithDelay refuses the click.
                    if (GameActivity.discardLayout.getVisibility() == View.INVISIBLE && CommonMethods.showWithDelay()) {
                        // The clicked flag is saved with commit(), which writes synchronously,
                        // before anything else happens. It stays saved even if the code below
                        // fails.
                        settings.edit().putBoolean("isslotgameClicked", true).commit();
                        Context context = GameActivity.appContext2;
                        if (context != null) {
                            CommonMethods.playButtonClickSound(context, 1);
                            GameActivity.slotGameButton.setImageResource(2131231899);
                        }
                        int lobbyPlayChips = CommonMethods.getLobbyPlayChips(GameActivity.appContext2);
                        String slotMinMaxAmount = CommonMethods.getSlotMinMaxAmount(GameActivity.appContext2);
                        // An empty minimum is treated as 0, so any balance passes. A non-empty
                        // value is parsed as a double and truncated. For example, "250.75" gives a
                        // threshold of 250, and 250 chips are enough.
                        if (lobbyPlayChips >= (!"".equalsIgnoreCase(slotMinMaxAmount)
                                ? (int) Double.parseDouble(slotMinMaxAmount) : 0)) {
                            CommonMethods.displaySlotsDialog(GameActivity.appContext2, GameActivity.localPlayerName2,
                                    "slotgame", GameActivity.rootLayout);
                            // The ad counter is raised before the ad request, so the request sees
                            // the new count.
                            AdUtils.getInstance((Activity) GameActivity.appContext2).nativeAdsCounter++;
                            AdUtils.getInstance((Activity) GameActivity.appContext2)
                                    .displayNativeAds(0, GameActivity.appContext2, "slots",
                                            LobbyActivity.nativeAdContainer);
                            CommonMethods.createGoogleAnalyticsEvent(GameActivity.appContext2, "Mini_game_from_table",
                                    "Mini_game_from_table", "Mini_game_from_table", null);
                            try {
                                if (GameActivity.getInstance().ftueEnabled2) {
                                    CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2,
                                            "FTUE", "SlotsBtnClicked");
                                }
                            } catch (Exception e) {
                                CommonMethods.displayStackTrace(e);
                            }
                        } else {
                            Context current = GameActivity.appContext2;
                            if (current != null) {
                                CommonMethods.displayVideoAdsPopup(current, "slotgame",
                                        current.getResources().getString(2131624018), GameActivity.localPlayerName2,
                                        "chip");
                            }
                            CommonMethods.autoDisplayMobileVerificationPopup(GameActivity.appContext2, "slotgame");
                        }
                    }
                }
            });
            // Each seat text is limited to at most 10 characters on a single line, so longer names
            // are cut off at 10.
            seatInfoText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            seatInfoText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            seatInfoText3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            seatInfoText4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            seatInfoText5.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            seatInfoText6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            seatInfoText1.setSingleLine(true);
            seatInfoText2.setSingleLine(true);
            seatInfoText3.setSingleLine(true);
            seatInfoText4.setSingleLine(true);
            seatInfoText5.setSingleLine(true);
            seatInfoText6.setSingleLine(true);
            amountText.setGravity(Gravity.CENTER);
            actionLayout2 = (RelativeLayout) findViewById(2131298491);
            (animationView = (ImageView) findViewById(2131297936)).setClickable(true);
            animationView.setAlpha(255);
            // The current player id is taken from profile 1 of the user profile store.
            currentPlayerId = UserProfileStore.getPlayerId(UserProfileStore.getInstance(appContext2).getProfile(1));
            bottomImage.setVisibility(View.INVISIBLE);
            animationView.setVisibility(View.INVISIBLE);
            logoImage = (ImageView) findViewById(2131296622);
            seatCardImage1 = (ImageView) findViewById(2131296590);
            seatCardImage2 = (ImageView) findViewById(2131296591);
            seatCardImage3 = (ImageView) findViewById(2131296592);
            seatCardImage4 = (ImageView) findViewById(2131296593);
            seatCardImage5 = (ImageView) findViewById(2131296594);
            seatCardImage6 = (ImageView) findViewById(2131296595);
            seatCardImageMain = (ImageView) findViewById(2131296589);
            seat1GiftIcon = (ImageView) findViewById(2131298643);
            seat2GiftIcon = (ImageView) findViewById(2131298647);
            seat3GiftIcon = (ImageView) findViewById(2131298652);
            seat4GiftIcon = (ImageView) findViewById(2131298656);
            seat5GiftIcon = (ImageView) findViewById(2131298661);
            seat6GiftIcon = (ImageView) findViewById(2131298666);
            giftOwnButton = (ImageView) findViewById(2131298642);
            seat2GiftButton = (ImageView) findViewById(2131297017);
            seat3GiftButton = (ImageView) findViewById(2131297018);
            seat4GiftButton = (ImageView) findViewById(2131297019);
            seat5GiftButton = (ImageView) findViewById(2131297020);
            seat6GiftButton = (ImageView) findViewById(2131297021);
            // All six seat icons start with the same pendingDiscardsIcon image.
            seat1GiftIcon.setImageResource(pendingDiscardsIcon);
            seat2GiftIcon.setImageResource(pendingDiscardsIcon);
            seat3GiftIcon.setImageResource(pendingDiscardsIcon);
            seat4GiftIcon.setImageResource(pendingDiscardsIcon);
            seat5GiftIcon.setImageResource(pendingDiscardsIcon);
            seat6GiftIcon.setImageResource(pendingDiscardsIcon);
            (cardWidth2Layout = (RelativeLayout) findViewById(2131298496)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = GameActivity.appContext2;
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    // The info dialog is opened for the current gameType. The FTUE report that
                    // follows is only sent when ftueEnabled2 is set.
                    GameActivity.showPowerInfoDialog(GameActivity.gameType);
                    try {
                        if (GameActivity.getInstance().ftueEnabled2) {
                            CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE",
                                    "PowerInfoBtnClicked");
                        }
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            });
            headerImage = (ImageView) findViewById(2131298346);
            (themesButtonIcon = (ImageView) findViewById(2131298438)).setImageResource(2131231173);
            themesButtonIcon.setVisibility(View.VISIBLE);
            leftArrowView.setImageResource(2131231171);
            dropButton.setBackgroundResource(2131231627);
            bottomImage.setImageResource(2131231072);
            powerShopIcon.setImageResource(2131230977);
            powerIconButton.setImageResource(2131230824);
            rightArrowView.setImageResource(2131231801);
            addPlayerButton.setBackgroundResource(2131231457);
            animationView.setImageResource(2131231690);
            logoImage.setImageResource(2131230962);
            headerImage.setImageResource(2131231172);
            (gameInfoButton = (Button) findViewById(2131297273)).setGravity(Gravity.CENTER);
            // The prefixes and the table code are cleared for a fresh table. An empty code does
            // not start with "PT", so the switch button is active until a real code is assigned.
            playerIdPrefix = "";
            currentPlayerIdPrefix = "";
            tableCode = "";
            // The power panel always starts hidden, whatever visibility it had before.
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                bottomLayout.setVisibility(View.INVISIBLE);
            }
            seatBackdrop1 = (ImageView) findViewById(2131297930);
            seatBackdrop2 = (ImageView) findViewById(2131297931);
            seatBackdrop3 = (ImageView) findViewById(2131297932);
            seatBackdrop4 = (ImageView) findViewById(2131297933);
            seatBackdrop5 = (ImageView) findViewById(2131297934);
            seat3SubLabel.setGravity(Gravity.CENTER);
            seat4SubLabel.setGravity(Gravity.CENTER);
            seat2SubLabel.setGravity(Gravity.CENTER);
            seat5SubLabel.setGravity(Gravity.CENTER);
            seat6SubLabel.setGravity(Gravity.CENTER);
            // The right arrow starts hidden. Its click listener is still attached below for when
            // it is shown.
            rightArrowView.setVisibility(View.GONE);
            setupCardViews();
            setupSeatViews();
            SharedPreferences preferences = appContext2.getSharedPreferences("usercodePref", 0);
            int size = preferences.getAll().size();
            // Every pass reads the same "usercode" key, so userId ends up holding that one value.
            // When the preferences are empty the loop does not run and userId keeps its earlier
            // value.
            for (int i = 0; i < size; i++) {
                userId = preferences.getString("usercode", "");
            }
            try {
                // The key is built per user code. If the user details are missing, the exception
                // is logged and setup carries on.
                appContext2.getSharedPreferences("cgtpopup_pref" + (String) LoginActivity.userDetails.get("usercode"), 0)
                        .edit().putBoolean("isCGTPopupShown", true).commit();
            } catch (Exception e) {
                CommonMethods.displayStackTrace(e);
            }
            powerShopIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = GameActivity.appContext2;
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    // The shop opens only while the login connection exists and its channel is
                    // connected. Otherwise the click only plays the sound.
                    if (LoginActivity.connection != null && LoginActivity.getChannelFuture() != null
                            && LoginActivity.getChannelFuture().getChannel().isConnected()) {
                        GameActivity.lobbyUrl = "coins";
                        LobbyActivity.shopSource = "game";
                        Context current = GameActivity.appContext2;
                        if (current != null) {
                            String dynamicShopDetails = current.getSharedPreferences("DYNAMIC_SHOP_DETAILS", 0)
                                    .getString("dynamic_cartDetails", "");
                            // Shop details that are already cached are shown straight away. When
                            // there are none, a "dShop#<name>" request is sent instead and nothing
                            // is shown yet.
                            if (dynamicShopDetails != null && !"".equals(dynamicShopDetails)) {
                                // shopSource has just been set to "game", so here only this branch
                                // can match. The lobby and profile branches need a different
                                // source value.
                                if (GameActivity.appContext2 != null && "game".equalsIgnoreCase(LobbyActivity.shopSource)) {
                                    ShopManager.getInstance(GameActivity.appContext2).showShop(GameActivity.appContext2,
                                            dynamicShopDetails, GameActivity.lobbyUrl, "Game");
                                }
                                if (LobbyActivity.lobbyInstance != null
                                        && "lobby".equalsIgnoreCase(LobbyActivity.shopSource)) {
                                    ShopManager.getInstance(LobbyActivity.lobbyInstance).showShop(
                                            LobbyActivity.lobbyInstance, dynamicShopDetails, LobbyActivity.shopCategory,
                                            "Lobby");
                                }
                                if (UserProfile.instance != null && "profile".equalsIgnoreCase(LobbyActivity.shopSource)) {
                                    UserProfile profile = UserProfile.instance;
                                    if (profile != null) {
                                        ShopManager.getInstance(profile).showShop(UserProfile.instance, dynamicShopDetails,
                                                UserProfile.shopCategory, "Lobby");
                                    }
                                }
                            } else {
                                GameActivity.lobbyUrl = "coins";
                                LoginActivity.sendMessage("dShop#" + GameActivity.localPlayerName2,
                                        LoginActivity.getChannelFuture());
                                LobbyActivity.shopSource = "game";
                            }
                        }
                        try {
                            if (GameActivity.getInstance().ftueEnabled2) {
                                CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE",
                                        "PowerShopClicked");
                            }
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
                }
            });
            TextView messageLabel = messageText;
            if (messageLabel != null) {
                // The power prices are written with string concatenation, so a value of 0 shows as
                // "0".
                messageLabel.setText("" + buyJokerCoins);
            }
            TextView timerLabel = timerText2;
            if (timerLabel != null) {
                timerLabel.setText("" + currentGameStatus);
            }
            TextView nameLabel = nameText;
            if (nameLabel != null) {
                nameLabel.setText("" + dealMeAgainCoins);
            }
            powerIconA = (ImageView) findViewById(2131297169);
            powerIconB = (ImageView) findViewById(2131297171);
            powerIconC = (ImageView) findViewById(2131297170);
            draw2CardsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonMethods.showWithDelay()) {
                        Context context = GameActivity.appContext2;
                        if (context != null) {
                            CommonMethods.playButtonClickSound(context, 1);
                        }
                        // Power actions go ahead only while the two player names match
                        // (case-insensitive) and the game is not over. In every other case the
                        // status dialog is shown.
                        if (GameActivity.localPlayerName2.equalsIgnoreCase(GameActivity.localPlayerName)
                                && !GameActivity.isGameOver) {
                            ChannelFuture future = GameActivity.channelFuture;
                            if (future != null && future.getChannel().isConnected()) {
                                // The power panel is hidden only after the request has gone out on
                                // a connected channel.
                                GameActivity.sendMessage("gettwocards#GETTWOCARDS:new", GameActivity.channelFuture,
                                        "Draw 2 Cards Power Onclick");
                                CommonMethods.createGoogleAnalyticsEvent(GameActivity.appContext2,
                                        "Power_Init_GETTWOCARDS", "Power_Init_GETTWOCARDS", "Power_Init_GETTWOCARDS",
                                        null);
                                if (GameActivity.bottomLayout.getVisibility() == View.VISIBLE) {
                                    GameActivity.bottomLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            GameActivity.showStatusDialog();
                        }
                        try {
                            if (GameActivity.getInstance().ftueEnabled2) {
                                CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE",
                                        "Draw2CardsClicked");
                            }
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
                }
            });
            drawJokerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonMethods.showWithDelay()) {
                        Context context = GameActivity.appContext2;
                        if (context != null) {
                            CommonMethods.playButtonClickSound(context, 1);
                        }
                        if (GameActivity.localPlayerName2.equalsIgnoreCase(GameActivity.localPlayerName)
                                && !GameActivity.isGameOver) {
                            ChannelFuture future = GameActivity.channelFuture;
                            if (future != null && future.getChannel().isConnected()) {
                                ImageView[] views = GameActivity.cardViews;
                                // When exactly 14 card views are shown, a message replaces the
                                // joker request. A null array skips this check.
                                if (views != null && views.length == 14) {
                                    Context current = GameActivity.appContext2;
                                    if (current != null) {
                                        GameActivity.showMessage(current.getResources().getString(2131624004));
                                    }
                                } else if ("0".equalsIgnoreCase(GameActivity.jokerCount2)) {
                                    Context current = GameActivity.appContext2;
                                    if (current != null) {
                                        GameActivity.showMessage(current.getResources().getString(2131624384));
                                    }
                                } else {
                                    GameActivity.sendMessage("buyjoker#BUYJOKER:new", GameActivity.channelFuture, "");
                                    // coinsPending decides which analytics event is recorded. It
                                    // does not change the request that is sent.
                                    if (GameActivity.coinsPending) {
                                        CommonMethods.createGoogleAnalyticsEvent(GameActivity.appContext2,
                                                "Joker_use_PP_Init", "Joker_use_PP_Init", "Joker_use_PP_Init", null);
                                    } else {
                                        CommonMethods.createGoogleAnalyticsEvent(GameActivity.appContext2,
                                                "Power_Init_BUYJOKER", "Power_Init_BUYJOKER", "Power_Init_BUYJOKER",
                                                null);
                                    }
                                }
                            }
                            // Unlike draw-two, the panel is hidden whenever the channel check has
                            // been reached, whether or not a request was sent.
                            if (GameActivity.bottomLayout.getVisibility() == View.VISIBLE) {
                                GameActivity.bottomLayout.setVisibility(View.GONE);
                            }
                        } else {
                            GameActivity.showStatusDialog();
                        }
                        try {
                            if (GameActivity.getInstance().ftueEnabled2) {
                                CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE",
                                        "DrawJokerClicked");
                            }
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
                }
            });
            dealAgainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonMethods.showWithDelay()) {
                        Context context = GameActivity.appContext2;
                        if (context != null) {
                            CommonMethods.playButtonClickSound(context, 1);
                        }
                        if (GameActivity.localPlayerName2.equalsIgnoreCase(GameActivity.localPlayerName)
                                && !GameActivity.isGameOver) {
                            ChannelFuture future = GameActivity.channelFuture;
                            if (future != null && future.getChannel().isConnected()) {
                                ImageView[] views = GameActivity.cardViews;
                                // A hand of exactly 14 card views blocks a redeal and shows a
                                // message instead.
                                if (views != null && views.length == 14) {
                                    Context current = GameActivity.appContext2;
                                    if (current != null) {
                                        GameActivity.showMessage(current.getResources().getString(2131624077));
                                    }
                                } else {
                                    GameActivity.sendMessage("dealmeagain#DEALMEAGAIN:new", GameActivity.channelFuture,
                                            "Power window Onclick");
                                    CommonMethods.createGoogleAnalyticsEvent(GameActivity.appContext2,
                                            "Power_Init_DEALMEAGAIN", "Power_Init_DEALMEAGAIN",
                                            "Power_Init_DEALMEAGAIN", null);
                                    if (GameActivity.bottomLayout.getVisibility() == View.VISIBLE) {
                                        GameActivity.bottomLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            GameActivity.showStatusDialog();
                        }
                        try {
                            if (GameActivity.getInstance().ftueEnabled2) {
                                CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE",
                                        "ReplaceSetClicked");
                            }
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
                }
            });
            rightArrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = GameActivity.appContext2;
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    String id = GameActivity.playerId;
                    // Nothing is requested while playerId is null or empty. The id is trimmed
                    // before it is sent.
                    if (id != null && !"".equals(id)) {
                        // Stake games ask for "history#<id>". All other modes ask for "SB#<id>".
                        if ("stakegame".equalsIgnoreCase(GameActivity.gameMode2)) {
                            ChannelFuture future = GameActivity.channelFuture;
                            if (future != null && future.getChannel().isConnected()) {
                                GameActivity.sendMessage("history#" + GameActivity.playerId.trim(),
                                        GameActivity.channelFuture, "");
                            }
                        } else {
                            ChannelFuture future = GameActivity.channelFuture;
                            if (future != null && future.getChannel().isConnected()) {
                                GameActivity.sendMessage("SB#" + GameActivity.playerId.trim(),
                                        GameActivity.channelFuture, "");
                            }
                        }
                    }
                }
            });
            rootLayout3.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // A touch away from the power panel area closes the panel
                    if ((event.getY() > GameActivity.panelTopY && event.getX() < GameActivity.panelLeftX
                            || event.getY() > GameActivity.panelBottomY && event.getX() < GameActivity.panelLeftX
                            || event.getY() > GameActivity.panelBottomY && event.getX() > GameActivity.panelLeftX
                            || event.getX() > GameActivity.panelLeftX && event.getY() < GameActivity.panelTopY
                            || event.getY() < GameActivity.panelTopY && event.getX() < GameActivity.panelLeftX)
                            && GameActivity.bottomLayout.getVisibility() == View.VISIBLE) {
                        // A point that lies exactly on panelTopY, panelBottomY or panelLeftX
                        // matches none of the clauses above, so a touch on those lines leaves the
                        // panel open.
                        Animation animation = AnimationUtils.loadAnimation(GameActivity.appContext2, 2130772027);
                        GameActivity.bottomLayout.startAnimation(animation);
                        GameActivity.bottomLayout.setVisibility(View.INVISIBLE);
                        // The seat 2 picture can be clicked again once the panel is closed. Its
                        // handler ignores clicks while the panel is visible.
                        GameActivity.seat2Picture.setClickable(true);
                    }
                    // A touch to the right of panelEdgeX closes an open discard panel and makes
                    // the controls it had disabled clickable again.
                    if (event.getX() > GameActivity.this.panelEdgeX
                            && GameActivity.discardLayout.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(GameActivity.appContext2, 2130772026);
                        GameActivity.discardLayout.startAnimation(animation);
                        GameActivity.discardLayout.setVisibility(View.INVISIBLE);
                        GameActivity.powerIconButton.setClickable(true);
                        GameActivity.actionButton5.setClickable(true);
                        GameActivity.addPlayerButton.setClickable(true);
                        GameActivity.seat6Picture.setClickable(true);
                        GameActivity.powerIconButton.setClickable(true);
                        GameActivity.powerIconButton.setAlpha(255);
                        // While the group button is showing, the power icon is kept disabled and
                        // dimmed to alpha 100, and the overlay is hidden.
                        if (GameActivity.groupButton.getVisibility() == View.VISIBLE) {
                            GameActivity.powerIconButton.setClickable(false);
                            GameActivity.powerIconButton.setAlpha(100);
                            try {
                                RelativeLayout layout = GameActivity.overlayLayout;
                                if (layout != null && layout.getVisibility() == View.VISIBLE) {
                                    GameActivity.overlayLayout.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Returning true takes the whole gesture, so views under the root never
                    // receive these touches.
                    return true;
                }
            });
            backgroundLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Any touch on the background closes the power panel. Closing the discard
                    // panel still depends on the x position.
                    if (GameActivity.bottomLayout.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(GameActivity.appContext2, 2130772027);
                        GameActivity.bottomLayout.startAnimation(animation);
                        GameActivity.bottomLayout.setVisibility(View.INVISIBLE);
                        GameActivity.seat2Picture.setClickable(true);
                    }
                    if (event.getX() > GameActivity.this.panelEdgeX
                            && GameActivity.discardLayout.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(GameActivity.appContext2, 2130772026);
                        GameActivity.discardLayout.startAnimation(animation);
                        GameActivity.discardLayout.setVisibility(View.INVISIBLE);
                        GameActivity.powerIconButton.setClickable(true);
                        GameActivity.actionButton5.setClickable(true);
                        GameActivity.logoImage.setClickable(true);
                        GameActivity.seat6Picture.setClickable(true);
                        GameActivity.powerIconButton.setClickable(true);
                        GameActivity.powerIconButton.setAlpha(255);
                        if (GameActivity.groupButton.getVisibility() == View.VISIBLE) {
                            GameActivity.powerIconButton.setClickable(false);
                            GameActivity.powerIconButton.setAlpha(100);
                            try {
                                RelativeLayout layout = GameActivity.overlayLayout;
                                if (layout != null && layout.getVisibility() == View.VISIBLE) {
                                    GameActivity.overlayLayout.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The whole gesture is taken here as well.
                    return true;
                }
            });
            (chatImage = (ImageView) findViewById(2131296690)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = GameActivity.appContext2;
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    // The chat image closes the discard panel without checking whether it is open,
                    // so the animation runs even when the panel is already hidden.
                    Animation animation = AnimationUtils.loadAnimation(GameActivity.appContext2, 2130772026);
                    GameActivity.discardLayout.startAnimation(animation);
                    GameActivity.discardLayout.setVisibility(View.INVISIBLE);
                    GameActivity.powerIconButton.setClickable(true);
                    GameActivity.actionButton5.setClickable(true);
                    GameActivity.addPlayerButton.setClickable(true);
                    // The group-button rule is the same as in the touch handlers: while it is
                    // visible, the power icon stays disabled at alpha 100.
                    if (GameActivity.groupButton.getVisibility() == View.VISIBLE) {
                        GameActivity.powerIconButton.setClickable(false);
                        GameActivity.powerIconButton.setAlpha(100);
                        try {
                            RelativeLayout layout = GameActivity.overlayLayout;
                            if (layout != null && layout.getVisibility() == View.VISIBLE) {
                                GameActivity.overlayLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            RelativeLayout.LayoutParams anchorParams = new RelativeLayout.LayoutParams(
                    anchorView.getLayoutParams().width, anchorView.getLayoutParams().height);
            int[] screenSize = getScreenSize();
            anchorParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // With a screenSize of {1920, 1080}, rt is 1080 / 6 = 180 and the left margin is 1920
            // / 2 - 180 = 780. Integer division drops remainders.
            int rt = screenSize[1] / 6;
            anchorParams.leftMargin = screenSize[0] / 2 - rt;
            anchorView.setLayoutParams(anchorParams);
            RelativeLayout.LayoutParams anchorParams2 = (RelativeLayout.LayoutParams) anchorView2.getLayoutParams();
            // These three views are indented by a third of the anchor width. For example, a width
            // of 90 gives a margin of 30. Negative width constants such as MATCH_PARENT would give
            // a negative margin.
            anchorParams2.leftMargin = anchorView.getLayoutParams().width / 3;
            anchorView2.setLayoutParams(anchorParams2);
            RelativeLayout.LayoutParams anchorParams3 = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
            anchorParams3.leftMargin = anchorView.getLayoutParams().width / 3;
            avatar.setLayoutParams(anchorParams3);
            RelativeLayout.LayoutParams anchorParams5 = (RelativeLayout.LayoutParams) closeIcon.getLayoutParams();
            anchorParams5.leftMargin = anchorView.getLayoutParams().width / 3;
            closeIcon.setLayoutParams(anchorParams5);
            leftArrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = GameActivity.appContext2;
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    GameActivity.toggleLeftPanel();
                }
            });
            try {
                // The background layout is looked up again so the theme below is applied to the
                // same view that is on screen.
                backgroundLayout = (RelativeLayout) findViewById(2131296489);
                // The background image is decoded sampled down to the display width and a height
                // of 40, which limits memory use.
                BitmapDrawable themeBg = new BitmapDrawable(decodeSampledResource(getResources(), 2131231112,
                        getWindowManager().getDefaultDisplay().getWidth(), 40, 1));
                backgroundLayout.setBackgroundDrawable(themeBg);
                rootLayout = (RelativeLayout) findViewById(2131296804);
                String defaultThemeName = appContext2.getResources().getString(2131624742);
                // With no themes loaded, the default background for gameMode2 is used.
                if (MyApplication.themesList.size() > 0) {
                    if (!"".equalsIgnoreCase(defaultThemeName)
                            && defaultThemeName.equalsIgnoreCase(MyApplication.appliedTheme)) {
                        BitmapDrawable bg = createDefaultTableBackground(gameMode2, 1);
                        if (bg != null) {
                            rootLayout.setBackgroundDrawable(bg);
                        }
                    } else {
                        for (int k = 0; k < MyApplication.themesList.size(); k++) {
                            Themes theme = MyApplication.themesList.get(k);
                            String appliedThemeName = MyApplication.appliedTheme;
                            String themeName = theme.getThemeName();
                            ThemeImageLoader imgLoader = new ThemeImageLoader(appContext2);
                            // Only the applied theme, and only if it is not the default theme,
                            // sets a custom background. The layout is tagged with the theme URL
                            // first.
                            if (appliedThemeName.equalsIgnoreCase(themeName) && !"".equalsIgnoreCase(defaultThemeName)
                                    && (!defaultThemeName.equalsIgnoreCase(appliedThemeName)
                                    || !defaultThemeName.equalsIgnoreCase(themeName))) {
                                rootLayout.setTag(theme.getThemeUrl());
                                // Any cacheFlag other than "", "null" or "true" loads the
                                // background through the theme loader. If that fails, the default
                                // background is used. Those three values load the image directly.
                                if (!"".equalsIgnoreCase(cacheFlag) && !"null".equalsIgnoreCase(cacheFlag)
                                        && !"true".equalsIgnoreCase(cacheFlag)) {
                                    if (!imgLoader.getTableBg(theme.getThemeUrl(), (Activity) appContext2, rootLayout,
                                            null, null)) {
                                        BitmapDrawable bg = createDefaultTableBackground(gameMode2, 1);
                                        if (bg != null) {
                                            rootLayout.setBackgroundDrawable(bg);
                                        }
                                    }
                                } else {
                                    BitmapDrawable themeB = loadCardImage(theme.getThemeUrl(), gameMode2);
                                    if (themeB != null) {
                                        rootLayout.setBackgroundDrawable(themeB);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    BitmapDrawable bg = createDefaultTableBackground(gameMode2, 1);
                    if (bg != null) {
                        rootLayout.setBackgroundDrawable(bg);
                    }
                }
            } catch (OutOfMemoryError | Exception ex) {
                CommonMethods.displayStackTrace(ex);
                reportError("defineViews table background");
            }
            // With auto play set to "Yes", the add-player button is shown and the slot button is
            // hidden, whatever the earlier slot check decided.
            if ("Yes".equalsIgnoreCase(autoPlayEnabled)) {
                addPlayerButton.setVisibility(View.VISIBLE);
                slotGameButton.setVisibility(View.INVISIBLE);
            }
            // The chat list is replaced with an empty one before the stored messages are loaded
            // into it.
            chatDataObjects = new ArrayList<>();
            loadChatMessages();
            logoImage.setVisibility(View.VISIBLE);
            logoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonMethods.showWithDelay()) {
                        Context context = GameActivity.appContext2;
                        if (context != null) {
                            CommonMethods.playButtonClickSound(context, 1);
                        }
                        GameActivity.showChatDialog();
                        try {
                            if (GameActivity.getInstance().ftueEnabled2) {
                                CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE",
                                        "ChatBtnClicked");
                            }
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
                }
            });
            themesButtonIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonMethods.showWithDelay()) {
                        if (GameActivity.discardLayout.getVisibility() == View.INVISIBLE) {
                            Context context = GameActivity.appContext2;
                            if (context != null) {
                                CommonMethods.playButtonClickSound(context, 1);
                            }
                            try {
                                if (CommonMethods.getPermissionAlert(GameActivity.appContext2,
                                        GameActivity.this.getResources().getString(2131624532))) {
                                    ArrayList<Themes> themesList = MyApplication.themesList;
                                    if (themesList != null && themesList.size() > 0) {
                                        GameActivity.this.showThemeDialog(GameActivity.appContext2);
                                        CommonMethods.createGoogleAnalyticsEvent(GameActivity.appContext2,
                                                "Premium_game_table_themes", "Premium_game_table_themes",
                                                "Premium_game_table_themes", null);
                                    }
                                }
                            } catch (OutOfMemoryError out) {
                                CommonMethods.displayStackTrace(out);
                                GameActivity.reportError("theme button click");
                            } catch (Exception e) {
                                CommonMethods.displayStackTrace(e);
                            }
                        }
                        try {
                            if (GameActivity.getInstance().ftueEnabled2) {
                                CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE",
                                        "ThemesBtnClicked");
                            }
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
                }
            });
            seat1Avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonMethods.showWithDelay()) {
                        Context context = GameActivity.appContext2;
                        if (context != null) {
                            CommonMethods.playButtonClickSound(context, 1);
                        }
                        ArrayList<GameObject> playerList = GameActivity.players;
                        if (playerList != null && playerList.size() > 0) {
                            for (int i = 0; i < GameActivity.players.size(); i++) {
                                GameObject go = GameActivity.players.get(i);
                                String seatFBId = go.getSeatFBId();
                                // Seat "1" opens the local player's profile popup. Each other seat
                                // picture opens a buddy profile instead.
                                if ("1".equals(go.getSeatposition())) {
                                    go.getPlayername();
                                    String fbid = GameActivity.appContext2.getSharedPreferences("profiledata", 0)
                                            .getString("login_user_facebook_id", "0");
                                    SharedPreferences myPrefs = GameActivity.this.getSharedPreferences("my_prefs", 0);
                                    int count = myPrefs.getAll().size();
                                    String playChips = "";
                                    String coins = "";
                                    for (int j = 0; j < count; j++) {
                                        playChips = myPrefs.getString("playchips", "");
                                        coins = myPrefs.getString("coins", "");
                                    }
                                    // Missing chip or coin strings become empty. An empty string
                                    // then counts as 0, and other values are parsed as doubles and
                                    // truncated. For example, "1200.9" gives 1200.
                                    if ("".equals(playChips) || playChips == null) {
                                        playChips = "";
                                    }
                                    if ("".equals(coins) || coins == null) {
                                        coins = "";
                                    }
                                    int playChipsCount = !"".equals(playChips) ? (int) Double.parseDouble(playChips) : 0;
                                    int coinValue = !"".equals(coins) ? (int) Double.parseDouble(coins) : 0;
                                    CommonMethods.createProfilePopUp(GameActivity.this, GameActivity.localPlayerName2,
                                            seatFBId, fbid, "game", "" + playChipsCount, "" + coinValue,
                                            GameActivity.rootLayout);
                                    try {
                                        if (GameActivity.getInstance().ftueEnabled2) {
                                            CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2,
                                                    "FTUE", "ProfileBtnClicked");
                                        }
                                    } catch (Exception e) {
                                        CommonMethods.displayStackTrace(e);
                                    }
                                }
                            }
                        }
                    }
                }
            });
            seat2Picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = GameActivity.appContext2;
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    // Seat 2 clicks are ignored while the power panel is visible. The panel's
                    // touch handlers make the picture clickable again when it closes.
                    if (GameActivity.bottomLayout.getVisibility() != View.VISIBLE) {
                        GameObject seatGo = null;
                        ArrayList<GameObject> playerList = GameActivity.players;
                        if (playerList != null && playerList.size() > 0) {
                            // If more than one player has this seat, the last match is used. If
                            // none does, null is passed on to the profile dialog.
                            for (int i = 0; i < GameActivity.players.size(); i++) {
                                GameObject go = GameActivity.players.get(i);
                                if ("2".equals(go.getSeatposition())) {
                                    go.getPlayername();
                                    GameActivity.showPlayerLevel(go);
                                    GameActivity.addSeatedPlayer(go);
                                    BuddyEntity buddyEntity = go.getBuddyEntity();
                                    buddyEntity.getStatus();
                                    buddyEntity.getUsercode();
                                    seatGo = go;
                                }
                            }
                        }
                        try {
                            if (DialogManager.getInstance() != null) {
                                DialogManager.getInstance().showBuddyProfile(GameActivity.appContext2, "game",
                                        GameActivity.rootLayout3, GameActivity.tableCode, seatGo);
                            }
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                        try {
                            if (GameActivity.getInstance().ftueEnabled2) {
                                CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE",
                                        "P2picClicked");
                            }
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
                }
            });
            seat3Picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = GameActivity.appContext2;
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    GameObject seatGo = null;
                    ArrayList<GameObject> playerList = GameActivity.players;
                    if (playerList != null && playerList.size() > 0) {
                        for (int i = 0; i < GameActivity.players.size(); i++) {
                            GameObject go = GameActivity.players.get(i);
                            if ("3".equals(go.getSeatposition())) {
                                BuddyEntity buddyEntity = go.getBuddyEntity();
                                buddyEntity.getStatus();
                                buddyEntity.getUsercode();
                                seatGo = go;
                            }
                        }
                    }
                    try {
                        if (DialogManager.getInstance() != null) {
                            DialogManager.getInstance().showBuddyProfile(GameActivity.appContext2, "game",
                                    GameActivity.rootLayout3, GameActivity.tableCode, seatGo);
                        }
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                    try {
                        if (GameActivity.getInstance().ftueEnabled2) {
                            CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE",
                                    "P3picClicked");
                        }
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            });
            seat4Picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = GameActivity.appContext2;
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    GameObject seatGo = null;
                    ArrayList<GameObject> playerList = GameActivity.players;
                    if (playerList != null && playerList.size() > 0) {
                        for (int i = 0; i < GameActivity.players.size(); i++) {
                            GameObject go = GameActivity.players.get(i);
                            if ("4".equals(go.getSeatposition())) {
                                BuddyEntity buddyEntity = go.getBuddyEntity();
                                buddyEntity.getStatus();
                                buddyEntity.getUsercode();
                                seatGo = go;
                            }
                        }
                    }
                    try {
                        if (DialogManager.getInstance() != null) {
                            DialogManager.getInstance().showBuddyProfile(GameActivity.appContext2, "game",
                                    GameActivity.rootLayout3, GameActivity.tableCode, seatGo);
                        }
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                    try {
                        if (GameActivity.getInstance().ftueEnabled2) {
                            CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE",
                                    "P4picClicked");
                        }
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            });
            seat5Picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = GameActivity.appContext2;
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    GameObject seatGo = null;
                    ArrayList<GameObject> playerList = GameActivity.players;
                    if (playerList != null && playerList.size() > 0) {
                        for (int i = 0; i < GameActivity.players.size(); i++) {
                            GameObject go = GameActivity.players.get(i);
                            if ("5".equals(go.getSeatposition())) {
                                BuddyEntity buddyEntity = go.getBuddyEntity();
                                buddyEntity.getStatus();
                                buddyEntity.getUsercode();
                                seatGo = go;
                            }
                        }
                    }
                    try {
                        if (DialogManager.getInstance() != null) {
                            DialogManager.getInstance().showBuddyProfile(GameActivity.appContext2, "game",
                                    GameActivity.rootLayout3, GameActivity.tableCode, seatGo);
                        }
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                    try {
                        if (GameActivity.getInstance().ftueEnabled2) {
                            CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE",
                                    "P5picClicked");
                        }
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            });
            seat6Picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = GameActivity.appContext2;
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                    GameObject seatGo = null;
                    ArrayList<GameObject> playerList = GameActivity.players;
                    if (playerList != null && playerList.size() > 0) {
                        for (int i = 0; i < GameActivity.players.size(); i++) {
                            GameObject go = GameActivity.players.get(i);
                            if ("6".equals(go.getSeatposition())) {
                                BuddyEntity buddyEntity = go.getBuddyEntity();
                                buddyEntity.getStatus();
                                buddyEntity.getUsercode();
                                seatGo = go;
                            }
                        }
                    }
                    try {
                        if (DialogManager.getInstance() != null) {
                            DialogManager.getInstance().showBuddyProfile(GameActivity.appContext2, "game",
                                    GameActivity.rootLayout3, GameActivity.tableCode, seatGo);
                        }
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                    try {
                        if (GameActivity.getInstance().ftueEnabled2) {
                            CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE",
                                    "P6picClicked");
                        }
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            });
            seat1GiftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = GameActivity.appContext2;
                    if (context != null) {
                        CommonMethods.playButtonClickSound(context, 1);
                    }
                }
            });
            giftOwnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonMethods.showWithDelay()) {
                        Context context = GameActivity.appContext2;
                        if (context != null) {
                            CommonMethods.playButtonClickSound(context, 1);
                        }
                        // Seat numbers are passed as strings from "1" to "6". Seat 1 is the
                        // player's own gift button.
                        GameActivity.this.showGiftDialog(GameActivity.appContext2, "1");
                        try {
                            if (GameActivity.getInstance().ftueEnabled2) {
                                CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE",
                                        "OwnGiftBtnClicked");
                            }
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
                }
            });
            seat4GiftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonMethods.showWithDelay()) {
                        Context context = GameActivity.appContext2;
                        if (context != null) {
                            CommonMethods.playButtonClickSound(context, 1);
                        }
                        GameActivity.this.showGiftDialog(GameActivity.appContext2, "4");
                        try {
                            if (GameActivity.getInstance().ftueEnabled2) {
                                CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE",
                                        "P4giftClicked");
                            }
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
                }
            });
            seat2GiftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonMethods.showWithDelay()) {
                        Context context = GameActivity.appContext2;
                        if (context != null) {
                            CommonMethods.playButtonClickSound(context, 1);
                        }
                        GameActivity.this.showGiftDialog(GameActivity.appContext2, "2");
                        try {
                            if (GameActivity.getInstance().ftueEnabled2) {
                                CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE",
                                        "P2giftClicked");
                            }
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
                }
            });
            seat3GiftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonMethods.showWithDelay()) {
                        Context context = GameActivity.appContext2;
                        if (context != null) {
                            CommonMethods.playButtonClickSound(context, 1);
                        }
                        GameActivity.this.showGiftDialog(GameActivity.appContext2, "3");
                        try {
                            if (GameActivity.getInstance().ftueEnabled2) {
                                CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE",
                                        "P3giftClicked");
                            }
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
                }
            });
            seat5GiftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonMethods.showWithDelay()) {
                        Context context = GameActivity.appContext2;
                        if (context != null) {
                            CommonMethods.playButtonClickSound(context, 1);
                        }
                        GameActivity.this.showGiftDialog(GameActivity.appContext2, "5");
                        try {
                            if (GameActivity.getInstance().ftueEnabled2) {
                                CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE",
                                        "P5giftClicked");
                            }
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
                }
            });
            seat6GiftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonMethods.showWithDelay()) {
                        Context context = GameActivity.appContext2;
                        if (context != null) {
                            CommonMethods.playButtonClickSound(context, 1);
                        }
                        GameActivity.this.showGiftDialog(GameActivity.appContext2, "6");
                        try {
                            if (GameActivity.getInstance().ftueEnabled2) {
                                CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE",
                                        "P6giftClicked");
                            }
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
                }
            });
            deckImage2 = (ImageView) findViewById(2131298644);
            // The player list is emptied before the seats are reset. cardViews is cleared, so the
            // 14-card checks stay false until a new hand is laid out.
            players = new ArrayList<>();
            resetSeats("");
            cardViews = null;
            seat1Highlight.setVisibility(View.INVISIBLE);
            seat2Highlight.setVisibility(View.INVISIBLE);
            seat3Highlight.setVisibility(View.INVISIBLE);
            seat4Highlight.setVisibility(View.INVISIBLE);
            seat5Highlight.setVisibility(View.INVISIBLE);
            coinsLabel = (TextView) findViewById(2131296783);
            GameActivity.coinCountText = (TextView) findViewById(2131298522);
            bonusLayout2 = (RelativeLayout) findViewById(2131298521);
            String cdXpPoints = appContext2.getSharedPreferences("bonus_preferences", 0).getString("cd_xp", "0");
            // The XP value is padded with two spaces on each side and defaults to "0".
            coinsLabel.setText("  " + cdXpPoints + "  ");
            coinBadgeLayout = (RelativeLayout) findViewById(2131296782);
            bottomPanelLayout = (RelativeLayout) findViewById(2131298521);
            TextView points = (TextView) findViewById(2131296781);
            points.setTypeface(points.getTypeface(), Typeface.NORMAL);
            TextView pointsLabel2 = (TextView) findViewById(2131298520);
            coinBadgeLayout.setVisibility(View.INVISIBLE);
            bottomPanelLayout.setVisibility(View.INVISIBLE);
            coinsLabel.setBackgroundResource(2131231968);
            coinsLabel.setTextColor(Color.WHITE);
            GameActivity.coinCountText.setBackgroundResource(2131230825);
            GameActivity.coinCountText.setTextColor(Color.WHITE);
            TextView countText = GameActivity.coinCountText;
            if (countText != null) {
                countText.setText("  0  ");
            }
            if (useAltCardBack) {
                actionButton4.setBackgroundResource(2131231249);
                actionButton5.setBackgroundResource(2131231261);
                groupButton.setBackgroundResource(2131231258);
                actionButton3.setBackgroundResource(2131231258);
            } else {
                actionButton4.setBackgroundResource(2131231613);
                actionButton5.setBackgroundResource(2131231621);
                groupButton.setBackgroundResource(2131231624);
                actionButton3.setBackgroundResource(2131231624);
            }
            actionButton3.setTextColor(Color.WHITE);
            Button button4 = actionButton4;
            button4.setTypeface(button4.getTypeface(), Typeface.BOLD);
            Button button5 = actionButton5;
            button5.setTypeface(button5.getTypeface(), Typeface.BOLD);
            Button group = groupButton;
            group.setTypeface(group.getTypeface(), Typeface.BOLD);
            Button button3 = actionButton3;
            button3.setTypeface(button3.getTypeface(), Typeface.BOLD);
            gameTypeLabel = (TextView) findViewById(2131296435);
            GameActivity.chipImage = (ImageView) findViewById(2131296636);
            if ("stakegame".equalsIgnoreCase(gameMode2)) {
                gameTypeLabel.setText("" + appContext2.getResources().getString(2131624019));
                GameActivity.chipImage.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) seat1SubLabel.getLayoutParams();
                // For non-stake games, the first seat's sub label takes its right margin as its
                // left margin as well.
                labelParams.leftMargin = labelParams.rightMargin;
                gameTypeLabel.setText("" + appContext2.getResources().getString(2131624648));
                GameActivity.chipImage.setVisibility(View.GONE);
            }
            giftOwnButton.bringToFront();
            coinBadgeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        RoomState holder = GameActivity.rulesHolder;
                        if (holder != null) {
                            // A tooltip that is already showing is closed before a new one
                            // replaces it.
                            holder.dismiss();
                        }
                        GameActivity.rulesHolder = new RoomState(GameActivity.appContext2, 0);
                        PlayerTag tag = new PlayerTag(2131296782,
                                GameActivity.appContext2.getResources().getString(2131624731));
                        GameActivity.rulesHolder.addTag(tag);
                        GameActivity.rulesHolder.showAt(GameActivity.coinBadgeLayout);
                        // The delayed dismiss runs 4000 ms later on this thread's looper. It
                        // closes whatever tooltip is held in rulesHolder at that moment.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GameActivity.rulesHolder.dismiss();
                            }
                        }, 4000L);
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            });
            // The side buttons and the info button start unclickable. They are enabled again
            // elsewhere.
            sideButtonTwo.setClickable(false);
            sideButtonOne.setClickable(false);
            sideButtonThree.setClickable(false);
            gameInfoButton.setClickable(false);
            if (MyApplication.isPPEnabled) {
                // The suggestion toggle is shown only when powers are enabled and the user details
                // say "true". When the user details do not say "true", the preference is forced
                // off.
                if ("true".equalsIgnoreCase(LoginActivity.userDetails.get("suggestPower"))) {
                    if (isPowerEnabled) {
                        suggestPowerLayout.setVisibility(View.VISIBLE);
                        suggestPowerIcon.setBackgroundResource(2131230967);
                    }
                } else {
                    isPowerEnabled = false;
                    suggestPowerIcon.setBackgroundResource(2131230963);
                }
            } else {
                suggestPowerLayout.setVisibility(View.GONE);
            }
            suggestPowerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The local flag and icon change even when the channel is down. In that case
                    // the server is not told about the change.
                    if (GameActivity.isPowerEnabled) {
                        GameActivity.this.suggestPowerIcon.setBackgroundResource(2131230963);
                        GameActivity.isPowerEnabled = false;
                        ChannelFuture future = GameActivity.channelFuture;
                        if (future != null && future.getChannel().isConnected()) {
                            GameActivity.sendMessage("powerPredStatus#N", GameActivity.channelFuture, "powerSuggest");
                        }
                        CommonMethods.createGoogleAnalyticsEvent(LobbyActivity.activityContext, "Suggest_power_untick",
                                "Suggest_power_untick", "Suggest_power_untick", null);
                    } else {
                        GameActivity.this.suggestPowerIcon.setBackgroundResource(2131230967);
                        GameActivity.isPowerEnabled = true;
                        ChannelFuture future = GameActivity.channelFuture;
                        if (future != null && future.getChannel().isConnected()) {
                            GameActivity.sendMessage("powerPredStatus#Y", GameActivity.channelFuture, "powerSuggest");
                        }
                        CommonMethods.createGoogleAnalyticsEvent(LobbyActivity.activityContext, "Suggest_power_tick",
                                "Suggest_power_tick", "Suggest_power_tick", null);
                    }
                }
            });
            suggestPowerLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the label behaves exactly like tapping the icon.
                    GameActivity.this.suggestPowerIcon.performClick();
                }
            });
            actionShortcutOne = (ImageView) findViewById(2131297153);
            actionShortcutTwo = (ImageView) findViewById(2131297154);
            actionShortcutThree = (ImageView) findViewById(2131297155);
            actionShortcutFour = (ImageView) findViewById(2131297156);
            actionShortcutFive = (ImageView) findViewById(2131297157);
            // Shortcuts one to five open the profile dialogs for seats 2 to 6.
            actionShortcutOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameActivity.seat2Picture.performClick();
                }
            });
            actionShortcutTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameActivity.seat3Picture.performClick();
                }
            });
            actionShortcutThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameActivity.seat4Picture.performClick();
                }
            });
            actionShortcutFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameActivity.seat5Picture.performClick();
                }
            });
            actionShortcutFive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameActivity.seat6Picture.performClick();
                }
            });
            // The table is prepared only after every view and listener above has been bound.
            prepareTable("");
            (leaderboardButton = (ImageView) findViewById(2131297289)).setVisibility(View.VISIBLE);
            leaderboardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String messageValue = BuddyCommandBuilder.getInstance()
                                .playerRemoveTableCommand(GameActivity.localPlayerName2);
                        ChannelFuture future = GameActivity.channelFuture;
                        if (future != null && future.getChannel().isConnected()) {
                            GameActivity.sendMessage(messageValue, GameActivity.channelFuture, "");
                        }
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                        // If building or sending the removal command fails, the click ends early
                        // and no analytics are recorded.
                        return;
                    }
                    try {
                        CommonMethods.createGoogleAnalyticsEvent(GameActivity.appContext2, "GT_LB_button",
                                "GT_LB_button", "GT_LB_button", null);
                        CommonMethods.createGoogleAnalyticsEvent(GameActivity.appContext2, "GT_LLB_icon_tap",
                                "GT_LLB_icon_tap", "GT_LLB_icon_tap", null);
                    } catch (Exception e) {}
                }
            });
        } catch (Exception e) {
            // An exception anywhere outside the inner guards stops the rest of the setup. Any
            // views still unassigned at that point keep their earlier values.
            CommonMethods.displayStackTrace(e);
        }
    }
}
