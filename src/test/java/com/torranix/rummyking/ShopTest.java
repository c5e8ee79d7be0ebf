/*
 * Opens a LobbyActivity after a simulated login and feeds it server lines by calling
 * ServerMessageHandler directly on an unconnected local Netty channel. It then checks the shop
 * dialog, the timed sale and the idle game-start dialog. A LobbyLineServer still takes the lobby
 * connection so that lines the client sends, such as NewSaleUpdate#, can be read. In these tests
 * every store purchase comes back cancelled, so balances and failed flags must stay as they were.
 * Shop, application and login state are static and are reset in openLobby and closeLobby.
 */
package com.torranix.rummyking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import client.network.ServerMessageHandler;

import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.leagues.LeaguePlayerData;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.UpstreamMessageEvent;
import org.jboss.netty.channel.local.DefaultLocalClientChannelFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The shop and the timed sale in the lobby, fed by the server's lines, with the store answering unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w800dp-h450dp-land-mdpi")
public class ShopTest {

	// one priced chip offer and one the store does not sell; one coin offer
	static final String OFFERS = "COINS@coins_100:100:10:110:coins:Popular$CHIPS@chips_10k:10000:10:11000:chips:Popular,"
			+ "chips_nostore:5:0:5:chips:X$CPROMOS@$PROMOS@";

	/**
	 * The sections are separated by stars: a game entry with GID 12, a server entry, and
	 * SALEEXPIRY and SALECOOL values. Some tests append a *REGISTER_TO_TABLE section to the
	 * string.
	 */
	static final String LOBBY_DATA = "GID:12,GT:101 Pool,BT:10,JR:1,PL:6*sn:PlayPool,port:7002,ip:127.0.0.1"
			+ "*SALEEXPIRY:3600,SALECOOL:1800";

	/**
	 * Serves only as the source channel of the upstream events; it is never connected.
	 */
	private final Channel channel = new DefaultLocalClientChannelFactory().newChannel(Channels.pipeline());
	private ActivityController<LobbyActivity> controller;
	private LobbyActivity lobby;
	private LobbyLineServer server;

	@Before
	public void openLobby() throws Exception {
		LoginActivityTest.resetLogin();
		server = new LobbyLineServer();
		// Connects directly instead of through the login screen, so the server has a client to
		// accept and later lines can be read from it.
		LoginActivity.connectFuture = LoginActivity.connect();
		server.accept();
		// Clears flags and loading state that an earlier test may have left behind.
		MyApplication.isBuychipsFailed = MyApplication.isBuycoinsFailed = false;
		ShopManager.loadingState = "";
		// Gives the lobby fresh league data instead of whatever an earlier test left.
		MyApplication.playerLeaguesLevelsData = new LeaguePlayerData();
		// The ack goes through the same handler as other server lines, so the lobby opens already
		// logged in as Guest1.
		receive("LoginAck#name:Guest1,sid:S1,ucode:U1,gstid:G1,chips:10000,coins:100");
		controller = Robolectric.buildActivity(LobbyActivity.class).setup();
		lobby = controller.get();
		// the balance as the login stores it
		lobby.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit().putString("playchips", "10000")
				.putString("coins", "100").commit();
	}

	@After
	public void closeLobby() throws Exception {
		// The lobby is paused, stopped and destroyed while the statics it reads are still set;
		// only then are they reset.
		controller.pause().stop().destroy();
		LoginActivityTest.resetLogin();
		server.close();
		channel.close();
	}

	private void receive(String line) throws Exception {
		// The handler is called as if Netty had just read the line. idle then runs whatever it
		// posted to the main looper.
		new ServerMessageHandler("lobby").messageReceived(null, new UpstreamMessageEvent(channel, line, null));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String latestMessage() {
		// Assumes the newest dialog is an AlertDialog; any other dialog type throws a
		// ClassCastException here.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void lobbyShopListsTheServersOffersAtTheStorePrices() throws Exception {
		// The shop button is clicked before the SHOP line arrives, and the dialog is filled from
		// that reply.
		lobby.findViewById(R.id.lobby_shop_button).performClick();
		receive(ServerMessageHandler.SHOP + OFFERS);

		assertTrue(ShopManager.shopDialog.isShowing());
		ListView chips = (ListView) ShopManager.shopDialog.findViewById(R.id.chip_list_view);
		// the offer the store has no price for is left out
		assertEquals(1, chips.getAdapter().getCount());
		// A null convertView makes the adapter build a fresh row.
		View row = chips.getAdapter().getView(0, null, chips);
		// The server's 10000 shows with a grouping comma, and the price text comes from the store,
		// not from the line's own numbers.
		assertEquals("10,000", ((TextView) row.findViewById(R.id.titleText)).getText().toString());
		assertEquals("$0.99", ((TextView) row.findViewById(R.id.amountTextView)).getText().toString());
	}

	@Test
	public void aBuyIsCancelledCreditsNothingAndTheFailPopupShowsOnClose() throws Exception {
		lobby.findViewById(R.id.lobby_shop_button).performClick();
		receive(ServerMessageHandler.SHOP + OFFERS);
		ListView chips = (ListView) ShopManager.shopDialog.findViewById(R.id.chip_list_view);
		// Buys from the one row that is left, which is chips_10k.
		chips.getAdapter().getView(0, null, chips).findViewById(R.id.actionButton).performClick();

		assertEquals("Purchase cancelled.", latestMessage());
		assertEquals("10000", lobby.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getString("playchips", ""));
		ShopManager.shopDialog.findViewById(R.id.close_button).performClick();
		assertFalse(ShopManager.shopDialog.isShowing());
		// The popup that shows on close is found as the first child of the newest dialog's content
		// frame.
		ViewGroup popup = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Watch a video to get free chips", ((TextView) popup.getChildAt(0)).getText().toString());
		assertFalse(MyApplication.isBuychipsFailed);
	}

	@Test
	public void theVideoOfferOnTheShopsCloseHoldsOffTheIdleStart() throws Exception {
		MyApplication.startGameCounter = 0;
		// The lobby data carries a REGISTER_TO_TABLE section, and the last assert of this test
		// pairs it with gameStartDialog appearing.
		receive(ServerMessageHandler.LOBBY_DATA + LOBBY_DATA + "*REGISTER_TO_TABLE:true:1:2");
		lobby.findViewById(R.id.lobby_shop_button).performClick();
		receive(ServerMessageHandler.SHOP + OFFERS);
		ListView chips = (ListView) ShopManager.shopDialog.findViewById(R.id.chip_list_view);
		chips.getAdapter().getView(0, null, chips).findViewById(R.id.actionButton).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShopManager.shopDialog.findViewById(R.id.close_button).performClick();
		// After 1.1 s of looper time with the video offer still up, no game-start dialog exists.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(null, lobby.gameStartDialog);

		// once the offer is put off (Later), the idle countdown runs again
		((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(lobby.gameStartDialog.isShowing());
	}

	private void startSale() throws Exception {
		receive(ServerMessageHandler.LOBBY_DATA + LOBBY_DATA);
		// The fields are separated by tildes, starting with the player Guest1 and the sale id
		// sale_starter. The $0.99 value is the one the buy button's label must carry.
		receive(ServerMessageHandler.NEW_SALE + "Guest1~sale_starter~25000~50~$0.99~$1.99~50");
	}

	@Test
	public void aSaleFromTheServerShowsItsCountdownAndItsBuyIsCancelled() throws Exception {
		startSale();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

		assertEquals(View.VISIBLE, lobby.saleLayout.getVisibility());
		// Only the prefix is checked, because the exact second depends on how much of the 1.1 s
		// had passed.
		assertTrue(lobby.saleTimerText.getText().toString().startsWith("00:59:5"));
		lobby.saleLayout.performClick();
		saleBuyButton().performClick();

		assertEquals("Purchase cancelled.", latestMessage());
		// the sale's purchase leaves the shop's failed flags alone
		assertFalse(MyApplication.isBuychipsFailed || MyApplication.isBuycoinsFailed);
	}

	@Test
	public void theSalesPurchaseAnswerHoldsOffTheIdleStart() throws Exception {
		MyApplication.startGameCounter = 0;
		receive(ServerMessageHandler.LOBBY_DATA + LOBBY_DATA + "*REGISTER_TO_TABLE:true:1:2");
		receive(ServerMessageHandler.NEW_SALE + "Guest1~sale_starter~25000~50~$0.99~$1.99~50");
		lobby.saleLayout.performClick();
		saleBuyButton().performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(null, lobby.gameStartDialog);

		// once the answer is read, the idle countdown runs again
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(lobby.gameStartDialog.isShowing());
	}

	private static Button saleBuyButton() {
		// Walks the offer dialog's content children for the button labelled "Buy $0.99". The last
		// match wins, and null comes back when none matches.
		ViewGroup box = (ViewGroup) ((ViewGroup) ShopManager.offerDialog.findViewById(android.R.id.content)).getChildAt(0);
		Button buy = null;
		for (int i = 0; i < box.getChildCount(); i++) {
			if (box.getChildAt(i) instanceof Button && ((Button) box.getChildAt(i)).getText().toString().equals("Buy $0.99")) {
				buy = (Button) box.getChildAt(i);
			}
		}
		return buy;
	}

	@Test
	public void aRunningSaleIsAskedForAgainWithTheLobbyDataAndOnReturnFromATable() throws Exception {
		startSale();

		// A second LOBBY_DATA while the sale runs makes the client ask for the sale again by name
		// and sale id.
		receive(ServerMessageHandler.LOBBY_DATA + LOBBY_DATA);
		assertEquals("NewSaleUpdate#Guest1~sale_starter", server.lineStartingWith("NewSaleUpdate#"));
		// Pause, newIntent with removegame, then resume plays the lobby's return from a table, and
		// the same request must follow.
		controller.pause().newIntent(new Intent(lobby, LobbyActivity.class).putExtra("removegame", "removegame")).resume();
		assertEquals("NewSaleUpdate#Guest1~sale_starter", server.lineStartingWith("NewSaleUpdate#"));
	}
}
