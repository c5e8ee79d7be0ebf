/*
 * Builds GameActivity from the extras the lobby passes and plays it through its own views, through
 * server lines handed to ServerMessageHandler("game"), and through a local TableChannel whose sent
 * list holds the outgoing lines the assertions read. The table keeps most of its state in static
 * fields. So openTable sets, after setup, the ids and names the expected lines rely on, and
 * closeTable destroys the activity and clears statics that would outlive it. Tests that need a
 * real socket accept it from LobbyLineServer on a background thread and run the looper until that
 * accept returns the line wanted.
 */
package com.torranix.rummyking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torranix.rummyking.common.AppDataContainer;

import client.network.ServerMessageHandler;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelState;
import org.jboss.netty.channel.UpstreamChannelStateEvent;
import org.jboss.netty.channel.UpstreamMessageEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The table screen as the lobby opens it, played through its own buttons on a local channel. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Thirteen cards with jr among them. Tests append c9 or c1,c2 to make 14- or 15-card hands.
     */
    private static final String HAND = "c8,s13,h9,jr,s1,d12,h7,c4,s3,d10,h8,d11,s2";

    private TableChannel tableChannel;
    private List<String> sent;
    private Channel client;
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void openTable() {
        tableChannel = new TableChannel();
        // Taken from the channel once so every test and helper reads the same list.
        sent = tableChannel.sent;
        client = tableChannel.client;

        LobbyActivity.activityContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("sessionid", "S1").putExtra("gameid", "7").putExtra("betamt", "10")
                .putExtra("bettype", "Chips").putExtra("Ip", "127.0.0.1").putExtra("port", "6789")
                .putExtra("server", "PlayPool").putExtra("gametype", "6").putExtra("maxplayers", "6")
                .putExtra("selectedbetvalue", "50");
        // setup runs create, start and resume, so all views and listeners are bound before any
        // test taps them.
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        activity = controller.get();
        // The looper is idled before the statics below are set, so work the opening posted runs
        // first.
        shadowOf(Looper.getMainLooper()).idle();
        // G1 and 1 appear in every expected outgoing line, such as Deck#G1@1. The local player is
        // also the turn player from the start.
        GameActivity.playerId = "G1";
        GameActivity.tableId2 = "1";
        GameActivity.localPlayerName = "Guest1";
        GameActivity.turnPlayerName = "Guest1";
        // Lines the table sent while opening are dropped, so each test counts only its own.
        sent.clear();
    }

    @After
    public void closeTable() {
        // pause, stop and destroy run the same lifecycle end the system would.
        controller.pause().stop().destroy();
        // The wait dialog a discard opens belongs to this table's window, which is gone now.
        GameActivity.progressDialog = null;
        LobbyActivity.activityContext = null;
        tableChannel.close();
    }

    /** Lays out a hand as the dealer does for the Deal# line. */
    private static void deal(String cards) {
        // The dealt, game-over and card fields are set before addCardsToTable lays out the cards.
        // The idle then runs whatever laying them out posted.
        GameActivity.cardsData = cards;
        GameActivity.allCardsDealt = true;
        GameActivity.isGameOver = false;
        GameActivity.addCardsToTable();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> groups() {
        // String.valueOf gives each group list's toString, such as [h7, h8, h9], or null for a
        // group not yet made.
        return Arrays.asList(String.valueOf(GameActivity.groupOneCards), String.valueOf(GameActivity.groupTwoCards),
                String.valueOf(GameActivity.groupThreeCards), String.valueOf(GameActivity.groupFourCards),
                String.valueOf(GameActivity.groupFiveCards));
    }

    /** Feeds a server line through the game channel's handler. */
    private void receive(String line) {
        // A null context and a null remote address are passed. Only the channel and the line are
        // given.
        new ServerMessageHandler("game").messageReceived(null, new UpstreamMessageEvent(client, line, null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a card of the hand; the touch that precedes a tap names the card. */
    private static void select(ImageView card) {
        // performClick alone delivers no touch, so overlayView is set by hand first.
        GameActivity.overlayView = card;
        card.performClick();
    }

    @Test
    public void theTableOpensFromTheLobbyWithItsViewsBound() {
        assertSame(activity, GameActivity.instance);
        assertSame(activity, GameActivity.appContext);
        assertNotNull(GameActivity.tableLayout);
        assertNotNull(GameActivity.seat2Name);
        assertNotNull(GameActivity.seat4Chips);
        assertNotNull(GameActivity.cardSlot4);
        assertTrue(GameActivity.deckButton.hasOnClickListeners());
        assertTrue(GameActivity.actionButton5.hasOnClickListeners());
    }

    @Test
    public void theDeckIsDrawnFromOnceATurn() {
        deal(HAND);
        assertEquals(13, GameActivity.cardViews.length);

        // Two deck taps, a Draw line for this player and an open-card tap must still give a single
        // Deck line.
        GameActivity.deckButton.performClick();
        GameActivity.deckButton.performClick();
        receive("Draw#Guest1:deck:c9");
        GameActivity.openCardImage.performClick();

        assertEquals(Collections.singletonList("Deck#G1@1"), sent);
    }

    @Test
    public void aFifteenCardHandMustDiscardBeforeDrawing() {
        deal(HAND + ",c1,c2");

        // With 15 cards in hand, the deck tap sends nothing.
        GameActivity.deckButton.performClick();

        assertTrue(sent.isEmpty());
    }

    @Test
    public void aDrawnCardIsDiscardedAfterOneWarning() {
        deal(HAND + ",c9");
        // Index 13 is the appended c9, the fourteenth card.
        select(GameActivity.cardViews[13]);

        // The first tap only warns; the second sends the discard.
        GameActivity.actionButton3.performClick();
        assertTrue(sent.isEmpty());
        GameActivity.actionButton3.performClick();

        assertEquals(Collections.singletonList("Disc#G1@:c9"), sent);
        // The wait message that follows has no buttons.
        assertEquals(View.GONE, GameActivity.progressDialog.findViewById(R.id.yes_button_confirm).getVisibility());
    }

    @Test
    public void droppingAsksFirstAndThenLeavesTheRound() {
        deal(HAND);

        // The drop button opens confirmDialog4 and sends nothing until its yes button is tapped.
        GameActivity.actionButton4.performClick();
        assertTrue(sent.isEmpty());
        GameActivity.confirmDialog4.findViewById(R.id.yes_button_confirm).performClick();

        assertEquals(Collections.singletonList("Dr#G1@1"), sent);
    }

    @Test
    public void sortingADealtHandGroupsItBySuitInRankOrder() {
        deal(HAND);

        GameActivity.actionButton5.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Expected order: the joker alone first, then spades with the ace low and the king last,
        // then hearts, diamonds and clubs. The GSD line joins cards with commas and groups with
        // dashes.
        assertEquals(Arrays.asList("[jr]", "[s1, s2, s3, s13]", "[h7, h8, h9]", "[d10, d11, d12]", "[c4, c8]"),
                groups());
        assertEquals(Collections.singletonList("GSD#jr-s1,s2,s3,s13-h7,h8,h9-d10,d11,d12-c4,c8"), sent);
    }

    @Test
    public void selectingTheWholeHandMakesItOneSortedGroup() {
        deal(HAND);
        for (ImageView card : GameActivity.cardViews) {
            select(card);
        }

        // With all 13 cards selected, groupCardsfunction with a null view puts them in the first
        // group and empties the rest.
        activity.groupCardsfunction(null);

        assertEquals(Arrays.asList("[jr, s1, s2, s3, s13, h7, h8, h9, d10, d11, d12, c4, c8]", "[]", "[]", "[]", "[]"),
                groups());
        assertEquals(Collections.singletonList("GSD#jr,s1,s2,s3,s13,h7,h8,h9,d10,d11,d12,c4,c8"), sent);
    }

    @Test
    public void theFourteenthCardIsShownToDeclare() {
        deal(HAND + ",c9");
        select(GameActivity.cardViews[13]);

        // With the fourteenth card selected, the group button asks to show it through
        // confirmDialog6.
        GameActivity.groupButton.performClick();
        assertTrue(GameActivity.confirmDialog6.isShowing());
        GameActivity.confirmDialog6.findViewById(R.id.dialog_ok_button).performClick();

        assertEquals(Collections.singletonList("Show#G1@1:c9"), sent);
        // The server's ack: the show card left the hand, 13 cards are left to group and sent by the
        // group button.
        receive("ShowAck#Guest1");
        assertEquals(13, GameActivity.cardViews.length);
        assertFalse(groups().toString().contains("c9"));
        assertEquals(View.VISIBLE, GameActivity.groupButton.getVisibility());
    }

    @Test
    public void aTapOnTheShowSlotAsksToShowTheSelectedCard() {
        deal(HAND + ",c9");
        select(GameActivity.cardViews[13]);

        // The show slot image leads to the same show dialog as the group button.
        GameActivity.actionImage2.performClick();

        assertTrue(GameActivity.confirmDialog6.isShowing());
    }

    @Test
    public void theOpenCardShowsTheOpenPilesTopAndATapDrawsIt() {
        receive("Deal#h5@d9@" + HAND);
        // The first drawable is kept so the test can show, by identity, that a Discard line
        // replaces it.
        Drawable open = GameActivity.openCardImage.getDrawable();
        assertNotNull(open);
        assertNotNull(GameActivity.jokerImage.getDrawable());
        receive("Discard#BotAnna:c3");
        assertFalse(open == GameActivity.openCardImage.getDrawable());

        GameActivity.openCardImage.performClick();

        // Only the prefix is checked; the rest of the Open line is not asserted.
        assertTrue(sent.toString(), sent.get(0).startsWith("Open#G1@1@"));
        // Not the player's turn: the server ignores that draw, and his next turn may draw the open card.
        receive("Turn#Guest1:30000");
        GameActivity.openCardImage.performClick();
        // The second tap, in this player's turn, makes a second Open line.
        assertEquals(2, sent.size());
    }

    @Test
    @Config(qualifiers = "w800dp-h450dp-land-mdpi")
    public void aCardDraggedOntoTheOpenPileIsDiscardedAndItsDraggedCopyGoes() {
        deal(HAND + ",c9");
        ImageView card = GameActivity.cardViews[13];
        // from and to are the window positions of the card and the drop button, taken after layout
        // in the configured 800x450dp window.
        int[] from = new int[2], to = new int[2];
        card.getLocationInWindow(from);
        GameActivity.dropButton.getLocationInWindow(to);

        long time = android.os.SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The move and the up land 10 pixels inside the drop button's corner, the same offset the
        // down had inside the card.
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10 + to[0] - from[0], 10 + to[1] - from[1], 0));
        // Idling between move and up lets the drag work the move posted run first.
        shadowOf(Looper.getMainLooper()).idle();
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10 + to[0] - from[0], 10 + to[1] - from[1], 0));

        assertEquals(Collections.singletonList("Disc#G1@1:c9"), sent);
        // A null parent means the dragged copy was removed from the layout.
        assertNull(GameActivity.avatarImage.getParent());
    }

    @Test
    public void aPoolGamesDealHidesTheEmptySeatsInvites() {
        // A pool game type with refreshed avatars shows slot 1 before the deal.
        GameActivity.gameType = "101 Pool";
        GameActivity.refreshAvatars();
        assertEquals(View.VISIBLE, GameActivity.avatarSlot1.getVisibility());

        receive("Deal#h5@c3@" + HAND);

        // isShown is false when the view or any ancestor is hidden, so either kind of hiding
        // counts.
        assertFalse(GameActivity.avatarSlot1.isShown());
        assertFalse(GameActivity.avatarSlot5.isShown());
    }

    /** At the start program's window (800x450dp) every control the dealt table shows lies inside it. */
    @Test
    @Config(qualifiers = "w800dp-h450dp-land-mdpi")
    public void theTablesControlsLieInsideTheWindow() {
        deal(HAND);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The check must start at the content's only root, and that root must fill the content's
        // height.
        assertSame(GameActivity.rootLayout3, content.getChildAt(0));
        assertEquals(content.getHeight(), GameActivity.rootLayout.getHeight());

        List<String> outside = new ArrayList<String>();
        controlsOutside(GameActivity.rootLayout3, content.getWidth(), content.getHeight(), outside);

        assertEquals(Collections.emptyList(), outside);
    }

    private static void controlsOutside(View view, int width, int height, List<String> outside) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A clickable view is reported when it has no size, or when any edge lies outside 0..width
        // by 0..height in window pixels.
        if (view.hasOnClickListeners() && (view.getWidth() == 0 || view.getHeight() == 0 || at[0] < 0 || at[1] < 0
                || at[0] + view.getWidth() > width || at[1] + view.getHeight() > height)) {
            // Ids of 100 or less, including View.NO_ID, are named by their tag instead, since
            // getResourceEntryName needs a resource id.
            outside.add(view.getId() > 100 ? view.getResources().getResourceEntryName(view.getId())
                    : String.valueOf(view.getTag()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                controlsOutside(((ViewGroup) view).getChildAt(i), width, height, outside);
            }
        }
    }

    @Test
    public void theNextTurnStopsTheLastCountdownAndAllowsAShowAgain() {
        // Seats places this player and one opponent. The turn played next ends with the Discard
        // line for c9.
        receive("Seats#1:Guest1:0:p:M:NA:1:Bronze:g$4:BotAnna:0:p:F:NA:1:Bronze:g");
        deal(HAND);
        receive("Turn#Guest1:30000");
        receive("Draw#Guest1:deck:c9");
        select(GameActivity.cardViews[13]);
        GameActivity.actionButton3.performClick();
        GameActivity.actionButton3.performClick();
        receive("Discard#Guest1:c9");
        receive("Turn#BotAnna:30000");
        // 31 looper seconds pass the 30000 ms turn time given in the Turn lines.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // The turn that was played sends no timeout drop.
        assertEquals(Collections.singletonList("Disc#G1@:c9"), sent);

        // In the next turn, a drawn c7 selected as the fourteenth card must open the show dialog
        // again.
        receive("Turn#Guest1:30000");
        receive("Draw#Guest1:deck:c7");
        select(GameActivity.cardViews[13]);
        GameActivity.groupButton.performClick();
        assertTrue(GameActivity.confirmDialog6.isShowing());
    }

    @Test
    public void afterAShowTheGroupsAreSentForEvaluation() {
        deal(HAND);
        // Sorting sets the groups. Its own GSD line is cleared before the evaluation is checked.
        GameActivity.actionButton5.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sent.clear();
        // With the game over, the group button sends an Eval line with the groups joined by colons
        // after the ids.
        GameActivity.isGameOver = true;

        GameActivity.groupButton.performClick();

        assertEquals(Collections.singletonList("Eval#G1@1:jr:s1,s2,s3,s13:h7,h8,h9:d10,d11,d12:c4,c8"), sent);
    }

    @Test
    public void aBestOfTwoResultOffersARematchThatAsksTheServer() {
        GameActivity.gameType = "BestOf2";
        GameActivity.gameType2 = "2";
        activity.getSharedPreferences("my_prefs", 0).edit().putString("playchips", "9950").commit();
        receive("Seats#1:Guest1:0:p:M:0:1:Bronze:g$4:BotAnna:0:p:F:0:1:Bronze:g");
        receive("Deal#h5@c3@" + HAND);
        // The expected panel texts, such as Dropped, 20 and 20, are the fields between the ~ marks
        // of each player's part.
        receive("Result#h5@Guest1~Dropped~20~20~c8:s13$BotAnna~Winner~0~0~s1:s2:s3");
        // Each panel names its own player, with his status under the picture.
        assertEquals("[You, 1, Dropped, 20, 20]", shownTexts(GameActivity.loadingDialog.findViewById(R.id.left_column)).toString());
        assertEquals("[BotAnna, 1, Winner, 0, 0]", shownTexts(GameActivity.loadingDialog.findViewById(R.id.right_column)).toString());

        // The GameEnd line leads to the rematch question, and its ok button sends creq# with this
        // player's id.
        receive("GameEnd#gameover~You lost 50 chips.");
        assertEquals("Welcome! 50 Chips. Rematch BotAnna?",
                ((TextView) GameActivity.alertDialog.findViewById(R.id.alert_msg)).getText().toString());
        GameActivity.alertDialog.findViewById(R.id.ok_btn).performClick();

        assertEquals(Collections.singletonList("creq#G1:50"), sent);
    }

    private static List<String> shownTexts(View view) {
        // Walks depth first in child order and collects the non-empty text of visible views. A
        // view that is not VISIBLE hides its whole subtree, because the loop condition checks
        // visibility on each turn.
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void anOpponentsRematchRequestIsAcceptedWithCaccept() {
        receive("Seats#1:Guest1:0:p:M:0:1:Bronze:g$4:BotAnna:0:p:F:0:1:Bronze:g");
        // An opponent's creq line opens the same alert dialog, and its ok button accepts.
        receive("creq#BotAnna");
        assertEquals("BotAnna has sent you a rematch request for 50 Chips.",
                ((TextView) GameActivity.alertDialog.findViewById(R.id.alert_msg)).getText().toString());
        GameActivity.alertDialog.findViewById(R.id.ok_btn).performClick();

        assertEquals(Collections.singletonList("caccept#G1:50"), sent);
    }

    @Test
    public void aLostGameChannelIsJoinedAgainWhileTheTableStaysInFront() throws Exception {
        // The TJ ack gives the game and table ids that the reconnect line repeats.
        receive("TJ#gid:G1,tbid:T1,rnd:1");
        try (LobbyLineServer game = new LobbyLineServer()) {
            assertEquals("RCon#sid:S1,tbid:T1,gid:G1-1,user:Guest1", reconnectTo(game));
            // The ack is sent back on the new connection, as the server would send it after RCon.
            game.send("TJ#gid:G1,tbid:T1,rnd:1");
            // runUntil keeps the looper going until the rejoin ack has closed the reconnect
            // dialog.
            LobbyLineServer.runUntil(() -> GameActivity.activeDialog == null);
            assertSame(null, GameActivity.activeDialog);
        }
    }

    @Test
    public void joinBackOnTheReconnectScreenSendsJBOnceTheChannelIsConnectedAgain() throws Exception {
        receive("TJ#gid:G1,tbid:T1,rnd:1");
        try (LobbyLineServer game = new LobbyLineServer()) {
            reconnectTo(game);
            // The join-back button is clicked only once it is clickable, which the test waits for.
            LobbyLineServer.runUntil(() -> GameActivity.actionButton6.isClickable());

            GameActivity.actionButton6.performClick();

            // The JB line must reach the new connection, and the reconnect dialog must be gone.
            assertEquals("JB#", game.lineStartingWith("JB#"));
            assertSame(null, GameActivity.activeDialog);
        }
    }

    /** The game channel is lost and the table's own check reconnects to game: the RCon# line it sends there. */
    private String reconnectTo(LobbyLineServer game) throws Exception {
        // The table's reconnect port is set to the port the other tests also read from the
        // rummy.server.port property.
        GameActivity.lastMessage3 = System.getProperty("rummy.server.port");
        // accept blocks, so it runs on its own thread while the test thread keeps the main looper
        // running.
        Future<String> rejoin = Executors.newSingleThreadExecutor().submit(() -> {
            game.accept();
            return game.lineStartingWith("RCon#");
        });
        // The channel is closed and the handler is told of it, as Netty would report a closed game
        // channel.
        client.close().awaitUninterruptibly();
        new ServerMessageHandler("game").channelClosed(null, new UpstreamChannelStateEvent(client, ChannelState.OPEN, Boolean.FALSE));
        // The table's own check runs every 5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Looping until the future is done keeps the main looper running while the table
        // reconnects.
        LobbyLineServer.runUntil(rejoin::isDone);
        return rejoin.get();
    }

    @Test
    public void anOpenCardTappedOutOfTurnLeavesTheHandTouchableInTheNextTurn() {
        receive("Deal#h5@c3@" + HAND);
        // no draw of an earlier table is still waiting for its answer
        GameActivity.isBusy2 = false;
        receive("Turn#BotAnna:30000");
        // Tapping the open card in the opponent's turn disables the hand.
        GameActivity.openCardImage.performClick();
        assertFalse(GameActivity.cardViews[0].isEnabled());

        // This player's own next turn must enable the hand again.
        receive("Turn#Guest1:30000");

        assertTrue(GameActivity.cardViews[0].isEnabled());
    }

    @Test
    public void aPoolGamesScoreboardOpensTheLastHandFromTheSecondRound() {
        receive("Deal#h5@c3@" + HAND);
        // In the first round, the scoreboard's history button stays invisible.
        receive("SBA#Guest1,BotAnna@0,0$2");
        assertEquals(View.INVISIBLE, GameActivity.exitDialog3.findViewById(R.id.game_action_button).getVisibility());

        // A second table id and a second deal stand for the second round, where the button shows
        // and sends an LH line.
        GameActivity.tableId2 = "2";
        receive("Deal#h5@c3@" + HAND);
        receive("SBA#Guest1,BotAnna@20,0@20,0$2");
        View history = GameActivity.exitDialog3.findViewById(R.id.game_action_button);
        assertTrue(history.isShown());
        history.performClick();

        assertEquals(Collections.singletonList("LH#G1:2"), sent);
    }

    @Test
    public void aPoolGamesSplitOfferShowsTheSharesAndSendsTheAnswer() {
        receive("Seats#1:Guest1:0:p:M:0:1:Bronze:g$4:BotAnna:0:p:F:0:1:Bronze:g");
        receive("Result#h5@Guest1~Dropped~20~20~c8:s13$BotAnna~Winner~0~0~s1:s2:s3");
        // The Split line offers shares of 44 and 56. actionButton2 opens the offer, and its yes
        // button sends SplitOk.
        receive("Split#100@Guest1:44:20@BotAnna:56:0");

        GameActivity.actionButton2.performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to split the prize? You will get 44, BotAnna will get 56",
                ((TextView) offer.findViewById(R.id.title_text)).getText().toString());
        offer.findViewById(R.id.yes_button_confirm).performClick();

        assertEquals(Collections.singletonList("SplitOk#G1:1"), sent);
    }

    @Test
    public void leavingATableClosesItsDialogAndTheNextTableConnects() throws Exception {
        // Before any discard was drawn; the group button is up, as in a round.
        GameActivity.groupButton.setVisibility(View.VISIBLE);
        // Back opens waitDialog. Yes leaves the table and must close the dialog.
        activity.onBackPressed();
        GameActivity.waitDialog.findViewById(R.id.btnYes).performClick();
        assertFalse(GameActivity.waitDialog.isShowing());

        try (LobbyLineServer game = new LobbyLineServer()) {
            // The second table copies the first one's extras with only the port changed, so its
            // Con line carries the same 7 and S1.
            Intent second = new Intent(activity.getIntent()).putExtra("port", System.getProperty("rummy.server.port"));
            ActivityController<GameActivity> table = Robolectric.buildActivity(GameActivity.class, second).setup();
            // accept runs on its own thread while runUntil keeps the second table's looper work
            // going.
            Future<String> con = Executors.newSingleThreadExecutor().submit(() -> {
                game.accept();
                return game.lineStartingWith("Con#");
            });
            LobbyLineServer.runUntil(con::isDone);
            assertTrue(con.get(), con.get().startsWith("Con#gdid:7,sid:S1"));
            // The second table is destroyed here because closeTable only ends the first.
            table.pause().stop().destroy();
        }
    }

    @Test
    public void aLinkedOrInvitedTableIsJoinedRatherThanTheStoredOne() throws Exception {
        // seated at PT1: its join ack is stored; then the app closes without leaving it
        receive("TJ#gid:1001,tbid:PT1,rnd:1");
        tableChannel.close();

        try (LobbyLineServer game = new LobbyLineServer()) {
            // The link extras name table PT3, game definition 6 and an empty game id. The expected
            // Con line carries those values, not the stored PT1.
            Intent link = new Intent(activity.getIntent()).putExtra("port", System.getProperty("rummy.server.port"))
                    .putExtra("BuddyPtTable", "true").putExtra("gamedefid", "6").putExtra("lackgameid", "")
                    .putExtra("lacktableid", "PT3");
            ActivityController<GameActivity> table = Robolectric.buildActivity(GameActivity.class, link).setup();
            Future<String> con = Executors.newSingleThreadExecutor().submit(() -> {
                game.accept();
                return game.lineStartingWith("Con#");
            });
            LobbyLineServer.runUntil(con::isDone);
            assertTrue(con.get(), con.get().startsWith("Con#gdid:6,sid:S1,gid:,tbid:PT3,"));
            table.pause().stop().destroy();
        }
    }

    @Test
    public void groupsThatAreNotThirteenCardsAskForTheHandAgain() {
        // Twelve cards instead of thirteen. With the game over, the group button asks for the hand
        // again.
        deal("s1,s2,s3,h7,h8,h9,d10,d11,d12,c4,c8,s13");
        GameActivity.isGameOver = true;

        GameActivity.groupButton.performClick();

        assertTrue(sent.toString(), sent.contains("refresh#G1:1"));
    }

    @Test
    public void theScoreboardShowsEachDealOfAPoolGame() {
        receive("SBA#Guest1,Ravi@20,0@20,0@40,0$2");

        // Only the first cell of each TableRow is collected. The expected column is the header
        // followed by two deal numbers.
        TableLayout rows = (TableLayout) GameActivity.exitDialog3.findViewById(R.id.popuptable_game);
        List<String> firstColumn = new ArrayList<String>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof TableRow) {
                firstColumn.add(((TextView) ((TableRow) rows.getChildAt(i)).getChildAt(0)).getText().toString());
            }
        }
        assertTrue(GameActivity.exitDialog3.isShowing());
        assertEquals(Arrays.asList("S.No", "1", "2"), firstColumn);
    }

    @Test
    public void aPrivateTablesWaitingPlayersTakeSeatsAsTheyJoin() {
        GameActivity.tableCode = "PT1";
        // With a private table code set, the waiting list fills seats 2 onward with the other
        // players in their order.
        receive("Waiting#Host:M:0:NA:1:Bronze,Guest1:M:0:NA:1:Bronze");

        assertEquals("Host", GameActivity.seat2Name.getText().toString());
        assertTrue(GameActivity.seat2Name.isShown());
    }

    @Test
    public void aWaitingPlayerWhoLeavesMovesNoOneAndTheNextTakesHisSeat() {
        GameActivity.tableCode = "PT1";
        receive("Waiting#Host:M:0:NA:1:Bronze,Bot:M:0:NA:1:Bronze,Guest1:M:0:NA:1:Bronze,P4:M:0:NA:1:Bronze,"
                + "P5:M:0:NA:1:Bronze,P6:M:0:NA:1:Bronze");
        // After SeatCancel, the new list has P7 where the leaver was, and the others keep their
        // seats instead of moving up.
        receive("SeatCancel#Bot");
        receive("Waiting#Host:M:0:NA:1:Bronze,P7:M:0:NA:1:Bronze,Guest1:M:0:NA:1:Bronze,P4:M:0:NA:1:Bronze,"
                + "P5:M:0:NA:1:Bronze,P6:M:0:NA:1:Bronze");

        assertEquals(Arrays.asList("Host", "P7", "P4", "P5", "P6"), Arrays.asList(GameActivity.seat2Name.getText().toString(),
                GameActivity.seat3Name.getText().toString(), GameActivity.seat4Name.getText().toString(),
                GameActivity.seat5Name.getText().toString(), GameActivity.seat6Name.getText().toString()));
    }

    @Test
    public void aWaitingPlayerWhoLeavesTakesHisChipsAlong() {
        GameActivity.tableCode = "PT1";
        receive("Waiting#Host:M:0:NA:1:Bronze,Guest1:M:0:NA:1:Bronze,P3:M:0:NA:1:Bronze");
        // After SeatCancel, the leaver's seat 3 chips are no longer shown.
        receive("SeatCancel#P3");

        assertFalse(GameActivity.seat3Chips.isShown());
    }

    @Test
    public void aGoldTablesMenuOpensWithoutItsTutorialRow() {
        GameActivity.useGameCards = true;
        // useGameCards is static, so finally resets it even if the click throws, keeping it false
        // for other tests.
        try {
            GameActivity.settingsIcon.performClick();
        } finally {
            GameActivity.useGameCards = false;
        }

        assertTrue(GameActivity.leftPanelLayout.isShown());
        assertFalse(activity.findViewById(R.id.enable_ftue).isShown());
        assertTrue(activity.findViewById(R.id.scoreboard_text).isShown());
    }

    /** The game and bet badge sits above the action layout, inside the 800x450dp window. */
    @Test
    @Config(qualifiers = "w800dp-h450dp-land-mdpi")
    public void theGameBadgeShowsAboveTheActionLayout() {
        GameActivity.showBalanceBar(activity, "playing");
        // One looper second lets the badge's posted showing run before its position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        int[] badge = new int[2];
        GameActivity.balanceBadge.getLocationInWindow(badge);
        int[] action = new int[2];
        activity.findViewById(R.id.action_layout2).getLocationInWindow(action);
        assertTrue(GameActivity.balanceBadge.isShown());
        // The badge must start below the window top and end at or above the top of the action
        // layout.
        assertTrue(badge[1] > 0 && badge[1] + GameActivity.balanceBadge.getHeight() <= action[1]);
    }

    @Test
    public void aOneGamePrivateTableHistoryIsShown() {
        receive("PTHISTORY#Guest1~1:-100@-100*Ravi~1:100@100");

        assertTrue(AppDataContainer.getInstance().getPtHistoryDialog().isShowing());
        assertEquals(3, AppDataContainer.getInstance().getPlayerGameHistory().size());
    }

    @Test
    public void theGoldFreeGameOfferIsCollectedOnANewGameChannel() throws Exception {
        final LobbyLineServer gold = new LobbyLineServer();
        // The host and port statics are pointed at the loopback address and the test port before
        // the offer arrives.
        GameActivity.lastMessage2 = "127.0.0.1";
        GameActivity.lastMessage3 = System.getProperty("rummy.server.port");
        receive(ServerMessageHandler.GOLD_FREE_GAME + "500");
        // The amount after the GOLD_FREE_GAME prefix is shown in the dialog.
        assertEquals("500", ((TextView) GameActivity.goldGameDialog.findViewById(R.id.free_game_amount)).getText().toString());

        Future<String> collect = Executors.newSingleThreadExecutor().submit(() -> {
            gold.accept();
            return gold.lineStartingWith("GTCollect#");
        });
        GameActivity.goldGameDialog.findViewById(R.id.play_now_button).performClick();
        LobbyLineServer.runUntil(collect::isDone);
        gold.close();

        // The old channel's first line is close#G1, and the new connection's collect line carries
        // gdid 7 and sid S1.
        assertEquals("close#G1", sent.get(0));
        assertTrue(collect.get(), collect.get().startsWith("GTCollect#gdid:7,sid:S1,"));
    }

    @Test
    public void aPurchaseResultAtTheTableGoesToTheBillingHelper() {
        ShopManager.getInstance(activity);
        // a result no purchase flow waits for is left alone
        activity.onActivityResult(10001, android.app.Activity.RESULT_CANCELED, null);
        // The helper created by getInstance is expected to still be set after that result.
        assertNotNull(ShopManager.billingHelper);
    }

    @Test
    public void theTablesSoundSwitchSilencesTheLobbysSoundHelper() {
        GameActivity.settingsIcon.performClick();
        // Opening the settings and tapping the sound toggle turns sound off before any sound is
        // counted.
        activity.findViewById(R.id.sound_toggle_icon).performClick();
        java.util.concurrent.atomic.AtomicInteger made = new java.util.concurrent.atomic.AtomicInteger();
        // Every MediaPlayer made from here on is counted.
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((player, shadow) -> made.incrementAndGet());

        // The lobby's sound helper is given the table as its context, then cleared so no later
        // test sees it.
        LobbyActivity.lobbyContext = activity;
        LobbyActivity.playSoundResource(2131558422);
        LobbyActivity.lobbyContext = null;

        assertEquals(0, made.get());
    }

    /** Sound and vibration made while the table's dealing step runs its cards and its end step. */
    private int[] dealAndCount() throws Exception {
        // Counts MediaPlayer creations and the vibrator's total milliseconds over one Deal and one
        // Turn. The listener and vibrator are reset first, and the listener is removed at the end
        // so sounds from other code are not counted.
        java.util.concurrent.atomic.AtomicInteger sounds = new java.util.concurrent.atomic.AtomicInteger();
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.incrementAndGet());
        org.robolectric.shadows.ShadowVibrator.reset();
        receive("Deal#h5@c3@" + HAND);
        receive("Turn#Guest1:30000");
        // the cards fly with the hand hidden; the end step shows it after them
        assertEquals(View.INVISIBLE, GameActivity.tableLayout.getVisibility());
        // At most 40 rounds, each of 100 ms real sleep plus 100 ms looper time (about 4 s on each
        // clock), wait for the end step to show the hand.
        for (int i = 0; i < 40 && GameActivity.tableLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener(null);
        return new int[] { sounds.get(), (int) shadowOf(activity.getSystemService(android.os.Vibrator.class)).getMilliseconds() };
    }

    /**
     * Native graphics make the drawn overlay real pixels, so comparing it with a blank bitmap
     * tells whether anything was drawn.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aDealFliesTheCardsWithItsSoundAndTheTurnsCountdownGoesOnAlone() throws Exception {
        // the lobby's sound helper, which the end step also plays, reads the switches where the table does
        LobbyActivity.lobbyContext = activity;
        receive("Seats#1:Guest1:0:p:M:0:1:Bronze:g$4:BotAnna:0:p:F:0:1:Bronze:g");
        int[] made = dealAndCount();

        assertEquals(View.VISIBLE, GameActivity.tableLayout.getVisibility());
        // the deal sound and the turn's sound (table and lobby helper), and its vibration
        assertTrue(String.valueOf(made[0]), made[0] >= 3);
        // Expected vibration is 250 ms over the deal and turn.
        assertEquals(250, made[1]);
        // one countdown: the server's turn with the time it has left (not the table timer's default second)
        assertTrue(String.valueOf(GameActivity.seat1Timer.getMax()), GameActivity.seat1Timer.getMax() < 30000 && GameActivity.seat1Timer.getMax() > 1000);
        assertEquals(View.INVISIBLE, GameActivity.seat4Timer.getVisibility());
        // the flown cards are gone from the overlay: it draws none of them over the table
        android.graphics.Bitmap overlay = android.graphics.Bitmap.createBitmap(800, 450, android.graphics.Bitmap.Config.ARGB_8888);
        ((ViewGroup) activity.findViewById(R.id.action_layout)).getChildAt(0).draw(new android.graphics.Canvas(overlay));
        // sameAs against a fresh transparent bitmap of the same size passes only if nothing was
        // drawn.
        assertTrue(overlay.sameAs(android.graphics.Bitmap.createBitmap(800, 450, android.graphics.Bitmap.Config.ARGB_8888)));

        // the Sound and Vibration switches turned off
        activity.getSharedPreferences("game_settings", 0).edit().putBoolean("isPlaySound", false).putBoolean("isPlayVibration", false).commit();
        made = dealAndCount();
        // The preferences are cleared so later tests start with sound and vibration at their
        // defaults.
        activity.getSharedPreferences("game_settings", 0).edit().clear().commit();
        LobbyActivity.lobbyContext = null;

        assertEquals(View.VISIBLE, GameActivity.tableLayout.getVisibility());
        assertEquals("[0, 0]", Arrays.toString(made));
    }

    /** A two-player result plays the pot: the chips bounce to its winner, then his game's XP rises. */
    @Test
    public void aTwoPlayerResultBouncesThePotToTheWinnerThenShowsHisXp() {
        // Only a gameType2 of 2 is set. In the result, this player is the winner, with 10 as his
        // last field.
        GameActivity.gameType2 = "2";
        receive("Seats#1:Guest1:0:p:M:0:1:Bronze:g$4:BotAnna:0:p:F:0:1:Bronze:g");
        receive("Result#h5@Guest1~Winner~0~0~s1:s2:s3~10$BotAnna~Lost~40~40~c1:c2:c9~1");

        assertEquals(View.VISIBLE, GameActivity.potRightBadge.getVisibility());
        // The idle then runs 35 × 80 = 2800 ms for the 35 frames before the XP text is read.
        assertEquals(35, ((android.graphics.drawable.AnimationDrawable) GameActivity.potRightBadge.getDrawable()).getNumberOfFrames());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(35 * 80));
        assertEquals("+10 XP", GameActivity.playerScoreText.getText().toString());
    }

    /** A two-row result at the six-seat table shows the list-style window, which plays no two-player chips. */
    @Test
    public void aSixSeatTablesTwoRowResultPlaysNoTwoPlayerChips() {
        receive("Seats#1:Guest1:0:p:M:0:1:Bronze:g$4:BotAnna:0:p:F:0:1:Bronze:g");
        // no two-player result window has been open in this process
        GameActivity.chipRightBadge = null;
        // The log is cleared so only entries from this Result line are checked for a throwable.
        org.robolectric.shadows.ShadowLog.clear();
        receive("Result#h5@Guest1~Lost~40~40~s1:s2:s3~1$BotAnna~Winner~0~0~c1:c2:c9~10");

        // noneMatch also passes on an empty log; it fails only if some entry carries a throwable.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogs().stream().noneMatch(log -> log.throwable != null));
    }

    @Test
    public void theServersVerificationLineNamesTheOffersChips() {
        receive(ServerMessageHandler.MOBILE_VERIFICATION + "ucode:U1,bonus:500,bchips:500,bcode:MNVU1");

        // The verification line is received first, so the popup opened next has its offer values.
        com.torranix.rummyking.common.CommonMethods.autoDisplayMobileVerificationPopup(activity, "slotgame");

        ViewGroup offer = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The offer's second child carries the chips text built from the line's 500.
        assertEquals("and get 500 free chips", ((TextView) offer.getChildAt(1)).getText().toString());
    }
}
