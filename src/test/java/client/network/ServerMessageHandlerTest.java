package client.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.torranix.rummyking.GameActivity;
import com.torranix.rummyking.LobbyActivity;
import com.torranix.rummyking.LoginActivity;
import com.torranix.rummyking.SplashActivity;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.MyApplication;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.DefaultExceptionEvent;
import org.jboss.netty.channel.UpstreamMessageEvent;
import org.jboss.netty.channel.local.DefaultLocalClientChannelFactory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

// The program's own Application: the lobby routes write through MyApplication's context.
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ServerMessageHandlerTest {

	private Channel channel;

	@Before
	public void setUp() {
		channel = new DefaultLocalClientChannelFactory().newChannel(Channels.pipeline());
		GameActivity.appContext2 = RuntimeEnvironment.getApplication();
		GameActivity.localPlayerName2 = "Guest1";
		GameActivity.players = new ArrayList<GameObject>();
	}

	/** Feeds one line through the handler as the pipeline does, then runs the main thread. */
	private void receive(String clientName, String line) throws Exception {
		new ServerMessageHandler(clientName).messageReceived(null, new UpstreamMessageEvent(channel, line, null));
		shadowOf(Looper.getMainLooper()).idle();
	}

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

		assertEquals(channel.getId().intValue(), GameActivity.channelId);
		assertEquals("G77", GameActivity.playerId);
		assertEquals("T9", GameActivity.tableCode);
		assertEquals("1", GameActivity.tableId2);
		assertEquals("G77", RuntimeEnvironment.getApplication()
				.getSharedPreferences("gameid_prefs", Context.MODE_PRIVATE).getString("sharedPrefgameid", ""));

		GameActivity.reconnectAttempts = 4;
		receive("game", "G#");
		assertEquals(0, GameActivity.reconnectAttempts);
	}

	@Test
	public void seatLinesFillTheTable() throws Exception {
		receive("game", "Seats#1:Guest1:0:p:M:NA:1:Bronze:g$4:BotAnna:0:p:F:NA:1:Bronze:g");
		assertEquals(2, GameActivity.players.size());
		assertEquals("BotAnna", GameActivity.players.get(1).getPlayername());

		receive("game", "Waiting#Carl:M:0:NA:1:Bronze");
		assertEquals(3, GameActivity.players.size());
	}

	@Test
	public void dealTurnDrawAndDiscardMoveTheCards() throws Exception {
		GameActivity.groupOneCards = new ArrayList<String>();
		GameActivity.groupTwoCards = new ArrayList<String>();
		GameActivity.groupThreeCards = new ArrayList<String>();
		GameActivity.groupFourCards = new ArrayList<String>();
		GameActivity.groupFiveCards = new ArrayList<String>();
		receive("game", "Deal#h5@d9@s1,s2,s3,h7,h8,h9,d10,d11,d12,c4,c8,s13,jr");
		assertEquals("h5", GameActivity.defaultText);
		assertEquals("s1,s2,s3,h7,h8,h9,d10,d11,d12,c4,c8,s13,jr", GameActivity.cardsData);
		assertTrue(GameActivity.allCardsDealt);
		assertEquals(Arrays.asList("d9"), GameActivity.openCards);

		receive("game", "Turn#Guest1:30000");
		assertEquals("Guest1", GameActivity.localPlayerName);

		GameActivity.groupOneCards = new ArrayList<String>(Arrays.asList("s1", "s2", "s3", "h7", "h8", "h9", "d10"));
		GameActivity.groupTwoCards = new ArrayList<String>(Arrays.asList("d11", "d12", "c4", "c8", "s13", "jr"));
		GameActivity.deckSubmitted = true;
		receive("game", "Draw#Guest1:deck:h6");
		assertEquals(14, hand().size());
		assertEquals("h6", GameActivity.groupTwoCards.get(6));
		assertFalse(GameActivity.deckSubmitted);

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
	public void showAndResultEndTheRound() throws Exception {
		GameActivity.isGameOver = false;
		receive("game", "ShowAck#BotAnna");
		assertTrue(GameActivity.isGameOver);

		receive("game", "EvalAck#invalid:80");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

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
		receive("game", "ToolTip#Enable,3,2,5");
		assertTrue(AppDataContainer.getInstance().getToolTipEntity().isToolTipEnable());
		assertEquals("5", AppDataContainer.getInstance().getToolTipEntity().getTotalGameCount());

		receive("game", "PTHISTORY#Guest1~1:10,2:-5@5*BotAnna~1:-10,2:5@-5");
		assertNotNull(AppDataContainer.getInstance().getPlayerGameHistory());

		receive("game", "BuddyReq#name:BotAnna,ucode:U2,status:friends,picid:1,account:g");
		assertEquals("U2", AppDataContainer.getInstance().getBuddyMap().get("BotAnna").getUsercode());

		GameObject seated = new GameObject();
		seated.setPlayername("Carl");
		GameActivity.players.add(seated);
		receive("game", "BuddyData#name:Carl,buddyid:B7,ucode:U3,lg:Bronze,lv:1,status:friends,picid:1,account:g");
		assertEquals("B7", seated.getBuddyEntity().getBuddyid());
	}

	@Test
	public void lobbyLinesReachTheLoginTheLobbyAndThePreferences() throws Exception {
		receive("lobby", "LoginAck#name:Guest1,sid:S1,ucode:U1,gstid:G1,chips:10000,coins:100");
		assertEquals("U1", LoginActivity.userDetails.get("usercode"));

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
		assertEquals("YoutubeVids#demo^v1~url1", RuntimeEnvironment.getApplication()
				.getSharedPreferences("youtubeVideoDetails", Context.MODE_PRIVATE).getString("youtubeData", ""));

		receive("lobby", "dShop#offers$p1:100:0%:100:chips:Best");
		assertEquals("offers$p1:100:0%:100:chips:Best", RuntimeEnvironment.getApplication()
				.getSharedPreferences("DYNAMIC_SHOP_DETAILS", Context.MODE_PRIVATE).getString("dynamic_cartDetails", ""));
	}

	@Test
	public void endedSessionGoesBackToSplash() throws Exception {
		Activity screen = Robolectric.buildActivity(Activity.class).create().get();
		GameActivity.appContext2 = screen;

		receive("lobby", "SessionEnd#Logged in elsewhere");

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("dummy", next.getStringExtra("dummy"));
	}

	@Test
	public void failedChannelIsClosed() throws Exception {
		new ServerMessageHandler("game").exceptionCaught(null,
				new DefaultExceptionEvent(channel, new java.io.IOException("reset")));
		assertFalse(channel.isOpen());
	}
}
