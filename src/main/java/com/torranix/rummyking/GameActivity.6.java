package com.torranix.rummyking;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import com.torranix.rummyking.buddy.BuddyCommandBuilder;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.ToolTipEntity;
import com.torranix.rummyking.game.GameSession;
import com.torranix.rummyking.game.MessageBanner;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Game table screen. Nearly all state is held in static fields that the static helpers below
 * share, so they assume that instance and appContext2 are already set.
 */
public class GameActivity extends Activity
    implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {

  public static ImageView actionShortcutOne;
  public static ImageView actionShortcutTwo;
  static ImageView seat4Avatar;
  public static ImageView actionShortcutThree;
  static ImageView seat2Avatar;
  static TextView dealLabelOne;
  public static ImageView actionShortcutFour;
  static ImageView seat3Avatar;
  static TableLayout cardTable;
  static RelativeLayout overlayLayout;
  public static ImageView actionShortcutFive;
  static ImageView seat5Avatar;
  static CountDownTimer roundTimer;
  static TextView discardLabel5;
  public static Dialog exitDialog;
  static CountDownTimer cardDealTimer;
  static LinearLayout actionBarLayout;
  static String bonusMessage;
  static MessageBanner dealerHelper;
  static CountDownTimer turnTimer;
  static PopupWindow popupWindow;
  static String roundId;
  static MessageBanner seat5Chat;
  static CountDownTimer turnTimer2;
  static ImageView[] groupCards1;
  static ImageView[] cardViews;
  private static Timer refreshTimer;
  private static RelativeLayout bottomPanelLayout;
  static ImageView cardSlot2;
  static ImageView cardSlot3;
  static Dialog waitDialog;
  static ImageView cardSlot4;
  public static GameActivity instance;
  static ImageView cardSlot5;
  static ImageView cardSlot6;
  static Dialog confirmDialog4;
  static ImageView animationView;
  static ImageView avatarImage2;
  private static RelativeLayout gameControlsLayout;
  static boolean handLoaded;
  private static RelativeLayout blurOverlayLayout;
  static Dialog confirmDialog6;
  static int cardWidthPx;
  static TextView drawPileLabelEight;
  static int cardHeightPx;
  static GameSession gameState;
  static float screenScale;
  static float cardScale2;
  static ImageView avatarImage;
  static TextView timerText;
  static RelativeLayout discardSlot3;
  private static int dealtCardCount;
  static RelativeLayout rootLayout2;
  static ImageView seat3AvatarImage;
  static boolean isClosing2;
  static RelativeLayout bonusLayout;
  private static SharedPreferences startPosPrefs;
  static RelativeLayout seat3Layout;
  static ImageView bottomImage;
  private static SharedPreferences.Editor startPosEditor;
  static RelativeLayout seat4Layout;
  static RelativeLayout seat5Layout;
  static ImageView deckAnchorView;
  private static TextView messageText;
  static RelativeLayout seat6Layout;
  public static RelativeLayout rootLayout3;
  static int cardWidth2;
  static int cardHeight;
  static Button actionButton5;
  static ImageView actionButton7;
  static String[] playerEntries;
  static GameTable gameTable;
  static ImageView backgroundImage2;
  static boolean isGameOver;
  public static RelativeLayout balanceBadge;
  static ImageView anchorView;
  static TextView statusText;
  static ImageView discardImage;
  static ImageView chatImage;
  public static Context appContext2;
  static ImageView animatedGiftView;
  static ImageView anchorView2;
  static ImageView infoIcon;
  public static GameTable gameStateHolderMain;
  static int currentSeat = 0;

  // Card grouping buffers (5 groups)
  static ArrayList<String> groupOneCards = new ArrayList<>();
  static ArrayList<String> groupTwoCards = new ArrayList<>();
  static ArrayList<String> groupThreeCards = new ArrayList<>();
  static ArrayList<String> groupFourCards = new ArrayList<>();
  static ArrayList<String> groupFiveCards = new ArrayList<>();

  static String playerId = "";
  static String gameType;
  static String lastAction;
  static String localPlayerName;
  public static String balanceAmount;
  static ArrayList<GameObject> players;
  static LinkedList<String> discardPile;
  public static String localPlayerName2;
  public static String gameMode2;
  static String tableId;
  static String currentTableId;
  static ArrayList<String> droppedPlayers;
  static String userId;
  static String currentPlayerId;
  static int retryCount;
  static String gameInfo;
  static ArrayList<GameObject> dealtPlayers;
  private static int dealIndex;
  private static int[] cardSlotIndexes;
  private static int[] cardYPositions;
  private static int[] cardWidths;
  private static int[] cardHeights;
  private static int[] cardIds;
  private static float cardScale;
  static boolean isDiscarding;
  static boolean isSettling;
  public static boolean soundMuted;
  public static boolean ftueEnabled;
  static int cardsInGame;
  public static boolean animationRunning;
  static String previousSortKey;
  static String currentSortKey;
  static TextView[] cardTexts;
  static int dealDelayMs;
  public static boolean isDealing;
  public static boolean useGameCards;
  public static boolean canShowCards;
  public static boolean highQualityMode;
  private static boolean showWelcomeToast;
  public static boolean isFriendRequestPending;

  /**
   * The add-friend tooltip is shown only if all of these hold: more than 10 total games, the shown
   * count is at most the lifetime cap, the game count is a multiple of the interval, there are
   * fewer than 5 buddies, the tooltip is enabled and no friend request is pending. For example,
   * with an interval of 3, game counts 3, 6 and 9 qualify.
   */
  public static void showAddFriendToolTip() {
    try {
      ToolTipEntity toolTipEntity = null;
      boolean toolTipEnable = false;
      String totalGameCountStr = "";
      String gameIntervalStr = "";
      String lifetimeCountStr = "";
      String buddycnt = "";
      String gamescnt = "";
      String toolTip = "";
      int curgamecount = 0;
      int gameInterval = 0;
      int curshowntcnt = 0;
      int maxNumberOfApearence = 0;
      int buddycount = 0;
      int status2 = 0;
      // The buddy count request is sent only when userId is not empty. The count checked below is
      // read from stored preferences.
      if (!"".equalsIgnoreCase(userId)) {
         LoginActivity.sendCommand(BuddyCommandBuilder.getInstance().buddiesCountCommand(userId), LoginActivity.getChannel());
      }
      // The preferences file is per user because userId is part of its name.
      SharedPreferences buddyToolTip =
          appContext2.getSharedPreferences("AddFriendToolTip" + userId, Context.MODE_PRIVATE);

      // The stored counts default to "0". Empty strings leave the matching int at 0.
      toolTip = buddyToolTip.getString("toolTip", "0");
      gamescnt = buddyToolTip.getString("gamescnt", "0");
      if (gamescnt != null && !"".equalsIgnoreCase(gamescnt)) {
        curgamecount = Integer.parseInt(gamescnt);
      }

      if (toolTip != null && !"".equalsIgnoreCase(toolTip)) {
        curshowntcnt = (Integer.parseInt(toolTip));
      }

      SharedPreferences buddyCount =
              LobbyActivity.context.getSharedPreferences(
                      "buddyplayercnt", Context.MODE_PRIVATE);
      buddycnt = buddyCount.getString("buddycnt", "0");
      if (buddycnt != null && !"".equalsIgnoreCase(buddycnt)) {
         buddycount = Integer.parseInt(buddycnt);
      }

      toolTipEntity = AppDataContainer.getInstance().getToolTipEntity();
      if (toolTipEntity != null) {
        totalGameCountStr = (toolTipEntity.getTotalGameCount());
        gameIntervalStr = (toolTipEntity.getGameInterval());
        lifetimeCountStr = (toolTipEntity.getLifetimecount());
        toolTipEnable = (toolTipEntity.isToolTipEnable());
      }
      if (totalGameCountStr != null && !"".equalsIgnoreCase(totalGameCountStr)) {
        status2 = Integer.parseInt(totalGameCountStr);
      }
      if (gameIntervalStr != null && !"".equalsIgnoreCase(gameIntervalStr)) {
        gameInterval = Integer.parseInt(gameIntervalStr);
      }
      if (lifetimeCountStr != null && !"".equalsIgnoreCase(lifetimeCountStr)) {
        maxNumberOfApearence = (Integer.parseInt(lifetimeCountStr));
      }
      CommonMethods.displaylog(
          "starttooltipgamecount.."
              + status2
              + ".."
              + curshowntcnt
              + ".."
              + maxNumberOfApearence
              + ".."
              + curgamecount
              + ".."
              + gameInterval
              + ".."
              + buddycount
              + ".."
              + toolTipEnable
              + ".."
              + isFriendRequestPending);
      if (status2 > 10
          && curshowntcnt <= maxNumberOfApearence
              && (curgamecount % gameInterval) == 0 &&
              buddycount < 5
              && toolTipEnable
              && !isFriendRequestPending) {

        for (int i = 0; i < GameActivity.players.size(); i++) {
          GameObject gameObject = GameActivity.players.get(i);
          String playername = gameObject.getPlayername();
          String status = gameObject.getBuddyEntity().getStatus();
          CommonMethods.displaylog("buddyReqAddfrie" + status);

          // A tooltip is shown only for entries whose buddy status is "addfriend" and whose player
          // name equals localPlayerName, ignoring case.
          if (status != null
              && "addfriend".equalsIgnoreCase(status)
              && playername.equalsIgnoreCase(localPlayerName)) {

            // Seat positions "2" to "6" map to shortcuts One to Five. Seat "1" and any other value
            // get no tooltip.
            if ("2".equalsIgnoreCase(gameObject.getSeatposition())) {
              displayAddFriendToolTip(actionShortcutOne);
            }
            if ("3".equalsIgnoreCase(gameObject.getSeatposition())) {
              displayAddFriendToolTip(actionShortcutTwo);
            }
            if ("4".equalsIgnoreCase(gameObject.getSeatposition())) {
              displayAddFriendToolTip(actionShortcutThree);
            }
            if ("5".equalsIgnoreCase(gameObject.getSeatposition())) {
              displayAddFriendToolTip(actionShortcutFour);
            }
            if ("6".equalsIgnoreCase(gameObject.getSeatposition())) {
              displayAddFriendToolTip(actionShortcutFive);
            }
          }
        }
      }
    } catch (Exception e) {
      CommonMethods.displayStackTrace(e);
    }
  }

  /**
   * The argument is not used. All five seat shortcut views are hidden, and null views are skipped.
   */
  public static void hideSeatAvatars(String gainerTableId) {
    try {
      if (actionShortcutOne != null) {
        actionShortcutOne.setVisibility(View.INVISIBLE);
      }
      if (actionShortcutTwo != null) {
        actionShortcutTwo.setVisibility(View.INVISIBLE);
      }
      if (actionShortcutThree != null) {
        actionShortcutThree.setVisibility(View.INVISIBLE);
      }
      if (actionShortcutFour != null) {
        actionShortcutFour.setVisibility(View.INVISIBLE);
      }
      if (actionShortcutFive != null) {
        actionShortcutFive.setVisibility(View.INVISIBLE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void showErrorMessage() {
    try {
      String errorMsg = appContext2.getResources().getString(2131624336);
      showMessage(errorMsg);
    } catch (OutOfMemoryError | Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns "0" when the value is absent or reading it throws.
   */
  public static String getGameXp() {
    try {
      SharedPreferences myPrefs = appContext2.getSharedPreferences("bonus_preferences",
              Context.MODE_PRIVATE);
      return myPrefs.getString("game_xp", "0");
    } catch (Exception exception) {
      CommonMethods.displayStackTrace(exception);
    }
    return "0";
  }

  public static void hideOverlayBackground() {
    if (balanceBadge != null) {
      balanceBadge.setVisibility(View.GONE);
    }
  }

  /**
   * The table listener is reset only when both gameStateHolderMain and instance are set. Sorting,
   * the sort command and the discard pile reset happen only when confirmDialog6 is not showing.
   */
  private void resetGameView() {
    try {

      if (gameStateHolderMain != null && instance != null) {
       ((TableListener) gameStateHolderMain).reset();
      }

      if (confirmDialog6 == null || !confirmDialog6.isShowing()) {
        if (avatarImage != null) {
          rootLayout3.removeView(avatarImage);
        }

        // handLoaded selects between sorting an existing hand and arranging a new one.
        if (handLoaded) {
          sortHand();
        } else {
          arrangeHand();
        }

        // The sort selection is sent only while the screen is not closing.
        if (!isClosing2) {
          sendGroupedSelection("sort");
        }

        discardPile = new LinkedList<>();
      }

      // Set evaluation is posted to run after the current UI work, so it sees the groups produced
      // by the sort above.
      Handler analysisHandler = new Handler();
      analysisHandler.post(
          new Runnable() {
            @Override
            public void run() {
              evaluateSets(
                  groupOneCards,
                  groupTwoCards,
                  groupThreeCards,
                  groupFourCards,
                  groupFiveCards);

              // previousSortKey is updated before the power counters are refreshed with the same
              // key.
              previousSortKey = currentSortKey;
              updatePowerCounters(currentSortKey, "sort");
            }
          });
    } catch (Exception e) {
      CommonMethods.displayStackTrace(e);
    }
  }

  private static void removeSeatTextViews() {
    try {
      // Each index of cardTexts is tied to one seat layout: index 0 to rootLayout3, index 1 to
      // rootLayout2, and indexes 2 to 5 to seat layouts 3 to 6.
      for (int i = 0; i < cardTexts.length; i++) {
        if (cardTexts[i] != null) {
          if (i == 0) {
            rootLayout3.removeView(cardTexts[i]);
          }
          if (i == 1) {
            rootLayout2.removeView(cardTexts[i]);
          }
          if (i == 2) {
            seat3Layout.removeView(cardTexts[i]);
          }
          if (i == 3) {
            seat4Layout.removeView(cardTexts[i]);
          }
          if (i == 4) {
            seat5Layout.removeView(cardTexts[i]);
          }
          if (i == 5) {
            seat6Layout.removeView(cardTexts[i]);
          }
        }
      }
    } catch (Exception e) {
      CommonMethods.displayStackTrace(e);
    }
  }

  /**
   * A chip balance at least equal to balanceAmount shows the game end dialog. A lower balance
   * resets the game instead. In game-card mode the "coins" key is read, otherwise the "playchips"
   * key.
   */
  protected static void checkChipsBalance() {
    String availPlayChipsStr = "";
    int availPlayChipsInt = 0;
    int minPlayChipsInt = 0;
    try {
      SharedPreferences myPrefs =
          appContext2.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
      Map<String, ?> prefsMap = myPrefs.getAll();
      int size = prefsMap.size();
      // The same key is read on every pass. When the preferences are empty the string stays "".
      for (int i = 0; i < size; i++) {
        if (useGameCards) {
          availPlayChipsStr = myPrefs.getString("coins", "");
        } else {
          availPlayChipsStr = myPrefs.getString("playchips", "");
        }
      }

    } catch (Exception e) {
      CommonMethods.displayStackTrace(e);
      return;
    }
    try {
      try {
        // The cast truncates, so "99.9" becomes 99. If parsing fails, the value that failed and
        // any not yet parsed stay 0. For example, an empty chip string gives 0 >= 0, which shows
        // the game end dialog.
        availPlayChipsInt = (int) Double.parseDouble(availPlayChipsStr);
        minPlayChipsInt = (int) Double.parseDouble(balanceAmount);
      } catch (Exception e) {
        CommonMethods.displayStackTrace(e);
      }
      if (availPlayChipsInt >= minPlayChipsInt) {
        showGameEndDialog();
      } else {
        resetGame2();
      }
    } catch (Exception e) {
      CommonMethods.displayStackTrace(e);
    }
  }

  public static GameActivity getInstance() {
    return instance;
  }

  /**
   * Player names are matched ignoring case.
   */
  public static void removePendingPlayer(String player) {
    try {
      for (int i = 0; i < droppedPlayers.size(); i++) {
        if (player.equalsIgnoreCase(droppedPlayers.get(i))) {
          droppedPlayers.remove(i);
        }
      }
    } catch (Exception e) {
      CommonMethods.displayStackTrace(e);
    }
  }

  // Deals 13 cards one per timer tick, then restores the table controls.
  private static void startCardDealing() {
    try {
      dealtPlayers.clear();
      // Dealing starts at card 1, and the tick handler counts up to 13.
      dealIndex = 1;
      actionButton5.setVisibility(View.INVISIBLE);
      actionButton7.setClickable(false);
      // The alpha value 100 dims the button while it is disabled. It is restored to 255 when
      // dealing finishes.
      actionButton7.setAlpha(100);
      infoIcon.setVisibility(View.INVISIBLE);
      anchorView2.setVisibility(View.INVISIBLE);
      anchorView.setVisibility(View.VISIBLE);
      anchorView.bringToFront();

      anchorView.setClickable(false);
      animatedGiftView.setVisibility(View.INVISIBLE);
      chatImage.setVisibility(View.INVISIBLE);
      blurOverlayLayout.bringToFront();
      try {
        if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE) {
          overlayLayout.setVisibility(View.GONE);
        }

        if (waitDialog != null && waitDialog.isShowing()) {
          waitDialog.cancel();
        }
        if (GameActivity.exitDialog != null && GameActivity.exitDialog.isShowing()) {
           GameActivity.exitDialog.dismiss();
        }

      } catch (Exception e1) {
        CommonMethods.displayStackTrace(e1);
      }
      try {

        // Seat anchor points are computed only while refreshTimer is null. Each array receives the
        // window position of the seat view, plus half the slot width and the full slot height,
        // giving the bottom centre of the slot. For example, a seat at x=100 with a slot 60 px
        // wide gives x=130.
        if (refreshTimer == null) {
          seat2Avatar.getLocationInWindow(cardSlotIndexes);
          cardSlotIndexes[0] = cardSlotIndexes[0] + (cardSlot2.getMeasuredWidth() / 2);
          cardSlotIndexes[1] = cardSlotIndexes[1] + cardSlot2.getMeasuredHeight();
          seat3Avatar.getLocationInWindow(cardYPositions);
          cardYPositions[0] = cardYPositions[0] + (cardSlot3.getMeasuredWidth() / 2);
          cardYPositions[1] = cardYPositions[1] + cardSlot3.getMeasuredHeight();
          seat4Avatar.getLocationInWindow(cardWidths);
          cardWidths[0] = cardWidths[0] + (cardSlot4.getMeasuredWidth() / 2);
          cardWidths[1] = cardWidths[1] + cardSlot4.getMeasuredHeight();
          seat5Avatar.getLocationInWindow(cardHeights);
          cardHeights[0] = cardHeights[0] + (cardSlot5.getMeasuredWidth() / 2);
          cardHeights[1] = cardHeights[1] + cardSlot5.getMeasuredHeight();
          // For the sixth seat the location is taken from cardSlot6 itself, not from a separate
          // avatar view.
          cardSlot6.getLocationInWindow(cardIds);
          cardIds[0] = cardIds[0] + (cardSlot6.getMeasuredWidth() / 2);
          cardIds[1] = cardIds[1] + cardSlot6.getMeasuredHeight();
          // This is the player count captured when dealing starts. It decides below which seat
          // slots receive cards on every tick.
          dealtCardCount = players.size();

          dealtPlayers.addAll(players);
          final ArrayList<String> pList = new ArrayList<>();
          if (playerEntries != null && playerEntries.length > 0) {
            for (int k = 0; k < playerEntries.length; k++) {
              if (playerEntries[k] != null && playerEntries[k].length() > 0) {
                // Only the part of each entry before the first ':' is kept, trimmed and
                // upper-cased. For example, "bob:x" becomes "BOB". Null and empty entries are
                // skipped.
                pList.add(playerEntries[k].split(":")[0].toUpperCase().trim());
              }
            }
          }

          TimerTask refreshPlay =
              new TimerTask() {
                public void run() {
                  ((Activity) appContext2)
                      .runOnUiThread(
                          new Runnable() {
                            public void run() {
                              // dealIndex runs from 1 to 13, so exactly 13 card images are
                              // animated, one per tick. The fourteenth tick takes the else branch,
                              // schedules the restore step and stops the timer.
                              if (dealIndex <= 13) {

                                RelativeLayout.LayoutParams mParam =
                                    new RelativeLayout.LayoutParams(40, 60);
                                mParam.addRule(
                                    RelativeLayout.ALIGN_TOP,
                                    infoIcon.getId());

                                ImageView animationOverlayImage =
                                    new ImageView(appContext2);

                                if (useGameCards) {
                                  animationOverlayImage.setImageResource(
                                      2131231133);
                                } else {
                                  animationOverlayImage.setImageResource(
                                      2131231051);
                                }

                                animationOverlayImage.setLayoutParams(
                                    mParam);

                                DisplayMetrics metrics = appContext2.getResources().getDisplayMetrics();
                                float density = metrics.density;
                                int decimalPart = parseDecimalPart(String.valueOf(density));

                                if ((metrics.densityDpi != DisplayMetrics.DENSITY_MEDIUM || density != 1F)
                                    && ((decimalPart > 1) ? (float) Math.ceil(density) : density) == 1.5) {
                                  int densityDpi = appContext2.getResources().getDisplayMetrics().densityDpi;
                                }

                                // The 40x60 size set in the layout params is overwritten here with
                                // the card size held in cardWidth2 and cardHeight.
                                animationOverlayImage.getLayoutParams().width =
                                    cardWidth2;

                                animationOverlayImage.getLayoutParams().height =
                                    cardHeight;

                                animationOverlayImage.setTag("card" + dealIndex);

                                // The ids are offset by 100, so the 13 dealt images get ids 101 to
                                // 113 and tags card1 to card13.
                                animationOverlayImage.setId(dealIndex + 100);
                                blurOverlayLayout.addView(
                                    animationOverlayImage);

                                disableClipOnParents(
                                    animationOverlayImage);

                                if (cardViews != null
                                    && cardViews.length > 0) {
                                  screenScale = cardViews[0].getX();
                                  cardScale2 = cardViews[0].getY();
                                  cardHeightPx = cardViews[0].getHeight();
                                  cardWidthPx = cardViews[0].getWidth();
                                }

                                // The first usable card position is saved once, and only while
                                // both stored coordinates are still 0. Later deals fall back to
                                // these saved values when cardViews[0] reports 0, for example
                                // before it has been laid out.
                                if (startPosPrefs.getFloat("pStartX", 0f) == 0
                                    && startPosPrefs.getFloat("pStartY", 0f) == 0) {
                                  startPosEditor.putFloat("pStartX", screenScale);
                                  startPosEditor.putFloat("pStartY", cardScale2);
                                  startPosEditor.putInt("pCardH", cardHeightPx);
                                  startPosEditor.putInt("pCardW", cardWidthPx);
                                  startPosEditor.commit();
                                }
                                // The x and y coordinates fall back separately, so a real x can be
                                // paired with a stored y.
                                if (screenScale == 0) {
                                  screenScale =
                                      startPosPrefs.getFloat("pStartX", 0F);
                                }
                                if (cardScale2 == 0) {
                                  cardScale2 =
                                      startPosPrefs.getFloat("pStartY", 0F);
                                }
                                float targetX;
                                // The first card lands on the x of cardViews[0]. Each later card
                                // lands currentSeat pixels to the right of the previous one. For
                                // example, with a start x of 200 and currentSeat 30 the cards land
                                // at 200, 230, 260 and so on. With currentSeat 0 they all stack at
                                // 200.
                                if (dealIndex == 1) {
                                  if (!soundMuted) {
                                    // The deal sound plays once per deal, on the first card only,
                                    // and only when sound is not muted.
                                    CommonMethods.playSound(appContext2, 2131558403);
                                  }
                                  targetX = screenScale;
                                } else {
                                  targetX = cardScale + currentSeat;
                                }
                                float targetY = cardScale2;
                                TranslateAnimation anim =
                                    new TranslateAnimation(
                                        anchorView.getX(),
                                        targetX,
                                        anchorView.getY(),
                                        targetY);

                                // fillAfter keeps each card at its destination after the animation
                                // ends, until the overlay is cleared in the restore step.
                                anim.setDuration(1000L);
                                anim.setFillAfter(true);

                                animationOverlayImage.startAnimation(anim);
                                // Seat slots 1 to 5 are filled only up to the player count. With 4
                                // players, slots 1, 2 and 3 are filled on each tick.
                                if (dealtCardCount >= 2) {
                                  fillSeatSlot(pList, 1);
                                }
                                if (dealtCardCount >= 3) {
                                  fillSeatSlot(pList, 2);
                                }
                                if (dealtCardCount >= 4) {
                                  fillSeatSlot(pList, 3);
                                }
                                if (dealtCardCount >= 5) {
                                  fillSeatSlot(pList, 4);
                                }
                                if (dealtCardCount >= 6) {
                                  fillSeatSlot(pList, 5);
                                }
                                // This keeps the x of this card so the next tick can offset from
                                // it. The fields are static, so the value is also still there when
                                // the next deal starts.
                                cardScale = targetX;

                                dealIndex++;
                              } else {
                                new Handler()
                                    .postDelayed(
                                        new Runnable() {
                                          public void run() {

                                            // Removing every child of blurOverlayLayout discards
                                            // all 13 animated card images in one step. The layout
                                            // is hidden during the removal and then shown again,
                                            // so it is empty when it becomes visible.
                                            dealtPlayers.clear();
                                            blurOverlayLayout.setVisibility(View.INVISIBLE);
                                            blurOverlayLayout.removeAllViews();
                                            blurOverlayLayout.setVisibility(View.VISIBLE);
                                            anchorView.setClickable(true);
                                            infoIcon.setVisibility(
                                                View.VISIBLE);
                                            anchorView2.setVisibility(
                                                View.VISIBLE);
                                            actionButton5.setVisibility(
                                                View.VISIBLE);
                                            actionButton7.setVisibility(
                                                View.VISIBLE);
                                            actionButton7.setClickable(
                                                true);
                                            anchorView.setVisibility(
                                                View.VISIBLE);
                                            animatedGiftView.setVisibility(
                                                View.VISIBLE);
                                            chatImage.setVisibility(
                                                View.VISIBLE);
                                            actionButton7.setAlpha(255);

                                            gameControlsLayout.setVisibility(View.VISIBLE);
                                            isDealing = false;
                                            // The same message is shown when lastAction is "3" in
                                            // a bestof2 game or "4" in a bestof3 game.
                                            if ("3".equals(lastAction) &&
                                                "bestof2".
                                                    equalsIgnoreCase(gameType)) {

                                              if (appContext2 != null) {
                                                String last5Msg =
                                                    appContext2
                                                        .getResources()
                                                        .getString(
                                                            2131624650);
                                                showMessage(last5Msg);
                                              }
                                            }
                                            if ("4".equals(lastAction) &&
                                                "bestof3".
                                                    equalsIgnoreCase(gameType)) {
                                              if (appContext2 != null) {
                                                String last5Msg =
                                                    appContext2
                                                        .getResources()
                                                        .getString(
                                                            2131624650);
                                                showMessage(last5Msg);
                                              }
                                            }

                                            // The table timer is in seconds and the user timer
                                            // takes milliseconds. For example, 30 becomes 30000.
                                            dealDelayMs = getTableTimer() * 1000;
                                            startUserTimer(dealDelayMs, "addcardstotable");

                                            bottomImage.setVisibility(View.VISIBLE);

                                            if (canShowCards) {
                                              animationView.setVisibility(View.VISIBLE);
                                            } else {
                                              animationView.setVisibility(View.INVISIBLE);
                                            }

                                            isDiscarding = false;
                                            isSettling = false;
                                            showSeatedPlayers();

                                            animationView.setClickable(true);
                                            animationView.setAlpha(255);

                                            int foptt = getFtueCount(
                                                currentPlayerId);
                                            // The auto-play walkthrough is enabled only while the
                                            // stored count for this player is below 2 and
                                            // ftueEnabled is set.
                                            if (foptt < 2 && ftueEnabled) {
                                              enableAutoPlay();
                                            }
                                            // The sound, vibration, power animation and turn start
                                            // apply only when localPlayerName matches
                                            // localPlayerName2.
                                            if (localPlayerName.equalsIgnoreCase(
                                                localPlayerName2)) {

                                              if (appContext2 != null && !soundMuted) {
                                                CommonMethods.playSound(appContext2, 2131558422);
                                              }
                                              LobbyActivity.playSoundResource(2131558422);
                                              SharedPreferences gameSettings =
                                                  appContext2.getSharedPreferences("game_settings", Context.MODE_PRIVATE);
                                              boolean isPlayVibration =
                                                  gameSettings.getBoolean("isPlayVibration", true);
                                              // Vibration needs both the stored setting, which
                                              // defaults to true, and sound not being muted.
                                              if (isPlayVibration && !soundMuted) {
                                                CommonMethods.playVibration(
                                                    appContext2, 250L);
                                              }

                                              showPowerAnimation(playerId);
                                              startPlayerTurn();
                                            }

                                            // The bottom panel is hidden only in game-card mode
                                            // without highQualityMode. In every other case it is
                                            // shown.
                                            if (useGameCards && !highQualityMode) {
                                              bottomPanelLayout.setVisibility(View.INVISIBLE);
                                            } else {

                                              bottomPanelLayout.setVisibility(View.VISIBLE);
                                            }

                                            try {
                                              // Any exception from the orientation request is
                                              // swallowed, so the rest of the restore step still
                                              // runs.
                                              if (Build.VERSION.SDK_INT >= 9) {
                                                instance.
                                                    setRequestedOrientation(
                                                        ActivityInfo
                                                            .SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                                              }
                                            } catch (Exception exception) {
                                            }

                                            try {
                                              if (actionButton5 != null) {
                                                actionButton5.performClick();
                                              }

                                              if (showWelcomeToast) {
                                                showToast(
                                                    ""
                                                        + appContext2
                                                        .getResources()
                                                        .getString(
                                                            2131624078),
                                                    5000L);
                                              }
                                              // The flag is cleared after the first attempt, so
                                              // the welcome toast appears at most once until the
                                              // flag is set again.
                                              showWelcomeToast = false;
                                            } catch (Exception | OutOfMemoryError exc) {
                                              CommonMethods.displayStackTrace(exc);
                                            }
                                          }
                                        },
                                        2000L);
                                // This resolves to the enclosing TimerTask's cancel, because
                                // Runnable has no such method. It stops further ticks, and the
                                // restore step still runs once after the 2000 ms delay.
                                cancel();
                              }
                            }
                          });
                }
              };
          refreshTimer = new Timer();
          // The first card goes out after 500 ms and then one card every 100 ms. Each animation
          // lasts 1000 ms, so several cards are in flight at once. The last card starts about 1.7
          // s after the call.
          refreshTimer.scheduleAtFixedRate(
              refreshPlay, 500L, 100L);
        }
      } catch (Exception e) {
        CommonMethods.displayStackTrace(e);
      }
    } catch (Exception e) {
      CommonMethods.displayStackTrace(e);
    }
  }
}
