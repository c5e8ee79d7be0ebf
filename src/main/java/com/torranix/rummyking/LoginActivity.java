/*
 * Carries the app from the splash screen to the lobby by logging the user in on the shared lobby
 * channel. start() takes over SplashActivity's channel and starts a fixed-delay polling task that
 * reopens the channel and resends the last login line. It then logs in with the stored login, or
 * waits for a guest or Facebook choice, which goes through sendLogin. handleLoginReply, given the
 * server's reply line, either records a refusal and drops the stored session, or refills the
 * shared user map, saves the login and balances, registers the push token and opens the lobby.
 * Static fields hold this state so the network and polling threads can reach it.
 */
package com.torranix.rummyking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.LobbyDataSplitter;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.db.LoginDatabaseHelper;

import client.network.ServerMessageHandler;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.handler.codec.frame.DelimiterBasedFrameDecoder;
import org.jboss.netty.handler.codec.frame.Delimiters;
import org.jboss.netty.handler.codec.string.StringDecoder;
import org.jboss.netty.handler.timeout.ReadTimeoutHandler;
import org.jboss.netty.util.CharsetUtil;
import org.jboss.netty.util.HashedWheelTimer;

/**
 * Login screen. It takes over the lobby channel that SplashActivity opened, restores a stored
 * login or offers guest and Facebook login, sends the login on that channel and, on the reply,
 * keeps the user details, saves the login and opens LobbyActivity. A polling task reconnects the
 * lobby channel and logs in again whenever the channel drops.
 */
public class LoginActivity extends Activity {

	// The live login screen, under the names the other classes use.
	public static LoginActivity loginInstance, instance, f;
	/**
	 * Set true in onResume and false in onPause, so it is true only while this screen is in the
	 * foreground.
	 */
	public static boolean loginActive;
	public static boolean autoStartSuspended;
	// FCM push token.
	public static String S = "";

	// The lobby channel; connection is set together with connectFuture.
	public static ChannelFuture connectFuture, connection;
	/**
	 * The one reconnect job; startPollingTask cancels the previous job before scheduling a new one
	 * on the same single-thread executor.
	 */
	static ScheduledFuture<?> pollingTask;
	static ScheduledExecutorService pollingExecutor;
	// Shared by every lobby channel that connect() opens.
	private static NioClientSocketChannelFactory channelFactory;
	/**
	 * One timer thread serves the ReadTimeoutHandler of every lobby channel that connect() builds.
	 */
	private static final HashedWheelTimer readTimer = new HashedWheelTimer();
	// The last login line sent; sent again after a reconnect.
	static volatile String loginLine;
	/**
	 * Either "guest" or "fb"; handleLoginReply copies it into loginSource and uses it to mark the
	 * saved login as a guest login.
	 */
	static String loginKind = "";
	// The stored guest login's id sent with a guest's Facebook login: the server moves that account.
	static String guestId = "";

	// The details of the logged in user, as LobbyDataSplitter.userlogindata returns them. One map
	// under three names; it is refilled, never replaced.
	public static final HashMap<String, String> userDetails = new HashMap<String, String>();
	public static final HashMap<String, String> userData = userDetails;
	public static final HashMap<String, String> settings = userDetails;

	// Pending table invitation, launch, resume and last login result.
	public static String inviteTableId = "", inviteGameId = "", inviteSender = "", inviteType = "",
			inviteGameType = "", inviteSenderName = "", inviteEntryFee = "";
	public static String launchGameId = "", launchTableId = "", launchDeviceId = "", launchExtras = "";
	public static String resumeGameId = "", resumeTableId = "", resumeServer = "", resumeGameType = "";
	/**
	 * handleLoginReply sets loginStatus to "refused" or "success" and always sets loginTarget to
	 * "lobby"; loginMessage holds the text after "error:" on a refusal.
	 */
	public static String loginStatus = "", loginMessage = "", loginSource = "", loginTarget = "";
	/** The user code of the player whose link or install referrer brought this one, sent with the login. */
	static String referrer = "";

	Bundle splashExtras;
	Button guestButton, facebookButton;
	TextView messageText;

	public static ChannelFuture getConnectFuture() {
		return connectFuture;
	}

	/**
	 * This and every alias below returns connectFuture, not the connection field; the code here
	 * always assigns the two together.
	 */
	public static ChannelFuture getConnection() {
		return getConnectFuture();
	}

	public static ChannelFuture getChannelFuture() {
		return getConnectFuture();
	}

	public static ChannelFuture getClient() {
		return getConnectFuture();
	}

	public static ChannelFuture getChannel() {
		return getConnectFuture();
	}

	public static ChannelFuture getLoginFuture() {
		return getConnectFuture();
	}

	public static ChannelFuture h() {
		return getConnectFuture();
	}

	public static ChannelFuture getAppContext() {
		return getConnectFuture();
	}

	public static ScheduledFuture<?> getPollingTask() {
		return pollingTask;
	}

	/**
	 * Writes one line on the channel of the given future. Nothing is sent while the channel is
	 * down; the polling task reconnects it.
	 */
	public static void sendMessage(String messageString, ChannelFuture future) {
		try {
			// A channel that is still connecting or is closed gets nothing; the message is dropped
			// rather than queued, so any message that must survive a drop has to be kept by the
			// caller, as loginLine is.
			if (future != null && future.getChannel() != null && future.getChannel().isConnected()) {
				CommonMethods.displaylog("lobby:to,netty:" + messageString);
				// The newline ends the message, matching the line framing that the pipeline in
				// connect() applies to incoming data; the buffer is sized to exactly these bytes.
				byte[] bytes = (messageString + "\n").getBytes("UTF-8");
				ChannelBuffer buf = ChannelBuffers.buffer(bytes.length);
				buf.writeBytes(bytes);
				future.getChannel().write(buf);
			}
		} catch (Exception e) {
			// Failures are only logged, so callers never see an exception from a send.
			CommonMethods.displayStackTrace(e);
		}
	}

	public static void sendCommand(String messageString, ChannelFuture future) {
		sendMessage(messageString, future);
	}

	public static void sendToServer(String messageString, ChannelFuture future) {
		sendMessage(messageString, future);
	}

	public static void a(String messageString, ChannelFuture future) {
		sendMessage(messageString, future);
	}

	/**
	 * Opens a lobby channel with the same pipeline as SplashActivity, to the same server setting,
	 * and waits up to 5 seconds for it.
	 */
	static ChannelFuture connect() {
		// Built on the first call and then reused, so every reconnect shares its boss and worker
		// thread pools.
		if (channelFactory == null) {
			channelFactory = new NioClientSocketChannelFactory(
					Executors.newCachedThreadPool(), Executors.newCachedThreadPool());
		}
		ClientBootstrap clientBootStrap = new ClientBootstrap(channelFactory);
		clientBootStrap.setPipelineFactory(new ChannelPipelineFactory() {
			@Override
			public ChannelPipeline getPipeline() throws Exception {
				ChannelPipeline channelPipeline = Channels.pipeline();
				// Incoming data is cut at \n or \r\n into lines of at most 8192 bytes; the decoder
				// raises an error for a longer line.
				channelPipeline.addLast("framer", new DelimiterBasedFrameDecoder(8192, Delimiters.lineDelimiter()));
				channelPipeline.addLast("stringDecoder", new StringDecoder(CharsetUtil.UTF_8));
				// Raises a read-timeout event in the pipeline after 30 seconds without data from
				// the server.
				channelPipeline.addLast("timeout", new ReadTimeoutHandler(readTimer, 30));
				channelPipeline.addLast("handler", new ServerMessageHandler("lobby"));
				return channelPipeline;
			}
		});
		// Host and port come from system properties and fall back to the defaults when they are
		// unset.
		ChannelFuture future = clientBootStrap.connect(new InetSocketAddress(
				System.getProperty("rummy.server.host", "game-server.example"),
				Integer.getInteger("rummy.server.port", 6789)));
		// Waits at most 5000 ms, and the future is returned even if it is unfinished or has
		// failed, so users must check isConnected, as sendMessage and keepLobbyChannel do.
		future.awaitUninterruptibly(5000);
		return future;
	}

	/**
	 * Runs every 5 seconds on the polling thread: a lobby channel that is missing or closed is
	 * opened again, and the last login is sent on it.
	 */
	static void keepLobbyChannel() {
		try {
			// Read once into a local, so the check below works on one snapshot even if another
			// thread replaces connectFuture.
			ChannelFuture current = connectFuture;
			if (current == null || !current.getChannel().isConnected()) {
				// connect() can block for up to 5 s, so it runs outside the lock. A failed future
				// is still stored, and the next run, 5 s later, sees it unconnected and tries
				// again.
				ChannelFuture future = connect();
				// Swapping and resending under the class lock means a concurrent sendLogin runs
				// either before, and its new line is resent here, or after, and writes on the new
				// channel.
				synchronized (LoginActivity.class) {
					connectFuture = connection = future;
					// loginLine is null before the first login and after a refused one, so a
					// reconnect then sends nothing.
					if (loginLine != null) {
						sendMessage(loginLine, future);
					}
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	static void startPollingTask() {
		// Called on every hand-over from Splash. The single thread keeps runs from overlapping,
		// and cancel(false) lets a check that is already running finish.
		if (pollingExecutor == null) {
			pollingExecutor = Executors.newSingleThreadScheduledExecutor();
		}
		if (pollingTask != null) {
			pollingTask.cancel(false);
		}
		// Starts at once, then waits 5 s after each run ends, so a 5 s connect wait stretches a
		// cycle to about 10 s. keepLobbyChannel catches everything, which matters because a task
		// that throws out of run stops all later runs of a fixed-delay schedule.
		pollingTask = pollingExecutor.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				keepLobbyChannel();
			}
		}, 0, 5, TimeUnit.SECONDS);
	}

	/**
	 * Sends the login now if the channel is up; otherwise the polling task sends it once it has
	 * reconnected.
	 */
	static void sendLogin(String line, String kind) {
		synchronized (LoginActivity.class) {
			// While referrer is set the line gains a suffix, e.g. referrer "U12" turns LOGIN +
			// "guest:abc" into LOGIN + "guest:abc:ref=U12". A successful reply clears referrer, so
			// only logins up to the first success carry it.
			if (!"".equals(referrer)) {
				line += ":ref=" + referrer;
			}
			// Stored before sending, so if the channel is down the polling task later sends this
			// exact line, suffix included.
			loginLine = line;
			loginKind = kind;
			sendMessage(line, connectFuture);
		}
	}

	static String deviceId(Context context) {
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Falls back to "NA" when ANDROID_ID is null or empty; guest logins and push token lines
		// use this value as the device key.
		return deviceId == null || deviceId.length() == 0 ? "NA" : deviceId;
	}

	void guestLogin() {
		SharedPreferences countPref = getSharedPreferences("login_helpdialog", Context.MODE_PRIVATE);
		String count = countPref.getString("guestlogincount", "");
		int guestLogins = "".equals(count) ? 0 : Integer.parseInt(count);
		// The guest-login count is kept as a string and raised on every tap, before the login is
		// sent.
		countPref.edit().putString("guestlogincount", "" + (guestLogins + 1)).commit();
		sendLogin(ServerMessageHandler.LOGIN + "guest:" + deviceId(this), "guest");
	}

	void facebookLogin() {
		// Registers the callback on the shared callbackManager every time this is called, then
		// starts a Facebook login that asks only for public_profile.
		LoginManager.getInstance().registerCallback(MyApplication.callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult result) {
				AccessToken token = result.getAccessToken();
				Profile profile = Profile.getCurrentProfile();
				// The profile may not be loaded yet; the Facebook user id then stands in for the
				// name.
				String name = profile != null ? profile.getName() : token.getUserId();
				getSharedPreferences("profiledata", Context.MODE_PRIVATE).edit().putString("fbid", token.getUserId())
						.putString("login_user_facebook_id", token.getUserId()).commit();
				guestId = "";
				// Only a conversion request from Splash with a stored guest login (details[2]
				// "yes") sets guestId, e.g. stored id "g1" gives LOGIN + "fb:123:Name:g1";
				// otherwise the line ends after the name.
				if (splashExtras != null && "yes".equalsIgnoreCase(splashExtras.getString("convertUserToSocial"))) {
					String[] details = LoginDatabaseHelper.getLoginDetails(LoginDatabaseHelper.getInstance(LoginActivity.this).getDatabase(1));
					guestId = "yes".equalsIgnoreCase(details[2]) ? details[1] : "";
				}
				sendLogin(ServerMessageHandler.LOGIN + "fb:" + token.getUserId() + ":" + name + ("".equals(guestId) ? "" : ":" + guestId), "fb");
			}

			@Override
			public void onCancel() {
				// A cancelled or failed Facebook login brings the guest and Facebook buttons back
				// with a prompt.
				showLoginChoice(getString(R.string.fb_login_msg));
			}

			@Override
			public void onError(FacebookException error) {
				showLoginChoice(getString(R.string.fb_login_msg));
			}
		});
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
	}

	void showLoginChoice(String message) {
		messageText.setText(message);
		guestButton.setVisibility(View.VISIBLE);
		facebookButton.setVisibility(View.VISIBLE);
	}

	/**
	 * The server's answer to the login (ServerMessageHandler.LOGIN_REPLY), as the whole line. A
	 * reply without a session id is a refused login: the login screen shows the reason and the
	 * stored login is dropped.
	 */
	public static void handleLoginReply(String reply) {
		// The reply is split at '#' for LobbyDataSplitter; a missing or empty "sid" means the
		// login was refused.
		HashMap<String, String> playerData = LobbyDataSplitter.userlogindata(reply.split("#"));
		String sid = playerData.get("sid");
		// Falls back to the lobby's context when the login screen is gone, since the polling task
		// also resends logins while the lobby is open; with neither, nothing is saved.
		Context context = instance != null ? instance : LobbyActivity.lobbyContext;
		loginSource = loginKind;
		loginTarget = "lobby";
		if (sid == null || "".equals(sid)) {
			loginStatus = "refused";
			int errorAt = reply.indexOf("error:");
			// Takes everything after the six-character "error:" marker, e.g. "...#error:Banned"
			// gives "Banned"; with no marker the screen shows a fixed prompt instead.
			loginMessage = errorAt >= 0 ? reply.substring(errorAt + 6) : "";
			// Clearing loginLine stops the polling task from resending a refused login, and
			// clearing the osid makes the next start() show the choice instead of logging in
			// automatically.
			loginLine = null;
			guestId = "";
			if (context != null) {
				LoginDatabaseHelper.clearOsid(LoginDatabaseHelper.getInstance(context).getDatabase(1));
			}
			if (instance != null) {
				instance.showLoginChoice("".equals(loginMessage) ? instance.getString(R.string.loginwithfbtoplay) : loginMessage);
			}
			return;
		}
		loginStatus = "success";
		loginMessage = "";
		// The referring user goes with the first login only.
		referrer = "";
		if (context != null) {
			context.getSharedPreferences("installPreferences", Context.MODE_PRIVATE).edit().remove("deeplinkUsercode").commit();
		}
		// The map is cleared and refilled rather than replaced because the final aliases must keep
		// pointing at the same object.
		userDetails.clear();
		userDetails.putAll(playerData);
		LobbyDataSplitter.getPlayerProfileData(reply);
		// Without any context the user map is updated, but nothing is saved and the lobby is not
		// opened.
		if (context == null) {
			return;
		}
		String usercode = userDetails.get("usercode");
		// An empty guestId saves a fresh login, marked guest only for a guest login; otherwise the
		// stored guest record, identified by guestId, is rewritten as a Facebook login.
		if ("".equals(guestId)) {
			LoginDatabaseHelper.saveLoginInfo(userDetails, LoginDatabaseHelper.getInstance(context).getDatabase(1),
					userDetails.get("username"), "", sid, "yes", "guest".equals(loginKind) ? "yes" : "no");
		} else {
			// The guest's account, now on the Facebook id: the stored login turns to Facebook.
			LoginDatabaseHelper.updateLoginInfo(userDetails.get("username"), "", sid,
					LoginDatabaseHelper.getInstance(context).getDatabase(1), "yes", "no", guestId);
			guestId = "";
		}
		context.getSharedPreferences("usercodePref", Context.MODE_PRIVATE).edit().putString("usercode", usercode).commit();
		context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
				.putString("playchips", userDetails.get("playchips")).putString("coins", userDetails.get("coins")).commit();
		context.getSharedPreferences("winning_gamecntpref", Context.MODE_PRIVATE).edit()
				.putString("WGC", userDetails.get("WGC")).commit();
		// Runs on every successful reply, including replies to logins that the polling task resent
		// after a reconnect, so the token is registered again each time.
		registerPushToken(context, usercode);
		if (LobbyActivity.lobbyInstance != null) {
			LobbyActivity.refreshBalance("coinschips");
		}
		// Only a live login screen opens the lobby; a login that is resent while in the lobby just
		// refreshes the balance there.
		if (instance != null) {
			instance.openLobby();
		}
	}

	/**
	 * Registers the FCM token for this user, in the form FcmIntentService sends on a refresh.
	 */
	static void registerPushToken(Context context, String usercode) {
		S = FirebaseInstanceId.getInstance().getToken();
		// The token line is the token, the device id and the usercode, followed by two fixed
		// words, all separated by spaces; it goes out as "pntoken#" plus the line.
		String tokenLine = S + " " + deviceId(context) + " " + usercode + " gps" + " fcm";
		a("pntoken#" + tokenLine, h());
		// After a token refresh the same line is also sent as an acknowledgement, and the flag is
		// cleared so the acknowledgement goes out once.
		if (MyApplication.isRefreshToken) {
			a("RefreshTokenAck#" + tokenLine, h());
			MyApplication.isRefreshToken = false;
		}
	}

	/** Opens the lobby, or brings the open one back to the front. */
	void openLobby() {
		// REORDER_TO_FRONT brings an existing lobby forward instead of stacking a new one;
		// Splash's extras, with any link data, ride along.
		Intent intent = new Intent(this, LobbyActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		if (splashExtras != null) {
			intent.putExtras(splashExtras);
		}
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before start(), so handleLoginReply on the network thread can already reach
		// this screen and its buttons.
		loginInstance = instance = f = this;
		setContentView(R.layout.activity_login);
		guestButton = (Button) findViewById(R.id.login_guest_button);
		facebookButton = (Button) findViewById(R.id.login_fb_button);
		messageText = (TextView) findViewById(R.id.login_message);
		guestButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.playButtonClickSound(LoginActivity.this, 1);
				guestLogin();
			}
		});
		facebookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.playButtonClickSound(LoginActivity.this, 1);
				facebookLogin();
			}
		});

		start(getIntent());
	}

	/**
	 * Runs for each hand-over from Splash (a new screen, or this one brought back to the front):
	 * takes the lobby channel and logs in with the stored login, if there is one.
	 */
	void start(Intent intent) {
		// What Splash passed is handed on to the lobby; a table link is a pending invitation.
		splashExtras = intent.getExtras();
		// An invitation is overwritten only when the extra is present; otherwise an earlier
		// pending invitation stays.
		if (splashExtras != null && splashExtras.getString("deeplinkTableID") != null) {
			inviteTableId = splashExtras.getString("deeplinkTableID");
			inviteGameId = splashExtras.getString("deeplinkGameDefID", "");
		}
		if (splashExtras != null && splashExtras.getString("deeplinkUserCode") != null) {
			referrer = splashExtras.getString("deeplinkUserCode");
		}
		// A link that reached a live screen was stored by Splash instead.
		String linkTableId = getSharedPreferences("invitationPreferences", Context.MODE_PRIVATE).getString("deeplinkTableIDFromLink", "");
		// A table id stored by Splash is used only when no invitation is already pending.
		if ("".equals(inviteTableId) && !"".equals(linkTableId)) {
			inviteTableId = linkTableId;
			inviteGameId = getSharedPreferences("invitationPreferences", Context.MODE_PRIVATE).getString("deeplinkGameDefIDFromLink", "");
		}

		// Splash's channel is taken only the first time; after that the channel this class
		// reopened is kept.
		if (connectFuture == null) {
			connectFuture = connection = SplashActivity.getConnectFuture();
		}
		startPollingTask();

		// A conversion request goes straight to Facebook and skips the stored login, whose guest
		// id facebookLogin then reads.
		if (splashExtras != null && "yes".equalsIgnoreCase(splashExtras.getString("convertUserToSocial"))) {
			facebookLogin();
			return;
		}
		// An osid is kept only while the stored login is valid; an empty one shows the screen.
		String osid = LoginDatabaseHelper.getOsid(LoginDatabaseHelper.getInstance(this).getDatabase(1));
		if (osid != null && !"".equals(osid)) {
			String[] details = LoginDatabaseHelper.getLoginDetails(LoginDatabaseHelper.getInstance(this).getDatabase(1));
			// The buttons stay hidden during the automatic login; a refusal shows them again
			// through showLoginChoice.
			guestButton.setVisibility(View.INVISIBLE);
			facebookButton.setVisibility(View.INVISIBLE);
			// details[2] "yes" marks a stored guest login; otherwise the saved Facebook id and the
			// stored name in details[0] form the Facebook line.
			if ("yes".equalsIgnoreCase(details[2])) {
				sendLogin(ServerMessageHandler.LOGIN + "guest:" + deviceId(this), "guest");
			} else {
				String fbid = getSharedPreferences("profiledata", Context.MODE_PRIVATE).getString("fbid", "");
				sendLogin(ServerMessageHandler.LOGIN + "fb:" + fbid + ":" + details[0], "fb");
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent rather than the one that first
		// created the screen.
		setIntent(intent);
		start(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loginActive = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		loginActive = false;
	}

	@Override
	protected void onDestroy() {
		// The static references are cleared only if they still point here, because a newer login
		// screen may already have replaced them.
		if (instance == this) {
			loginInstance = instance = f = null;
		}
		super.onDestroy();
	}
}
