/*
 * Robolectric tests that push raw server lines, one at a time, through
 * ServerMessageHandler.messageReceived. They check the static state of GameActivity,
 * LobbyActivity, LoginActivity, AppDataContainer and MyApplication, the dialogs and popups shown,
 * and the shared preferences each line writes. setUp resets the static table fields and supplies
 * an unconnected local channel. openTable and openLobby build real activities and prime them with
 * the join, seat, login and lobby-data lines that later assertions rely on. Because so much state
 * is static, each test sets the statics it reads before feeding lines, and tearDown destroys
 * whatever activities and channels the test created.
 */
package client.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;

import com.torranix.rummyking.GameActivity;
import com.torranix.rummyking.LobbyActivity;
import com.torranix.rummyking.LoginActivity;
import com.torranix.rummyking.R;
import com.torranix.rummyking.SplashActivity;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.dialogs.BuddyPrivateDialog;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.DefaultExceptionEvent;
import org.jboss.netty.channel.UpstreamMessageEvent;
import org.jboss.netty.channel.local.DefaultLocalClientChannelFactory;
import org.jboss.netty.channel.local.DefaultLocalServerChannelFactory;
import org.jboss.netty.channel.local.LocalAddress;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

// The program's own Application: the lobby routes write through MyApplication's context.
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ServerMessageHandlerTest {

	/**
	 * The channel stamped on every event; openTable replaces it with the connected client channel,
	 * and tearDown closes it.
	 */
	private Channel channel;
	/**
	 * The local server the table's client connects to; only openTable sets it, which is why
	 * tearDown closes it only when a table was opened.
	 */
	private Channel server;
	private ActivityController<GameActivity> table;
	private ActivityController<LobbyActivity> lobby;

	@Before
	public void setUp() {
		// An unconnected local channel gives tests that never open a table a channel for their
		// events and for the id and close checks.
		channel = new DefaultLocalClientChannelFactory().newChannel(Channels.pipeline());
		// GameActivity keeps these as statics shared by every test, so each test starts from the
		// same local name and an empty player list.
		GameActivity.appContext = RuntimeEnvironment.getApplication();
		GameActivity.localPlayerName = "Guest1";
		GameActivity.players = new ArrayList<GameObject>();
	}

	@After
	public void tearDown() {
		if (table != null) {
			// The table is finished before its lifecycle is wound down, then its server is closed
			// and waited on, so no server from this test stays bound.
			table.get().finish();
			table.pause().stop().destroy();
			server.close().awaitUninterruptibly();
		}
		if (lobby != null) {
			lobby.pause().stop().destroy();
		}
		// Closes whichever channel the test ended with: the one from setUp or the table's client
		// channel.
		channel.close();
	}

	/** The table screen as the lobby opens it, joined on a local channel, Guest1 on seat 1 and BotAnna on seat 4. */
	private GameActivity openTable() throws Exception {
		// LocalAddress.EPHEMERAL picks a fresh in-process address, so each table gets its own
		// server and no real port is used.
		server = new ServerBootstrap(new DefaultLocalServerChannelFactory()).bind(new LocalAddress(LocalAddress.EPHEMERAL));
		ChannelFuture joined = new ClientBootstrap(new DefaultLocalClientChannelFactory())
				.connect(server.getLocalAddress()).awaitUninterruptibly();
		// The client channel becomes the test's channel, so later receive calls stamp their events
		// with the same channel the table holds.
		channel = joined.getChannel();
		// The table's channel is already open, so the table does not connect by itself.
		Field future = GameActivity.class.getDeclaredField("channelFuture");
		// The field is private and static, so it is opened by reflection and set with a null
		// target before buildActivity runs.
		future.setAccessible(true);
		future.set(null, joined);
		// Both lobby contexts point at the application, because no LobbyActivity runs in the tests
		// that open only a table.
		LobbyActivity.activityContext = LobbyActivity.lobbyContext = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.putExtra("sessionid", "S1").putExtra("gameid", "7").putExtra("betamt", "10")
				.putExtra("bettype", "Chips").putExtra("Ip", "127.0.0.1").putExtra("port", "6789")
				.putExtra("server", "PlayPool").putExtra("gametype", "6").putExtra("maxplayers", "6");
		table = Robolectric.buildActivity(GameActivity.class, intent).setup();
		// Idling the main looper runs everything the activity posted during setup before the join
		// lines arrive.
		shadowOf(Looper.getMainLooper()).idle();
		// Set again after setup, so the join and seat lines below see Guest1 as the local player
		// whatever the activity's start left in the static.
		GameActivity.localPlayerName = "Guest1";
		receive("game", "TJ#gid:G1,tbid:PT5,rnd:1");
		// Seats are separated by $ and each starts with its number and name, which puts Guest1 on
		// seat 1 and BotAnna on seat 4.
		receive("game", "Seats#1:Guest1:0:p:M:NA:1:Bronze:g$4:BotAnna:0:p:F:NA:1:Bronze:g");
		return table.get();
	}

	/** Feeds one line through the handler as the pipeline does, then runs the main thread. */
	private void receive(String clientName, String line) throws Exception {
		// A null context is passed, so the handler works only from the event's channel and
		// message; each call uses a fresh handler named game or lobby.
		new ServerMessageHandler(clientName).messageReceived(null, new UpstreamMessageEvent(channel, line, null));
		// Runs the UI work the handler posted to the main thread, so the assertions see the result
		// of this line.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Concatenates the five static card groups in order, giving the whole hand for the size and
	 * content checks.
	 */
	private static ArrayList<String> hand() {
		ArrayList<String> hand = new ArrayList<String>();
		hand.addAll(GameActivity.groupOneCards);
		hand.addAll(GameActivity.groupTwoCards);
		hand.addAll(GameActivity.groupThreeCards);
		hand.addAll(GameActivity.groupFourCards);
		hand.addAll(GameActivity.groupFiveCards);
		return hand;
	}

	@Test
	public void joinAckOpensTheTableAndTheHeartbeatAnswerResetsTheCounter() throws Exception {
		receive("game", "TJ#gid:G77,tbid:T9,rnd:1");

		// The join ack records the channel's id, the game id, the table code and the round, and
		// writes the game id to preferences.
		assertEquals(channel.getId().intValue(), GameActivity.channelId);
		assertEquals("G77", GameActivity.playerId);
		assertEquals("T9", GameActivity.tableCode);
		assertEquals("1", GameActivity.tableId2);
		assertEquals("G77", RuntimeEnvironment.getApplication()
				.getSharedPreferences("gameid_prefs", Context.MODE_PRIVATE).getString("sharedPrefgameid", ""));

		// G# is the heartbeat answer: starting from 4 attempts, one reply resets the counter to 0.
		GameActivity.reconnectAttempts = 4;
		receive("game", "G#");
		assertEquals(0, GameActivity.reconnectAttempts);
	}

	@Test
	public void seatLinesFillAndEmptyTheSeats() throws Exception {
		GameActivity game = openTable();
		assertEquals(2, GameActivity.players.size());
		assertEquals("BotAnna", GameActivity.players.get(1).getPlayername());

		// The Waiting line adds Carl to the player list, taking the count from 2 to 3.
		receive("game", "Waiting#Carl:M:0:NA:1:Bronze");
		assertEquals(3, GameActivity.players.size());

		TextView seat4 = (TextView) game.findViewById(R.id.seat4_label);
		assertEquals("BotAnna", seat4.getText().toString());
		// SeatCancel removes the player by name, dropping the list back to 2 and hiding BotAnna's
		// seat label.
		receive("game", "SeatCancel#BotAnna");
		assertEquals(2, GameActivity.players.size());
		assertEquals(View.INVISIBLE, seat4.getVisibility());
	}

	@Test
	public void chatLinesShowAtTheSendersSeat() throws Exception {
		// Canned chat messages are looked up by number, so chat#BotAnna~3 reads 3 from this
		// preference and shows Well played.
		RuntimeEnvironment.getApplication().getSharedPreferences("chatmessages", Context.MODE_PRIVATE).edit()
				.putString("chatmsg", "3:Well played").commit();
		openTable();

		// chtxt carries free text after the tilde, while chat carries a message number.
		receive("game", "chtxt#BotAnna~hello");
		assertEquals("hello", bubbleText());

		receive("game", "chat#BotAnna~3");
		assertEquals("Well played", bubbleText());
	}

	private static String bubbleText() {
		// Reads the last popup the application showed; its content is a layout whose first child
		// holds the message text.
		PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(bubble.isShowing());
		return ((TextView) ((ViewGroup) bubble.getContentView()).getChildAt(0)).getText().toString();
	}

	@Test
	public void historyAndScoreboardOpenTheirTables() throws Exception {
		openTable();

		// The trailing 40 after the last @ is what the win amount label shows, and the history
		// table ends with 3 children for the two records.
		receive("game", "HISTORY#1:G77:Winner:0:40@2:G78:Lost:1:20@40");
		assertTrue(GameActivity.historyDialog.isShowing());
		assertEquals("40", ((TextView) GameActivity.historyDialog.findViewById(R.id.txt_winamt)).getText().toString());
		assertEquals(3, ((TableLayout) GameActivity.historyDialog.findViewById(R.id.tl_history)).getChildCount());

		receive("game", "SBA#Round,Guest1,BotAnna@1,0,40@Total,0,40$2");
		assertTrue(GameActivity.exitDialog3.isShowing());
		// the header and one row, each with its line below
		assertEquals(4, ((TableLayout) GameActivity.exitDialog3.findViewById(R.id.popuptable_game)).getChildCount());
	}

	@Test
	public void midJoinAsksThePlayerAndARemovalLeavesTheTable() throws Exception {
		openTable();

		// The mid-join offer shows its text as the dialog's title.
		receive("game", "MidJoin#Join this round for 20 points");
		assertTrue(GameActivity.midJoinDialog.isShowing());
		assertEquals("Join this round for 20 points",
				((TextView) GameActivity.midJoinDialog.findViewById(R.id.title_text)).getText().toString());

		// The removal hides the dialog's no button and closes the channel, which here is the
		// client channel that openTable connected.
		receive("game", "MidJoin_Remove#Seat taken");
		assertEquals(View.GONE, GameActivity.midJoinDialog.findViewById(R.id.no_button).getVisibility());
		assertFalse(channel.isOpen());
	}

	@Test
	public void privateTableLinesSayWhoStartsAndSetThePowerFlag() throws Exception {
		GameActivity game = openTable();
		TextView status = (TextView) game.findViewById(R.id.status_text6);

		// A Moderator line names who starts. Another player's name goes into the status text; the
		// local player's own name hides the text until STGameAck shows it again.
		receive("game", "Moderator#BotAnna");
		assertEquals("BotAnna will start the game ", status.getText().toString());
		receive("game", "Moderator#Guest1");
		assertEquals(View.INVISIBLE, status.getVisibility());
		receive("game", "STGameAck#Success");
		assertEquals(View.VISIBLE, status.getVisibility());

		// PwrFlag takes N or Y and sets the static power flag to match.
		receive("game", "PwrFlag#N");
		assertFalse(GameActivity.isPowerEnabled);
		receive("game", "PwrFlag#Y");
		assertTrue(GameActivity.isPowerEnabled);
	}

	@Test
	public void dealTurnDrawAndDiscardMoveTheCards() throws Exception {
		// This test opens no table, so the five card groups are reset to empty lists before the
		// deal.
		GameActivity.groupOneCards = new ArrayList<String>();
		GameActivity.groupTwoCards = new ArrayList<String>();
		GameActivity.groupThreeCards = new ArrayList<String>();
		GameActivity.groupFourCards = new ArrayList<String>();
		GameActivity.groupFiveCards = new ArrayList<String>();
		// Deal splits on @: the first field goes to defaultText, the second starts the open pile,
		// and the third is kept as the raw dealt list.
		receive("game", "Deal#h5@d9@s1,s2,s3,h7,h8,h9,d10,d11,d12,c4,c8,s13,jr");
		assertEquals("h5", GameActivity.defaultText);
		assertEquals("s1,s2,s3,h7,h8,h9,d10,d11,d12,c4,c8,s13,jr", GameActivity.cardsData);
		assertTrue(GameActivity.allCardsDealt);
		assertEquals(Arrays.asList("d9"), GameActivity.openCards);

		// Set to true first, so the check shows that the local player's Turn line clears it.
		GameActivity.deckSubmitted = true;
		receive("game", "Turn#Guest1:30000");
		assertEquals("Guest1", GameActivity.turnPlayerName);
		assertFalse(GameActivity.deckSubmitted);

		// The hand is laid out as 7 and 6 cards, so the drawn card's place is known: it is
		// appended to the second group at index 6, making 14 cards.
		GameActivity.groupOneCards = new ArrayList<String>(Arrays.asList("s1", "s2", "s3", "h7", "h8", "h9", "d10"));
		GameActivity.groupTwoCards = new ArrayList<String>(Arrays.asList("d11", "d12", "c4", "c8", "s13", "jr"));
		GameActivity.deckSubmitted = true;
		receive("game", "Draw#Guest1:deck:h6");
		assertEquals(14, hand().size());
		assertEquals("h6", GameActivity.groupTwoCards.get(6));
		// One draw a turn: the deck stays drawn from until the player's next turn.
		assertTrue(GameActivity.deckSubmitted);

		// Discard removes c8 from the hand, puts it on top of the open pile and records it under
		// the discarder's name in cardGroups.
		receive("game", "Discard#Guest1:c8");
		assertEquals(13, hand().size());
		assertFalse(hand().contains("c8"));
		assertEquals("c8", GameActivity.openCards.get(GameActivity.openCards.size() - 1));
		assertEquals(Arrays.asList("c8"), GameActivity.cardGroups.get("Guest1"));

		// The opponent takes the open card: it leaves the pile and the discarder's discards.
		receive("game", "Draw#BotAnna:open:c8");
		assertEquals(Arrays.asList("d9"), GameActivity.openCards);
		assertTrue(GameActivity.cardGroups.get("Guest1").isEmpty());
		assertEquals(13, hand().size());
	}

	@Test
	public void aNewDealReplacesTheHand() throws Exception {
		openTable();
		receive("game", "Deal#h5@d9@s1,s2,s3,h7,h8,h9,d10,d11,d12,c4,c8,s13,jr");
		// The second Deal replaces the hand rather than adding to it, so the hand holds only the
		// 13 new cards and cardViews has 13 entries.
		receive("game", "Deal#c2@h4@c1,c3,c5,c6,c7,c9,c10,c11,c12,c13,d1,d2,d3");

		assertEquals(Arrays.asList("c1", "c3", "c5", "c6", "c7", "c9", "c10", "c11", "c12", "c13", "d1", "d2", "d3"),
				hand());
		assertEquals(13, GameActivity.cardViews.length);
	}

	@Test
	public void showAndResultEndTheRound() throws Exception {
		// isGameOver is static, so it is cleared first to show that ShowAck is what sets it.
		GameActivity.isGameOver = false;
		receive("game", "ShowAck#BotAnna");
		assertTrue(GameActivity.isGameOver);

		// An invalid evaluation shows a dialog; the test checks only that the latest dialog is
		// showing.
		receive("game", "EvalAck#invalid:80");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// The card id comes before @, then the players are split on $, each with ~-separated name,
		// status, two score fields and the cards, which are kept with their colons.
		receive("game", "Result#h5@Guest1~Winner~0~0~s1:s2:s3*h7:h8:h9$BotAnna~Lost~40~40~c1:c2:c9");
		assertEquals("h5", GameActivity.cardId);
		assertEquals(2, GameActivity.players2.size());
		GameObject loser = GameActivity.players2.get(1);
		assertEquals("BotAnna", loser.getPlayername());
		assertEquals("Lost", loser.getPlayerStatus());
		assertEquals("40", loser.getTotalScore());
		assertEquals("c1:c2:c9", loser.getCards());
		assertFalse(GameActivity.allCardsDealt);
	}

	@Test
	public void tableLinesReachTheirHandlers() throws Exception {
		openTable();
		// The line enables tooltips, and its fourth value becomes the total game count.
		receive("game", "ToolTip#Enable,3,2,5");
		assertTrue(AppDataContainer.getInstance().getToolTipEntity().isToolTipEnable());
		assertEquals("5", AppDataContainer.getInstance().getToolTipEntity().getTotalGameCount());

		receive("game", "PTHISTORY#Guest1~1:10,2:-5@5*BotAnna~1:-10,2:5@-5");
		assertTrue(AppDataContainer.getInstance().getPtHistoryDialog().isShowing());

		// Rows are separated by commas, then the round info and the match info follow after ~,
		// which is enough for the leaderboard dialog to open.
		receive("game", "PRTA#1:Guest1:0:1:0:NA:1:g,2:BotAnna:20:1:0:NA:2:g~Round 1~101:0:1");
		assertTrue(AppDataContainer.getInstance().getTableLeaderBoardDialog().isShowing());

		receive("game", "BuddyReq#name:BotAnna,ucode:U2,status:friends,picid:1,account:g");
		assertEquals("U2", AppDataContainer.getInstance().getBuddyMap().get("BotAnna").getUsercode());

		// The seated player object is taken before BuddyData, so the check shows the buddy data
		// lands on that existing object.
		GameObject seated = GameActivity.players.get(1);
		receive("game", "BuddyData#name:BotAnna,buddyid:B7,ucode:U3,lg:Bronze,lv:1,status:friends,picid:1,account:g");
		assertEquals("B7", seated.getBuddyEntity().getBuddyid());
	}

	@Test
	public void lobbyLinesReachTheLoginTheLobbyAndThePreferences() throws Exception {
		// Lobby lines use a handler named lobby and need no activity; the login ack fills
		// LoginActivity.userDetails, storing ucode as usercode.
		receive("lobby", "LoginAck#name:Guest1,sid:S1,ucode:U1,gstid:G1,chips:10000,coins:100");
		assertEquals("U1", LoginActivity.userDetails.get("usercode"));

		// The part of the lobby data before * is the game list, stored with a Games@ prefix; the
		// server part after it is not checked here.
		receive("lobby", "LDA#GID:101,GT:101 Pool,BT:50,JR:1,PL:2*sn:PlayPool,port:7001,ip:127.0.0.1");
		assertEquals("Games@GID:101,GT:101 Pool,BT:50,JR:1,PL:2", LobbyActivity.allGamesData);

		receive("lobby", "BuddiesCount#3");
		assertEquals("3", RuntimeEnvironment.getApplication()
				.getSharedPreferences("buddyplayercnt", Context.MODE_PRIVATE).getString("buddycnt", ""));

		receive("lobby", "BuddyReqCount#2");
		assertEquals("2", AppDataContainer.getBuddyRequestCount());

		receive("lobby", "AmateurLB#Enable");
		assertEquals("Enable", AppDataContainer.getAmateurStatus());

		receive("lobby", "YoutubeVids#demo^v1~url1");
		// The whole line, tag included, is stored unchanged.
		assertEquals("YoutubeVids#demo^v1~url1", RuntimeEnvironment.getApplication()
				.getSharedPreferences("youtubeVideoDetails", Context.MODE_PRIVATE).getString("youtubeData", ""));

		// the user code as the login screen stores it
		RuntimeEnvironment.getApplication().getSharedPreferences("usercodePref", Context.MODE_PRIVATE).edit()
				.putString("usercode", "U1").commit();
		// The sale preference file is named new_sale_pref plus the user code, so the U1 stored
		// above decides which file this check reads.
		receive("lobby", "NewSaleUpdate#U1~pack7~5000~20~99~199~50~img");
		assertEquals("pack7", RuntimeEnvironment.getApplication()
				.getSharedPreferences("new_sale_pref" + "U1", Context.MODE_PRIVATE).getString("saleCurrentPack", ""));

		// The switches set greedy and youtube to true and admob to false, and are checked against
		// MyApplication's static flags.
		receive("lobby", "AddsSwitch#logo@greedy:true,admob:false~video@youtube:true");
		assertTrue(MyApplication.isGreedyEnable);
		assertTrue(MyApplication.isYouTubeEnable);
		assertFalse(MyApplication.isAdmobEnable);

		// Everything after the tag is stored unchanged as the dynamic cart details.
		receive("lobby", "dShop#offers$p1:100:0%:100:chips:Best");
		assertEquals("offers$p1:100:0%:100:chips:Best", RuntimeEnvironment.getApplication()
				.getSharedPreferences("DYNAMIC_SHOP_DETAILS", Context.MODE_PRIVATE).getString("dynamic_cartDetails", ""));
	}

	/** The lobby as the login opens it, with the lobby data's table list. */
	private LobbyActivity openLobby() throws Exception {
		// The login ack and lobby data are fed before buildActivity, so the statics they fill
		// already exist when the lobby screen starts.
		receive("lobby", "LoginAck#name:Guest1,sid:S1,ucode:U1,gstid:G1,chips:10000,coins:100");
		receive("lobby", "LDA#GID:12,GT:101 Pool,BT:10,JR:1,PL:6*sn:PlayPool,port:7002,ip:127.0.0.1");
		lobby = Robolectric.buildActivity(LobbyActivity.class).setup();
		return lobby.get();
	}

	@Test
	public void theBalanceAfterATableReachesTheLobby() throws Exception {
		LobbyActivity lobby = openLobby();

		// One Balance line updates the lobby's chips label, the stored playchips and the cd_xp
		// bonus preference.
		receive("lobby", "Balance#chips:9950,coins:100,cd_xp:31");

		assertEquals("9950", ((TextView) lobby.findViewById(R.id.lobby_chips)).getText().toString());
		assertEquals("9950", LoginActivity.userDetails.get("playchips"));
		// the player's XP, where the table's XP label reads it
		assertEquals("31", lobby.getSharedPreferences("bonus_preferences", 0).getString("cd_xp", ""));
	}

	@Test
	public void lobbyLinesOpenTheLeaderboardAndABuddysInvite() throws Exception {
		openLobby();

		// A daily board with two rows, then after a dash the player's own row, then after % a
		// date, a time and a reward field; the dialog it opens is kept as board.
		receive("lobby", "LBA#DLB@1:BotAnna:U2:2:500:g:Bronze:3,2:Guest1:U1:1:120:g:Bronze:1"
				+ "-2:Guest1:U1:1:120:g:Bronze:1%20240101*05:30:00*1000~10");
		Dialog board = ShadowDialog.getLatestDialog();
		assertTrue(board.isShowing());
		// The weekly line updates the same open dialog, and its reward 2500 is shown grouped as
		// 2,500.
		receive("lobby", "WLBA#WLB@1:BotAnna:U2:2:500:g:Bronze:3-1:BotAnna:U2:2:500:g:Bronze:3%20240101*1:05:30:00*2500~10");
		assertEquals("2,500", ((TextView) board.findViewById(R.id.tv_rewards_amount)).getText().toString());

		// A buddy's invite opens a BuddyPrivateDialog as the newest dialog.
		receive("lobby", "BLInvite#fb123:12:101 Pool:10:6:T5:G9:NA:g");
		assertTrue(ShadowDialog.getLatestDialog() instanceof BuddyPrivateDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void endedSessionGoesFromTheLobbyBackToSplash() throws Exception {
		LobbyActivity lobby = openLobby();

		// From the lobby, SessionEnd starts SplashActivity and finishes the lobby.
		receive("lobby", "SessionEnd#Logged in elsewhere");

		Intent next = shadowOf(lobby).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(lobby.isFinishing());
	}

	@Test
	public void endedSessionAtATableLeavesFromTheTable() throws Exception {
		LobbyActivity lobby = openLobby();
		GameActivity game = openTable();

		// At a table, the same line starts SplashActivity from the table and finishes both
		// screens, the lobby included.
		receive("game", "SessionEnd#Logged in elsewhere");

		assertEquals(SplashActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
		assertTrue(lobby.isFinishing());
	}

	@Test
	public void failedChannelIsClosed() throws Exception {
		// With a null context again, an exception event on the channel makes the handler close
		// that channel.
		new ServerMessageHandler("game").exceptionCaught(null,
				new DefaultExceptionEvent(channel, new java.io.IOException("reset")));
		assertFalse(channel.isOpen());
	}
}
