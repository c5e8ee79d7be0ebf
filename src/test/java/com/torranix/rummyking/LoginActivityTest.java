/*
 * Drives LoginActivity against a LobbyLineServer. Each test starts the login or splash screen and
 * accepts its connection. It reads the Login# line the client sends and answers with a LoginAck#
 * line. It then checks the activity started, the static userDetails, the session id kept in the
 * login database and the shared preferences. Login state lives in statics and in a singleton
 * database helper, so resetLogin runs both before and after every test, and ShopTest calls it too.
 */
package com.torranix.rummyking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torranix.rummyking.db.LoginDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private LobbyLineServer server;

	/** Drops what an earlier test left in the statics: the lobby channel, the login and the database helper. */
	static void resetLogin() throws Exception {
		// Cancelled with false, so a task that is already running is not interrupted.
		if (LoginActivity.pollingTask != null) {
			LoginActivity.pollingTask.cancel(false);
		}
		if (LoginActivity.connectFuture != null) {
			LoginActivity.connectFuture.getChannel().close();
		}
		// Both statics are cleared in one chained assignment after the channel is closed, so the
		// next connect starts from null.
		LoginActivity.connectFuture = LoginActivity.connection = null;
		if (SplashActivity.connectFuture != null) {
			SplashActivity.connectFuture.getChannel().close();
			SplashActivity.connectFuture = null;
		}
		LoginActivity.referrer = "";
		LoginActivity.loginLine = null;
		LoginActivity.loginStatus = "";
		LoginActivity.userDetails.clear();
		LoginActivity.inviteTableId = "";
		// The helper's singleton field is nulled by reflection, so getInstance does not hand back
		// the helper an earlier test created against its own application.
		Field helper = LoginDatabaseHelper.class.getDeclaredField("instance");
		helper.setAccessible(true);
		helper.set(null, null);
	}

	@Before
	public void setUp() throws Exception {
		resetLogin();
		server = new LobbyLineServer();
	}

	@After
	public void tearDown() throws Exception {
		resetLogin();
		server.close();
	}

	/** A guest login as an earlier run stored it. */
	static void storeGuestLogin(String userCode, String guestId, String name, String sid) {
		// Only usercode and gstid go into the map. The name, sid and the two "yes" values are
		// passed to saveLoginInfo as separate arguments.
		HashMap<String, String> stored = new HashMap<String, String>();
		stored.put("usercode", userCode);
		stored.put("gstid", guestId);
		LoginDatabaseHelper.saveLoginInfo(stored, LoginDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
				.getDatabase(1), name, "", sid, "yes", "yes");
	}

	private static String storedOsid() {
		return LoginDatabaseHelper.getOsid(LoginDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabase(1));
	}

	@Test
	public void guestLoginOpensTheLobbyWithTheRepliedUser() throws Exception {
		// setup() runs create, start and resume, and the screen connects during them, so accept
		// can only follow it.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		server.accept();

		login.findViewById(R.id.login_guest_button).performClick();
		// Only the prefix is checked, because the rest of the guest line is produced by the
		// client.
		assertTrue(server.lineStartingWith("Login#").startsWith("Login#guest:"));
		server.send("LoginAck#name:Guest7,sid:s7,ucode:u7,gstid:g7,chips:500,coins:20,CLV:3");
		// The lobby intent only appears after the ack has been handled on the main looper, so the
		// test pumps until it shows.
		LobbyLineServer.runUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

		Intent lobby = shadowOf(login).getNextStartedActivity();
		assertEquals(LobbyActivity.class.getName(), lobby.getComponent().getClassName());
		assertEquals("u7", LoginActivity.userDetails.get("usercode"));
		assertEquals("s7", storedOsid());
		assertEquals("1", login.getSharedPreferences("login_helpdialog", Context.MODE_PRIVATE).getString("guestlogincount", ""));
		assertEquals("500", login.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getString("playchips", ""));
		// the push token is registered for the new user
		assertTrue(server.lineStartingWith("pntoken#").endsWith(" u7 gps fcm"));
	}

	@Test
	public void storedLoginLogsInWithoutTheLoginButtons() throws Exception {
		// With a login already stored, the screen sends Login# by itself at start, so no click is
		// needed and the guest button stays invisible.
		storeGuestLogin("u5", "g5", "Guest5", "s5");

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		server.accept();

		assertTrue(server.lineStartingWith("Login#").startsWith("Login#guest:"));
		assertEquals(View.INVISIBLE, login.findViewById(R.id.login_guest_button).getVisibility());
		// The reply carries sid s6, and the assert below shows that it replaces the stored s5.
		server.send("LoginAck#name:Guest5,sid:s6,ucode:u5,gstid:g5,chips:100,coins:1");
		LobbyLineServer.runUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

		assertEquals(LobbyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("s6", storedOsid());
	}

	@Test
	public void refusedStoredLoginShowsTheReasonAndTheLoginButtons() throws Exception {
		storeGuestLogin("u5", "g5", "Guest5", "s5");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		server.accept();

		// The Login# line is consumed but not checked here.
		server.lineStartingWith("Login#");
		// An ack holding only an error field is the refusal case.
		server.send("LoginAck#error:Account blocked");
		// A refusal starts no activity, so the test waits on loginStatus instead.
		LobbyLineServer.runUntil(() -> "refused".equals(LoginActivity.loginStatus));

		assertEquals("Account blocked", ((TextView) login.findViewById(R.id.login_message)).getText().toString());
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_guest_button).getVisibility());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(LoginActivity.userDetails.get("usercode"));
		// the next start shows the login screen
		assertEquals("", storedOsid());
	}

	@Test
	public void linkTableSplashStoredForALiveScreenIsThePendingTable() {
		RuntimeEnvironment.getApplication().getSharedPreferences("invitationPreferences", Context.MODE_PRIVATE).edit()
				.putString("deeplinkTableIDFromLink", "PT4242").commit();
		// The splash passes an empty deeplinkTableID, so the table id can only come from the
		// stored deeplinkTableIDFromLink preference.
		Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("deeplinkTableID", "");
		Robolectric.buildActivity(LoginActivity.class, fromSplash).setup();

		assertEquals("PT4242", LoginActivity.inviteTableId);
	}

	@Test
	public void guestTurningToFacebookKeepsHisAccount() throws Exception {
		storeGuestLogin("u5", "g5", "Guest5", "s5");
		// With convertUserToSocial set to yes, the screen sends an fb login instead of waiting for
		// a button.
		Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
				.putExtra("convertUserToSocial", "yes");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromSplash).setup().get();
		server.accept();
		// Waits until loginLine is set, so the line can be checked below.
		LobbyLineServer.runUntil(() -> LoginActivity.loginLine != null);

		// the guest's id goes with the Facebook login
		assertTrue(server.lineStartingWith("Login#").startsWith("Login#fb:"));
		// The stored guest id g5 closes the fb line. For example, "Login#fb:…:g5".
		assertTrue(LoginActivity.loginLine.endsWith(":g5"));
		server.send("LoginAck#name:Player 1,sid:s9,ucode:u5,gstid:g5,fbid:77,chips:950,coins:1");
		LobbyLineServer.runUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

		// The asserts fix the array layout: index 1 keeps the guest id g5 and index 2 turns to
		// "no".
		String[] stored = LoginDatabaseHelper.getLoginDetails(LoginDatabaseHelper.getInstance(login).getDatabase(1));
		assertEquals("no", stored[2]);
		assertEquals("g5", stored[1]);
		assertEquals("s9", storedOsid());
	}

	@Test
	public void facebookLoginSendsTheSignedInFacebookUser() throws Exception {
		Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
				.putExtra("convertUserToSocial", "yes");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromSplash).setup().get();
		server.accept();
		LobbyLineServer.runUntil(() -> LoginActivity.loginLine != null);

		// The fbid is read back from whatever the screen stored in profiledata, because the test
		// never sets it.
		String fbid = login.getSharedPreferences("profiledata", Context.MODE_PRIVATE).getString("fbid", "");
		assertTrue(server.lineStartingWith("Login#").startsWith("Login#fb:" + fbid + ":Player "));
		// An empty gstid stands for an account with no guest side.
		server.send("LoginAck#name:Player 1,sid:s8,ucode:u8,gstid:,fbid:" + fbid + ",chips:5,coins:1");
		LobbyLineServer.runUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

		assertEquals("no", LoginDatabaseHelper.getGuestLogin(LoginDatabaseHelper.getInstance(login).getDatabase(1)));
		assertEquals(fbid, LoginActivity.userDetails.get("userfbid"));
	}

	@Test
	public void referredInstallLogsInWithItsReferrerAndHandsOnItsTable() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Two referrer broadcasts feed the receiver. The asserts below show that u3 ends up as
		// ref=u3 in the login line, and that PT4 and 13 become inviteTableId and inviteGameId.
		for (String referrer : new String[] { "req_type=RE&val=u3", "req_type=PT&val=PT4&gdid=13" }) {
			new TrackReceiver().onReceive(context, new Intent().putExtra("referrer", referrer));
		}
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// the splash screen connects 2 s after its start
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
		// Accept comes only after the 2.1 s idle, once the splash has begun connecting.
		server.accept();
		LobbyLineServer.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent toLogin = shadowOf(splash).getNextStartedActivity();
		// The splash's own intent is passed to LoginActivity, so the invite ids come from whatever
		// extras the splash set.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		assertEquals("PT4", LoginActivity.inviteTableId);
		assertEquals("13", LoginActivity.inviteGameId);

		login.findViewById(R.id.login_guest_button).performClick();
		// The regex allows any colon-free guest token between "guest:" and ":ref=u3".
		assertTrue(server.lineStartingWith("Login#").matches("Login#guest:[^:]+:ref=u3"));
	}
}
