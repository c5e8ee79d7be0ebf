package com.torranix.rummyking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.greedygame.android.LocalEndpoint;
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

/**
 * The GreedyGame path from the lobby: the server's AddsSwitch# turns GreedyGame on, the lobby
 * starts the agent, the campaign becomes available and the lobby shows its units; a tap on the
 * float unit opens the SDK's engagement screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyGreedyGameTest {

	private final LocalEndpoint endpoint = new LocalEndpoint();
	private LobbyLineServer server;

	@Before
	public void setUp() throws Exception {
		LoginActivityTest.resetLogin();
		LobbyActivity.instance = LobbyActivity.lobbyInstance = LobbyActivity.activeInstance = LobbyActivity.lobbyActivity = null;
		LobbyActivity.lobbyContext = LobbyActivity.appContext = LobbyActivity.activityContext = LobbyActivity.context = null;
		AdUtils.adsInstance = null;
		endpoint.start();
		server = new LobbyLineServer();
		LoginActivity.connectFuture = LoginActivity.connect();
		server.accept();
		LoginActivity.userDetails.put("usercode", "u1");
		LoginActivity.userDetails.put("sid", "s1");
		LoginActivity.userDetails.put("username", "Player1");
		MyApplication.playerLeaguesLevelsData = new LeaguePlayerData();
		LobbyActivity.handleLobbyData(LobbyActivityTest.LOBBY_DATA);
	}

	@After
	public void tearDown() throws Exception {
		MyApplication.isGreedyEnable = MyApplication.isGreedyAvailable = false;
		AdUtils.adsInstance = null;
		AdUtils.greedyGame = null;
		LoginActivityTest.resetLogin();
		server.close();
		endpoint.stop();
	}

	@Test
	public void addsSwitchShowsTheCampaignsUnitsInTheLobby() throws Exception {
		server.send("AddsSwitch#logo@greedy:true");
		LobbyLineServer.runUntil(() -> MyApplication.isGreedyEnable);

		LobbyActivity lobby = Robolectric.buildActivity(LobbyActivity.class).setup().get();
		endpoint.await("POST /v1.6/signals/campaign", "\"status\":\"campaign_available\"");

		assertEquals(true, MyApplication.isGreedyAvailable);
		assertEquals(View.VISIBLE, LobbyActivity.nativeAdImage.getVisibility());
		assertEquals(96, ((BitmapDrawable) LobbyActivity.nativeAdImage.getDrawable()).getBitmap().getWidth());
		assertEquals(View.VISIBLE, LobbyActivity.floatAdHolder.getVisibility());
		assertNotNull(((BitmapDrawable) LobbyActivity.adLogoImage.getDrawable()).getBitmap());

		LobbyActivity.floatAdHolder.performClick();
		assertEquals(GGS2SActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
