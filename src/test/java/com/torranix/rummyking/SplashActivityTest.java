/*
 * Covers two splash starts. In one, an offline start keeps its loading dialog up until the shadow
 * ConnectivityManager reports a connected network. In the other, a table link opened while
 * GameActivity reports a game running hands off to LoginActivity and keeps the link's table and
 * game ids in invitationPreferences.
 */
package com.torranix.rummyking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/**
	 * Replaces the shadow network state with a single mobile network, connected or not, set as the
	 * active one, and removes any wifi entry, so every connectivity query the splash makes sees
	 * the same answer.
	 */
	private static void network(boolean on) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
				on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(manager).setActiveNetworkInfo(mobile);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
	}

	@Test
	public void secondOfflineStartGoesOnOnceTheNetworkIsBack() throws Exception {
		// an earlier offline start in this process went on once its network came back
		SplashActivity.connected = true;
		// The screen starts with no network, so the loading dialog must be showing.
		network(false);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(splash.loadingDialog.isShowing());

		network(true);
		// runUntil pumps the main looper for up to about 10 s while the splash picks up the
		// restored network.
		LobbyLineServer.runUntil(() -> !splash.loadingDialog.isShowing());
		assertFalse(splash.loadingDialog.isShowing());
	}

	@Test
	public void tableLinkWhileATableScreenIsAliveIsKeptForTheLogin() {
		// The GameActivity statics are set only while the splash is built, and cleared before the
		// asserts, so a failing assert cannot leave a running game behind for other tests.
		GameActivity.appContext = RuntimeEnvironment.getApplication();
		GameActivity.gameRunning = true;
		// The link carries table id T1001 and gdid 13, and the asserts expect exactly those under
		// the two preference keys.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rummyking://open?tableid=T1001&gdid=13"));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
		GameActivity.appContext = null;
		GameActivity.gameRunning = false;

		assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertEquals("T1001", splash.getSharedPreferences("invitationPreferences", Context.MODE_PRIVATE)
				.getString("deeplinkTableIDFromLink", ""));
		assertEquals("13", splash.getSharedPreferences("invitationPreferences", Context.MODE_PRIVATE)
				.getString("deeplinkGameDefIDFromLink", ""));
	}
}
