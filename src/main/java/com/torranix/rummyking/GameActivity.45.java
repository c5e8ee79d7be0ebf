package com.torranix.rummyking;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.game.GameSession;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler , DialogInterface.OnDismissListener {

    public static GameActivity instance = null;

    private static Button startGameButton;

    static ImageView animationView;

    static Dialog gameDialog;
    static Dialog confirmDialog4;
    static Dialog confirmDialog3;
    static Dialog confirmDialog6;
    static Dialog exitDialog4;

    static ChannelFuture channelFuture;

    public static Context appContext2;

    static ArrayList<String> groupOneCards = new ArrayList<String>();
    static ArrayList<String> groupTwoCards = new ArrayList<String>();
    static ArrayList<String> groupThreeCards = new ArrayList<String>();
    static ArrayList<String> groupFourCards = new ArrayList<String>();
    static ArrayList<String> groupFiveCards = new ArrayList<String>();
    static ArrayList<String> selectedCards = new ArrayList<String>();

    static String playerId = "";
    static String altGameId;
    static String localPlayerName;
    static String lastMessage;
    static String lastMessage2;
    static ArrayList<GameObject> players;
    static String tableId2;
    static String gameType;
    static boolean deckSubmitted;
    static LinkedList<String> discardPile;
    private static String tableType;
    private boolean ftueEnabled2 = false;

    static Button groupButton;
    static Button actionButton4;
    static Button sortButton;

    static GameTable gameTable;
    public static GameTable dealEffect;
    static GameTable dropEffect;
    static GameTable discardEffect;
    static GameTable extraPanelOne;
    static GameTable extraPanelTwo;
    static GameTable chatHolderB;

    public static String localPlayerName2;

    static TextView statusText3;
    static TextView statusText4;
    static TextView statusText5;
    static TextView statusText6;
    static boolean allCardsDealt;
    static Button dropButton;
    static Button dropButton2;
    static RelativeLayout overlayLayout;
    static ImageView[] cardViews;
    static ImageView[] groupCards1;
    static boolean handSorted;
    static boolean isGameOver;
    static boolean drawBlocked;
    static ProgressBar seat6Timer;
    static ImageView[] discardViews;
    static String activityName;
    static GameSession gameState;

    private static RelativeLayout tableLayout;

    private static int[] cardHeights;
    private static int reconnectAttempts;

    static int lastScore;
    static boolean hasPendingRefresh;
    private static TextView nameText;
    static boolean deckOpened;

    static int errorCount;

    static ImageView backgroundView;
    static ImageView avatarImage;
    static RelativeLayout deckOverlay;
    public static boolean canShowCards;

    private static RelativeLayout blurOverlayLayout;

    private static RelativeLayout.LayoutParams cardLayoutParams;

    public static boolean useGameCards;
    public static String autoDrawMode;
    public static RelativeLayout rootLayout3;
    static String openCardSource;
    static boolean coinsPending;
    static RelativeLayout rootLayout2;
    static ImageView backgroundImage2;
    static ImageView cardImage;
    static ImageView markerImage;
    ImageView leftArrowView;
    ImageView rightArrowView;

    /**
     * Builds the table background from a bundled resource picked by table type, then game id, then
     * game type. Returns null if decoding runs out of memory or throws, so callers must accept a
     * null drawable.
     */
    public BitmapDrawable createDefaultTableBackground(String gameId, int defaultBackgroundSampleSize) {
        Bitmap gameHall = null;
        BitmapDrawable gameHallBackground = null;
        Bitmap bitmap;
        Bitmap sm;
        Bitmap bitmapFt;

        try {
            // A "GOLD" table always gets the same background, whatever gameId or gameType say.
            if ("GOLD".equalsIgnoreCase(GameActivity.tableType)) {

                bitmap = decodeSampledResource(getResources(), 2131231142, getWindowManager().getDefaultDisplay().getWidth(),
                        getWindowManager().getDefaultDisplay().getHeight(), defaultBackgroundSampleSize);
                // When the first decode returns null, it is retried once with the sample size one
                // larger. There is no third try.
                if (null == bitmap) {
                    bitmap = decodeSampledResource(getResources(), 2131231142, getWindowManager().getDefaultDisplay().getWidth(),
                            getWindowManager().getDefaultDisplay().getHeight(), defaultBackgroundSampleSize + 1);
                }
                gameHallBackground = new BitmapDrawable(bitmap);
            } else {
                // The null check is redundant with equalsIgnoreCase, which already returns false
                // for null. The "stakegame" id is checked before gameType, so it wins when both
                // would match.
                if (null != gameId && "stakegame".equalsIgnoreCase(gameId)) {
                    sm = decodeSampledResource(getResources(), 2131231781, getWindowManager().getDefaultDisplay().getWidth(),
                            getWindowManager().getDefaultDisplay().getHeight(), defaultBackgroundSampleSize);

                    if (null == sm) {
                        sm = decodeSampledResource(getResources(), 2131231781, getWindowManager().getDefaultDisplay().getWidth(),
                                getWindowManager().getDefaultDisplay().getHeight(), defaultBackgroundSampleSize + 1);
                    }
                    gameHallBackground = new BitmapDrawable(sm);
                } else if ("201 pool".equalsIgnoreCase(gameType)) {
                    bitmapFt = decodeSampledResource(getResources(), 2131231665, getWindowManager().getDefaultDisplay().getWidth(),
                            getWindowManager().getDefaultDisplay().getHeight(), defaultBackgroundSampleSize);
                    if (null == bitmapFt) {
                        bitmapFt = decodeSampledResource(getResources(), 2131231665, getWindowManager().getDefaultDisplay().getWidth(),
                                getWindowManager().getDefaultDisplay().getHeight(), defaultBackgroundSampleSize + 1);
                    }
                    gameHallBackground = new BitmapDrawable(bitmapFt);
                } else {
                    // Any other game falls through to this default background.
                    gameHall = decodeSampledResource(getResources(), 2131231779, getWindowManager().getDefaultDisplay().getWidth(),
                            getWindowManager().getDefaultDisplay().getHeight(), defaultBackgroundSampleSize);
                    if (null == gameHall) {
                        gameHall = decodeSampledResource(getResources(), 2131231779, getWindowManager().getDefaultDisplay().getWidth(),
                                getWindowManager().getDefaultDisplay().getHeight(), defaultBackgroundSampleSize + 1);
                    }
                    gameHallBackground = new BitmapDrawable(gameHall);
                }
            }
            return gameHallBackground;
        } catch (OutOfMemoryError oo) {
            CommonMethods.displayStackTrace(oo);
            logError("setDefaultTableBackground");
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
            logError("setDefaultTableBackground");
        }
        return null;
    }


    /**
     * Only the exact word "Success" counts, in any letter case. Any other value, including null,
     * leaves the view unchanged. statusText6 has no null check, unlike startGameButton.
     */
    public void handleSuccessStatus(String obj) {
        if (null != obj && "Success".equalsIgnoreCase(obj)) {
            if (null != startGameButton) {
                startGameButton.setVisibility(View.GONE);
            }
            statusText6.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the table controls tappable again after the settings panel closes. setAlpha(255) on
     * the ImageView makes it fully opaque. If any of these views is null, the NullPointerException
     * is caught, and every control after it stays unclickable.
     */
    public void closeSettingsFunction(View view) {
        try {
            animationView.setClickable(true);
            animationView.setAlpha(255);
            groupButton.setClickable(true);
            actionButton4.setClickable(true);
            sortButton.setClickable(true);
            dropButton.setClickable(true);
            leftArrowView.setClickable(true);
            rightArrowView.setClickable(true);
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Picks a drawable whose resource name comes from the file name in imagePath. A "GOLD" table
     * ignores the path and uses its own background. Returns null on failure.
     */
    public BitmapDrawable loadCardImage(String imagePath, String gameId) {
        Bitmap sm = null;
        BitmapDrawable gameHallBackground = null;
        String imageName;
        int id;

        try {
            // String concatenation turns a null path into the text "null" instead of throwing.
            Uri da = Uri.parse("" + imagePath);
            // A path with no segments gives null here, and the next line then throws. A name
            // shorter than four characters makes substring throw. Both end in the catch below and
            // return null.
            imageName = da.getLastPathSegment();
            // drop the four-character file extension
            imageName = da.getLastPathSegment().substring(0, imageName.length() - 4);

            // getIdentifier returns 0 when no drawable has that name. That case goes to the
            // default background below, not to null.
            id = appContext2.getResources().getIdentifier(imageName, "drawable", appContext2.getPackageName());

            if ("GOLD".equalsIgnoreCase(GameActivity.tableType)) {
                sm = decodeSampledResource(getResources(), 2131231142, getWindowManager().getDefaultDisplay().getWidth(),
                        getWindowManager().getDefaultDisplay().getHeight(), 1);

                if (null == sm) {
                    sm = decodeSampledResource(getResources(), 2131231142, getWindowManager().getDefaultDisplay().getWidth(),
                            getWindowManager().getDefaultDisplay().getHeight(), 2);
                }
                // Unlike createDefaultTableBackground, a bitmap that is still null gives a null
                // drawable instead of wrapping null.
                if (null != sm) {
                    gameHallBackground = new BitmapDrawable(sm);
                }
            } else {
                if (0 != id) {
                    sm = decodeSampledResource(getResources(), id, getWindowManager().getDefaultDisplay().getWidth(),
                            getWindowManager().getDefaultDisplay().getHeight(), 1);

                    if (null == sm) {
                        sm = decodeSampledResource(getResources(), id, getWindowManager().getDefaultDisplay().getWidth(),
                                getWindowManager().getDefaultDisplay().getHeight(), 2);
                    }
                    if (null != sm) {
                        gameHallBackground = new BitmapDrawable(sm);
                    }
                } else {
                    // Sample size 1 is passed so the fallback starts at the same size as the other
                    // branches here.
                    gameHallBackground = createDefaultTableBackground(gameId, 1);
                }
            }
            return gameHallBackground;
        } catch (OutOfMemoryError oo) {
            CommonMethods.displayStackTrace(oo);
            logError("setDefaultTableBackground");
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
            logError("setDefaultTableBackground");
        }
        return null;
    }


    /**
     * Handler for tapping the closed deck. It hides overlays, stops running effects, and then asks
     * the server for a card. It sends at most one "Deck#" request per turn, guarded by
     * deckSubmitted.
     */
    public void deckCardFunction(View v) {
        try {
            if (null != deckOverlay && View.VISIBLE == deckOverlay.getVisibility()) {
                deckOverlay.setVisibility(View.GONE);
            }
            try {
                // coinsPending is a one-shot flag. It is cleared before logging, so a parse
                // failure below still does not log twice. The preference value may be fractional:
                // "12.7" is logged as 12.
                if (coinsPending) {
                    autoDrawMode = "no";
                    coinsPending = false;
                    String coinsStr = appContext2.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getString("coins", "0");
                    logPpTrigger((int) Double.parseDouble(coinsStr), openCardSource, lastScore, autoDrawMode, "deck");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is set even when the draw is refused further down.
            deckOpened = true;
            // The effects are stopped only while an activity instance exists.
            if (null != dropEffect && null != instance) {
                dropEffect.stop();
            }
            if (null != dealEffect && null != instance) {
                dealEffect.stop();
            }
            if (null != discardEffect && null != instance) {
                discardEffect.stop();
            }
            // The panel and chat effects are stopped only when the two local name fields match.
            // The call throws if localPlayerName2 is null, and the outer catch then still lets the
            // draw logic run.
            if (localPlayerName2.equalsIgnoreCase(localPlayerName)) {
                if (null != extraPanelOne && null != instance) {
                    extraPanelOne.stop();
                }


                if (null != extraPanelTwo && null != instance) {
                    extraPanelTwo.stop();
                }

                if (null != chatHolderB && null != instance) {
                    chatHolderB.stop();
                }

            }

            if (null != overlayLayout && View.VISIBLE == overlayLayout.getVisibility()) {
                overlayLayout.setVisibility(View.GONE);
            }
        } catch (OutOfMemoryError e) {
            CommonMethods.displayStackTrace(e);
            // out of memory: skip the draw
            return;
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }

        try {

            // After game over, tapping the deck does nothing beyond the cleanup above.
            if (!isGameOver) {
                if (null != confirmDialog6 && confirmDialog6.isShowing()) {
                    confirmDialog6.cancel();
                    // The reference is dropped only for confirmDialog6. confirmDialog4 is kept so
                    // it can be cancelled or replaced later.
                    confirmDialog6 = null;
                }

                if (null != confirmDialog4 && confirmDialog4.isShowing()) {
                    confirmDialog4.cancel();
                }

                // With no hand views there is nothing to draw into.
                if (null == cardViews || 0 == cardViews.length) {
                    return;
                }

                // A 13 or 14 card hand may draw once. deckSubmitted is set only after the
                // connection is confirmed, so a tap while disconnected can be retried. Hand views
                // are disabled until the server replies. Example message: "Deck#42@T7".
                if (allCardsDealt && null != cardViews && 13 == cardViews.length && !deckSubmitted) {
                    if (null != channelFuture && channelFuture.getChannel().isConnected()) {
                        deckSubmitted = true;
                        sendMessage("Deck#" + playerId.trim() + "@" + tableId2, channelFuture, "");
                        setViewsEnabled(cardViews, "no");
                    }
                    return;
                } else if (allCardsDealt && null != cardViews && 14 == cardViews.length && !deckSubmitted) {
                    if (null != channelFuture && channelFuture.getChannel().isConnected()) {
                        deckSubmitted = true;
                        sendMessage("Deck#" + playerId.trim() + "@" + tableId2, channelFuture, "");
                        setViewsEnabled(cardViews, "no");
                    }
                    return;
                } else if (allCardsDealt && null != cardViews && 15 == cardViews.length) {
                    if (null != confirmDialog3 && confirmDialog3.isShowing()) {
                        confirmDialog3.cancel();
                    }
                    confirmDialog3 = new Dialog(appContext2);
                    confirmDialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    confirmDialog3.setContentView(2131493084);
                    confirmDialog3.getWindow().setBackgroundDrawableResource(2131099921);
                    confirmDialog3.getWindow().setGravity(Gravity.CENTER);
                    confirmDialog3.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    confirmDialog3.setCanceledOnTouchOutside(false);
                    // Every key, including back, is consumed, so the dialog closes only through
                    // its button.
                    confirmDialog3.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface arg0, int keyCode,
                                             KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK)// For handling
                            // back button
                            {
                                return true;
                            }
                            return true;
                        }
                    });

                    TextView disText = (TextView) confirmDialog3.findViewById(2131298418);

                    disText.setText(2131624003);

                    Button btnOk = (Button) confirmDialog3.findViewById(2131297790);

                    btnOk.setText(2131624524);

                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != appContext2) {
                                CommonMethods.playButtonClickSound(appContext2, 1);
                            }
                            confirmDialog3.cancel();
                        }
                    });

                    try {
                        if (null != confirmDialog3) {
                            showDialog2(confirmDialog3);
                        }
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                    return;

                }

                // Reached when cards are not all dealt or a draw was already sent. Here
                // deckSubmitted is set before the connection check, so a tap while disconnected is
                // not resent. A 14 card hand only shows a message.
                if (localPlayerName2.equalsIgnoreCase(localPlayerName) && null != players && players.size() > 1) {
                    if (null != cardViews && 13 == cardViews.length && !deckSubmitted && !isGameOver && !drawBlocked) {
                        deckSubmitted = true;
                        if (null != channelFuture && channelFuture.getChannel().isConnected()) {
                            sendMessage("Deck#" + playerId.trim() + "@" + tableId2, channelFuture, "");
                            setViewsEnabled(cardViews, "no");
                        }
                    } else if (!isGameOver && null != cardViews && 14 == cardViews.length && null != appContext2) {
                        showMessage("" + appContext2.getResources().getString(2131624558));
                    }
                }

            }
        } catch (OutOfMemoryError | Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Plays the click sound, hides the overlay, and delegates to discardCard. Any exception from
     * there is caught here.
     */
    public void discardFunction(View v) {
        try {

            if (null != appContext2) {
                CommonMethods.playButtonClickSound(appContext2, 1);
            }
            if (null != overlayLayout && View.VISIBLE == overlayLayout.getVisibility()) {
                overlayLayout.setVisibility(View.GONE);
            }

            discardCard();
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Drop button. With at least 2 coins, errorCount of 1 or less, useGameCards off and
     * canShowCards on, the shared confirm dialog is shown. Otherwise confirmDialog4 is built here,
     * and its OK button sends "Dr#<player>@<table>".
     */
    public void dropFunction(View v) {
        try {
            if (null != appContext2) {
                CommonMethods.playButtonClickSound(appContext2, 1);
            }

            if (null != discardEffect && null != instance) {
                discardEffect.stop();
            }
            if (null != avatarImage) {
                // rootLayout3 is assumed non-null whenever avatarImage is set.
                rootLayout3.removeView(avatarImage);
            }
            if (null != confirmDialog4 && confirmDialog4.isShowing()) {
                confirmDialog4.cancel();
            }

            int coins = 0;
            String coinsStr = appContext2.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getString("coins", "0");

            // A missing or empty coins preference counts as 0. A fractional value is truncated, so
            // "2.9" gives 2 and still passes the check.
            if (null != coinsStr && !"".equals(coinsStr)) {
                coins = (int) Double.parseDouble(coinsStr);
            }

            if (errorCount <= 1 && coins >= 2 && !useGameCards && canShowCards) {
                if (null != appContext2) {
                    showConfirmDialog(appContext2.getResources().getString(2131624229), appContext2.getResources().getString(2131624231), appContext2.getResources().getString(2131624628));
                    try {
                        CommonMethods.sendUserActionsToServer(this.ftueEnabled2, "FTUE", "Game_drop_click");
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            } else {
                // Any confirmDialog4 still showing is cancelled first, so only one copy is on
                // screen.
                if (null != confirmDialog4 && confirmDialog4.isShowing()) {
                    confirmDialog4.cancel();
                }
                confirmDialog4 = new Dialog(appContext2);
                confirmDialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);
                confirmDialog4.setContentView(2131493085);
                confirmDialog4.getWindow().setBackgroundDrawableResource(2131099921);
                confirmDialog4.getWindow().setGravity(Gravity.CENTER);
                confirmDialog4.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                confirmDialog4.setCanceledOnTouchOutside(false);
                // Consumes every key, back included, so the player must pick OK or Cancel.
                confirmDialog4.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK)// For handling
                        // back button
                        {
                            return true;
                        }
                        return true;
                    }
                });

                TextView disText = (TextView) confirmDialog4.findViewById(2131298418);
                disText.setText(2131624228);

                TextView disText1 = (TextView) confirmDialog4.findViewById(2131298490);
                disText1.setText("");
                disText1.setVisibility(View.GONE);

                Button btnOk = (Button) confirmDialog4.findViewById(2131298768);
                btnOk.setText(2131624844);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != appContext2) {
                            CommonMethods.playButtonClickSound(appContext2, 1);
                        }
                        confirmDialog4.cancel();
                        // The drop button is hidden before the message is sent, and it stays
                        // hidden even when the channel is disconnected.
                        dropButton2.setVisibility(View.INVISIBLE);

                        if (null != channelFuture && channelFuture.getChannel().isConnected()) {
                            sendMessage("Dr#" + playerId.trim() + "@" + tableId2, channelFuture, "");
                        }
                        try {
                            int localCardTag;
                            // discardPile holds indices into cardViews as strings. Each raised
                            // card except index 13 is lowered back to topMargin 0. A non-numeric
                            // or out-of-range entry throws, which stops the loop and skips
                            // resetCardLayout.
                            for (int s = 0; s < discardPile.size(); s++) {
                                if (13 != Integer.parseInt(discardPile.get(s))) {
                                    localCardTag = Integer.parseInt(discardPile.get(s));
                                    cardLayoutParams = (RelativeLayout.LayoutParams) cardViews[localCardTag].getLayoutParams();
                                    cardLayoutParams.topMargin = 0;
                                    cardViews[localCardTag].setLayoutParams(cardLayoutParams);
                                }
                            }
                            resetCardLayout();
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }

                    }
                });
                Button btnCan = (Button) confirmDialog4.findViewById(2131297770);

                btnCan.setText(2131624508);

                btnCan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != appContext2) {
                            CommonMethods.playButtonClickSound(appContext2, 1);
                        }

                        confirmDialog4.cancel();
                    }
                });
                try {
                    showDialog2(confirmDialog4);
                } catch (Exception e) {
                    CommonMethods.displayStackTrace(e);
                }
                try {
                    CommonMethods.sendUserActionsToServer(this.ftueEnabled2, "FTUE", "Game_middledrop_click");
                } catch (Exception e) {
                    CommonMethods.displayStackTrace(e);
                }
            }
        } catch (OutOfMemoryError oo) {
            CommonMethods.displayStackTrace(oo);
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    public void gameSettingsFunction(View v) {

        try {

            if (null != appContext2) {
                CommonMethods.playButtonClickSound(appContext2, 1);
            }

            setupSettingsLayout(appContext2);


        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Selecting 13, 14 or 15 cards, a whole hand, puts them all into group one and clears the
     * other four groups. Any other count regroups instead.
     */
    public void groupCardsfunction(View v) {
        try {
            if (13 == selectedCards.size() || 14 == selectedCards.size() || 15 == selectedCards.size()) {
                groupOneCards = new ArrayList<String>();
                groupTwoCards = new ArrayList<String>();
                groupThreeCards = new ArrayList<String>();
                groupFourCards = new ArrayList<String>();
                groupFiveCards = new ArrayList<String>();

                groupOneCards.addAll(selectedCards);
                // Sorting happens before sending, so the server receives the ordered group.
                groupOneCards = sortCards(groupOneCards);
                clearAnimation();

                sendGroupedSelection("groupCardsfunction");
                // Replaced with a new empty list, so the previous selection indices do not carry
                // into the new grouping.
                discardPile = new LinkedList<String>();
            } else {
                regroupCards();
            }

        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Applies the theme image named by the tag of themeApplyImage, without its four-character
     * extension, from themeFolder. j must be a valid index into MyApplication.themesList. Nothing
     * happens if the folder does not exist.
     */
    public void applyTheme(final File themeFolder, RelativeLayout appliedTheme, Dialog mDialog, ImageView themeApplyImage, int width, int height, int j) {
        String imageName;
        Uri da;

        try {
            if (themeFolder.exists()) {
                da = Uri.parse("" + themeApplyImage.getTag());
                imageName = da.getLastPathSegment();
                imageName = da.getLastPathSegment().substring(0, imageName.length() - 4);

                applyThemeBackground(themeFolder + "/" + imageName, appliedTheme, width, height, themeApplyImage);
                mDialog.dismiss();
                // The theme name is recorded only after the background is applied and the dialog
                // dismissed. An earlier exception leaves appliedTheme unchanged.
                com.torranix.rummyking.common.MyApplication.appliedTheme = com.torranix.rummyking.common.MyApplication.themesList.get(j).getThemeName();
            }
        } catch (OutOfMemoryError ou) {
            CommonMethods.displayStackTrace(ou);
            logError("applyTheme");
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }

    }

    /**
     * Fallback order: a drawable named after the path; if there is none, "header" uses its own
     * resource; otherwise "stakegame" gets its background; everything else gets the default.
     * Returns null on failure or when both decode attempts return null.
     */
    public BitmapDrawable loadTableBackground(String imagePath, String valueTheme, String gameId) {
        Bitmap sm = null;
        BitmapDrawable gameHallBackground = null;
        String imageName;
        Uri da;
        int id;

        try {
            da = Uri.parse("" + imagePath);
            imageName = da.getLastPathSegment();
            // A name shorter than four characters throws here, and the method returns null instead
            // of a default background.
            imageName = da.getLastPathSegment().substring(0, imageName.length() - 4);
            id = appContext2.getResources().getIdentifier(imageName, "drawable", appContext2.getPackageName());

            if (0 != id) {
                sm = decodeSampledResource(getResources(), id, getWindowManager().getDefaultDisplay().getWidth(),
                        getWindowManager().getDefaultDisplay().getHeight(), 1);

                if (null == sm) {
                    sm = decodeSampledResource(getResources(), id, getWindowManager().getDefaultDisplay().getWidth(),
                            getWindowManager().getDefaultDisplay().getHeight(), 2);
                }
                if (null != sm) {
                    gameHallBackground = new BitmapDrawable(sm);
                }
            } else {
                if (null != valueTheme && "header".equalsIgnoreCase(valueTheme)) {
                    sm = decodeSampledResource(getResources(), 2131231908, getWindowManager().getDefaultDisplay().getWidth(),
                            getWindowManager().getDefaultDisplay().getHeight(), 1);
                    if (null == sm) {
                        sm = decodeSampledResource(getResources(), 2131231908, getWindowManager().getDefaultDisplay().getWidth(),
                                getWindowManager().getDefaultDisplay().getHeight(), 2);
                    }
                    if (null != sm) {
                        gameHallBackground = new BitmapDrawable(sm);
                    }
                } else {
                    if (null != gameId && "stakegame".equalsIgnoreCase(gameId)) {
                        sm = decodeSampledResource(getResources(), 2131231781, getWindowManager().getDefaultDisplay().getWidth(),
                                getWindowManager().getDefaultDisplay().getHeight(), 1);

                        if (null == sm) {
                            sm = decodeSampledResource(getResources(), 2131231781, getWindowManager().getDefaultDisplay().getWidth(),
                                    getWindowManager().getDefaultDisplay().getHeight(), 2);
                        }
                        if (null != sm) {
                            gameHallBackground = new BitmapDrawable(sm);
                        }
                    } else {

                        sm = decodeSampledResource(getResources(), 2131231779, getWindowManager().getDefaultDisplay().getWidth(),
                                getWindowManager().getDefaultDisplay().getHeight(), 1);

                        if (null == sm) {
                            sm = decodeSampledResource(getResources(), 2131231779, getWindowManager().getDefaultDisplay().getWidth(),
                                    getWindowManager().getDefaultDisplay().getHeight(), 2);
                        }
                        if (null != sm) {
                            gameHallBackground = new BitmapDrawable(sm);
                        }
                    }
                }
            }
            return gameHallBackground;
        } catch (OutOfMemoryError oo) {
            CommonMethods.displayStackTrace(oo);
            logError("setDefaultTableBackground");
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
            logError("setDefaultTableBackground");
        }
        return null;
    }

}
