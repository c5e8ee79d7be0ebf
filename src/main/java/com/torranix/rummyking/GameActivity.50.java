package com.torranix.rummyking;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.facebook.b0;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import java.util.ArrayList;

/**
 * Activity that runs a game table and prepares its result dialogs. Most view references and game
 * state are static, so they outlive a single instance and keep their values between calls to
 * onPrepareDialog.
 */
public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {
    static TableLayout playerTable;
    static TableLayout resultTable;
    static HorizontalScrollView subCardsScroll;
    static TableLayout cardTable;
    static ImageView cardImage;
    static String currentTableId;
    static boolean dialogShown;
    private static TextView bonusText;
    static HorizontalScrollView cardsScroll;
    static ImageView giftOwnButton;
    public static TextView leftScoreText;
    private static RelativeLayout overlayLayout;
    static Dialog alertDialog;
    public static TextView otherWinScore;
    public static TextView myNameTop;
    static RelativeLayout bottomLayout;
    static TextView seat4Name;
    static RelativeLayout discardLayout;
    static TextView statusText4;
    static ImageView centerImage2;
    static ImageView cardImage2;
    static ImageView logoImage;
    static ImageView handCardTwo;
    static ImageView backgroundImage2;
    static Button actionButton5;
    static GameTable gameTable;
    private static TextView baseTextView2;
    public static Context appContext2;
    static b0 fbHelper;
    static String cardId = "";
    static String cardValue = "";
    static String tableName = "";
    static String gameType;
    public static String gameType2;
    public static String localPlayerName2;
    static ArrayList<GameObject> players2;
    public static String gameMode2;
    static String autoConnect;
    static ArrayList<String> opponentIds;
    static ArrayList<GameObject> deckObjects;
    static String localPlayerName3;
    static ArrayList<String> pendingRequests;
    private static ArrayList<String> highlightedNames;
    static int retryCount;
    public static boolean animationRunning;
    static ImageView avatarImage;
    private static boolean resultShown;
    public static boolean useGameCards;

    public TextView playerNameTop, playerNameBottom, bottomLeftLabel, bottomRightLabel;
    ImageView dialogIcon;
    TextView nameCell, statusCell, scoreCell, totalCell;
    RelativeLayout cardsCell;
    private ScrollView scrollView;
    TextView cardsLabel;
    TextView nameCellBottom;
    TextView statusCellBottom;
    TextView cardsLabelBottom;
    TextView scoreCellBottom;
    TextView totalCellBottom;
    public TextView myNameBottom;

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        showDialog2(dialog);
        switch (id) {
            case 1:


                try {


                    // The setting is read on every prepare and defaults to true when it has never
                    // been stored, so the compact two-player view is the default.
                    boolean showResultInfoDetails= appContext2.getSharedPreferences("resultInfoDetails", Context.MODE_PRIVATE).getBoolean("resultInfoDetails",true);


                    // The compact layout is used only when all three conditions hold: the game
                    // type is "2", the setting is on, and useGameCards is off. The same test is
                    // repeated further down, and the two must stay in step or the heading and the
                    // body will disagree.
                    if("2".equalsIgnoreCase(gameType2) &&  showResultInfoDetails &&!useGameCards) {


                        if(gameType!=null)
                        {
                            String textTo = null;
                            // Only these three game types get a heading. Any other value, or a
                            // null gameType, leaves bonusText showing whatever it held before.
                            if ("playstake".equalsIgnoreCase(gameType)) {

                                textTo = "Stakes - Result";

                            } else if ("bestof2".equalsIgnoreCase(gameType)) {

                                textTo = "BO2 - Result";

                            } else if ("bestof3".equalsIgnoreCase(gameType)) {

                                textTo = "BO3 - Result";
                            }


                            if(textTo!=null){
                                bonusText.setText(textTo);
                            }




                        }



                    }
                    else {

                        StringBuilder sb = new StringBuilder();
                        sb.append("Result - " + tableName);
                        bonusText.setText(sb.toString());

                        // resultTable is rebuilt from scratch on every prepare. Without this, rows
                        // from an earlier showing would pile up under the new ones.
                        resultTable.removeAllViews();


                        // playerTable holds the winner overlay. It is cleared only while
                        // resultShown is false, so once the overlay has been added it survives
                        // later prepares of this dialog.
                        if(!resultShown) {

                            playerTable.removeAllViews();

                        }
                    }

                    if (useGameCards) {


                        // The card image path depends on the deck in use. For example, cardId "x"
                        // loads "g_cards/x.png" with game cards and "cards/x.png" otherwise.
                        cardImage.setImageBitmap(loadAssetBitmap("g_cards/" + cardId + ".png"));

                    } else {
                        cardImage.setImageBitmap(loadAssetBitmap("cards/" + cardId + ".png"));
                    }


                    // A header row named "Name" is inserted into players2 itself (see below), so
                    // it is still in the list on the next prepare. It has to be stripped out here
                    // before the list is reused.
                    for (int i = 0; i < players2.size(); i++) {

                        if ("Name".equalsIgnoreCase(players2.get(i).getPlayername())) {
                            players2.remove(i);
                        }

                    }

                    // players2 is replaced by the de-duplicated list. Anything that kept a
                    // reference to the old list will not see this change.
                    players2 = CommonMethods.removeDuplicateFromList(players2);

                    if ("2".equalsIgnoreCase(gameType2)&&  showResultInfoDetails && !useGameCards) {

                        InputFilter[] filterArray = new InputFilter[1];
                        // Names in the compact view show at most 12 characters. A 15-character
                        // name is cut to its first 12.
                        filterArray[0] = new InputFilter.LengthFilter(12);
                        myNameTop.setFilters(filterArray);
                        playerNameBottom.setFilters(filterArray);
                        myNameBottom.setFilters(filterArray);
                        playerNameTop.setFilters(filterArray);

                        if (players2 != null) {

                            for (int i = 0; i < players2.size(); i++) {


                                String playerName = players2.get(i).getPlayername();


                                if (playerName != null && !"".equals(playerName)) {

                                    // The local player is matched without regard to case and is
                                    // labelled "You" in both the top and bottom copies. Every
                                    // other player's name goes into the opponent slots, so with
                                    // more than one opponent the last one processed wins those
                                    // slots.
                                    if (players2.get(i).getPlayername().equalsIgnoreCase(localPlayerName2)) {

                                        myNameTop.setText("You");


                                        myNameBottom.setText("You");
                                    } else {

                                        playerNameBottom.setText("" + playerName);

                                        playerNameTop.setText("" + playerName);
                                    }
                                } else {

                                    if (players2.get(i).getPlayername().equalsIgnoreCase(localPlayerName2)) {

                                        myNameTop.setText(2131624802);


                                        myNameBottom.setText(2131624802);


                                    } else {
                                        playerNameBottom.setText(2131624802);


                                        playerNameTop.setText(2131624802);
                                    }
                                }


                                String currentScore = players2.get(i).getCurrentScore();


                                if (currentScore != null && !"".equals(currentScore)) {

                                    int currentScoreText = 0;


                                    // The score is shown as the integer parseIntSafe returns, not
                                    // the raw string.
                                    currentScoreText = parseIntSafe(currentScore);

                                    if (players2.get(i).getPlayername().equalsIgnoreCase(localPlayerName2)) {

                                        bottomLeftLabel.setText("" + currentScoreText);
                                    } else {
                                        bottomRightLabel.setText("" + currentScoreText);
                                    }
                                } else {

                                    if (players2.get(i).getPlayername().equalsIgnoreCase(localPlayerName2)) {

                                        bottomLeftLabel.setText(2131624802);
                                    } else {
                                        bottomRightLabel.setText(2131624802);
                                    }
                                }


                                String extraScore = players2.get(i).getTotalScore();
                                String playerStatus = players2.get(i).getPlayerStatus();


                                if (extraScore != null && !"".equals(extraScore)) {

                                    int extraScoreText = 0;


                                    extraScoreText = parseIntSafe(extraScore);

                                    // In stake mode the total is shown as chips won or lost: the
                                    // winner gets a plus sign and everyone else a minus sign. A
                                    // total of "150" shows "+150" for the winner and "-150" for a
                                    // loser. Outside stake mode the number is shown with no sign.
                                    if ("stakegame".equalsIgnoreCase(gameMode2) && "Winner".equalsIgnoreCase(playerStatus)) {


                                        if (players2.get(i).getPlayername().equalsIgnoreCase(localPlayerName2)) {

                                            leftScoreText.setText("+" + extraScoreText);
                                        } else {
                                            otherWinScore.setText("+" + extraScoreText);
                                        }
                                    } else if ("stakegame".equalsIgnoreCase(gameMode2)) {

                                        if (players2.get(i).getPlayername().equalsIgnoreCase(localPlayerName2)) {

                                            leftScoreText.setText("-" + extraScoreText);
                                        } else {
                                            otherWinScore.setText("-" + extraScoreText);
                                        }
                                    } else {

                                        if (players2.get(i).getPlayername().equalsIgnoreCase(localPlayerName2)) {

                                            leftScoreText.setText("" + extraScoreText);
                                        } else {
                                            otherWinScore.setText("" + extraScoreText);
                                        }
                                    }
                                } else {

                                    if (players2.get(i).getPlayername().equalsIgnoreCase(localPlayerName2)) {


                                        leftScoreText.setText(2131624802);
                                    } else {
                                        otherWinScore.setText(2131624802);
                                    }
                                }

                                String cards = players2.get(i).getCards();

                                // Each player's cards are drawn by index i, so the index has to
                                // match the player's position in players2 after the header row is
                                // removed.
                                renderPlayerCards(i, cards, cardId);
                            }


                        }

                    } else {

                    /*
                      Display result
                     */

                        GameObject pv3 = new GameObject();
                        // This header row becomes the first table row, and its labels name the
                        // columns. Stake games label the last two columns "Count" and "Total
                        // Chips".
                        if ("stakegame".equalsIgnoreCase(gameMode2)) {

                            pv3.setPlayername("Name");
                            pv3.setPlayerStatus("Result");
                            pv3.setCurrentScore("Count");
                            pv3.setTotalScore("Total Chips");
                        } else {
                            pv3.setPlayername("Name");
                            pv3.setPlayerStatus("Result");
                            pv3.setCurrentScore("Game Score");
                            pv3.setTotalScore("Total Score");


                        }

                        // Inserting the header at index 0 means x == 0 is the header throughout
                        // the loop below. Several branches rely on this to skip number parsing and
                        // sign prefixes.
                        players2.add(0, pv3);


                        for (int x = 0; x < players2.size(); x++) {

                            RelativeLayout rl = new RelativeLayout(appContext2);
                            // Container for the winner overlay image. It is added to playerTable
                            // only for a winning local player.
                            RelativeLayout.LayoutParams lp55 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            rl.setLayoutParams(lp55);

                            ImageView overlayImage = new ImageView(appContext2);

                            // The overlay width and top margin come from dimension resources, so
                            // they scale with screen density.
                            int laW = (int) appContext2.getResources().getDimension(2131165619);

                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(laW, LayoutParams.WRAP_CONTENT);
                            lp.topMargin = (int) appContext2.getResources().getDimension(2131165620);
                            overlayImage.setLayoutParams(lp);

                            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) overlayImage.getLayoutParams();
                            parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            overlayImage.setLayoutParams(parms);
                            rl.addView(overlayImage);

                            // Two parallel rows are built for each entry: tr goes into
                            // resultTable, and tr1 holds "Bottom" copies of the same cells.
                            TableRow tr = new TableRow(appContext2);
                            TableRow.LayoutParams lp2 = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                            tr.setLayoutParams(lp2);


                            TableRow tr1 = new TableRow(appContext2);
                            TableRow.LayoutParams lp90 = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                            tr1.setLayoutParams(lp90);


                            // A single params object with weight 1 is shared by most cells, so the
                            // columns split the row width evenly. Changing rp changes the layout
                            // of every cell that uses it.
                            TableRow.LayoutParams rp = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
                            rp.leftMargin = 1;
                            rp.bottomMargin = 1;

                            nameCell = new TextView(appContext2);
                            nameCell.setPadding(10, 10, 10, 10);
                            nameCell.setGravity(Gravity.CENTER);
                            nameCell.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                            // Every cell takes its pixel text size from baseTextView2, so the
                            // whole table follows that one view's size.
                            nameCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                            nameCell.setLayoutParams(rp);


                            nameCellBottom = new TextView(appContext2);
                            nameCellBottom.setPadding(10, 10, 10, 10);
                            nameCellBottom.setGravity(Gravity.CENTER);
                            nameCellBottom.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                            nameCellBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                            nameCellBottom.setLayoutParams(rp);


                            InputFilter[] filterArray = new InputFilter[1];
                            // Name cells here also show at most 12 characters.
                            filterArray[0] = new InputFilter.LengthFilter(12);
                            nameCell.setFilters(filterArray);
                            nameCellBottom.setFilters(filterArray);


                            statusCell = new TextView(appContext2);
                            statusCell.setPadding(10, 10, 10, 10);
                            statusCell.setGravity(Gravity.CENTER);
                            statusCell.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                            statusCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                            statusCell.setLayoutParams(rp);


                            statusCellBottom = new TextView(appContext2);
                            statusCellBottom.setPadding(10, 10, 10, 10);
                            statusCellBottom.setGravity(Gravity.CENTER);
                            statusCellBottom.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                            statusCellBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                            statusCellBottom.setLayoutParams(rp);

                            cardsLabel = new TextView(appContext2);
                            cardsLabel.setPadding(10, 10, 10, 10);
                            cardsLabel.setGravity(Gravity.CENTER);
                            cardsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                            cardsLabel.setLayoutParams(rp);

                            cardsLabelBottom = new TextView(appContext2);
                            cardsLabelBottom.setPadding(10, 10, 10, 10);
                            cardsLabelBottom.setGravity(Gravity.CENTER);
                            cardsLabelBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                            cardsLabelBottom.setLayoutParams(rp);


                            scoreCell = new TextView(appContext2);
                            scoreCell.setPadding(10, 10, 10, 10);
                            scoreCell.setGravity(Gravity.CENTER);
                            scoreCell.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                            scoreCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                            scoreCell.setLayoutParams(rp);


                            scoreCellBottom = new TextView(appContext2);
                            scoreCellBottom.setPadding(10, 10, 10, 10);
                            scoreCellBottom.setGravity(Gravity.CENTER);
                            scoreCellBottom.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                            scoreCellBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                            scoreCellBottom.setLayoutParams(rp);

                            totalCell = new TextView(appContext2);
                            totalCell.setPadding(10, 10, 10, 10);
                            totalCell.setGravity(Gravity.CENTER);
                            totalCell.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                            totalCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                            totalCell.setLayoutParams(rp);


                            totalCellBottom = new TextView(appContext2);
                            totalCellBottom.setPadding(10, 10, 10, 10);
                            totalCellBottom.setGravity(Gravity.CENTER);
                            totalCellBottom.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                            totalCellBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                            totalCellBottom.setLayoutParams(rp);


                            int width = this.getWindowManager()
                                    .getDefaultDisplay()
                                    .getWidth();
                            int height1 = this.getWindowManager()
                                    .getDefaultDisplay()
                                    .getHeight();

                            // Each cards column is a quarter of the display width. On a
                            // 1280-pixel-wide display it gets 320 pixels and scrolls sideways when
                            // the cards are wider.
                            TableRow.LayoutParams rp1 = new TableRow.LayoutParams(width / 4, LayoutParams.MATCH_PARENT, 1);
                            rp1.leftMargin = 1;
                            rp1.bottomMargin = 1;
                            cardsScroll = new HorizontalScrollView(appContext2);
                            cardsScroll.setLayoutParams(rp1);


                            subCardsScroll = new HorizontalScrollView(appContext2);
                            subCardsScroll.setLayoutParams(rp1);

                            cardsCell = new RelativeLayout(appContext2);
                            cardsCell.setPadding(10, 10, 10, 10);
                            cardsCell.setGravity(Gravity.CENTER);
                            cardsCell.setLayoutParams(rp);
                            cardsCell.setBackgroundResource(2131099916);

                            // Rows named "Name" get header styling. The header at index 0 uses a
                            // colour resource for its text, and any other row with that name uses
                            // white text.
                            if ("Name".equalsIgnoreCase(players2.get(x).getPlayername())) {


                                nameCell.setBackgroundResource(2131099917);

                                statusCell.setBackgroundResource(2131099917);
                                scoreCell.setBackgroundResource(2131099917);
                                totalCell.setBackgroundResource(2131099917);
                                cardsLabel.setBackgroundResource(2131099917);

                                if(x==0) {

                                    nameCell.setTextColor(getResources().getColor(2131099928));
                                    statusCell.setTextColor(getResources().getColor(2131099928));
                                    scoreCell.setTextColor(getResources().getColor(2131099928));
                                    totalCell.setTextColor(getResources().getColor(2131099928));
                                    cardsLabel.setTextColor(getResources().getColor(2131099928));
                                }
                                else{
                                    nameCell.setTextColor(Color.WHITE);
                                    statusCell.setTextColor(Color.WHITE);
                                    scoreCell.setTextColor(Color.WHITE);
                                    totalCell.setTextColor(Color.WHITE);
                                    cardsLabel.setTextColor(Color.WHITE);


                                }


                            } else {


                                // A non-header row's cards cell has no background, so only the
                                // header's cards cell keeps the shared background.
                                cardsCell.setBackgroundResource(0);


                            }


                            String playerName = players2.get(x).getPlayername();


                            if (playerName != null && !"".equals(playerName)) {


                                // A name found in pendingRequests or highlightedNames is drawn
                                // with a highlight background and black text. Both lists apply the
                                // same style, so appearing in both changes nothing more.
                                for (int i2 = 0; i2 < pendingRequests.size(); i2++) {


                                    if (pendingRequests.get(i2).equalsIgnoreCase(playerName)) {

                                        nameCell.setBackgroundResource(2131099908);

                                        nameCell.setTextColor(Color.BLACK);

                                    }
                                }

                                for (int i2 = 0; i2 < highlightedNames.size(); i2++) {


                                    if (highlightedNames.get(i2).equalsIgnoreCase(playerName)) {


                                        nameCell.setBackgroundResource(2131099908);

                                        nameCell.setTextColor(Color.BLACK);

                                    }
                                }

                                // An empty or null name falls back to a string resource instead of
                                // leaving the cell blank. The same fallback is used for the other
                                // empty fields.
                                nameCell.setText("" + playerName);
                            } else {
                                nameCell.setText(2131624802);
                            }

                            String playerStatus = players2.get(x).getPlayerStatus();


                            if (playerStatus != null && !"".equals(playerStatus)) {


                                statusCell.setText("" + playerStatus);
                            } else {
                                statusCell.setText(2131624802);
                            }

                            String currentScore = players2.get(x).getCurrentScore();


                            if (currentScore != null && !"".equals(currentScore)) {


                                int currentScoreText = 0;


                                // The header row's score is its label text, so it is shown as it
                                // is. Only player rows go through parseIntSafe.
                                if (x != 0) {

                                    currentScoreText = parseIntSafe(currentScore);
                                    scoreCell.setText("" + currentScoreText);
                                    scoreCellBottom.setText("" + currentScoreText);
                                } else {
                                    scoreCell.setText("" + currentScore);
                                    scoreCellBottom.setText("" + currentScore);
                                }
                            } else {
                                scoreCell.setText(2131624802);
                                scoreCellBottom.setText(2131624802);
                            }


                            String extraScore = players2.get(x).getTotalScore();


                            if (extraScore != null && !"".equals(extraScore)) {


                                int extraScoreText = 0;

                                if (x != 0) {

                                    extraScoreText = parseIntSafe(extraScore);
                                } else {
                                    extraScoreText = 0;
                                }

                                // The same sign rule as the compact view applies here. The header
                                // row (x == 0) is excluded and shows its label unchanged.
                                if (x != 0 && "stakegame".equalsIgnoreCase(gameMode2) && ("Winner".equalsIgnoreCase(playerStatus))) {
                                    totalCell.setText("+" + extraScoreText);
                                    totalCellBottom.setText("+" + extraScoreText);
                                } else if (x != 0 && "stakegame".equalsIgnoreCase(gameMode2)) {


                                    totalCell.setText("-" + extraScoreText);
                                    totalCellBottom.setText("-" + extraScoreText);
                                } else {

                                    if (x != 0) {


                                        totalCell.setText("" + extraScoreText);
                                        totalCellBottom.setText("" + extraScoreText);
                                    } else {
                                        totalCell.setText("" + extraScore);
                                        totalCellBottom.setText("" + extraScore);
                                    }
                                }


                            } else {
                                totalCell.setText(2131624802);
                                totalCellBottom.setText(2131624802);
                            }

                            if (x == 0) {
                                cardsLabel.setText("Cards");
                            }

                            // The row whose name matches localPlayerName3 gets a card-back image
                            // next to the name. The image is the game-cards version when
                            // useGameCards is on.
                            if (playerName.equalsIgnoreCase(localPlayerName3)) {
                                TableRow.LayoutParams lp8 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                rp.leftMargin = 1;
                                rp.bottomMargin = 1;

                                // The name cell is wrapped to its content here, because it sits
                                // inside a LinearLayout and the LinearLayout takes the weighted
                                // column params instead.
                                nameCell.setLayoutParams(lp8);

                                LinearLayout ll3 = new LinearLayout(appContext2);
                                LinearLayout ll321 = new LinearLayout(appContext2);

                                // The card-back image takes its size from handCardTwo's current
                                // layout params, so handCardTwo must already be laid out with
                                // explicit sizes.
                                LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(handCardTwo.getLayoutParams().width, handCardTwo.getLayoutParams().height));

                                ImageView view3 = new ImageView(appContext2);


                                ImageView view31 = new ImageView(appContext2);

                                if (useGameCards) {

                                    view3.setImageResource(2131231144);

                                    view31.setImageResource(2131231144);
                                } else {
                                    view3.setImageResource(2131231962);

                                    view31.setImageResource(2131231962);
                                }

                                // The name cell's id is set to the row index.
                                nameCell.setId(x);


                                param3.rightMargin = 10;
                                view3.setLayoutParams(param3);


                                view31.setLayoutParams(param3);


                                // An XP label is shown only to the local player, and only when
                                // getGameXp() is not "0".
                                if (playerName.equalsIgnoreCase(localPlayerName2) && !("0".equalsIgnoreCase(getGameXp()))) {

                                    final TextView tvXp;
                                    LinearLayout.LayoutParams parmxp3 = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

                                    tvXp = new TextView(appContext2);
                                    tvXp.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                                    tvXp.setText(getGameXp() + " XP");
                                    tvXp.setTextColor(Color.YELLOW);
                                    parmxp3.rightMargin = 5;
                                    tvXp.setLayoutParams(parmxp3);

                                    ll3.addView(tvXp);


                                    final TextView tvXp12;

                                    tvXp12 = new TextView(appContext2);
                                    tvXp12.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                                    tvXp12.setText(getGameXp() + " XP");
                                    tvXp12.setTextColor(Color.YELLOW);
                                    tvXp12.setLayoutParams(parmxp3);

                                    ll321.addView(tvXp12);


                                    // Only the top copy animates. After 3500 ms it is blanked and
                                    // hidden, while the bottom copy keeps showing the XP.
                                    tvXp.startAnimation(AnimationUtils.loadAnimation(appContext2, 2130772028));

                                    // Hide the XP label once the animation has played
                                    new Handler().postDelayed(new Runnable() {

                                        public void run() {
                                            tvXp.setText("");
                                            tvXp.setVisibility(View.INVISIBLE);
                                        }
                                    }, 3500);
                                }


                                ll3.addView(nameCell);
                                ll3.addView(view3);
                                ll3.setGravity(Gravity.CENTER);
                                ll3.setLayoutParams(rp);


                                tr.addView(ll3);

                                ll321.addView(nameCellBottom);
                                ll321.addView(view31);
                                ll321.setGravity(Gravity.CENTER);
                                ll321.setLayoutParams(rp);


                                tr1.addView(ll321);

                            } else if (playerName.equalsIgnoreCase(localPlayerName2) && !("0".equalsIgnoreCase(getGameXp()))) {
                                TableRow.LayoutParams lp44 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                rp.leftMargin = 1;
                                rp.bottomMargin = 1;


                                nameCell.setLayoutParams(lp44);
                                nameCell.setId(x);

                                LinearLayout ll3 = new LinearLayout(appContext2);

                                LinearLayout ll31 = new LinearLayout(appContext2);

                                final TextView tvXp;
                                LinearLayout.LayoutParams parmxp3 = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

                                tvXp = new TextView(appContext2);
                                tvXp.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                                tvXp.setText(getGameXp() + " XP");
                                tvXp.setTextColor(Color.YELLOW);
                                parmxp3.rightMargin = 5;
                                tvXp.setLayoutParams(parmxp3);
                                ll3.addView(tvXp);
                                ll3.addView(nameCell);

                                final TextView tvXp1;

                                tvXp1 = new TextView(appContext2);
                                tvXp1.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                                tvXp1.setText(getGameXp() + " XP");
                                tvXp1.setTextColor(Color.YELLOW);
                                parmxp3.rightMargin = 5;
                                tvXp1.setLayoutParams(parmxp3);
                                ll31.addView(tvXp1);
                                ll31.addView(nameCellBottom);


                                tvXp.startAnimation(AnimationUtils.loadAnimation(appContext2, 2130772028));

                                new Handler().postDelayed(new Runnable() {

                                    public void run() {
                                        tvXp.setText("");
                                        tvXp.setVisibility(View.INVISIBLE);
                                    }
                                }, 3500);


                                ll3.setGravity(Gravity.CENTER);
                                ll3.setLayoutParams(rp);


                                tr.addView(ll3);


                                ll31.setGravity(Gravity.CENTER);
                                ll31.setLayoutParams(rp);


                                tr1.addView(ll31);
                            } else {


                                tr.addView(nameCell);

                                tr1.addView(nameCellBottom);
                            }

                            // A winner's status cell is replaced by an image. The match ignores
                            // case, so "winner" and "Winner" are treated the same.
                            if ("winner".equalsIgnoreCase(playerStatus)) {
                                ImageView iv23 = new ImageView(appContext2);


                                iv23.setImageResource(2131231154);
                                iv23.setPadding(10, 10, 10, 10);
                                RelativeLayout rl3 = new RelativeLayout(appContext2);
                                RelativeLayout rl31 = new RelativeLayout(appContext2);


                                int wi = this.getWindowManager()
                                        .getDefaultDisplay()
                                        .getWidth();
                                int hi = this.getWindowManager()
                                        .getDefaultDisplay()
                                        .getHeight();

                                // The winner image takes its size from giftOwnButton's layout
                                // params, and the top and bottom copies share the same params.
                                RelativeLayout.LayoutParams lp2345 = new RelativeLayout.LayoutParams(giftOwnButton.getLayoutParams().width, giftOwnButton.getLayoutParams().height);


                                iv23.setLayoutParams(lp2345);


                                rl3.addView(iv23);


                                rl3.setGravity(Gravity.CENTER);
                                rl3.setLayoutParams(rp);


                                tr.addView(rl3);


                                ImageView iv231 = new ImageView(appContext2);
                                iv231.setImageResource(2131231154);
                                iv231.setPadding(10, 10, 10, 10);
                                iv231.setLayoutParams(lp2345);

                                rl31.addView(iv231);
                                rl31.setGravity(Gravity.CENTER);
                                rl31.setLayoutParams(rp);


                                tr1.addView(rl31);


                            } else {

                                tr.addView(statusCell);

                                tr1.addView(statusCellBottom);
                            }

                            String cards = players2.get(x).getCards();

                            // Cards are rendered before the scroll views are added to the rows.
                            // cardsScroll and subCardsScroll are replaced with new instances on
                            // every pass, so each row gets its own.
                            renderCards(cards, cardId);


                            // The column order is name, status, cards, score, total. It must match
                            // the header row's order or the labels will sit over the wrong
                            // columns.
                            if (x != 0) {
                                tr.addView(cardsScroll);

                                tr1.addView(subCardsScroll);
                            } else {
                                cardsLabel.setText("Cards");
                                tr.addView(cardsLabel);

                                tr1.addView(cardsLabelBottom);
                            }

                            tr.addView(scoreCell);

                            tr.addView(totalCell);

                            tr1.addView(scoreCellBottom);

                            tr1.addView(totalCellBottom);


                            // The local player's row goes right below the header
                            if (players2.get(x).getPlayername().equalsIgnoreCase(localPlayerName2)) {
                                // The local player's row is inserted at index 1, directly under
                                // the header, whatever its position in the list. It is also given
                                // the id 100.
                                tr.setId(100);
                                if ("Winner".equalsIgnoreCase(playerStatus)) {
                                    resultTable.addView(tr, 1);
                                    setAnimatedRowBackground(tr);
                                    // The overlay and gift animation run only once, because
                                    // resultShown stays true after this. Later prepares therefore
                                    // neither clear playerTable nor add the overlay again.
                                    if (!resultShown) {
                                        rl.setVisibility(View.VISIBLE);
                                        rl.bringToFront();
                                        playerTable.addView(rl, 0);
                                        playWinnerGiftAnimation(overlayImage);
                                        resultShown = true;
                                    }
                                } else {
                                    resultTable.addView(tr, 1);

                                }
                            } else {
                                // All other rows, including the header, are appended in list
                                // order.
                                resultTable.addView(tr);
                                tr.bringToFront();
                            }

                        }

                        // The dialog scrolls back to the top so the header and the local player's
                        // row are visible first.
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    }

                } catch (OutOfMemoryError e) {

                    CommonMethods.displayStackTrace(e);

                } catch (Exception e) {

                    CommonMethods.displayStackTrace(e);
                }

                break;

            // Builds the card-table dialog from deckObjects. It follows the same steps as the full
            // result table but builds a single row per entry.
            case 2:

                try {


                    cardTable.removeAllViews();

                    if (useGameCards) {

                        // The dialog icon is loaded by cardValue, from the game-cards folder when
                        // useGameCards is on.
                        dialogIcon.setImageBitmap(loadCardBitmap("g_cards/" + cardValue + ".png", cardValue));
                    } else {

                        dialogIcon.setImageBitmap(loadCardBitmap("cards/" + cardValue + ".png", cardValue));
                    }


                    // Removes the "Name" header left over from the previous prepare, because the
                    // header is inserted into deckObjects itself below.
                    for (int i = 0; i < deckObjects.size(); i++) {

                        if ("Name".equalsIgnoreCase(deckObjects.get(i).getPlayername())) {
                            deckObjects.remove(i);
                        }

                    }

                    deckObjects = CommonMethods.removeDuplicateFromList(deckObjects);


                    GameObject pv3 = new GameObject();
                    if ("stakegame".equalsIgnoreCase(gameMode2)) {
                        pv3.setPlayername("Name");
                        pv3.setPlayerStatus("Result");
                        pv3.setCurrentScore("Count");
                        pv3.setTotalScore("Total Chips");
                    } else {
                        pv3.setPlayername("Name");
                        pv3.setPlayerStatus("Result");
                        pv3.setCurrentScore("Game Score");
                        pv3.setTotalScore("Total Score");
                    }

                    deckObjects.add(0, pv3);
                    for (int x = 0; x < deckObjects.size(); x++) {
                        TableRow tr = new TableRow(appContext2);
                        TableRow.LayoutParams lp2 = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        tr.setLayoutParams(lp2);

                        TableRow.LayoutParams rp = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
                        rp.leftMargin = 1;
                        rp.bottomMargin = 1;

                        final TextView nameView = new TextView(appContext2);
                        nameView.setPadding(10, 10, 10, 10);
                        nameView.setGravity(Gravity.CENTER);
                        nameView.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                        nameView.setLayoutParams(rp);


                        InputFilter[] filterArray = new InputFilter[1];
                        // Names here are cut to 8 characters. That is why a tap on a longer name
                        // opens a popup with the full name.
                        filterArray[0] = new InputFilter.LengthFilter(8);
                        nameView.setFilters(filterArray);


                        statusCell = new TextView(appContext2);
                        statusCell.setPadding(10, 10, 10, 10);
                        statusCell.setGravity(Gravity.CENTER);
                        statusCell.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                        statusCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                        statusCell.setLayoutParams(rp);


                        cardsLabel = new TextView(appContext2);
                        cardsLabel.setPadding(10, 10, 10, 10);
                        cardsLabel.setGravity(Gravity.CENTER);
                        cardsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                        cardsLabel.setLayoutParams(rp);


                        scoreCell = new TextView(appContext2);
                        scoreCell.setPadding(10, 10, 10, 10);
                        scoreCell.setGravity(Gravity.CENTER);
                        scoreCell.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                        scoreCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                        scoreCell.setLayoutParams(rp);

                        totalCell = new TextView(appContext2);
                        totalCell.setPadding(10, 10, 10, 10);
                        totalCell.setGravity(Gravity.CENTER);
                        totalCell.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                        totalCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                        totalCell.setLayoutParams(rp);


                        int width = this.getWindowManager()
                                .getDefaultDisplay()
                                .getWidth();
                        int height1 = this.getWindowManager()
                                .getDefaultDisplay()
                                .getHeight();

                        TableRow.LayoutParams rp1 = new TableRow.LayoutParams(width / 4, LayoutParams.MATCH_PARENT, 1);
                        rp1.leftMargin = 1;
                        rp1.bottomMargin = 1;
                        cardsScroll = new HorizontalScrollView(appContext2);
                        cardsScroll.setPadding(10, 10, 10, 10);
                        cardsScroll.setLayoutParams(rp1);

                        cardsCell = new RelativeLayout(appContext2);
                        cardsScroll.setPadding(10, 10, 10, 10);
                        cardsCell.setGravity(Gravity.CENTER);
                        cardsCell.setLayoutParams(rp);


                        // Header rows get yellow text. Player rows get the shared background and
                        // white text, except the cards label, whose text colour is left unset.
                        if ("Name".equalsIgnoreCase(deckObjects.get(x).getPlayername())) {


                            nameView.setBackgroundResource(2131099917);

                            statusCell.setBackgroundResource(2131099917);
                            scoreCell.setBackgroundResource(2131099917);
                            totalCell.setBackgroundResource(2131099917);
                            cardsLabel.setBackgroundResource(2131099917);
                            nameView.setTextColor(Color.YELLOW);
                            statusCell.setTextColor(Color.YELLOW);
                            scoreCell.setTextColor(Color.YELLOW);
                            totalCell.setTextColor(Color.YELLOW);
                            cardsLabel.setTextColor(Color.YELLOW);

                        } else {

                            nameView.setBackgroundResource(2131099916);

                            statusCell.setBackgroundResource(2131099916);
                            scoreCell.setBackgroundResource(2131099916);
                            totalCell.setBackgroundResource(2131099916);
                            cardsLabel.setBackgroundResource(2131099916);

                            cardsCell.setBackgroundResource(2131099916);
                            cardsScroll.setBackgroundResource(2131099916);
                            nameView.setTextColor(Color.WHITE);
                            statusCell.setTextColor(Color.WHITE);
                            scoreCell.setTextColor(Color.WHITE);
                            totalCell.setTextColor(Color.WHITE);

                        }


                        String playerName = deckObjects.get(x).getPlayername();


                        if (playerName != null && !"".equals(playerName)) {

                            nameView.setText("" + playerName);

                            final String pname2 = playerName;
                            // Long names are cut off, so a tap shows the full name in a popup
                            nameView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (appContext2 != null) {
                                        CommonMethods.playButtonClickSound(appContext2, 1);
                                    }
                                    // Taps on the header cell do nothing.
                                    if (!nameView.getText()
                                            .equals("Name")) {


                                        // The popup appears only for names longer than 8
                                        // characters, that is, exactly the names the length filter
                                        // cut short.
                                        if (pname2.length() > 8) {

                                            TableState2 am = new TableState2(appContext2, 0);

                                            am.addActionItem(new PlayerTag(nameView.getId(), pname2));

                                            if (!"".equals(pname2)) {
                                                am.show(v);
                                            }
                                            am.setOnDismissListener(new TableState2.DismissCallback() {

                                                @Override
                                                public void onDismiss() {
                                                }
                                            });
                                        }

                                    }
                                }

                            });


                            // Highlighted names get the same highlight style as in the result
                            // table.
                            for (int i2 = 0; i2 < highlightedNames.size(); i2++) {


                                if (highlightedNames.get(i2).equalsIgnoreCase(playerName)) {


                                    nameView.setBackgroundResource(2131099908);

                                    nameView.setTextColor(Color.BLACK);

                                }
                            }
                        } else {
                            nameView.setText(2131624802);
                        }

                        String playerStatus = deckObjects.get(x).getPlayerStatus();


                        if (playerStatus != null && !"".equals(playerStatus)) {


                            statusCell.setText("" + playerStatus);
                        } else {
                            statusCell.setText(2131624802);
                        }

                        String currentScore = deckObjects.get(x).getCurrentScore();


                        if (currentScore != null && !"".equals(currentScore)) {


                            int currentScoreText = 0;


                            if (x != 0) {

                                currentScoreText = parseIntSafe(currentScore);
                                scoreCell.setText("" + currentScoreText);
                            } else {
                                scoreCell.setText("" + currentScore);
                            }
                        } else {
                            scoreCell.setText(2131624802);
                        }


                        String totalScore = deckObjects.get(x).getTotalScore();


                        if (totalScore != null && !"".equals(totalScore)) {


                            int totalScoreText = 0;

                            if (x != 0) {

                                totalScoreText = parseIntSafe(totalScore);
                            } else {
                                totalScoreText = 0;
                            }

                            // Sign rule as in the result table. For example, a stake-game loser
                            // with a total of "40" shows "-40".
                            if (x != 0 && "stakegame".equalsIgnoreCase(gameMode2) && ("Winner".equalsIgnoreCase(playerStatus))) {
                                totalCell.setText("+" + totalScoreText);
                            } else if (x != 0 && "stakegame".equalsIgnoreCase(gameMode2)) {


                                totalCell.setText("-" + totalScoreText);
                            } else {

                                if (x != 0) {


                                    totalCell.setText("" + totalScoreText);
                                } else {
                                    totalCell.setText("" + totalScore);
                                }
                            }


                        } else {
                            totalCell.setText(2131624802);
                        }


                        tr.addView(nameView);

                        if ("winner".equalsIgnoreCase(playerStatus)) {
                            ImageView iv23 = new ImageView(appContext2);
                            iv23.setImageResource(2131231154);
                            iv23.setBackgroundResource(2131099916);
                            iv23.setPadding(10, 10, 10, 10);
                            RelativeLayout rl3 = new RelativeLayout(appContext2);


                            TableRow.LayoutParams lp234 = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
                            lp234.leftMargin = 1;
                            lp234.bottomMargin = 1;
                            int wi = this.getWindowManager()
                                    .getDefaultDisplay()
                                    .getWidth();
                            int hi = this.getWindowManager()
                                    .getDefaultDisplay()
                                    .getHeight();
                            // The winner image is sized from the display. On a 1280 by 720 display
                            // it is 91 by 72 pixels.
                            RelativeLayout.LayoutParams lp2345 = new RelativeLayout.LayoutParams(width / 14, height1 / 10);
                            iv23.setLayoutParams(lp2345);
                            rl3.addView(iv23);
                            rl3.setGravity(Gravity.CENTER);
                            rl3.setLayoutParams(lp234);
                            rl3.setBackgroundResource(2131099916);

                            tr.addView(rl3);
                        } else {

                            tr.addView(statusCell);
                        }


                        String cards = deckObjects.get(x).getCards();

                        // Cards are rendered into the new cardsScroll using cardValue, not cardId.
                        renderCards(cards, cardValue);


                        if (x != 0) {
                            tr.addView(cardsScroll);
                        } else {
                            cardsLabel.setText("Cards");
                            tr.addView(cardsLabel);
                        }

                        tr.addView(scoreCell);


                        tr.addView(totalCell);
                        // Each row is added at index x, so the table follows list order with the
                        // header at the top.
                        cardTable.addView(tr, x);
                    }
                } catch (Exception e) {

                    CommonMethods.displayStackTrace(e);
                }
                break;

        }
        }

}
