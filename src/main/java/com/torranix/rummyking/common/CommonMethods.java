package com.torranix.rummyking.common;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.ads.InMobiNative;
import client.network.ServerMessageHandler;

import com.torranix.rummyking.LobbyActivity;
import com.torranix.rummyking.LoginActivity;
import com.torranix.rummyking.R;
import com.torranix.rummyking.SpriteActivity;
import com.torranix.rummyking.TableState;
import com.torranix.rummyking.adapters.PayTableAdapter;
import com.torranix.rummyking.buddy.BuddyCommandBuilder;
import com.torranix.rummyking.leagues.IndividualLeagueData;
import com.torranix.rummyking.leagues.LeaguePlayerData;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the lobby and the game table: logging, dialogs, analytics, sounds,
 * FTUE popups, the feature dialogs (slots, profile, bonus, share, help, report, ads), images and
 * the amount/lobby-data formatting rules. Nothing creates an instance.
 */
public class CommonMethods {

	private static final String TAG = "RummyKing";

	public static Dialog slotGameDialog;
	public static Dialog selectProfileDialog;
	public static Dialog reportproblem_dialog;
	public static Dialog surpriseBonusDailog;
	public static Dialog winnerdialog;
	public static Dialog xppointsinfoDialog;
	public static Dialog inviteDialog;
	public static Dialog freeBonusChipsDialog;
	public static Dialog inMobiconfrimationDialog;
	/** Where the slot dialog was opened from ("slotgame" from the table). */
	public static String slotsFrom = "";
	public static Context slotsContext;
	public static EditText rp_nameET, rp_emailET, rp_descriptionET;
	public static Spinner rp_selectproblemtypeSp;
	/** Holds the delayed FTUE popups; GameActivity clears it when the table closes. */
	public static Handler mainFtueHandler = new Handler(Looper.getMainLooper());
	public static ImageView mobile_verify_nativeAds, iv_native_ad, profile_greedy_Img;
	public static RelativeLayout mobileVerify_holder, profile_greedyAd_RL, slotAdsRL, rl_nativead_container;

	/** Debounce window of showWithDelay() in milliseconds. */
	static final int CLICK_WINDOW_MS = 1000;
	private static long lastClickTime = -1;

	private static MediaPlayer soundPlayer, giftsPlayer, rollPlayer;

	/** The report form values kept while the dialog is re-created, by screen. */
	private static final Map<String, String[]> savedReports = new LinkedHashMap<String, String[]>();

	/** Problem types offered by the report form. */
	static final String[] PROBLEM_TYPES = { "Game play", "Payment", "Chips or coins", "Connection", "Other" };

	/** Ranks of the three-card slot game, best first, with their payout multipliers. */
	static final String[] SLOT_RANKS = { "Straight Flush", "Three of a Kind", "Straight", "Flush", "Pair",
			"Ace High Card", "King High Card" };
	static final int[] SLOT_MULTIPLIERS = { 40, 30, 6, 4, 2, 1, 1 };
	private static final String SLOT_SUITS = "shdc";
	private static final Random random = new Random();

	// ---------------------------------------------------------------- logging

	public static void displayStackTrace(Throwable t) {
		if (t != null) {
			Log.e(TAG, "", t);
		}
	}

	public static void displaylog(String msg) {
		Log.d(TAG, "" + msg);
	}

	// ---------------------------------------------------------------- dialogs and screen

	/**
	 * Shows the dialog without taking the activity out of immersive mode: the window stays
	 * unfocusable while it is shown, takes over the activity's system UI flags and is then made
	 * focusable again.
	 */
	public static void applyImmersiveModeAndShowDialog(Dialog dialog, Context context) {
		try {
			if (dialog == null) {
				return;
			}
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				return;
			}
			Window window = dialog.getWindow();
			if (window == null) {
				dialog.show();
				return;
			}
			window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.show();
			if (context instanceof Activity) {
				window.getDecorView().setSystemUiVisibility(
						((Activity) context).getWindow().getDecorView().getSystemUiVisibility());
			}
			window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	/** As above, with windowAnimStyle (a style resource) as the window animation. */
	public static void applyImmersiveModeAndShowDialog(Dialog dialog, Context context, int windowAnimStyle) {
		try {
			if (dialog != null && dialog.getWindow() != null) {
				dialog.getWindow().getAttributes().windowAnimations = windowAnimStyle;
			}
		} catch (Exception e) {
			displayStackTrace(e);
		}
		applyImmersiveModeAndShowDialog(dialog, context);
	}

	/** {width, height} of the display. */
	public static int[] getScreenWidthAndHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		if (context instanceof Activity) {
			metrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	/**
	 * {width, height} of the given root view once it is laid out; before that (or without a view)
	 * the display size.
	 */
	public static int[] getScreenWidthAndHeight(Context context, View root) {
		if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
			return new int[] { root.getWidth(), root.getHeight() };
		}
		return getScreenWidthAndHeight(context);
	}

	/** Click debounce: false for a call that comes within CLICK_WINDOW_MS of the last accepted one. */
	public static boolean showWithDelay() {
		return showWithDelay(CLICK_WINDOW_MS);
	}

	/** Click debounce: false for a call that comes within windowMs of the last accepted one. */
	public static synchronized boolean showWithDelay(int windowMs) {
		long now = SystemClock.elapsedRealtime();
		if (lastClickTime >= 0 && now - lastClickTime < windowMs) {
			return false;
		}
		lastClickTime = now;
		return true;
	}

	/** Slides the table's settings panel out to the left and hides it. */
	public static void hideSettingsLayout(Context context, final RelativeLayout panel, String screen) {
		try {
			if (panel == null) {
				return;
			}
			panel.clearAnimation();
			panel.animate().translationX(-panel.getWidth()).setDuration(200).withEndAction(new Runnable() {
				@Override
				public void run() {
					panel.setVisibility(View.GONE);
					panel.setTranslationX(0);
				}
			}).start();
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	public static void dismissSlotDialog() {
		try {
			if (slotGameDialog != null && slotGameDialog.isShowing()) {
				slotGameDialog.dismiss();
			}
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	public static void displayToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	// ---------------------------------------------------------------- analytics

	/** Logs an analytics event named after the category; null fields are left out. */
	public static void createGoogleAnalyticsEvent(Context context, String category, String action, String label, Long value) {
		try {
			if (!AppProperties.enableAnalytics || context == null || category == null) {
				return;
			}
			Bundle params = new Bundle();
			if (action != null)
				params.putString("action", action);
			if (label != null)
				params.putString("label", label);
			if (value != null)
				params.putLong("value", value);
			FirebaseAnalytics.getInstance(context).logEvent(category, params);
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	public static void sendScreenNameToGoogleAnalytics(Activity activity, Context context, String screenName) {
		try {
			if (!AppProperties.enableAnalytics || context == null) {
				return;
			}
			Bundle params = new Bundle();
			params.putString("screen_name", screenName);
			if (activity != null)
				params.putString("screen_class", activity.getClass().getSimpleName());
			FirebaseAnalytics.getInstance(context).logEvent("screen_view", params);
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	/**
	 * Reports a first-session user action on the lobby channel as "UserAction#category:action",
	 * when enabled (the player's first session) and the server's flag for the category
	 * ("FTUE" or "FTUE_Tech") is "true".
	 */
	public static void sendUserActionsToServer(boolean enabled, String category, String action) {
		try {
			if (!enabled) {
				return;
			}
			String flag = "FTUE_Tech".equalsIgnoreCase(category) ? MyApplication.ftueTechUxFlag : MyApplication.ftueUxFlag;
			if (!"true".equalsIgnoreCase(flag)) {
				return;
			}
			LoginActivity.sendMessage("UserAction#" + category + ":" + action, LoginActivity.getConnectFuture());
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	// ---------------------------------------------------------------- sound and vibration

	/** The system click sound, unless sounds are switched off in the game settings. */
	public static void playButtonClickSound(Context context, int soundType) {
		try {
			if (context == null || !context.getSharedPreferences("game_settings", Context.MODE_PRIVATE).getBoolean("isPlaySound", true)) {
				return;
			}
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			if (audioManager != null) {
				audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
			}
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	private static MediaPlayer play(MediaPlayer old, Context context, int rawResId, boolean loop) {
		release(old);
		if (!context.getSharedPreferences("game_settings", Context.MODE_PRIVATE).getBoolean("isPlaySound", true)) {
			return null;
		}
		MediaPlayer player = MediaPlayer.create(context, rawResId);
		if (player != null) {
			player.setLooping(loop);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (!mp.isLooping()) {
						mp.release();
						if (soundPlayer == mp) soundPlayer = null;
						if (giftsPlayer == mp) giftsPlayer = null;
					}
				}
			});
			player.start();
		}
		return player;
	}

	private static void release(MediaPlayer player) {
		try {
			if (player != null) {
				player.stop();
				player.release();
			}
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	public static void playSound(Context context, int rawResId) {
		try {
			soundPlayer = play(soundPlayer, context, rawResId, false);
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	public static void stopSound() {
		release(soundPlayer);
		soundPlayer = null;
	}

	public static void playGiftsSound(Context context, int rawResId) {
		try {
			giftsPlayer = play(giftsPlayer, context, rawResId, false);
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	public static void stopGiftsSound() {
		release(giftsPlayer);
		giftsPlayer = null;
	}

	/** The slot reels' spin sound; it loops until stopRollSound. */
	public static void playRollSound(Context context, int rawResId) {
		try {
			rollPlayer = play(rollPlayer, context, rawResId, true);
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	public static void stopRollSound() {
		release(rollPlayer);
		rollPlayer = null;
	}

	@SuppressWarnings("deprecation")
	public static void playVibration(Context context, long ms) {
		try {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null && vibrator.hasVibrator()) {
				vibrator.vibrate(ms);
			}
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	// ---------------------------------------------------------------- FTUE popups and first login

	/**
	 * Shows text in the popup next to anchor ("top"/"right" ...) after delayMs, through
	 * mainFtueHandler so that clearing the handler drops popups still waiting. With autoDismiss the
	 * popup closes after durationMs, otherwise it stays until dismissed.
	 */
	public static void showFTUEPopupMsg(Context context, final View anchor, final String text, final TableState popup,
			int delayMs, final String position, boolean autoDismiss, int durationMs, String screen) {
		if (anchor == null || popup == null) {
			return;
		}
		final int duration = autoDismiss ? durationMs : 0;
		mainFtueHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					if (anchor.getWindowToken() != null) {
						popup.showText(anchor, text, position, 0, duration);
					}
				} catch (Exception e) {
					displayStackTrace(e);
				}
			}
		}, Math.max(0, delayMs));
	}

	/** The "tap here to add a friend" tip: the same popup as showFTUEPopupMsg. */
	public static void showAddFriendToolTip(Context context, View anchor, String text, TableState popup,
			int delayMs, String position, boolean autoDismiss, int durationMs, String screen) {
		showFTUEPopupMsg(context, anchor, text, popup, delayMs, position, autoDismiss, durationMs, screen);
	}

	/** Whether this process is the device's first session; decided by the first call. */
	private static Boolean firstSession;

	/**
	 * True during the device's first session (the first run of the app after install): the first
	 * call of the process reads and clears the stored flag, later calls give the same answer.
	 */
	public static synchronized boolean isFirstLoginForTheDevice(Activity activity) {
		if (firstSession == null) {
			SharedPreferences prefs = activity.getSharedPreferences("installPreferences", Context.MODE_PRIVATE);
			firstSession = prefs.getBoolean("isFirstLogin", true);
			if (firstSession) {
				prefs.edit().putBoolean("isFirstLogin", false).commit();
			}
		}
		return firstSession;
	}

	/**
	 * The game's first-time tutorial flag ("isftueenable" in game_settings) belongs to a user: when
	 * another user code than the one it was kept for is logged in, it is switched on again.
	 */
	public static void checkAndUpdateLobbyGameFirstLoginFlag(Activity activity) {
		String userCode = activity.getSharedPreferences("usercodePref", Context.MODE_PRIVATE).getString("usercode", "");
		SharedPreferences settings = activity.getSharedPreferences("game_settings", Context.MODE_PRIVATE);
		if (!"".equals(userCode) && !userCode.equals(settings.getString("ftueUsercode", ""))) {
			settings.edit().putString("ftueUsercode", userCode).putBoolean("isftueenable", true).commit();
		}
	}

	// ---------------------------------------------------------------- plain dialog building

	private static LinearLayout column(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.setBackgroundColor(Color.rgb(0x1b, 0x37, 0x7e));
		return layout;
	}

	private static TextView text(Context context, ViewGroup parent, String value, float sizeSp) {
		TextView tv = new TextView(context);
		tv.setText(value);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(sizeSp);
		tv.setGravity(Gravity.CENTER);
		parent.addView(tv);
		return tv;
	}

	private static Button button(Context context, ViewGroup parent, String label, View.OnClickListener listener) {
		Button b = new Button(context);
		b.setText(label);
		b.setOnClickListener(listener);
		parent.addView(b);
		return b;
	}

	private static Dialog dialog(Context context, View content) {
		Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(content);
		return d;
	}

	private static View.OnClickListener dismissing(final Dialog d) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		};
	}

	private static String userCode() {
		if (LoginActivity.userDetails == null || LoginActivity.userDetails.get("usercode") == null) {
			return "";
		}
		return String.valueOf(LoginActivity.userDetails.get("usercode"));
	}

	/** An ad slot (image in a holder), hidden until an ad network fills it. */
	private static RelativeLayout adHolder(Context context, ViewGroup parent, ImageView image) {
		RelativeLayout holder = new RelativeLayout(context);
		holder.setVisibility(View.GONE);
		holder.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (80 * context.getResources().getDisplayMetrics().density)));
		parent.addView(holder);
		return holder;
	}

	// ---------------------------------------------------------------- feature dialogs

	/**
	 * The slots mini-game: three reels of cards are spun for the bet; the hand's rank (see the pay
	 * table) pays bet x multiplier. RollControll.isRoll is set while the reels spin.
	 */
	public static void displaySlotsDialog(final Context context, String playerName, String from, RelativeLayout root) {
		try {
			dismissSlotDialog();
			slotsFrom = from;
			slotsContext = context;
			LinearLayout content = column(context);
			ScrollView scroll = new ScrollView(context);
			scroll.addView(content);
			final Dialog d = dialog(context, scroll);
			text(context, content, "Slots - " + playerName, 20);
			final int[] balance = { getLobbyPlayChips(context) };
			final TextView balanceText = text(context, content, "Balance: " + updateSlotBalanceText("" + balance[0]), 16);
			LinearLayout reels = new LinearLayout(context);
			reels.setGravity(Gravity.CENTER);
			content.addView(reels);
			final String[] cards = { "s1", "h1", "d1" };
			final ImageView[] reelViews = new ImageView[3];
			final TextView[] reelLabels = new TextView[3];
			for (int i = 0; i < 3; i++) {
				LinearLayout reel = new LinearLayout(context);
				reel.setOrientation(LinearLayout.VERTICAL);
				reelViews[i] = new ImageView(context);
				reelViews[i].setImageBitmap(getSlotCardFromAsset(cards[i] + ".png", context));
				reel.addView(reelViews[i], new LinearLayout.LayoutParams(72, 90));
				reelLabels[i] = text(context, reel, cards[i], 14);
				reels.addView(reel);
			}
			final int bet = slotBet();
			final TextView result = text(context, content, "Bet: " + bet, 16);
			final Handler handler = new Handler(Looper.getMainLooper());
			button(context, content, "Spin", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (RollControll.isRoll) {
						return;
					}
					if (balance[0] < bet) {
						result.setText("Not enough chips for a bet of " + bet);
						return;
					}
					balance[0] -= bet;
					balanceText.setText("Balance: " + updateSlotBalanceText("" + balance[0]));
					RollControll.isRoll = true;
					playRollSound(context, R.raw.v1_05_spin);
					for (int step = 1; step <= 10; step++) {
						final boolean last = step == 10;
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								for (int i = 0; i < 3; i++) {
									cards[i] = "" + SLOT_SUITS.charAt(random.nextInt(4)) + (1 + random.nextInt(13));
									reelViews[i].setImageBitmap(getSlotCardFromAsset(cards[i] + ".png", context));
									reelLabels[i].setText(cards[i]);
								}
								if (last) {
									RollControll.isRoll = false;
									stopRollSound();
									int rank = slotHandRank(cards);
									int win = rank < 0 ? 0 : bet * SLOT_MULTIPLIERS[rank];
									balance[0] += win;
									balanceText.setText("Balance: " + updateSlotBalanceText("" + balance[0]));
									// The spin's result is the player's balance: kept where the lobby reads it, and told to the server.
									context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
											.putString("playchips", "" + balance[0]).commit();
									LobbyActivity.refreshBalance("chips");
									LoginActivity.sendToServer(ServerMessageHandler.SLOTS + bet + ":" + win, LoginActivity.getConnectFuture());
									result.setText(rank < 0 ? "No win" : SLOT_RANKS[rank] + ": won " + win);
								}
							}
						}, step * 150L);
					}
				}
			});
			ArrayList<PayTable> payTables = new ArrayList<PayTable>();
			for (int i = 0; i < SLOT_RANKS.length; i++) {
				PayTable row = new PayTable();
				row.setRank(SLOT_RANKS[i]);
				row.setBetAmount("" + SLOT_MULTIPLIERS[i]);
				payTables.add(row);
			}
			ListView payTable = new ListView(context);
			payTable.setAdapter(new PayTableAdapter(context, payTables));
			// A drag inside the list scrolls its rows before the dialog's ScrollView.
			payTable.setNestedScrollingEnabled(true);
			content.addView(payTable, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (120 * context.getResources().getDisplayMetrics().density)));
			// Close comes before the ad place, so that a shown ad does not push it out of the window.
			button(context, content, "Close", dismissing(d));
			iv_native_ad = new ImageView(context);
			slotAdsRL = adHolder(context, content, iv_native_ad);
			rl_nativead_container = slotAdsRL;
			d.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					handler.removeCallbacksAndMessages(null);
					RollControll.isRoll = false;
					stopRollSound();
					if (context instanceof LobbyActivity) {
						LobbyActivity.cancelGameTimer(MyApplication.startGameTimer, "slotsclose");
					}
				}
			});
			slotGameDialog = d;
			// The lobby's slots hold off the idle start while they are open, as the shop does.
			if (context instanceof LobbyActivity) {
				MyApplication.startGameCounter++;
				LobbyActivity.startGameTimer(LobbyActivity.gameTimer, "slots");
			}
			applyImmersiveModeAndShowDialog(d, context);
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	/** The bet of a spin: the slot default bet for the player's league, else 10. */
	private static int slotBet() {
		try {
			LeaguePlayerData player = MyApplication.playerLeaguesLevelsData;
			for (SlotConfig config : MyApplication.slotConfigList) {
				if (player != null && config.getLeagueName().equalsIgnoreCase(player.getLeagueName())
						&& !"".equals(config.getSlotDefaultBetAmt())) {
					return (int) Double.parseDouble(config.getSlotDefaultBetAmt());
				}
			}
		} catch (Exception e) {
			displayStackTrace(e);
		}
		return 10;
	}

	/**
	 * Rank of a three-card hand (card codes: suit letter + 1..13, 1 = ace) as an index into
	 * SLOT_RANKS, or -1 when it pays nothing. Aces count high and low in straights (A-2-3, Q-K-A).
	 */
	static int slotHandRank(String[] cards) {
		int[] ranks = new int[3];
		char[] suits = new char[3];
		for (int i = 0; i < 3; i++) {
			suits[i] = cards[i].charAt(0);
			ranks[i] = Integer.parseInt(cards[i].substring(1));
		}
		java.util.Arrays.sort(ranks);
		boolean flush = suits[0] == suits[1] && suits[1] == suits[2];
		boolean straight = (ranks[0] + 1 == ranks[1] && ranks[1] + 1 == ranks[2])
				|| (ranks[0] == 1 && ranks[1] == 12 && ranks[2] == 13);
		if (straight && flush) return 0;
		if (ranks[0] == ranks[2]) return 1;
		if (straight) return 2;
		if (flush) return 3;
		if (ranks[0] == ranks[1] || ranks[1] == ranks[2]) return 4;
		if (ranks[0] == 1) return 5;
		if (ranks[2] == 13) return 6;
		return -1;
	}

	/** The player's own profile from the table: name, league, level, chips and coins. */
	public static void createProfilePopUp(Activity activity, String playerName, String seatFbId, String fbId,
			String screen, String chips, String coins, RelativeLayout root) {
		try {
			if (selectProfileDialog != null && selectProfileDialog.isShowing()) {
				selectProfileDialog.dismiss();
			}
			LinearLayout content = column(activity);
			Dialog d = dialog(activity, content);
			ImageView avatar = new ImageView(activity);
			content.addView(avatar, new LinearLayout.LayoutParams(200, 200));
			ProgressBar progress = new ProgressBar(activity);
			progress.setVisibility(View.GONE);
			content.addView(progress);
			changeUserAvatar(activity, avatar, seatFbId, fbId == null || "".equals(fbId) || "0".equals(fbId) ? "g" : "s",
					activity, progress);
			text(activity, content, playerName, 20);
			LeaguePlayerData player = MyApplication.playerLeaguesLevelsData;
			if (player != null) {
				ImageView league = new ImageView(activity);
				content.addView(league, new LinearLayout.LayoutParams(120, 120));
				displayLeagueView(player.getLeagueName(), league);
				text(activity, content, changeFirstLeterCapital(player.getLeagueName()) + " League  |  Level " + player.getLevel(), 16);
			}
			text(activity, content, "Chips: " + getChipsFormattedAmount(chips) + "   Coins: " + getChipsFormattedAmount(coins), 16);
			profile_greedy_Img = new ImageView(activity);
			profile_greedyAd_RL = adHolder(activity, content, profile_greedy_Img);
			button(activity, content, "Close", dismissing(d));
			selectProfileDialog = d;
			applyImmersiveModeAndShowDialog(d, activity, R.style.profile_dialog_animation);
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	/** Shows the surprise bonus stored for the user; it is cleared once the popup is closed. */
	public static void createSurpriseBonusDialog(Activity activity, RelativeLayout root, String screen) {
		try {
			final SharedPreferences prefs = activity.getSharedPreferences("SURPRISE_BONUS_DETAILS" + userCode(), Context.MODE_PRIVATE);
			String bonus = prefs.getString("surprise_bonus", "");
			if (surpriseBonusDailog != null && surpriseBonusDailog.isShowing()) {
				surpriseBonusDailog.dismiss();
			}
			LinearLayout content = column(activity);
			Dialog d = dialog(activity, content);
			text(activity, content, "Surprise bonus!", 20);
			text(activity, content, bonus, 16);
			button(activity, content, "OK", dismissing(d));
			d.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					prefs.edit().remove("surprise_bonus").commit();
				}
			});
			surpriseBonusDailog = d;
			applyImmersiveModeAndShowDialog(d, activity);
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	/** "Share your win": opens the share sheet with the win message. */
	public static void displayWinnershareDialog(final Context context, Activity activity, String screen, String page,
			String gameMode, String userId) {
		try {
			LinearLayout content = column(context);
			final Dialog d = dialog(context, content);
			final String message = "I just won a game of rummy! Join me: " + AppProperties.deeplinkURL + "?req_type=RE&val=" + userId;
			text(context, content, "Congratulations, you won!", 20);
			button(context, content, "Share", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					createGoogleAnalyticsEvent(context, "Winner_share", "Winner_share", "Winner_share", null);
					Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message);
					context.startActivity(Intent.createChooser(send, "Share"));
					d.dismiss();
				}
			});
			button(context, content, "Close", dismissing(d));
			winnerdialog = d;
			applyImmersiveModeAndShowDialog(d, activity != null ? activity : context);
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	public static void showHelpDialog(Context context, boolean flag, RelativeLayout root) {
		try {
			LinearLayout content = column(context);
			Dialog d = dialog(context, content);
			text(context, content, "How to play", 20);
			text(context, content, "Arrange your 13 cards into sets and sequences. A valid declaration needs at least "
					+ "two sequences, one of them pure (without a joker). Draw a card from the closed deck or the open "
					+ "pile each turn and discard one. Jokers replace any card in a set or an impure sequence.", 14)
					.setGravity(Gravity.START);
			button(context, content, "Close", dismissing(d));
			applyImmersiveModeAndShowDialog(d, context);
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	/**
	 * The report form (name, e-mail, problem type, description). Values kept by saveReportValues
	 * are filled in again; "Send" reports on the lobby channel as
	 * "ReportProblem#userId@playerId@screen@type@name@email@description", the typed name, e-mail and
	 * description URL-encoded (Uri.encode), so that their '@' and line breaks stay inside their fields.
	 */
	public static void showreportProblemDialog(final String userId, final Context context, final String screen,
			RelativeLayout root, final String playerId) {
		try {
			LinearLayout content = column(context);
			final Dialog d = dialog(context, content);
			text(context, content, "Report a problem", 20);
			rp_nameET = new EditText(context);
			rp_nameET.setHint("Name");
			content.addView(rp_nameET);
			rp_emailET = new EditText(context);
			rp_emailET.setHint("E-mail");
			content.addView(rp_emailET);
			rp_selectproblemtypeSp = new Spinner(context);
			rp_selectproblemtypeSp.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, PROBLEM_TYPES));
			content.addView(rp_selectproblemtypeSp);
			rp_descriptionET = new EditText(context);
			rp_descriptionET.setHint("Description");
			rp_descriptionET.setMinLines(3);
			content.addView(rp_descriptionET);
			String[] saved = savedReports.get(screen);
			if (saved != null) {
				rp_nameET.setText(saved[0]);
				rp_emailET.setText(saved[1]);
				rp_descriptionET.setText(saved[2]);
				rp_selectproblemtypeSp.setSelection(Integer.parseInt(saved[3]));
			}
			final TextView status = text(context, content, "", 14);
			button(context, content, "Send", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String description = rp_descriptionET.getText().toString().trim();
					if ("".equals(description)) {
						status.setText("Please describe the problem.");
						return;
					}
					LoginActivity.sendMessage("ReportProblem#" + userId + "@" + playerId + "@" + screen + "@"
							+ rp_selectproblemtypeSp.getSelectedItem() + "@" + Uri.encode(rp_nameET.getText().toString().trim()) + "@"
							+ Uri.encode(rp_emailET.getText().toString().trim()) + "@" + Uri.encode(description), LoginActivity.getConnectFuture());
					clearReportValues(screen);
					displayToast(context, "Thank you, your report was sent.");
					d.dismiss();
				}
			});
			button(context, content, "Cancel", dismissing(d));
			reportproblem_dialog = d;
			applyImmersiveModeAndShowDialog(d, context);
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	public static void saveReportValues(EditText name, EditText email, EditText description, Spinner type, String screen) {
		savedReports.put(screen, new String[] { name.getText().toString(), email.getText().toString(),
				description.getText().toString(), "" + Math.max(0, type.getSelectedItemPosition()) });
	}

	public static void clearReportValues(String screen) {
		savedReports.remove(screen);
	}

	/** How buying in the shop works. */
	public static void displayIapShopHelp(Context context, String screen, String extra) {
		try {
			LinearLayout content = column(context);
			Dialog d = dialog(context, content);
			text(context, content, "Shop help", 20);
			text(context, content, "Pick a pack and pay through the store. The chips or coins are added to your "
					+ "balance as soon as the store confirms the payment. If a payment fails nothing is charged; "
					+ "try again or watch a video for free chips.", 14);
			button(context, content, "OK", dismissing(d));
			applyImmersiveModeAndShowDialog(d, context);
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	/** Offers a rewarded video for free chips or coins (currency "chip"/"coin"). */
	public static void displayVideoAdsPopup(final Context context, final String source, String message, String playerName,
			final String currency) {
		try {
			LinearLayout content = column(context);
			final Dialog d = dialog(context, content);
			text(context, content, message == null || "".equals(message)
					? "Watch a video to get free " + ("coin".equalsIgnoreCase(currency) ? "coins" : "chips") : message, 16);
			button(context, content, "Watch video", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					d.dismiss();
					MyApplication.videoShownFrom = source;
					MyApplication.videoTriggerType = "coin".equalsIgnoreCase(currency) ? "coin" : "chip";
					if (context instanceof Activity) {
						AdUtils.getInstance((Activity) context).displayVideoAds(context, 0);
					}
				}
			});
			button(context, content, "Later", dismissing(d));
			// In the lobby the offer holds off the idle start while it is open, as its other dialogs do.
			if (context instanceof LobbyActivity) LobbyActivity.holdIdleStart(d, source);
			applyImmersiveModeAndShowDialog(d, context);
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	/** The mobile verification offer with its free chips (from the OTP_DATA preferences). */
	public static void autoDisplayMobileVerificationPopup(Context context, String source) {
		try {
			SharedPreferences otp = context.getSharedPreferences("OTP_DATA", Context.MODE_PRIVATE);
			// As at the table: only once the server's MNV# (at a table's join) has named the offer's chips.
			if ("true".equalsIgnoreCase(otp.getString("isMobileVerificationEnabled", "false")) || !otp.getBoolean("mnvreceived", false)
					|| "NA".equalsIgnoreCase(otp.getString("mobileverbonuscode", ""))) {
				return;
			}
			if (freeBonusChipsDialog != null && freeBonusChipsDialog.isShowing()) {
				freeBonusChipsDialog.dismiss();
			}
			LinearLayout content = column(context);
			Dialog d = dialog(context, content);
			text(context, content, "Verify your mobile number", 20);
			text(context, content, "and get " + getChipsFormattedAmount(otp.getString("mobileverbchips", "0")) + " free chips", 16);
			mobile_verify_nativeAds = new ImageView(context);
			mobileVerify_holder = adHolder(context, content, mobile_verify_nativeAds);
			button(context, content, "Close", dismissing(d));
			freeBonusChipsDialog = d;
			applyImmersiveModeAndShowDialog(d, context);
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	/** Counts the label up from "from" to "to" (non-digits are ignored; empty counts as 0). */
	public static void displayNumberIncAnimation(String from, String to, final TextView view) {
		try {
			ValueAnimator animator = ValueAnimator.ofInt(digits(from), digits(to));
			animator.setDuration(1000);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					view.setText("" + animation.getAnimatedValue());
				}
			});
			animator.start();
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	private static int digits(String s) {
		String d = s == null ? "" : s.replaceAll("[^0-9-]", "");
		return "".equals(d) || "-".equals(d) ? 0 : Integer.parseInt(d);
	}

	/**
	 * True when the storage permission is granted (always, before runtime permissions and from
	 * Android 10 on, where it is no longer needed). Otherwise shows message with a button that asks
	 * for the permission, and returns false.
	 */
	public static boolean getPermissionAlert(final Context context, String message) {
		if (getIsPermissionGranted(context)) {
			return true;
		}
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (context instanceof Activity && Build.VERSION.SDK_INT >= 23) {
							((Activity) context).requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
						}
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
		return false;
	}

	/** Sets the league badge for the league name; an unknown league leaves the icon as it is. */
	public static void displayLeagueView(String leagueName, ImageView icon) {
		int badge = leagueBadge(leagueName);
		if (badge != 0 && icon != null) {
			icon.setImageResource(badge);
		}
	}

	static int leagueBadge(String leagueName) {
		if ("bronze".equalsIgnoreCase(leagueName) || "vip".equalsIgnoreCase(leagueName)) return R.drawable.bronze_league;
		if ("silver".equalsIgnoreCase(leagueName)) return R.drawable.silver_league;
		if ("gold".equalsIgnoreCase(leagueName)) return R.drawable.gold_league;
		if ("platinum".equalsIgnoreCase(leagueName)) return R.drawable.platinum_league;
		if ("titanium".equalsIgnoreCase(leagueName)) return R.drawable.titanium_league;
		if ("diamond".equalsIgnoreCase(leagueName)) return R.drawable.diamond_league;
		if ("rummyking".equalsIgnoreCase(leagueName)) return R.drawable.rummyking_league;
		return 0;
	}

	// ---------------------------------------------------------------- ads

	/** Asks before an InMobi native ad opens its landing page. */
	public static void showInMobiConfirmationAlert(final InMobiNative nativeAd) {
		try {
			Context context = com.torranix.rummyking.GameActivity.appContext;
			if (context == null || nativeAd == null) {
				return;
			}
			LinearLayout content = column(context);
			final Dialog d = dialog(context, content);
			text(context, content, "Open the advertiser's page?", 16);
			button(context, content, "Open", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					d.dismiss();
					nativeAd.reportAdClickAndOpenLandingPage();
				}
			});
			button(context, content, "Cancel", dismissing(d));
			inMobiconfrimationDialog = d;
			applyImmersiveModeAndShowDialog(d, context);
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	/** House ad: the banner with its voucher code and a button to the app's store page. */
	public static void displayAdRotatorDialog(final String packageName, String bannerUrl, String voucherCode, final Activity activity) {
		try {
			LinearLayout content = column(activity);
			final Dialog d = dialog(activity, content);
			ImageView banner = new ImageView(activity);
			content.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
			if (bannerUrl != null && !"".equals(bannerUrl)) {
				com.squareup.picasso.Picasso.with(activity).load(bannerUrl).into(banner);
			}
			if (voucherCode != null && !"".equals(voucherCode)) {
				text(activity, content, "Voucher code: " + voucherCode, 16);
			}
			button(activity, content, "Get it", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					d.dismiss();
					openUrl(activity, "market://details?id=" + packageName);
				}
			});
			button(activity, content, "Close", dismissing(d));
			applyImmersiveModeAndShowDialog(d, activity);
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	/** Opens the partner's registration page. */
	public static void ace2threeRegDailog(Activity activity, String webUrl) {
		openUrl(activity, webUrl);
	}

	/** Plays the in-between promotion video (res/raw rummy_video_4) full screen. */
	public static void playInbetweenVideo(Context context) {
		try {
			final Dialog d = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			final android.widget.VideoView video = new android.widget.VideoView(context);
			d.setContentView(video);
			video.setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.rummy_video_4));
			video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					d.dismiss();
				}
			});
			applyImmersiveModeAndShowDialog(d, context);
			video.start();
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	/** No video could be shown: tells the player to try later. */
	public static void displayPokktAlert(Context context) {
		try {
			LinearLayout content = column(context);
			Dialog d = dialog(context, content);
			text(context, content, "No videos are available now. Please try again later.", 16);
			button(context, content, "OK", dismissing(d));
			applyImmersiveModeAndShowDialog(d, context);
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	/**
	 * True when the server counts a watched chips or coins video today and a YouTube ad video can
	 * still play: AdUtils.displayVideoAds then tries the YouTube list first, which falls back to it.
	 */
	public static boolean isVideoAdShownToday(Context context) {
		WatchVideo watch = MyApplication.watchVideo;
		if (watch == null || !MyApplication.isYouTubeEnable || MyApplication.temp_videos_ids == null
				|| MyApplication.temp_videos_ids.isEmpty() || MyApplication.youtubeVideoWatchCnt >= MyApplication.youtubeVideosMaxLimit) {
			return false;
		}
		return digits(watch.getVideoChipsWatchCnt()) + digits(watch.getVideoCoinsWatchCnt()) > 0;
	}

	private static void openUrl(Context context, String url) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			displayStackTrace(e);
		}
	}

	// ---------------------------------------------------------------- sharing

	/**
	 * The share text: the non-empty message parts joined by spaces, then the deep link with the code
	 * in the form SplashActivity reads: req_type RE for a referral's user code, PT for a table id (with
	 * gdid, the table's game).
	 */
	static String shareText(String code, String hostName, String message, String stake, String sep, String limit,
			String betLabel, String bet, String playerLabel, String deeplinkUrl, String eventCategory) {
		StringBuilder sb = new StringBuilder();
		for (String part : new String[] { hostName, message, stake, sep, limit, betLabel, bet, playerLabel }) {
			if (part != null && !"".equals(part.trim())) {
				if (sb.length() > 0) sb.append(' ');
				sb.append(part.trim());
			}
		}
		if (deeplinkUrl != null && !"".equals(deeplinkUrl)) {
			sb.append('\n').append(deeplinkUrl).append(deeplinkUrl.contains("?") ? "&" : "?").append("req_type=")
					.append("Refer Friend".equals(eventCategory) ? "RE" : "PT").append("&val=").append(nz(code));
			if (!"Refer Friend".equals(eventCategory) && com.torranix.rummyking.GameActivity.appContext != null) {
				// the table's own game (its lobby data game id), which the link opens the table as
				sb.append("&gdid=").append(com.torranix.rummyking.GameActivity.appContext
						.getSharedPreferences("gameid_prefs", Context.MODE_PRIVATE).getString("gameid", ""));
			}
		}
		return sb.toString();
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	/** Shares the invitation through WhatsApp. */
	public static void PT_watsappshare(Context context, String code, String hostName, String message, String stake,
			String sep, String limit, String betLabel, String bet, String playerLabel, String imageUrl, String channel,
			String deeplinkUrl, String eventCategory, String screen) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp")
				.putExtra(Intent.EXTRA_TEXT, shareText(code, hostName, message, stake, sep, limit, betLabel, bet, playerLabel, deeplinkUrl, eventCategory));
		createGoogleAnalyticsEvent(context, eventCategory, channel, screen, null);
		try {
			context.startActivity(send);
		} catch (ActivityNotFoundException e) {
			displayToast(context, "WhatsApp is not installed");
		}
	}

	/** Shares the invitation through any app the player picks. */
	public static void moreShare(Context context, String code, String hostName, String message, String stake,
			String sep, String limit, String betLabel, String bet, String playerLabel, String imageUrl, String channel,
			String deeplinkUrl, String eventCategory, String screen) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, shareText(code, hostName, message, stake, sep, limit, betLabel, bet, playerLabel, deeplinkUrl, eventCategory));
		createGoogleAnalyticsEvent(context, eventCategory, "more", screen, null);
		context.startActivity(Intent.createChooser(send, "Share"));
	}

	// ---------------------------------------------------------------- images and animations

	/** Avatar image names: "g" the guest set, any other login type the social set. */
	public static String[] getImages(String kind) {
		return "g".equalsIgnoreCase(kind) ? MyApplication.guestImages : MyApplication.facebookImages;
	}

	/**
	 * A gift's frame animation: the sprite strip assets/animatedgifts/baseName.png cut into
	 * frameCount frames of frameMs (SpriteActivity.createAnimationDrawable); empty without the strip.
	 */
	public static AnimationDrawable getAnimatedGift(Context context, String baseName, int frameMs, int frameCount) {
		AnimationDrawable animation = SpriteActivity.createAnimationDrawable(context, baseName, frameMs, frameCount);
		return animation != null ? animation : new AnimationDrawable();
	}

	/**
	 * Frame animation cut from the sprite sheet drawable sheetName: columns x rows cells read row by
	 * row, the first frameCount of them, frameMs each. Without the sheet the animation is empty.
	 */
	public static AnimationDrawable getAnimatedDrawableFromMatrixSheet(Context context, String sheetName, int frameMs,
			int frameCount, int columns, int rows) {
		AnimationDrawable animation = new AnimationDrawable();
		int id = context.getResources().getIdentifier(sheetName, "drawable", context.getPackageName());
		Bitmap sheet = id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
		if (sheet == null) {
			return animation;
		}
		int w = sheet.getWidth() / columns, h = sheet.getHeight() / rows;
		for (int i = 0; i < frameCount && i < columns * rows && w > 0 && h > 0; i++) {
			Bitmap frame = Bitmap.createBitmap(sheet, (i % columns) * w, (i / columns) * h, w, h);
			animation.addFrame(new BitmapDrawable(context.getResources(), frame), frameMs);
		}
		return animation;
	}

	/** The splash screen's dancing cards: the frames card_walk_0001 .. card_walk_0016, looping. */
	public static AnimationDrawable showCardDanceAnimation(Activity activity) {
		AnimationDrawable animation = new AnimationDrawable();
		for (int i = 1; i <= 16; i++) {
			int id = activity.getResources().getIdentifier(String.format(Locale.ENGLISH, "card_walk_%04d", i), "drawable",
					activity.getPackageName());
			if (id != 0) {
				animation.addFrame(activity.getResources().getDrawable(id), 80);
			}
		}
		animation.setOneShot(false);
		return animation;
	}

	/** A card image of the slots game ("h8.png") from the card assets (assets/cards), or null. */
	public static Bitmap getSlotCardFromAsset(String assetName, Context context) {
		InputStream in = null;
		try {
			in = context.getAssets().open("cards/" + assetName);
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			displayStackTrace(e);
			return null;
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
				displayStackTrace(e);
			}
		}
	}

	/**
	 * The bitmap cut to a circle over its smaller side; null stays null. The second argument is
	 * what the callers pass (30) and does not change the result.
	 */
	public static Bitmap getCircularBitmap(Bitmap src, int radiusOrBorder) {
		if (src == null) {
			return null;
		}
		int size = Math.min(src.getWidth(), src.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (src.getWidth() - size) / 2, top = (src.getHeight() - size) / 2;
		canvas.drawBitmap(src, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return out;
	}

	/** The bitmap with rounded corners (radius a tenth of the smaller side); null stays null. */
	public static Bitmap getRoundedCornerBitmap(Bitmap src) {
		if (src == null) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float radius = Math.min(src.getWidth(), src.getHeight()) / 10f;
		canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, 0, 0, paint);
		return out;
	}

	/** Replaces the view's bitmap with its rounded-corner version. */
	public static void setCornerBitmap(ImageView view, String screen) {
		try {
			Drawable drawable = view.getDrawable();
			if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
				view.setImageBitmap(getRoundedCornerBitmap(((BitmapDrawable) drawable).getBitmap()));
			}
		} catch (OutOfMemoryError | Exception e) {
			displayStackTrace(e);
		}
	}

	/**
	 * A buddy's avatar: a picture number in range picks the bundled avatar of the account's set
	 * (getImages), any other id is a social id whose picture is loaded from the graph URL.
	 */
	public static void changeUserAvatar(Context context, ImageView view, String picIdOrSocialId, String accountType,
			Activity activity, ProgressBar progress) {
		try {
			String[] names = getImages(accountType);
			long id = -1;
			try {
				id = (long) Double.parseDouble(picIdOrSocialId);
			} catch (Exception notNumber) {
				// a social id
			}
			if (id >= 0 && id < names.length) {
				int res = context.getResources().getIdentifier(names[(int) id], "drawable", context.getPackageName());
				view.setImageResource(res != 0 ? res : R.drawable.default_dp_man);
				if (progress != null) progress.setVisibility(View.GONE);
			} else if (picIdOrSocialId != null && !"".equals(picIdOrSocialId) && !"NA".equalsIgnoreCase(picIdOrSocialId)
					&& !"null".equalsIgnoreCase(picIdOrSocialId) && activity != null) {
				String url = "https://graph.facebook.com/" + picIdOrSocialId + "/picture?type=large&width=210&height=210";
				view.setTag(url);
				if (progress != null) progress.setVisibility(View.VISIBLE);
				new ImageLoader(context).displayLBFBimage(url, activity, view, "buddy", progress);
			} else {
				view.setImageResource(R.drawable.default_dp_man);
				if (progress != null) progress.setVisibility(View.GONE);
			}
		} catch (OutOfMemoryError | Exception e) {
			displayStackTrace(e);
		}
	}

	/** Decodes the stream at the largest power-of-two reduction that keeps reqWidth x reqHeight. */
	public static Bitmap decodeSampledBitmapFromResource(InputStream in, int reqWidth, int reqHeight) {
		try {
			InputStream stream = in.markSupported() ? in : new BufferedInputStream(in);
			stream.mark(Integer.MAX_VALUE);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(stream, null, options);
			stream.reset();
			options.inSampleSize = inSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
			options.inJustDecodeBounds = false;
			// Mutable: the table draws group badges on the cards it decodes.
			options.inMutable = true;
			return BitmapFactory.decodeStream(stream, null, options);
		} catch (IOException e) {
			displayStackTrace(e);
			return null;
		}
	}

	static int inSampleSize(int width, int height, int reqWidth, int reqHeight) {
		int sample = 1;
		while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		return sample;
	}

	// ---------------------------------------------------------------- formatting and parsing

	/**
	 * Short amount for labels, the scale of GameActivity.formatChipAmount: from a million "1.25M"
	 * (two decimals at most, "2M" when exact), from 100000 whole thousands "199K", below that the
	 * whole number; the sign is kept. A non-numeric amount throws NumberFormatException.
	 */
	public static String getUpdatedAmount(String amount) {
		BigDecimal value = new BigDecimal(amount.trim());
		String sign = value.signum() < 0 ? "-" : "";
		value = value.abs();
		if (value.compareTo(BigDecimal.valueOf(1000000)) >= 0) {
			BigDecimal millions = value.divide(BigDecimal.valueOf(1000000)).setScale(2, RoundingMode.DOWN).stripTrailingZeros();
			return sign + millions.toPlainString() + "M";
		}
		if (value.compareTo(BigDecimal.valueOf(100000)) >= 0) {
			return sign + value.divide(BigDecimal.valueOf(1000)).setScale(0, RoundingMode.DOWN).toPlainString() + "K";
		}
		String whole = value.setScale(0, RoundingMode.DOWN).toPlainString();
		return "0".equals(whole) ? "0" : sign + whole;
	}

	/** Chips in a message: the short form of getUpdatedAmount; text that is no number stays as it is. */
	public static String getChipsFormattedAmount(String amount) {
		try {
			return getUpdatedAmount(amount);
		} catch (Exception e) {
			return amount;
		}
	}

	/** The slot balance label: the short chips form. */
	public static String updateSlotBalanceText(String balance) {
		return getChipsFormattedAmount(balance);
	}

	/**
	 * A full amount with thousands separators and at most two decimals ("1,234,567", "1,234.5");
	 * text that is no number stays as it is.
	 */
	public static String getFormattedAmount(String amount) {
		try {
			NumberFormat format = NumberFormat.getNumberInstance(Locale.ENGLISH);
			format.setMaximumFractionDigits(2);
			format.setRoundingMode(RoundingMode.DOWN);
			return format.format(new BigDecimal(amount.trim()));
		} catch (Exception e) {
			return amount;
		}
	}

	/**
	 * A private-table history amount as the exact number, at most two decimals and no trailing
	 * zeros ("-30", "12.5"); text that is no number stays as it is.
	 */
	public static String getPTHistoryAmount(String amount) {
		try {
			BigDecimal value = new BigDecimal(amount.trim()).setScale(2, RoundingMode.DOWN);
			return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
		} catch (Exception e) {
			return amount;
		}
	}

	/** The amount formatted with the locale's grouping ("1,000" / "1.000"). */
	public static String getFormatedAmount(int amount, Locale locale) {
		return NumberFormat.getIntegerInstance(locale == null ? Locale.getDefault() : locale).format(amount);
	}

	/** The table label of a game type: "PlayStake" is "Stakes", "bestofN" is "BON", others as they are. */
	public static String getUpgradeGameType(String gameType) {
		if ("PlayStake".equalsIgnoreCase(gameType)) return "Stakes";
		if ("bestof2".equalsIgnoreCase(gameType)) return "BO2";
		if ("bestof3".equalsIgnoreCase(gameType)) return "BO3";
		return gameType == null ? "" : gameType;
	}

	/** First letter in upper case, the rest unchanged; null gives "". */
	public static String changeFirstLeterCapital(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		return s.substring(0, 1).toUpperCase(Locale.ENGLISH) + s.substring(1);
	}

	/** s without any occurrence of chars (taken literally). */
	public static String removeSpecificChars(String s, String chars) {
		return s.replace(chars, "");
	}

	/** Removes every entry with this name from MyApplication.gameActivitysList. */
	public static void removeGameFromArrayList(String name) {
		ArrayList<String> list = MyApplication.gameActivitysList;
		if (list != null) {
			while (list.remove(name)) {
				// removes each occurrence
			}
		}
	}

	/**
	 * The list without repeated players: the first object of each player name (ignoring case) is
	 * kept, in order; objects without a name are all kept.
	 */
	public static ArrayList<GameObject> removeDuplicateFromList(ArrayList<GameObject> list) {
		ArrayList<GameObject> result = new ArrayList<GameObject>();
		if (list == null) {
			return result;
		}
		HashSet<String> seen = new HashSet<String>();
		for (GameObject object : list) {
			String name = object == null ? null : object.getPlayername();
			if (name == null || seen.add(name.toLowerCase(Locale.ENGLISH))) {
				result.add(object);
			}
		}
		return result;
	}

	/** "key:value" split at the first separator into {key, value}; without the separator {field}. */
	public static String[] getKey(String field, String separator) {
		return field.split(Pattern.quote(separator), 2);
	}

	/** The value of "key:value" when its key is the given one (ignoring case and spaces), else "". */
	public static String getKeyValue(String field, String separator, String key) {
		if (field == null) {
			return "";
		}
		String[] kv = getKey(field, separator);
		if (kv.length == 2 && kv[0].trim().equalsIgnoreCase(key)) {
			return kv[1];
		}
		return "";
	}

	/**
	 * The parameters of a query string ("a=1&b=x%20y"), URL-decoded; a name without "=" maps to "".
	 */
	public static Map<String, String> getHashMapFromQuery(String query) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (query == null) {
			return map;
		}
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(decode(name), decode(value));
		}
		return map;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	/** The points rummy ("PlayStake") entries of the lobby game list. */
	public static ArrayList<String> pointsRummyData(String data) {
		return lobbyGames(data, true);
	}

	/** The pool rummy entries (every game type but "PlayStake") of the lobby game list. */
	public static ArrayList<String> PlayPoolData(String data) {
		return lobbyGames(data, false);
	}

	/**
	 * The "GID:..,GT:..,.." entries of the lobby data's game list (its first '*' segment, entries
	 * separated by '$'), those with GT PlayStake when points is set, the others when not.
	 */
	private static ArrayList<String> lobbyGames(String data, boolean points) {
		ArrayList<String> games = new ArrayList<String>();
		if (data == null) {
			return games;
		}
		for (String entry : data.split(Pattern.quote("*"))[0].split(Pattern.quote("$"))) {
			if (!entry.contains(",")) {
				continue;
			}
			String type = "";
			for (String field : entry.split(",")) {
				String[] kv = getKey(field, ":");
				if (kv.length == 2 && "GT".equalsIgnoreCase(kv[0].trim())) {
					type = kv[1];
				}
			}
			if ("PlayStake".equalsIgnoreCase(type) == points) {
				games.add(entry);
			}
		}
		return games;
	}

	/** The reward-table row of the player's league level (by its league name), or null. */
	public static IndividualLeagueData getIndividualLeaguesData(String leagueLevel, ArrayList<IndividualLeagueData> list) {
		if (list == null || leagueLevel == null) {
			return null;
		}
		for (IndividualLeagueData row : list) {
			if (row != null && leagueLevel.equalsIgnoreCase(row.getLeagueNameXp())) {
				return row;
			}
		}
		return null;
	}

	/** Gives a parsed seat the buddy entity known for its player name (the buddy map), if any. */
	public static void updateBuddyEntity(GameObject seat, String userName) {
		try {
			BuddyEntity buddy = AppDataContainer.getInstance().getBuddyMap().get(userName);
			if (buddy != null && seat != null) {
				seat.setBuddyEntity(buddy);
			}
		} catch (Exception e) {
			displayStackTrace(e);
		}
	}

	// ---------------------------------------------------------------- preferences and levels

	public static Locale getCurrentLocale(Context context) {
		if (Build.VERSION.SDK_INT >= 24) {
			return context.getResources().getConfiguration().getLocales().get(0);
		}
		return context.getResources().getConfiguration().locale;
	}

	/** The player's chips as last stored ("playchips" in my_prefs), 0 when unknown. */
	public static int getLobbyPlayChips(Context context) {
		String chips = context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getString("playchips", "");
		try {
			return chips == null || "".equals(chips.trim()) ? 0 : (int) Double.parseDouble(chips.trim());
		} catch (NumberFormatException e) {
			displayStackTrace(e);
			return 0;
		}
	}

	/** The minimum balance for slots from the lobby data ("MinSlot@<amount>"), "" when none. */
	public static String getSlotMinMaxAmount(Context context) {
		return LobbyDataSplitter.getSlotDetails(LobbyActivity.b);
	}

	/**
	 * Slots are open when the player has unlocked them, when the lobby data gives no unlock level
	 * ("SltLvl:n"), or when the player's level has reached it.
	 */
	public static boolean checkForSlotLockLevel(Context context) {
		if (context.getSharedPreferences("lobby_widget_lock_prefs" + userCode(), Context.MODE_PRIVATE)
				.getBoolean("is_slots_unlock", false)) {
			return true;
		}
		String level = LobbyDataSplitter.getSlotUnLockLevel(LobbyActivity.b);
		return "".equals(level) || levelReached(level);
	}

	/** True when the player's level is at least the requested one (an empty request is open). */
	public static boolean checkForBetLockLevel(String requestedLevelName) {
		return requestedLevelName == null || "".equals(requestedLevelName.trim()) || levelReached(requestedLevelName);
	}

	private static boolean levelReached(String required) {
		try {
			LeaguePlayerData player = MyApplication.playerLeaguesLevelsData;
			String level = player == null ? null : player.getLevel();
			int playerLevel = level == null || "".equals(level.trim()) ? 0 : (int) Double.parseDouble(level.trim());
			return playerLevel >= (int) Double.parseDouble(required.trim());
		} catch (NumberFormatException e) {
			displayStackTrace(e);
			return false;
		}
	}

	/**
	 * The storage permission: granted before runtime permissions and from Android 10 on (scoped
	 * storage needs none), else as the system says.
	 */
	public static boolean getIsPermissionGranted(Context context) {
		if (Build.VERSION.SDK_INT < 23 || Build.VERSION.SDK_INT >= 29) {
			return true;
		}
		return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	/** The URL of the user's pending friend requests, "" before login. */
	public static String getPendingFriendRequests(Context context) {
		String userCode = userCode();
		return "".equals(userCode) ? "" : BuddyCommandBuilder.getInstance().getBuddyRequestsUrl(userCode);
	}

	/** The league reward table from the lobby data ("LRD@<rows>" segment), "" when none. */
	public static String getLRDData(Context context) {
		String data = LobbyActivity.b;
		if (data == null) {
			return "";
		}
		String rows = "";
		for (String segment : data.split(Pattern.quote("*"))) {
			if (segment.startsWith("LRD@")) {
				rows = segment.substring(4);
			}
		}
		return rows;
	}

	public static boolean isAppInstalled(String packageName, PackageManager pm) {
		try {
			pm.getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
