/*
 * Drives the lobby screen end to end under Robolectric against a local line server that stands in
 * for the game server. setUp clears the lobby's static state, connects the login channel to the
 * server, fills in a logged-in player at level 3 and feeds LOBBY_DATA through handleLobbyData
 * before any lobby opens. Each test then opens the lobby, presses its buttons or sends it server
 * lines, and checks the lines the lobby sends back, the intents it starts for GameActivity and the
 * dialogs it shows. Timed behaviour is stepped with the main looper's idleFor. Geometry tests fix
 * an 800 by 450 dp mdpi window, so dp equal pixels in assertInsideTheWindowApart.
 */
package com.torranix.rummyking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.LeaderBoard;
import com.torranix.rummyking.common.BuddyEntity;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.dialogs.BuddyFriendsDialog;
import com.torranix.rummyking.leagues.LeaguePlayerData;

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

/**
 * Tests share static fields of LobbyActivity, LoginActivity, GameActivity, CommonMethods and
 * MyApplication, so each test resets the ones it depends on before opening a lobby.
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyActivityTest {

	// Points game, three pool games, a gold table; the two servers; the tile unlock levels.
	static final String LOBBY_DATA = "GID:11,GT:PlayStake,BT:5,JR:1,PL:6$GID:12,GT:101 Pool,BT:10,JR:1,PL:6"
			+ "$GID:13,GT:201 Pool,BT:20,JR:1,PL:2$GID:14,GT:PlayStake,BT:50,JR:1,PL:6,GOLD:1$GID:15,GT:101 Pool,BT:100,JR:1,PL:2"
			+ "*sn:PlayStake,port:7001,ip:stake.example$sn:PlayPool,port:7002,ip:pool.example"
			+ "*GOLD_TABLE_ENABLE_LVL:5*POOL201_ENABLE_LVL:2";

	/**
	 * A fresh server is made for each test in setUp and closed in tearDown; tests read the lines
	 * the lobby sent with lineStartingWith and push replies with send.
	 */
	private LobbyLineServer server;

	@Before
	public void setUp() throws Exception {
		// Clears login state first, so nothing from an earlier test's login carries over into this
		// one.
		LoginActivityTest.resetLogin();
		// no lobby of an earlier test is live
		LobbyActivity.instance = LobbyActivity.lobbyInstance = LobbyActivity.activeInstance = LobbyActivity.lobbyActivity = null;
		// All four context fields are cleared together with the instance fields above, so no view
		// or context of an earlier lobby is reused.
		LobbyActivity.lobbyContext = LobbyActivity.appContext = LobbyActivity.activityContext = LobbyActivity.context = null;
		LobbyActivity.loadingDialog3 = null;
		server = new LobbyLineServer();
		// The login channel's connect is started and its future stored before the server accepts,
		// so the lobby's later sends and the test's replies go over this one connection.
		LoginActivity.connectFuture = LoginActivity.connect();
		server.accept();
		// usercode u1 appears in lines such as LD#u1 and LB#u1 and in the preference file name
		// lobby_widget_lock_prefs u1; username Player1 appears in dShop#Player1; the sid s1 is
		// passed on as the sessionid extra.
		LoginActivity.userDetails.put("usercode", "u1");
		LoginActivity.userDetails.put("sid", "s1");
		LoginActivity.userDetails.put("username", "Player1");
		LoginActivity.autoStartSuspended = false;
		MyApplication.startGameCounter = 0;
		MyApplication.playerLeaguesLevelsData = new LeaguePlayerData();
		// Level 3 sits between the two unlock levels in LOBBY_DATA: at or above 2, so 201 Pool can
		// be unlocked, and below 5, so gold tables stay locked.
		MyApplication.playerLeaguesLevelsData.setCurrentLevel("3");
		// Loads the default lobby data before any lobby opens; tests that need extra keys call
		// handleLobbyData again with a suffix appended.
		LobbyActivity.handleLobbyData(LOBBY_DATA);
	}

	@After
	public void tearDown() throws Exception {
		LoginActivityTest.resetLogin();
		server.close();
	}

	/**
	 * setup takes the activity through create, start and resume, so its views exist and its
	 * resume-time work has run when the test gets it.
	 */
	private static LobbyActivity openLobby() {
		return Robolectric.buildActivity(LobbyActivity.class).setup().get();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so a second call yields the next
	 * start, or null if there is none; the class assertion fails with a null pointer when nothing
	 * was started.
	 */
	private static Intent startedGame(LobbyActivity lobby) {
		Intent intent = shadowOf(lobby).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void everyGameButtonOpensItsTableOnTheServerOfItsType() throws Exception {
		LobbyActivity lobby = openLobby();
		// Opening the lobby sends LD# with the usercode.
		assertEquals("LD#u1", server.lineStartingWith("LD#"));

		LinearLayout gameTypes = (LinearLayout) lobby.findViewById(R.id.lobby_game_types);
		// Only four game buttons exist for five games: the gold entry GID 14 gets none. Child 0 is
		// GID 11, child 1 is GID 12, child 2 is GID 13 and child 3 is GID 15.
		assertEquals(4, gameTypes.getChildCount());
		Button pool101 = (Button) gameTypes.getChildAt(3);
		assertEquals("101 Pool\nbet 100 · 2 players", pool101.getText().toString());
		pool101.performClick();

		// The 101 Pool game of GID 15 is sent to the server entry named PlayPool, so the intent
		// carries that server's address and port 7002 as well as the game's bet and player count.
		Intent game = startedGame(lobby);
		assertEquals("s1", game.getStringExtra("sessionid"));
		assertEquals("15", game.getStringExtra("gameid"));
		assertEquals("100", game.getStringExtra("betamt"));
		assertEquals("101 Pool", game.getStringExtra("bettype"));
		assertEquals("poolgame", game.getStringExtra("gametype"));
		assertEquals("2", game.getStringExtra("maxplayers"));
		assertEquals("PlayPool", game.getStringExtra("server"));
		assertEquals("pool.example", game.getStringExtra("Ip"));
		assertEquals("7002", game.getStringExtra("port"));
	}

	@Test
	public void tilesStayLockedBelowTheirLevelAndUnlockOnceFromIt() throws Exception {
		// Nothing in the lock preferences is set here, so every tile starts locked.
		LobbyActivity lobby = openLobby();

		// gold tables open at level 5: the player (level 3) cannot unlock them
		View goldLock = lobby.findViewById(R.id.lobby_gold_table_lock);
		assertEquals(View.VISIBLE, goldLock.getVisibility());
		assertEquals("Unlocks at level 5", ((TextView) goldLock.findViewById(R.id.lock_label)).getText().toString());
		assertFalse(goldLock.hasOnClickListeners());
		assertFalse(LobbyActivity.goldTableButton.isEnabled());

		// a locked game is not opened by its list button, nor My Table by the friends hub's invite
		((LinearLayout) lobby.findViewById(R.id.lobby_game_types)).getChildAt(2).performClick();
		// A locked game starts nothing and only posts the unlock message in the status view.
		assertNull(shadowOf(lobby).getNextStartedActivity());
		assertEquals("Unlock 201 Pool to play", ((TextView) LobbyActivity.statusMessage.findViewById(R.id.textMessageView)).getText().toString());
		// The friends hub's invite also respects the My Table lock, since is_my_table_unlock is
		// not set; its notice comes up as a dialog.
		lobby.inviteSelectedFriends("BuddyList");
		assertEquals("Unlock My Table to play", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textMessageView)).getText().toString());

		// Pool 201 opens at level 2: tapping the lock unlocks the tile and then opens its table
		View poolLock = lobby.findViewById(R.id.lobby_pool201_lock);
		assertEquals("Unlock 201 Pool to play", ((TextView) poolLock.findViewById(R.id.lock_label)).getText().toString());
		// The player's level 3 meets 201 Pool's level 2, so the tap unlocks it. The indicator
		// shows at once, while the lock disappears and the table opens only after about 1600 ms of
		// main looper time.
		poolLock.performClick();
		assertEquals(View.VISIBLE, LobbyActivity.pool201Indicator.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

		assertEquals(View.GONE, poolLock.getVisibility());
		// The unlock is stored under is_pool201_unlock in a preference file named after the
		// usercode, so it lasts across lobby openings for that player.
		assertTrue(lobby.getSharedPreferences("lobby_widget_lock_prefs" + "u1", Context.MODE_PRIVATE)
				.getBoolean("is_pool201_unlock", false));
		assertEquals("13", startedGame(lobby).getStringExtra("gameid"));
	}

	@Test
	public void idleLobbyOffersAGameAndStartsItWhenTheCountdownEnds() throws Exception {
		// The REGISTER_TO_TABLE suffix turns on the idle start that the tests below depend on.
		LobbyActivity.handleLobbyData(LOBBY_DATA + "*REGISTER_TO_TABLE:true:1:2");
		LobbyActivity lobby = openLobby();

		// About 1100 ms of idle time brings up the start dialog; about 2100 ms more lets its
		// countdown finish, and the first game of the list, GID 11, is started with
		// isAutoGameStart set to true.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(lobby.gameStartDialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

		Intent game = startedGame(lobby);
		assertEquals("11", game.getStringExtra("gameid"));
		assertEquals("true", game.getStringExtra("isAutoGameStart"));
	}

	@Test
	public void openSlotsAndSaleOfferHoldOffTheIdleStart() throws Exception {
		// Slots are unlocked beforehand so that the slots button opens its dialog instead of the
		// unlock.
		RuntimeEnvironment.getApplication().getSharedPreferences("lobby_widget_lock_prefs" + "u1", Context.MODE_PRIVATE).edit()
				.putBoolean("is_slots_unlock", true).commit();
		LobbyActivity.handleLobbyData(LOBBY_DATA + "*REGISTER_TO_TABLE:true:1:2");
		CommonMethods.slotGameDialog = null;
		LobbyActivity lobby = openLobby();

		LobbyActivity.slotsButton.performClick();
		// The 1100 ms that would bring up the start dialog in an idle lobby pass while the slots
		// dialog is open, and again while the sale offer is open; gameStartDialog stays null
		// through both.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		CommonMethods.dismissSlotDialog();
		// The sale offer's data string is passed as it stands.
		SaleOfferPopup.getInstance(lobby).show(lobby, LobbyActivity.rootLayout, "Player1~sale_starter~25000~50~$0.99~$1.99~50~", "", "lobby");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertNull(lobby.gameStartDialog);

		// once the offer closes, the idle countdown runs again
		ShopManager.offerDialog.dismiss();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(lobby.gameStartDialog.isShowing());
	}

	@Test
	public void myTablesChooserAndItsConfirmationHoldOffTheIdleStart() throws Exception {
		// 500 chips covers the 100 bet of the game the chooser's button opens, so the press goes
		// on to its confirmation instead of the balance message.
		RuntimeEnvironment.getApplication().getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit().putString("playchips", "500").commit();
		LobbyActivity.handleLobbyData(LOBBY_DATA + "*REGISTER_TO_TABLE:true:1:2");
		LobbyActivity lobby = openLobby();

		// Calling mytablefunction directly opens the chooser without the My Table tile's lock
		// check.
		lobby.mytablefunction(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		ViewGroup games = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) games.getChildAt(0)).getChildAt(4).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertNull(lobby.gameStartDialog);

		// once the choice is given up, the idle countdown runs again
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(lobby.gameStartDialog.isShowing());
	}

	@Test
	public void playerAtATableSuspendsTheAutoStart() throws Exception {
		LobbyActivity.handleLobbyData(LOBBY_DATA + "*REGISTER_TO_TABLE:true:1:2");
		LobbyActivity lobby = openLobby();

		// 3500 ms is more than the 1100 + 2100 that the idle start needs, so neither the dialog
		// nor a table would be missed.
		LobbyActivity.setStatus("inactive");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));

		assertNull(lobby.gameStartDialog);
		assertNull(shadowOf(lobby).getNextStartedActivity());
	}

	@Test
	public void lobbyBroughtToTheFrontOverAnOpenTableStartsNoIdleCountdown() throws Exception {
		LobbyActivity.handleLobbyData(LOBBY_DATA + "*REGISTER_TO_TABLE:true:1:2");
		// The controller is kept so that the lobby can be paused and resumed later.
		ActivityController<LobbyActivity> lobby = Robolectric.buildActivity(LobbyActivity.class).setup();
		((LinearLayout) lobby.get().findViewById(R.id.lobby_game_types)).getChildAt(0).performClick();
		TableChannel channel = new TableChannel();
		// Only create is run on the table, so it stays open behind the lobby for the rest of the
		// test.
		ActivityController<GameActivity> table = Robolectric.buildActivity(GameActivity.class, startedGame(lobby.get())).create();

		// a shared link without a table brings the lobby to the front, the table open behind it
		lobby.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));

		assertNull(lobby.get().gameStartDialog);
		// The table, its channel and the static channelFuture are cleared, so later tests do not
		// find a table already open.
		table.destroy();
		channel.close();
		GameActivity.channelFuture = null;
	}

	@Test
	public void returnFromATableRefreshesTheBalance() throws Exception {
		ActivityController<LobbyActivity> controller = Robolectric.buildActivity(LobbyActivity.class).setup();
		LobbyActivity lobby = controller.get();
		// The balance is changed in preferences after the lobby has shown it, so only a refresh
		// can bring 750 to the view.
		lobby.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit().putString("playchips", "750").commit();

		// A new intent with the removegame extra, between pause and resume, is how a return from a
		// table reaches the lobby.
		controller.pause().newIntent(new Intent(lobby, LobbyActivity.class).putExtra("removegame", "removegame")).resume();

		assertEquals("750", ((TextView) lobby.findViewById(R.id.lobby_chips)).getText().toString());
	}

	@Test
	public void profileButtonOpensTheProfile() {
		LobbyActivity lobby = openLobby();
		lobby.findViewById(R.id.lobby_profile_image).performClick();
		assertEquals(UserProfile.class.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shopButtonAsksForTheShop() throws Exception {
		LobbyActivity lobby = openLobby();
		lobby.findViewById(R.id.lobby_shop_button).performClick();
		// The shop request carries the username, not the usercode, and records lobby as its
		// source.
		assertEquals("dShop#Player1", server.lineStartingWith("dShop#"));
		assertEquals("lobby", LobbyActivity.shopSource);
	}

	@Test
	public void leaderboardButtonAsksForTheLeaderboard() throws Exception {
		LobbyActivity lobby = openLobby();
		lobby.findViewById(R.id.lobby_leaderboard_button).performClick();
		// The leaderboard request carries the usercode.
		assertEquals("LB#u1", server.lineStartingWith("LB#"));
	}

	@Test
	public void friendsButtonOpensTheFriendsHub() {
		LobbyActivity lobby = openLobby();
		lobby.findViewById(R.id.lobby_friends_button).performClick();
		assertTrue(AppDataContainer.getInstance().getBuddyFriendsDialog().isShowing());
	}

	/** At the window's size the hub's tabs, search, grids, invite footer and Close lie inside it. */
	@Test
	@Config(qualifiers = "w800dp-h450dp-land-mdpi")
	public void friendsHubHoldsItsControlsInsideTheWindow() {
		LobbyActivity lobby = openLobby();
		lobby.findViewById(R.id.lobby_friends_button).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		BuddyFriendsDialog hub = AppDataContainer.getInstance().getBuddyFriendsDialog();
		ArrayList<BuddyEntity> one = new ArrayList<BuddyEntity>();
		one.add(new BuddyEntity());
		// One online friend and no offline ones give the hub's grids something to lay out.
		hub.refreshEmptyState(lobby, one, new ArrayList<BuddyEntity>());
		// The invite footer is forced visible, so its buttons take part in the layout check.
		hub.findViewById(R.id.btn_friend_invite).setVisibility(View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int[] ids = { R.id.buddyDialogCloseButton, R.id.linTabFriends, R.id.linTabRequest, R.id.linTabLeaderboard,
				R.id.buddySearchBox, R.id.txt_online, R.id.onlineGridView, R.id.txt_offline, R.id.offlineGridView,
				R.id.btn_friend_invite, R.id.whatsAppBtn, R.id.inviteMore };
		// All twelve controls must lie in the 800 by 450 window without overlapping one another.
		assertInsideTheWindowApart(lobby, hub.getWindow().getDecorView(), ids);
	}

	/** A pending friend request's count sits on the Friends button: the avatar, the name and Shop stay apart. */
	@Test
	@Config(qualifiers = "w800dp-h450dp-land-mdpi")
	public void friendRequestBadgeLeavesTheProfileAndTheShopApart() throws Exception {
		LobbyActivity lobby = openLobby();
		// A request count of 1 from the server shows the badge; the test waits for it to be shown
		// before idling and checking the layout.
		server.send("BuddyReqCount#1");
		LobbyLineServer.runUntil(() -> lobby.findViewById(R.id.lobby_friend_requests).isShown());
		shadowOf(Looper.getMainLooper()).idle();

		assertInsideTheWindowApart(lobby, lobby.getWindow().getDecorView(), new int[] { R.id.lobby_profile_image,
				R.id.lobby_player_name, R.id.lobby_shop_button, R.id.lobby_leaderboard_button, R.id.lobby_friend_requests });
	}

	@Test
	public void acceptedFriendRequestShowsTheFriendAndThePlayer() throws Exception {
		LoginActivityTest.storeGuestLogin("u1", "g1", "Player1", "s1");
		// The accept dialog is cleared first, so the wait below ends only on a dialog made for
		// this test's request.
		AppDataContainer.getInstance().setBuddyRequestAcceptDialog(null);
		openLobby();

		// The accepted request names Friend2 with usercode u2; the dialog shows that name on one
		// side and the player's own name on the other.
		server.send("BuddyReq#name:Friend2,ucode:u2,status:accepted,picid:1,account:g");
		LobbyLineServer.runUntil(() -> AppDataContainer.getInstance().getBuddyRequestAcceptDialog() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		Dialog accepted = AppDataContainer.getInstance().getBuddyRequestAcceptDialog();
		assertEquals("Friend2", ((TextView) accepted.findViewById(R.id.tvLeftName)).getText().toString());
		assertEquals("Player1", ((TextView) accepted.findViewById(R.id.tvUserName)).getText().toString());
	}

	@Test
	@Config(qualifiers = "w800dp-h450dp-land-mdpi")
	public void unlockedSlotsTileOpensTheSlots() {
		Context context = RuntimeEnvironment.getApplication();
		// Unlocking slots in advance makes the tile's lock GONE and the tile button opens the
		// slots dialog directly.
		context.getSharedPreferences("lobby_widget_lock_prefs" + "u1", Context.MODE_PRIVATE).edit()
				.putBoolean("is_slots_unlock", true).commit();
		LobbyActivity lobby = openLobby();
		assertEquals(View.GONE, lobby.findViewById(R.id.lobby_slots_lock).getVisibility());

		LobbyActivity.slotsButton.performClick();
		assertTrue(CommonMethods.slotGameDialog.isShowing());
		// a pay table row shows its cards, multiplier and rank on one line, inside the list
		shadowOf(Looper.getMainLooper()).idle();
		// The pay table is the sixth child of the column that holds the Spin button.
		ListView payTable = (ListView) ((ViewGroup) button(CommonMethods.slotGameDialog, "Spin").getParent()).getChildAt(5);
		View row = payTable.getChildAt(0);
		View rank = row.findViewById(R.id.view_prize_rank);
		assertEquals("Straight Flush", ((TextView) rank).getText().toString());
		// Equal tops for the multiplier and the rank put them on one line; the rank's bottom,
		// offset by the row's top, must stay within the list's height.
		assertEquals(row.findViewById(R.id.multiplier_text).getTop(), rank.getTop());
		assertTrue(rank.isShown() && row.getTop() + rank.getBottom() <= payTable.getHeight());
	}

	@Test
	@Config(qualifiers = "w800dp-h450dp-land-mdpi")
	public void aDragInTheSlotsPayTableBringsItsLastRows() {
		RuntimeEnvironment.getApplication().getSharedPreferences("lobby_widget_lock_prefs" + "u1", Context.MODE_PRIVATE).edit()
				.putBoolean("is_slots_unlock", true).commit();
		openLobby();
		LobbyActivity.slotsButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView payTable = (ListView) ((ViewGroup) button(CommonMethods.slotGameDialog, "Spin").getParent()).getChildAt(5);
		View window = CommonMethods.slotGameDialog.getWindow().getDecorView();
		int[] at = new int[2];
		payTable.getLocationInWindow(at);

		// drags up inside the list's top half
		for (int drag = 0; drag < 8; drag++) {
			long time = android.os.SystemClock.uptimeMillis();
			for (int step = 0; step <= 10; step++) {
				int action = step == 0 ? android.view.MotionEvent.ACTION_DOWN : step == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
				// Events are sent to the dialog's decor view, so they reach the list through
				// normal dispatch at the list's window position.
				window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + step * 20, action, at[0] + 50, at[1] + 60 - step * 5, 0));
			}
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(6, payTable.getLastVisiblePosition());
	}

	@Test
	public void slotsTileBelowTheLobbysMinimumOffersAVideo() {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("lobby_widget_lock_prefs" + "u1", Context.MODE_PRIVATE).edit()
				.putBoolean("is_slots_unlock", true).commit();
		// 50 chips is below the MinSlot minimum of 100 added below, so the slots dialog is not
		// made and a video offer is shown instead.
		context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit().putString("playchips", "50").commit();
		LobbyActivity.handleLobbyData(LOBBY_DATA + "*MinSlot@100");
		// Both dialog fields are nulled first, so the null checks below prove that neither dialog
		// was opened by this press.
		CommonMethods.slotGameDialog = null;
		CommonMethods.freeBonusChipsDialog = null;
		LobbyActivity lobby = openLobby();

		LobbyActivity.slotsButton.performClick();

		assertNull(CommonMethods.slotGameDialog);
		// The video offer is the last dialog shown.
		java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
		assertTrue(button(shown.get(shown.size() - 1), "Watch video").isShown());
		// no verification offer: no table's MNV# has named its chips yet
		assertNull(CommonMethods.freeBonusChipsDialog);
	}

	@Test
	public void lobbyDataGivesTheTableItsTurnAndResultTimes() {
		// The userSeedData entry sets TTimer to 30 and RTimer to 5, and the table getters read
		// these back with no table open.
		LobbyActivity.handleLobbyData(LOBBY_DATA + "*userSeedData@TTimer:30,STimer:30,RTimer:5");
		// The static appContext is set before the getters run, since no GameActivity has been
		// created.
		GameActivity.appContext = RuntimeEnvironment.getApplication();

		assertEquals(30, GameActivity.getTableTimer());
		assertEquals(5, GameActivity.getRTimer(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void linkTableOpensByThePrivateTableJoinOnceTheLobbyDataIsIn() throws Exception {
		// A pending invite link names table PT9 and game 13 before the lobby opens.
		LoginActivity.inviteTableId = "PT9";
		LoginActivity.inviteGameId = "13";
		LobbyActivity lobby = openLobby();
		server.lineStartingWith("LD#");
		server.send("LDA#" + LOBBY_DATA);
		// peekNextStartedActivity leaves the intent in place, so startedGame can still take it
		// after the wait.
		LobbyLineServer.runUntil(() -> shadowOf(lobby).peekNextStartedActivity() != null);

		Intent game = startedGame(lobby);
		assertEquals("true", game.getStringExtra("BuddyPtTable"));
		assertEquals("PT9", game.getStringExtra("lacktableid"));
		// as the game the link names, not the lobby data's first
		assertEquals("13", game.getStringExtra("gamedefid"));
		assertEquals("201 Pool", game.getStringExtra("bettype"));
		assertEquals("20", game.getStringExtra("betamt"));
		// the link is used up: the lobby does not open it again
		assertEquals("", LoginActivity.inviteTableId);
	}

	@Test
	public void aLinksTableIsOpenedOnceTheTableAlreadyOpenIsLeft() throws Exception {
		LobbyActivity lobby = openLobby();
		((LinearLayout) lobby.findViewById(R.id.lobby_game_types)).getChildAt(0).performClick();
		TableChannel channel = new TableChannel();
		ActivityController<GameActivity> table = Robolectric.buildActivity(GameActivity.class, startedGame(lobby)).create();
		// The player id set here is the one expected in the close#G1 line on the table's channel.
		GameActivity.playerId = "G1";

		LoginActivity.inviteTableId = "PT9";
		// Opening the link while a table is open sends close for that player, finishes the table
		// and only then starts the linked table PT9.
		LobbyActivity.openLinkTable();

		assertTrue(channel.sent.contains("close#G1"));
		assertTrue(table.get().isFinishing());
		assertEquals("PT9", startedGame(lobby).getStringExtra("lacktableid"));
		table.destroy();
		channel.close();
		GameActivity.channelFuture = null;
	}

	@Test
	public void aGameButtonLeavesTheTableAlreadyOpenBeforeItsTableOpens() throws Exception {
		LobbyActivity lobby = openLobby();
		LinearLayout gameTypes = (LinearLayout) lobby.findViewById(R.id.lobby_game_types);
		gameTypes.getChildAt(0).performClick();
		TableChannel channel = new TableChannel();
		ActivityController<GameActivity> table = Robolectric.buildActivity(GameActivity.class, startedGame(lobby)).create();
		GameActivity.playerId = "G1";

		// A second game button behaves the same way: it closes the open table, finishes it and
		// clears channelFuture before GID 12's table is started.
		gameTypes.getChildAt(1).performClick();

		assertTrue(channel.sent.contains("close#G1"));
		assertTrue(table.get().isFinishing());
		assertNull(GameActivity.channelFuture);
		assertEquals("12", startedGame(lobby).getStringExtra("gameid"));
		table.destroy();
		channel.close();
	}

	@Test
	public void guestFacebookLoginStartsOverAsASocialLogin() {
		// A stored guest login makes the social login button offer a conversion.
		LoginActivityTest.storeGuestLogin("u1", "g1", "Player1", "s1");
		LobbyActivity lobby = openLobby();

		lobby.findViewById(R.id.lobby_fb_button).performClick();
		// Confirming restarts the app at SplashActivity with convertUserToSocial set to yes and
		// finishes the lobby.
		LobbyActivity.fbLoginDialog.findViewById(R.id.RetryButton).performClick();

		Intent start = shadowOf(lobby).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
		assertEquals("yes", start.getStringExtra("convertUserToSocial"));
		assertTrue(lobby.isFinishing());
	}

	@Test
	@Config(qualifiers = "w800dp-h450dp-land-mdpi")
	public void leaderboardRewardsShowThePrizeTable() throws Exception {
		// activePopup is cleared first, so the wait for the rewards popup ends only on one shown
		// in this test.
		LobbyActivity.activePopup = null;
		LobbyActivity lobby = openLobby();
		lobby.findViewById(R.id.lobby_leaderboard_button).performClick();
		server.lineStartingWith("LB#");
		server.send("LBA#DLB@1:Ravi:u3:0:10:g:Bronze:1-0:Player1:u1:0:0:g:Bronze:1%14 Dec 2026*20:22:31*1000~10");
		LobbyLineServer.runUntil(() -> LeaderBoard.getLeaderBoardDialog() != null && LeaderBoard.getLeaderBoardDialog().isShowing());

		// Switching to the global board and then opening Rewards sends VGR# with the usercode.
		LeaderBoard.getLeaderBoardDialog().findViewById(R.id.global_btn).performClick();
		LeaderBoard.getLeaderBoardDialog().findViewById(R.id.rl_rewards).performClick();
		assertEquals("VGR#u1", server.lineStartingWith("VGR#"));
		// The reply holds two prize entries, rank 1 with 1000 and ranks 2 to 5 with 500, so the
		// list has two rows and the second shows 500.
		server.send("VGR#1~1000:0,2-5~500:0");
		LobbyLineServer.runUntil(() -> LobbyActivity.activePopup != null && LobbyActivity.activePopup.isShowing());

		ListView prizes = (ListView) ((ViewGroup) LobbyActivity.activePopup.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, prizes.getAdapter().getCount());
		// the rows fit the window together
		shadowOf(Looper.getMainLooper()).idle();
		// Both rows must be on screen at once, with the second row's bottom within the list's
		// height.
		assertTrue(prizes.getChildCount() == 2 && prizes.getChildAt(1).getBottom() <= prizes.getHeight());
		View rangeRow = prizes.getAdapter().getView(1, null, prizes);
		assertEquals("500", ((TextView) rangeRow.findViewById(R.id.coins_val)).getText().toString());
	}

	/** At the window's size the leaderboard's tabs, Close, timer, prize, Rewards, several rows and the own row lie inside it. */
	@Test
	@Config(qualifiers = "w800dp-h450dp-land-mdpi")
	public void leaderboardHoldsItsControlsAndSeveralRowsInsideTheWindow() throws Exception {
		// the board opens on the global rows, as a new window (not an earlier test's board, which a line would refill)
		AppDataContainer.setAmateurStatus("");
		// An earlier test's board is dismissed, so the line sent below builds a new board instead
		// of refilling the old one.
		if (LeaderBoard.getLeaderBoardDialog() != null) {
			LeaderBoard.getLeaderBoardDialog().dismiss();
		}
		LobbyActivity lobby = openLobby();
		lobby.findViewById(R.id.lobby_leaderboard_button).performClick();
		server.lineStartingWith("LB#");
		// Seven ranked rows plus the player's own row; the wait ends once at least five rows are
		// laid out in the daily list.
		server.send("LBA#DLB@1:A:u3:0:90:g:Bronze:1,2:B:u4:0:80:g:Bronze:1,3:C:u5:0:70:g:Bronze:1,4:D:u6:0:60:g:Bronze:1,"
				+ "5:E:u7:0:50:g:Bronze:1,6:F:u8:0:40:g:Bronze:1,7:G:u9:0:30:g:Bronze:1-0:Player1:u1:0:0:g:Bronze:1%14 Dec 2026*20:22:31*1000~10");
		LobbyLineServer.runUntil(() -> LeaderBoard.getLeaderBoardDialog() != null && ((ListView) LeaderBoard.getLeaderBoardDialog()
				.findViewById(R.id.leaderboard_daily_lv)).getChildCount() >= 5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Dialog board = LeaderBoard.getLeaderBoardDialog();

		assertTrue(((ListView) board.findViewById(R.id.leaderboard_daily_lv)).getChildCount() >= 5);
		int[] ids = { R.id.amateur_btn, R.id.global_btn, R.id.friends_btn, R.id.bt_leaderboard_daily, R.id.bt_leaderboard_weekly,
				R.id.dialog_close_image, R.id.bt_leaderboard_live, R.id.bt_leaderboard_results, R.id.iv_toggle, R.id.calender_icon,
				R.id.rl_daily_leaderboard_details, R.id.tv_rewards_amount, R.id.rl_rewards, R.id.leaderboard_daily_lv,
				R.id.lv_daily_bottom_layout };
		// Fifteen controls, including the list and its own-row footer, must sit inside the window
		// without overlapping.
		assertInsideTheWindowApart(lobby, board.getWindow().getDecorView(), ids);
	}

	@Test
	public void slotsOpenOnTheirUnlockAndAgainFromTheTile() {
		LobbyActivity lobby = openLobby();
		// No slots unlock is stored, so the lock's tap unlocks first and, after about 1600 ms,
		// opens the slots dialog; afterwards the tile opens it directly.
		lobby.findViewById(R.id.lobby_slots_lock).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertTrue(CommonMethods.slotGameDialog.isShowing());
		CommonMethods.dismissSlotDialog();

		LobbyActivity.slotsButton.performClick();
		assertTrue(CommonMethods.slotGameDialog.isShowing());
	}

	@Test
	public void theWaitDialogClosesOnceTheTableHasStarted() {
		LobbyActivity lobby = openLobby();
		((LinearLayout) lobby.findViewById(R.id.lobby_game_types)).getChildAt(0).performClick();
		// The wait dialog is shown as soon as a game button is pressed.
		Dialog wait = LobbyActivity.loadingDialog3;
		assertTrue(wait.isShowing());

		// the table's channel is up: the table screen's connect finds it
		GameActivity.channelFuture = LoginActivity.connectFuture;
		ActivityController<GameActivity> table = Robolectric.buildActivity(GameActivity.class, startedGame(lobby)).create();
		assertFalse(wait.isShowing());
		table.destroy();
		// channelFuture is cleared, so later tests do not see a table channel.
		GameActivity.channelFuture = null;
	}

	@Test
	public void myTableCreatesAPrivateTableOfTheChosenGame() {
		Context context = RuntimeEnvironment.getApplication();
		// My Table is unlocked and 500 chips are set, so the tile opens the chooser and the press
		// goes on to the confirmation.
		context.getSharedPreferences("lobby_widget_lock_prefs" + "u1", Context.MODE_PRIVATE).edit()
				.putBoolean("is_my_table_unlock", true).commit();
		context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit().putString("playchips", "500").commit();
		LobbyActivity lobby = openLobby();

		LobbyActivity.myTableButton.performClick();
		ViewGroup games = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) games.getChildAt(0)).getChildAt(4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// RetryButton is the confirmation's accept; pressing it starts GID 15 as a private pool
		// table.
		ShadowDialog.getLatestDialog().findViewById(R.id.RetryButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent game = startedGame(lobby);
		assertEquals("Yes", game.getStringExtra("isPrivateTable"));
		assertEquals("15", game.getStringExtra("gameid"));
		assertEquals("poolgame", game.getStringExtra("gametype"));
	}

	@Test
	public void myTableNeedsChipsForTheGamesBet() {
		Context context = RuntimeEnvironment.getApplication();
		// 40 chips is below GID 15's bet of 100, so the press shows the balance message and starts
		// no table.
		context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit().putString("playchips", "40").commit();
		LobbyActivity lobby = openLobby();

		lobby.mytablefunction(null);
		ViewGroup games = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) games.getChildAt(0)).getChildAt(4).performClick();

		assertEquals(context.getString(R.string.balancenotenoughtoCreateTableMsg),
				((TextView) LobbyActivity.statusMessage.findViewById(R.id.textMessageView)).getText().toString());
		assertNull(shadowOf(lobby).getNextStartedActivity());
	}

	/**
	 * Looks through the first child of the dialog's content, going one level deeper when that
	 * child is a ScrollView. It returns the first direct Button child whose text equals the label,
	 * or null when none matches; buttons nested further down are not found.
	 */
	private static Button button(Dialog dialog, String label) {
		ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup column = (ViewGroup) (content instanceof android.widget.ScrollView ? content.getChildAt(0) : content);
		for (int i = 0; i < column.getChildCount(); i++) {
			View child = column.getChildAt(i);
			if (child instanceof Button && label.equals(((Button) child).getText().toString())) {
				return (Button) child;
			}
		}
		return null;
	}

	@Test
	public void slotsSpinGoesToTheLobbysBalanceAndTheServer() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("lobby_widget_lock_prefs" + "u1", Context.MODE_PRIVATE).edit()
				.putBoolean("is_slots_unlock", true).commit();
		// 1000 chips and the slots unlock are set before the lobby opens, so the Spin press can
		// bet.
		context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit().putString("playchips", "1000").commit();
		LobbyActivity lobby = openLobby();
		LobbyActivity.slotsButton.performClick();

		button(CommonMethods.slotGameDialog, "Spin").performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

		// The Slots# line's fields after the prefix are read as the bet and the win. The bet must
		// be 10, and the balance must become 1000 − 10 + win both in preferences and in the
		// lobby's chip view; a win of 0 gives 990.
		String[] spin = server.lineStartingWith("Slots#").substring(6).split(":");
		assertEquals("10", spin[0]);
		String balance = "" + (1000 - 10 + Integer.parseInt(spin[1]));
		assertEquals(balance, context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getString("playchips", ""));
		assertEquals(balance, ((TextView) lobby.findViewById(R.id.lobby_chips)).getText().toString());
	}

	@Test
	public void watchedVideosCreditShowsInTheLobbysBalance() throws Exception {
		LobbyActivity lobby = openLobby();
		lobby.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit().putString("playchips", "1000").commit();

		// The acknowledgement adds 500 chips to the 1000 set above, so the wait ends when the view
		// shows 1500, and the watch count becomes 1.
		server.send("WatchVidAck#success@chips@500@1");
		TextView chips = (TextView) lobby.findViewById(R.id.lobby_chips);
		LobbyLineServer.runUntil(() -> "1500".equals(chips.getText().toString()));

		assertEquals("1500", chips.getText().toString());
		assertEquals("1", MyApplication.watchVideo.getVideoChipsWatchCnt());

		// a second video is asked for: the networks are tried again (none is on here: the no-video notice)
		MyApplication.videoAdsPriorityList = new ArrayList<String>();
		CommonMethods.displayVideoAdsPopup(lobby, "lobby", "", "", "chip");
		button(ShadowDialog.getLatestDialog(), "Watch video").performClick();
		assertTrue(button(ShadowDialog.getLatestDialog(), "OK").isShown());
	}

	@Test
	public void settingsMusicRowTurnsTheMusicOff() throws Exception {
		LobbyActivity lobby = openLobby();
		// The media info provider gives every source a duration of 100000 ms, so the player can
		// prepare and start.
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100000, 0));
		// mediaPlayer is a private static field, read through reflection to check whether the
		// music is playing.
		java.lang.reflect.Field music = MyApplication.class.getDeclaredField("mediaPlayer");
		music.setAccessible(true);
		MyApplication.playBackgroundSound(lobby, R.raw.elvvy_25k);
		assertTrue(((android.media.MediaPlayer) music.get(null)).isPlaying());
		lobby.findViewById(R.id.lobby_settings_button).performClick();
		Dialog settings = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		ViewGroup rows = (ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(lobby.getString(R.string.music), ((TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).getText().toString());

		// Tapping the music row stores isPlayMusic as false and stops the player; a later
		// playBackgroundSound call then does not start it.
		rows.getChildAt(0).performClick();

		assertFalse(lobby.getSharedPreferences("game_settings", Context.MODE_PRIVATE).getBoolean("isPlayMusic", true));
		assertFalse(((android.media.MediaPlayer) music.get(null)).isPlaying());
		MyApplication.playBackgroundSound(lobby, R.raw.post_match_music);
		assertFalse(((android.media.MediaPlayer) music.get(null)).isPlaying());
	}

	/** Each view is shown, inside the 800x450 window and apart from the others. */
	private static void assertInsideTheWindowApart(LobbyActivity lobby, View root, int[] ids) {
		// Boxes already checked are kept so that each new box is tested against all of them, which
		// covers every pair of views.
		java.util.List<android.graphics.Rect> seen = new java.util.ArrayList<android.graphics.Rect>();
		for (int id : ids) {
			View view = root.findViewById(id);
			int[] at = new int[2];
			// Screen positions are used because the views belong to dialog windows as well as the
			// activity's window.
			view.getLocationOnScreen(at);
			android.graphics.Rect box = new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
			String name = lobby.getResources().getResourceEntryName(id);
			// A view passes only if it is shown, its box has a nonzero area and the box lies
			// within 0 to 800 across and 0 to 450 down.
			assertTrue(name + " " + box, view.isShown() && !box.isEmpty() && new android.graphics.Rect(0, 0, 800, 450).contains(box));
			for (android.graphics.Rect other : seen) {
				// Rect.intersects counts only a shared area, so boxes that merely touch along an
				// edge do not fail.
				assertFalse(name + " overlaps " + other, android.graphics.Rect.intersects(box, other));
			}
			seen.add(box);
		}
	}
}
