package com.torranix.rummyking;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,
        DialogInterface.OnDismissListener {
    static ScheduledFuture<?> scheduledTask;
    private static Dialog loadingDialog3;
    private static int dealIndex;
    private static float pileX5;
    private static float buttonAlpha;
    private static float layoutScale;
    private static float giftRotation;
    private static float cachedScale;
    static int pendingCount2;
    static ImageView dropButton;
    static int retryCount;
    static String selectedTag;
    static boolean discardEnabled;
    static TextView statusText5;
    static RelativeLayout rootLayout2;
    static RelativeLayout contentLayout;
    static RelativeLayout discardSlot3;
    static RelativeLayout discardSlot5;
    static ImageView backgroundImage2;
    static ImageView deckButton;
    static ImageView[] cardViews;
    static TextView[] cardTexts;
    static TextView[] countTexts;
    static ArrayList<GameObject> players;
    static GameTable gameTable;
    public static String localPlayerName2;
    public static boolean useGameCards;
    public static Context appContext2;
    static ChannelFuture channelFuture;
    public static String gameType2;
    public static boolean highQualityMode;
    static ImageView cardPileImage;
    static int cardWidth2;
    static ArrayList<String> groupOneCards = new ArrayList();
    static ArrayList<String> groupTwoCards = new ArrayList();
    static ArrayList<String> groupThreeCards = new ArrayList();
    static ArrayList<String> groupFourCards = new ArrayList();
    static ArrayList<String> groupFiveCards = new ArrayList();
    private static RelativeLayout blurOverlayLayout;
    static AnimationDrawable loadingAnimation;
    static String lastMessage2;

    /**
     * Inserts the tag of cardView into one of the five group lists, next to the card shown at
     * cardViews[cardIndex]. Each group list holds card tag strings in display order, so where the
     * tag lands decides where the card is drawn. Any exception is caught and logged. Every path
     * ends in at most one add, so a failure leaves the lists unchanged.
     */
    private static void insertCardIntoGroup(int cardIndex, View cardView, String targetGroup, String groupName, int positionOffset) {
        try {
            // Index 13 is the slot after the last hand card (cardViews[12]). The new card joins
            // whichever group already holds that card, and is appended at the end.
            if (cardIndex == 13) {
                int oneLastIndex = groupOneCards.lastIndexOf(cardViews[12].getTag());
                int twoLastIndex = groupTwoCards.lastIndexOf(cardViews[12].getTag());
                int threeLastIndex = groupThreeCards.lastIndexOf(cardViews[12].getTag());
                int fourLastIndex = groupFourCards.lastIndexOf(cardViews[12].getTag());
                int fiveLastIndex = groupFiveCards.lastIndexOf(cardViews[12].getTag());
                // When the neighbour's tag is in more than one group, the later group wins. Each
                // hit clears the earlier indices, so at most one group gets the append below.
                if (twoLastIndex != -1) {
                    oneLastIndex = -1;
                }
                if (threeLastIndex != -1) {
                    oneLastIndex = -1;
                    twoLastIndex = -1;
                }
                if (fourLastIndex != -1) {
                    oneLastIndex = -1;
                    twoLastIndex = -1;
                    threeLastIndex = -1;
                }
                if (fiveLastIndex != -1) {
                    oneLastIndex = -1;
                    twoLastIndex = -1;
                    threeLastIndex = -1;
                    fourLastIndex = -1;
                }
                if (oneLastIndex != -1) {
                    groupOneCards.add(groupOneCards.size(), cardView.getTag().toString());
                }
                if (twoLastIndex != -1) {
                    groupTwoCards.add(groupTwoCards.size(), cardView.getTag().toString());
                }
                if (threeLastIndex != -1) {
                    groupThreeCards.add(groupThreeCards.size(), cardView.getTag().toString());
                }
                if (fourLastIndex != -1) {
                    groupFourCards.add(groupFourCards.size(), cardView.getTag().toString());
                }
                if (fiveLastIndex != -1) {
                    groupFiveCards.add(groupFiveCards.size(), cardView.getTag().toString());
                }
                // No group holds the neighbour card, so the card goes to the end of the requested
                // targetGroup. Adding to an empty list and appending at size() do the same thing.
                if (oneLastIndex == -1 && twoLastIndex == -1 && threeLastIndex == -1 && fourLastIndex == -1 && fiveLastIndex == -1) {
                    if ("groupOne".equals(targetGroup)) {
                        if (groupOneCards.size() == 0) {
                            groupOneCards.add(cardView.getTag().toString());
                        } else {
                            groupOneCards.add(groupOneCards.size(), cardView.getTag().toString());
                        }
                    } else if ("groupTwo".equals(targetGroup)) {
                        if (groupTwoCards.size() == 0) {
                            groupTwoCards.add(cardView.getTag().toString());
                        } else {
                            groupTwoCards.add(groupTwoCards.size(), cardView.getTag().toString());
                        }
                    } else if ("groupThree".equals(targetGroup)) {
                        if (groupThreeCards.size() == 0) {
                            groupThreeCards.add(cardView.getTag().toString());
                        } else {
                            groupThreeCards.add(groupThreeCards.size(), cardView.getTag().toString());
                        }
                    } else if ("groupFour".equals(targetGroup)) {
                        if (groupFourCards.size() == 0) {
                            groupFourCards.add(cardView.getTag().toString());
                        } else {
                            groupFourCards.add(groupFourCards.size(), cardView.getTag().toString());
                        }
                    } else if ("groupFive".equals(targetGroup)) {
                        if (groupFiveCards.size() == 0) {
                            groupFiveCards.add(cardView.getTag().toString());
                        } else {
                            groupFiveCards.add(groupFiveCards.size(), cardView.getTag().toString());
                        }
                    }
                }
            } else {
                int oneLastIndex;
                // For a middle index, the card goes before the neighbour if that neighbour is in
                // the group named by groupName. If the neighbour heads some other group, it goes
                // at the front of that group instead. indexOf finds the first match only.
                if (!(cardIndex == 0 || cardIndex == 12 || cardIndex == 13)) {
                    oneLastIndex = groupOneCards.indexOf(cardViews[cardIndex].getTag().toString());
                    if (oneLastIndex != -1) {
                        if ("groupOne".equalsIgnoreCase(groupName)) {
                            groupOneCards.add(oneLastIndex, cardView.getTag().toString());
                            return;
                        } else if (oneLastIndex == 0) {
                            groupOneCards.add(oneLastIndex, cardView.getTag().toString());
                            return;
                        }
                    }
                } else {
                    // Indices 0 and 12 are the two ends of the hand. With index 12 and a matching
                    // group name, the card goes just before the group's last element rather than
                    // before the neighbour. With index 0 it behaves like a middle index.
                    oneLastIndex = groupOneCards.indexOf(cardViews[cardIndex].getTag().toString());
                    if (oneLastIndex != -1) {
                        if ("groupOne".equalsIgnoreCase(groupName)) {
                            if (cardIndex == 12) {
                                groupOneCards.add(groupOneCards.size() - 1, cardView.getTag().toString());
                                return;
                            }
                            groupOneCards.add(oneLastIndex, cardView.getTag().toString());
                            return;
                        } else if (oneLastIndex == 0) {
                            groupOneCards.add(oneLastIndex, cardView.getTag().toString());
                            return;
                        }
                    }
                }
                // The same test is repeated for groups two to five in order. The first group that
                // accepts the card returns at once, so the later groups are never changed.
                int twoLastIndex;
                if (!(cardIndex == 0 || cardIndex == 12 || cardIndex == 13)) {
                    twoLastIndex = groupTwoCards.indexOf(cardViews[cardIndex].getTag().toString());
                    if (twoLastIndex != -1) {
                        if ("groupTwo".equalsIgnoreCase(groupName)) {
                            groupTwoCards.add(twoLastIndex, cardView.getTag().toString());
                            return;
                        } else if (twoLastIndex == 0) {
                            groupTwoCards.add(twoLastIndex, cardView.getTag().toString());
                            return;
                        }
                    }
                } else {
                    twoLastIndex = groupTwoCards.indexOf(cardViews[cardIndex].getTag().toString());
                    if (twoLastIndex != -1) {
                        if ("groupTwo".equalsIgnoreCase(groupName)) {
                            if (cardIndex == 12) {
                                groupTwoCards.add(groupTwoCards.size() - 1, cardView.getTag().toString());
                                return;
                            }
                            groupTwoCards.add(twoLastIndex, cardView.getTag().toString());
                            return;
                        } else if (twoLastIndex == 0) {
                            groupTwoCards.add(twoLastIndex, cardView.getTag().toString());
                            return;
                        }
                    }
                }
                int threeLastIndex;
                if (!(cardIndex == 0 || cardIndex == 12 || cardIndex == 13)) {
                    threeLastIndex = groupThreeCards.indexOf(cardViews[cardIndex].getTag().toString());
                    if (threeLastIndex != -1) {
                        if ("groupThree".equalsIgnoreCase(groupName)) {
                            groupThreeCards.add(threeLastIndex, cardView.getTag().toString());
                            return;
                        } else if (threeLastIndex == 0) {
                            groupThreeCards.add(threeLastIndex, cardView.getTag().toString());
                            return;
                        }
                    }
                } else {
                    threeLastIndex = groupThreeCards.indexOf(cardViews[cardIndex].getTag().toString());
                    if (threeLastIndex != -1) {
                        if ("groupThree".equalsIgnoreCase(groupName)) {
                            if (cardIndex == 12) {
                                groupThreeCards.add(groupThreeCards.size() - 1, cardView.getTag().toString());
                                return;
                            }
                            groupThreeCards.add(threeLastIndex, cardView.getTag().toString());
                            return;
                        } else if (threeLastIndex == 0) {
                            groupThreeCards.add(threeLastIndex, cardView.getTag().toString());
                            return;
                        }
                    }
                }
                int fourLastIndex;
                if (!(cardIndex == 0 || cardIndex == 12 || cardIndex == 13)) {
                    fourLastIndex = groupFourCards.indexOf(cardViews[cardIndex].getTag().toString());
                    if (fourLastIndex != -1) {
                        if ("groupFour".equalsIgnoreCase(groupName)) {
                            groupFourCards.add(fourLastIndex, cardView.getTag().toString());
                            return;
                        } else if (fourLastIndex == 0) {
                            groupFourCards.add(fourLastIndex, cardView.getTag().toString());
                            return;
                        }
                    }
                } else {
                    fourLastIndex = groupFourCards.indexOf(cardViews[cardIndex].getTag().toString());
                    if (fourLastIndex != -1) {
                        if ("groupFour".equalsIgnoreCase(groupName)) {
                            if (cardIndex == 12) {
                                groupFourCards.add(groupFourCards.size() - 1, cardView.getTag().toString());
                                return;
                            }
                            groupFourCards.add(fourLastIndex, cardView.getTag().toString());
                            return;
                        } else if (fourLastIndex == 0) {
                            groupFourCards.add(fourLastIndex, cardView.getTag().toString());
                            return;
                        }
                    }
                }
                int fiveLastIndex;
                if (!(cardIndex == 0 || cardIndex == 12 || cardIndex == 13)) {
                    fiveLastIndex = groupFiveCards.indexOf(cardViews[cardIndex].getTag().toString());
                    if (fiveLastIndex != -1) {
                        if ("groupFive".equalsIgnoreCase(groupName)) {
                            groupFiveCards.add(fiveLastIndex, cardView.getTag().toString());
                            return;
                        } else if (fiveLastIndex == 0) {
                            groupFiveCards.add(fiveLastIndex, cardView.getTag().toString());
                            return;
                        }
                    }
                } else {
                    fiveLastIndex = groupFiveCards.indexOf(cardViews[cardIndex].getTag().toString());
                    if (fiveLastIndex != -1) {
                        if ("groupFive".equalsIgnoreCase(groupName)) {
                            if (cardIndex == 12) {
                                groupFiveCards.add(groupFiveCards.size() - 1, cardView.getTag().toString());
                                return;
                            }
                            groupFiveCards.add(fiveLastIndex, cardView.getTag().toString());
                            return;
                        } else if (fiveLastIndex == 0) {
                            groupFiveCards.add(fiveLastIndex, cardView.getTag().toString());
                            return;
                        }
                    }
                }
                // Reached only when no group above took the card. The insert position is size + 1
                // - positionOffset, so positionOffset 1 appends and 2 inserts before the last
                // card. A group of 4 with offset 2 inserts at index 3. An offset outside 1..size+1
                // makes add throw, and the exception is logged by the catch below.
                if (oneLastIndex == -1 || twoLastIndex == -1 || threeLastIndex == -1 || fourLastIndex == -1 || fiveLastIndex == -1) {
                    if ("groupOne".equals(targetGroup)) {
                        groupOneCards.add((groupOneCards.size() + 1) - positionOffset, cardView.getTag().toString());
                    } else if ("groupTwo".equals(targetGroup)) {
                        groupTwoCards.add((groupTwoCards.size() + 1) - positionOffset, cardView.getTag().toString());
                    } else if ("groupThree".equals(targetGroup)) {
                        groupThreeCards.add((groupThreeCards.size() + 1) - positionOffset, cardView.getTag().toString());
                    } else if ("groupFour".equals(targetGroup)) {
                        groupFourCards.add((groupFourCards.size() + 1) - positionOffset, cardView.getTag().toString());
                    } else if ("groupFive".equals(targetGroup)) {
                        groupFiveCards.add((groupFiveCards.size() + 1) - positionOffset, cardView.getTag().toString());
                    }
                }
            }
        } catch (Exception ex) {
            CommonMethods.displayStackTrace(ex);
        }
    }

    public static ChannelFuture getChannelFuture() {
        return channelFuture;
    }

    /**
     * Animates a face-down card from the deck button towards a player slot. Each slot's last
     * landing X is remembered, so repeated deals to the same slot fan out instead of stacking. The
     * work runs on the UI thread because it creates and adds views. appContext2 must be an
     * Activity for the cast to succeed.
     */
    private static void animateCardToSlot(final int[] cardPosition, final int slotIndex) {
        try {
            ((Activity) appContext2).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // -2 is WRAP_CONTENT. Rule 6 (ALIGN_TOP) starts the card level with the top of
                    // the drop button.
                    RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(-2, -2);
                    cardParams.addRule(6, GameActivity.dropButton.getId());
                    ImageView dealCard = new ImageView(GameActivity.appContext2);
                    if (GameActivity.useGameCards) {
                        dealCard.setImageResource(2131231133);
                    } else {
                        dealCard.setImageResource(2131231051);
                    }
                    dealCard.setLayoutParams(cardParams);
                    float density = GameActivity.appContext2.getResources().getDisplayMetrics().density;
                    int integerDigits = GameActivity.countIntegerDigits(String.valueOf(density));
                    int cardWidth;
                    int cardHeight;
                    // Card size in pixels. At exactly 160 dpi and density 1.0 a fixed 144x180 is
                    // used. At 240 dpi and density 1.5 the scale is 1.4 instead of 1.5, giving
                    // (int)100.8 = 100 by 126. Otherwise it is 72x90 scaled by density, so density
                    // 3.0 gives 216x270.
                    if (GameActivity.appContext2.getResources().getDisplayMetrics().densityDpi == 160 && density == 1.0f) {
                        cardWidth = 144;
                        cardHeight = 180;
                    } else {
                        // When countIntegerDigits reports more than one digit, the density is
                        // rounded up before scaling.
                        if (integerDigits > 1) {
                            density = (float) Math.ceil(density);
                        }
                        if (density == 1.5f && GameActivity.appContext2.getResources().getDisplayMetrics().densityDpi == 240) {
                            cardWidth = (int) (72 * 1.4);
                            cardHeight = (int) (90 * 1.4);
                        } else {
                            cardWidth = (int) (72.0f * density);
                            cardHeight = (int) (90.0f * density);
                        }
                    }
                    dealCard.getLayoutParams().width = cardWidth;
                    dealCard.getLayoutParams().height = cardHeight;
                    GameActivity.blurOverlayLayout.addView(dealCard);
                    float xDelta = (float) cardPosition[0];
                    double targetX;
                    // For dealIndex 1, the target is the slot X plus 0.25 + 1/2.5 = 0.65 of a card
                    // width. A 216 px card at x 300 lands at 440.4.
                    if (GameActivity.dealIndex == 1) {
                        targetX = xDelta + (((double) cardWidth) * 0.25d + ((double) cardWidth) / 2.5d);
                    } else {
                        // On later deals the target is the slot's previous landing X minus 0.075
                        // of a card width. With 216 px that is 16.2 px left of the last card.
                        // Slots outside 2..6 start from 0 and store nothing afterwards.
                        float slotX;
                        if (slotIndex == 2) {
                            slotX = GameActivity.buttonAlpha;
                        } else if (slotIndex == 3) {
                            slotX = GameActivity.layoutScale;
                        } else if (slotIndex == 4) {
                            slotX = GameActivity.cachedScale;
                        } else if (slotIndex == 5) {
                            slotX = GameActivity.pileX5;
                        } else if (slotIndex == 6) {
                            slotX = GameActivity.giftRotation;
                        } else {
                            slotX = 0.0f;
                        }
                        targetX = slotX - ((double) cardWidth) * 0.075d;
                    }
                    float finalXValue = (float) targetX;
                    // Y lands at the slot's Y plus a card height divided by 3.5, so 270 px gives
                    // 77.1 px lower.
                    float finalYValue = (float) (((double) cardPosition[1]) + (((double) cardHeight) / 3.5d));
                    // TranslateAnimation takes fromX, toX, fromY, toY as offsets from the view's
                    // own laid-out position, not from screen origin.
                    TranslateAnimation translateAnim = new TranslateAnimation(GameActivity.deckButton.getX(), finalXValue, GameActivity.deckButton.getY(), finalYValue);
                    // The card shrinks to 30% and turns half a turn while it moves. Both pivot on
                    // the view's top-left corner, since no pivot is given.
                    ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f);
                    RotateAnimation rotateAnim = new RotateAnimation(0.0f, -180.0f);
                    // true makes the three animations share one interpolator. setDuration on the
                    // set overrides the children, so all three run for 1000 ms together.
                    AnimationSet animSet = new AnimationSet(true);
                    animSet.addAnimation(scaleAnim);
                    animSet.addAnimation(rotateAnim);
                    animSet.addAnimation(translateAnim);
                    animSet.setDuration(1000);
                    // Keeps the card drawn at its final transform after the animation. The view is
                    // not removed here, so it stays in blurOverlayLayout.
                    animSet.setFillAfter(true);
                    dealCard.startAnimation(animSet);
                    // Stores the landing X for this slot. The next deal to the same slot starts
                    // 0.075 of a card width left of it.
                    if (slotIndex == 2) {
                        GameActivity.buttonAlpha = finalXValue;
                    } else if (slotIndex == 3) {
                        GameActivity.layoutScale = finalXValue;
                    } else if (slotIndex == 4) {
                        GameActivity.cachedScale = finalXValue;
                    } else if (slotIndex == 5) {
                        GameActivity.pileX5 = finalXValue;
                    } else if (slotIndex == 6) {
                        GameActivity.giftRotation = finalXValue;
                    }
                }
            });
        } catch (Exception ex) {
            CommonMethods.displayStackTrace(ex);
        }
    }

    // Rearranges seat positions so that the local player ends up in seat "1".
    public static void reorderSeats() {
        try {
            // Six-seat table. The local player moves to seat 1, and every player from seat 1 up to
            // the local player's old seat moves up one. Seats above the old seat keep their
            // numbers. Nothing moves unless some player holds seat "1".
            if (gameType2.equals("6")) {
                if (!(players == null || players.size() <= 0)) {
                    String newSeatPos = null;
                    boolean found1 = false;
                    boolean found2 = false;
                    for (int i = 0; i < players.size(); i++) {
                        new GameObject();
                        GameObject movedPlayer = new GameObject();
                        new GameObject();
                        new GameObject();
                        new GameObject();
                        new GameObject();
                        new GameObject();
                        new GameObject();
                        new GameObject();
                        GameObject playerObj = players.get(i);
                        // Example with the local player in seat 3: the seat-1 player becomes 2,
                        // the seat-2 player becomes 3, and the local player becomes 1. found1
                        // makes the shift happen once per pass.
                        if (playerObj.getPlayername().equalsIgnoreCase(localPlayerName2) && !playerObj.getSeatposition().equals("1") && !found1) {
                            String currentSeatPos = playerObj.getSeatposition();
                            for (int j = 0; j < players.size(); j++) {
                                GameObject seatOne = players.get(j);
                                if ("1".equals(seatOne.getSeatposition())) {
                                    if (!currentSeatPos.equals(seatOne.getSeatposition())) {
                                        for (int k = 0; k < players.size(); k++) {
                                            GameObject seatTwo = players.get(k);
                                            if ("2".equals(seatTwo.getSeatposition())) {
                                                if (!currentSeatPos.equals(seatTwo.getSeatposition())) {
                                                    for (int l = 0; l < players.size(); l++) {
                                                        GameObject seatThree = players.get(l);
                                                        if ("3".equals(seatThree.getSeatposition())) {
                                                            // The chain stops at the seat equal to the local
                                                            // player's old seat. newSeatPos is that seat, and
                                                            // movedPlayer is the player who must end up in it.
                                                            if (currentSeatPos.equals(seatThree.getSeatposition())) {
                                                                newSeatPos = "3";
                                                                movedPlayer = seatTwo;
                                                                found1 = true;
                                                            } else {
                                                                for (int m = 0; m < players.size(); m++) {
                                                                    GameObject seatFour = players.get(m);
                                                                    if ("4".equals(seatFour.getSeatposition())) {
                                                                        if (!currentSeatPos.equals(seatFour.getSeatposition())) {
                                                                            for (int n = 0; n < players.size(); n++) {
                                                                                GameObject seatFive = players.get(n);
                                                                                if ("5".equals(seatFive.getSeatposition())) {
                                                                                    if (currentSeatPos.equals(seatFive.getSeatposition())) {
                                                                                        newSeatPos = "5";
                                                                                        movedPlayer = seatFour;
                                                                                        found1 = true;
                                                                                    } else {
                                                                                        for (int p = 0; p < players.size(); p++) {
                                                                                            GameObject seatSix = players.get(p);
                                                                                            if ("6".equals(seatSix.getSeatposition())) {
                                                                                                if (currentSeatPos.equals(seatSix.getSeatposition())) {
                                                                                                    newSeatPos = "6";
                                                                                                    movedPlayer = seatFive;
                                                                                                    found1 = true;
                                                                                                }
                                                                                                // Unwinding outward, each seat holder is written
                                                                                                // back one seat higher: 5 to 6, 4 to 5, 3 to 4, 2 to
                                                                                                // 3, 1 to 2.
                                                                                                players.remove(p);
                                                                                                seatFive.setSeatposition("6");
                                                                                                players.add(p, seatFive);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    players.remove(n);
                                                                                    seatFour.setSeatposition("5");
                                                                                    players.add(n, seatFour);
                                                                                }
                                                                            }
                                                                        } else {
                                                                            newSeatPos = "4";
                                                                            movedPlayer = seatThree;
                                                                            found1 = true;
                                                                        }
                                                                        players.remove(m);
                                                                        seatThree.setSeatposition("4");
                                                                        players.add(m, seatThree);
                                                                    }
                                                                }
                                                            }
                                                            players.remove(l);
                                                            seatTwo.setSeatposition("3");
                                                            players.add(l, seatTwo);
                                                        }
                                                    }
                                                } else {
                                                    newSeatPos = "2";
                                                    movedPlayer = seatOne;
                                                    seatOne = movedPlayer;
                                                    found1 = true;
                                                }
                                                players.remove(k);
                                                seatOne.setSeatposition("2");
                                                players.add(k, seatOne);
                                            }
                                        }
                                        seatOne = movedPlayer;
                                    } else {
                                        newSeatPos = "1";
                                    }
                                    // found2 makes the local player take seat 1 only once, at the
                                    // index the seat-1 player held.
                                    if (!found2) {
                                        players.remove(j);
                                        playerObj.setSeatposition("1");
                                        players.add(j, playerObj);
                                        movedPlayer = seatOne;
                                        found2 = true;
                                    } else {
                                        movedPlayer = seatOne;
                                    }
                                }
                                // The local player's old index now receives the player shifted
                                // into the vacated seat, so no index is left holding two players.
                                if (found1) {
                                    players.remove(i);
                                    movedPlayer.setSeatposition(newSeatPos);
                                    players.add(i, movedPlayer);
                                    found1 = false;
                                }
                            }
                        }
                    }
                }
            } else if (gameType2.equals("2") && players != null && players.size() > 0) {
                for (int i = 0; i < players.size(); i++) {
                    GameObject playerObj = players.get(i);
                    GameObject seatOnePlayer = new GameObject();
                    if (playerObj.getPlayername().equalsIgnoreCase(localPlayerName2) && !playerObj.getSeatposition().equals("1")) {
                        String tempPostion = playerObj.getSeatposition();
                        boolean found = false;
                        int k = 0;
                        while (k < players.size()) {
                            if (!found) {
                                seatOnePlayer = players.get(k);
                                if (seatOnePlayer.getSeatposition().equals("1")) {
                                    players.remove(k);
                                    playerObj.setSeatposition("1");
                                    players.add(k, playerObj);
                                    found = true;
                                }
                            }
                            k++;
                        }
                        // The seat-1 player takes the local player's old seat number and old list
                        // index. The local player already sits at the seat-1 player's index.
                        players.remove(i);
                        seatOnePlayer.setSeatposition(tempPostion);
                        players.add(i, seatOnePlayer);
                    }
                }
            }
        } catch (Exception ex) {
            CommonMethods.displayStackTrace(ex);
        }
    }

    /**
     * Adds a coloured status bar under a card group, spanning from leftView to rightView. It only
     * applies when useGameCards is off or highQualityMode is on. Both views are read below, so a
     * null view throws and nothing is added.
     */
    public static void addGroupStatus(RelativeLayout parentLayout, String status, View leftView, View rightView, int groupNumber, CardGroup2 cardGroup) {
        try {
            if (!useGameCards || highQualityMode) {
                TextView statusText = new TextView(appContext2);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                statusText.setTag("groupStatus");
                if (leftView != null) {
                    // Rule 5 (ALIGN_LEFT) and rule 7 (ALIGN_RIGHT) pin the bar to the outer card
                    // edges. The top margin puts it one eighth of a card width above the card's
                    // bottom edge.
                    params.addRule(5, leftView.getId());
                    params.topMargin = leftView.getHeight() - (cardWidth2 / 8);
                }
                if (rightView != null) {
                    params.addRule(7, rightView.getId());
                    params.topMargin = leftView.getHeight() - (cardWidth2 / 8);
                }
                // With a 144 px card these margins are 7 and 6 px.
                params.leftMargin = cardWidth2 / 20;
                params.rightMargin = cardWidth2 / 22;
                int[] leftViewPos = new int[2];
                leftView.getLocationInWindow(leftViewPos);
                int[] rightViewPos = new int[2];
                rightView.getLocationInWindow(rightViewPos);
                // Width in window coordinates: right card X + one card width - left card X. Cards
                // at 100 and 400 with a 144 px card give 444 px. The views must already be laid
                // out for these positions and heights to be meaningful.
                statusText.setWidth((rightViewPos[0] + cardWidth2) - leftViewPos[0]);
                statusText.setHeight(cardWidth2 / 8);
                statusText.setVisibility(0);
                // Groups with two cards or fewer stay invisible (4 is INVISIBLE) while still
                // taking up layout space. With no group or no card list the bar stays visible.
                if (!(cardGroup == null || cardGroup.cards == null || cardGroup.cards.size() > 2)) {
                    statusText.setVisibility(4);
                }
                statusText.bringToFront();
                // The match is case-insensitive. Any status other than "wrong set" gets the other
                // background.
                if ("wrong set".equalsIgnoreCase(status)) {
                    statusText.setBackgroundResource(2131231943);
                } else {
                    statusText.setBackgroundResource(2131231942);
                }
                // -1 is opaque white text, and gravity 17 centres it.
                statusText.setTextColor(-1);
                statusText.setGravity(17);
                parentLayout.addView(statusText, params);
            }
        } catch (Exception ex) {
            CommonMethods.displayStackTrace(ex);
        }
    }

    public static ScheduledFuture<?> getAnimationTask() {
        return scheduledTask;
    }
}
