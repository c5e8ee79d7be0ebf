/*
 * Sizes and fills the game-start popup inside LobbyActivity, then starts its countdown and shows
 * the dialog. Every size is a fraction of the screen or of a parent size computed just before, so
 * the steps run in a fixed order: popup, badge, ribbon, message area, then the views inside it. Up
 * to two start messages are copied from MyApplication.gameStartMessages into the text lines. Any
 * running LobbyActivity.gameStartTimer is replaced by a new GameStartCountdownTimer that reads
 * this object's fields. A per-user preference records that the popup was shown, and
 * activity.gameStartDialog is displayed last.
 */
package com.torranix.rummyking;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.MyApplication;

class GameStartPopupLayout implements Runnable {

  	/**
  	 * Stores every view and table argument. GameStartCountdownTimer later passes string1 through
  	 * string8 unchanged to activity.joinGameTable, as tableId through referrer.
  	 */
  	GameStartPopupLayout(LobbyActivity activity, RelativeLayout layout, int width, int height, Context context,
  			RelativeLayout layout2, ImageView view1, RelativeLayout layout3,
  			RelativeLayout layout4, RelativeLayout layout5, TextView view2,
  			TextView view3, Button button1, TextView view4, TextView view5,
  			String string1, String string2, String string3, String string4,
  			String string5, String string6, String string7, String string8) {
  		this.activity=activity;this.popupLayout = layout;
  		this.screenWidth = width;
  		this.screenHeight = height;
  		this.context = context;
  		this.badgeLayout = layout2;
  		this.badgeImage = view1;
  		this.ribbonLayout = layout3;
  		this.messageLayout = layout4;
  		this.messagePanel = layout5;
  		this.messageLine1 = view2;
  		this.messageLine2 = view3;
  		this.playButton = button1;
  		this.titleText = view4;
  		this.countdownText = view5;
  		this.tableId = string1;
  		this.gameMode = string2;
  		this.betAmount = string3;
  		this.seatCount = string4;
  		this.currency = string5;
  		this.sessionId = string6;
  		this.region = string7;
  		this.referrer = string8;
  	}

  	final LobbyActivity activity;

  	final RelativeLayout popupLayout;

  	/**
  	 * Used as pixels. The popup width is 77% of it, and the popup height is 71.5% of screenHeight.
  	 */
  	final int screenWidth;

  	final int screenHeight;

  	final Context context;

  	final RelativeLayout badgeLayout;

  	final ImageView badgeImage;

  	final RelativeLayout ribbonLayout;

  	final RelativeLayout messageLayout;

  	final RelativeLayout messagePanel;

  	final TextView messageLine1;

  	final TextView messageLine2;

  	final Button playButton;

  	final TextView titleText;

  	final TextView countdownText;

  	/**
  	 * The table strings from here down are only read by GameStartCountdownTimer.onFinish.
  	 */
  	final String tableId;

  	final String gameMode;

  	final String betAmount;

  	final String seatCount;

  	final String currency;

  	final String sessionId;

  	final String region;

  	final String referrer;

  	public void run() {
  		// ==================== Popup Layout Settings ====================//
  		LayoutParams popup_params = (LayoutParams) popupLayout
  				.getLayoutParams();
  		// Example: a 1920x1080 screen gives a 1478x772 popup.
  		popup_params.width = (int) (screenWidth * 0.770f);
  		popup_params.height = (int) (screenHeight * 0.715f);
  		popupLayout.setLayoutParams(popup_params);
  		// ==================== Badge Background Layout Settings
  		// ====================//
  		Drawable popupBackground = context.getResources().getDrawable(
  				R.drawable.start_game_popup);
  		LayoutParams badge_background_layout_params = (LayoutParams) badgeLayout
  				.getLayoutParams();
  		// The badge keeps the background drawable's aspect ratio: its height is 90% of the popup
  		// height, and its width is that height times intrinsic width over intrinsic height. With
  		// 772 and a 400x500 drawable, this gives 694 high and 555 wide.
  		badge_background_layout_params.height = (int) (popup_params.height * 0.90f);
  		badge_background_layout_params.width = (int) ((float) ((float) badge_background_layout_params.height
  				* (float) popupBackground.getIntrinsicWidth()) / (float) popupBackground
  				.getIntrinsicHeight());
  		badgeLayout.setLayoutParams(badge_background_layout_params);
  		badgeImage.setImageDrawable(popupBackground);
  		// ==================== Badge Ribbon Layout Settings
  		// ====================//
  		LayoutParams ribbon_layout_params = (LayoutParams) ribbonLayout
  				.getLayoutParams();
  		// A negative left margin pulls the ribbon left by 32% of the badge width, so 555 gives
  		// -177. The top margin is 6% of the popup height, so 772 gives 46.
  		ribbon_layout_params.leftMargin = -(int) (badge_background_layout_params.width * 0.320f);
  		ribbon_layout_params.topMargin = (int) (popup_params.height * 0.060f);
  		ribbonLayout.setLayoutParams(ribbon_layout_params);
  		// ==================== Message Layout Settings ====================//
  		LayoutParams message_layout_params = (LayoutParams) messageLayout
  				.getLayoutParams();
  		// The message area is 75% by 59% of the popup, so 1478x772 gives 1108x455. Its left
  		// margin, -254 for a 555 badge, depends on the badge sizing above.
  		message_layout_params.width = (int) (popup_params.width * 0.750f);
  		message_layout_params.height = (int) (popup_params.height * 0.590f);
  		message_layout_params.leftMargin = -(int) (badge_background_layout_params.width * 0.458f);
  		messageLayout.setLayoutParams(message_layout_params);
  		// ==================== Message Panel Layout Settings
  		// ====================//
  		LayoutParams message_panel_layout_params = (LayoutParams) messagePanel
  				.getLayoutParams();
  		// All four panel margins use 1.8% of the message width, not its height, which gives an
  		// even inset. A width of 1108 gives 19 on each side.
  		message_panel_layout_params.leftMargin = (int) (message_layout_params.width * 0.018f);
  		message_panel_layout_params.topMargin = (int) (message_layout_params.width * 0.018f);
  		message_panel_layout_params.rightMargin = (int) (message_layout_params.width * 0.018f);
  		message_panel_layout_params.bottomMargin = (int) (message_layout_params.width * 0.018f);
  		messagePanel.setLayoutParams(message_panel_layout_params);
  		// ==================== Message Line 1 Layout Settings
  		// ====================//
  		LayoutParams messageLine_1_layout_params = (LayoutParams) messageLine1
  				.getLayoutParams();
  		// Line margins scale with the message height: 455 gives 32 here and 26 for the second
  		// line.
  		messageLine_1_layout_params.topMargin = (int) (message_layout_params.height * 0.072f);
  		messageLine1.setLayoutParams(messageLine_1_layout_params);
  		// ==================== Message Line 2 Layout Settings
  		// ====================//
  		LayoutParams message_line_2_layout_params = (LayoutParams) messageLine2
  				.getLayoutParams();
  		message_line_2_layout_params.topMargin = (int) (message_layout_params.height * 0.058f);
  		messageLine2.setLayoutParams(message_line_2_layout_params);
  		// ==================== Play Button Layout Settings ====================//
  		LayoutParams play_button_layout_params = (LayoutParams) playButton
  				.getLayoutParams();
  		// For a 1478x772 popup and a 455-high message area, the button is 325x103 with a top
  		// margin of 54.
  		play_button_layout_params.width = (int) (popup_params.width * 0.220f);
  		play_button_layout_params.height = (int) (popup_params.height * 0.134f);
  		play_button_layout_params.topMargin = (int) (message_layout_params.height * 0.120f);
  		playButton.setLayoutParams(play_button_layout_params);
  		playButton.setBackgroundResource(R.drawable.tk_play_btn);
  		// ==================== Title Layout Settings ====================//
  		titleText.setVisibility(View.VISIBLE);
  		// ==================== Timer Layout Settings ====================//
  		LayoutParams message_layout_params_for_timer = (LayoutParams) countdownText
  				.getLayoutParams();
  		// With a 455-high message area, the countdown text sits 5 pixels below the view above it.
  		message_layout_params_for_timer.topMargin = (int) (message_layout_params.height * 0.013f);
  		countdownText.setLayoutParams(message_layout_params_for_timer);
  		// ==================== Message Layout Settings ====================//
  		try {
  			if (MyApplication.gameStartMessages != null) {
  				// Only indexes 0 and 1 are used, and extra entries are ignored. An empty entry
  				// leaves that line's existing text in place.
  				for (int i = 0; i < MyApplication.gameStartMessages.size(); i++) {
  					if (i == 0
  							&& MyApplication.gameStartMessages.get(i).length() > 0) {
  						messageLine1.setText(MyApplication.gameStartMessages
  								.get(i));
  					}
  					if (i == 1
  							&& MyApplication.gameStartMessages.get(i).length() > 0) {
  						messageLine2.setText(MyApplication.gameStartMessages
  								.get(i));
  					}
  				}
  			}
  			// A line with no text becomes GONE rather than INVISIBLE, so it takes no space in the
  			// layout.
  			if (messageLine1.getText().toString() != null
  					&& !("").equalsIgnoreCase(messageLine1.getText()
  							.toString())) {
  				messageLine1.setVisibility(View.VISIBLE);
  			} else {
  				messageLine1.setVisibility(View.GONE);
  			}
  			if (messageLine2.getText().toString() != null
  					&& !("").equalsIgnoreCase(messageLine2.getText()
  							.toString())) {
  				messageLine2.setVisibility(View.VISIBLE);
  			} else {
  				messageLine2.setVisibility(View.GONE);
  			}
  		} catch (Exception e2) {
  			e2.printStackTrace();
  		}
  		// An earlier countdown is cancelled and dropped first, so it stops updating the shared
  		// countdown text.
  		if (LobbyActivity.gameStartTimer != null) {
  			LobbyActivity.gameStartTimer.cancel();
  			LobbyActivity.gameStartTimer = null;
  		}
  		// A popup time of 1000 ms or less starts no timer and hides the countdown text, so this
  		// path schedules no automatic join.
  		if (MyApplication.gameStartTimerInPopup > 1000) {
  			LobbyActivity.gameStartTimer = new GameStartCountdownTimer(this,
  					MyApplication.gameStartTimerInPopup, 1000);
  			LobbyActivity.gameStartTimer.start();

  		} else {
  			countdownText.setText("");
  			countdownText.setVisibility(View.INVISIBLE);
  		}
  		// The preferences name ends with LobbyActivity.userCode, so the flag is kept per user.
  		// commit writes it synchronously.
  		Editor preferences = context.getSharedPreferences(
  				"cgtpopup_pref" + LobbyActivity.userCode, Context.MODE_PRIVATE).edit();
  		preferences.putBoolean("isCGTPopupShown", true).commit();
  		// The dialog is shown only after all sizes, texts and the timer are set.
  		CommonMethods.applyImmersiveModeAndShowDialog(activity.gameStartDialog,
  				context);

  	}
  }
