/*
 * Robolectric tests that open GameActivity with the extras the lobby would pass, feed it server
 * lines through ServerMessageHandler, and check what the table shows and what it writes back.
 * TableChannel supplies the shared state: `sent` collects the table's outgoing game lines and
 * `client` is the channel each fake inbound event claims to come from. Each test runs connect(),
 * then usually openTable(), then receive() and tap() or touch() calls that advance the main
 * looper's clock so posted UI work runs. close() destroys the activity and clears the static
 * fields of GameActivity, LobbyActivity and the login, because statics outlive a test. Some tests
 * add a lobby line server, an HTTP server or a raw socket on a loopback port that the system
 * picks.
 */
package com.torranix.rummyking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import client.network.ServerMessageHandler;

import com.sun.net.httpserver.HttpServer;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.AppProperties;
import com.torranix.rummyking.common.BuddyEntity;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.common.ThemeImageLoader;
import com.torranix.rummyking.dialogs.BuddyFriendsDialog;
import com.torranix.rummyking.dialogs.BuddyProfileDialog;
import com.torranix.rummyking.network.BuddyRequestClient;

import org.jboss.netty.channel.Channel;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The table's chat, gifts, powers, themes and rewards, the invitation of friends and their requests, and the problem report, through the server's lines. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class TableSocialTest {

    /**
     * Created fresh in connect() for each test and closed last in close().
     */
    private TableChannel tableChannel;
    /**
     * The game lines the table wrote, in order; openTable() clears it so assertions see only what
     * the test's own actions caused.
     */
    private List<String> sent;
    /**
     * Given as the source channel of every upstream event that receive() builds.
     */
    private Channel client;
    /**
     * Stays null in tests that never open the table, which is why close() checks it.
     */
    private ActivityController<GameActivity> controller;

    @Before
    public void connect() throws Exception {
        // The click guard's last click may be from an earlier test, on another clock.
        Field lastClick = CommonMethods.class.getDeclaredField("lastClickTime");
        // The field is private and static, so it needs setAccessible and takes null as its
        // receiver.
        lastClick.setAccessible(true);
        lastClick.set(null, -1L);
        // A new channel per test, so a line sent in one test can never be counted in the next.
        tableChannel = new TableChannel();
        sent = tableChannel.sent;
        client = tableChannel.client;
    }

    @After
    public void close() throws Exception {
        if (controller != null) {
            // Driven in Android's order, pause then stop then destroy, so the activity's teardown
            // runs as on a device.
            controller.pause().stop().destroy();
        }
        // These statics survive between tests in the same JVM, so each is reset by hand.
        GameActivity.progressDialog = null;
        LobbyActivity.activityContext = null;
        LobbyActivity.invitePending = false;
        // Closed after the activity is destroyed, so teardown can still write to an open channel.
        tableChannel.close();
        // Clears the login state left by tests that connect to a lobby line server.
        LoginActivityTest.resetLogin();
    }

    /** The table as the lobby opens it (after the login's lines), Guest1 on seat 1 and BotAnna on seat 4. */
    private void openTable() {
        // A two-seat table is the default; the seat tests pass "6" to get empty seats.
        openTable("2");
    }

    private void openTable(String maxPlayers) {
        // The lobby's static context points at the application, as when the lobby opened the
        // table; close() sets it back to null.
        LobbyActivity.activityContext = RuntimeEnvironment.getApplication();
        // Session, game, bet, server address and seat count travel as string extras, the port as
        // well.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("sessionid", "S1").putExtra("gameid", "1").putExtra("betamt", "50")
                .putExtra("bettype", "101 Pool").putExtra("Ip", "127.0.0.1").putExtra("port", "6789")
                .putExtra("server", "PlayPool").putExtra("gametype", "").putExtra("maxplayers", maxPlayers);
        // setup() takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        // Runs what the activity posted while starting, before any line arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // Names the local player and table so the handler can tell the player's own lines from
        // another seat's; "Guest1" matches seat 1 of the Seats# line below.
        GameActivity.playerId = "G1";
        GameActivity.tableId2 = "1";
        GameActivity.localPlayerName = "Guest1";
        // Seats are split by '$' and fields by ':', seat number first and name second: here seat 1
        // and seat 4.
        receive("game", "Seats#1:Guest1:0:p:M:NA:1:Bronze:g$4:BotAnna:0:p:F:NA:1:Bronze:g");
        sent.clear();
    }

    /**
     * A new handler per line, named after the channel ("lobby" or "game"), gets the line with a
     * null context; the 50 ms idle then runs the UI work it posted.
     */
    private void receive(String channelName, String line) {
        new ServerMessageHandler(channelName).messageReceived(null, new UpstreamMessageEvent(client, line, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A tap after the buttons' one-second click guard. */
    private static void tap(View view) {
        // The full second first keeps a tap from landing inside the guard window of the tap before
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String bubbleText() {
        // The chat bubble is the newest popup window the application has shown.
        PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bubble.isShowing());
        // The message is the first child of the bubble's content view.
        return ((TextView) ((ViewGroup) bubble.getContentView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void theCannedChatCatalogueIsOfferedAndReadAtTheTable() {
        // Entries are split by ',' into id:text, so id 1 is "Hello" and id 3 is "Well played"; the
        // catalogue arrives on the lobby line before the table opens.
        receive("lobby", "ChatList#1:Hello,3:Well played");
        openTable();

        // The logo image opens the chat dialog, and the extra idle lets it finish showing.
        tap(GameActivity.logoImage);
        shadowOf(Looper.getMainLooper()).idle();
        tap(GameActivity.chatDialog.findViewById(R.id.frequentlyUsedButton));
        // The line carries the entry's id, 1, and not its text.
        assertEquals(Collections.singletonList("chat#1"), sent);

        // The line is sender~id: id 3 is looked up in the catalogue and shown as "Well played".
        receive("game", "chat#BotAnna~3");
        assertEquals("Well played", bubbleText());
    }

    @Test
    public void aGiftFliesToEveryOtherSeat() {
        // The gift is id 2, drawn from the drawable gift_icon_drinks_beer and priced 20.
        receive("lobby", "Gifts#2:gift_icon_drinks_beer:20");
        openTable();
        ImageView own = GameActivity.getSeatImage("1");
        ImageView sender = GameActivity.getSeatImage("4");

        // Seat 4's player sends gift 2, price 20, to all: every seat but the sender's shows it.
        receive("game", "GiftToAll#BotAnna:2:20");

        assertEquals(R.drawable.gift_icon_drinks_beer, shadowOf(own.getDrawable()).getCreatedFromResId());
        // The sender's seat either has no drawable or one other than the gift.
        assertTrue(sender.getDrawable() == null || shadowOf(sender.getDrawable()).getCreatedFromResId() != R.drawable.gift_icon_drinks_beer);
    }

    @Test
    public void aGiftToAnotherSeatStaysThereAfterItsFlight() {
        receive("lobby", "Gifts#2:gift_icon_drinks_beer:20");
        openTable();

        // Fields are sender, receiver, gift id and price; the local player sends to seat 4.
        receive("game", "TableGift#Guest1:BotAnna:2:20");
        // With receive()'s 50 ms this idles 950 ms, long enough for the flight to end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));

        ImageView arrived = GameActivity.getSeatImage("4");
        assertEquals(View.VISIBLE, arrived.getVisibility());
        assertEquals(R.drawable.gift_icon_drinks_beer, shadowOf(arrived.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aGiftSentSaysItsPriceIsTakenFromTheChips() {
        receive("lobby", "Gifts#2:gift_icon_drinks_beer:20");
        openTable();

        // The toast appears because the sender named in the line is the local player.
        receive("game", "TableGift#Guest1:BotAnna:2:20");

        assertEquals("The price is taken from your chips.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePowersButtonOpensThePanelAndAPowerUsedIsShown() {
        openTable();
        // the player's turn, before the draw, in a round in play
        GameActivity.turnPlayerName = "Guest1";
        GameActivity.isGameOver = false;
        GameActivity.cardViews = null;
        GameActivity.jokerCount2 = "";

        // Clicked directly, without tap()'s waits; the panel's visibility is checked at once.
        GameActivity.powerIconButton.performClick();
        assertEquals(View.VISIBLE, GameActivity.bottomLayout.getVisibility());
        tap(GameActivity.drawJokerLayout);
        // The draw-joker entry asks the server to buy a joker, with "new" as its second field.
        assertEquals(Collections.singletonList("buyjoker#BUYJOKER:new"), sent);

        // Power lines are sender:power name, and another seat's power shows its name in a bubble.
        receive("game", "Power#BotAnna:Draw 2 Cards");
        assertEquals("Draw 2 Cards", bubbleText());

        // the player's own power has no seat effect, and throws nothing
        org.robolectric.shadows.ShadowLog.clear();
        receive("game", "Power#Guest1:Deal Again");
        assertTrue(org.robolectric.shadows.ShadowLog.getLogs().stream().noneMatch(log -> log.throwable != null));
    }

    @Test
    public void aThemeOfTheLobbyDataIsBoughtAndChangesTheTable() {
        // Sections split by '*'; StaticThemes entries split by ',' and fields by '~', with the
        // name fourth and the background path fifth, so theme 1 is Rose on t/rummy_king_stake.png.
        LobbyActivity.handleLobbyData("GID:1,GT:101 Pool,BT:50,JR:1,PL:2*sn:PlayPool,port:6789,ip:127.0.0.1"
                + "*StaticThemes:0~0~0~Classic~t/default_table_bg.png~t/theme_header.png,1~500~0~Rose~t/rummy_king_stake.png~t/theme_header.png");
        assertEquals(Arrays.asList("Classic", "Rose"), Arrays.asList(MyApplication.themesList.get(0).getThemeName(),
                MyApplication.themesList.get(1).getThemeName()));
        // The user code the theme request below carries.
        RuntimeEnvironment.getApplication().getSharedPreferences("usercodePref", Context.MODE_PRIVATE).edit()
                .putString("usercode", "U1").commit();
        openTable();

        // The themes dialog is kept in GameActivity.loadingDialog3.
        tap(GameActivity.themesButtonIcon);
        Dialog themes = GameActivity.loadingDialog3;
        // Row 1 of linearLayout2 is Rose, the second theme of the list.
        View rose = ((ViewGroup) themes.findViewById(R.id.linearLayout2)).getChildAt(1).findViewById(R.id.backImage);
        // A theme not yet bought sends TableTheme#usercode:theme id instead of being applied.
        tap(rose);
        assertEquals(Collections.singletonList("TableTheme#U1:1"), sent);

        // The server's answer with theme id 1 marks Rose as bought.
        receive("game", "TableTheme#1");
        // Now the same tap applies the theme, and its background path becomes the root layout's
        // tag.
        tap(rose);
        assertEquals("t/rummy_king_stake.png", GameActivity.rootLayout.getTag());
    }

    /** A friend's profile keeps its ID after a Seats# line (the game's start, a later round). */
    @Test
    public void aFriendsProfileKeepsItsIdAfterTheSeatsLine() {
        openTable();
        // BuddyData is comma-separated key:value pairs; ucode U2 is the ID the profile must show.
        receive("game", "BuddyData#name:BotAnna,buddyid:U2,ucode:U2,lg:Bronze,lv:1,status:friends,picid:1,account:g");
        // The same Seats# line as at opening, as sent at a game's start or a later round.
        receive("game", "Seats#1:Guest1:0:p:M:NA:1:Bronze:g$4:BotAnna:0:p:F:NA:1:Bronze:g");

        // The profile dialog opened from seat 4 is held in AppDataContainer.
        tap(GameActivity.seat4Picture);

        assertEquals("ID : U2", ((TextView) AppDataContainer.getInstance().getBuddyProfileDialog()
                .findViewById(R.id.txt_player_usercode)).getText().toString());
    }

    /** A seat's friend icon lies on its seat's picture and opens that seat's profile. */
    @Test
    @Config(qualifiers = "w800dp-h450dp-land-mdpi")
    public void aSeatsFriendIconSitsOnItsSeat() {
        openTable();

        // Status addfriend puts the friend icon, actionShortcutThree, on seat 4.
        receive("game", "BuddyData#name:BotAnna,buddyid:U2,ucode:U2,lg:Bronze,lv:1,status:addfriend,picid:1,account:g");

        int[] icon = new int[2];
        GameActivity.actionShortcutThree.getLocationInWindow(icon);
        int[] seat = new int[2];
        GameActivity.seat4Picture.getLocationInWindow(seat);
        assertTrue(GameActivity.actionShortcutThree.isShown());
        // The icon's whole box, in window coordinates, lies inside the seat picture's box on both
        // axes.
        assertTrue(icon[0] >= seat[0] && icon[0] + GameActivity.actionShortcutThree.getWidth() <= seat[0] + GameActivity.seat4Picture.getWidth()
                && icon[1] >= seat[1] && icon[1] + GameActivity.actionShortcutThree.getHeight() <= seat[1] + GameActivity.seat4Picture.getHeight());
    }

    /** A touch on an empty seat's picture opens the friends dialog; another player's power glows on his own picture. */
    @Test
    @Config(qualifiers = "w800dp-h450dp-land-mdpi")
    public void anEmptySeatInvitesAndAPowerGlowsOnItsSeat() {
        // a friends dialog of an earlier test's window is not the one to close
        AppDataContainer.getInstance().setBuddyFriendsDialog(null);
        // A six-seat table, so seats 5 and up stay empty.
        openTable("6");
        // The table-join line, with the game, table and round.
        receive("game", "TJ#gid:1,tbid:T1,rnd:1");
        // A touch rather than a click, so the topmost view under the seat's centre is the one that
        // gets it.
        touch(GameActivity.seat5Picture);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuddyFriendsDialog);

        receive("game", "Power#BotAnna:Draw 2 Cards");
        int[] badge = new int[2];
        GameActivity.bottomBadge2.getLocationInWindow(badge);
        int[] seat = new int[2];
        GameActivity.seat4Picture.getLocationInWindow(seat);
        // The badge's top-left corner is the same as seat 4's picture's, the seat of the player
        // who used the power.
        assertTrue(Arrays.equals(seat, badge));
    }

    /** A player seated before the deal takes his seat's touch from its invite: his profile opens, an empty seat still invites. */
    @Test
    @Config(qualifiers = "w800dp-h450dp-land-mdpi")
    public void aPlayerSeatedBeforeTheDealShowsHisProfileNotTheInvite() {
        AppDataContainer.getInstance().setBuddyFriendsDialog(null);
        openTable("6");
        receive("game", "TJ#gid:1,tbid:T1,rnd:1");
        // Seat 2 is now taken before any deal; seat 5 stays empty.
        receive("game", "Seats#1:Guest1:0:p:M:NA:1:Bronze:g$2:Ravi:0:p:M:NA:1:Bronze:g$4:BotAnna:0:p:F:NA:1:Bronze:g");

        touch(GameActivity.seat2Picture);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuddyProfileDialog);
        touch(GameActivity.seat5Picture);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuddyFriendsDialog);
    }

    @Test
    public void aRewardLineOpensTheRewardPopup() {
        openTable();

        // Three ':' fields; the second, 10, is the coin count the popup shows.
        receive("game", "Reward#2:10:0");

        assertTrue(GameActivity.rewardDialog.isShowing());
        assertEquals("10", ((TextView) GameActivity.rewardDialog.findViewById(R.id.coinsText)).getText().toString());
    }

    @Test
    public void friendsTickedInTheLobbyAreInvitedOnceTheTableIsJoined() throws Exception {
        // Invitations go out on the lobby connection, so a lobby line server must be connected and
        // accepted first.
        try (LobbyLineServer lobby = new LobbyLineServer()) {
            LoginActivity.connectFuture = LoginActivity.connect();
            lobby.accept();
            openTable();
            // U2 is the one friend ticked as online.
            AppDataContainer.getInstance().setOnlineSelectedData(new ArrayList<String>(Collections.singletonList("U2")));
            // The pending flag makes the next table join send the invitation.
            LobbyActivity.invitePending = true;

            receive("game", "TJ#gid:1001,tbid:PT1,rnd:1");

            // Online codes come first, then an empty offline list.
            assertTrue(lobby.lineStartingWith("InvBuddyToTable#").startsWith("InvBuddyToTable#online:U2*offline:*"));
            // The invited codes are also kept in MyApplication.onlineInviteList.
            assertEquals(Collections.singletonList("U2"), MyApplication.onlineInviteList);
        }
    }

    @Test
    public void anAcceptedRequestLeavesTheHubsRequests() throws Exception {
        // Port 0 lets the system choose a free loopback port.
        HttpServer buddyApi = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every request under /buddy/ gets the same answer: U2 is now a friend.
        buddyApi.createContext("/buddy/", exchange -> {
            byte[] answer = "{\"name\":\"Friend2\",\"usercode\":\"U2\",\"status\":\"friends\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        buddyApi.start();
        try {
            BuddyEntity request = new BuddyEntity();
            request.setUsercode("U2");
            // The hub's request list holds one request, from U2.
            AppDataContainer.getInstance().setBuddyReqList(new ArrayList<BuddyEntity>(Collections.singletonList(request)));

            BuddyRequestClient.getInstance(RuntimeEnvironment.getApplication()).sendRequest(RuntimeEnvironment.getApplication(),
                    "http://127.0.0.1:" + buddyApi.getAddress().getPort() + "/buddy/acceptBuddyReq.json?sndrucode=U2&recvucode=U1&tableid=");
            // The answer is handled off the test thread, so this waits until the list empties.
            LobbyLineServer.runUntil(() -> AppDataContainer.getInstance().getBuddyReqList().isEmpty());

            assertTrue(AppDataContainer.getInstance().getBuddyReqList().isEmpty());
        } finally {
            buddyApi.stop(0);
        }
    }

    @Test
    public void aNewLevelsBonusPlaysOnThePanelTheLobbyDataTurnsOn() {
        // Fresh league data, and a null panel, so the bonus panel is built anew in this test.
        MyApplication.playerLeaguesLevelsData = new com.torranix.rummyking.leagues.LeaguePlayerData();
        GameActivity.bonusContainerLayout = null;
        // PBONUS:true in the lobby data turns the progressive bonus panel on.
        receive("lobby", ServerMessageHandler.LOBBY_DATA + "GID:1,GT:101 Pool,BT:50,JR:1,PL:2*sn:PlayPool,port:6789,ip:127.0.0.1*PBONUS:true:5");
        // the panel is built from the lobby's table list, with the lobby behind the table
        ActivityController<LobbyActivity> lobby = Robolectric.buildActivity(LobbyActivity.class).setup();
        openTable();
        // The lobby is destroyed and its static references cleared once the table is open, so the
        // panel's place depends on the table alone.
        lobby.pause().stop().destroy();
        LobbyActivity.instance = LobbyActivity.lobbyInstance = LobbyActivity.activeInstance = LobbyActivity.lobbyActivity = null;
        // The panel now hangs on the table's rootLayout3.
        assertSame(GameActivity.rootLayout3, GameActivity.bonusContainerLayout.getParent());
        // BONUS_STATE is count:ready; at 37 and not ready the panel shows the count.
        receive("game", ServerMessageHandler.BONUS_STATE + "37:false");
        assertEquals("37", GameActivity.bonusCountView.getText().toString().trim());
        // an ad's turn at the table leaves the panel on it
        com.torranix.rummyking.common.AdUtils.getInstance(GameActivity.instance).displayGreedyAdUnits(GameActivity.instance, "game", false);

        // At 100 and ready the label reads Collect and the animation has 5 frames.
        receive("game", ServerMessageHandler.BONUS_STATE + "100:true");
        assertEquals("Collect", GameActivity.bonusCountView.getText().toString().trim());
        assertEquals(5, ((android.graphics.drawable.AnimationDrawable) GameActivity.bonusAnimLayout.getBackground()).getNumberOfFrames());
        // The bonus is paid to the local player; the two statics are reset so later tests start
        // without a ready bonus.
        receive("game", ServerMessageHandler.BONUS + "Guest1");
        MyApplication.progressiveBonusFlag = "false";
        LobbyActivity.bonusReady = false;

        assertSame(GameActivity.rootLayout3, GameActivity.bonusContainerLayout.getParent());
        assertEquals(View.VISIBLE, GameActivity.bonusContainerLayout.getVisibility());
        // After the payout the panel stays on the table, now with an 18-frame animation.
        assertEquals(18, ((android.graphics.drawable.AnimationDrawable) GameActivity.bonusAnimLayout.getBackground()).getNumberOfFrames());
    }

    /** A touch at the view's centre, as a finger gives it. */
    private static void touch(View view) {
        // The one-second wait keeps the touch out of the guard window, as in tap().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[] { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP }) {
            // DOWN then UP at the view's centre, sent to the root view so hit-testing chooses the
            // receiver.
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aBonusPanelTouchedBeforeItsBonusTakesTheCollectTouch() throws Exception {
        MyApplication.playerLeaguesLevelsData = new com.torranix.rummyking.leagues.LeaguePlayerData();
        receive("lobby", ServerMessageHandler.LOBBY_DATA + "GID:1,GT:101 Pool,BT:50,JR:1,PL:2*sn:PlayPool,port:6789,ip:127.0.0.1*PBONUS:true:5");
        try (LobbyLineServer server = new LobbyLineServer()) {
            LoginActivity.connectFuture = LoginActivity.connect();
            // The lobby connection must exist before the table opens.
            server.accept();
            ActivityController<LobbyActivity> lobby = Robolectric.buildActivity(LobbyActivity.class).setup();
            openTable();
            lobby.pause().stop().destroy();
            LobbyActivity.instance = LobbyActivity.lobbyInstance = LobbyActivity.activeInstance = LobbyActivity.lobbyActivity = null;
            receive("game", ServerMessageHandler.BONUS_STATE + "37:false");
            // A touch at 37, before the bonus is ready.
            touch(GameActivity.bonusContainerLayout);

            receive("game", ServerMessageHandler.BONUS_STATE + "100:true");
            // A second touch once the bonus is ready.
            touch(GameActivity.bonusContainerLayout);
            MyApplication.progressiveBonusFlag = "false";
            LobbyActivity.bonusReady = false;
        }

        // Each of the two touches sent one ReleaseBonus# line on the game channel.
        assertEquals(2, sent.stream().filter(line -> line.startsWith("ReleaseBonus#")).count());
    }

    /** Balance# after a game brings the player's XP: the table's XP label rolls to it. */
    @Test
    public void theTablesXpLabelFollowsTheBalancesXp() {
        openTable();
        // Balance# comes on the lobby line; cd_xp is 182.
        receive("lobby", ServerMessageHandler.BALANCE + "chips:9000,coins:100,cd_xp:182");
        // Three seconds lets the label's roll reach its final value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("182", GameActivity.coinsLabel.getText().toString().trim());
    }

    @Test
    public void aThemeBoughtInAnEarlierOpeningIsAppliedWhenTheWindowOpensAgain() {
        receive("lobby", ServerMessageHandler.LOBBY_DATA + "GID:1,GT:101 Pool,BT:50,JR:1,PL:2*sn:PlayPool,port:6789,ip:127.0.0.1"
                + "*StaticThemes:0~0~0~Classic~t/default_table_bg.png~t/theme_header.png,1~500~0~Rose~t/rummy_king_stake.png~t/theme_header.png");
        openTable();
        // Marking Rose's background path as bought, as an earlier opening would have.
        MyApplication.purchasedThemes.add("t/rummy_king_stake.png");

        controller.get().showThemeDialog(controller.get());
        // Touching the price of a theme already bought applies it at once.
        tap(((ViewGroup) GameActivity.loadingDialog3.findViewById(R.id.linearLayout2)).getChildAt(1).findViewById(R.id.priceLayout));

        assertEquals("t/rummy_king_stake.png", GameActivity.rootLayout.getTag());
    }

    @Test
    public void aQueuedFriendRequestAtTheTableIsAnsweredForItsOwnSender() throws Exception {
        // Synchronized, because the server's handler thread adds while the test thread reads.
        List<String> asked = Collections.synchronizedList(new ArrayList<String>());
        HttpServer buddyApi = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        buddyApi.createContext("/buddy/", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            byte[] answer = "{\"name\":\"Mira\",\"usercode\":\"U3\",\"status\":\"friends\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        buddyApi.start();
        String buddyUrl = AppProperties.httpURL;
        // The buddy API's base URL points at the local server and is restored in finally.
        AppProperties.httpURL = "http://127.0.0.1:" + buddyApi.getAddress().getPort() + "/buddy/";
        try {
            // Clears the prompt an earlier test may have left.
            AppDataContainer.getInstance().setBuddyRequestReceiveDialog(null);
            openTable();
            // Ravi asks twice (his Add friend touched again), then Mira, while the first prompt shows
            receive("game", "BuddyReq#name:Ravi,ucode:U2,status:accptorrjct,picid:1,account:g");
            receive("game", "BuddyReq#name:Ravi,ucode:U2,status:accptorrjct,picid:1,account:g");
            receive("game", "BuddyReq#name:Mira,ucode:U3,status:accptorrjct,picid:1,account:g");
            // Closing the first prompt brings the next one from the queue.
            AppDataContainer.getInstance().getBuddyRequestReceiveDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

            Dialog next = AppDataContainer.getInstance().getBuddyRequestReceiveDialog();
            // The next prompt is the third request's, not the first sender's second request.
            assertEquals("Mira wants to be your friend", ((TextView) next.findViewById(R.id.tvName)).getText().toString());
            tap(next.findViewById(R.id.ivAccept));
            LobbyLineServer.runUntil(() -> !asked.isEmpty());
            // The accept names the shown prompt's sender, U3, as sndrucode.
            assertTrue(asked.get(0), asked.get(0).startsWith("sndrucode=U3&"));
        } finally {
            AppProperties.httpURL = buddyUrl;
            buddyApi.stop(0);
        }
    }

    @Test
    public void aProblemReportKeepsTheTypedEmailAndLinesInTheirFields() throws Exception {
        try (LobbyLineServer lobby = new LobbyLineServer()) {
            // The report goes out on the lobby connection.
            LoginActivity.connectFuture = LoginActivity.connect();
            lobby.accept();
            openTable();
            tap(GameActivity.settingsIcon);
            // The settings menu's entry, looked up by its numeric resource id.
            tap(controller.get().findViewById(2131298077));
            CommonMethods.rp_emailET.setText("asha@example.com");
            // The newline checks that multi-line text survives encoding.
            CommonMethods.rp_descriptionET.setText("Cards froze\nafter my draw");
            ViewGroup form = (ViewGroup) CommonMethods.rp_descriptionET.getParent();
            // Send stands after the description and its status line
            tap(form.getChildAt(form.indexOfChild(CommonMethods.rp_descriptionET) + 2));

            String[] fields = lobby.lineStartingWith("ReportProblem#").split("@");
            assertEquals(7, fields.length);
            // Seven fields with the address whole means its '@' was encoded in the line;
            // Uri.decode restores it and the newline.
            assertEquals("asha@example.com", Uri.decode(fields[5]));
            assertEquals("Cards froze\nafter my draw", Uri.decode(fields[6]));
        }
    }

    @Test
    public void aThemePictureCutOffPartWayLeavesNoFileInTheCache() throws Exception {
        openTable();
        ThemeImageLoader loader = new ThemeImageLoader(controller.get());
        // The cache file the test watches for.
        File cached = new File(loader.cacheDir, "cut");
        // Backlog 1 on a free loopback port is enough for the loader's one request.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/t/cut.png";
            ImageView view = new ImageView(controller.get());
            view.setTag(url);
            loader.displayImage(url, controller.get(), view);
            try (Socket socket = server.accept()) {
                // the picture's first half, then the connection drops
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2048\r\n\r\n".getBytes("UTF-8"));
                socket.getOutputStream().write(new byte[1024]);
                socket.getOutputStream().flush();
                // Waits up to 5 s (500 × 10 ms) for the file, so the drop comes part-way through
                // the download.
                for (int i = 0; i < 500 && !cached.exists(); i++) {
                    Thread.sleep(10);
                }
                // A zero linger makes the close reset the connection instead of ending it in
                // order.
                socket.setSoLinger(true, 0);
            }
        }
        // Waits up to 5 s more for the loader to delete the partial file.
        for (int i = 0; i < 500 && cached.exists(); i++) {
            Thread.sleep(10);
        }
        assertFalse(cached.exists());
    }
}
