package com.torranix.rummyking;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.b0;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.DataObject;
import com.torranix.rummyking.common.FrequentlyUsedUtils;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.Gifts;
import com.torranix.rummyking.common.ImageLoader;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.common.TableChat;
import com.torranix.rummyking.database.DatabaseHelper;
import com.torranix.rummyking.game.GameSession;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.ScheduledFuture;
import java.util.regex.Pattern;
import org.jboss.netty.channel.ChannelFuture;

/**
 * Game table screen. Nearly all state is static, so onCreate resets each field that a previous
 * game instance could have left behind before any view or server work starts.
 */
public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {

	static View bottomBar;
	static TextView bonusScoreText;
	static TextView countdownLabel;
	static float scaleFactor;
	static boolean hasLifeSet;
	static ImageView backgroundImage;
	public static String chatDraft;
	static String minScore;
	static String maxScore;
	static String ppGameWinLimit;
	static String ppLobbyLimit;
	static View overlayView;
	static String unusedJokerLimit;
	private static Button startGameButton;
	static String ujclValue;
	static String openCardSource;
	static String jokerCount;
	static Dialog confirmDialog2;
	public static GameActivity instance;
	private static RelativeLayout tableLayout;
	static ProgressBar seat4Timer;
	static ProgressBar seat5Timer;
	public static int dealCount;
	static ImageView deckButton;
	static Dialog exitDialog5;
	static GameSession gameState;
	private static String tableType;
	static Dialog infoDialog;
	static Dialog gameDialog2;
	static RelativeLayout rootLayout2;
	static RelativeLayout discardSlot2;
	static ImageView seat6Avatar;
	private static Dialog loadingDialog3;
	static boolean deckSubmitted;
	static boolean isGameOver;
	private static SharedPreferences startPosPrefs;
	private static SharedPreferences.Editor startPosEditor;
	static Gifts giftCatalog;
	static TextView seat2Name;
	static boolean isJoining;
	static boolean isUserTimerActive;
	static ImageLoader imageLoader;
	static Button actionButton4;
	static TextView drawPileLabelThree;
	static int screenDensity;
	static Button actionButton5;
	static ImageView topImage;
	public static ImageView topBackground;
	static GameController gameController;
	public static ImageView adSlotA;
	public static RelativeLayout adLayoutB;
	static boolean isClosing2;
	static ImageView backgroundImage2;
	static ChannelFuture futureChannel;
	public static Context appContext2;
	public static ImageView adBanner;
	static ScheduledFuture<?> waitScheduler;
	public static TextView statusText;
	static Runnable pendingRunnable;
	public static GameController currentGameController;
	static b0 facebookCallback;
	static String deviceId2;
	static String sessionId;
	static String accountName;
	static String gameType;
	static String noticeString;
	static String lastEvent;
	public static String balanceAmount;
	public static String gameType2;
	static ArrayList<GameObject> players;
	static ArrayList<GameObject> gameObjects;
	static String lastMessage2;
	static String lastMessage3;
	static boolean tableActive;
	public static String gameMode2;
	static String autoPlayEnabled;
	static String autoConnect;
	static String altDeviceId;
	static String altGameId;
	static String activityName;
	static String altTableId;
	static String userId;
	static String currentPlayerId;
	static int connectAttempts;
	static boolean canJoin;
	private static int reconnectAttempts;
	protected static boolean isConnecting;
	static TreeMap<View, String> viewTags;
	protected static boolean isRefreshing;
	static boolean connectionRetrying;
	public static boolean isDealing;
	static String currentScreen;
	public static boolean ftueEnabled;
	static int retryCount;
	static int chipCount;
	static int showTimerValue;
	static ArrayList<DataObject> giftItems;
	static boolean isDataReady;
	protected static ArrayList<TableChat> chatMessages2;
	private static String chatCache;
	public static boolean gameRunning;
	public static Handler handlerDefault;
	public static Handler handlerGiftOne;
	public static Handler animationHandler;
	public static Handler handlerGiftThree;
	public static Handler chatHandler;
	public static Handler dealHandler;
	public static Handler animationHandler2;
	public static String lastActionTag;
	static boolean coinsPending;
	public static String autoDrawMode;
	public static boolean useGameCards;
	public static boolean showAds;
	public static String autoLeaveFlag;
	public static boolean isPowerEnabled;
	public static String agsValue;
	private static boolean isVeryFirstGame;
	public static String chatBuffer;
	public static String coinsFlag;
	private String cacheFlag = "";
	private boolean ftueEnabled2 = false;
	public boolean startupDone = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The assignment inside the argument records whether this is the device's first login.
			// The FTUE events sent at the end of onCreate reuse this value.
			CommonMethods.sendUserActionsToServer(
					ftueEnabled2 = CommonMethods.isFirstLoginForTheDevice(GameActivity.this), "FTUE_Tech",
					"GameOnCreateStart");
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		// Locked to landscape in either direction. The screen is kept on for the whole game.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.game_screen);

		dealCount = 0;
		autoDrawMode = "no";
		appContext2 = this;
		currentScreen = "";
		connectAttempts = 0;
		instance = this;
		isClosing2 = false;
		hasLifeSet = false;
		connectionRetrying = false;
		isConnecting = false;
		futureChannel = null;
		coinsPending = false;
		startupDone = false;
		isPowerEnabled = true;
		startGameButton = null;

		try {
			// The preference name includes the user code, so the flag is kept per account.
			// LoginActivity.userDetails must be populated. Otherwise the exception is only logged,
			// and the lobby timers below are not cancelled.
			SharedPreferences preferences = getSharedPreferences("cgtpopup_pref" + LoginActivity.userDetails.get("usercode"), Context.MODE_PRIVATE);
			preferences.edit().putBoolean("isCGTPopupShown", true).commit();
			preferences.getBoolean("isCGTPopupShown", false);

			// Lobby timers are cancelled and nulled so they cannot fire lobby popups over the game
			// table.
			if (LobbyActivity.countDownTimer != null) {
				LobbyActivity.countDownTimer.cancel();
				LobbyActivity.countDownTimer = null;
			}
			if (LobbyActivity.popupTimer != null) {
				LobbyActivity.popupTimer.cancel();
				LobbyActivity.popupTimer = null;
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		try {
			CommonMethods.checkAndUpdateLobbyGameFirstLoginFlag(this);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		startPosPrefs = appContext2.getSharedPreferences("myCardValues", 0);
		startPosEditor = startPosPrefs.edit();
		isRefreshing = false;
		// The table starts in the dealing state, and gameRunning is set before any handler is
		// created.
		isDealing = true;
		gameRunning = true;
		handlerDefault = new Handler();
		handlerGiftOne = new Handler();

		animationHandler = new Handler();

		handlerGiftThree = new Handler();

		chatHandler = new Handler();

		dealHandler = new Handler();

		animationHandler2 = new Handler();

		// Marks the game as alive for the rest of the app while this activity is set up.
		MyApplication.isgameAlive = true;

		lastActionTag = "";
		stopSound();

		CommonMethods.clearReportValues("game");

		imageLoader = new ImageLoader(appContext2);

		AppDataContainer.getInstance().setUserEligibleToJoinPTGame(false);

		// Pending invitations are dropped when a table is entered.
		appContext2.getSharedPreferences("invitationPreferences", Context.MODE_PRIVATE).edit().clear().commit();
		if (chatCache != null) {
			if (chatCache.length() > 0) {
				chatCache = "";
			}
		}

		appContext2.getSharedPreferences("winner_pref", Context.MODE_PRIVATE).edit().putString("showratedialog", "no").commit();

		// Chat from any earlier table is discarded. A fresh list is used whenever the old one had
		// messages.
		if (chatMessages2 == null) {

			chatMessages2 = new ArrayList<TableChat>();
		} else {
			if (chatMessages2.size() > 0) {
				chatMessages2.clear();
				chatMessages2 = new ArrayList<TableChat>();
			}
		}

		// If neither login nor lobby is alive, the process was restarted straight into this
		// screen. The stored osid is cleared and the app goes back through the splash screen. The
		// early return skips all game setup below.
		if (LoginActivity.instance == null && LobbyActivity.activityContext == null) {
			DatabaseHelper databaseHelper = DatabaseHelper.getInstance(appContext2);
			SQLiteDatabase sqLiteDatabase = databaseHelper.getDatabase(1);
			DatabaseHelper.clearOsid(sqLiteDatabase);

			Intent splashIntent = new Intent(appContext2, SplashActivity.class);
			splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			splashIntent.putExtra("dummy", "dummy");
			splashIntent.putExtra("relaunch", "");
			((Activity) appContext2).startActivity(splashIntent);
			this.finish();
			return;
		}

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {

			sessionId = bundle.getString("sessionid");
			deviceId2 = bundle.getString("gameid");
			accountName = bundle.getString("betamt");
			gameType = bundle.getString("bettype");
			lastMessage2 = bundle.getString("Ip");
			lastMessage3 = bundle.getString("port");
			autoConnect = bundle.getString("lack");
			altDeviceId = bundle.getString("gamedefid");
			altGameId = bundle.getString("lackgameid");
			activityName = bundle.getString("server");
			gameMode2 = bundle.getString("gametype");
			autoPlayEnabled = bundle.getString("isPrivateTable");
			altTableId = bundle.getString("lacktableid");
			balanceAmount = bundle.getString("selectedbetvalue");
			gameType2 = bundle.getString("maxplayers");
			autoLeaveFlag = bundle.getString("first_gold_game");
			chatDraft = bundle.getString("BuddyPtTable");

			coinsFlag = bundle.getString("isPowerEnable");
			chatBuffer = bundle.getString("BuddyInfo");

			// A non-empty gamedefid replaces the gameid. Both the lookup and the persisted
			// "gameid" then use it.
			if (altDeviceId != null && !"".equalsIgnoreCase(altDeviceId)) {
				deviceId2 = altDeviceId;
				findGameObject(deviceId2);
			} else {
				findGameObject(deviceId2);
			}

			try {
				agsValue = "false";
				String strAGValue = bundle.getString("isAutoGameStart");
				// Only a case-insensitive "true" enables auto start. A missing or any other value
				// means "false".
				if (strAGValue != null && "true".equalsIgnoreCase(strAGValue)) {
					agsValue = "true";
				}
			} catch (Exception e) {
				agsValue = "false";
			}

			try {
				isVeryFirstGame = false;
				String strAGValue = bundle.getString("isVeryFirstGame");
				if (strAGValue != null && "true".equalsIgnoreCase(strAGValue)) {
					isVeryFirstGame = true;
				}
			} catch (Exception e) {
				isVeryFirstGame = false;
			}

			// The theme is applied here from the launch extras and again after the views are built
			// further down.
			applyGameTheme();

			// Each launch extra is written under the same key it was read with, so the table can
			// be rebuilt from these preferences. A missing extra is stored as null, which removes
			// that key.
			SharedPreferences gameIdPrefs = appContext2.getSharedPreferences("gameid_prefs", 0);
			gameIdPrefs.edit().putString("sessionid", sessionId).commit();
			gameIdPrefs.edit().putString("gameid", deviceId2).commit();
			gameIdPrefs.edit().putString("betamt", accountName).commit();
			gameIdPrefs.edit().putString("bettype", gameType).commit();
			gameIdPrefs.edit().putString("Ip", lastMessage2).commit();
			gameIdPrefs.edit().putString("port", lastMessage3).commit();
			gameIdPrefs.edit().putString("lack", autoConnect).commit();
			gameIdPrefs.edit().putString("gamedefid", altDeviceId).commit();
			gameIdPrefs.edit().putString("lackgameid", altGameId).commit();
			gameIdPrefs.edit().putString("server", activityName).commit();
			gameIdPrefs.edit().putString("gametype", gameMode2).commit();
			gameIdPrefs.edit().putString("isPrivateTable", autoPlayEnabled).commit();
			gameIdPrefs.edit().putString("lacktableid", altTableId).commit();
			gameIdPrefs.edit().putString("selectedbetvalue", balanceAmount).commit();
			gameIdPrefs.edit().putString("maxplayers", gameType2).commit();
		}

		SharedPreferences pref = null;

		if (appContext2 != null) {
			pref = appContext2.getSharedPreferences("themesStatus", Context.MODE_PRIVATE);
			cacheFlag = pref.getString("themesStatus", "");
		}

		setupViews();

		// Joker and limit settings are read per user code. Each defaults to "0" when absent.
		SharedPreferences jokerPreference = appContext2.getSharedPreferences("jokerUsedPreferences" + LoginActivity.userDetails.get("usercode"), Context.MODE_PRIVATE);

		openCardSource = jokerPreference.getString("PPLSTARTCOUNT", "0");

		jokerCount = jokerPreference.getString("PPGWSTARTCOUNT", "0");

		minScore = jokerPreference.getString("CCLNJ", "0");

		maxScore = jokerPreference.getString("MCC", "0");

		ppGameWinLimit = jokerPreference.getString("PPGW", "0");

		ppLobbyLimit = jokerPreference.getString("PPL", "0");

		unusedJokerLimit = jokerPreference.getString("MUJP", "0");

		ujclValue = jokerPreference.getString("UJCL", "0");

		// The lobby is marked inactive while a game is on screen.
		if (LobbyActivity.activityContext != null) {
			LobbyActivity.setStatus("inactive");
		}

		try {

			// Any earlier entry is removed before one is added, so the list holds a single
			// "GameActivity" entry. The list is created on first use.
			CommonMethods.removeGameFromArrayList("GameActivity");
			if (MyApplication.gameActivitysList != null) {

				MyApplication.gameActivitysList.add("GameActivity");

			} else {

				MyApplication.gameActivitysList = new ArrayList<String>();

				MyApplication.gameActivitysList.add("GameActivity");

			}

		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		DatabaseHelper databaseHelper = DatabaseHelper.getInstance(appContext2);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getDatabase(1);

		// currentPlayerId comes from the stored guest login.
		currentPlayerId = DatabaseHelper.getGuestLogin(sqLiteDatabase);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		screenDensity = displayMetrics.densityDpi;

		DisplayMetrics displayMetrics2 = new DisplayMetrics();
		((Activity) appContext2).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);

		bonusScoreText = null;
		countdownLabel = null;
		// viewTags is never created in this method. It must already be non-null from elsewhere, or
		// this line throws.
		viewTags.clear();

		resetTable();

		tableActive = true;
		isJoining = false;
		deckSubmitted = false;
		canJoin = false;
		reconnectAttempts = 0;
		lastEvent = "";
		topImage.setClickable(true);
		topImage.setAlpha(255);

		bottomBar = getWindow().getDecorView();

		// On tablets the decor view gets system UI visibility flag 8. On phones a listener is
		// attached but does nothing.
		if (getResources().getString(R.string.device).equalsIgnoreCase("tablet")) {
			bottomBar.setSystemUiVisibility(8);
		} else {
			bottomBar.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
				}
			});
		}

		String[] adMobObjectArray = null;
		giftCatalog = new Gifts();

		SharedPreferences giftPreference = appContext2.getSharedPreferences("giftdetails", Context.MODE_PRIVATE);
		String giftsData = giftPreference.getString("giftsdata", "");

		// the part after '#' holds '$'-separated itemId:name:amount entries
		String[] giftCounts = giftsData.split(Pattern.quote("#"));
		if (giftCounts.length > 1) {

			adMobObjectArray = giftCounts[1].split(Pattern.quote("$"));
		}

		giftItems = new ArrayList<DataObject>();
		if (adMobObjectArray != null && adMobObjectArray.length > 0) {
			for (int k = 0; k < adMobObjectArray.length; k++) {
				// Each entry must have at least three ':' fields. A shorter entry throws
				// ArrayIndexOutOfBoundsException, and nothing in this method catches it. The inner
				// loop only sets the same three values once per field, so the result matches a
				// single assignment.
				String[] gifts = adMobObjectArray[k].split(":");
				DataObject adMobPair = new DataObject();
				for (int m = 0; m < gifts.length; m++) {
					adMobPair.setItemId(gifts[0]);
					adMobPair.setGiftName(gifts[1]);
					adMobPair.setGiftAmount(gifts[2]);
				}
				giftItems.add(adMobPair);
			}
		}

		// The sorted list replaces the parsed gifts only when it is non-null.
		ArrayList<DataObject> sortedList = FrequentlyUsedUtils.getUpdatedList(appContext2, giftItems, userId, "gift");
		if (sortedList != null) {
			giftItems = sortedList;
		}

		// The server connection starts before the tutorial flag, GameSession and the gift
		// animations are set up. Anything the task touches early must not depend on those.
		new ConnectGameServerTask().execute("Oncreate");

		SharedPreferences settingsPref = getSharedPreferences("game_settings", Context.MODE_PRIVATE);

		ftueEnabled = settingsPref.getBoolean("isftueenable", true);

		try {
			if (appContext2 != null) {
				String winningCount = appContext2.getSharedPreferences("winning_gamecntpref", 0).getString("WGC", "");
				boolean isDemobonus = appContext2.getSharedPreferences("demobonus", 0).getBoolean("demobonus", false);

				String guestloginCount = appContext2.getSharedPreferences("login_helpdialog", 0).getString("guestlogincount", "");

				int guest = 0;
				if (guestloginCount != null && !"".equalsIgnoreCase(guestloginCount)) {
					guest = Integer.parseInt(guestloginCount);
				}

				int winCount = 0;
				if (winningCount != null && !"".equalsIgnoreCase(winningCount)) {
					winCount = Integer.parseInt(winningCount);
				}

				// The first-time tutorial is switched off, and the change persisted, once the user
				// has a win and fewer than four guest logins, or already has the demo bonus. A
				// non-numeric count throws, which the catch below absorbs, leaving ftueEnabled as
				// read from settings.
				if ((winCount > 0 && guest < 4) || isDemobonus) {
					settingsPref.edit().putBoolean("isftueenable", false).commit();
					ftueEnabled = false;
				}

			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		chipCount = 0;

		MyApplication.stopBackgroundMusic();

		gameState = new GameSession(this);

		SharedPreferences pref2 = appContext2.getSharedPreferences("bonus_preferences", Context.MODE_PRIVATE);
		String timeValue = pref2.getString("showTimer", "0");
		if (timeValue != null && !"".equalsIgnoreCase(timeValue)) {
			// The stored value is in seconds and gets one extra second before being turned into
			// milliseconds. Example: "5" gives (5+1)*1000 = 6000. A value that is not numeric
			// throws NumberFormatException here, outside any try.
			showTimerValue = (Integer.parseInt(timeValue) + 1) * 1000;
		}

		loadAnimatedGifts();

		// Posting defers player slot creation until after onCreate returns and the layout has been
		// attached.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				createPlayerSlots();
			}
		});

		SharedPreferences sendAllPref = appContext2.getSharedPreferences("gifts_sendAll_pref", Context.MODE_PRIVATE);

		isDataReady = sendAllPref.getBoolean("sendAll", false);

		resetActionImage();

		CommonMethods.stopGiftsSound();

		setupInviteButtons();

		topBackground = (ImageView) findViewById(R.id.main_top_bg);

		adSlotA = (ImageView) findViewById(R.id.main_bottom_bg);
		adLayoutB = (RelativeLayout) findViewById(R.id.game_layout);
		// The game layout stays hidden, and the status text shows "connecting" until the server
		// task reports back.
		adLayoutB.setVisibility(View.GONE);
		statusText = (TextView) findViewById(R.id.right_bottom_container2);
		if (statusText != null) {
			try {
				statusText.setText(appContext2.getResources().getString(R.string.status_connecting));
				statusText.setVisibility(View.VISIBLE);
				statusText.setGravity(Gravity.CENTER_VERTICAL);
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}

		adSlotA.setImageResource(0);

		adBanner = (ImageView) findViewById(R.id.game_ad_layout);

		try {
			if (showAds) {
				addGiftLayout(appContext2);
			}

			// Lobby dialogs still open at launch are closed and their close is logged. A failure
			// in logging is printed but does not stop the remaining dialogs from closing.
			if (LobbyActivity.guestInfoDialog != null && LobbyActivity.guestInfoDialog.isShowing()) {
				LobbyActivity.guestInfoDialog.dismiss();
				try {
					LobbyActivity.logTimerEvent(MyApplication.startGameTimer, "guestfbInfoDialogfromgame");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (LobbyActivity.fbLoginDialog != null && LobbyActivity.fbLoginDialog.isShowing()) {
				LobbyActivity.fbLoginDialog.cancel();
				try {
					LobbyActivity.logTimerEvent(MyApplication.startGameTimer, "fblogin_popupclosefromgame");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			try {
				if (LobbyActivity.instance != null) {
					if (LobbyActivity.instance.popupDialog != null && LobbyActivity.instance.popupDialog.isShowing()) {
						LobbyActivity.instance.popupDialog.dismiss();
						if (LobbyActivity.popupTimer != null) {
							LobbyActivity.popupTimer.cancel();
							LobbyActivity.popupTimer = null;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		try {
			CommonMethods.sendUserActionsToServer(ftueEnabled2, "FTUE",
					"GameScreen");
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		try {
			CommonMethods.sendUserActionsToServer(ftueEnabled2,
					"FTUE_Tech", "GameOnCreateEnd");
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		applyGameTheme();

		applyTheme(useGameCards);

		try {
			setupProgressiveBonus();

			SharedPreferences gamePlayedPref = appContext2.getSharedPreferences("gamePlayedDetails", Context.MODE_PRIVATE);

			// GOLD tables set a separate played flag. For other tables, "201 pool" also marks the
			// lobby's per-user pool flag, which needs LobbyActivity.activityContext to be
			// non-null, or it falls into the catch.
			if ("GOLD".equalsIgnoreCase(tableType)) {
				gamePlayedPref.edit().putString("isGoldGamePlayed", "yes").commit();
			} else {
				gamePlayedPref.edit().putString("isGamePlayed", "yes").commit();
				if ("201 pool".equalsIgnoreCase(gameType)) {
					String userCode = (String) LoginActivity.userDetails.get("usercode");
					SharedPreferences lobbyPPool201PlayedPref = LobbyActivity.activityContext.getSharedPreferences("pool201LobbyPref" + userCode,
							Context.MODE_PRIVATE);
					lobbyPPool201PlayedPref.edit().putString("ispool201GamePlayed", "yes").commit();
				}
			}

			showBalanceBar(appContext2, "playing");
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		try {
			// Buddy maps and request lists are cleared on entering a game. A stored buddy
			// private-table notice is also reset to empty, unless it is empty or the text "null".
			if (AppDataContainer.getInstance() != null && AppDataContainer.getInstance().getBuddyMap() != null) {
				AppDataContainer.getInstance().getBuddyMap().clear();
			}
			if (AppDataContainer.getInstance() != null) {
				AppDataContainer.getInstance();
				if (AppDataContainer.getBuddyGameRequestList() != null) {
					AppDataContainer.getInstance();
					AppDataContainer.getBuddyGameRequestList().clear();
				}
			}
			SharedPreferences buddyPtTableNotifPref = appContext2.getSharedPreferences("BuddyPtTableNotifPref", Context.MODE_PRIVATE);
			String buddyPtTableNotifObj = buddyPtTableNotifPref.getString("buddyPtDetails", "");
			if (!"".equals(buddyPtTableNotifObj) && buddyPtTableNotifObj != null && !"null".equalsIgnoreCase(buddyPtTableNotifObj)) {
				buddyPtTableNotifPref.edit().putString("buddyPtDetails", "").commit();
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

}
