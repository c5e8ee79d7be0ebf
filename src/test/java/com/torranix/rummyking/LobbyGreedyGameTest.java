/*
 * Robolectric tests drive the lobby and a two-player table against a line server that pushes
 * AddsSwitch# messages and a local endpoint whose recorded requests are counted to tell campaign
 * fetches apart. setUp clears the lobby's static instances and contexts, connects the login socket
 * to the line server and feeds the lobby data, so every test starts from the same state. Each test
 * then sends a switch message, waits for the matching MyApplication flag, and only then builds the
 * activity, so its setup already sees the partner switched on. Ad refreshes are driven by
 * advancing the main looper's clock by 65 s, followed by a runUntil wait for the result.
 */
package com.torranix.rummyking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.greedygame.android.LocalEndpoint;
import com.greedygame.android.core.mediation.admob.GGAdMobActivity;
import com.greedygame.android.core.mediation.facebook.GGFacebookActivity;
import com.greedygame.android.core.mediation.greedygame.GGS2SActivity;
import com.torranix.rummyking.common.AdUtils;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.leagues.LeaguePlayerData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The GreedyGame path from the lobby: the server's AddsSwitch# turns GreedyGame on, the lobby
 * starts the agent, the campaign becomes available and the lobby shows its units; a tap on the
 * float unit opens the SDK's engagement screen; the lobby's 65 s ad refresh fetches the campaign again.
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyGreedyGameTest {

	/**
	 * Tests count recorded requests whose text contains this substring to know how many campaign
	 * fetches have happened.
	 */
	private static final String AVAILABLE = "\"status\":\"campaign_available\"";

	/**
	 * JUnit builds a new test instance for every test, so each test gets its own endpoint, started
	 * in setUp and stopped in tearDown.
	 */
	private final LocalEndpoint endpoint = new LocalEndpoint();
	private LobbyLineServer server;

	@Before
	public void setUp() throws Exception {
		LoginActivityTest.resetLogin();
		// These fields are static and outlive a test, so a lobby from an earlier test could
		// otherwise be reused here.
		LobbyActivity.instance = LobbyActivity.lobbyInstance = LobbyActivity.activeInstance = LobbyActivity.lobbyActivity = null;
		LobbyActivity.lobbyContext = LobbyActivity.appContext = LobbyActivity.activityContext = LobbyActivity.context = null;
		AdUtils.adsInstance = null;
		endpoint.start();
		server = new LobbyLineServer();
		// connect() returns a future, so the client side is already underway when accept() takes
		// the connection on this same thread.
		LoginActivity.connectFuture = LoginActivity.connect();
		server.accept();
		LoginActivity.userDetails.put("usercode", "u1");
		LoginActivity.userDetails.put("sid", "s1");
		LoginActivity.userDetails.put("username", "Player1");
		// A fresh LeaguePlayerData keeps league state from leaking across tests.
		MyApplication.playerLeaguesLevelsData = new LeaguePlayerData();
		LobbyActivity.handleLobbyData(LobbyActivityTest.LOBBY_DATA);
	}

	@After
	public void tearDown() throws Exception {
		// The partner flags are static on MyApplication and would leave the next test with ads
		// already switched on.
		MyApplication.isGreedyEnable = MyApplication.isGreedyAvailable = false;
		MyApplication.ismIntegralEnable = MyApplication.ismIntegralAvailable = MyApplication.isMobiEnable = MyApplication.isInmobiAvailable = false;
		AdUtils.adsInstance = null;
		AdUtils.greedyGame = null;
		LoginActivityTest.resetLogin();
		server.close();
		endpoint.stop();
	}

	/**
	 * The order matters: the switch must take effect before the lobby is built, and the first
	 * campaign fetch is awaited before any test checks the units.
	 */
	private void openLobbyAfterAddsSwitch() throws Exception {
		server.send("AddsSwitch#logo@greedy:true");
		LobbyLineServer.runUntil(() -> MyApplication.isGreedyEnable);
		// runUntil returning is not itself an assertion, so the flag is checked again.
		assertTrue(MyApplication.isGreedyEnable);
		Robolectric.buildActivity(LobbyActivity.class).setup();
		endpoint.await("POST /v1.6/signals/campaign", AVAILABLE);
	}

	private static int width(ImageView view) {
		// This throws if the view has no drawable or a drawable that is not a BitmapDrawable, so
		// it also checks that an image was set.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void addsSwitchShowsTheCampaignsUnitsInTheLobby() throws Exception {
		openLobbyAfterAddsSwitch();

		// the lobby's native unit (96 px wide) and its float unit (64 px) are the campaign's
		assertTrue(MyApplication.isGreedyAvailable);
		assertEquals(View.VISIBLE, LobbyActivity.nativeAdImage.getVisibility());
		assertEquals(96, width(LobbyActivity.nativeAdImage));
		assertEquals(64, width(LobbyActivity.adLogoImage));
		assertEquals(View.VISIBLE, LobbyActivity.floatAdHolder.getVisibility());

		// getNextStartedActivity consumes the recorded intent, so it must be called only after the
		// click.
		LobbyActivity.floatAdHolder.performClick();
		assertEquals(GGS2SActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void lobbyAdRefreshFetchesTheCampaignAgain() throws Exception {
		// Greedy alone in the ad order makes every refresh turn go back to GreedyGame.
		LobbyActivity.handleLobbyData(LobbyActivityTest.LOBBY_DATA + "*AddOrder@greedy");
		openLobbyAfterAddsSwitch();

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
		// A count of 2 is the opening fetch plus exactly one refresh.
		LobbyLineServer.runUntil(() -> endpoint.requests.stream().filter(r -> r.contains(AVAILABLE)).count() == 2);

		assertEquals(2, endpoint.requests.stream().filter(r -> r.contains(AVAILABLE)).count());
		assertTrue(MyApplication.isGreedyAvailable);
		assertEquals(64, width(LobbyActivity.adLogoImage));
		assertEquals(View.VISIBLE, LobbyActivity.floatAdHolder.getVisibility());
	}

	/** Refreshes the lobby's ads until shown holds (a campaign's turn without an ad passes down the ad order). */
	private void refreshUntil(java.util.function.BooleanSupplier shown) throws Exception {
		// At most 8 refreshes, so a turn that never comes ends the loop and the assertions after
		// it fail instead of the test hanging.
		for (int refresh = 0; refresh < 8 && !shown.getAsBoolean(); refresh++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
			LobbyLineServer.runUntil(shown);
		}
	}

	@Test
	public void theCampaignsTurnWithoutAnAdGoesToMintegralAndWithMintegralOffToInMobi() throws Exception {
		LobbyActivity.handleLobbyData(LobbyActivityTest.LOBBY_DATA + "*AddOrder@greedy:mIntegral:inMobi");
		server.send("AddsSwitch#logo@greedy:true,inMobi:true,mIntegral:true");
		// The mIntegral flag comes from the same message as the other two, so waiting on it covers
		// all three.
		LobbyLineServer.runUntil(() -> MyApplication.ismIntegralEnable);
		Robolectric.buildActivity(LobbyActivity.class).setup();
		endpoint.await("POST /v1.6/signals/campaign", AVAILABLE);

		// Mintegral's unit sits as the float image's background, not as its drawable.
		refreshUntil(() -> MyApplication.ismIntegralAvailable && LobbyActivity.floatAdImage.getBackground() != null);
		assertEquals(View.VISIBLE, LobbyActivity.floatAdHolder.getVisibility());
		assertEquals(64, ((BitmapDrawable) LobbyActivity.floatAdImage.getBackground()).getBitmap().getWidth());
		// GreedyGame's unit left the native ad place with its turn
		assertNull(LobbyActivity.nativeAdImage.getDrawable());

		// With Mintegral off, a turn that would have gone to it passes to InMobi, whose 64 px unit
		// then fills the native ad place.
		server.send("AddsSwitch#logo@greedy:true,inMobi:true,mIntegral:false");
		refreshUntil(() -> MyApplication.isInmobiAvailable && LobbyActivity.nativeAdImage.getDrawable() != null
				&& width(LobbyActivity.nativeAdImage) == 64);
		assertTrue(MyApplication.isInmobiAvailable);
		assertEquals(64, width(LobbyActivity.nativeAdImage));
	}

	/** InMobi's turn in the lobby data and switched on, the lobby open: a two-player table's launch. */
	private Intent twoPlayerTableWithInMobiOn() throws Exception {
		LobbyActivity.handleLobbyData(LobbyActivityTest.LOBBY_DATA + "*AddOrder@inMobi");
		server.send("AddsSwitch#logo@inMobi:true");
		LobbyLineServer.runUntil(() -> MyApplication.isMobiEnable);
		Robolectric.buildActivity(LobbyActivity.class).setup();
		// The extras describe a two-player table whose Ip and port point at the local host.
		return new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.putExtra("sessionid", "S1").putExtra("gameid", "1").putExtra("betamt", "50")
				.putExtra("bettype", "101 Pool").putExtra("Ip", "127.0.0.1").putExtra("port", "6789")
				.putExtra("server", "PlayPool").putExtra("gametype", "").putExtra("maxplayers", "2");
	}

	private static void close(ActivityController<GameActivity> table, TableChannel channel) throws Exception {
		// The activity is destroyed first, then the statics it filled are reset, so the next
		// test's table starts without an ad or a leftover list entry.
		table.pause().stop().destroy();
		GameActivity.nativeAd = null;
		MyApplication.gameActivitysList.clear();
		MyApplication.nativeAdsShownFrom = MyApplication.adsReloadType = "";
		channel.close();
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "w800dp-h450dp-land-mdpi")
	public void aTouchOnTheTablesInMobiBannerReachesItsIcon() throws Exception {
		Intent intent = twoPlayerTableWithInMobiOn();
		TableChannel channel = new TableChannel();
		ActivityController<GameActivity> table = Robolectric.buildActivity(GameActivity.class, intent).setup();
		try {
			shadowOf(Looper.getMainLooper()).idle();
			int[] at = new int[2];
			GameActivity.banner2pLayout.getLocationInWindow(at);
			// The centre of the banner in window coordinates, e.g. a banner at (100, 300) of size
			// 200×50 is touched at (200, 325).
			float x = at[0] + GameActivity.banner2pLayout.getWidth() / 2f, y = at[1] + GameActivity.banner2pLayout.getHeight() / 2f;
			// Touches go to the decor view rather than to the banner, so any view laid over the
			// banner would take them instead.
			View window = table.get().getWindow().getDecorView();
			window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
			window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
			shadowOf(Looper.getMainLooper()).idle();

			// The dialog only shows if the touch reached the banner's icon.
			assertTrue(com.torranix.rummyking.common.CommonMethods.inMobiconfrimationDialog.isShowing());
		} finally {
			close(table, channel);
		}
	}

	@Test
	public void inMobisTurnAtATwoPlayerTableShowsItsAdAtTheTable() throws Exception {
		Intent intent = twoPlayerTableWithInMobiOn();
		TableChannel channel = new TableChannel();
		ActivityController<GameActivity> table = Robolectric.buildActivity(GameActivity.class, intent).setup();
		try {
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(GameActivity.banner2pLayout.isShown());
			// The title is cleared so that "Ad" can only come from the refresh writing it again.
			GameActivity.adTitleView.setText("");
			// the ads' refresh at the table: InMobi's turn again
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));

			assertTrue(GameActivity.banner2pLayout.isShown());
			assertEquals("Ad", GameActivity.adTitleView.getText().toString());
		} finally {
			close(table, channel);
		}
	}

	@Test
	public void eachRefreshMediatesTheEngagementAdThroughTheNextPartner() throws Exception {
		LobbyActivity.handleLobbyData(LobbyActivityTest.LOBBY_DATA + "*AddOrder@greedy");
		openLobbyAfterAddsSwitch();
		// Distinct engagement screen classes seen across refreshes; the loop stops once all three
		// partners have appeared.
		java.util.Set<String> screens = new java.util.HashSet<String>();
		// a refresh may fetch more than once, so a few more refreshes than partners are allowed
		for (int refresh = 0; refresh < 6 && screens.size() < 3; refresh++) {
			LobbyLineServer.runUntil(() -> MyApplication.isGreedyAvailable);
			LobbyActivity.floatAdHolder.performClick();
			// A click that opened nothing leaves this null, and that refresh adds no screen.
			Intent engagement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (engagement != null) {
				screens.add(engagement.getComponent().getClassName());
				// The SDK screen is built with its intent so it runs its own setup as it would
				// when opened.
				Robolectric.buildActivity(Class.forName(engagement.getComponent().getClassName()).asSubclass(android.app.Activity.class), engagement).setup();
			}

			// The count is taken before the clock moves, so the wait below looks for a fetch made
			// by this refresh.
			long fetched = endpoint.requests.stream().filter(r -> r.contains(AVAILABLE)).count();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
			LobbyLineServer.runUntil(() -> endpoint.requests.stream().filter(r -> r.contains(AVAILABLE)).count() > fetched);
		}
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList(GGS2SActivity.class.getName(),
				GGAdMobActivity.class.getName(), GGFacebookActivity.class.getName())), screens);
	}
}
