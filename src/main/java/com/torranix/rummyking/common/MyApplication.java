/*
 * Holds process-wide state as public static fields: ad settings and flags, theme, invite, YouTube
 * and slot lists, avatar tables and one background music player. onCreate runs once per process
 * before any activity starts. It stores the application context behind getAppContext and replaces
 * the static lists and objects with fresh ones, so code that reads these fields must run after it.
 * playBackgroundSound and stopBackgroundMusic share a single static MediaPlayer, which is created
 * on first use and paused rather than released.
 */
package com.torranix.rummyking.common;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.facebook.CallbackManager;
import com.google.android.gms.analytics.Tracker;
import com.mintegral.msdk.out.Campaign;
import com.torranix.rummyking.R;
import com.torranix.rummyking.leagues.LeaguePlayerData;

import java.util.ArrayList;

public class MyApplication extends Application implements LifecycleObserver {

	/**
	 * onCreate replaces this with a new empty list, so a reference taken before then is not the
	 * list used afterwards.
	 */
	public static ArrayList<String> gameActivitysList = new ArrayList<String>();
	public static ArrayList<String> invitelist;
	public static ArrayList<String> referlist;
	public static boolean isgameAlive = false;
	public static InterstitialAd interstitialAd;
	public static Runnable greedyRunnable = null;
    public static int videoWatchCount = 0;
    public static  boolean isGreedyEnable = false;
    public static  boolean isPokktEnable = false;
    public static  boolean isAdmobEnable = false;
    public static  boolean isAdmobVideoEnable = false;
    public static  boolean isAppMediationEnable = false;
	public static  boolean isYouTubeEnable = false;
	public static  boolean isAdRotator = false;
	public static  boolean isMobiEnable = false;
	public static  boolean isIronSourceEnable = false;
	public static  boolean isInmobiVideoAdEnable = false;
	public static boolean isUnityVideoAdEnable = false;
    public static String pokktTimer = "";
    public static String videoTriggerType = "";
    public static String videoShownFrom = "";
    public static String videoDisplayedIn = "";
    public static String videoWatchedSrc = "";
	public static boolean ismIntegralVideoAdEnable = false;

    public static Runnable pokktVideoFailedRunnable = null;

    public static WatchVideo watchVideo;
	public static  boolean allowVideoCache = false ;

	public static Drawable admobDrawable;
	public static Handler adsGameHandler;
	public static Handler adsLobbyHandler;

	public static ArrayList<String> nativeAdsPriorityList = new ArrayList<String>();
	public static ArrayList<String> videoAdsPriorityList = new ArrayList<String>();

	public static ArrayList<Themes> themesList;
	public static String appliedTheme;
	public static ArrayList<String> purchasedThemes;

	public static BetUpgrade betUpgrade;
	/**
	 * These flags are kept as the strings "true" and "false", not as booleans. onCreate sets the
	 * first three back to "true" and leaves rtueTechUxFlag at its initializer.
	 */
	public static String ftueUxFlag = "true";
	public static String ftueTechUxFlag = "true";
	public static String rtueUxFlag = "true";
	public static String rtueTechUxFlag = "false";
	/**
	 * These identifiers are plain strings and are not final, so other code may replace these
	 * defaults at runtime.
	 */
	public static String floatUnitLobbyIdString = "float-3768";
	public static String floatUnitGameIdString = "float-3136";
	public static String nativeUnitLobbyIdString = "unit-3791";
	public static String nativeUnitProfileIdString = "unit-3790";
	public static String nativeUnitGameIdString = "unit-3789";
	public static String nativeUnitResultIdString = "unit-3788";

	public static String floatUnit2PlayerGameString = "float-3198";
	public static String floatUnitSlotsIdString = "float-3199";
	public static String nativeUnitSlotsIdString = "unit-3856";

	public static ArrayList<YoutubeVideoInfoEntity> youtube_videos_list = new ArrayList<YoutubeVideoInfoEntity>();
	public static ArrayList<String> youtube_video_ids = new ArrayList<String>();
	public static ArrayList<String> youtube_urls = new ArrayList<String>();
	public static int youtubeVideosMaxLimit = 5;
	public static boolean isBuychipsFailed = false;
	public static boolean isBuycoinsFailed = false;
	public static int youtubeVideoWatchCnt = 0;
	public static LeaguePlayerData playerLeaguesLevelsData;
	public static boolean isRefreshToken = false;

	public static ArrayList<AdRotator> adRotatorList = new ArrayList<AdRotator>();
	public static int adRotatortype = 0;

	public static boolean isGreedyAvailable = false;
	public static boolean isInmobiAvailable = false;
	public static boolean ismIntegralAvailable = false;
	public static boolean isAdRotatorAvailable = false;
	public static boolean isPPEnabled = false;

	public static String nativeAdsShownFrom = "";

	public static String adsReloadType = "";

	public static Bitmap floatGameBitmap = null;
	public static Bitmap nativeGameBitmap= null;

	public static Bitmap floatGame6PlayerBitmap = null;
	public static Bitmap nativeGame6PlayerBitmap= null;

	public static boolean ismIntegralEnable = false;

	public static boolean isAppInBackground = false;

	public static ArrayList<SlotConfig> slotConfigList = new ArrayList<>();

	public static int autoSpinCounter = 0;

	public static Campaign mintegralCampaign = null;
	public static Drawable mintegralResult = null;

	public static CallbackManager callbackManager;

	/**
	 * Set to the Application instance in onCreate; until then getAppContext returns null.
	 */
	private static Context context;

	public static Context getAppContext() {
		return MyApplication.context;
	}

    public static final int DEFAULT_PROFILE_PIC_SIZE = 100;

	public static long startGameTimer = 0;
 	public static long gameStartTimerInPopup = 0;
 	public static long mobileverresendtimer = 0;
	public static int startGameCounter = 0;
	public static boolean isGameStartFeatureEnabled = false;
	public static ArrayList<String> gameStartMessages = new ArrayList<>();

	/**
	 * Zero-based: index i names profile_pics_(i+1), matching the drawable at the same index in
	 * guestimages.
	 */
	public static String[] guestImages = {
			"profile_pics_1", "profile_pics_2", "profile_pics_3", "profile_pics_4", "profile_pics_5", "profile_pics_6",
			"profile_pics_7", "profile_pics_8", "profile_pics_9", "profile_pics_10", "profile_pics_11", "profile_pics_12",
			"profile_pics_13", "profile_pics_14" };

	/**
	 * Runs parallel to guestImages with 14 entries each, so one index picks both the name and the
	 * resource.
	 */
	public static Integer[] guestimages = { R.drawable.avt_1,
			R.drawable.avt_2, R.drawable.avt_3,  R.drawable.avt_4,  R.drawable.avt_5,
			R.drawable.avt_6,  R.drawable.avt_7, R.drawable.avt_8,
			R.drawable.avt_9, R.drawable.avt_10, R.drawable.avt_11, R.drawable.avt_12,
			R.drawable.avt_13, R.drawable.avt_14 };

	/**
	 * Has 15 entries, with avt_1 at both index 0 and index 1, so index n from 1 to 14 gives avt_n.
	 * facebookImages below uses the same layout for names.
	 */
	public static Integer[] facebookimages = { R.drawable.avt_1,R.drawable.avt_1, R.drawable.avt_2, R.drawable.avt_3,
			R.drawable.avt_4,  R.drawable.avt_5,  R.drawable.avt_6,  R.drawable.avt_7,
			R.drawable.avt_8, R.drawable.avt_9, R.drawable.avt_10, R.drawable.avt_11, R.drawable.avt_12,
			R.drawable.avt_13, R.drawable.avt_14 };

	public static String[] facebookImages = { "profile_pics_1", "profile_pics_1", "profile_pics_2", "profile_pics_3", "profile_pics_4", "profile_pics_5", "profile_pics_6",
			"profile_pics_7", "profile_pics_8", "profile_pics_9", "profile_pics_10", "profile_pics_11", "profile_pics_12",
			"profile_pics_13", "profile_pics_14" };


	/**
	 * Plays only when the "isPlayMusic" preference in "game_settings" is true, and it defaults to
	 * true when unset. Any exception, such as a failure to create the player, is logged and
	 * swallowed.
	 */
	public static void playBackgroundSound(Context mContext, int soundId) {
        try {
        SharedPreferences mSettings = mContext.getSharedPreferences("game_settings", Context.MODE_PRIVATE);
		boolean isMusicEnabled = mSettings.getBoolean("isPlayMusic", true);
          if (isMusicEnabled) {
          	  	// On first use the player is built for soundId at half volume on both channels,
          	  	// and only roullet_s loops. Once a player exists, later calls reuse it and do not
          	  	// read soundId.
          	  	if (mediaPlayer == null) {
			  	mediaPlayer = MediaPlayer.create(mContext, soundId);
			  	mediaPlayer.setVolume(0.5f, 0.5f);
			  	if(soundId == R.raw.roullet_s){
			  		mediaPlayer.setLooping(true);
			  	}
			      if (!mediaPlayer.isPlaying())
		        	  mediaPlayer.start();
			  	}else{
			  // Resumes a paused player from the point where stopBackgroundMusic left it. start is
			  // then called whether or not the player was already playing.
			  if (!mediaPlayer.isPlaying()) {
				  mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
			  }
			  mediaPlayer.start();
			}
              }
        } catch(Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

	/**
	 * Shared by every caller; it stays null until the first playBackgroundSound call made while
	 * music is enabled.
	 */
	static MediaPlayer mediaPlayer;

	//To stop the background music
	public static void stopBackgroundMusic() {
		// Pauses instead of releasing, so the same player and its position remain for the next
		// playBackgroundSound call. Does nothing if no player was ever created.
		try {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	public static  boolean isLobbyInterstitialAdShown = false;
	public static  boolean isSlotsInterstitialAdShown = false;

	public static int interstitialAdCount = 0;

	public static String progressiveBonusLevel = "";
	public static String progressiveBonusFlag = "false";

	public static ArrayList<BonusTypesEntity> bonusValuesList = new ArrayList<BonusTypesEntity>();

	public static boolean showA23InterstitialAd = false;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex is installed here because attachBaseContext runs before onCreate, so classes
		// from secondary dex files can load before the rest of startup.
		MultiDex.install(this);
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate() {
		super.onCreate();

		try {
			// Observes the process-wide lifecycle, so the ON_START and ON_STOP methods below
			// follow the app as a whole. If registration fails, the trace is printed and startup
			// continues without them.
			ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This must come before the appliedTheme line, whose getResources call reads this static
		// context.
		MyApplication.context = this;
		MyApplication.gameActivitysList = new ArrayList<String>();

		MyApplication.invitelist = new ArrayList<String>();
		MyApplication.referlist = new ArrayList<String>();
		MyApplication.themesList = new ArrayList<Themes>();
		MyApplication.purchasedThemes = new ArrayList<>();
		MyApplication.isgameAlive = false;
		MyApplication.appliedTheme = context.getResources().getString(R.string.theme_default_name);
		MyApplication.playerLeaguesLevelsData = new LeaguePlayerData();

		// temp_videos_ids has no initializer, so it is null until this line runs.
		temp_videos_ids = new ArrayList<String>();

		MyApplication.startGameCounter = 0;
		gameStartMessages = new ArrayList<>();

		bonusValuesList = new ArrayList<BonusTypesEntity>();

		// A fresh InterstitialAd starts disabled with empty strings, and other code fills it
		// through its setters.
		MyApplication.interstitialAd = new InterstitialAd();
		// These two lists are also initialized at their declarations; onCreate replaces them with
		// new empty lists.
		MyApplication.onlineInviteList = new ArrayList<String>();
		MyApplication.offlineInviteList = new ArrayList<String>();

		MyApplication.watchVideo = new WatchVideo();
		try {
			MyApplication.ftueUxFlag = "true";
			MyApplication.ftueTechUxFlag = "true";
			MyApplication.rtueUxFlag = "true";
			MyApplication.isRefreshToken = false;
		} catch(Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		try {
			// If the constructor throws, the trace is printed and betUpgrade keeps its previous
			// value, which is null in a fresh process.
			MyApplication.betUpgrade = new BetUpgrade();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized Tracker getDefaultTracker() {
		return analyticTracker;
	}

	private static Tracker analyticTracker;


	public static ArrayList<String> temp_videos_ids;

	public static String mobileverDayChnkCount = "0";
	public static String mobileverLifetimeChnkCount = "0";

	public static String facebookLoginFrom = "";

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	private void onAppForegrounded() {
		// App in foreground
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	private void onAppBackgrounded(String status) {
	}

	public static ArrayList<String> onlineInviteList = new ArrayList<String>();
	public static ArrayList<String> offlineInviteList = new ArrayList<String>();
}
