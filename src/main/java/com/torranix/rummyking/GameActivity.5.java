package com.torranix.rummyking;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.b0;
import com.torranix.rummyking.common.AdUtils;
import com.torranix.rummyking.common.CardsValidator;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.MyApplication;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.TreeMap;
import java.util.Vector;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,
        DialogInterface.OnDismissListener {
    public static RelativeLayout banner2pLayout;
    static ImageView seat1Avatar;
    static TextView statusText;
    static TableLayout cardTable;
    static TextView titleText;
    static com.torranix.rummyking.model.MessageBanner currentBanner;
    static RelativeLayout groupLayout;
    static String groupName;
    static com.torranix.rummyking.model.MessageBanner dealerRummyTimer;
    static boolean hasLifeSet;
    static CountDownTimer turnTimer;
    static ImageView deckCardView;
    static String lastMessage;
    static com.torranix.rummyking.model.MessageBanner discardTimer;
    public static Dialog exitDialog;
    static int lastScore;
    static String minScore;
    static String maxScore;
    static String ppGameWinLimit;
    static String ppLobbyLimit;
    static String unusedJokerLimit;
    static ImageView[] cardViews;
    public static TextView coinsLabel;
    public static Dialog activeDialog;
    static String openCardSource;
    static String jokerCount;
    static ImageView cardSlot2;
    static String unusedJokerCount;
    static ImageView cardSlot3;
    static Dialog waitDialog;
    static ImageView cardSlot4;
    public static GameActivity instance;
    static ImageView cardSlot5;
    static ImageView cardSlot6;
    private static RelativeLayout tableLayout;
    private static RelativeLayout actionLayout;
    static Button actionButton;
    static TextView baseTextView;
    private static String tableType;
    static TextView coinCountText;
    static Dialog loadingDialog;
    static ImageView avatarImage;
    static RelativeLayout seatLayout;
    static ImageView cardImage;
    private static Dialog gameDialog;
    static RelativeLayout cardsLayout;
    public static RelativeLayout bonusContainerLayout;
    public static RelativeLayout bonusAnimLayout;
    private static TextView timerText;
    public static TextView bonusCountView;
    static ImageView actionImage2;
    public static TextView bonusMessageView;
    public static RelativeLayout rootLayout3;
    static ImageView centerImage;
    public static ImageView bonusIconLeft;
    static boolean isJoining;
    public static int cardMarginLeft;
    static Button optionButton;
    static int roundNumber;
    static Button actionButton6;
    static ImageView backgroundImage;
    static AsyncTask<String, Void, String> fetchTask;
    static TableState gameTable;
    public static ImageView adSlotA;
    public static RelativeLayout adLayoutB;
    static boolean isClosing2;
    static ImageView anchorView;
    static ChannelFuture channelFuture;
    public static Context appContext2;
    private static Runnable pendingRunnable;
    public static ImageView adBanner;
    static b0 fbHelper;
    public static ImageView adBanner2;
    static ArrayList<String> selectedCards = new ArrayList<>();
    static String defaultText = "";
    static LinkedHashMap<Integer, String> cardStates;
    static String gameType;
    static String localPlayerName;
    public static String balanceAmount;
    public static String gameType2;
    static String lastAction;
    static ArrayList<GameObject> players;
    static LinkedList<String> discardPile;
    public static String localPlayerName2;
    static String selectedTag;
    static String cacheKey;
    static String gameMode;
    static boolean isAutoStart;
    static int maxTimerValue;
    static boolean isBlinking;
    static boolean canJoin;
    private static int reconnectAttempts;
    static TreeMap<View, String> viewTags;
    static String pendingMessage;
    private static float cardScale;
    static boolean connectionRetrying;
    public static boolean ftueEnabled;
    static String jokerCount2;
    static int retryCount;
    static String currentSortKey;
    static boolean isMuted;
    static String roomName;
    static TextView[] countTexts;
    static ImageView cardFront;
    public static String buyJokerCoins;
    public static boolean useGameCards;
    public static boolean isClassicTheme;
    public static boolean myTurn;
    public static boolean canShowCards;
    public static boolean showAds;
    public static boolean showDeckButton;
    public static boolean showChat;
    public static boolean highQualityMode;
    public static int avatarResId;
    public static boolean isPowerEnabled;
    public static String coinsFlag;

    /**
     * Rebuilds the group status overlays for up to five card groups and returns the serialized
     * hand, or null/previous key if serialization yields nothing. Any exception is logged and the
     * last stored currentSortKey is still returned.
     */
    public static String evaluateSets(ArrayList<String> g1, ArrayList<String> g2, ArrayList<String> g3, ArrayList<String> g4, ArrayList<String> g5) {
        try {
            // Old status views are removed first so that re-evaluating the hand does not stack new
            // labels on top of stale ones.
            removeGroupStatusViews(tableLayout);
            String deckInfo = defaultText;
            // Exactly five entries are always added, one per argument, even when a group is null
            // or empty. The fixed-size arrays below index by position 0 to 4 and rely on this.
            final ArrayList<CardGroup2> cardGroups = new ArrayList<CardGroup2>();
            if (g1 != null && g1.size() > 0) {
                cardGroups.add(new CardGroup2(g1));
            } else {
                cardGroups.add(new CardGroup2());
            }
            if (g2 != null && g2.size() > 0) {
                cardGroups.add(new CardGroup2(g2));
            } else {
                cardGroups.add(new CardGroup2());
            }
            if (g3 != null && g3.size() > 0) {
                cardGroups.add(new CardGroup2(g3));
            } else {
                cardGroups.add(new CardGroup2());
            }
            if (g4 != null && g4.size() > 0) {
                cardGroups.add(new CardGroup2(g4));
            } else {
                cardGroups.add(new CardGroup2());
            }
            if (g5 != null && g5.size() > 0) {
                cardGroups.add(new CardGroup2(g5));
            } else {
                cardGroups.add(new CardGroup2());
            }
            if (!deckInfo.contains("jb")) {
                deckInfo.contains("jr");
            }
            // The deck count starts at 1 and is replaced by the number left after stripping a suit
            // letter. When several suit letters are present, the last matching check wins, so "h"
            // overrides "d", "c" and "s". A leftover that is not a plain integer throws and ends
            // the whole evaluation through the catch below.
            int deckSize = 1;
            if (deckInfo.contains("s")) {
                deckSize = Integer.parseInt(deckInfo.replace("s", "").trim());
            }
            if (deckInfo.contains("c")) {
                deckSize = Integer.parseInt(deckInfo.replace("c", "").trim());
            }
            if (deckInfo.contains("d")) {
                deckSize = Integer.parseInt(deckInfo.replace("d", "").trim());
            }
            if (deckInfo.contains("h")) {
                deckSize = Integer.parseInt(deckInfo.replace("h", "").trim());
            }
            // The serialized groups are stored in the static field before validation, so callers
            // see the new key even if a later step throws.
            currentSortKey = serializeGroups(cardGroups);
            if (currentSortKey != null && currentSortKey.length() > 0) {
                CardsValidator cv = new CardsValidator(deckSize);
                // Each element of the result is expected to be a Vector whose first item is a
                // yes/no flag and whose second item is the card codes of one group. That group is
                // matched back by case-insensitive comparison of codes.
                Hashtable evalResults = cv.evaluateCards(currentSortKey, "");
                if (coinCountText != null) {
                    coinCountText.clearAnimation();
                    CommonMethods.displayNumberIncAnimation(coinCountText.getText().toString(), "" + cv.getScore(), coinCountText);
                }
                // The score is cached for updatePowerCounters, which compares it against the
                // configured min and max limits.
                lastScore = cv.getScore();
                Enumeration e = evalResults.elements();
                if (e != null) {
                    while (e.hasMoreElements()) {
                        Vector vl = (Vector) e.nextElement();
                        if (vl != null) {
                            if ("no".equalsIgnoreCase("" + vl.get(0))) {
                                for (int m = 0; m < cardGroups.size(); m++) {
                                    CardGroup2 cg = cardGroups.get(m);
                                    if (cg.cardCodes.equalsIgnoreCase("" + vl.get(1))) {
                                        cg.status = "wrong set";
                                    }
                                }
                            }
                        }
                    }
                }
                hasLifeSet = false;
                // Life sets are counted in n. A life group of six or more cards adds 2 instead of
                // 1. For example, one life group of 7 cards gives n = 2 on its own, which is
                // enough for triplets to count further down.
                boolean[] pureSet = new boolean[5];
                for (int s = 0; s < cardGroups.size(); s++) {
                    pureSet[s] = cv.isLife1(cardGroups.get(s).cardCodes);
                }
                int[] pureSetIdx = new int[5];
                int n = 0;
                for (int p = 0; p < 5; p++) {
                    if (pureSet[p] == true) {
                        hasLifeSet = true;
                        n++;
                        pureSetIdx[p] = 1;
                        if (cardGroups.get(p).cards.size() >= 6) {
                            n++;
                        }
                    }
                }
                // Without any life set every group is marked wrong, including groups the validator
                // accepted.
                if (!hasLifeSet) {
                    for (int q = 0; q < cardGroups.size(); q++) {
                        cardGroups.get(q).status = "wrong set";
                    }
                } else {
                    boolean[] impureSet = new boolean[5];
                    for (int r = 0; r < cardGroups.size(); r++) {
                        impureSet[r] = cv.isLife3(cardGroups.get(r).cardCodes);
                    }
                    // Groups already counted as life sets are skipped so a group that passes both
                    // checks is not counted twice.
                    for (int t = 0; t < 5; t++) {
                        if (pureSetIdx[t] != 1) {
                            if (impureSet[t] == true) {
                                n++;
                            }
                        }
                    }
                    boolean[] tripleBuffer = new boolean[5];
                    for (int u = 0; u < cardGroups.size(); u++) {
                        tripleBuffer[u] = cv.isTriplet(cardGroups.get(u).cardCodes);
                    }
                    // Triplets only count once at least two sequences are present
                    if (n < 2) {
                        for (int v = 0; v < 5; v++) {
                            if (tripleBuffer[v] == true) {
                                cardGroups.get(v).status = "wrong set";
                            }
                        }
                    }
                }
                // Card views are laid out in one flat row across all groups. The loop converts a
                // group index into the index of its first view, mm, and one past its last view,
                // nn. With group sizes 3, 4 and 2, group 1 gets mm = 3 and nn = 7, so the label
                // spans cardViews[3] to cardViews[6].
                if (cardViews != null && cardViews.length > 0) {
                    for (int g = 0; g < cardGroups.size(); g++) {
                        CardGroup2 cg = cardGroups.get(g);
                        int mm = 0;
                        int nn = 0;
                        for (int s = 0; s <= g; s++) {
                            if (s == 0) {
                                nn = (nn + cardGroups.get(s).cards.size());
                                mm = s;
                            } else {
                                mm = (mm + cardGroups.get(s - 1).cards.size());
                                nn = (nn + cardGroups.get(s).cards.size());
                            }
                        }
                        // Empty groups get no label because their mm and nn - 1 would not point at
                        // views of their own.
                        if (cg != null && cg.cards.size() > 0) {
                            addGroupStatus(tableLayout, cg.status, cardViews[mm], cardViews[nn - 1], g, cg);
                        }
                    }
                }
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
        return currentSortKey;
    }

    /**
     * Hides only the counter at idx. An idx outside the array matches no iteration and nothing
     * happens.
     */
    public static void hideCounter(int idx) {
        try {
            for (int i = 0; i < countTexts.length; i++) {
                if (i == idx) {
                    if (countTexts[idx] != null) {
                        countTexts[idx].setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Reports whether the dragged card image overlaps the avatar. This is checked only on the
     * local player's own turn while holding 14 cards, that is, after drawing. The drop target's
     * tag and id are recorded whenever those conditions hold, even if there is no overlap.
     */
    private static boolean matchesDropZone(View dropTarget) {
        boolean matched = false;
        try {
            if (localPlayerName2.equalsIgnoreCase(localPlayerName)) {
                if (cardViews.length == 14) {
                    selectedTag = (String) dropTarget.getTag();
                    roundNumber = dropTarget.getId();
                    matched = viewsOverlap(actionImage2, avatarImage);
                }
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
        return matched;
    }

    /**
     * Builds a centered custom toast. The duration is cast to int and passed to setDuration, so
     * callers need to pass the Toast length constants rather than milliseconds.
     */
    public static void showToast(String message, long duration) {
        try {
            TextView textView = new TextView(appContext2);
            textView.setText("" + message);
            textView.setGravity(Gravity.CENTER);
            Toast toast = Toast.makeText(appContext2, "" + textView.getText().toString(), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(textView);
            toast.setDuration((int) duration);
            textView.setBackgroundResource(2131231046);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty input yields an empty string instead of reaching
     * CommonMethods.getUpdatedAmount.
     */
    public static String formatAmount(String amount) {
        String newAmount = "";
        try {
            if (amount != null) {
                if (!"".equalsIgnoreCase(amount)) {
                    newAmount = CommonMethods.getUpdatedAmount(amount);
                }
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
        return newAmount;
    }

    /**
     * Each floating bonus view is detached from rootLayout3 if it was ever created. Removing a
     * view that is not attached has no effect, so this can run repeatedly.
     */
    public static void removeFloatingViews() {
        try {
            if (bonusContainerLayout != null) {
                rootLayout3.removeView(bonusContainerLayout);
            }
            if (bonusIconLeft != null) {
                rootLayout3.removeView(bonusIconLeft);
            }
            if (bonusMessageView != null) {
                rootLayout3.removeView(bonusMessageView);
            }
            if (bonusAnimLayout != null) {
                rootLayout3.removeView(bonusAnimLayout);
            }
            if (bonusCountView != null) {
                rootLayout3.removeView(bonusCountView);
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Floats an "N XP" label from the first seat's avatar toward anchorView. After the animation,
     * it rolls the coins label from before to after.
     */
    private static void showXpAnimation(String amount, final String before, final String after) {
        try {
            // The rules pin the label to all four edges of the avatar, so it starts exactly over
            // it.
            RelativeLayout.LayoutParams xpAnimParams = new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final TextView xpView = new TextView(appContext2);
            xpAnimParams.addRule(RelativeLayout.ALIGN_BOTTOM, seat1Avatar.getId());
            xpAnimParams.addRule(RelativeLayout.ALIGN_TOP, seat1Avatar.getId());
            xpAnimParams.addRule(RelativeLayout.ALIGN_LEFT, seat1Avatar.getId());
            xpAnimParams.addRule(RelativeLayout.ALIGN_RIGHT, seat1Avatar.getId());
            xpView.setText(amount + " XP");
            xpView.setGravity(Gravity.CENTER);
            xpView.setTextAppearance(appContext2, android.R.style.TextAppearance_Medium);
            xpView.setTextColor(appContext2.getResources().getColor(2131099928));
            xpView.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView.getTextSize());
            xpView.setLayoutParams(xpAnimParams);
            rootLayout3.addView(xpView);
            xpView.setVisibility(View.VISIBLE);
            int[] srcPos = new int[2];
            int[] dstPos = new int[2];
            seat1Avatar.getLocationInWindow(srcPos);
            anchorView.getLocationInWindow(dstPos);
            // The vertical offset is measured in window coordinates so that both views are
            // compared in the same frame regardless of their parents.
            int moveY = dstPos[1] - srcPos[1];
            AnimationSet animSet = new AnimationSet(false);
            AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
            TranslateAnimation moveUp = new TranslateAnimation(0, 0, 0, moveY);
            animSet.addAnimation(moveUp);
            // fillAfter keeps the label at its end position until the delayed removal below.
            // Without it the label would snap back over the avatar for a moment.
            animSet.setFillAfter(true);
            animSet.setDuration(1500);
            xpView.startAnimation(animSet);
            // The delay equals the animation duration of 1500 ms, so the label is removed and the
            // counter starts only once the movement has finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootLayout3.removeView(xpView);
                    if (coinsLabel != null) {
                        coinsLabel.clearAnimation();
                        CommonMethods.displayNumberIncAnimation(before, "" + after, coinsLabel);
                    }
                }
            }, (1500));
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * The "GOLD" table type switches to the game-card layout and turns off ads, chat, the deck
     * button and the first-time tutorial. Every other type uses the classic layout.
     */
    private void applyGameTheme() {
        if ("GOLD".equalsIgnoreCase(tableType)) {
            useGameCards = true;
            isClassicTheme = false;
            myTurn = false;
            canShowCards = false;
            showAds = false;
            showDeckButton = false;
            showChat = false;
            ftueEnabled = false;
            SharedPreferences ftuePrefs = getSharedPreferences("game_settings", Context.MODE_PRIVATE);
            // commit() writes synchronously, so the disabled tutorial flag is on disk before any
            // screen reads it.
            ftuePrefs.edit().putBoolean("isftueenable", ftueEnabled).commit();
            SharedPreferences gtPrefs = appContext2.getSharedPreferences("GT_FLAG_DETAILS", Context.MODE_PRIVATE);
            // Only an explicit "false" turns high quality mode off. A missing value reads as ""
            // and leaves it on.
            if ("false".equalsIgnoreCase(gtPrefs.getString("gt_help", ""))) {
                highQualityMode = false;
            } else {
                highQualityMode = true;
            }
            avatarResId = 2131231138;
        } else {
            useGameCards = false;
            isClassicTheme = true;
            myTurn = true;
            showAds = true;
            showDeckButton = true;
            showChat = true;
            avatarResId = 2131231387;
            // Cards are hidden only when coinsFlag is exactly "N", ignoring case. A null flag
            // shows them.
            if (coinsFlag != null && "N".equalsIgnoreCase(coinsFlag)) {
                canShowCards = false;
            } else {
                canShowCards = true;
            }
        }
    }

    public static void showGreedyAds() {
        try {
            if (showAds) {
                // Game type "2" uses the two-player banner slots. Every other value uses the
                // six-player slots.
                if ("2".equalsIgnoreCase(gameType2)) {
                    AdUtils.getInstance(instance).showGreedyUnits(appContext2, adBanner, adBanner2, null, banner2pLayout, "game2player", gameType, false);
                } else {
                    AdUtils.getInstance(instance).showGreedyUnits(appContext2, adBanner, adSlotA, null, adLayoutB, "game6player", gameType, false);
                }
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Maps seat positions "1" to "6" to their image views. Unknown numbers and non-numeric text
     * both fall back to seat 1; the parse error is logged.
     */
    protected static ImageView getSlotView(String position) {
        ImageView resultImage = seat1Avatar;
        try {
            switch (Integer.parseInt(position)) {
                case 1:
                    resultImage = seat1Avatar;
                    break;
                case 2:
                    resultImage = cardSlot2;
                    break;
                case 3:
                    resultImage = cardSlot3;
                    break;
                case 4:
                    resultImage = cardSlot4;
                    break;
                case 5:
                    resultImage = cardSlot5;
                    break;
                case 6:
                    resultImage = cardSlot6;
                    break;
                default:
                    resultImage = seat1Avatar;
                    break;
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
        return resultImage;
    }

    /**
     * Clears the gift image completely and hides it, then restores the player's avatar from
     * imgName and stops the gift sound.
     */
    public static void clearGiftView(final String name, ImageView giftView, final String imgName) {
        try {
            giftView.setImageDrawable(null);
            giftView.setImageResource(0);
            giftView.setBackgroundResource(0);
            giftView.setVisibility(View.GONE);
            setPlayerImage(getDrawableId(imgName), name);
            CommonMethods.stopGiftsSound();
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Animates only an increase. An equal or lower value, or a label or argument that is not an
     * integer, leaves the label untouched.
     */
    public static void updateXp(String newVal) {
        try {
            if (coinsLabel != null) {
                String oldVal = coinsLabel.getText().toString().trim();
                int xpDiff = Integer.parseInt(newVal) - Integer.parseInt(oldVal);
                if (xpDiff > 0) {
                    showXpAnimation("" + (xpDiff), oldVal, newVal);
                }
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Decides whether to offer the joker power-up after a move. Each nested check returns early,
     * so the promo only appears when the feature is on, the player can afford it, it is the local
     * player's turn with at most 13 cards, and all three usage limits are still below their caps.
     */
    private static void updatePowerCounters(String action, String info) {
        try {
            if (!useGameCards) {
                if (canShowCards) {
                    if (MyApplication.isPPEnabled && isPowerEnabled) {
                        if ("true".equalsIgnoreCase((String) LoginActivity.userDetails.get("suggestPower"))) {
                            // Usage counters are stored per user code, so switching accounts on
                            // one device keeps separate counts.
                            SharedPreferences powerPrefs = appContext2.getSharedPreferences("jokerUsedPreferences" + ((String) LoginActivity.userDetails.get("usercode")), Context.MODE_PRIVATE);
                            openCardSource = powerPrefs.getString("PPLSTARTCOUNT", "0");
                            jokerCount = powerPrefs.getString("PPGWSTARTCOUNT", "0");
                            unusedJokerCount = powerPrefs.getString("UJCL", "0");
                            SharedPreferences coinsPrefs = appContext2.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
                            // Coins are stored as a decimal string and truncated to int before
                            // comparison with the power-up price.
                            int currentCoins = (int) Double.parseDouble(coinsPrefs.getString("coins", "0"));
                            int reqCoins = Integer.parseInt(buyJokerCoins);
                            // Having no coins or too few coins skips the promo without changing
                            // any counters.
                            if (currentCoins == 0) {
                            } else if (currentCoins < reqCoins) {
                            } else if (localPlayerName2.equalsIgnoreCase(localPlayerName)) {
                                if (cardViews == null || cardViews.length > 13) {
                                    return;
                                } else if (!"0".equalsIgnoreCase(jokerCount2) && !"".equals(jokerCount2) && jokerCount2 != null) {
                                    if (Integer.parseInt(unusedJokerCount) >= Integer.parseInt(unusedJokerLimit)) {
                                        return;
                                    } else if (Integer.parseInt(openCardSource) >= Integer.parseInt(ppLobbyLimit)) {
                                        return;
                                    } else if (Integer.parseInt(jokerCount) >= Integer.parseInt(ppGameWinLimit)) {
                                        return;
                                    } else {
                                        boolean doNotOverum = isPlayerListed(action);
                                        // Prompt either for a low score with a life set, or for a score under the upper limit
                                        if (!GameActivity.hasLifeSet || doNotOverum || GameActivity.lastScore <= 0
                                                || lastScore >= Integer.parseInt(minScore)) {
                                            // For example, with minScore 20 and maxScore 80, a
                                            // score of 50 still reaches the promo here, while a
                                            // score of 0 or 80 returns.
                                            if (GameActivity.lastScore <= 0 || lastScore >= Integer.parseInt(maxScore)) {
                                                return;
                                            }
                                        }
                                        // Both counters are increased and saved before the promo
                                        // is shown, so every display counts toward the lobby and
                                        // game-win limits even if the player dismisses it.
                                        int ppls = Integer.parseInt(openCardSource);
                                        openCardSource = Integer.toString((ppls + 1));
                                        int ppgw = Integer.parseInt(jokerCount);
                                        jokerCount = Integer.toString((ppgw + 1));
                                        powerPrefs.edit().putString("PPLSTARTCOUNT", openCardSource).commit();
                                        powerPrefs.edit().putString("PPGWSTARTCOUNT", jokerCount).commit();
                                        if (instance != null) {
                                            instance.showJokerPromo(appContext2);
                                        }
                                    }
                                } else {
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reconciles the join button and the connection with the current network state. When offline,
     * the button is greyed out and disabled. When online and connected, the button is re-enabled
     * to leave the game. Otherwise a reconnect is started.
     */
    private static void refreshJoinButton() {
        try {
            if (appContext2 != null) {
                boolean online = isNetworkAvailable();
                if (!online && actionButton6 != null) {
                    actionButton6.setBackgroundColor(appContext2.getResources().getColor(2131099898));
                    actionButton6.setClickable(false);
                    canJoin = false;
                    if (retryCount == 1) {
                        retryCount = 0;
                    }
                }
                if (online && channelFuture != null && channelFuture.getChannel().isConnected()) {
                    if (activeDialog != null && activeDialog.isShowing() && canJoin) {
                        if (waitDialog != null && waitDialog.isShowing()) {
                            waitDialog.cancel();
                        }
                        if (exitDialog != null && exitDialog.isShowing()) {
                            exitDialog.dismiss();
                        }
                        isJoining = false;
                        actionButton6.setClickable(true);
                        actionButton6.setBackgroundResource(2131231971);
                        actionButton6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (appContext2 != null) {
                                    CommonMethods.playButtonClickSound(appContext2, 1);
                                }
                                if (activeDialog != null) {
                                    activeDialog.dismiss();
                                }
                                activeDialog = null;
                                onGameExit();
                            }
                        });
                    }
                } else if (online && channelFuture == null) {
                    resetGame3();
                    // connectionRetrying guards against starting a second ConnectTask while one is
                    // already running, and isClosing2 stops reconnects while the screen is
                    // shutting down.
                    if (!connectionRetrying && !isClosing2) {
                        connectionRetrying = true;
                        fetchTask = new ConnectTask().execute();
                    }
                } else if (online && channelFuture != null && !channelFuture.getChannel().isConnected()) {
                    resetGame3();
                    if (!connectionRetrying && !isClosing2) {
                        connectionRetrying = true;
                        fetchTask = new ConnectTask().execute();
                    }
                } else {
                    // When the network is unavailable, the reconnect attempt count is set to 10
                    // and the join-back option is shown, with any wait or exit dialog closed
                    // first.
                    reconnectAttempts = 10;
                    loadTableFlag("displayjoinback");
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.cancel();
                    }
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                    resetGame3();
                }
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Returns the shared list itself, so changes by the caller affect the game state directly.
     */
    public static ArrayList<GameObject> getGameObjects() {
        return players;
    }

    /**
     * Resets every card to "notselected" and empties the selection and discard lists. Replacing
     * values of existing keys does not change the map's structure, so updating cardStates while
     * iterating its keys is allowed.
     */
    private static void resetSelections() {
        try {
            viewTags.clear();
            for (Integer key : cardStates.keySet()) {
                cardStates.put(key, "notselected");
            }
            // Calling removeAll with the list itself removes every element, leaving the same list
            // instance empty.
            selectedCards.removeAll(selectedCards);
            discardPile.removeAll(discardPile);
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

}
