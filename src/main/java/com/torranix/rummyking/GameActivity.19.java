package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.inmobi.ads.InMobiNative;
import com.squareup.picasso.Picasso;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.LobbyDataSplitter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,
        DialogInterface.OnDismissListener {
    static TableState sortEffect;
    public static RelativeLayout banner2pLayout;
    static TableState meldEffect;
    static TextView statusText;
    static TableState pickEffect;
    static TableState discardHintDialog;
    static TextView messageText;
    static TableState jokerEffect;
    static TableState dropEffect;
    public static TableState dealEffect;
    static CountDownTimer turnTimer;
    static TableState groupHintDialog;
    static TableState winEffect;
    static TableState throwEffect;
    static TableState ftuePopupDialog;
    static TableState discardEffect;
    static View overlayView;
    public static TextView ftueHint;
    static ImageView[] cardViews;
    static String unusedJokerCount;
    public static GameActivity instance;
    static ImageView throwCardImage;
    public static View waitView;
    public static ImageView adIconView;
    public static TextView adTitleView;
    static ImageView cardImage2;
    static ImageView logoImage;
    private static float pileX5;
    public static TextView adBodyView;
    static boolean cardsArranged;
    static ImageView avatarImage1;
    static Dialog gameDialog;
    static ProgressBar waitProgressBar;
    static ArrayList<GameObject> players2;
    public static Button adCtaButton;
    private static RelativeLayout tableLayout;
    static boolean handLoaded;
    public static RelativeLayout adContainer;
    static RelativeLayout discardLayout;
    private static RelativeLayout.LayoutParams cardLayoutParams;
    static RelativeLayout rootLayout2;
    static ImageView gearIcon;
    static ImageView backButtonIcon;
    static int cardWidth1;
    static Button actionButton4;
    static int cardHeight1;
    public static View adNativeView;
    static TableState gameTable;
    static ImageView giftButtonOne;
    public static RelativeLayout adLayoutB;
    static TextView dealerLabel;
    static ImageView declineButton;
    static ChannelFuture channelFuture;
    static ImageView avatarView;
    public static Context appContext2;
    static ImageView closeIcon;
    static TableState extraPanelOne;
    static ImageView exitIcon;
    static TableState extraPanelTwo;
    static ImageView avatarImage3;
    static TableState chatHolderB;
    static ImageView logoView;
    public static TableState gameStateHolderMain;
    public static ImageView adBanner2;
    static int bonusCount = 0;
    static int currentSeat = 0;
    static ArrayList<String> groupOneCards = new ArrayList<>();
    static ArrayList<String> groupTwoCards = new ArrayList<>();
    static ArrayList<String> groupThreeCards = new ArrayList<>();
    static ArrayList<String> groupFourCards = new ArrayList<>();
    static ArrayList<String> groupFiveCards = new ArrayList<>();
    static ArrayList<String> selectedCards = new ArrayList<>();
    static String cardsData = "";
    static ArrayList<String> handCards = new ArrayList<>();
    public static String tableCode = "";
    static String playerId = "";
    static LinkedHashMap<Integer, String> cardStates;
    static String tableId2;
    public static String gameType2;
    static LinkedList<String> discardPile;
    static String autoPlayEnabled;
    static String throwMode;
    static boolean canSort;
    static boolean jokerDiscardFlag;
    static int retryCount;
    static String currentSortKey;
    public static Handler popupHandler;
    public static boolean useGameCards;

    /**
     * Lays out the hand as one overlapping row built from the five groups in order. Group one's
     * cards come first, then group two's, and so on, so view index i is the card's position across
     * all groups.
     */
    private static void buildCardViews() {
        try {
            cardsArranged = true;
            handLoaded = true;

            // Selection and per-card state are reset on every rebuild, so no selection survives a
            // regroup.
            selectedCards = new ArrayList<String>();
            cardStates = new LinkedHashMap<Integer, String>();

            // This local list hides the static handCards field. The views are built from the
            // merged groups, not from the last server card list.
            LinkedList<String> handCards = new LinkedList<String>();
            handCards.addAll(groupOneCards);
            handCards.addAll(groupTwoCards);
            handCards.addAll(groupThreeCards);
            handCards.addAll(groupFourCards);
            handCards.addAll(groupFiveCards);

            int[] screenSize = getScreenSize();
            int width = screenSize[0];
            // The integer division runs before the multiply. For a 1080 px wide screen, 1080 / 15
            // = 72, so the width is 108 and the height is (int) 136.8 = 136.
            int cardWidth = (int) ((width / 15) * 1.5);
            int cardHeight = (int) ((width / 15) * 1.9);

            // The discard pile and the selection are only reset when there is at least one card to
            // show.
            if (handCards.size() != 0) {
                discardPile = new LinkedList<String>();
                selectedCards = new ArrayList<String>();

            }

            cardViews = new ImageView[handCards.size()];
            // Existing card views are only cleared when a new hand is present. An empty hand
            // leaves the old views on the table.
            if (handCards.size() > 0) {
                tableLayout.removeAllViews();
            }

            for (int i = 0; i < handCards.size(); i++) {
                // Setting initial "notSelected" state for next selection

                cardStates.put(i, "notselected");

                cardViews[i] = new ImageView(appContext2);
                cardLayoutParams = new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(
                        cardWidth, cardHeight));

                // This is the overlap step between cards. With a 108 px card it is (int) 43.2 = 43
                // px, so each card covers most of the card before it.
                currentSeat = (int) (cardWidth / 2.5);
                // This is the step used at a group boundary. With a 108 px card it is 120 px,
                // which is wider than the card, so a 12 px gap separates the groups.
                bonusCount = (int) (cardWidth / 0.9);

                if (i != 0) {

                    // Each card is positioned relative to the view whose id is i - 1. This only
                    // works because every view's id equals its index, set by setId(i) below.
                    cardLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                    cardLayoutParams.leftMargin = currentSeat;

                    if (useGameCards) {
                        cardViews[i]
                                .setBackgroundDrawable(new BitmapDrawable(
                                        appContext2.getResources(),
                                        loadAssetBitmap("g_cards/"
                                                + handCards.get(i) + ".png")));
                    } else {
                        cardViews[i]
                                .setBackgroundDrawable(new BitmapDrawable(
                                        appContext2.getResources(),
                                        loadAssetBitmap("cards/"
                                                + handCards.get(i) + ".png")));
                    }
                    cardViews[i].setDrawingCacheEnabled(true);
                    cardViews[i].setClickable(true);
                    // The touch listener returns false so the event is not consumed. The click
                    // listener still fires after a drag handler has seen the touch.
                    cardViews[i].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            overlayView = view;
                            handleCardDrag(view, event);
                            return false;
                        }
                    });
                    cardViews[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleCardSelection();
                        }
                    });
                    // The id is the card's index, which the next card's ALIGN_LEFT rule refers to.
                    // The tag is the card's name, which is also its image file name.
                    cardViews[i].setId(i);
                    cardViews[i].setTag(handCards.get(i));

                    cardViews[i].buildDrawingCache();

                    // When i is the first index of a later group, the overlap margin is replaced
                    // by the wider group gap. For example, with groups of 3 and 4 cards, indexes 3
                    // and 7 get the gap.
                    if (i == groupOneCards.size()) {
                        cardLayoutParams.leftMargin = bonusCount;
                    }
                    if (i == groupOneCards.size() + groupTwoCards.size()) {
                        cardLayoutParams.leftMargin = bonusCount;
                    }
                    if (i == groupOneCards.size() + groupTwoCards.size()
                            + groupThreeCards.size()) {
                        cardLayoutParams.leftMargin = bonusCount;
                    }
                    if (i == groupOneCards.size() + groupTwoCards.size()
                            + groupThreeCards.size() + groupFourCards.size()) {
                        cardLayoutParams.leftMargin = bonusCount;
                    }
                    if (i == groupOneCards.size() + groupTwoCards.size()
                            + groupThreeCards.size() + groupFourCards.size()
                            + groupFiveCards.size()) {
                        cardLayoutParams.leftMargin = bonusCount;
                    }

                    cardViews[i].setLayoutParams(cardLayoutParams);
                    tableLayout.addView(cardViews[i], cardLayoutParams);

                } else {

                    // The first card has no alignment rule or margin, so it sits at the layout's
                    // origin and anchors the row.
                    if (useGameCards) {
                        cardViews[i]
                                .setBackgroundDrawable(new BitmapDrawable(appContext2
                                        .getResources(),
                                        loadAssetBitmap("g_cards/" + handCards.get(i) + ".png")));
                    } else {
                        cardViews[i]
                                .setBackgroundDrawable(new BitmapDrawable(appContext2
                                        .getResources(),
                                        loadAssetBitmap("cards/" + handCards.get(i) + ".png")));
                    }
                    cardViews[i].setDrawingCacheEnabled(true);
                    cardViews[i].setClickable(true);
                    cardViews[i].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            overlayView = view;
                            handleCardDrag(view, event);
                            return false;
                        }
                    });
                    cardViews[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleCardSelection();
                        }
                    });
                    cardViews[i].setId(i);
                    cardViews[i].setTag(handCards.get(i));
                    cardViews[i].buildDrawingCache();

                    cardViews[i].setLayoutParams(cardLayoutParams);
                    tableLayout.addView(cardViews[i], cardLayoutParams);

                }

            }

            // Evaluating the sets is posted rather than run inline. It then runs after this method
            // returns and the new views have been added.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    evaluateSets(groupOneCards, groupTwoCards, groupThreeCards, groupFourCards, groupFiveCards);
                    updatePowerCounters(currentSortKey, "insertandgroupcards");
                }
            });
            try{
                // The three controls are only shown when exactly 14 card views exist. Any other
                // hand size leaves them as they were.
                if(cardViews !=null && cardViews.length==14){
                    backButtonIcon.setVisibility(View.VISIBLE);
                    dealerLabel.setVisibility(View.VISIBLE);
                    actionButton4.setVisibility(View.VISIBLE);
                }
            }catch (Exception | OutOfMemoryError e){
                CommonMethods.displayStackTrace(e);
            }

        } catch (OutOfMemoryError e) {
            CommonMethods.displayStackTrace(e);
            if(channelFuture!=null && channelFuture.getChannel().isConnected()) {
                sendMessage("refresh#" + playerId.trim() + ":" + tableId2, channelFuture, "insertAndGroupCards");
            }
            closeGame("insertAndGroupCards");
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Scales the side icons to two thirds of the card size in both dimensions. The logo is the
     * card size minus 30 px in width and 40 px in height. cardWidth1 and cardHeight1 must already
     * be set, or the icons collapse to zero or negative sizes.
     */
    protected static void applyImageSizes() {
        try {
            giftButtonOne.getLayoutParams().width = (int) (cardWidth1 / 1.5);
            giftButtonOne.getLayoutParams().height = (int) (cardHeight1 / 1.5);
            declineButton.getLayoutParams().width = (int) (cardWidth1 / 1.5);
            declineButton.getLayoutParams().height = (int) (cardHeight1 / 1.5);
            avatarView.getLayoutParams().width = (int) (cardWidth1 / 1.5);
            avatarView.getLayoutParams().height = (int) (cardHeight1 / 1.5);
            closeIcon.getLayoutParams().width = (int) (cardWidth1 / 1.5);
            closeIcon.getLayoutParams().height = (int) (cardHeight1 / 1.5);
            exitIcon.getLayoutParams().width = (int) (cardWidth1 / 1.5);
            exitIcon.getLayoutParams().height = (int) (cardHeight1 / 1.5);
            avatarImage3.getLayoutParams().width = (int) (cardWidth1 / 1.5);
            avatarImage3.getLayoutParams().height = (int) (cardHeight1 / 1.5);
            logoView.getLayoutParams().width = cardWidth1 - 30;
            logoView.getLayoutParams().height = cardHeight1 - 40;
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * The count is kept as a string, so a null or non-numeric value makes parseInt throw. The
     * exception is caught, and nothing is stored or changed.
     */
    public static void incrementJokerCount() {
        try {
            int count = Integer.parseInt(unusedJokerCount);
            count = count + 1;
            unusedJokerCount = Integer.toString(count);
            // The preferences file is per user, because the user code is appended to its name.
            // commit() writes synchronously on the calling thread.
            appContext2
                    .getSharedPreferences(
                            "jokerUsedPreferences"
                                    + (String) LoginActivity.userDetails
                                    .get("usercode"), 0).edit()
                    .putString("UJCL", unusedJokerCount).commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the comma-separated cardsData into handCards. Views are only built while the hand has
     * not yet been arranged into groups. Every card goes into group one, so any later regroup
     * starts from one group.
     */
    protected static void addCardsToTable() {
        try {

            handCards = LobbyDataSplitter.getValues(LobbyDataSplitter
                    .stringSplitter(cardsData, ","));

            // Once buildCardViews has set cardsArranged, this view-building step is skipped. Set
            // evaluation below still runs.
            if (!cardsArranged) {
                cardStates = new LinkedHashMap<Integer, String>();
                cardViews = new ImageView[handCards.size()];

                if (handCards != null && handCards.size() != 0) {
                    discardPile = new LinkedList<String>();
                    selectedCards = new ArrayList<String>();
                }

                for (int i = 0; i < handCards.size(); i++) {
                    // Setting initial "notSelected" state for next selection
                    cardStates.put(i, "notselected");
                    // Cards are appended, not replaced. If group one already holds cards, a
                    // repeated call duplicates them.
                    groupOneCards.add(handCards.get(i));

                    cardViews[i] = new ImageView(appContext2);

                    // This method sizes cards from cardWidth1 and cardHeight1 rather than from the
                    // screen width. Those fields must be set before it runs.
                    cardLayoutParams = new RelativeLayout.LayoutParams(
                            new ViewGroup.MarginLayoutParams(cardWidth1, cardHeight1));

                    currentSeat = (int) (cardWidth1 / 2.5);
                    bonusCount = (int) (cardWidth1 / 0.9);

                    if (i != 0) {
                        cardLayoutParams.addRule(RelativeLayout.ALIGN_LEFT,
                                i - 1);
                        cardLayoutParams.leftMargin = currentSeat;

                        if (useGameCards) {
                            cardViews[i]
                                    .setBackgroundDrawable(new BitmapDrawable(
                                            appContext2
                                                    .getResources(),
                                            loadAssetBitmap("g_cards/"
                                                    + handCards
                                                    .get(i)
                                                    + ".png")));
                        } else {
                            cardViews[i]
                                    .setBackgroundDrawable(new BitmapDrawable(
                                            appContext2
                                                    .getResources(),
                                            loadAssetBitmap("cards/"
                                                    + handCards
                                                    .get(i)
                                                    + ".png")));
                        }

                        cardViews[i].setDrawingCacheEnabled(true);


                        // Clickable is not set explicitly here. Setting a click listener makes the
                        // view clickable anyway.
                        cardViews[i].setOnTouchListener(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View view, MotionEvent event) {
                                overlayView = view;
                                handleCardDrag(view, event);
                                return false;
                            }
                        });

                        cardViews[i].setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                toggleCardSelection();
                            }
                        });

                        cardViews[i].setId(i);
                        cardViews[i].setTag(handCards.get(i));

                        cardViews[i].buildDrawingCache();

                        cardViews[i].setLayoutParams(cardLayoutParams);
                        tableLayout.addView(cardViews[i], cardLayoutParams);

                    } else {

                        if (useGameCards) {
                            cardViews[i]
                                    .setBackgroundDrawable(new BitmapDrawable(appContext2
                                            .getResources(),
                                            loadAssetBitmap("g_cards/"
                                                    + handCards.get(i)
                                                    + ".png")));
                        } else {
                            cardViews[i]
                                    .setBackgroundDrawable(new BitmapDrawable(appContext2
                                            .getResources(),
                                            loadAssetBitmap("cards/"
                                                    + handCards.get(i)
                                                    + ".png")));
                        }

                        cardViews[i].setDrawingCacheEnabled(true);


                        cardViews[i].setOnTouchListener(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View view, MotionEvent event) {
                                overlayView = view;
                                handleCardDrag(view, event);
                                return false;
                            }
                        });
                        cardViews[i].setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                toggleCardSelection();
                            }
                        });
                        cardViews[i].setId(i);
                        cardViews[i].setTag(handCards.get(i));
                        cardViews[i].buildDrawingCache();

                        cardViews[i].setLayoutParams(cardLayoutParams);
                        // The table is hidden while the first card is added. The visibility is not
                        // restored here, so whoever deals the cards must show the layout
                        // afterwards.
                        tableLayout.setVisibility(View.INVISIBLE);
                        tableLayout.addView(cardViews[i], cardLayoutParams);
                    }
                }
            }

            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    evaluateSets(groupOneCards, groupTwoCards, groupThreeCards, groupFourCards, groupFiveCards);
                    updatePowerCounters(currentSortKey, "addcardstotable");

                }
            });
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }




    /**
     * Shows an InMobi native ad in the banner area, only for game type "2". Any other type hides
     * the banner layout.
     */
    public static void showInMobiAd(final InMobiNative nativeAd) {
        try {
            if("2".equalsIgnoreCase(gameType2)) {

                    // Old banner and ad views are detached before a new banner is inflated.
                    // Otherwise repeated calls would stack copies inside the containers.
                    if (waitView != null && adLayoutB !=null) {
                        adLayoutB.removeView(waitView);
                    }
                     if (waitView != null && banner2pLayout !=null) {
                        banner2pLayout.removeView(waitView);
                    }

                if (adNativeView != null && adContainer !=null) {
                    adContainer.removeView(adNativeView);
                }

                waitView = LayoutInflater.from(appContext2).inflate(
                        R.layout.banner, null);

                adIconView = (ImageView) waitView
                        .findViewById(R.id.icon);
                adTitleView = (TextView) waitView.findViewById(R.id.title);
                adCtaButton = (Button) waitView
                        .findViewById(R.id.cta);
                adBodyView = (TextView) waitView
                        .findViewById(R.id.body);
                // adContainer is reassigned to the container inside the freshly inflated banner.
                // The removal above acted on the previous banner's container.
                adContainer = (RelativeLayout) waitView
                        .findViewById(R.id.banner);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

                params.addRule(RelativeLayout.START_OF);

                params.setMargins(
                        (int) appContext2.getResources().getDimension(
                                R.dimen.banner_margin),
                        (int) appContext2.getResources().getDimension(
                                R.dimen.banner_margin),
                        (int) appContext2.getResources().getDimension(
                                R.dimen.banner_margin),
                        (int) appContext2.getResources().getDimension(
                                R.dimen.banner_margin));
                waitView.setLayoutParams(params);

                if(banner2pLayout !=null){
                    banner2pLayout.addView(waitView);
                }

                // load the native ad content
                adNativeView = nativeAd
                        .getPrimaryViewOfWidth(
                                (Activity) appContext2,
                                adContainer,
                                adContainer,
                                adBanner2.getLayoutParams().width);

                // The ad view may already be attached to the container by the SDK call. It is
                // detached first because adding a view that already has a parent throws.
                if (
                        adNativeView != null && adContainer !=null){
                    adContainer.removeView(adNativeView);
                }
                adContainer.addView(adNativeView);

                Picasso.with(instance).load(nativeAd.getAdIconUrl())
                        .into(adIconView);
                adTitleView.setText(nativeAd.getAdTitle());
                adCtaButton.setText(nativeAd.getAdCtaText());
                // The static banner image is cleared so it does not show behind the native ad
                // content.
                adBanner2.setImageResource(0);
                adBanner2.setBackgroundDrawable(null);
                if (banner2pLayout != null) {
                    banner2pLayout.setVisibility(View.VISIBLE);
                }
                if (waitView != null) {
                    waitView.setVisibility(View.VISIBLE);
                }


                // The text, icon and button are raised above the ad view that was just added, so
                // they stay visible and can be tapped.
                adIconView.bringToFront();
                adBodyView.bringToFront();
                adTitleView.bringToFront();
                adCtaButton.bringToFront();

                // Only a tap on the icon opens the confirmation; the title and the button have no
                // listener here.
                adIconView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonMethods
                                        .playButtonClickSound(
                                                appContext2,
                                                1);
                                CommonMethods
                                        .showInMobiConfirmationAlert(nativeAd);
                            }
                        });

            }else{
                if(banner2pLayout!=null){
                banner2pLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }



    /**
     * Dismisses every popup and effect dialog that is showing, and only runs while an activity
     * instance exists. Each one is checked for null and isShowing first, because dismissing a
     * dialog that is not attached can throw.
     */
    public static void resetCardLayout() {
        try {

            if (instance != null) {

                if (extraPanelOne != null && extraPanelOne.isShowing()) {
                    extraPanelOne.dismiss();
                }
                if (extraPanelTwo != null && extraPanelTwo.isShowing()) {
                    extraPanelTwo.dismiss();
                }
                if (chatHolderB != null && chatHolderB.isShowing()) {
                    chatHolderB.dismiss();
                }
                if (gameStateHolderMain != null
                        && gameStateHolderMain.isShowing()) {
                    gameStateHolderMain.dismiss();
                }
                if (sortEffect != null && sortEffect.isShowing()) {
                    sortEffect.dismiss();
                }
                if (meldEffect != null && meldEffect.isShowing()) {
                    meldEffect.dismiss();
                }
                if (pickEffect != null && pickEffect.isShowing()) {
                    pickEffect.dismiss();
                }

                if (discardHintDialog != null && discardHintDialog.isShowing()) {
                    discardHintDialog.dismiss();
                }

                if (jokerEffect != null && jokerEffect.isShowing()) {
                    jokerEffect.dismiss();
                }

                if (winEffect != null && winEffect.isShowing()) {
                    winEffect.dismiss();
                }
                if (dropEffect != null && dropEffect.isShowing()) {
                    dropEffect.dismiss();
                }

                if (dealEffect != null && dealEffect.isShowing()) {
                    dealEffect.dismiss();
                }

                if (groupHintDialog != null && groupHintDialog.isShowing()) {
                    groupHintDialog.dismiss();
                }

                if (ftuePopupDialog != null && ftuePopupDialog.isShowing()) {
                    ftuePopupDialog.dismiss();
                }

                if (throwEffect != null
                        && throwEffect.isShowing()) {
                    throwEffect.dismiss();
                }

                if (ftueHint != null) {
                    ftueHint.setVisibility(View.INVISIBLE);
                }

                if (discardEffect != null
                        && discardEffect.isShowing()) {
                    discardEffect.dismiss();
                }

                // Passing null removes every pending callback and message. Delayed popups or hints
                // cannot reappear after the reset.
                if (popupHandler != null) {
                    popupHandler.removeCallbacksAndMessages(null);
                }
                if (CommonMethods.mainFtueHandler != null) {
                    CommonMethods.mainFtueHandler.removeCallbacksAndMessages(null);
                }
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Only acts for game type "6". The drop icon becomes visible and tappable. The auto-play and
     * unlock icons are shown but left unclickable.
     */
    public static void setOptionViewsVisible(ImageView dropIcon,
                                             ImageView autoPlayIcon, ImageView unlockButton) {
        try {
            if (appContext2 != null && "6".equalsIgnoreCase(gameType2)) {

                // Returns early, leaving all three icons untouched, when auto-play is unset, empty
                // or "Yes" and the table code is null or starts with "PT". Both conditions must
                // hold.
                if (("".equals(autoPlayEnabled) || autoPlayEnabled == null || "Yes".equalsIgnoreCase(autoPlayEnabled)) && (tableCode == null || tableCode.startsWith("PT"))) {
                    return;
                }

                if (dropIcon != null) {
                    dropIcon.setVisibility(View.VISIBLE);
                    dropIcon.setClickable(true);
                }

                if (autoPlayIcon != null) {
                    autoPlayIcon.setVisibility(View.VISIBLE);
                    autoPlayIcon.setClickable(false);
                }
                if (unlockButton != null) {
                    unlockButton.setVisibility(View.VISIBLE);
                    unlockButton.setClickable(false);
                }
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Rebuilds the views for the given list as one overlapping row with no group gaps. Unlike
     * buildCardViews, it does not touch the five group lists.
     */
    private static void rebuildHand(ArrayList<String> handCards) {

        try {
            // An empty list keeps the old views, but the state below is still reset.
            if (handCards.size() > 0) {
                tableLayout.removeAllViews();
            }

            // The action button is always hidden here. buildCardViews only shows it again for a
            // 14-card hand.
            actionButton4.setVisibility(View.INVISIBLE);
            selectedCards = new ArrayList<String>();
            cardViews = new ImageView[handCards.size()];

            cardStates = new LinkedHashMap<Integer, String>();

            int[] screenSize = getScreenSize();
            int width = screenSize[0];
            int cardWidth = (int) ((width / 15) * 1.5);
            int cardHeight = (int) ((width / 15) * 1.9);


            if (handCards.size() != 0) {
                discardPile = new LinkedList<String>();
                selectedCards = new ArrayList<String>();
            }

            for (int i = 0; i < handCards.size(); i++) {
                // Setting initial "notSelected" state for next selection
                cardStates.put(i, "notselected");

                cardViews[i] = new ImageView(appContext2);
                cardLayoutParams = new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(
                        cardWidth, cardHeight));

                // The group-gap margin is computed here too, but this method never applies it, so
                // every card gets the same overlap.
                currentSeat = (int) (cardWidth / 2.5);
                bonusCount = (int) (cardWidth / 0.9);

                if (i != 0) {
                    cardLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                    cardLayoutParams.leftMargin = currentSeat;

                    if (useGameCards) {
                        cardViews[i]
                                .setBackgroundDrawable(new BitmapDrawable(
                                        appContext2.getResources(),
                                        loadAssetBitmap("g_cards/"
                                                + handCards.get(i) + ".png")));
                    } else {
                        cardViews[i]
                                .setBackgroundDrawable(new BitmapDrawable(
                                        appContext2.getResources(),
                                        loadAssetBitmap("cards/"
                                                + handCards.get(i) + ".png")));
                    }

                    cardViews[i].setClickable(true);
                    cardViews[i].setDrawingCacheEnabled(true);

                    cardViews[i].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            overlayView = view;
                            handleCardDrag(view, event);
                            return false;
                        }
                    });

                    cardViews[i].setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            toggleCardSelection();
                        }
                    });

                    cardViews[i].setId(i);
                    cardViews[i].setTag(handCards.get(i));

                    cardViews[i].buildDrawingCache();

                    cardViews[i].setLayoutParams(cardLayoutParams);
                    tableLayout.addView(cardViews[i], cardLayoutParams);

                } else {
                    if (useGameCards) {
                        cardViews[i]
                                .setBackgroundDrawable(new BitmapDrawable(appContext2
                                        .getResources(),
                                        loadAssetBitmap("g_cards/" + handCards.get(i) + ".png")));
                    } else {
                        cardViews[i]
                                .setBackgroundDrawable(new BitmapDrawable(appContext2
                                        .getResources(),
                                        loadAssetBitmap("cards/" + handCards.get(i) + ".png")));
                    }

                    cardViews[i].setClickable(true);
                    cardViews[i].setDrawingCacheEnabled(true);
                    cardViews[i].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            overlayView = view;
                            handleCardDrag(view, event);
                            return false;
                        }
                    });
                    cardViews[i].setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            toggleCardSelection();
                        }
                    });
                    cardViews[i].setId(i);
                    cardViews[i].setTag(handCards.get(i));
                    cardViews[i].buildDrawingCache();
                    cardViews[i].setLayoutParams(cardLayoutParams);
                    tableLayout.addView(cardViews[i], cardLayoutParams);
                }

            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }


}
