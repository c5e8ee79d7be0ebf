package com.torranix.rummyking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.greedygame.android.LocalEndpoint;
import com.torranix.rummyking.common.AdUtils;
import com.torranix.rummyking.common.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class ZzScratchGglobbyTest {
	@Test
	public void realFlow() throws Exception {
		LocalEndpoint endpoint = new LocalEndpoint();
		endpoint.start();
		LoginActivityTest.resetLogin();
		int port;
		try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
		final int p = port;
		Thread t = new Thread(() -> { try { server.GameServerStandIn.main(new String[]{"" + p}); } catch (Exception e) { e.printStackTrace(); } });
		t.setDaemon(true); t.start();
		Thread.sleep(500);
		System.setProperty("rummy.server.host", "127.0.0.1");
		System.setProperty("rummy.server.port", "" + port);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_guest_button).performClick();
		LobbyLineServer.runUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		System.out.println("GGSCRATCH isGreedyEnable at lobby open: " + MyApplication.isGreedyEnable);
		Intent intent = shadowOf(login).getNextStartedActivity();
		LobbyActivity lobby = Robolectric.buildActivity(LobbyActivity.class, intent).setup().get();
		endpoint.await("POST /v1.6/signals/campaign", "\"status\":\"campaign_available\"");
		LobbyLineServer.runUntil(() -> LobbyActivity.gameList != null && !"".equals(LobbyActivity.gameList));
		System.out.println("GGSCRATCH available " + MyApplication.isGreedyAvailable + " native vis " + LobbyActivity.nativeAdImage.getVisibility()
			+ " drawable " + LobbyActivity.nativeAdImage.getDrawable() + " logo " + LobbyActivity.adLogoImage.getDrawable()
			+ " floatHolder " + LobbyActivity.floatAdHolder.getVisibility() + " nativeHolder " + LobbyActivity.nativeAdHolder.getVisibility()
			+ " priority " + MyApplication.nativeAdsPriorityList + " lobbyAds " + LobbyActivity.lobbyAdView.getVisibility());
		System.out.println("GGSCRATCH requests " + endpoint.requests);
		endpoint.stop();
	}
}
