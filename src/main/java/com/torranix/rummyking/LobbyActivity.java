/*
 * Runs the lobby screen from the lobby channel's data. onCreate binds the views, starts the ad
 * networks and sends the lobby data and buddy count requests. ServerMessageHandler then hands the
 * lobby data to handleLobbyData, which caches it in static fields, stores its flags and timers,
 * rebuilds the game buttons, restarts the idle countdown and opens any pending link table. The
 * lobby's routes into a table end in gameIntent, which picks a server from the cached list and
 * starts GameActivity. MyApplication.startGameCounter counts open lobby popups, and the idle
 * countdown opens the auto-start popup only when no popup is counted.
 */
package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.torranix.rummyking.buddy.BuddyCommandBuilder;
import com.torranix.rummyking.buddy.BuddyMessageParser;
import com.torranix.rummyking.common.AdUtils;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.AppProperties;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.ImageLoadTask;
import com.torranix.rummyking.common.LeaderBoardData;
import com.torranix.rummyking.common.LobbyDataSplitter;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.common.NewSaleHandler;
import com.torranix.rummyking.friends.BuddyDialogManager;
import com.torranix.rummyking.lobby.LobbyNotifier;

import client.network.ServerMessageHandler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import org.jboss.netty.channel.ChannelFuture;

/**
 * The lobby: the player's name, level and balance, one button per game type of the lobby data, the
 * level-locked gold table, Pool 201, My Table and slots tiles, the idle auto-start popup, and the
 * ways to the shop, the leaderboards, the friends hub and the profile. It also starts the ad SDKs
 * and holds the lobby's ad views.
 */
public class LobbyActivity extends Activity implements InMobiNative.NativeAdListener {

	// The live lobby, under the names the other classes use.
	public static LobbyActivity instance, lobbyInstance, activeInstance, activeContext, lobbyActivity;
	/**
	 * All four point at this activity while it lives; onDestroy sets them to null.
	 */
	public static Context lobbyContext, appContext, activityContext, context;
	/**
	 * True between onResume and onPause; the idle countdown opens its popup only while it is true.
	 */
	public static boolean lobbyActive;
	public static RelativeLayout rootLayout, displayMetrics, screenOrientation;
	/**
	 * The logged-in user's code: it keys the per-user lock flags and goes out with the lobby data
	 * and leaderboard requests.
	 */
	public static String userCode = "";

	// The lobby data (LDA#): b is all of it; allGamesData its game list in the form
	// getAllGoldGamesData reads ("name@" before the entries); serverData its server list.
	public static String b = "", allGamesData;
	/**
	 * gameList stays empty until the first lobby data arrives; when it is already filled, onCreate
	 * builds the buttons at once.
	 */
	static String gameList = "", serverData = "";

	/**
	 * A tile's enabled state means unlocked: setupLockTile sets it and locked() reads it.
	 */
	public static ImageView goldTableButton, pool201Button, myTableButton, slotsButton;
	public static View goldTableIndicator, pool201Indicator;
	/**
	 * lockAnimation is rebuilt by setupLockTile for each tile the player may unlock, so it holds
	 * the last one built.
	 */
	public AnimationDrawable lockAnimation, unlockAnimation;

	// The idle countdown that opens the auto-start popup; one timer under several names.
	public static CountDownTimer countDownTimer, popupTimer, gameTimer, lobbyTimer, adClickTarget;
	/**
	 * dismissGameStartPopup cancels this countdown and clears the field.
	 */
	public static GameStartCountdownTimer gameStartTimer;
	/**
	 * autoGameStartDisabled keeps the idle countdown from starting; isFirstSession reaches the
	 * table as isVeryFirstGame.
	 */
	public static boolean autoGameStartDisabled, isFirstSession, userActionsContext;
	public Dialog gameStartDialog, popupDialog;
	/**
	 * Cleared each time the auto-start popup opens and set by its cancel listener.
	 */
	public boolean gameStartCancelled;
	/**
	 * The game last chosen to join or create, kept while the table screen starts.
	 */
	public GameObject pendingGameInfo;

	/**
	 * loadingDialog3 is the wait dialog that gameIntent opens; setStatus, onResume and onDestroy
	 * close or drop it.
	 */
	public static Dialog activePopup, statusMessage, guestInfoDialog, fbLoginDialog, loadingDialog3;
	/**
	 * shopSource names the screen that asked for the shop data; ServerMessageHandler.shop opens
	 * the shop on that screen.
	 */
	public static String shopSource = "", shopCategory = "", offerSource = "";
	/**
	 * bonusReady is set from the PBonus# line and cleared once the bonus is shown; any of the
	 * three return flags makes onResume redraw the balance.
	 */
	public static boolean refreshOnReturn, returnedFromGame, gameClosed, bonusReady, soundDisabled;
	/**
	 * invitePending is raised by inviteSelectedFriends and consumed when the table's TJ# arrives.
	 */
	public static boolean isOnline, invitePending;
	/**
	 * The lobby connection if onResume found it connected, otherwise null.
	 */
	public static ChannelFuture gameClient;
	public static Activity requestListener;
	public static AppEventsLogger facebookLogger;

	public static RelativeLayout profileLayout;
	public static ImageView profileImage;
	/**
	 * These are static so that refreshBalance and refreshBuddyRequestCount can update them when
	 * called from the network handler.
	 */
	static TextView nameText, levelText, chipsText, coinsText, requestBadge;
	public View saleLayout;
	public TextView saleTimerText;
	LinearLayout gameTypesLayout;

	// Ad views.
	public static ImageView floatAdImage, adLogoImage, nativeAdImage;
	public static RelativeLayout floatAdHolder, nativeAdHolder;
	public static View adLogoHolder, adLabelView, adLabelLayout, lobbyAdView;
	static ProgressBar adLoader;
	/**
	 * isFloatAd is passed on when the lobby's native ads are displayed.
	 */
	public static boolean isFloatAd, nativeAdContainer;
	public static InMobiNative inMobiNative;

	public static LobbyActivity getInstance() {
		return lobbyInstance;
	}

	/**
	 * This getter and the two after it return the same instance as getInstance.
	 */
	public static LobbyActivity getLobbyInstance() {
		return getInstance();
	}

	public static LobbyActivity getCurrentInstance() {
		return getInstance();
	}

	public static LobbyActivity getLobbyActivity() {
		return getInstance();
	}

	public static Context getLobbyContext() {
		return lobbyContext;
	}

	/**
	 * The lobby data (ServerMessageHandler.LOBBY_DATA), without its prefix: the game list, the
	 * server list and the "KEY:value" flags, separated by '*'.
	 */
	public static void handleLobbyData(String payload) {
		// The raw payload is kept in b, from which showGames reads the tiles' unlock levels.
		b = payload;
		// A payload "games*servers*flag*flag" gives gameList "games" and serverData "servers";
		// with no '*', the server list is empty.
		String[] segments = payload.split("\\*");
		gameList = segments[0];
		allGamesData = "Games@" + gameList;
		serverData = segments.length > 1 ? segments[1] : "";
		// These helpers are given the whole payload, not the segments.
		LobbyDataSplitter.getAdsPriorityDetails(payload);
		AppDataContainer.setBuddyReqTimer(LobbyDataSplitter.getBuddyReqTimer(payload));
		AppDataContainer.setBuddyReqAccTimer(LobbyDataSplitter.getBuddyReqAccptTimer(payload));
		MyApplication.isGameStartFeatureEnabled = LobbyDataSplitter.getGameStartForNewUsersFlag(payload);
		MyApplication.themesList = LobbyDataSplitter.getThemesData(LobbyDataSplitter.getThemesStatus(payload));
		for (String segment : segments) {
			String[] fields = segment.split(":");
			// REGISTER_TO_TABLE's third and fourth fields are seconds: 60 and 10 set a 60000 ms
			// idle countdown and 10000 ms for the popup. Segments with fewer than four fields are
			// skipped.
			if (segment.startsWith("REGISTER_TO_TABLE") && fields.length > 3) {
				MyApplication.startGameTimer = Long.parseLong(fields[2]) * 1000;
				MyApplication.gameStartTimerInPopup = Long.parseLong(fields[3]) * 1000;
			}
			// PBONUS:<true|false>:<level>: the table's level bonus panel, up to that player level
			if (segment.startsWith("PBONUS") && fields.length > 2) {
				MyApplication.progressiveBonusFlag = fields[1];
				MyApplication.progressiveBonusLevel = fields[2];
			}
		}
		// The flags and timers that need SharedPreferences are kept only when the application
		// context exists.
		if (MyApplication.getAppContext() != null) {
			LobbyDataSplitter.getGoldTableFlags(payload, MyApplication.getAppContext());
			// userSeedData@TTimer:..,STimer:..,RTimer:..: the turn, show and result times, kept where the table reads them
			HashMap<String, String> seed = LobbyDataSplitter.getAllSeedDataWithValues(LobbyDataSplitter.getSeedDataFromLD(payload));
			SharedPreferences.Editor timers = MyApplication.getAppContext().getSharedPreferences("bonus_preferences", Context.MODE_PRIVATE).edit();
			for (String key : seed.keySet()) {
				timers.putString(key, seed.get(key));
			}
			timers.commit();
			// The sale's length and cool-down; a sale still running from before is asked for again.
			NewSaleHandler.getInstance(MyApplication.getAppContext()).getNewSaleFlagsInfo(payload);
			NewSaleHandler.getInstance(MyApplication.getAppContext()).checkAndUpdateNewSale("lobbydata",
					LoginActivity.userDetails.get("username"));
		}
		// The screen work comes last, after the flags and timers it reads are set. With no lobby
		// open, the data waits in the static fields until onCreate.
		if (lobbyInstance != null) {
			lobbyInstance.showGames();
			startIdleTimer();
			openLinkTable();
		}
	}

	/**
	 * Whole numbers only: " 7 " gives 7, while text, decimals or null give 1, because every
	 * exception is caught.
	 */
	static int level(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 1;
		}
	}

	static int playerLevel() {
		// The level is 1 while no league data has arrived.
		return MyApplication.playerLeaguesLevelsData == null ? 1 : level("" + MyApplication.playerLeaguesLevelsData.getLevel());
	}

	/** One button per game of the lobby data (gold tables have their tile), with its type, bet and players. */
	void showGames() {
		// The old buttons are removed first, so each new lobby data replaces the list instead of
		// adding to it.
		gameTypesLayout.removeAllViews();
		addGameButtons(gameTypesLayout, null);
		setupLockTile(goldTableButton, R.id.lobby_gold_table_lock, R.id.lobby_gold_table_name, R.string.goldtable_tv,
				"gold_table", "is_gold_table_unlock", LobbyDataSplitter.getGoldTableunlockLevel(b));
		setupLockTile(pool201Button, R.id.lobby_pool201_lock, R.id.lobby_pool201_name, R.string.pool201_tv, "pool201",
				"is_pool201_unlock", BuddyMessageParser.getInstance().parsePoolEnableLevel(b));
		setupLockTile(myTableButton, R.id.lobby_my_table_lock, R.id.lobby_my_table_name, R.string.mytable_tv,
				"private_table", "is_my_table_unlock", LobbyDataSplitter.getMytableunlockLevel(b));
		setupLockTile(slotsButton, R.id.lobby_slots_lock, R.id.lobby_slots_name, R.string.slots_tv, "slots",
				"is_slots_unlock", LobbyDataSplitter.getSlotUnLockLevel(b));
	}

	/**
	 * A button for each game of the lobby data but the gold tables, with its type, bet and players: in the
	 * lobby it joins the game, in the private table's chooser it asks to create that game's table.
	 */
	void addGameButtons(ViewGroup list, final Dialog chooser) {
		// GOLD tables are skipped because the gold tile joins them.
		for (final GameObject game : LobbyDataSplitter.getGameTypes(gameList).get("AllGameTypes")) {
			if ("GOLD".equalsIgnoreCase(game.getTableType())) {
				continue;
			}
			Button gameButton = new Button(this);
			gameButton.setText(getString(R.string.lobby_game_button, game.getGtype(), game.getBet(), game.getPlayers()));
			gameButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonMethods.playButtonClickSound(LobbyActivity.this, 1);
					// 201 Pool goes through its tile's lock even from this list or the chooser; a
					// locked game shows the unlock text and does nothing else.
					if ("201 Pool".equalsIgnoreCase(game.getGtype()) && locked(pool201Button, R.id.lobby_pool201_lock)) {
						return;
					}
					// Without a chooser this is the lobby list and the tap joins; in the private
					// table chooser, the tap closes the chooser and asks before creating.
					if (chooser == null) {
						joinGame(game, "false");
					} else {
						chooser.dismiss();
						confirmPrivateTable(game);
					}
				}
			});
			list.addView(gameButton);
		}
	}

	/**
	 * A tile stays locked below its unlock level; from that level its lock is tapped away once
	 * (UnlockWidgetClickListener), after which the per-user flag keeps it open.
	 */
	void setupLockTile(ImageView tile, int lockId, int nameId, int gameName, String gameKey, String unlockFlag,
			String unlockLevel) {
		((TextView) findViewById(nameId)).setText(gameName);
		RelativeLayout lock = (RelativeLayout) findViewById(lockId);
		TextView label = (TextView) lock.findViewById(R.id.lock_label);
		ImageView badge = (ImageView) lock.findViewById(R.id.lock_badge);
		ImageView icon = (ImageView) lock.findViewById(R.id.lock_icon);
		// The unlock flag is kept per user, because the preferences file name ends with userCode.
		boolean unlocked = getSharedPreferences("lobby_widget_lock_prefs" + userCode, Context.MODE_PRIVATE)
				.getBoolean(unlockFlag, false);
		// An empty unlock level means level 1. With unlock level "5" and player level 3, the label
		// shows 5 and the lock takes no taps.
		int needed = "".equals(unlockLevel) ? 1 : level(unlockLevel);
		// Once a tile is unlocked, its lock hides and the tile is enabled without any further
		// level check.
		if (unlocked) {
			lock.setVisibility(View.GONE);
			tile.setEnabled(true);
			return;
		}
		// A locked tile stays disabled in both cases below; only its lock can be tapped.
		tile.setEnabled(false);
		lock.setVisibility(View.VISIBLE);
		label.setVisibility(View.VISIBLE);
		badge.setVisibility(View.VISIBLE);
		if (playerLevel() >= needed) {
			label.setText(getString(R.string.unlockgame_tv, getString(gameName)));
			// The lock icon and a transparent frame alternate every 500 ms, so the lock blinks
			// while it can be tapped away.
			lockAnimation = new AnimationDrawable();
			lockAnimation.addFrame(getResources().getDrawable(R.drawable.lock_icon), 500);
			lockAnimation.addFrame(new ColorDrawable(Color.TRANSPARENT), 500);
			badge.setImageDrawable(lockAnimation);
			lockAnimation.start();
			lock.setOnClickListener(new UnlockWidgetClickListener(this, lock, label, badge, gameKey, icon));
		} else {
			label.setText(getString(R.string.unlockgame_leveltv) + " " + needed);
			badge.setImageResource(R.drawable.lock_icon);
			lock.setOnClickListener(null);
		}
	}

	/** A game whose tile is still locked is not opened: the lock's words say what unlocks it. */
	boolean locked(ImageView tile, int lockId) {
		// An enabled tile is an unlocked one.
		if (tile.isEnabled()) {
			return false;
		}
		// The message shown is the lock's own label, so it matches what the tile says.
		statusMessage = showMessageDialog(((TextView) findViewById(lockId).findViewById(R.id.lock_label)).getText().toString());
		return true;
	}

	public static void onGoldTableUnlocked() {
		// Logs one analytics event whose category, action and label all use the same name.
		CommonMethods.createGoogleAnalyticsEvent(lobbyContext, "Gold_table_unlocked", "Gold_table_unlocked",
				"Gold_table_unlocked", null);
	}

	public static void onPool201Unlocked() {
		CommonMethods.createGoogleAnalyticsEvent(lobbyContext, "Pool201_unlocked", "Pool201_unlocked",
				"Pool201_unlocked", null);
	}

	/** Joins the first table of the given kind of the lobby data, if there is one. */
	void joinFirst(ArrayList<GameObject> games, String autoStart) {
		// A null or empty list joins nothing and shows nothing.
		if (games != null && games.size() > 0) {
			joinGame(games.get(0), autoStart);
		}
	}

	/** PlayStake is the points (stake) game, played on the PlayStake server; the others are pool games. */
	static String gameMode(String gameType) {
		// The match ignores case: "PlayStake" gives stakegame and the PlayStake server, while "201
		// Pool" or any other type gives poolgame and PlayPool.
		return "PlayStake".equalsIgnoreCase(gameType) ? "stakegame" : "poolgame";
	}

	static String serverName(String gameType) {
		return "PlayStake".equalsIgnoreCase(gameType) ? "PlayStake" : "PlayPool";
	}

	void joinGame(GameObject game, String autoStart) {
		// Recorded before the intent is built, even when no server is then found.
		pendingGameInfo = game;
		Intent intent = gameIntent(game, game.getGid(), autoStart);
		if (intent != null) {
			startActivity(intent);
		}
	}

	/** The table screen's intent for a game of the lobby data, joined under gameId by the logged in user. */
	Intent gameIntent(GameObject game, String gameId, String autoStart) {
		// The game's own id serves as the game id, and the mode and server name are derived from
		// its type.
		return gameIntent(gameId, game, gameMode(game.getGtype()), game.getBet(), game.getPlayers(), game.getGtype(),
				LoginActivity.userDetails.get("sid"), serverName(game.getGtype()), autoStart);
	}

	/**
	 * Opens the table screen with the extras GameActivity reads; Ip and port come from the server
	 * list entry named serverName (else the first one).
	 */
	public void joinGameTable(String gameId, GameObject gameInfo, String gameMode, String betAmount, String maxPlayers,
			String betType, String sessionId, String serverName, String autoStart) {
		Intent intent = gameIntent(gameId, gameInfo, gameMode, betAmount, maxPlayers, betType, sessionId, serverName, autoStart);
		if (intent != null) {
			startActivity(intent);
		}
	}

	Intent gameIntent(String gameId, GameObject gameInfo, String gameMode, String betAmount, String maxPlayers,
			String betType, String sessionId, String serverName, String autoStart) {
		// The first server whose name matches wins; later matches are ignored.
		ArrayList<GameObject> servers = LobbyDataSplitter.getGameServerData(serverData);
		GameObject server = null;
		for (GameObject each : servers) {
			if (server == null && serverName.equalsIgnoreCase(each.getServername())) {
				server = each;
			}
		}
		// As a fallback the first listed server is used, provided its Ip is not empty.
		if (server == null && servers.size() > 0 && !"".equals(servers.get(0).getIp())) {
			server = servers.get(0);
		}
		// With no server, the player sees the invalid-data message and the callers get null, which
		// each checks before starting anything.
		if (server == null) {
			statusMessage = showMessageDialog(getString(R.string.invalid_game_data));
			return null;
		}
		// One table at a time: a table still open is left, as its own leave does, before this one opens.
		if (MyApplication.gameActivitysList.size() > 0 && GameActivity.instance != null) {
			GameActivity.resetCardLayout();
			GameActivity.resetGame2();
			GameActivity.instance.finish();
		}
		// The auto-start popup closes and the wait dialog opens before the table starts; setStatus
		// closes the wait dialog once the table screen reports.
		dismissGameStartPopup();
		loadingDialog3 = showMessageDialog(getString(R.string.please_wait_while_game_starts));
		Intent intent = new Intent(this, GameActivity.class);
		intent.putExtra("sessionid", sessionId);
		intent.putExtra("gameid", gameId);
		intent.putExtra("betamt", betAmount);
		intent.putExtra("bettype", betType);
		intent.putExtra("Ip", server.getIp());
		intent.putExtra("port", server.getPort());
		intent.putExtra("server", serverName);
		intent.putExtra("gametype", gameMode);
		intent.putExtra("selectedbetvalue", betAmount);
		intent.putExtra("maxplayers", maxPlayers);
		intent.putExtra("isAutoGameStart", autoStart);
		intent.putExtra("isVeryFirstGame", isFirstSession ? "true" : "false");
		// Only gold tables add the first_gold_game extra.
		if (gameInfo != null && "GOLD".equalsIgnoreCase(gameInfo.getTableType())) {
			intent.putExtra("first_gold_game", "yes");
		}
		return intent;
	}

	Dialog showMessageDialog(String message) {
		// One layout serves both messages and confirmations: the retry button starts hidden, and
		// callers that need an action show and relabel it.
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.common_loading_page);
		((TextView) dialog.findViewById(R.id.textMessageView)).setText(message);
		dialog.findViewById(R.id.RetryButton).setVisibility(View.GONE);
		CommonMethods.applyImmersiveModeAndShowDialog(dialog, this);
		return dialog;
	}

	/** The private table tile: the player picks a game of the lobby data for the table. */
	public void mytablefunction(View v) {
		final Dialog chooser = new Dialog(this);
		chooser.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setPadding(24, 24, 24, 24);
		TextView title = new TextView(this);
		title.setText(R.string.mytable_choose_game);
		list.addView(title);
		// The chooser reuses the lobby's game buttons and passes itself, so a tap creates a table
		// instead of joining one.
		addGameButtons(list, chooser);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		chooser.setContentView(scroll);
		// The open chooser holds off the idle start until it is dismissed.
		holdIdleStart(chooser, "mytable");
		CommonMethods.applyImmersiveModeAndShowDialog(chooser, this);
	}

	/** Asks before creating the private table (CT#) of the game; the player's chips must cover its bet. */
	void confirmPrivateTable(final GameObject game) {
		// Chips and bet are compared as whole numbers through level(): 500 chips against a 1000
		// bet is refused, and values that are not whole numbers compare as 1.
		String chips = getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getString("playchips", "0");
		if (level(chips) < level(game.getBet())) {
			statusMessage = showMessageDialog(getString(R.string.balancenotenoughtoCreateTableMsg));
			return;
		}
		final Dialog confirm = showMessageDialog(getString(R.string.doyouwanttoCreateTable, game.getGtype(), game.getBet()));
		// The confirmation also holds off the idle start while it is open.
		holdIdleStart(confirm, "mytablecreate");
		Button createButton = (Button) confirm.findViewById(R.id.RetryButton);
		createButton.setText(R.string.createTable);
		createButton.setVisibility(View.VISIBLE);
		createButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.playButtonClickSound(LobbyActivity.this, 1);
				confirm.dismiss();
				pendingGameInfo = game;
				Intent intent = gameIntent(game, game.getGid(), "false");
				if (intent != null) {
					// The only difference from a plain join is the isPrivateTable extra.
					startActivity(intent.putExtra("isPrivateTable", "Yes"));
				}
			}
		});
	}

	/** The slots tile. */
	public void minigame(View v) {
		String minimum = CommonMethods.getSlotMinMaxAmount(this);
		// An empty minimum means 0, and "100.0" compares as 100. With too few chips, the video and
		// verification popups are offered instead of the slots.
		if (CommonMethods.getLobbyPlayChips(this) < (!"".equals(minimum) ? (int) Double.parseDouble(minimum) : 0)) {
			CommonMethods.displayVideoAdsPopup(this, "slotgame", getString(R.string.balancenotenoughtoPlayminigamesMsg),
					LoginActivity.userDetails.get("username"), "chip");
			CommonMethods.autoDisplayMobileVerificationPopup(this, "slotgame");
			return;
		}
		CommonMethods.displaySlotsDialog(this, LoginActivity.userDetails.get("username"), "slotgame", rootLayout);
	}

	/** The tables of the lobby data with the game definition of a buddy's table invitation. */
	public static ArrayList<GameObject> getBuddyTables(GameObject invitation) {
		String defId = invitation.getLackGameDefID();
		// The lobby data's tables, grouped by game definition id and looked up under the
		// invitation's one.
		return LobbyDataSplitter.getGameDataById(gameList, defId).get(defId);
	}

	/** A buddy's private table (BuddyPrivateDialog): the table screen joins that table. */
	public static void joinPrivateTable(GameObject table) {
		// Nothing opens while no lobby exists.
		if (lobbyInstance == null) {
			return;
		}
		// The buddy table's definition id serves as the game id, and the extras carry the ids of
		// the table to join.
		Intent intent = lobbyInstance.gameIntent(table, table.getLackGameDefID(), "false");
		if (intent != null) {
			lobbyInstance.startActivity(intent.putExtra("BuddyPtTable", "true").putExtra("gamedefid", table.getLackGameDefID())
					.putExtra("lackgameid", table.getLackGameID()).putExtra("lacktableid", table.getLackGameTableID()));
		}
	}

	/**
	 * A link's table (LoginActivity.inviteTableId, from SplashActivity's link): once the lobby data is
	 * in, the table screen joins it by the private-table join, under the game the link names
	 * (LoginActivity.inviteGameId, the link's gdid), else the lobby data's first game; then the link
	 * is used up.
	 */
	public static void openLinkTable() {
		String tableId = LoginActivity.inviteTableId;
		ArrayList<GameObject> games = LobbyDataSplitter.getGameTypes(gameList).get("AllGameTypes");
		// Returns quietly until a lobby, a link and lobby data are all present. It is called from
		// handleLobbyData and onNewIntent, so the link opens on whichever of them comes last.
		if (lobbyInstance == null || tableId == null || "".equals(tableId) || games == null || games.size() == 0) {
			return;
		}
		ArrayList<GameObject> own = LobbyDataSplitter.getGameDataById(gameList, LoginActivity.inviteGameId).get(LoginActivity.inviteGameId);
		// Uses the link's own game when the lobby data has it, and the first game otherwise.
		GameObject table = own != null && own.size() > 0 ? own.get(0) : games.get(0);
		table.setLackGameDefID(table.getGid());
		table.setLackGameID("");
		table.setLackGameTableID(tableId);
		// The link and its stored invitation preferences are cleared before the join, so a later
		// lobby data or new intent does not join it again.
		LoginActivity.inviteTableId = "";
		LoginActivity.inviteGameId = "";
		lobbyInstance.getSharedPreferences("invitationPreferences", Context.MODE_PRIVATE).edit().clear().commit();
		joinPrivateTable(table);
	}

	/**
	 * A guest's Facebook login: the lobby closes and the app starts over from the start screen,
	 * which hands convertUserToSocial to the login screen. Not while a table is open.
	 */
	void showFacebookLogin() {
		// Refused with a toast while any table screen is open.
		if (MyApplication.gameActivitysList != null && MyApplication.gameActivitysList.size() > 0) {
			Toast.makeText(this, R.string.close_gamewindow_before_login_facebook, Toast.LENGTH_LONG).show();
			return;
		}
		fbLoginDialog = showMessageDialog(getString(R.string.lobby_fbloginScreen_infotxt));
		// The login dialog counts as an open popup: the counter rises here and the cancel listener
		// lowers it. The button's cancel() runs that listener too.
		MyApplication.startGameCounter++;
		startGameTimer(popupTimer, "fblogin_popup");
		fbLoginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancelGameTimer(MyApplication.startGameTimer, "fblogin_popupclose");
			}
		});
		Button loginButton = (Button) fbLoginDialog.findViewById(R.id.RetryButton);
		loginButton.setText(R.string.loginfacebook);
		loginButton.setVisibility(View.VISIBLE);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.playButtonClickSound(LobbyActivity.this, 1);
				fbLoginDialog.cancel();
				startActivity(new Intent(LobbyActivity.this, SplashActivity.class).putExtra("convertUserToSocial", "yes"));
				finish();
			}
		});
	}

	public void inviteSelectedFriends(String from) {
		// The friends ticked in the hub are invited once the private table is joined (TJ#).
		if (locked(myTableButton, R.id.lobby_my_table_lock)) {
			return;
		}
		invitePending = true;
		// The private table chooser opens next; the flag waits for the table's TJ#.
		mytablefunction(null);
	}

	// ==================== Idle auto-start popup ==================== //

	/** Starts the idle countdown after which the auto-start popup opens, when the lobby data enables it. */
	static void startIdleTimer() {
		// Any running countdown is cancelled first, so at most one countdown runs.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// No countdown starts if the lobby data disables the feature or sets no time, if auto
		// start is off or suspended, if there is no lobby, or while a table screen is open.
		if (!MyApplication.isGameStartFeatureEnabled || MyApplication.startGameTimer <= 0 || autoGameStartDisabled
				|| LoginActivity.autoStartSuspended || lobbyInstance == null || MyApplication.gameActivitysList.size() > 0) {
			return;
		}
		// One timer object is held under five names, so cancelling any of them stops it.
		countDownTimer = popupTimer = gameTimer = lobbyTimer = adClickTarget = new CountDownTimer(
				MyApplication.startGameTimer, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				// The popup opens only if, when the time runs out, the lobby is still in front and
				// no other lobby popup is counted as open.
				if (lobbyInstance != null && lobbyActive && MyApplication.startGameCounter <= 0) {
					lobbyInstance.showGameStartPopup();
				}
			}
		}.start();
	}

	void showGameStartPopup() {
		// The popup always offers the first game of the lobby data.
		ArrayList<GameObject> games = LobbyDataSplitter.getGameTypes(gameList).get("AllGameTypes");
		if (games.size() == 0) {
			return;
		}
		final GameObject game = games.get(0);
		pendingGameInfo = game;
		// The flag is reset for this popup; its cancel listener sets it.
		gameStartCancelled = false;
		gameStartDialog = popupDialog = new Dialog(this);
		gameStartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		gameStartDialog.setContentView(R.layout.lobby_game_start_popup);
		gameStartDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				gameStartCancelled = true;
			}
		});
		Button playButton = (Button) gameStartDialog.findViewById(R.id.game_start_play);
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.playButtonClickSound(LobbyActivity.this, 1);
				// Play joins with autoStart "true", which reaches the table as isAutoGameStart.
				joinGame(game, "true");
			}
		});
		int[] size = CommonMethods.getScreenWidthAndHeight(this, rootLayout);
		new GameStartPopupLayout(this, (RelativeLayout) gameStartDialog.findViewById(R.id.game_start_popup), size[0],
				size[1], this, (RelativeLayout) gameStartDialog.findViewById(R.id.game_start_badge_layout),
				(ImageView) gameStartDialog.findViewById(R.id.game_start_badge),
				(RelativeLayout) gameStartDialog.findViewById(R.id.game_start_ribbon),
				(RelativeLayout) gameStartDialog.findViewById(R.id.game_start_message_layout),
				(RelativeLayout) gameStartDialog.findViewById(R.id.game_start_message_panel),
				(TextView) gameStartDialog.findViewById(R.id.game_start_line1),
				(TextView) gameStartDialog.findViewById(R.id.game_start_line2), playButton,
				(TextView) gameStartDialog.findViewById(R.id.game_start_title),
				(TextView) gameStartDialog.findViewById(R.id.game_start_countdown), game.getGid(), gameMode(game.getGtype()),
				game.getBet(), game.getPlayers(), game.getGtype(), LoginActivity.userDetails.get("sid"), serverName(game.getGtype()),
				"true").run();
	}

	void dismissGameStartPopup() {
		// The popup's own countdown is stopped before its dialog closes.
		if (gameStartTimer != null) {
			gameStartTimer.cancel();
			gameStartTimer = null;
		}
		if (gameStartDialog != null && gameStartDialog.isShowing()) {
			gameStartDialog.dismiss();
		}
	}

	/** A lobby popup opened: the idle countdown stops while it shows. */
	public static void startGameTimer(CountDownTimer timer, String popup) {
		// This only cancels the given timer; holdIdleStart and showFacebookLogin raise the popup
		// counter themselves.
		if (timer != null) {
			timer.cancel();
		}
	}

	/** A lobby dialog of the player's choice holds off the idle start while it is open, as the slots do. */
	public static void holdIdleStart(Dialog dialog, final String popup) {
		// Each call is balanced by the dialog's dismissal, which lowers the counter through
		// cancelGameTimer.
		MyApplication.startGameCounter++;
		startGameTimer(gameTimer, popup);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				cancelGameTimer(MyApplication.startGameTimer, popup + "close");
			}
		});
	}

	public static void handleAdClick(CountDownTimer timer, String popup) {
		startGameTimer(timer, popup);
	}

	public static void onDialogShown(CountDownTimer timer, String popup) {
		startGameTimer(timer, popup);
	}

	public static void logPopupOpened(CountDownTimer timer, String popup) {
		startGameTimer(timer, popup);
	}

	/** A lobby popup closed: once none is open, the idle countdown starts again. */
	public static void cancelGameTimer(long idleMillis, String popup) {
		// The counter never drops below 0. With two popups counted, the first close leaves 1 and
		// no countdown; the second leaves 0 and the idle countdown starts again.
		MyApplication.startGameCounter = Math.max(0, MyApplication.startGameCounter - 1);
		if (MyApplication.startGameCounter == 0) {
			startIdleTimer();
		}
	}

	public static void onDialogDismissed(long idleMillis, String popup) {
		cancelGameTimer(idleMillis, popup);
	}

	public static void logPopupClosed(long idleMillis, String popup) {
		cancelGameTimer(idleMillis, popup);
	}

	public static void logTimerEvent(long idleMillis, String popup) {
		cancelGameTimer(idleMillis, popup);
	}

	/** Another lobby popup is about to open: the auto-start popup gives way. */
	public static void prepareForPopup(String popup) {
		// Closes only the auto-start popup and its countdown; the popup counter is not changed.
		if (lobbyInstance != null) {
			lobbyInstance.dismissGameStartPopup();
		}
	}

	/**
	 * "inactive" while the player is at a table: the auto start is suspended and the idle
	 * countdown stops; "active" lifts that.
	 */
	public static void updatePlayerStatus(String status) {
		// Any status other than "inactive" (in any case) lifts the suspension. Lifting it does not
		// restart the countdown; onResume and cancelGameTimer do that.
		LoginActivity.autoStartSuspended = "inactive".equalsIgnoreCase(status);
		if (LoginActivity.autoStartSuspended && countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	public static void updateGameStatus(String status) {
		updatePlayerStatus(status);
	}

	/** The table's screen has started (GameActivity.onCreate) or ended: the lobby's wait dialog closes. */
	public static void setStatus(String status) {
		// The wait dialog closes whatever status is passed.
		if (loadingDialog3 != null && loadingDialog3.isShowing()) {
			loadingDialog3.dismiss();
		}
		loadingDialog3 = null;
		updatePlayerStatus(status);
	}

	public static void leaveTable2(String status) {
		setStatus(status);
	}

	// ==================== Balance, profile, friends, shop ==================== //

	/** Shows the balance the login reply and the game keep in my_prefs: "chips", "coins" or "coinschips". */
	public static void refreshBalance(String which) {
		// Nothing is drawn while no lobby exists; the values stay in my_prefs for onCreate.
		if (lobbyContext == null) {
			return;
		}
		SharedPreferences prefs = lobbyContext.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
		// Matched by containment: "coinschips" redraws both labels, while "chips" or "coins"
		// redraws one.
		if (which.contains("chips")) {
			chipsText.setText(prefs.getString("playchips", ""));
		}
		if (which.contains("coins")) {
			coinsText.setText(prefs.getString("coins", ""));
		}
	}

	public static void animateRewardCollect(View view) {
		// The view grows to 120% about its centre in 300 ms and, with one reversed repeat, shrinks
		// back, taking 600 ms in all.
		ScaleAnimation pulse = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		pulse.setDuration(300);
		pulse.setRepeatCount(1);
		pulse.setRepeatMode(Animation.REVERSE);
		view.startAnimation(pulse);
	}

	/** The table bonus of this player has been shown: it is no longer pending and the balance is redrawn. */
	public static void showPlayerBonus(String playerName) {
		bonusReady = false;
		refreshBalance("coinschips");
	}

	public static void refreshShop(String category) {
		// An empty category keeps the last one.
		if (!"".equals(category)) {
			shopCategory = category;
		}
		refreshBalance("coinschips");
	}

	public static void refreshSaleBanner() {
		NewSaleHandler.getInstance(lobbyContext).showSaleInLobby("lobby");
	}

	/** The player's avatar: the Facebook picture, or the chosen guest picture. */
	public static void updateFbImage(String from) {
		if (lobbyInstance != null) {
			UserProfile.showAvatar(lobbyInstance, profileImage);
		}
	}

	public static void refreshBuddyRequestCount() {
		if (requestBadge != null) {
			// The badge hides for "0" or an empty count.
			String count = AppDataContainer.getBuddyRequestCount();
			requestBadge.setText(count);
			requestBadge.setVisibility("0".equals(count) || "".equals(count) ? View.GONE : View.VISIBLE);
		}
	}

	public void refreshFriendRequestBadge() {
		refreshBuddyRequestCount();
	}

	/** The lobby's settings: music, sound and vibration, each kept in game_settings. */
	void showSettings() {
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundResource(R.drawable.lobby_setting_bg);
		content.setPadding(24, 24, 24, 24);
		// Keys, labels and icons line up by index: 0 is music, 1 sound, 2 vibration; each icon
		// pair is off first, then on.
		final String[] keys = { "isPlayMusic", "isPlaySound", "isPlayVibration" };
		final int[] labels = { R.string.music, R.string.sound, R.string.vibration };
		final int[][] icons = { { R.drawable.setting_icon_music_off, R.drawable.setting_icon_music_on },
				{ R.drawable.setting_icon_sound_off, R.drawable.setting_icon_sound_on },
				{ R.drawable.setting_icon_vibration_off, R.drawable.setting_icon_vibration_on } };
		final SharedPreferences settings = getSharedPreferences("game_settings", Context.MODE_PRIVATE);
		for (int i = 0; i < keys.length; i++) {
			final int row = i;
			LinearLayout line = new LinearLayout(this);
			line.setGravity(android.view.Gravity.CENTER_VERTICAL);
			final ImageView icon = new ImageView(this);
			// Each setting counts as on when it has never been set.
			icon.setImageResource(icons[row][settings.getBoolean(keys[row], true) ? 1 : 0]);
			line.addView(icon);
			TextView label = new TextView(this);
			label.setText(labels[row]);
			label.setTextColor(Color.WHITE);
			label.setPadding(16, 0, 0, 0);
			line.addView(label);
			line.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap flips the stored value and writes it at once.
					boolean on = !settings.getBoolean(keys[row], true);
					settings.edit().putBoolean(keys[row], on).commit();
					icon.setImageResource(icons[row][on ? 1 : 0]);
					// Turning music off stops it at once; turning it on starts nothing here.
					if (row == 0 && !on) {
						MyApplication.stopBackgroundMusic();
					}
					// soundDisabled follows the Sound setting after every tap, whichever row
					// changed.
					soundDisabled = !settings.getBoolean("isPlaySound", true);
					CommonMethods.playButtonClickSound(LobbyActivity.this, 1);
				}
			});
			content.addView(line);
		}
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);
		dialog.show();
	}

	void openShop(String category) {
		shopCategory = category;
		openShop(this, "lobby", category);
	}

	/**
	 * Opens the shop with the cached shop data, or asks the server for it (dShop#); source is the
	 * screen its answer opens the shop on.
	 */
	static void openShop(Activity activity, String source, String category) {
		// Recorded first, so the server's answer to dShop# opens the shop on this source's screen.
		shopSource = source;
		String dynamicShopDetails = activity.getSharedPreferences("DYNAMIC_SHOP_DETAILS", Context.MODE_PRIVATE)
				.getString("dynamic_cartDetails", "");
		// With cached offers the shop shows at once. The shop data is requested only when nothing
		// is cached, and the answer then opens the shop.
		if (!"".equals(dynamicShopDetails)) {
			ShopManager.getInstance(activity).showShop(activity, dynamicShopDetails, category, "Lobby");
		} else {
			LoginActivity.sendMessage(ServerMessageHandler.SHOP + LoginActivity.userDetails.get("username"),
					LoginActivity.getConnectFuture());
		}
	}

	public static void showDialog(Dialog dialog) {
		CommonMethods.applyImmersiveModeAndShowDialog(dialog, lobbyContext);
	}

	/** A leaderboard entry's details in a small popup. */
	public static void showLeaderBoardDetails(View view, LeaderBoardData entry, String board) {
		// Only one details popup is shown at a time; the previous one closes first.
		if (activePopup != null && activePopup.isShowing()) {
			activePopup.dismiss();
		}
		activePopup = new Dialog(view.getContext());
		activePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView details = new TextView(view.getContext());
		details.setPadding(30, 30, 30, 30);
		details.setText(entry.getPlayerName() + "\n#" + entry.getRank() + "  " + entry.getXp_points() + "\n"
				+ entry.getRewards());
		activePopup.setContentView(details);
		showDialog(activePopup);
	}

	public static void showPlayerInfo(View view, LeaderBoardData entry, String board) {
		showLeaderBoardDetails(view, entry, board);
	}

	/** Orders leaderboard entries by rank. */
	public static class LeaderBoardComparator implements Comparator<LeaderBoardData> {
		@Override
		public int compare(LeaderBoardData first, LeaderBoardData second) {
			// Sorts by ascending rank: rank 2 against rank 5 gives -3, so rank 2 comes first.
			return first.getRank() - second.getRank();
		}
	}

	public static void playSoundResource(int soundId) {
		// The Sound setting as it was last switched, in the lobby or at the table.
		if (lobbyContext == null || !lobbyContext.getSharedPreferences("game_settings", Context.MODE_PRIVATE).getBoolean("isPlaySound", true)) {
			return;
		}
		// MediaPlayer.create returns null when the sound can't be prepared; each player releases
		// itself on completion.
		MediaPlayer player = MediaPlayer.create(lobbyContext, soundId);
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.start();
		}
	}

	// ==================== Ads ==================== //

	/** 5: native ad only; 6: native and float ad; 7: the float ad on top of the native one. */
	public static void updateAdLayout(int adLayout) {
		// Nothing changes before onCreate has bound the views.
		if (nativeAdHolder == null) {
			return;
		}
		nativeAdHolder.setVisibility(View.VISIBLE);
		// 5 hides the float ad; 6 and 7 show it, and 7 also raises it above the native ad.
		floatAdHolder.setVisibility(adLayout == 5 ? View.GONE : View.VISIBLE);
		if (adLayout == 7) {
			floatAdHolder.bringToFront();
		}
	}

	public static void hideAdLoader() {
		if (adLoader != null) {
			adLoader.setVisibility(View.GONE);
		}
	}

	public static void showAdViews() {
		if (nativeAdHolder != null) {
			nativeAdHolder.setVisibility(View.VISIBLE);
			adLogoHolder.setVisibility(View.VISIBLE);
			adLabelLayout.setVisibility(View.VISIBLE);
			adLabelView.setVisibility(View.VISIBLE);
		}
	}

	public static void hideFloatAdViews() {
		if (floatAdHolder != null) {
			floatAdHolder.setVisibility(View.GONE);
			floatAdImage.setImageDrawable(null);
			// GreedyGame's unit leaves the native ad place too, so another network's turn shows only its own ad.
			nativeAdImage.setImageDrawable(null);
		}
	}

	public static void loadInMobiNativeAd() {
		// Where native ads were last shown decides which place InMobi fills.
		if ("game".equalsIgnoreCase(MyApplication.nativeAdsShownFrom)) {
			// InMobi's turn at a table loads the table's ad, as the ad refresh does
			if (GameActivity.nativeAd != null) {
				// The previous ad is destroyed before its replacement is made, at the table as in
				// the lobby.
				GameActivity.nativeAd.destroy();
			}
			GameActivity.nativeAd = new InMobiNative(GameActivity.appContext, AppProperties.inMobiPlacementID, AdUtils.nativeInmobiAdListener);
			GameActivity.nativeAd.load();
			return;
		}
		if (inMobiNative != null) {
			inMobiNative.destroy();
		}
		inMobiNative = new InMobiNative(lobbyContext, AppProperties.inMobiPlacementID, AdUtils.nativeInmobiAdListener);
		inMobiNative.load();
	}

	/**
	 * InMobi's native ad in the lobby's native ad place; a tap opens its landing page. The ad
	 * refresh loads a table's ad (GameActivity.nativeAd) with this listener too: that one shows at
	 * the table.
	 */
	@Override
	public void onAdLoadSucceeded(final InMobiNative ad) {
		MyApplication.isInmobiAvailable = true;
		// The same listener hears the table's ad; identity with GameActivity.nativeAd routes it
		// there.
		if (ad == GameActivity.nativeAd) {
			GameActivity.showInMobiAd(ad);
			return;
		}
		// Greedy units are removed before the InMobi ad takes the native ad place.
		AdUtils.getInstance(this).removeGreedyAdUnits();
		hideAdLoader();
		showAdViews();
		updateAdLayout(5);
		new ImageLoadTask(ad.getAdIconUrl()) {
			@Override
			public void onRecived(Drawable drawable) {
				nativeAdImage.setImageDrawable(drawable);
			}
		}.execute();
		nativeAdImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap opens the landing page only while InMobi is marked available.
				if (MyApplication.isInmobiAvailable) {
					ad.reportAdClickAndOpenLandingPage();
				}
			}
		});
	}

	@Override
	public void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status) {
	}

	@Override
	public void onAdFullScreenWillDisplay(InMobiNative ad) {
	}

	@Override
	public void onAdFullScreenDisplayed(InMobiNative ad) {
	}

	@Override
	public void onAdFullScreenDismissed(InMobiNative ad) {
	}

	@Override
	public void onAdImpressed(InMobiNative ad) {
	}

	@Override
	public void onAdClicked(InMobiNative ad) {
	}

	@Override
	public void onUserWillLeaveApplication(InMobiNative ad) {
	}

	@Override
	public void onMediaPlaybackComplete(InMobiNative ad) {
	}

	@Override
	public void onAdStatusChanged(InMobiNative ad) {
	}

	@Override
	public void onUserSkippedMedia(InMobiNative ad) {
	}

	public static void showLobbyAds() {
		if (lobbyActivity != null) {
			AdUtils.getInstance(lobbyActivity).displayNativeAds(0, lobbyContext, "lobby", isFloatAd);
		}
	}

	/** A rewarded video covers the lobby: its music stops. */
	public void onVideoAdStarted() {
		MyApplication.stopBackgroundMusic();
	}

	// ==================== Life cycle ==================== //

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every alias points at this instance before anything else runs, because the rest of
		// onCreate and the network handler reach the lobby through them.
		instance = lobbyInstance = activeInstance = activeContext = lobbyActivity = this;
		lobbyContext = appContext = activityContext = context = this;
		requestListener = this;
		facebookLogger = AppEventsLogger.newLogger(this);
		// The device's first-login result is kept under both names.
		isFirstSession = userActionsContext = CommonMethods.isFirstLoginForTheDevice(this);
		setContentView(R.layout.activity_lobby);
		rootLayout = displayMetrics = screenOrientation = (RelativeLayout) findViewById(R.id.lobby_root);
		profileLayout = (RelativeLayout) findViewById(R.id.lobby_profile_layout);
		profileImage = (ImageView) findViewById(R.id.lobby_profile_image);
		nameText = (TextView) findViewById(R.id.lobby_player_name);
		levelText = (TextView) findViewById(R.id.lobby_player_level);
		chipsText = (TextView) findViewById(R.id.lobby_chips);
		coinsText = (TextView) findViewById(R.id.lobby_coins);
		requestBadge = (TextView) findViewById(R.id.lobby_friend_requests);
		saleLayout = findViewById(R.id.lobby_sale_layout);
		saleTimerText = (TextView) findViewById(R.id.lobby_sale_timer);
		gameTypesLayout = (LinearLayout) findViewById(R.id.lobby_game_types);
		goldTableButton = (ImageView) findViewById(R.id.lobby_gold_table);
		pool201Button = (ImageView) findViewById(R.id.lobby_pool201);
		myTableButton = (ImageView) findViewById(R.id.lobby_my_table);
		slotsButton = (ImageView) findViewById(R.id.lobby_slots);
		goldTableIndicator = findViewById(R.id.lobby_gold_table_new);
		pool201Indicator = findViewById(R.id.lobby_pool201_new);
		lobbyAdView = findViewById(R.id.lobby_ads);
		nativeAdHolder = (RelativeLayout) findViewById(R.id.lobby_native_ad_holder);
		nativeAdImage = (ImageView) findViewById(R.id.lobby_native_ad);
		floatAdHolder = (RelativeLayout) findViewById(R.id.lobby_float_ad_holder);
		floatAdImage = (ImageView) findViewById(R.id.lobby_float_ad);
		adLogoHolder = findViewById(R.id.lobby_ad_logo_holder);
		adLogoImage = (ImageView) findViewById(R.id.lobby_ad_logo);
		adLabelLayout = findViewById(R.id.lobby_ad_label_layout);
		adLabelView = findViewById(R.id.lobby_ad_label);
		adLoader = (ProgressBar) findViewById(R.id.lobby_ad_loader);

		// userCode must be set before the lock tiles are built and the lobby data is requested.
		userCode = LoginActivity.userDetails.get("usercode");
		nameText.setText(LoginActivity.userDetails.get("username"));
		levelText.setText(getString(R.string.level_text) + " " + playerLevel());
		refreshBalance("coinschips");
		updateFbImage("");

		goldTableButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before the first lobby data, allGamesData is null and the tile does nothing.
				if (allGamesData != null) {
					joinFirst(LobbyDataSplitter.getAllGoldGamesData(allGamesData), "false");
				}
			}
		});
		pool201Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joins the first 201 Pool table of the lobby data.
				joinFirst(LobbyDataSplitter.getGameData(gameList, "201 Pool").get("201 Pool"), "false");
			}
		});
		myTableButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mytablefunction(v);
			}
		});
		slotsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				minigame(v);
			}
		});
		findViewById(R.id.lobby_shop_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.playButtonClickSound(LobbyActivity.this, 1);
				openShop("chips");
			}
		});
		findViewById(R.id.lobby_settings_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.playButtonClickSound(LobbyActivity.this, 1);
				showSettings();
			}
		});
		findViewById(R.id.lobby_leaderboard_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.playButtonClickSound(LobbyActivity.this, 1);
				LoginActivity.sendMessage("LB#" + userCode, LoginActivity.getConnection());
			}
		});
		findViewById(R.id.lobby_friends_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.playButtonClickSound(LobbyActivity.this, 1);
				BuddyDialogManager.getInstance().showBuddyFriendsDialog(LobbyActivity.this, rootLayout, "Friends", "lobby",
						"", "", "", "", LoginActivity.userDetails.get("username"), LoginActivity.userDetails.get("playchips"), "");
			}
		});
		View facebookButton = findViewById(R.id.lobby_fb_button);
		// The Facebook button shows for guests only.
		facebookButton.setVisibility(UserProfile.isGuest(this) ? View.VISIBLE : View.GONE);
		facebookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.playButtonClickSound(LobbyActivity.this, 1);
				showFacebookLogin();
			}
		});
		profileImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.playButtonClickSound(LobbyActivity.this, 1);
				startActivity(new Intent(LobbyActivity.this, UserProfile.class));
			}
		});
		saleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String cartData = NewSaleHandler.getInstance(LobbyActivity.this).getNewOfferCartData(LobbyActivity.this);
				// The offer opens only when there is sale cart data and the sale has not expired.
				if (!"".equals(cartData) && !NewSaleHandler.getInstance(LobbyActivity.this).checkSaleExpired()) {
					offerSource = "lobby";
					SaleOfferPopup.getInstance(LobbyActivity.this).show(LobbyActivity.this, rootLayout, cartData, "", "lobby");
				}
			}
		});

		AdUtils ads = AdUtils.getInstance(this);
		ads.configureGreedy();
		ads.configureMintegral(this);
		ads.configureIronSource(this);
		// the lobby listens to InMobi's native ad, which the ad refresh rebuilds and loads in InMobi's turn
		ads.refreshAds("lobby", this, this);
		// The lobby's own InMobi ad reports to this activity's onAdLoadSucceeded.
		inMobiNative = new InMobiNative(this, AppProperties.inMobiPlacementID, this);
		showLobbyAds();

		ChannelFuture lobbyChannel = LoginActivity.getConnectFuture();
		// Both requests go out on the lobby connection: the lobby data request, whose LDA# lines
		// ServerMessageHandler passes to handleLobbyData, and the buddy request count.
		LoginActivity.sendMessage(ServerMessageHandler.LOBBY_DATA_REQUEST + userCode, lobbyChannel);
		LoginActivity.sendMessage(BuddyCommandBuilder.getInstance().buddyRequestCountCommand(userCode), lobbyChannel);
		String buddyPtDetails = getIntent().getStringExtra("buddyPtDetails");
		if (buddyPtDetails != null) {
			LobbyNotifier.getInstance().showLobbyNotification(buddyPtDetails);
		}
		// Lobby data from an earlier lobby is still in the static fields, so the buttons show now
		// instead of waiting for the new reply.
		if (!"".equals(gameList)) {
			showGames();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this newer intent.
		setIntent(intent);
		// The removegame extra marks a return from a table; onResume, which follows, redraws the
		// balance.
		if ("removegame".equals(intent.getStringExtra("removegame"))) {
			returnedFromGame = true;
		}
		// A link that arrived while the lobby was open is joined now.
		openLinkTable();
	}

	@Override
	protected void onResume() {
		super.onResume();
		lobbyActive = true;
		MyApplication.isAppInBackground = false;
		// isOnline and gameClient reflect the lobby connection as it stands at each resume.
		isOnline = LoginActivity.getConnectFuture() != null && LoginActivity.getConnectFuture().getChannel().isConnected();
		gameClient = isOnline ? LoginActivity.getConnectFuture() : null;
		soundDisabled = !getSharedPreferences("game_settings", Context.MODE_PRIVATE).getBoolean("isPlaySound", true);
		if (loadingDialog3 != null && loadingDialog3.isShowing()) {
			loadingDialog3.dismiss();
		}
		loadingDialog3 = null;
		// Back from a table (the "removegame" extra, or the game's own flags): the balance changed.
		if (returnedFromGame || refreshOnReturn || gameClosed) {
			returnedFromGame = refreshOnReturn = gameClosed = false;
			refreshBalance("coinschips");
			NewSaleHandler.getInstance(this).reloadSaleInfo("lobby");
		}
		refreshBuddyRequestCount();
		refreshSaleBanner();
		// Back in front, auto start is allowed again and the idle countdown restarts.
		updatePlayerStatus("active");
		startIdleTimer();
	}

	@Override
	protected void onPause() {
		super.onPause();
		lobbyActive = false;
		MyApplication.isAppInBackground = true;
		// No countdown runs while the lobby is hidden.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	/** The lobby is the app's home: Back leaves the app rather than returning to the login screen. */
	@Override
	public void onBackPressed() {
		moveTaskToBack(true);
	}

	@Override
	protected void onDestroy() {
		// Only the registered lobby clears the shared statics, so an older lobby destroyed after a
		// newer one was created leaves the newer one's references in place.
		if (lobbyInstance == this) {
			AdUtils.cancelLobbyAdsHandler();
			instance = lobbyInstance = activeInstance = activeContext = lobbyActivity = null;
			lobbyContext = appContext = activityContext = context = null;
			requestListener = null;
			loadingDialog3 = null;
		}
		super.onDestroy();
	}
}
