/*
 * Shows the lobby's leaderboard popup and keeps it current from server replies that arrive as
 * text. leaderBoardData is the entry point: it tells replies apart by prefix, splits them with
 * LobbyDataSplitter into lists of LeaderBoardData, and pulls the logged-in player's own entry out
 * of each list. It then either refreshes the open dialog or builds one with
 * createLeaderBoardDialog and fills it through getLBDataAsync. The dialog's tab, toggle and button
 * handlers change the shared static fields clicked_on and lb_type, swap in empty adapters and send
 * a request, and the reply comes back through leaderBoardData. While the live view is shown, a
 * scheduled task resends the live request every ten seconds and a countdown shows the time left in
 * the period; the dismiss listener stops both.
 */
package com.torranix.rummyking.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torranix.rummyking.LobbyActivity;
import com.torranix.rummyking.LoginActivity;
import com.torranix.rummyking.R;
import com.torranix.rummyking.adapters.LeaderBoardAdapter;
import com.torranix.rummyking.adapters.LeaderboardAdapter;
import com.torranix.rummyking.adapters.ViewPrizeAdapter;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Every member is static, so there is one leaderboard popup per process; views found in one dialog
 * stay referenced by these fields until a later dialog or handler looks them up again.
 */
public class LeaderBoard {
	/**
	 * pb_daily and pb_previous_day cover the live and results lists while a request is in flight;
	 * bottomPb and bottomPb_previous cover the player's own picture while it loads.
	 */
	static ProgressBar pb_daily, pb_previous_day, bottomPb, bottomPb_previous;
	static RelativeLayout leaderBoard_info_header, rl_lb_rewards_parent;
	static LinearLayout lv_daily_bottom_layout, lv_bottom_layout_previous_day;

	/**
	 * The live list (daily_lv) uses LeaderboardAdapter and the results list (previous_day_lv) uses
	 * LeaderBoardAdapter, which also takes clicked_on; the two class names differ only in letter
	 * case.
	 */
	static LeaderboardAdapter dailyAdapter;
	static LeaderBoardAdapter previousDayAdapter;
	// Layout views
	static TextView lv_daily_my_rank, lv_daily_my_playerName, lv_daily_my_xp_points, lv_daily_my_rank_previous,
			lv_daily_my_playerName_previous, lv_daily_my_xp_points_previous, reward_amount;
	static ImageView bottom_IV, bottom_Iv_border, bottom_IV_previous_border, bottom_IV_previous, lv_daily_rank_img;
	static ListView daily_lv, previous_day_lv;

	static TextView lb_tv_empty_previous_day, lb_tv_empty_daily;
	/**
	 * Logged-in player rows, taken out of each reply list so they show in the bottom bar rather
	 * than in the list: loginPlayerInfo holds the global daily live row and
	 * loginPlayerWeeklyLiveInfo the weekly live row.
	 */
	static LeaderBoardData loginPlayerInfo, loginPlayerWeeklyLiveInfo;
	static String lb_reward_count, lb_reward_amount, lb_weekly_reward_count, prefix;
	/**
	 * AmateurPlayerInfo holds the amateur live row and loginPlayerPreviousDayInfo the daily
	 * results row. loginPlayerWeeklyResultsInfo is written by both the amateur results (YALB) and
	 * the weekly results (PWLB) branches, so it holds whichever of those replies came last.
	 */
	static LeaderBoardData  AmateurPlayerInfo, loginPlayerPreviousDayInfo, loginPlayerWeeklyResultsInfo;
	/**
	 * Set on every leaderBoardData call. The reply handlers read this field, while the click
	 * handlers use the parameter of the same name given to createLeaderBoardDialog.
	 */
	public static Activity mcontext;

	/**
	 * One shared dialog; createLeaderBoardDialog closes any showing one before replacing this
	 * reference.
	 */
	private static Dialog leaderBoardDialog;
	private static TextView daily_level_tv_bottom;
	private static ImageView daily_level_iv_bottom, daily_league_iv_bottom;
	/**
	 * Countdown to the end of the current leaderboard period. Each reply cancels it before
	 * updateLeaderBoardTimer starts a new one, so only one timer writes the hour, minute and
	 * second texts.
	 */
	private static CountDownTimer lbTimer;
	static Runnable runnable;
	/**
	 * Handle of the ten-second polling task from setLBScheduledTimer; cancel(false) lets a send
	 * that is already running finish but stops later runs.
	 */
	static ScheduledFuture<?> lb_scheduledTimer;
	public static TextView tv_leaderboard_hours, tv_leaderboard_minutes, tv_leaderboard_seconds;
	static ScheduledExecutorService lb_exec;
	/**
	 * Reply lists are replaced wholesale on each reply rather than updated in place. An empty
	 * results list makes the results handlers send a fresh request, which is why the dismiss
	 * listener clears previousDayList and weeklyResultsList.
	 */
	static ArrayList<LeaderBoardData> dailyList = new ArrayList<LeaderBoardData>();
	static ArrayList<LeaderBoardData> previousDayList = new ArrayList<LeaderBoardData>();
	/**
	 * Selected board: "daily" for the global tab, "amateur", "weekly" or "friends". It decides
	 * which request the poller sends and which list a live reply replaces.
	 */
	static String clicked_on = "daily";
	/**
	 * Either "live" or "results". Only live lets setLBScheduledTimer schedule polling and lets the
	 * reply handlers show the rewards bar.
	 */
	static String lb_type = "live";
	/**
	 * Timer fields split from replies. The daily and amateur array holds hours, minutes and
	 * seconds; the weekly array holds days, hours and minutes (see updateLeaderBoardTimer).
	 */
	private static String[] lb_timerString, lb_weekly_timerString;
	static ArrayList<LeaderBoardData> weeklyLiveList = new ArrayList<LeaderBoardData>();
	static ArrayList<LeaderBoardData> weeklyResultsList = new ArrayList<LeaderBoardData>();
	/**
	 * Empty placeholder given to each fresh adapter so a list clears while its request is in
	 * flight; nothing in this class adds to it.
	 */
	static ArrayList<LeaderBoardData> dummyList = new ArrayList<LeaderBoardData>();
	/**
	 * Which side the toggle shows. The dismiss listener resets it to true, so each new dialog
	 * starts on the live view.
	 */
	static boolean isLiveLBON = true;
	static ArrayList<LeaderBoardData> AmateurList = new ArrayList<LeaderBoardData>();
	static ArrayList<LeaderBoardData> AmateurResultsList = new ArrayList<LeaderBoardData>();

	/****
	 * creates leaderboard dialog
	 */
	private static void createLeaderBoardDialog(final Activity mcontext) {
		// Tells the lobby a popup is about to open; a failure is logged and the dialog is still
		// built.
		try {
			LobbyActivity.prepareForPopup("");
		} catch (Exception e1) {
			CommonMethods.displayStackTrace(e1);
		}
		try {
			// Only one leaderboard dialog is kept: a still-showing one is closed and logged as a
			// repeated popup before the static field is replaced.
			if (leaderBoardDialog != null) {
				if (leaderBoardDialog.isShowing()) {
					leaderBoardDialog.dismiss();
					try {
						LobbyActivity.logPopupClosed(MyApplication.startGameTimer, "leaderboardmultiplepopup's");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			leaderBoardDialog = new Dialog(mcontext);
			// disable title bar

			leaderBoardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			leaderBoardDialog.setContentView(R.layout.level_details_popup_layout);
			leaderBoardDialog.getWindow().setBackgroundDrawableResource(R.color.transparency);
			leaderBoardDialog.getWindow().setGravity(Gravity.CENTER);
			// The window takes 95% of the screen width and the full height; a screen 2000 pixels
			// wide gives a dialog 1900 pixels wide.
			int[] widthAndHeight = CommonMethods.getScreenWidthAndHeight(mcontext, LobbyActivity.displayMetrics);
			int width = widthAndHeight[0];
			int height = widthAndHeight[1];
			leaderBoardDialog.getWindow().setLayout((int) (width * .95f), height);
			// Outside taps and the back key do not close the dialog, so the user closes it with
			// the close image, whose dismissal runs the dismiss listener that stops the timers.
			leaderBoardDialog.setCanceledOnTouchOutside(false);
			leaderBoardDialog.setCancelable(false);
			leaderBoardDialog.getWindow().addFlags(LayoutParams.FLAG_FULLSCREEN);

			// Views that later reply handlers need are stored in static fields; views only the
			// click handlers use stay as final locals captured by the listeners below.
			daily_lv = (ListView) leaderBoardDialog.findViewById(R.id.leaderboard_daily_lv);
			pb_daily = (ProgressBar) leaderBoardDialog.findViewById(R.id.pb_leaderBoard);
			lv_daily_bottom_layout = (LinearLayout) leaderBoardDialog.findViewById(R.id.lv_daily_bottom_layout);
			lv_daily_bottom_layout.setBackgroundResource(R.drawable.lb_border_three);
			tv_leaderboard_hours = (TextView) leaderBoardDialog.findViewById(R.id.tv_leaderboard_daily_hours);
			tv_leaderboard_minutes = (TextView) leaderBoardDialog.findViewById(R.id.tv_leaderboard_daily_minutes);
			tv_leaderboard_seconds = (TextView) leaderBoardDialog.findViewById(R.id.tv_leaderboard_daily_seconds);

			TextView tv_timer_info_text = (TextView) leaderBoardDialog.findViewById(R.id.tv_leaderboard_daily);
			final RelativeLayout timer_layout = (RelativeLayout) leaderBoardDialog
					.findViewById(R.id.rl_daily_leaderboard_details);
			lb_tv_empty_previous_day = (TextView) leaderBoardDialog.findViewById(R.id.tv_empty_previous_day_lv);
			lb_tv_empty_daily = (TextView) leaderBoardDialog.findViewById(R.id.tv_empty_daily_lv);
			lv_bottom_layout_previous_day = (LinearLayout) leaderBoardDialog
					.findViewById(R.id.lv_previous_day_bottom_layout);
			pb_previous_day = (ProgressBar) leaderBoardDialog.findViewById(R.id.pb_previousday_leaderboard);
			lv_bottom_layout_previous_day.setBackgroundResource(R.drawable.lb_border_three);

			reward_amount = (TextView) leaderBoardDialog.findViewById(R.id.tv_rewards_amount);
			final Button bt_leaderboard_daily = (Button) leaderBoardDialog.findViewById(R.id.bt_leaderboard_daily);
			final Button bt_leaderboard_weekly = (Button) leaderBoardDialog.findViewById(R.id.bt_leaderboard_weekly);
			final Button bt_leaderboard_live = (Button) leaderBoardDialog.findViewById(R.id.bt_leaderboard_live);
			final Button bt_leaderboard_Results = (Button) leaderBoardDialog.findViewById(R.id.bt_leaderboard_results);
			final TextView tv_live = (TextView) leaderBoardDialog.findViewById(R.id.tv_leaderboard_live);
			final TextView tv_results = (TextView) leaderBoardDialog.findViewById(R.id.tv_leaderboard_results);
			final RelativeLayout leaderboard_daily_layout = (RelativeLayout) leaderBoardDialog
					.findViewById(R.id.leaderboard_daily);
			final RelativeLayout leaderboard_previous_day_layout = (RelativeLayout) leaderBoardDialog
					.findViewById(R.id.leaderboard_previous_day);
			final TextView info_xp_points = (TextView) leaderBoardDialog.findViewById(R.id.info_xp_points);
			final TextView info_xp_points_weekly = (TextView) leaderBoardDialog
					.findViewById(R.id.info_xp_points_weekly);
			ImageView __dialog_close_icon = (ImageView) leaderBoardDialog.findViewById(R.id.dialog_close_icon);
			RelativeLayout rl_rewards = (RelativeLayout) leaderBoardDialog.findViewById(R.id.rl_rewards);
			rl_lb_rewards_parent = (RelativeLayout) leaderBoardDialog.findViewById(R.id.rl_lb_rewards_parent);
			RelativeLayout rl_previous_day_layout = (RelativeLayout) leaderBoardDialog
					.findViewById(R.id.ll_previous_day_layout);
			final LinearLayout previous_lb_header_ll = (LinearLayout) leaderBoardDialog
					.findViewById(R.id.leaderboard_previous_day_header);
			final LinearLayout daily_lb_header_ll = (LinearLayout) leaderBoardDialog
					.findViewById(R.id.leaderboard_daily_header);
			ImageView calender_icon = (ImageView) leaderBoardDialog.findViewById(R.id.calender_icon);
			ImageView iv_toggle = (ImageView) leaderBoardDialog.findViewById(R.id.iv_toggle);
			final ImageView iv_coming_soon = (ImageView) leaderBoardDialog.findViewById(R.id.iv_lb_coming_soon);
			// The coming-soon image stays hidden until the friends tab is chosen.
			iv_coming_soon.setVisibility(View.GONE);
			iv_coming_soon.setImageResource(R.drawable.lb_coming_soon);

			leaderBoard_info_header = (RelativeLayout) leaderBoardDialog.findViewById(R.id.leaderboard_info_header);

			final Button amateur_btn = (Button) leaderBoardDialog.findViewById(R.id.amateur_btn);
			final Button global_btn = (Button) leaderBoardDialog.findViewById(R.id.global_btn);
			final Button friends_btn = (Button) leaderBoardDialog.findViewById(R.id.friends_btn);
			final TextView tv_amateur = (TextView) leaderBoardDialog.findViewById(R.id.tv_amateur);
			final TextView tv_global = (TextView) leaderBoardDialog.findViewById(R.id.tv_global);

			final RelativeLayout lb_global_lay = (RelativeLayout) leaderBoardDialog.findViewById(R.id.lb_global_lay);
			final LinearLayout lb_friendslay = (LinearLayout) leaderBoardDialog.findViewById(R.id.ll_friends_layout);
			iv_toggle.setImageResource(R.drawable.toggle_btn_to_results);
			// Counts this opening and logs the popup as opened; logging failures are printed and
			// ignored.
			try {
				MyApplication.startGameCounter++;
				LobbyActivity.logPopupOpened(LobbyActivity.popupTimer, "leaderboard");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Opens a detail popup for the player's own results row: the previous-day row when the
			// global board is selected, otherwise the weekly-results row, which the amateur
			// results reply also fills. The tap does nothing until one of those rows exists, and
			// only when CommonMethods.showWithDelay returns true.
			calender_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (CommonMethods.showWithDelay()) {
						if (mcontext != null) {
							CommonMethods.playButtonClickSound(mcontext, 1);
						}
						if (loginPlayerPreviousDayInfo != null || loginPlayerWeeklyResultsInfo != null) {
							if (("daily").equalsIgnoreCase(clicked_on)) {
								LobbyActivity.showLeaderBoardDetails(v, loginPlayerPreviousDayInfo, clicked_on);
							} else {
								LobbyActivity.showLeaderBoardDetails(v, loginPlayerWeeklyResultsInfo, clicked_on);
							}

						}
					}

				}
			});
			// A previous-day rank of 0 is the no-rank case (updateLeaderBoardData shows 0 as "-"),
			// so the icon is dimmed and disabled. When no previous-day row has arrived yet, the
			// icon stays enabled.
			if (((loginPlayerPreviousDayInfo != null) && ((loginPlayerPreviousDayInfo.getRank()) == 0))) {
				calender_icon.setEnabled(false);
				calender_icon.setAlpha((float) 0.5);

			} else {

				calender_icon.setEnabled(true);
				calender_icon.setAlpha((float) 1);
			}

			// Lays out the first view from isLiveLBON. Live shows the countdown, the live header
			// and the spinner over the live list; results shows the results header and list with
			// no timer. The rewards bar stays hidden either way until data arrives.
			if (isLiveLBON) {
				try {
					iv_toggle.setImageResource(R.drawable.toggle_btn_to_results);
					lb_type = "live";
					iv_coming_soon.setVisibility(View.GONE);
					leaderboard_daily_layout.setVisibility(View.VISIBLE);
					leaderboard_previous_day_layout.setVisibility(View.GONE);
					if (pb_daily != null) {
						pb_daily.setVisibility(View.VISIBLE);
					}
					lb_tv_empty_daily.setText("");
					lv_daily_bottom_layout.setVisibility(View.GONE);
					rl_lb_rewards_parent.setVisibility(View.GONE);
					tv_timer_info_text.setVisibility(View.VISIBLE);
					timer_layout.setVisibility(View.VISIBLE);
					info_xp_points.setText(mcontext.getResources().getString(R.string.xppoints));
					previous_lb_header_ll.setVisibility(View.GONE);
					daily_lb_header_ll.setVisibility(View.VISIBLE);
				} catch (Exception e) {

					CommonMethods.displayStackTrace(e);
				}
			} else {
				try {
					iv_toggle.setImageResource(R.drawable.toggle_btn_to_live);
					lb_type = "results";
					iv_coming_soon.setVisibility(View.GONE);
					leaderboard_daily_layout.setVisibility(View.GONE);
					leaderboard_previous_day_layout.setVisibility(View.VISIBLE);
					if (info_xp_points_weekly != null) {
						info_xp_points_weekly.setText(mcontext.getResources().getString(R.string.xppoints));
					}
					// previous_day_lv is set to null on dismiss, so each results path looks it up
					// again in the current dialog.
					if (previous_day_lv == null) {
						previous_day_lv = (ListView) leaderBoardDialog.findViewById(R.id.leaderboard_previous_day_lv);
					}

					lv_daily_bottom_layout.setVisibility(View.GONE);
					rl_lb_rewards_parent.setVisibility(View.GONE);
					tv_timer_info_text.setVisibility(View.GONE);
					timer_layout.setVisibility(View.GONE);
					previous_lb_header_ll.setVisibility(View.VISIBLE);
					daily_lb_header_ll.setVisibility(View.GONE);

				} catch (OutOfMemoryError e) {
					CommonMethods.displayStackTrace(e);
				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
				}

			}

			// Selecting amateur updates the tab colours and closes any lobby popup. In results
			// mode it asks for amateur results (YALB); otherwise it asks for amateur live (ALB).
			// Both paths put a placeholder adapter on the list and show the spinner until the
			// reply arrives through leaderBoardData.
			amateur_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (mcontext != null) {
							CommonMethods.playButtonClickSound(mcontext, 1);
						}
						clicked_on = "amateur";
						amateur_btn.setBackgroundResource(R.drawable.lb_amateur_btn_selected_bg);
						global_btn.setBackgroundResource(R.drawable.lb_global_btn_unselected_bg);
						tv_amateur.setTextColor(mcontext.getResources().getColor(R.color.dark_pink));
						tv_global.setTextColor(mcontext.getResources().getColor(R.color.aqua));
						leaderboard_daily_layout.setVisibility(View.VISIBLE);
						leaderboard_previous_day_layout.setVisibility(View.GONE);

						if (mcontext != null) {
							CommonMethods.playButtonClickSound(mcontext, 1);
						}
						try {
							if (LobbyActivity.activePopup != null) {
								if (LobbyActivity.activePopup.isShowing()) {
									LobbyActivity.activePopup.dismiss();
								}
							}
						} catch (Exception e) {
							CommonMethods.displayStackTrace(e);
						}

						// Without a user code no request can be formed, so the tap only changes
						// the tab's look.
						if (LobbyActivity.userCode == null) {
							return;
						}

						// Any lb_type other than "live", case ignored, takes the results path.
						if (!("live").equalsIgnoreCase(lb_type)) {
							rl_lb_rewards_parent.setVisibility(View.GONE);
							leaderboard_daily_layout.setVisibility(View.GONE);
							leaderboard_previous_day_layout.setVisibility(View.VISIBLE);
							if (info_xp_points_weekly != null)
								info_xp_points_weekly.setText(mcontext.getResources().getString(R.string.xppoints));
							tv_timer_info_text.setVisibility(View.GONE);
							timer_layout.setVisibility(View.GONE);
							rl_lb_rewards_parent.setVisibility(View.GONE);
							previous_lb_header_ll.setVisibility(View.VISIBLE);
							daily_lb_header_ll.setVisibility(View.GONE);

							if (previous_day_lv == null) {
								previous_day_lv = (ListView) leaderBoardDialog
										.findViewById(R.id.leaderboard_previous_day_lv);
							}

							if (pb_previous_day != null) {
								pb_previous_day.setVisibility(View.VISIBLE);
							}
							lv_bottom_layout_previous_day.setVisibility(View.GONE);

							lb_tv_empty_previous_day.setText("");

							// The results adapter starts with the placeholder list and the current
							// weekly-results player row; the YALB reply later hands it the real
							// rows through updateData.
							previousDayAdapter = new LeaderBoardAdapter(mcontext, dummyList, previous_day_lv,
									loginPlayerWeeklyResultsInfo, lv_bottom_layout_previous_day,
									CommonMethods.getImages("g"), CommonMethods.getImages("s"), clicked_on);
							previous_day_lv.setAdapter(previousDayAdapter);
							// The reply, prefixed LBA#YALB, is parsed in leaderBoardData into
							// AmateurResultsList.
							LoginActivity.sendMessage("YALB#" + LobbyActivity.userCode, LoginActivity.getConnection());

							CommonMethods.createGoogleAnalyticsEvent(mcontext, "L_LB_popup_B_results_tab",
									"L_LB_popup_B_results_tab", "L_LB_popup_B_results_tab", null);

							return;
						}


						leaderboard_daily_layout.setVisibility(View.VISIBLE);
						leaderboard_previous_day_layout.setVisibility(View.GONE);
						tv_timer_info_text.setVisibility(View.VISIBLE);
						timer_layout.setVisibility(View.VISIBLE);
						info_xp_points.setText(mcontext.getResources().getString(R.string.xppoints));

						previous_lb_header_ll.setVisibility(View.GONE);
						daily_lb_header_ll.setVisibility(View.VISIBLE);
						// Fresh live adapter over the empty placeholder with the global player
						// row; getUpdatedLBData and the ALB branch swap in the amateur rows once
						// the reply arrives.
						dailyAdapter = new LeaderboardAdapter(mcontext, dummyList, daily_lv, loginPlayerInfo,
								lv_daily_bottom_layout, CommonMethods.getImages("g"), CommonMethods.getImages("s"));
						daily_lv.setAdapter(dailyAdapter);
						if (pb_daily != null) {
							pb_daily.setVisibility(View.VISIBLE);
						}
						lb_tv_empty_daily.setText("");
						lv_daily_bottom_layout.setVisibility(View.GONE);
						rl_lb_rewards_parent.setVisibility(View.GONE);
						// The reply, prefixed LBA#ALB, is handled in leaderBoardData. The poller
						// also keeps sending ALB every ten seconds while clicked_on stays
						// "amateur", because it reads clicked_on on each run.
						LoginActivity.sendMessage("ALB#" + LobbyActivity.userCode, LoginActivity.getConnection());

						try {
							CommonMethods.createGoogleAnalyticsEvent(mcontext, "Daily_LB_Amateur_tab_click",
									"Daily_LB_Amateur_tab_click", "Daily_LB_Amateur_tab_click", null);
							CommonMethods.createGoogleAnalyticsEvent(mcontext, "L_LB_popup_Beginner_tab",
									"L_LB_popup_Beginner_tab", "L_LB_popup_Beginner_tab", null);
						} catch (Exception e) {
							// analytics failures are ignored
						}

					} catch (OutOfMemoryError e) {
						CommonMethods.displayStackTrace(e);
					} catch (Exception e) {
						CommonMethods.displayStackTrace(e);
					}

				}
			});

			// Global board handler, used by global_btn: the same flow as the amateur tab, but it
			// sends PLB for daily results and LB for the live board.
			OnClickListener clickListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (mcontext != null) {
							CommonMethods.playButtonClickSound(mcontext, 1);
						}
						clicked_on = "daily";
						iv_coming_soon.setVisibility(View.GONE);
						amateur_btn.setBackgroundResource(R.drawable.lb_amateur_btn_unselected_bg);
						global_btn.setBackgroundResource(R.drawable.lb_global_btn_selected_bg);

						tv_amateur.setTextColor(mcontext.getResources().getColor(R.color.aqua));
						tv_global.setTextColor(mcontext.getResources().getColor(R.color.dark_pink));

						if (LobbyActivity.userCode == null) {
							return;
						}
						// In results mode the global board asks for previous-day rows; the LBA#YLB
						// reply fills previousDayList and the results adapter.
						if (!("live").equalsIgnoreCase(lb_type)) {
							rl_lb_rewards_parent.setVisibility(View.GONE);
							leaderboard_daily_layout.setVisibility(View.GONE);
							leaderboard_previous_day_layout.setVisibility(View.VISIBLE);
							if (info_xp_points_weekly != null)
								info_xp_points_weekly.setText(mcontext.getResources().getString(R.string.xppoints));
							tv_timer_info_text.setVisibility(View.GONE);
							timer_layout.setVisibility(View.GONE);
							rl_lb_rewards_parent.setVisibility(View.GONE);
							previous_lb_header_ll.setVisibility(View.VISIBLE);
							daily_lb_header_ll.setVisibility(View.GONE);

							if (previous_day_lv == null) {
								previous_day_lv = (ListView) leaderBoardDialog
										.findViewById(R.id.leaderboard_previous_day_lv);
							}

							if (pb_previous_day != null) {
								pb_previous_day.setVisibility(View.VISIBLE);
							}
							lv_bottom_layout_previous_day.setVisibility(View.GONE);

							lb_tv_empty_previous_day.setText("");
							previousDayAdapter = new LeaderBoardAdapter(mcontext, dummyList, previous_day_lv,
									loginPlayerWeeklyResultsInfo, lv_bottom_layout_previous_day,
									CommonMethods.getImages("g"), CommonMethods.getImages("s"), clicked_on);
							previous_day_lv.setAdapter(previousDayAdapter);
							LoginActivity.sendMessage("PLB#" + LobbyActivity.userCode, LoginActivity.getConnection());

							return;
						}

						leaderboard_daily_layout.setVisibility(View.VISIBLE);
						leaderboard_previous_day_layout.setVisibility(View.GONE);
						tv_timer_info_text.setVisibility(View.VISIBLE);
						timer_layout.setVisibility(View.VISIBLE);
						info_xp_points.setText(mcontext.getResources().getString(R.string.xppoints));

						previous_lb_header_ll.setVisibility(View.GONE);
						daily_lb_header_ll.setVisibility(View.VISIBLE);

						dailyAdapter = new LeaderboardAdapter(mcontext, dummyList, daily_lv, loginPlayerInfo,
								lv_daily_bottom_layout, CommonMethods.getImages("g"), CommonMethods.getImages("s"));
						daily_lv.setAdapter(dailyAdapter);
						if (pb_daily != null) {
							pb_daily.setVisibility(View.VISIBLE);
						}
						lb_tv_empty_daily.setText("");
						lv_daily_bottom_layout.setVisibility(View.GONE);
						rl_lb_rewards_parent.setVisibility(View.GONE);
						// The LBA#DLB reply refreshes this list through dailyAdapter.updateData
						// while clicked_on is "daily".
						LoginActivity.sendMessage("LB#" + LobbyActivity.userCode, LoginActivity.getConnection());

						try {
							CommonMethods.createGoogleAnalyticsEvent(mcontext, "Daily_LB_Global_tab_click",
									"Daily_LB_Global_tab_click", "Daily_LB_Global_tab_click", null);

						} catch (Exception e) {
							// analytics failures are ignored
						}

					} catch (OutOfMemoryError e) {
						CommonMethods.displayStackTrace(e);
					} catch (Exception e) {
						CommonMethods.displayStackTrace(e);
					}

				}
			};

			global_btn.setOnClickListener(clickListener);
			// Friends only sets clicked_on and shows the coming-soon image; no request is sent,
			// and neither the poller nor the reply parsing has a "friends" case, so the lists are
			// not refreshed while it is selected.
			friends_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						if (mcontext != null) {
							CommonMethods.playButtonClickSound(mcontext, 1);
						}
						clicked_on = "friends";
						if (LobbyActivity.activePopup != null) {
							if (LobbyActivity.activePopup.isShowing()) {
								LobbyActivity.activePopup.dismiss();
							}
						}
						iv_coming_soon.setVisibility(View.VISIBLE);
					} catch (OutOfMemoryError e) {
						CommonMethods.displayStackTrace(e);
					} catch (Exception e) {
						CommonMethods.displayStackTrace(e);
					}

				}

			});

			// Asks for the prize table of the selected board: VAR for amateur and VGR for the
			// global board. The weekly and friends boards return without a request.
			rl_rewards.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mcontext != null) {
						CommonMethods.playButtonClickSound(mcontext, 1);
					}
					try {
						if (LobbyActivity.activePopup != null) {
							if (LobbyActivity.activePopup.isShowing()) {
								LobbyActivity.activePopup.dismiss();
							}
						}
					} catch (Exception e) {
						CommonMethods.displayStackTrace(e);
					}

					try {
						// A request needs both a connection and a user code; without them the tap
						// only plays the sound and closes any lobby popup.
						if (LoginActivity.getConnection() != null && (LobbyActivity.userCode != null)) {
							if (clicked_on == null || "".equalsIgnoreCase(clicked_on)) {
								return;
							}
							if (("amateur").equalsIgnoreCase(clicked_on)) {
								LoginActivity.sendMessage("VAR#" + LobbyActivity.userCode, LoginActivity.getConnection());
								try {
									CommonMethods.createGoogleAnalyticsEvent(mcontext, "LB_Amateur_Rewards_button",
											"LB_Amateur_Rewards_button", "LB_Amateur_Rewards_button", null);

									CommonMethods.createGoogleAnalyticsEvent(mcontext, "L_LB_popup_B_rewards_button",
											"L_LB_popup_B_rewards_button", "L_LB_popup_B_rewards_button", null);

								} catch (Exception e) {
									// analytics failures are ignored
								}

							} else if (("daily").equalsIgnoreCase(clicked_on)) {
								LoginActivity.sendMessage("VGR#" + LobbyActivity.userCode, LoginActivity.getConnection());
								try {
									CommonMethods.createGoogleAnalyticsEvent(mcontext, "LB_Global_Rewards_button",
											"LB_Global_Rewards_button", "LB_Global_Rewards_button", null);

								} catch (Exception e) {
									// analytics failures are ignored
								}
							} else {
								return;
							}

						}
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			// The amateur status picks the starting tab. "Enable", case ignored, selects amateur
			// and shows the friends row; any other value, empty or null selects the global board
			// and hides it. This runs before getLBDataAsync reads the first reply, so the
			// clicked_on set here decides whether that reply is parsed as amateur or global rows.
			try {
				AppDataContainer.getInstance();
				String mAmateurStatus = AppDataContainer.getAmateurStatus();
				CommonMethods.displaylog("lb AmatuerStatus:" + mAmateurStatus);
				if (mAmateurStatus != null && !("".equalsIgnoreCase(mAmateurStatus))) {
					if (("Enable").equalsIgnoreCase(mAmateurStatus)) {
						amateur_btn.setBackgroundResource(R.drawable.lb_amateur_btn_selected_bg);
						global_btn.setBackgroundResource(R.drawable.lb_global_btn_unselected_bg);
						tv_amateur.setTextColor(mcontext.getResources().getColor(R.color.dark_pink));
						tv_global.setTextColor(mcontext.getResources().getColor(R.color.aqua));
						clicked_on = "amateur";
						lb_friendslay.setVisibility(View.VISIBLE);
						leaderboard_daily_layout.setVisibility(View.VISIBLE);
					} else {
						global_btn.setBackgroundResource(R.drawable.lb_global_btn_selected_bg);
						tv_global.setTextColor(mcontext.getResources().getColor(R.color.dark_pink));
						amateur_btn.setBackgroundResource(R.drawable.lb_amateur_btn_unselected_bg);
						tv_amateur.setTextColor(mcontext.getResources().getColor(R.color.aqua));
						clicked_on = "daily";
						lb_friendslay.setVisibility(View.GONE);
						leaderboard_daily_layout.setVisibility(View.VISIBLE);
					}
				} else {
					global_btn.setBackgroundResource(R.drawable.lb_global_btn_selected_bg);
					tv_global.setTextColor(mcontext.getResources().getColor(R.color.dark_pink));
					amateur_btn.setBackgroundResource(R.drawable.lb_amateur_btn_unselected_bg);
					tv_amateur.setTextColor(mcontext.getResources().getColor(R.color.aqua));
					clicked_on = "daily";
					lb_friendslay.setVisibility(View.GONE);
					leaderboard_daily_layout.setVisibility(View.VISIBLE);
				}
			} catch (OutOfMemoryError | Exception e) {
				CommonMethods.displayStackTrace(e);
			}
			// Flips between live and results. Going to live, it sets a placeholder adapter, sends
			// ALB or LB for the selected board and restarts the poller. Going to results, it stops
			// the poller and countdown, then shows cached results if the list has rows, or else
			// requests them.
			iv_toggle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (mcontext != null) {
							CommonMethods.playButtonClickSound(mcontext, 1);
						}

						// The flag flips first, so each branch below sets up the view the user is
						// switching to.
						isLiveLBON = !isLiveLBON;
						if (isLiveLBON) {
							if (mcontext != null) {
								CommonMethods.playButtonClickSound(mcontext, 1);
							}
							try {
								if (LobbyActivity.activePopup != null) {
									if (LobbyActivity.activePopup.isShowing()) {
										LobbyActivity.activePopup.dismiss();
									}
								}
							} catch (Exception e) {
								CommonMethods.displayStackTrace(e);
							}
							lb_type = "live";
							iv_toggle.setImageResource(R.drawable.toggle_btn_to_results);
							leaderboard_daily_layout.setVisibility(View.VISIBLE);
							leaderboard_previous_day_layout.setVisibility(View.GONE);
							tv_timer_info_text.setVisibility(View.VISIBLE);
							timer_layout.setVisibility(View.VISIBLE);
							info_xp_points.setText(mcontext.getResources().getString(R.string.xppoints));
							previous_lb_header_ll.setVisibility(View.GONE);
							daily_lb_header_ll.setVisibility(View.VISIBLE);

							dailyAdapter = new LeaderboardAdapter(mcontext, dummyList, daily_lv, loginPlayerInfo,
									lv_daily_bottom_layout, CommonMethods.getImages("g"), CommonMethods.getImages("s"));
							daily_lv.setAdapter(dailyAdapter);
							if (pb_daily != null) {
								pb_daily.setVisibility(View.VISIBLE);
							}
							lb_tv_empty_daily.setText("");
							lv_daily_bottom_layout.setVisibility(View.GONE);
							rl_lb_rewards_parent.setVisibility(View.GONE);
							// Weekly and friends match neither case here, so switching them to
							// live sends no request.
							if ("amateur".equalsIgnoreCase(clicked_on)) {
								if (LobbyActivity.userCode != null) {
									LoginActivity.sendMessage("ALB#" + LobbyActivity.userCode, LoginActivity.getConnection());
								}

							} else if (("daily").equalsIgnoreCase(clicked_on)) {
								iv_coming_soon.setVisibility(View.GONE);
								if (LobbyActivity.userCode != null) {
									LoginActivity.sendMessage("LB#" + LobbyActivity.userCode, LoginActivity.getConnection());
								}

							}

							// Called after lb_type is set to "live", because setLBScheduledTimer
							// only schedules when lb_type is live at the moment of the call.
							setLBScheduledTimer();
							try {
								CommonMethods.createGoogleAnalyticsEvent(mcontext, "LB_Completed_to_Live_tap",
										"LB_Completed_to_Live_tap", "LB_Completed_to_Live_tap", null);

							} catch (Exception e) {
								// analytics failures are ignored
							}

						} else {

							iv_toggle.setImageResource(R.drawable.toggle_btn_to_live);
							lb_type = "results";
							leaderboard_daily_layout.setVisibility(View.GONE);
							leaderboard_previous_day_layout.setVisibility(View.VISIBLE);
							if (info_xp_points_weekly != null)
								info_xp_points_weekly.setText(mcontext.getResources().getString(R.string.xppoints));
							tv_timer_info_text.setVisibility(View.GONE);
							timer_layout.setVisibility(View.GONE);
							rl_lb_rewards_parent.setVisibility(View.GONE);
							previous_lb_header_ll.setVisibility(View.VISIBLE);
							daily_lb_header_ll.setVisibility(View.GONE);

							if (previous_day_lv == null) {
								previous_day_lv = (ListView) leaderBoardDialog
										.findViewById(R.id.leaderboard_previous_day_lv);
							}

							if (pb_previous_day != null) {
								pb_previous_day.setVisibility(View.VISIBLE);
							}
							lv_bottom_layout_previous_day.setVisibility(View.GONE);

							lb_tv_empty_previous_day.setText("");

							previousDayAdapter = new LeaderBoardAdapter(mcontext, dummyList, previous_day_lv,
									loginPlayerWeeklyResultsInfo, lv_bottom_layout_previous_day,
									CommonMethods.getImages("g"), CommonMethods.getImages("s"), clicked_on);
							previous_day_lv.setAdapter(previousDayAdapter);

							try {
								if (LobbyActivity.activePopup != null) {
									if (LobbyActivity.activePopup.isShowing()) {
										LobbyActivity.activePopup.dismiss();
									}
								}
							} catch (Exception e) {
								CommonMethods.displayStackTrace(e);
							}

							// Results do not refresh on their own, so both the poller and the
							// countdown are stopped.
							try {

								if (lb_scheduledTimer != null) {
									lb_scheduledTimer.cancel(false);
								}
								if (lbTimer != null) {
									lbTimer.cancel();
								}
							} catch (OutOfMemoryError e) {
								CommonMethods.displayStackTrace(e);
							} catch (Exception e) {
								CommonMethods.displayStackTrace(e);
							}

							// Reads the saved user code. The loop reads the same key once per
							// stored preference, so usercode ends as the stored value, or stays
							// empty when the preferences file has no entries or no such key.
							try {
								String usercode = "";
								SharedPreferences sharedPreferences1 = mcontext
										.getSharedPreferences("usercodePref", Activity.MODE_PRIVATE);
								int sharePrefenrenceSize = sharedPreferences1.getAll().size();
								for (int i = 0; i < sharePrefenrenceSize; i++) {
									usercode = sharedPreferences1.getString("usercode", "");
								}

								// Cached rows are shown directly; an empty list triggers a fresh
								// PLB or YALB request instead. previousDayList is cleared on every
								// dismissal, so the global board asks again on the first results
								// view of each dialog. Weekly and friends boards get neither.
								if (("daily").equalsIgnoreCase(clicked_on) && previousDayList != null) {
									if (previousDayList.size() == 0) {
										if (usercode.length() > 0) {
											LoginActivity.sendMessage("PLB#" + usercode, LoginActivity.getConnection());
										}
									} else if (previousDayAdapter != null) {
										if (pb_previous_day != null) {
											pb_previous_day.setVisibility(View.GONE);
										}
										// The third argument is the label the results adapter
										// receives: "Daily Results" for the global board, "Weekly
										// Results" for amateur and weekly.
										previousDayAdapter.updateData(previousDayList, loginPlayerPreviousDayInfo,
												"Daily Results");
									}
								} else if (("amateur").equalsIgnoreCase(clicked_on) && AmateurResultsList != null) {
									if (AmateurResultsList.size() == 0) {
										if (usercode.length() > 0) {
											LoginActivity.sendMessage("YALB#" + usercode, LoginActivity.getConnection());
										}
									} else if (previousDayAdapter != null) {
										if (pb_previous_day != null) {
											pb_previous_day.setVisibility(View.GONE);
										}
										previousDayAdapter.updateData(AmateurResultsList, loginPlayerWeeklyResultsInfo,
												"Weekly Results");
									}
								}
							} catch (OutOfMemoryError e) {
								CommonMethods.displayStackTrace(e);
							} catch (Exception e) {
								CommonMethods.displayStackTrace(e);
							}

							try {
								CommonMethods.createGoogleAnalyticsEvent(mcontext, "LB_Live_to Completed_tap",
										"LB_Live_to Completed_tap", "LB_Live_to Completed_tap", null);

							} catch (Exception e) {
								// analytics failures are ignored
							}

						}

					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			// The daily and weekly buttons choose the period and always switch to the live side:
			// daily sends LB, and weekly sends WLB and shows the weekly points label.
			bt_leaderboard_daily.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (mcontext != null) {
							CommonMethods.playButtonClickSound(mcontext, 1);
						}
						try {
							if (LobbyActivity.activePopup != null) {
								if (LobbyActivity.activePopup.isShowing()) {
									LobbyActivity.activePopup.dismiss();
								}
							}
						} catch (Exception e) {
							CommonMethods.displayStackTrace(e);
						}

						// These handlers set lb_type directly and leave isLiveLBON as it was, so
						// the toggle's next tap flips from its own last state.
						clicked_on = "daily";
						lb_type = "live";
						bt_leaderboard_daily.setBackgroundResource(R.drawable.lb_bt_bg_tap);
						bt_leaderboard_weekly.setBackgroundResource(R.drawable.lb_bt_bg_default);
						bt_leaderboard_live.setBackgroundResource(R.drawable.lb_bt_bg_tap_left);
						bt_leaderboard_Results.setBackgroundResource(R.drawable.lb_bt_bg_default_right);
						tv_live.setTextColor(mcontext.getResources().getColor(R.color.dark_pink));
						tv_results.setTextColor(mcontext.getResources().getColor(R.color.aqua));
						leaderboard_daily_layout.setVisibility(View.VISIBLE);
						leaderboard_previous_day_layout.setVisibility(View.GONE);

						dailyAdapter = new LeaderboardAdapter(mcontext, dummyList, daily_lv, loginPlayerInfo,
								lv_daily_bottom_layout, CommonMethods.getImages("g"), CommonMethods.getImages("s"));
						daily_lv.setAdapter(dailyAdapter);
						if (pb_daily != null) {
							pb_daily.setVisibility(View.VISIBLE);
						}
						lb_tv_empty_daily.setText("");
						lv_daily_bottom_layout.setVisibility(View.GONE);
						rl_lb_rewards_parent.setVisibility(View.GONE);

						tv_timer_info_text.setVisibility(View.VISIBLE);
						timer_layout.setVisibility(View.VISIBLE);
						info_xp_points.setText(mcontext.getResources().getString(R.string.xppoints));
						previous_lb_header_ll.setVisibility(View.GONE);
						daily_lb_header_ll.setVisibility(View.VISIBLE);

						if (LobbyActivity.userCode != null) {
							LoginActivity.sendMessage("LB#" + LobbyActivity.userCode, LoginActivity.getConnection());
						}

					} catch (OutOfMemoryError e) {
						CommonMethods.displayStackTrace(e);
					} catch (Exception e) {
						CommonMethods.displayStackTrace(e);
					}

				}
			});

			bt_leaderboard_weekly.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mcontext != null) {
						CommonMethods.playButtonClickSound(mcontext, 1);
					}
					try {
						if (LobbyActivity.activePopup != null) {
							if (LobbyActivity.activePopup.isShowing()) {
								LobbyActivity.activePopup.dismiss();
							}
						}
					} catch (Exception e) {
						CommonMethods.displayStackTrace(e);
					}

					// The poller has no "weekly" case, so the weekly live board refreshes only on
					// these taps and the live button.
					clicked_on = "weekly";
					lb_type = "live";
					bt_leaderboard_weekly.setBackgroundResource(R.drawable.lb_bt_bg_tap);
					bt_leaderboard_daily.setBackgroundResource(R.drawable.lb_bt_bg_default);
					bt_leaderboard_live.setBackgroundResource(R.drawable.lb_bt_bg_tap_left);
					bt_leaderboard_Results.setBackgroundResource(R.drawable.lb_bt_bg_default_right);
					tv_live.setTextColor(mcontext.getResources().getColor(R.color.dark_pink));
					tv_results.setTextColor(mcontext.getResources().getColor(R.color.aqua));
					leaderboard_daily_layout.setVisibility(View.VISIBLE);
					leaderboard_previous_day_layout.setVisibility(View.GONE);
					dailyAdapter = new LeaderboardAdapter(mcontext, dummyList, daily_lv, loginPlayerInfo,
							lv_daily_bottom_layout, CommonMethods.getImages("g"), CommonMethods.getImages("s"));
					daily_lv.setAdapter(dailyAdapter);
					if (pb_daily != null) {
						pb_daily.setVisibility(View.VISIBLE);
					}
					lb_tv_empty_daily.setText("");
					lb_tv_empty_previous_day.setText("");
					lv_daily_bottom_layout.setVisibility(View.GONE);
					rl_lb_rewards_parent.setVisibility(View.GONE);
					tv_timer_info_text.setVisibility(View.VISIBLE);
					timer_layout.setVisibility(View.VISIBLE);
					info_xp_points.setText(mcontext.getResources().getString(R.string.xppoints_weekly));
					previous_lb_header_ll.setVisibility(View.GONE);
					daily_lb_header_ll.setVisibility(View.VISIBLE);

					if (LobbyActivity.userCode != null) {
						LoginActivity.sendMessage("WLB#" + LobbyActivity.userCode, LoginActivity.getConnection());
					}

				}
			});

			// Switches to live for the current period without changing clicked_on. Daily sends LB
			// and weekly sends WLB, each with its points label; amateur and friends send nothing
			// but still get an empty placeholder list. It does not restart the poller.
			OnClickListener liveclickListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (CommonMethods.showWithDelay()) {
						if (mcontext != null) {
							CommonMethods.playButtonClickSound(mcontext, 1);
						}
						try {
							if (LobbyActivity.activePopup != null) {
								if (LobbyActivity.activePopup.isShowing()) {
									LobbyActivity.activePopup.dismiss();
								}

							}
						} catch (Exception e) {
							CommonMethods.displayStackTrace(e);
						}

						lb_type = "live";
						bt_leaderboard_live.setBackgroundResource(R.drawable.lb_bt_bg_tap_left);
						bt_leaderboard_Results.setBackgroundResource(R.drawable.lb_bt_bg_default_right);
						tv_live.setTextColor(mcontext.getResources().getColor(R.color.dark_pink));
						tv_results.setTextColor(mcontext.getResources().getColor(R.color.aqua));
						leaderboard_daily_layout.setVisibility(View.VISIBLE);
						leaderboard_previous_day_layout.setVisibility(View.GONE);
						tv_timer_info_text.setVisibility(View.VISIBLE);
						timer_layout.setVisibility(View.VISIBLE);
						info_xp_points.setText(mcontext.getResources().getString(R.string.xppoints));

						previous_lb_header_ll.setVisibility(View.GONE);
						daily_lb_header_ll.setVisibility(View.VISIBLE);

						dailyAdapter = new LeaderboardAdapter(mcontext, dummyList, daily_lv, loginPlayerInfo,
								lv_daily_bottom_layout, CommonMethods.getImages("g"), CommonMethods.getImages("s"));
						daily_lv.setAdapter(dailyAdapter);
						if (pb_daily != null) {
							pb_daily.setVisibility(View.VISIBLE);
						}
						lb_tv_empty_daily.setText("");
						lv_daily_bottom_layout.setVisibility(View.GONE);
						rl_lb_rewards_parent.setVisibility(View.GONE);

						if (LobbyActivity.userCode != null) {
							if (("daily").equalsIgnoreCase(clicked_on)) {
								if (info_xp_points != null)
									info_xp_points.setText(mcontext.getResources().getString(R.string.xppoints));
								LoginActivity.sendMessage("LB#" + LobbyActivity.userCode, LoginActivity.getConnection());
							} else if (("weekly").equalsIgnoreCase(clicked_on)) {
								if (info_xp_points != null)
									info_xp_points.setText(mcontext.getResources().getString(R.string.xppoints_weekly));
								LoginActivity.sendMessage("WLB#" + LobbyActivity.userCode, LoginActivity.getConnection());
							}
						}
					}
				}
			};
			bt_leaderboard_live.setOnClickListener(liveclickListener);

			// Shows results for the current period. Daily uses previousDayList or asks PLB, and
			// weekly uses weeklyResultsList or asks PWLB; amateur and friends only see the empty
			// placeholder. The poller is not stopped here.
			bt_leaderboard_Results.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (CommonMethods.showWithDelay()) {
						if (mcontext != null) {
							CommonMethods.playButtonClickSound(mcontext, 1);
						}
						try {
							if (LobbyActivity.activePopup != null) {
								if (LobbyActivity.activePopup.isShowing()) {
									LobbyActivity.activePopup.dismiss();
								}
							}
						} catch (Exception e) {
							CommonMethods.displayStackTrace(e);
						}

						lb_type = "results";
						bt_leaderboard_Results.setBackgroundResource(R.drawable.lb_bt_bg_tap_right);
						bt_leaderboard_live.setBackgroundResource(R.drawable.lb_bt_bg_default_left);
						tv_live.setTextColor(mcontext.getResources().getColor(R.color.aqua));
						tv_results.setTextColor(mcontext.getResources().getColor(R.color.dark_pink));
						leaderboard_daily_layout.setVisibility(View.GONE);
						leaderboard_previous_day_layout.setVisibility(View.VISIBLE);
						if (info_xp_points_weekly != null)
							info_xp_points_weekly.setText(mcontext.getResources().getString(R.string.xppoints));
						tv_timer_info_text.setVisibility(View.GONE);
						timer_layout.setVisibility(View.GONE);
						rl_lb_rewards_parent.setVisibility(View.GONE);
						previous_lb_header_ll.setVisibility(View.VISIBLE);
						daily_lb_header_ll.setVisibility(View.GONE);

						if (previous_day_lv == null) {
							previous_day_lv = (ListView) leaderBoardDialog.findViewById(R.id.leaderboard_previous_day_lv);
						}

						if (pb_previous_day != null) {
							pb_previous_day.setVisibility(View.VISIBLE);
						}
						lv_bottom_layout_previous_day.setVisibility(View.GONE);

						lb_tv_empty_previous_day.setText("");
						previousDayAdapter = new LeaderBoardAdapter(mcontext, dummyList, previous_day_lv,
								loginPlayerWeeklyResultsInfo, lv_bottom_layout_previous_day,
								CommonMethods.getImages("g"), CommonMethods.getImages("s"), clicked_on);
						previous_day_lv.setAdapter(previousDayAdapter);
						// Same user code lookup as the toggle: the value of "usercode", or empty
						// when nothing is stored.
						String usercode = "";
						SharedPreferences sharedPreferences = mcontext.getSharedPreferences("usercodePref",
								Activity.MODE_PRIVATE);
						int sharePrefenrenceSize = sharedPreferences.getAll().size();
						for (int i = 0; i < sharePrefenrenceSize; i++) {
							usercode = sharedPreferences.getString("usercode", "");
						}
						if (("daily").equalsIgnoreCase(clicked_on)) {
							if (info_xp_points_weekly != null)
								info_xp_points_weekly.setText(mcontext.getResources().getString(R.string.xppoints));
							if (previousDayList != null) {
								if (previousDayList.size() == 0) {
									if (usercode.length() > 0) {
										LoginActivity.sendMessage("PLB#" + usercode, LoginActivity.getConnection());
									}
								} else if (previousDayAdapter != null) {
									if (pb_previous_day != null) {
										pb_previous_day.setVisibility(View.GONE);
									}
									rl_lb_rewards_parent.setVisibility(View.GONE);
									previousDayAdapter.updateData(previousDayList, loginPlayerPreviousDayInfo,
											"Daily Results");
								}
							}

						} else if (("weekly").equalsIgnoreCase(clicked_on)) {
							if (info_xp_points_weekly != null)
								info_xp_points_weekly.setText(mcontext.getResources().getString(R.string.xppoints_weekly));
							if (weeklyResultsList != null) {
								if (weeklyResultsList.size() == 0) {
									if (usercode.length() > 0) {
										LoginActivity.sendMessage("PWLB#" + usercode, LoginActivity.getConnection());
									}
								} else if (previousDayAdapter != null) {
									if (pb_previous_day != null) {
										pb_previous_day.setVisibility(View.GONE);
									}
									rl_lb_rewards_parent.setVisibility(View.GONE);
									previousDayAdapter.updateData(weeklyResultsList, loginPlayerWeeklyResultsInfo,
											"Weekly Results");
								}
							}
						}

						try {
							if (LobbyActivity.activePopup != null) {
								if (LobbyActivity.activePopup.isShowing()) {
									LobbyActivity.activePopup.dismiss();
								}
							}
						} catch (Exception e) {
							CommonMethods.displayStackTrace(e);
						}

					}

				}
			});

			// Polling starts here only if lb_type is "live", which follows isLiveLBON as set
			// above.
			setLBScheduledTimer();

			// The live list stays invisible until getLBDataAsync's onPostExecute fills it and
			// makes it visible.
			daily_lv.setVisibility(View.INVISIBLE);

			lv_daily_bottom_layout.setVisibility(View.GONE);

			// Runs on each dismissal. It stops the countdown and the poller, drops the results
			// list view and adapter so the next dialog looks them up again, clears the cached
			// daily and weekly results so they are requested anew, and resets the toggle to live.
			leaderBoardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					try {
						if (lbTimer != null) {
							lbTimer.cancel();
						}

						if (lb_scheduledTimer != null) {
							lb_scheduledTimer.cancel(false);
						}

						leaderBoardDialog.dismiss();

						previous_day_lv = null;
						previousDayAdapter = null;
						if (previousDayList != null) {
							previousDayList.clear();
						}

						if (weeklyResultsList != null) {
							weeklyResultsList.clear();
						}

						isLiveLBON = true;
					} catch (OutOfMemoryError e) {
						CommonMethods.displayStackTrace(e);
					} catch (Exception e) {
						CommonMethods.displayStackTrace(e);
					}

				}
			});

			// The close image cancels only polling before dismissing; the dismiss listener then
			// cancels the countdown and clears the cached state.
			ImageView dialog_close = (ImageView) leaderBoardDialog.findViewById(R.id.dialog_close_image);
			dialog_close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (mcontext != null) {
							CommonMethods.playButtonClickSound(mcontext, 1);
						}

						if (lb_scheduledTimer != null) {
							lb_scheduledTimer.cancel(false);
						}
						leaderBoardDialog.dismiss();

						try {
							LobbyActivity.logPopupClosed(MyApplication.startGameTimer, "leaderboardclose");
						} catch (Exception e) {
							e.printStackTrace();
						}
						CommonMethods.createGoogleAnalyticsEvent(mcontext, "LB_popup_close", "LB_popup_close",
								"LB_popup_close", null);

					} catch (OutOfMemoryError e) {
						CommonMethods.displayStackTrace(e);
					} catch (Exception e) {
						CommonMethods.displayStackTrace(e);
					}
				}
			});
			// Skips the show call if the dialog is already on screen.
			if (leaderBoardDialog != null && leaderBoardDialog.isShowing()) {
				return;
			}
			LobbyActivity.showDialog(leaderBoardDialog);

		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	/**
	 * Returns the current dialog: null before the first opening, and the last one, possibly
	 * dismissed, afterwards.
	 */
	public static Dialog getLeaderBoardDialog() {
		return leaderBoardDialog;
	}

	/**
	 * The prize table (VAR# amateur, VGR# global) that the rewards button asks for, one row per
	 * rank or rank range, in the lobby's popup that the leaderboard's buttons close.
	 */
	public static void showViewPrizes(Activity context, String response) {
		// Nothing is shown when the splitter gives no prize list or the activity is null. The list
		// view is the popup's whole content, with no title bar.
		ArrayList<ViewPrize> prizes = LobbyDataSplitter.getViewPrizeDetails(response);
		if (context == null || prizes == null) {
			return;
		}
		ListView prizeList = new ListView(context);
		prizeList.setAdapter(new ViewPrizeAdapter(context, prizes));
		LobbyActivity.activePopup = new Dialog(context);
		LobbyActivity.activePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LobbyActivity.activePopup.setContentView(prizeList);
		CommonMethods.applyImmersiveModeAndShowDialog(LobbyActivity.activePopup, context);
	}

	/**
	 * Cancels any earlier poll, then, only while lb_type is "live", schedules a task on one
	 * background thread. It first runs 10 s after the call and then every 10 s, sending LB for the
	 * global board or ALB for amateur. clicked_on is read on every run, so a tab change takes
	 * effect at the next tick without rescheduling.
	 */
	private static void setLBScheduledTimer() {
		try {
			if (lb_scheduledTimer != null) {
				lb_scheduledTimer.cancel(false);
			}
			if (("live").equalsIgnoreCase(lb_type)) {
				// A single-thread executor is made once and reused on each live start; only the
				// scheduled task is cancelled later, the executor itself is not shut down here.
				if (lb_exec == null || lb_exec.isShutdown()) {
					lb_exec = Executors.newSingleThreadScheduledExecutor();
				}
				runnable = new Runnable() {

					@Override
					public void run() {
						try {

							if (LobbyActivity.userCode != null) {
								if (("daily").equalsIgnoreCase(clicked_on)) {
									LoginActivity.sendMessage("LB#" + LobbyActivity.userCode, LoginActivity.getConnection());
								} else if (("amateur").equalsIgnoreCase(clicked_on)) {
									LoginActivity.sendMessage("ALB#" + LobbyActivity.userCode, LoginActivity.getConnection());
								}
							}

						} catch (OutOfMemoryError e) {
							CommonMethods.displayStackTrace(e);
						} catch (Exception e) {

							CommonMethods.displayStackTrace(e);
						}
					}
				};

				// Started at time 0, the task sends at 10 s, 20 s, 30 s and so on; runs never
				// overlap because the executor has a single thread.
				lb_scheduledTimer = lb_exec.scheduleAtFixedRate(runnable, 10, 10, TimeUnit.SECONDS);

			}
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	/**
	 * Sorts the chosen list in place with LobbyActivity.LeaderBoardComparator and gives the live
	 * list a new adapter over it, with the matching player row. Any label other than daily or
	 * amateur, or an empty one, leaves the list unchanged.
	 */
	private static void setLeaderBoardList( Activity mcontext, String clicked_on_new) {
			try {
				if ((clicked_on_new != null) && (!"".equalsIgnoreCase(clicked_on_new))) {
					if (("daily").equalsIgnoreCase(clicked_on_new)) {
						Collections.sort(dailyList, new LobbyActivity.LeaderBoardComparator());
						dailyAdapter = new LeaderboardAdapter(mcontext, dailyList, daily_lv, loginPlayerInfo,
								lv_daily_bottom_layout, CommonMethods.getImages("g"), CommonMethods.getImages("s"));
						daily_lv.setAdapter(dailyAdapter);
					} else if (("amateur").equalsIgnoreCase(clicked_on_new)) {
						Collections.sort(AmateurList, new LobbyActivity.LeaderBoardComparator());
						dailyAdapter = new LeaderboardAdapter(mcontext, AmateurList, daily_lv, AmateurPlayerInfo,
								lv_daily_bottom_layout, CommonMethods.getImages("g"), CommonMethods.getImages("s"));
						daily_lv.setAdapter(dailyAdapter);
					}
				}
			} catch (OutOfMemoryError e) {
				CommonMethods.displayStackTrace(e);
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}

	}

	/**
	 * Turns a split timer reply into seconds and starts a one-second countdown. Daily and amateur
	 * read hours, minutes and seconds: {"02","15","30"} gives 2*3600 + 15*60 + 30 = 8130 s. Weekly
	 * reads hours and minutes from positions 1 and 2. Any other label leaves total at 0. A short
	 * array or a non-number throws into the outer catch and no countdown starts; callers have
	 * already cancelled the old one by then.
	 */
	private static void updateLeaderBoardTimer(String[] lb_timer, String clicked_on_local) {
		try {
			if (lb_timer != null && lb_timer.length > 0) {
				int minutes = 0;
				int seconds = 0;
				int hours = 0;

				if (clicked_on_local != null) {
					if (("daily").equalsIgnoreCase(clicked_on_local)
							|| ("amateur").equalsIgnoreCase(clicked_on_local)) {
						hours = Integer.parseInt(lb_timer[0]);
						minutes = Integer.parseInt(lb_timer[1]);
						seconds = Integer.parseInt(lb_timer[2]);

					} else if (("weekly").equalsIgnoreCase(clicked_on_local)) {
						@SuppressWarnings("unused")
						int days = Integer.parseInt(lb_timer[0]);
						hours = Integer.parseInt(lb_timer[1]);
						minutes = Integer.parseInt(lb_timer[2]);
					}
				}

				int total = 0;
				if (clicked_on_local != null
						&& (("daily").equalsIgnoreCase(clicked_on_local)
								|| ("amateur").equalsIgnoreCase(clicked_on_local)
								|| ("weekly").equalsIgnoreCase(clicked_on_local))) {
					total = (minutes * 60) + (hours * 60 * 60) + seconds;

				}

				try {
					// The field is overwritten here, so a timer that was not cancelled before this
					// call can no longer be reached and would keep writing to the same text views.
					lbTimer = new CountDownTimer(total * 1000, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							long millis = millisUntilFinished;
							// Hours wrap at 24 and minutes and seconds at 60: with 8129000 ms left
							// the texts read 02, 15, 29, and 26 hours left shows as 02.
							String hms = String.format("%02d", TimeUnit.MILLISECONDS.toHours(millis)
									% TimeUnit.DAYS.toHours(1));
							String ms = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millis)
									% TimeUnit.HOURS.toMinutes(1));
							String ss = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millis)
									% TimeUnit.MINUTES.toSeconds(1));

							if (clicked_on_local != null) {
								if (("daily").equalsIgnoreCase(clicked_on_local)
										|| ("amateur").equalsIgnoreCase(clicked_on_local)) {
									tv_leaderboard_hours.setText(hms);
									tv_leaderboard_minutes.setText(ms);
									tv_leaderboard_seconds.setText(ss);

								} else if (("weekly").equalsIgnoreCase(clicked_on_local)) {
									tv_leaderboard_hours.setText(hms);
									tv_leaderboard_minutes.setText(ms);
									tv_leaderboard_seconds.setText(ss);

								}
							}
						}

						// At zero the texts keep their last tick's values and no request is sent.
						@Override
						public void onFinish() {

						}
					}.start();
				} catch (OutOfMemoryError e) {
					CommonMethods.displayStackTrace(e);
				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
				}

			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Fills the bottom row that shows the logged-in player on the live view. A null player row
	 * throws at the first rank check and is caught, so the row keeps whatever it showed before.
	 */
	private static void updateLeaderBoardData(ArrayList<LeaderBoardData> list, LeaderBoardData loginPlayerInfo) {
		try {
			// Show the logged-in player's rank

			if (loginPlayerInfo.getRank() == 0) {
				lv_daily_my_rank.setText("-");
				lv_daily_rank_img.setImageResource(0);
			} else if (loginPlayerInfo.getRank() == 1) {
				lv_daily_my_rank.setText("");
				lv_daily_rank_img.setImageResource(R.drawable.lb_rnak_1_new);
			} else if (loginPlayerInfo.getRank() == 2) {
				lv_daily_my_rank.setText("");
				lv_daily_rank_img.setImageResource(R.drawable.lb_rnak_2_new);
			} else if (loginPlayerInfo.getRank() == 3) {
				lv_daily_my_rank.setText("");
				lv_daily_rank_img.setImageResource(R.drawable.lb_rnak_3_new);
			} else {
				lv_daily_rank_img.setImageResource(0);
				lv_daily_my_rank.setText("" + loginPlayerInfo.getRank());
			}

			// The empty message depends only on the list passed in; the player's own row is filled
			// either way.
			if (list.size() == 0) {
				lb_tv_empty_daily.setText(mcontext.getResources().getString(R.string.daily_lb_empty_msg));
				lb_tv_empty_daily.setVisibility(View.VISIBLE);
				lv_daily_bottom_layout.setVisibility(View.GONE);
			} else {
				lb_tv_empty_daily.setVisibility(View.GONE);
				lb_tv_empty_daily.setText("");
				lv_daily_bottom_layout.setVisibility(View.VISIBLE);
			}

			lv_daily_my_playerName.setText("" + mcontext.getResources().getString(R.string.you));
			lv_daily_my_xp_points.setText("" + loginPlayerInfo.getXp_points());
			daily_level_tv_bottom.setText("" + loginPlayerInfo.getLevel());

			// League names are matched ignoring case. An unknown league leaves the icon as it was,
			// and "vip" uses the bronze picture.
			if ("bronze".equalsIgnoreCase(loginPlayerInfo.getLeague())) {
				daily_league_iv_bottom.setImageResource(R.drawable.bronze);
			} else if ("silver".equalsIgnoreCase(loginPlayerInfo.getLeague())) {
				daily_league_iv_bottom.setImageResource(R.drawable.silver);
			} else if ("gold".equalsIgnoreCase(loginPlayerInfo.getLeague())) {
				daily_league_iv_bottom.setImageResource(R.drawable.gold);
			} else if ("platinum".equalsIgnoreCase(loginPlayerInfo.getLeague())) {
				daily_league_iv_bottom.setImageResource(R.drawable.platinum);
			} else if ("titanium".equalsIgnoreCase(loginPlayerInfo.getLeague())) {
				daily_league_iv_bottom.setImageResource(R.drawable.titanium);
			} else if ("diamond".equalsIgnoreCase(loginPlayerInfo.getLeague())) {
				daily_league_iv_bottom.setImageResource(R.drawable.diamond);
			} else if ("rummyking".equalsIgnoreCase(loginPlayerInfo.getLeague())) {
				daily_league_iv_bottom.setImageResource(R.drawable.rummyking);
			} else if ("vip".equalsIgnoreCase(loginPlayerInfo.getLeague())) {
				daily_league_iv_bottom.setImageResource(R.drawable.bronze);
			}
			// The id text is read as a number, so "12.0" becomes 12; text that is not a number
			// throws and is caught, which leaves the picture unset.
			long currentUserFBId = (long) Double.parseDouble(loginPlayerInfo.getFbid());
			CommonMethods.getImages("g");

			String currentLoginType = loginPlayerInfo.getLoginType();
			String[] avatars;

			if (currentLoginType != null && "g".equalsIgnoreCase(currentLoginType)) {
				String g_avatars1[] = CommonMethods.getImages("g");
				avatars = g_avatars1;
			} else {
				String s_avatars1[] = CommonMethods.getImages("s");
				avatars = s_avatars1;
			}
			bottom_Iv_border.setBackgroundResource(R.drawable.layout_border_blue);
			// Small ids pick a bundled avatar by index: with 20 names, id 7 uses avatars[7]. Ids
			// from the avatar count up to 99 get the unknown picture. Ids of 100 and above load a
			// remote profile picture only for login type "s"; other types get the unknown picture.
			if (currentUserFBId < avatars.length) {
				int resId = mcontext.getResources().getIdentifier(avatars[(int) currentUserFBId], "drawable",
						mcontext.getPackageName());
				bottom_IV.setImageResource(resId);

			} else if (currentUserFBId < 100L) {
				bottom_IV.setImageResource(R.drawable.avatar_unknown);

			} else {

				if (currentLoginType != null && "s".equalsIgnoreCase(currentLoginType)) {

					try {
						// The remote picture address is built from the same id text, so the value
						// the loader fetches is the one read above.
						final URL url = new URL(
								"https://graph.facebook.com/" + loginPlayerInfo.getFbid() + "/picture?type=large&width=210&height=210");

						bottom_IV.setTag(url.toString());
						bottom_IV.setTag(bottom_IV.getId(), bottomPb);
						ChangeProfileImageLoader imageLoader = new ChangeProfileImageLoader(mcontext);

						imageLoader.displayFBImage(url.toString(), mcontext, bottom_IV, bottomPb);
					} catch (Exception e) {
						bottom_IV.setImageResource(R.drawable.avatar_unknown);
						CommonMethods.displayStackTrace(e);
					}
				} else {
					try {
						bottom_IV.setImageResource(R.drawable.avatar_unknown);
					} catch (OutOfMemoryError | Exception e) {
						bottom_IV_previous.setImageResource(R.drawable.avatar_unknown);
						CommonMethods.displayStackTrace(e);
					}

				}
			}

		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	/**
	 * Binds the bottom-row fields to the plain "previous" views and fills them from
	 * loginPlayerWeeklyLiveInfo when it is set, showing the rank as a plain number. It then sorts
	 * AmateurList and builds a live adapter over it only when none exists. Both the ALB and the
	 * WLB reply branches call it. It has no try of its own, so a bad id number ends the calling
	 * branch in leaderBoardData's catch.
	 */
	private static void updateWeekly_LiveData(Activity mcontext) {
		lv_daily_my_rank_previous = (TextView) leaderBoardDialog.findViewById(R.id.lv_daily_my_rank_previous);
		lv_daily_my_playerName_previous = (TextView) leaderBoardDialog
				.findViewById(R.id.lv_daily_my_playername_previous);
		lv_daily_my_xp_points_previous = (TextView) leaderBoardDialog
				.findViewById(R.id.lv_daily_my_xp_points_previous);
		bottom_IV_previous = (ImageView) leaderBoardDialog.findViewById(R.id.profile_pic_previous);
		bottom_IV_previous_border = (ImageView) leaderBoardDialog.findViewById(R.id.profile_pic_previous_border);
		bottomPb_previous = (ProgressBar) leaderBoardDialog.findViewById(R.id.pb_users_profile_previous);

		if (loginPlayerWeeklyLiveInfo != null) {
			lv_daily_my_rank_previous.setText("" + loginPlayerWeeklyLiveInfo.getRank());

			lv_daily_my_playerName_previous.setText("You");
			lv_daily_my_xp_points_previous.setText("" + loginPlayerWeeklyLiveInfo.getXp_points());

			long currentUserFBId = (long) Double.parseDouble(loginPlayerWeeklyLiveInfo.getFbid());
			CommonMethods.getImages("g");
			String currentLoginType = loginPlayerWeeklyLiveInfo.getLoginType();
			String[] avatars;

			if (currentLoginType != null && "g".equalsIgnoreCase(currentLoginType)) {
				String g_avatars1[] = CommonMethods.getImages("g");
				avatars = g_avatars1;
			} else {
				String s_avatars1[] = CommonMethods.getImages("s");
				avatars = s_avatars1;
			}
			bottom_IV_previous_border.setBackgroundResource(R.drawable.layout_border_blue);
			if (currentUserFBId < avatars.length) {
				int resId = mcontext.getResources().getIdentifier(avatars[(int) currentUserFBId], "drawable",
						mcontext.getPackageName());
				bottom_IV_previous.setImageResource(resId);

			} else if (currentUserFBId < 100L) {
				bottom_IV_previous.setImageResource(R.drawable.avatar_unknown);

			} else {

				if (currentLoginType != null && "s".equalsIgnoreCase(currentLoginType)) {

					try {
						final URL url = new URL("https://graph.facebook.com/"
								+ loginPlayerWeeklyLiveInfo.getFbid() + "/picture?type=large&width=210&height=210");
						bottom_IV_previous.setTag(url.toString());
						bottom_IV_previous.setTag(bottom_IV_previous.getId(), bottomPb_previous);
						final ChangeProfileImageLoader imageLoader = new ChangeProfileImageLoader((mcontext));
						imageLoader.displayFBImage(url.toString(), mcontext, bottom_IV_previous, bottomPb_previous);
					} catch (Exception e) {
						bottom_IV_previous.setImageResource(R.drawable.avatar_unknown);
						CommonMethods.displayStackTrace(e);
					}
				} else {
					try {
						bottom_IV_previous.setImageResource(R.drawable.avatar_unknown);

					} catch (OutOfMemoryError | Exception e) {
						CommonMethods.displayStackTrace(e);
						bottom_IV_previous.setImageResource(R.drawable.avatar_unknown);
					}
				}

			}
		}

		Collections.sort(AmateurList, new LobbyActivity.LeaderBoardComparator());
		// When an adapter already exists, the calling branch's updateData call supplies the rows
		// instead.
		if (dailyAdapter == null) {
			dailyAdapter = new LeaderboardAdapter(mcontext, AmateurList, daily_lv, loginPlayerWeeklyLiveInfo,
					lv_bottom_layout_previous_day, CommonMethods.getImages("g"), CommonMethods.getImages("s"));
			daily_lv.setAdapter(dailyAdapter);
		}
	}

	/**
	 * Results counterpart of updateWeekly_LiveData. It binds the "_range" bottom views, fills them
	 * from loginPlayerWeeklyResultsInfo, sorts AmateurResultsList and makes a results adapter only
	 * if none exists. Both the YALB and PWLB replies use it.
	 */
	private static void updateWeekly_ResultsData(Activity mcontext) {
		lv_daily_my_rank_previous = (TextView) leaderBoardDialog.findViewById(R.id.lv_daily_my_rank_previous_range);
		lv_daily_my_playerName_previous = (TextView) leaderBoardDialog
				.findViewById(R.id.lv_daily_my_playername_previous_range);
		lv_daily_my_xp_points_previous = (TextView) leaderBoardDialog
				.findViewById(R.id.lv_daily_my_xp_points_previous_range);
		bottom_IV_previous = (ImageView) leaderBoardDialog.findViewById(R.id.profile_pic_previous_range);
		bottom_IV_previous_border = (ImageView) leaderBoardDialog.findViewById(R.id.profile_pic_previous_range_border);
		bottomPb_previous = (ProgressBar) leaderBoardDialog.findViewById(R.id.pb_users_profile_previous_range);
		if (loginPlayerWeeklyResultsInfo != null) {
			lv_daily_my_rank_previous.setText("" + loginPlayerWeeklyResultsInfo.getRank());

			lv_daily_my_playerName_previous.setText("You");
			lv_daily_my_xp_points_previous.setText("" + loginPlayerWeeklyResultsInfo.getXp_points());

			long currentUserFBId = (long) Double.parseDouble(loginPlayerWeeklyResultsInfo.getFbid());
			CommonMethods.getImages("g");
			String currentLoginType = loginPlayerWeeklyResultsInfo.getLoginType();
			String[] avatars;

			if (currentLoginType != null && "g".equalsIgnoreCase(currentLoginType)) {
				String g_avatars1[] = CommonMethods.getImages("g");
				avatars = g_avatars1;
			} else {
				String s_avatars1[] = CommonMethods.getImages("s");
				avatars = s_avatars1;
			}
			bottom_IV_previous_border.setBackgroundResource(R.drawable.layout_border_blue);
			if (currentUserFBId < avatars.length) {
				int resId = mcontext.getResources().getIdentifier(avatars[(int) currentUserFBId], "drawable",
						mcontext.getPackageName());
				bottom_IV_previous.setImageResource(resId);

			} else if (currentUserFBId < 100L) {
				bottom_IV_previous.setImageResource(R.drawable.avatar_unknown);

			} else {

				if (currentLoginType != null && "s".equalsIgnoreCase(currentLoginType)) {

					try {
						final URL url = new URL("https://graph.facebook.com/"
								+ loginPlayerWeeklyResultsInfo.getFbid() + "/picture?type=large&width=210&height=210");
						bottom_IV_previous.setTag(url.toString());
						bottom_IV_previous.setTag(bottom_IV_previous.getId(), bottomPb_previous);
						final ChangeProfileImageLoader imageLoader = new ChangeProfileImageLoader((mcontext));
						imageLoader.displayFBImage(url.toString(), mcontext, bottom_IV_previous, bottomPb_previous);
					} catch (Exception e) {
						bottom_IV_previous.setImageResource(R.drawable.avatar_unknown);
						CommonMethods.displayStackTrace(e);
					}
				} else {
					try {
						bottom_IV_previous.setImageResource(R.drawable.avatar_unknown);
					} catch (OutOfMemoryError | Exception e) {
						bottom_IV_previous.setImageResource(R.drawable.avatar_unknown);
						CommonMethods.displayStackTrace(e);
					}

				}

			}
		}

		// previous_day_lv may be null after a dismissal, so it is looked up again in the current
		// dialog.
		if (previous_day_lv == null) {
			previous_day_lv = (ListView) leaderBoardDialog.findViewById(R.id.leaderboard_previous_day_lv);
		}
		Collections.sort(AmateurResultsList, new LobbyActivity.LeaderBoardComparator());
		if (previousDayAdapter == null) {
			previousDayAdapter = new LeaderBoardAdapter(mcontext, AmateurResultsList, previous_day_lv,
					loginPlayerWeeklyResultsInfo, lv_bottom_layout_previous_day, CommonMethods.getImages("g"),
					CommonMethods.getImages("s"), clicked_on);
			previous_day_lv.setAdapter(previousDayAdapter);
		}
		// Any change of scroll state, whether starting, flinging or stopping, closes an open lobby
		// popup so it does not stay over the moving rows.
		previous_day_lv.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				try {
					if (LobbyActivity.activePopup != null) {
						if (LobbyActivity.activePopup.isShowing()) {
							LobbyActivity.activePopup.dismiss();
						}
					}
				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/**
	 * Same steps for the daily results reply (YLB), using loginPlayerPreviousDayInfo and
	 * previousDayList, inside its own try so failures stop here. The Context is cast to Activity
	 * for the remote picture load, so callers pass an Activity.
	 */
	private static void updateYLBData(Context mcontext) {
		try {
			lv_daily_my_rank_previous = (TextView) leaderBoardDialog.findViewById(R.id.lv_daily_my_rank_previous_range);
			lv_daily_my_playerName_previous = (TextView) leaderBoardDialog
					.findViewById(R.id.lv_daily_my_playername_previous_range);
			lv_daily_my_xp_points_previous = (TextView) leaderBoardDialog
					.findViewById(R.id.lv_daily_my_xp_points_previous_range);
			bottom_IV_previous = (ImageView) leaderBoardDialog.findViewById(R.id.profile_pic_previous_range);
			bottom_IV_previous_border = (ImageView) leaderBoardDialog
					.findViewById(R.id.profile_pic_previous_range_border);
			bottomPb_previous = (ProgressBar) leaderBoardDialog.findViewById(R.id.pb_users_profile_previous_range);
			if (loginPlayerPreviousDayInfo != null) {
				lv_daily_my_rank_previous.setText("" + loginPlayerPreviousDayInfo.getRank());

				lv_daily_my_playerName_previous.setText("You");
				lv_daily_my_xp_points_previous.setText("" + loginPlayerPreviousDayInfo.getXp_points());

				long currentUserFBId = (long) Double.parseDouble(loginPlayerPreviousDayInfo.getFbid());
				CommonMethods.getImages("g");
				String currentLoginType = loginPlayerPreviousDayInfo.getLoginType();
				String[] avatars;

				if (currentLoginType != null && "g".equalsIgnoreCase(currentLoginType)) {
					String g_avatars1[] = CommonMethods.getImages("g");
					avatars = g_avatars1;
				} else {
					String s_avatars1[] = CommonMethods.getImages("s");
					avatars = s_avatars1;
				}
				bottom_IV_previous_border.setBackgroundResource(R.drawable.layout_border_blue);
				if (currentUserFBId < avatars.length) {
					int resId = mcontext.getResources().getIdentifier(avatars[(int) currentUserFBId], "drawable",
							mcontext.getPackageName());
					bottom_IV_previous.setImageResource(resId);

				} else if (currentUserFBId < 100L) {
					bottom_IV_previous.setImageResource(R.drawable.avatar_unknown);

				} else {

					if (currentLoginType != null && "s".equalsIgnoreCase(currentLoginType)) {

						try {
							final URL url = new URL("https://graph.facebook.com/"
									+ loginPlayerPreviousDayInfo.getFbid() + "/picture?type=large&width=210&height=210");
							bottom_IV_previous.setTag(url.toString());
							bottom_IV_previous.setTag(bottom_IV_previous.getId(), bottomPb_previous);
							final ChangeProfileImageLoader imageLoader = new ChangeProfileImageLoader((mcontext));
							imageLoader.displayFBImage(url.toString(), (Activity) mcontext, bottom_IV_previous, bottomPb_previous);
						} catch (Exception e) {
							bottom_IV_previous.setImageResource(R.drawable.avatar_unknown);
							CommonMethods.displayStackTrace(e);
						}
					} else {
						try {
							bottom_IV_previous.setImageResource(R.drawable.avatar_unknown);
						} catch (OutOfMemoryError | Exception e) {
							bottom_IV_previous.setImageResource(R.drawable.avatar_unknown);
							CommonMethods.displayStackTrace(e);
						}

					}

				}
			}

			// Sorting happens in place before the adapter is made; an existing adapter gets the
			// sorted rows from the caller's updateData call.
			Collections.sort(previousDayList, new LobbyActivity.LeaderBoardComparator());
			if (previousDayAdapter == null) {
				previousDayAdapter = new LeaderBoardAdapter(mcontext, previousDayList, previous_day_lv,
						loginPlayerPreviousDayInfo, lv_bottom_layout_previous_day, CommonMethods.getImages("g"),
						CommonMethods.getImages("s"), clicked_on);
				previous_day_lv.setAdapter(previousDayAdapter);
			}
			previous_day_lv.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

					try {
						if (LobbyActivity.activePopup != null) {
							if (LobbyActivity.activePopup.isShowing()) {
								LobbyActivity.activePopup.dismiss();
							}
						}
					} catch (Exception e) {
						CommonMethods.displayStackTrace(e);
					}

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				}
			});
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Fills a newly created dialog from the reply that caused it. onPreExecute shows the spinner,
	 * and doInBackground splits the reply with getUpdatedLBData and then waits 500 ms.
	 * onPostExecute, on the main thread, binds the bottom-row views, restarts the countdown and
	 * fills the live list for the amateur or global board.
	 */
	private static class getLBDataAsync extends AsyncTask<String, Void, String> {
		String message = "";

		@Override
		protected void onPreExecute() {

			if (pb_daily != null) {
				pb_daily.setVisibility(View.VISIBLE);
			}
			rl_lb_rewards_parent.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... params) {

			// params[0] is the reply text passed to execute in leaderBoardData.
			getUpdatedLBData(params[0]);
			try {
				Thread.sleep(500);
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
			// The result is always null; onPostExecute reads the static fields that
			// getUpdatedLBData set.
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {

			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String response) {

			try {
				// Layout Views
				lv_daily_my_rank = (TextView) leaderBoardDialog.findViewById(R.id.lv_daily_my_rank_previous);
				lv_daily_my_playerName = (TextView) leaderBoardDialog.findViewById(R.id.lv_daily_my_playername_previous);
				lv_daily_my_xp_points = (TextView) leaderBoardDialog.findViewById(R.id.lv_daily_my_xp_points_previous);
				bottom_IV = (ImageView) leaderBoardDialog.findViewById(R.id.profile_pic_previous);
				bottom_Iv_border = (ImageView) leaderBoardDialog.findViewById(R.id.profile_pic_previous_border);
				bottomPb = (ProgressBar) leaderBoardDialog.findViewById(R.id.pb_users_profile_previous);
				daily_league_iv_bottom = (ImageView) leaderBoardDialog
						.findViewById(R.id.daily_league_icon_bottom_layout);
				daily_level_iv_bottom = (ImageView) leaderBoardDialog.findViewById(R.id.daily_leveltext_bottom_layout);
				daily_level_tv_bottom = (TextView) leaderBoardDialog.findViewById(R.id.daily_level_bottom_layout);
				lv_daily_rank_img = (ImageView) leaderBoardDialog.findViewById(R.id.lv_daily_rank_img);
				// The rewards bar is shown only when the spinner view was found.
				if (pb_daily != null) {
					pb_daily.setVisibility(View.GONE);
					rl_lb_rewards_parent.setVisibility(View.VISIBLE);
				}
				daily_lv.setVisibility(View.VISIBLE);
				lv_daily_bottom_layout.setVisibility(View.VISIBLE);

				if (lbTimer != null) {
					lbTimer.cancel();
				}
				// An empty board label stops before the timer and lists. Any label other than
				// amateur, including weekly or friends, is shown as the global daily board.
				if (clicked_on == null || "".equalsIgnoreCase(clicked_on)) {
					return;
				}
				if (("amateur").equalsIgnoreCase(clicked_on)) {
					updateLeaderBoardTimer(lb_timerString, "amateur");
					updateLeaderBoardData(AmateurList, AmateurPlayerInfo);
					setLeaderBoardList( mcontext, "amateur");

				} else {
					updateLeaderBoardTimer(lb_timerString, "daily");
					updateLeaderBoardData(dailyList, loginPlayerInfo);
					setLeaderBoardList( mcontext, "daily");

				}
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
	}

	/**
	 * Splits the timer, reward count and reward amount from a live reply. Then, by clicked_on, it
	 * replaces AmateurList or dailyList with the parsed rows and moves the player's row into
	 * AmateurPlayerInfo or loginPlayerInfo; for weekly or friends the lists stay as they were.
	 * Each stage has its own try, so a bad timer field does not stop the list parsing.
	 */
	private static void getUpdatedLBData(String response2) {
		try {
			lb_timerString = LobbyDataSplitter.getLBTimer(response2);
			lb_reward_count = LobbyDataSplitter.getRewardCount(response2);
			lb_reward_amount = LobbyDataSplitter.getRewardAmount(response2);

		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		try {
			// The amount text is set only when the rewards view has been found in a dialog.
			if (reward_amount != null)
				reward_amount.setText(CommonMethods.getFormattedAmount(lb_reward_amount));
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		try {
			if ((clicked_on != null) && (!"".equalsIgnoreCase(clicked_on))) {
				if (("amateur").equalsIgnoreCase(clicked_on)) {
					AmateurList = LobbyDataSplitter.getLeaderBoardData(response2);
					if (AmateurList != null && AmateurList.size() > 0) {
						for (int i = 0; i < AmateurList.size(); i++) {
							LeaderBoardData lb = AmateurList.get(i);
							// A row counts as the player's own when getLoggedInName is not empty,
							// and a null name counts too, because "".equalsIgnoreCase(null) is
							// false. Rows A, B (the player), C leave A and C in the list and B as
							// the player row.
							if (!"".equalsIgnoreCase(lb.getLoggedInName())) {
								AmateurPlayerInfo = lb;
								AmateurList.remove(i);

							}
						}
					}

				} else if (("daily").equalsIgnoreCase(clicked_on)) {
					dailyList = LobbyDataSplitter.getLeaderBoardData(response2);
					if (dailyList != null && dailyList.size() > 0) {
						for (int i = 0; i < dailyList.size(); i++) {
							LeaderBoardData lb = dailyList.get(i);
							if (!"".equalsIgnoreCase(lb.getLoggedInName())) {
								loginPlayerInfo = lb;
								dailyList.remove(i);

							}

						}
					}

				}

			}
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	/**
	 * Handles every leaderboard reply. It stores the activity, then picks a branch by the reply's
	 * prefix; none of the six prefixes is the start of another, so their order does not matter.
	 * Live replies (LBA#DLB, LBA#ALB) refresh a showing dialog, or create one and fill it
	 * asynchronously. The results and weekly replies parse and store their rows even when no
	 * dialog is showing and touch the list views only while it is. A null response throws and is
	 * caught.
	 */
	public static void leaderBoardData( Activity mcontext, String response) {
		LeaderBoard.mcontext = mcontext;
		try {
			if (response.startsWith("LBA#DLB")) {

				if (LeaderBoard.mcontext != null) {
					if (leaderBoardDialog != null && leaderBoardDialog.isShowing()) {

						getUpdatedLBData(response);
						// dailyList stays unchanged when clicked_on is not "daily", since
						// getUpdatedLBData replaces only the selected board's list.
						if (dailyList.size() == 0) {
							lb_tv_empty_daily.setText(mcontext.getResources().getString(R.string.daily_lb_empty_msg));
							lb_tv_empty_daily.setVisibility(View.VISIBLE);
							lv_daily_bottom_layout.setVisibility(View.GONE);
						} else {
							lb_tv_empty_daily.setVisibility(View.GONE);
							lb_tv_empty_daily.setText("");
							lv_daily_bottom_layout.setVisibility(View.VISIBLE);
						}

						if (lbTimer != null) {
							lbTimer.cancel();
						}
						updateLeaderBoardTimer(lb_timerString, "daily");
						if (pb_daily != null) {
							pb_daily.setVisibility(View.GONE);
						}
						CommonMethods.displaylog("lb_type" + lb_type + "clicked on:" + clicked_on);
						// Rewards bar visibility follows lb_type: hidden for results and shown for
						// live.
						if ((lb_type != null) && "results".equalsIgnoreCase(lb_type)) {
							rl_lb_rewards_parent.setVisibility(View.GONE);
						} else if ((lb_type != null) && "live".equalsIgnoreCase(lb_type)) {
							rl_lb_rewards_parent.setVisibility(View.VISIBLE);
						}

						if ((clicked_on != null) && ("daily".equalsIgnoreCase(clicked_on))) {
							// Only the global board takes these rows; a DLB reply that arrives
							// while another board is selected updates the timer and messages but
							// not the list.
							dailyAdapter.updateData(dailyList, loginPlayerInfo);
						}

					} else {
						// A live reply with no dialog showing builds a new one; the reply is then
						// parsed off the main thread and shown in onPostExecute.
						createLeaderBoardDialog(LeaderBoard.mcontext);
						new getLBDataAsync().execute(response);
					}

				}

			} else if (response.startsWith("LBA#YLB")) {
				// Previous-day rows are parsed and the player's row pulled out even when the
				// dialog is closed.
				previousDayList = LobbyDataSplitter.getLeaderBoardPreviousDayData(response);
				if (previousDayList != null && previousDayList.size() > 0) {
					for (int i = 0; i < previousDayList.size(); i++) {
						LeaderBoardData lb = previousDayList.get(i);

						if (!"".equalsIgnoreCase(lb.getLoggedInName())) {
							loginPlayerPreviousDayInfo = lb;
							previousDayList.remove(i);
						}
					}
				}

				if (LeaderBoard.mcontext != null) {
					if (leaderBoardDialog != null) {
						if (leaderBoardDialog.isShowing()) {
							rl_lb_rewards_parent.setVisibility(View.GONE);
							CommonMethods.displaylog("daily results:" + previousDayList.size());
							if (previousDayList != null && previousDayList.size() == 0) {
								lb_tv_empty_previous_day.setText(mcontext.getResources().getString(R.string.previous_lb_empty_msg));
								lb_tv_empty_previous_day.setVisibility(View.VISIBLE);
								lv_bottom_layout_previous_day.setVisibility(View.GONE);
							} else {
								lb_tv_empty_previous_day.setVisibility(View.GONE);
								lv_bottom_layout_previous_day.setVisibility(View.VISIBLE);
								lb_tv_empty_previous_day.setText("");
							}

							if (previousDayList != null) {
								if (pb_previous_day != null) {
									pb_previous_day.setVisibility(View.GONE);
								}
								lv_bottom_layout_previous_day.setVisibility(View.VISIBLE);
								// updateYLBData makes the results adapter if none exists;
								// updateData then gives it the new rows with the "Daily Results"
								// label.
								updateYLBData(LeaderBoard.mcontext);
								if (previousDayAdapter != null) {
									previousDayAdapter.updateData(previousDayList, loginPlayerPreviousDayInfo,
											"Daily Results");
									CommonMethods.displaylog("daily results setdata:" + previousDayList.size());
								}
							}

						}

					}
				}
			} else if (response.startsWith("LBA#ALB")) {

				if (LeaderBoard.mcontext != null) {
					if (leaderBoardDialog != null && leaderBoardDialog.isShowing()) {

						getUpdatedLBData(response);
						if (AmateurList != null && AmateurList.size() == 0) {
							lb_tv_empty_daily.setText(mcontext.getResources().getString(R.string.daily_lb_empty_msg));
							lb_tv_empty_daily.setVisibility(View.VISIBLE);
							lv_daily_bottom_layout.setVisibility(View.GONE);
						} else {
							lb_tv_empty_daily.setVisibility(View.GONE);
							lv_daily_bottom_layout.setVisibility(View.VISIBLE);
							lb_tv_empty_daily.setText("");
						}

						if (AmateurList != null) {
							if (lbTimer != null) {
								lbTimer.cancel();
							}
							updateLeaderBoardTimer(lb_timerString, "amateur");
							// updateWeekly_LiveData fills the bottom row from the weekly live
							// player row and makes an adapter over AmateurList only when none
							// exists; the amateur rows reach the list through updateData below.
							updateWeekly_LiveData(LeaderBoard.mcontext);
							if (dailyAdapter != null) {
								if (pb_daily != null) {
									pb_daily.setVisibility(View.GONE);
								}
								if ((lb_type != null) && "results".equalsIgnoreCase(lb_type)) {
									rl_lb_rewards_parent.setVisibility(View.GONE);
								} else if ((lb_type != null) && "live".equalsIgnoreCase(lb_type)) {
									rl_lb_rewards_parent.setVisibility(View.VISIBLE);
								}
								if (clicked_on == null || "".equalsIgnoreCase(clicked_on)) {
									return;
								}
								// Only the amateur board takes these rows, with AmateurPlayerInfo
								// as its own row.
								if (("amateur").equalsIgnoreCase(clicked_on)) {
									dailyAdapter.updateData(AmateurList, AmateurPlayerInfo);
								}
							}
						}

					} else {
						createLeaderBoardDialog(LeaderBoard.mcontext);
						new getLBDataAsync().execute(response);
					}

				}

			} else if (response.startsWith("LBA#YALB")) {
				// Amateur results follow the same steps as previous-day results, but the player's
				// row goes into loginPlayerWeeklyResultsInfo, which the weekly results reply also
				// writes.
				AmateurResultsList = LobbyDataSplitter.getLeaderBoardPreviousDayData(response);
				if (AmateurResultsList != null && AmateurResultsList.size() > 0) {
					for (int i = 0; i < AmateurResultsList.size(); i++) {
						LeaderBoardData lb = AmateurResultsList.get(i);
						if (!"".equalsIgnoreCase(lb.getLoggedInName())) {
							loginPlayerWeeklyResultsInfo = lb;
							AmateurResultsList.remove(i);
						}
					}
				}
				if (LeaderBoard.mcontext != null) {

					if (leaderBoardDialog != null) {
						if (leaderBoardDialog.isShowing()) {
							rl_lb_rewards_parent.setVisibility(View.GONE);
							CommonMethods.displaylog("amateur results:" + AmateurResultsList.size());
							if (AmateurResultsList != null && AmateurResultsList.size() == 0) {
								lb_tv_empty_previous_day.setText(mcontext.getResources().getString(R.string.previous_lb_empty_msg));
								lb_tv_empty_previous_day.setVisibility(View.VISIBLE);
								lv_bottom_layout_previous_day.setVisibility(View.GONE);
							} else {
								lb_tv_empty_previous_day.setVisibility(View.GONE);
								lv_bottom_layout_previous_day.setVisibility(View.VISIBLE);
								lb_tv_empty_previous_day.setText("");
							}

							if (AmateurResultsList != null) {
								if (pb_previous_day != null) {
									pb_previous_day.setVisibility(View.GONE);
								}
								lv_bottom_layout_previous_day.setVisibility(View.VISIBLE);
								// updateWeekly_ResultsData fills the bottom row and makes the
								// results adapter if needed; updateData then gives it the amateur
								// rows with the "Weekly Results" label.
								updateWeekly_ResultsData(LeaderBoard.mcontext);
								if (previousDayAdapter != null) {
									previousDayAdapter.updateData(AmateurResultsList, loginPlayerWeeklyResultsInfo,
											"Weekly Results");
									CommonMethods.displaylog("amateur set results:" + AmateurResultsList.size());
								}
							}

						}
					}

				}
			}
		
			else if (response.startsWith("WLBA#WLB")) {
			// Weekly live rows are parsed, and the countdown restarts from the weekly timer
			// fields, whether or not the dialog is showing; the countdown writes to the timer
			// views found by the last dialog.
			weeklyLiveList = LobbyDataSplitter.getLeaderBoardWeeklyLiveData(response);
			if (weeklyLiveList != null && weeklyLiveList.size() > 0) {
				for (int i = 0; i < weeklyLiveList.size(); i++) {
					LeaderBoardData lb = weeklyLiveList.get(i);

					if (!"".equalsIgnoreCase(lb.getLoggedInName())) {
						loginPlayerWeeklyLiveInfo = lb;
						weeklyLiveList.remove(i);
					}
				}
			}
			lb_weekly_timerString = LobbyDataSplitter.getLBWeeklyTimer(response);
			// Only the reward amount is taken from this reply; lb_reward_count keeps its last
			// value.
			lb_reward_amount = LobbyDataSplitter.getRewardAmount(response);
			if (lbTimer != null) {
				lbTimer.cancel();
			}
			updateLeaderBoardTimer(lb_weekly_timerString, "weekly");

			try {
				if (reward_amount != null)
					reward_amount.setText(CommonMethods.getFormattedAmount(lb_reward_amount));
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}

			if (LeaderBoard.mcontext != null) {
				if (leaderBoardDialog != null) {
					if (leaderBoardDialog.isShowing()) {
						// The weekly boards use their own empty message, w_lb_empty_msg.
						if (weeklyLiveList != null && weeklyLiveList.size() == 0) {
							lb_tv_empty_daily.setText(mcontext.getResources().getString(R.string.w_lb_empty_msg));
							lb_tv_empty_daily.setVisibility(View.VISIBLE);
							lv_daily_bottom_layout.setVisibility(View.GONE);
						} else {
							lb_tv_empty_daily.setVisibility(View.GONE);
							lv_daily_bottom_layout.setVisibility(View.VISIBLE);
							lb_tv_empty_daily.setText("");
						}
						if (weeklyLiveList != null) {
							updateWeekly_LiveData(LeaderBoard.mcontext);
							if (dailyAdapter != null) {
								if (pb_daily != null) {
									pb_daily.setVisibility(View.GONE);
								}
								if ((lb_type != null) && "results".equalsIgnoreCase(lb_type)) {
									rl_lb_rewards_parent.setVisibility(View.GONE);
								} else if ((lb_type != null) && "live".equalsIgnoreCase(lb_type)) {
									rl_lb_rewards_parent.setVisibility(View.VISIBLE);
								}
								// Only the weekly board takes these rows, with
								// loginPlayerWeeklyLiveInfo as its own row.
								if ((clicked_on != null) && (("weekly").equalsIgnoreCase(clicked_on))) {
									dailyAdapter.updateData(weeklyLiveList, loginPlayerWeeklyLiveInfo);
								}
							}
						}

					}

				}
			}

		} else if (response.startsWith("WLBA#PWLB")) {
			// Weekly results replace weeklyResultsList, and the player's row overwrites
			// loginPlayerWeeklyResultsInfo.
			weeklyResultsList = LobbyDataSplitter.getLeaderBoardWeeklyResultsData(response);
			if (weeklyResultsList != null && weeklyResultsList.size() > 0) {
				for (int i = 0; i < weeklyResultsList.size(); i++) {
					LeaderBoardData lb = weeklyResultsList.get(i);
					if (!"".equalsIgnoreCase(lb.getLoggedInName())) {
						loginPlayerWeeklyResultsInfo = lb;
						weeklyResultsList.remove(i);
					}
				}
			}
			if (LeaderBoard.mcontext != null) {
				if (leaderBoardDialog != null) {
					if (leaderBoardDialog.isShowing()) {
						rl_lb_rewards_parent.setVisibility(View.GONE);
						if (weeklyResultsList != null && weeklyResultsList.size() == 0) {
							lb_tv_empty_previous_day.setText(mcontext.getResources().getString(R.string.w_lb_empty_msg));
							lb_tv_empty_previous_day.setVisibility(View.VISIBLE);
							lv_bottom_layout_previous_day.setVisibility(View.GONE);
						} else {
							lb_tv_empty_previous_day.setVisibility(View.GONE);
							lv_bottom_layout_previous_day.setVisibility(View.VISIBLE);
							lb_tv_empty_previous_day.setText("");
						}

						if (weeklyResultsList != null) {
							if (pb_previous_day != null) {
								pb_previous_day.setVisibility(View.GONE);
							}
							lv_bottom_layout_previous_day.setVisibility(View.VISIBLE);
							updateWeekly_ResultsData(LeaderBoard.mcontext);
							// The results adapter gets the weekly rows with the "Weekly Results"
							// label, the same label the amateur results use.
							if (previousDayAdapter != null) {
								previousDayAdapter.updateData(weeklyResultsList, loginPlayerWeeklyResultsInfo,
										"Weekly Results");
							}
						}
					}
				}
			}
		}
			
		} catch (Exception exception) {
			// An exception in any branch ends handling of that reply here; view changes already
			// made stay in place.
			CommonMethods.displayStackTrace(exception);
		}

	}
}
