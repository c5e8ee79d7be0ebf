package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.model.GameSession;
import com.torranix.rummyking.model.MessageBanner;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TreeMap;

/**
 * Game table screen. All table state sits in static fields, so a second instance shares and
 * overwrites the same views, lists and flags as the first.
 */
public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {
    public static Context appContext2;
    static RelativeLayout rootLayout2;
    private static RelativeLayout tableLayout;
    private static RelativeLayout dealerLayout;
    static RelativeLayout discardLayout;
    static RelativeLayout bonusLayout;
    static RelativeLayout meldLayout;
    public static Dialog exitDialog;
    static int cardWidth2;
    static int cardHeight;
    static ImageView backgroundImage2;
    static ImageView activeTargetView;
    static TreeMap<View, String> viewTags;
    static ImageView[] cardViews;
    static ImageView[] discardViews;
    static ImageView[] discardViews2;
    static ImageView cardImageA;
    static ImageView cardImageB;
    static ImageView actionImage2;
    static ImageView deckAnchorView;
    static ImageView cardPileImage;
    static ImageView anchorView;
    static ImageView anchorView2;
    static ImageView bottomCardView;
    static ImageView extraCardView;
    static ImageView backButtonIcon;
    static ImageView chatImage;
    static ImageView infoIcon;
    static ImageView animatedGiftView;
    static ImageView jokerIconOne;
    static Button actionButton4;
    static Button actionButton5;
    static Button dropButton2;
    static Button sortButton;
    public static GameActivity instance;
    public static String localPlayerName2;
    static TableState gameTable;
    static float cardScale2;
    static int roundNumber;
    static int currentSeat = 0;
    static String selectedTag;
    static String localPlayerName;
    static String currentPlayerId;
    static String tableId;
    public static boolean useGameCards;
    static String autoPlayEnabled;
    static GameSession gameState;
    static boolean gameOver;
    static ArrayList<String> selectedCards = new ArrayList<>();
    static LinkedList<String> discardPile;
    static TableState ftuePopupDialog;
    static LinkedHashMap<Integer, String> cardStates;
    public static TextView ftueHint;
    static TextView bonusScoreText;
    static View overlayView;
    static MessageBanner discardTimer;
    public static boolean ftueEnabled;
    static TableState groupHintDialog;
    static TableState discardHintDialog;
    static Dialog waitDialog;
    static boolean isGameOver;
    private boolean ftueEnabled2 = false;
    static int discardCount;
    static boolean ftueDone;
    static int retryCount;
    static TextView dealerLabel;
    public static boolean animationRunning;
    static TextView countdownLabel;
    private static Timer refreshTimer;

    /**
     * Toggles the tapped card held in overlayView between "selected" and "notselected", then
     * rebuilds the floating action button over the newest selected card. One selected card gets a
     * discard button, two or more get a group button, none removes both. cardStates, selectedCards
     * and discardPile must stay in step: each selected card adds its tag to selectedCards and its
     * view id, as a string, to discardPile. Any exception is caught and logged, so a failure
     * partway can leave these lists out of step.
     */
    protected static void toggleCardSelection() {
        try {
            final int tableMode = getTableMode();
            RelativeLayout.LayoutParams cardLayoutParams = (RelativeLayout.LayoutParams) overlayView.getLayoutParams();
            // An empty cardStates skips the toggle, but the buttons below are still rebuilt from
            // the current selection.
            if (cardStates.size() > 0) {
                // A card id missing from cardStates reads as null, which fails this test, so the
                // card is treated as selected and gets lowered.
                if ("notselected".equalsIgnoreCase(cardStates.get(overlayView.getId()))) {
                    GameActivity.getSelectedCradGroup(overlayView);
                    /*Lift the selected card above the row*/
                    cardLayoutParams.topMargin = -15;
                    // With exactly 12 cards already selected a bottom margin is added as well as
                    // the negative top margin.
                    if (selectedCards.size() == 12) {
                        cardLayoutParams.bottomMargin = 15;
                    }
                    if (cardViews.length > 0) {
                        // The id doubles as the index into cardViews, so ids past the end of the
                        // array move no view, though the card's state still changes.
                        if (cardViews.length > overlayView.getId()) {
                            cardViews[overlayView.getId()].setLayoutParams(cardLayoutParams);
                        }
                    }
                    // Removing the key before putting it moves the entry to the end of the
                    // LinkedHashMap's insertion order. The loop at the bottom of this method keeps
                    // the last "selected" entry it meets, so that entry is the one it reports.
                    cardStates.remove(overlayView.getId());
                    cardStates.put(overlayView.getId(), "selected");
                    selectedCards.add(overlayView.getTag().toString());
                    // Ids are stored as strings, so the later remove matches by value, not by list
                    // index. The last entry is the anchor the action button aligns to.
                    discardPile.add("" + overlayView.getId());
                    try {
                        if (GameActivity.getInstance().ftueEnabled2) {
                            CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE", "CardSelected-" + overlayView.getTag().toString());
                        }
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                } else {
                    viewTags.remove(overlayView);
                    /*Lower the deselected card back into the row*/
                    cardLayoutParams.bottomMargin = 0;
                    cardLayoutParams.topMargin = 0;
                    if (cardViews != null) {
                        if (cardViews.length > 0) {
                            if (cardViews.length > overlayView.getId()) {
                                cardViews[overlayView.getId()].setLayoutParams(cardLayoutParams);
                            }
                        }
                    }
                    cardStates.remove(overlayView.getId());
                    cardStates.put(overlayView.getId(), "notselected");
                    selectedCards.remove(overlayView.getTag().toString());
                    // This string remove drops only the first matching id. A duplicate id left by
                    // a repeated select would stay in the list.
                    discardPile.remove("" + overlayView.getId());
                    if (ftuePopupDialog != null) {
                        ftuePopupDialog.a();
                    }
                }
            }
            // Both branches do the same thing: the old discard and group buttons are always
            // removed before a new one is built, so at most one of each is on the table.
            if (isGameOver) {
                if (bonusScoreText != null) {
                    if (bonusScoreText.getParent() != null) {
                        int indexOfOldButton = ((ViewGroup) bonusScoreText.getParent()).indexOfChild(bonusScoreText);
                        try {
                            // The index comes from the view's own parent but is removed from
                            // tableLayout, so this only hits the right view when that parent is
                            // tableLayout.
                            tableLayout.removeViewAt(indexOfOldButton);
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
                }
                if (countdownLabel != null) {
                    if (countdownLabel.getParent() != null) {
                        int indexOfOldButton = ((ViewGroup) countdownLabel.getParent()).indexOfChild(countdownLabel);
                        try {
                            tableLayout.removeViewAt(indexOfOldButton);
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
                }
            } else {
                if (bonusScoreText != null) {
                    if (bonusScoreText.getParent() != null) {
                        int indexOfOldButton = ((ViewGroup) bonusScoreText.getParent()).indexOfChild(bonusScoreText);
                        try {
                            tableLayout.removeViewAt(indexOfOldButton);
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
                }
                if (countdownLabel != null) {
                    if (countdownLabel.getParent() != null) {
                        int indexOfOldButton = ((ViewGroup) countdownLabel.getParent()).indexOfChild(countdownLabel);
                        try {
                            tableLayout.removeViewAt(indexOfOldButton);
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
                }
            }
            if (selectedCards.size() == 1) {
                // A 15-card hand shows the discard button with the back, dealer and drop controls
                // hidden. A 14-card hand takes the branch below, and only when the local player's
                // two name fields match, ignoring case.
                if ((cardViews != null) && (cardViews.length == 15)) {
                    backButtonIcon.setVisibility(View.INVISIBLE);
                    dealerLabel.setVisibility(View.INVISIBLE);
                    dropButton2.setVisibility(View.INVISIBLE);
                    if (bonusScoreText != null) {
                        if (bonusScoreText.getParent() != null) {
                            int indexOfOldButton = ((ViewGroup) bonusScoreText.getParent()).indexOfChild(bonusScoreText);
                            // Unlike the calls above, these removals have no local catch. A
                            // failure here skips the rest of this method through the outer catch.
                            tableLayout.removeViewAt(indexOfOldButton);
                        }
                    }
                    if (countdownLabel != null) {
                        if (countdownLabel.getParent() != null) {
                            int indexOfOldButton = ((ViewGroup) countdownLabel.getParent()).indexOfChild(countdownLabel);
                            tableLayout.removeViewAt(indexOfOldButton);
                        }
                    }
                    if ((discardHintDialog != null) && (discardHintDialog.h())) {
                        discardHintDialog.a();
                    }
                    if (ftueHint != null) {
                        ftueHint.setVisibility(View.INVISIBLE);
                    }
                    bonusScoreText = new TextView(appContext2);
                    bonusScoreText.setGravity(Gravity.CENTER);
                    bonusScoreText.setText(R.string.mtrx_e);
                    if (ftueHint != null) {
                        sendViewToBack(ftueHint);
                    }
                    // actionButton5 is read here before its null check a few lines down. With a
                    // null button the outer catch ends the method.
                    bonusScoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionButton5.getTextSize());
                    if (useGameCards) {
                        bonusScoreText.setBackgroundResource(R.drawable.g_button);
                    } else {
                        bonusScoreText.setBackgroundResource(R.drawable.button_main);
                    }
                    bonusScoreText.setTextColor(Color.WHITE);
                    bonusScoreText.setTypeface(bonusScoreText.getTypeface(), Typeface.BOLD);
                    int buttonHeight = 0;
                    int buttonWidth = 0;
                    if (actionButton5 != null) {
                        buttonHeight = actionButton5.getLayoutParams().height;
                        buttonWidth = actionButton5.getLayoutParams().width;
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);

                    if (discardPile != null) {
                        if (discardPile.size() > 0) {
                            // The button's left edge lines up with the most recently selected
                            // card's view. If discardPile is empty, no horizontal rule is added.
                            params.addRule(RelativeLayout.ALIGN_LEFT, Integer.parseInt(discardPile.get(discardPile.size() - 1)));
                        }
                    }

                    // A negative top margin raises the button above the card by its own height
                    // plus a tenth of the card height. For example, a 60 px button over a 100 px
                    // card gives -(60 + 10) = -70.
                    params.topMargin = -(buttonHeight + (overlayView.getHeight() / 10));

                    tableLayout.addView(bonusScoreText,
                            params);
                    ((View) bonusScoreText.getParent()).bringToFront();
                    ((View) bonusScoreText.getParent()).requestLayout();

                    bonusScoreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (appContext2 != null)
                                CommonMethods.playButtonClickSound(appContext2, 1);
                            if ((v != null) && ((View) v.getParent()) != null) {
                                ((View) v.getParent()).bringToFront();
                            }
                            // Acts on whatever is selected when tapped, not when the button was
                            // built.
                            discardCard();
                        }
                    });
                } else if ((localPlayerName2.equalsIgnoreCase(localPlayerName)) && (cardViews.length == 14)) {
                        // On a 14-card hand after game over, the buttons are cleared and drop is
                        // hidden, with no new discard button.
                        if (isGameOver) {
                            if (bonusScoreText != null) {
                                if (bonusScoreText.getParent() != null) {
                                    int indexOfOldButton = ((ViewGroup) bonusScoreText.getParent()).indexOfChild(bonusScoreText);
                                    tableLayout.removeViewAt(indexOfOldButton);
                                }
                            }
                            if (countdownLabel != null) {
                                if (countdownLabel.getParent() != null) {
                                    int indexOfOldButton = ((ViewGroup) countdownLabel.getParent()).indexOfChild(countdownLabel);
                                    tableLayout.removeViewAt(indexOfOldButton);
                                }
                            }
                            dropButton2.setVisibility(View.INVISIBLE);
                            actionButton4.setVisibility(View.INVISIBLE);
                        } else {
                            if (bonusScoreText != null) {
                                if (bonusScoreText.getParent() != null) {
                                    int indexOfOldButton = ((ViewGroup) bonusScoreText.getParent()).indexOfChild(bonusScoreText);
                                    tableLayout.removeViewAt(indexOfOldButton);
                                }
                            }
                            if (countdownLabel != null) {
                                if (countdownLabel.getParent() != null) {
                                    int indexOfOldButton = ((ViewGroup) countdownLabel.getParent()).indexOfChild(countdownLabel);
                                    tableLayout.removeViewAt(indexOfOldButton);
                                }
                            }
                            if ((discardHintDialog != null) && (discardHintDialog.h())) {
                                discardHintDialog.a();
                            }
                            if (ftueHint != null) {
                                ftueHint.setVisibility(View.INVISIBLE);
                            }
                            bonusScoreText = new TextView(appContext2);
                            bonusScoreText.setGravity(Gravity.CENTER);
                            if (useGameCards) {
                                bonusScoreText.setBackgroundResource(R.drawable.g_button);
                            } else {
                                bonusScoreText.setBackgroundResource(R.drawable.button_main);
                            }
                            bonusScoreText.setText(R.string.mtrx_e);
                            if (ftueHint != null) {
                                sendViewToBack(ftueHint);
                            }
                            bonusScoreText.setTextColor(Color.WHITE);
                            bonusScoreText.setTypeface(bonusScoreText.getTypeface(), Typeface.BOLD);
                            bonusScoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionButton5.getTextSize());
                            int buttonHeight = 0, buttonWidth = 0;
                            if (actionButton5 != null) {
                                buttonHeight = actionButton5.getLayoutParams().height;
                                buttonWidth = actionButton5.getLayoutParams().width;
                            }
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);

                            if (discardPile != null) {
                                if (discardPile.size() > 0) {
                                    params.addRule(RelativeLayout.ALIGN_LEFT, Integer.parseInt(discardPile.get(discardPile.size() - 1)));
                                }
                            }

                            params.topMargin = -(buttonHeight + (overlayView.getHeight() / 10));

                            tableLayout.addView(bonusScoreText,
                                    params);
                            ((View) bonusScoreText.getParent()).bringToFront();
                            ((View) bonusScoreText.getParent()).requestLayout();

                            bonusScoreText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (appContext2 != null)
                                        CommonMethods.playButtonClickSound(appContext2, 1);
                                    ((View) v.getParent()).bringToFront();
                                    discardCard();
                                }
                            });

                            if (cardViews != null) {
                                int cardCount = cardViews.length;
                            }

                            dropButton2.setVisibility(View.VISIBLE);
                            if (instance != null) {
                                // The drop-button tutorial popup appears only on discards 3 and 4,
                                // while the player's tutorial count is below 2 and tutorials are
                                // on. Any popup already showing is closed first, so only one is up
                                // at a time.
                                if (discardCount <= 4 && discardCount > 2 && getFtueCount(currentPlayerId) < 2 && ftueEnabled) {
                                    if (ftuePopupDialog != null) {
                                        ftuePopupDialog.a();
                                    }
                                    ftuePopupDialog = new TableState(appContext2, 0);
                                    // The popup is anchored above dropButton2 and given 4000 as
                                    // its timeout argument.
                                    com.torranix.rummyking.common.CommonMethods.showFTUEPopupMsg(appContext2, dropButton2, appContext2.getResources().getString(R.string.ftuemandubtn), ftuePopupDialog, 0, "top", true, 4000, "game");
                                }
                            }
                        }
                    }
            } else if (selectedCards.size() > 1) {
                if (bonusScoreText != null) {
                    if (bonusScoreText.getParent() != null) {
                        int indexOfOldButton = ((ViewGroup) bonusScoreText.getParent()).indexOfChild(bonusScoreText);
                        tableLayout.removeViewAt(indexOfOldButton);
                    }
                }
                if (countdownLabel != null) {
                    if (countdownLabel.getParent() != null) {
                        int indexOfOldButton = ((ViewGroup) countdownLabel.getParent()).indexOfChild(countdownLabel);
                        tableLayout.removeViewAt(indexOfOldButton);
                    }
                }
                dropButton2.setVisibility(View.INVISIBLE);

                if (groupHintDialog != null && instance != null) {
                    groupHintDialog.a();
                }

                countdownLabel = new TextView(appContext2);
                countdownLabel.setGravity(Gravity.CENTER);
                if (useGameCards) {
                    countdownLabel.setBackgroundResource(R.drawable.g_greenbutton);
                } else {
                    countdownLabel.setBackgroundResource(R.drawable.button_green);
                }
                countdownLabel.setTypeface(countdownLabel.getTypeface(), Typeface.BOLD);
                countdownLabel.setText(R.string.mtrx_af);
                countdownLabel.setTextColor(Color.WHITE);
                countdownLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionButton5.getTextSize());
                int buttonHeight = 0, buttonWidth = 0;
                if (actionButton5 != null) {
                    buttonHeight = actionButton5.getLayoutParams().height;
                    buttonWidth = actionButton5.getLayoutParams().width;
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);

                // There is no empty check here. That is safe only because reaching this branch
                // means at least two selections have added ids to discardPile.
                params.addRule(RelativeLayout.ALIGN_LEFT, Integer.parseInt(discardPile.get(discardPile.size() - 1)));
                params.topMargin = -(buttonHeight + (overlayView.getHeight() / 10));

                tableLayout.addView(countdownLabel,
                        params);
                if ((ftueHint != null)) {
                    sendViewToBack(ftueHint);
                }
                ((View) countdownLabel.getParent()).bringToFront();
                ((View) countdownLabel.getParent()).requestLayout();

                // Pushes the meld layer behind the table so it does not cover the new group
                // button.
                sendViewToBack(meldLayout);
                countdownLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the grouped card tags to the server as a comma-joined list, only
                        // when the tutorial flag is on. For example ["AS","2S"] becomes
                        // "CardsGrouped-AS,2S".
                        try {
                            if (GameActivity.getInstance().ftueEnabled2) {
                                if (selectedCards != null) {
                                    if (selectedCards.size() > 1) {
                                        String playerCards = "";
                                        for (int i = 0; i < selectedCards.size(); i++) {
                                            playerCards += selectedCards.get(i);
                                            if (i != selectedCards.size() - 1) {
                                                playerCards += ",";
                                            }
                                        }
                                        CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueEnabled2, "FTUE", "CardsGrouped-" + playerCards);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                        if (appContext2 != null)
                            CommonMethods.playButtonClickSound(appContext2, 1);
                        if (groupHintDialog != null && instance != null) {
                            groupHintDialog.a();
                        }
                        ftueDone = true;

                        if ((v != null) && ((View) v.getParent()) != null) {
                            ((View) v.getParent()).bringToFront();
                        }
                        // The table mode is captured when the button is built. Mode 5 regroups
                        // only the selected cards and then clears the selection; every other mode
                        // calls regroupCards.
                        if (tableMode == 5) {
                            regroupSelectedCards();
                            resetSelections();
                        } else {
                            regroupCards();
                        }
                    }
                });

                sortButton.setVisibility(View.INVISIBLE);
                dropButton2.setVisibility(View.INVISIBLE);
            } else {
                if (bonusScoreText != null) {
                    if (bonusScoreText.getParent() != null) {
                        int indexOfOldButton = ((ViewGroup) bonusScoreText.getParent()).indexOfChild(bonusScoreText);
                        tableLayout.removeViewAt(indexOfOldButton);
                    }
                }
                if (countdownLabel != null) {
                    if (countdownLabel.getParent() != null) {
                        int indexOfOldButton = ((ViewGroup) countdownLabel.getParent()).indexOfChild(countdownLabel);
                        tableLayout.removeViewAt(indexOfOldButton);
                    }
                }
            }
            // After all the button work, this records the last "selected" entry in map order as
            // roundNumber and selectedTag. With nothing selected, both keep their old values.
            for (Integer integer : cardStates.keySet()) {
                if ("selected".equalsIgnoreCase(cardStates.get(integer))) {
                    roundNumber = integer;
                    selectedTag = (String) cardViews[integer].getTag();
                }
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Gives every card-sized image the current cardWidth2 by cardHeight. infoIcon is 25% larger:
     * 80x120 becomes 100x150. cardWidth2 and cardHeight must be set before this runs, or the views
     * shrink to 0. If any listed view is null, the outer catch skips every resize after it.
     */
    protected static void resizeCardViews() {
        try {
            cardImageB.getLayoutParams().height = cardHeight;
            cardImageB.getLayoutParams().width = cardWidth2;

            cardImageA.getLayoutParams().height = cardHeight;
            cardImageA.getLayoutParams().width = cardWidth2;

            anchorView2.getLayoutParams().width = cardWidth2;
            anchorView2.getLayoutParams().height = cardHeight;

            anchorView.getLayoutParams().width = cardWidth2;
            anchorView.getLayoutParams().height = cardHeight;

            animatedGiftView.getLayoutParams().width = cardWidth2;
            animatedGiftView.getLayoutParams().height = cardHeight;

            jokerIconOne.getLayoutParams().width = cardWidth2;
            jokerIconOne.getLayoutParams().height = cardHeight;

            bottomCardView.getLayoutParams().width = cardWidth2;
            bottomCardView.getLayoutParams().height = cardHeight;

            extraCardView.getLayoutParams().width = cardWidth2;
            extraCardView.getLayoutParams().height = cardHeight;

            chatImage.getLayoutParams().width = cardWidth2;
            chatImage.getLayoutParams().height = cardHeight;

            // Integer division: cardWidth2 / 4 rounds down, so a width of 82 gives 82 + 20 = 102.
            infoIcon.getLayoutParams().width = cardWidth2 + cardWidth2 / 4;
            infoIcon.getLayoutParams().height = cardHeight + cardHeight / 4;

            actionImage2.getLayoutParams().width = cardWidth2;
            actionImage2.getLayoutParams().height = cardHeight;

            if (cardViews != null) {
                if (cardViews.length > 0) {
                    for (int allCardIndex = 0; allCardIndex < cardViews.length; allCardIndex++) {
                        cardViews[allCardIndex].getLayoutParams().width = cardWidth2;
                        cardViews[allCardIndex].getLayoutParams().height = cardHeight;
                        cardViews[allCardIndex].requestLayout();
                    }
                }
            }

            anchorView2.requestLayout();
            anchorView.requestLayout();

            animatedGiftView.requestLayout();
            jokerIconOne.requestLayout();
            bottomCardView.requestLayout();
            extraCardView.requestLayout();
            chatImage.requestLayout();
            infoIcon.requestLayout();
            actionImage2.requestLayout();
            // cardImageA is resized above but gets no requestLayout here, so its new size waits
            // for the next layout pass.
            cardImageB.requestLayout();

        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Plays the deal animation. It lays out 13 face-down cards in dealerLayout, slides them
     * horizontally to anchorView, and then removes them. Open wait and exit dialogs are closed
     * first so the table is visible.
     */
    public static void dealDeckAnimation() {
        try {
            if (waitDialog != null && waitDialog.isShowing())
                waitDialog.cancel();
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            final ImageView[] deckCards = new ImageView[13];
            for (int cardTabId = 0; cardTabId < deckCards.length; cardTabId++) {
                deckCards[cardTabId] = new ImageView(appContext2);
                // Dividing before multiplying drops the remainder. For a 1000 px layout, 1000 / 15
                // = 66, times 2 gives 132 px wide, and the card is 122 px tall.
                int cardWidthTab = dealerLayout.getWidth() / 15 * 2;
                int heightTab = cardWidthTab - 10;
                RelativeLayout.LayoutParams clonedDeckCardParams = new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(cardWidthTab, heightTab));
                int replaceWith = cardWidthTab / 3;
                if (cardTabId != 0) {
                    // The cards are given ids 0 to 12, and each is aligned to the card before it
                    // and shifted right by a third of its width, which fans them out. These are
                    // small raw ids, so they can clash with other views' ids in dealerLayout.
                    clonedDeckCardParams.addRule(RelativeLayout.ALIGN_LEFT, cardTabId - 1);
                    clonedDeckCardParams.leftMargin = replaceWith;
                    if (useGameCards) {
                        deckCards[cardTabId].setImageBitmap(loadAssetBitmap("g_cards/" + "deckcard" + ".png"));
                    } else {
                        deckCards[cardTabId].setImageBitmap(loadAssetBitmap("cards/" + "deckcard" + ".png"));
                    }
                    deckCards[cardTabId].setDrawingCacheEnabled(true);
                    deckCards[cardTabId].setId(cardTabId);
                    deckCards[cardTabId].buildDrawingCache();
                    deckCards[cardTabId].setLayoutParams(clonedDeckCardParams);
                    dealerLayout.addView(deckCards[cardTabId], clonedDeckCardParams);
                } else {
                    if (useGameCards) {
                        deckCards[cardTabId].setImageBitmap(loadAssetBitmap("g_cards/" + "deckcard" + ".png"));
                    } else {
                        deckCards[cardTabId].setImageBitmap(loadAssetBitmap("cards/" + "deckcard" + ".png"));
                    }
                    deckCards[cardTabId].setDrawingCacheEnabled(true);
                    deckCards[cardTabId].setId(cardTabId);
                    deckCards[cardTabId].buildDrawingCache();
                    deckCards[cardTabId].setLayoutParams(clonedDeckCardParams);
                    dealerLayout.addView(deckCards[cardTabId], clonedDeckCardParams);
                }
            }
            dealerLayout.setVisibility(View.VISIBLE);
            dealerLayout.bringToFront();
            // The 100 ms delay lets the new cards be laid out before their window positions are
            // read. Positions read earlier would be 0, which would give wrong offsets.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] dealerPoints = new int[2];
                    anchorView.getLocationInWindow(dealerPoints);
                    for (int cardIndex = 0; cardIndex < deckCards.length; cardIndex++) {
                        ImageView view = deckCards[cardIndex];
                        int[] targetPoints = new int[2];
                        view.getLocationInWindow(targetPoints);

                        // Only the x offset to the anchor is animated. The y offset is left at 0,
                        // so the cards do not move vertically.
                        TranslateAnimation animation = new TranslateAnimation(0, dealerPoints[0] - targetPoints[0],
                                0, 0);
                        animation.setDuration(500);

                        // Fill-after keeps each card at the anchor after the 500 ms slide, until
                        // the views are removed.
                        animation.setFillAfter(true);
                        animation.setFillEnabled(true);
                        view.startAnimation(animation);
                    }

                    // The removal runs 1000 ms after the slide starts, well past its 500 ms
                    // length, so cards are never removed mid-move. Each call builds new cards, so
                    // without this removal repeated deals would pile up views.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int cardIndex = 0; cardIndex < deckCards.length; cardIndex++) {
                                ImageView view = deckCards[cardIndex];
                                dealerLayout.removeView(view);
                            }
                        }
                    }, 1000);
                }
            }, 100);
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }
}
