package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.model.GameSession;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements
		UncaughtExceptionHandler, OnDismissListener {

	static GameSession gameState;

	static GameTable gameTable;

	static boolean isGameOver;

	public static Context appContext2;

	static ArrayList<GameObject> players;
	static ChannelFuture channelFuture;
	static int retryCount;
	static String[] playerEntries;

	static Dialog exitDialog4, leaveDialog;
	static Dialog alertDialog;
	public static boolean soundMuted;
	public static String localPlayerName2;

	// FTUE flow
	private boolean ftueEnabled2 = false;
	public static String tableCode = "";
	static String playerId = "";
	static String ownerName;
	static String userId;
	private boolean dontShowAgain = false;

	static RelativeLayout overlayLayout;
	static RelativeLayout containerLayout;
	static TextView infoTextView;
	static TextView messageTextView;
	static ImageView iconImage;
	static String statusMessage;
	static boolean actionPending;
	static boolean isWaiting;
	public static boolean isExiting;
	public static String autoLeaveFlag;

	public void leaveTableFunction(View v) {
		try {
			if (appContext2!=null){
				CommonMethods.playButtonClickSound(appContext2, 1);
			}

			try {
				// A showing exit dialog is cancelled first so it does not sit over the settings
				// panel.
				if (exitDialog4 != null && exitDialog4.isShowing()) {
					exitDialog4.cancel();

				}
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}

			if (overlayLayout != null) {
				// The overlay is raised only when fully GONE; an INVISIBLE overlay stays as it is.
				if (overlayLayout.getVisibility() == View.GONE) {
					overlayLayout.setVisibility(View.VISIBLE);
					overlayLayout.bringToFront();
				}
			}

			// The buttons are looked up inside the in-game settings layout, so that layout must be
			// in the current content view or the lookups fail and the outer catch ends the method.
			ViewGroup layout=(ViewGroup) findViewById(R.id.ingame_setting_layout);
			int screenWidthHeight[] = CommonMethods.getScreenWidthAndHeight(appContext2);
			int width = screenWidthHeight[0];
			int height = screenWidthHeight[1];

			RelativeLayout leaveButton= (RelativeLayout) layout.findViewById(R.id.ingame_quit_layout);
			RelativeLayout lobbyButton = (RelativeLayout) layout.findViewById(R.id.ingame_lobby_layout);
			RelativeLayout newTableButton = (RelativeLayout) layout.findViewById(R.id.ingame_new_table_layout);
			TextView discardText = (TextView) layout.findViewById(R.id.ingame_discard_text);

			// The lobby button is hidden every time this panel opens, so its listener below only
			// runs if the view is made visible elsewhere.
			lobbyButton.setVisibility(View.GONE);
			discardText.setText(""+appContext2.getResources().getString(R.string.txt_discard_hint));

			// The new-table option is disabled for tables whose code starts with "PT", after game
			// over, or when autoLeaveFlag is "yes" in any letter case; a null tableCode counts as
			// not "PT".
			if((tableCode != null && tableCode.startsWith("PT"))||isGameOver || "yes".equalsIgnoreCase(autoLeaveFlag)){
				newTableButton.setAlpha(0.7f);
				newTableButton.setEnabled(false);
			}else{
				newTableButton.setAlpha(1.0f);
				newTableButton.setEnabled(true);
			}

			if(isGameOver){
				leaveButton.setAlpha(0.7f);
				leaveButton.setClickable(false);
				leaveButton.setEnabled(false);
			}else{
				// Leave stays enabled whenever the game is not over; alpha 0.7 marks the disabled
				// look and 1.0 the enabled one.
				leaveButton.setAlpha(1.0f);
				leaveButton.setClickable(true);
				leaveButton.setEnabled(true);
			}

			leaveButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (appContext2 != null)
						CommonMethods.playButtonClickSound(appContext2, 1);

					try{
						if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE) {
							overlayLayout.setVisibility(View.GONE);
						}}catch (Exception e) {
						e.printStackTrace();
					}

					if(channelFuture != null && channelFuture.getChannel().isConnected()) {
						// ownerName is dereferenced without a null check; when it is null this
						// throws and the outer catch ends the click with no dialog shown.
						if (ownerName.equalsIgnoreCase(localPlayerName2)) {


								showLeaveTableDialog("");

						} else {

							if (!(isGameOver) && channelFuture != null && channelFuture.getChannel().isConnected() && (players != null && players.size() > 0)) {
								showLeaveTableDialog("");

							} else if(playerEntries != null && playerEntries.length > 0){
								for (int i = 0; i < playerEntries.length; i++) {
									if (playerEntries[i] != null && playerEntries[i].length() > 0 ) {
										// Entries are "name:..." strings; only the part before the
										// first colon is compared, ignoring case, with the local
										// player name.
										String playerName = playerEntries[i].split(":")[0];
										// Several entries matching the local name each open the
										// leave dialog in turn.
										if (localPlayerName2.equalsIgnoreCase(playerName)) {

												showLeaveTableDialog("");

										}

									}
								}
							}else{
								if (players != null && players.size() >= 1) {
									showLeaveTableDialog("");

								} else {


										showLeaveTableDialog("");



								}
							}

						}
					}else{

							showLeaveTableDialog("");

					}



					try{
						// FTUE actions are reported only while ftueEnabled2 is set on the current
						// instance; a failed report is logged and does not block leaving.
						if (getInstance().ftueEnabled2 ) {
							CommonMethods.sendUserActionsToServer(getInstance().ftueEnabled2, "FTUE",
									"LeaveTable");
						}

					} catch (Exception ex) {
						CommonMethods.displayStackTrace(ex);
					}
				}
			});

			lobbyButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (appContext2 != null)
						CommonMethods.playButtonClickSound(appContext2, 1);

					try{
						if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE) {
							overlayLayout.setVisibility(View.GONE);
						}}catch (Exception e) {
						e.printStackTrace();
					}

					SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences(
							"showLobbyAlertOrNot", MODE_PRIVATE);
					String showLobbyAlert = prefs.getString("isUserChecked","");
					// The lobby confirmation shows when "isUserChecked" is missing (empty default)
					// or "false"; only a stored "true" skips straight to the lobby.
					if("".equalsIgnoreCase(showLobbyAlert)||  "false".equalsIgnoreCase(showLobbyAlert)) {


						try {
							// Any leave dialog still showing is cancelled before a fresh one
							// replaces the static reference, so two never stack.
							if (leaveDialog != null && leaveDialog.isShowing()) {
								leaveDialog.cancel();
							}
						} catch (Exception e) {
							CommonMethods.displayStackTrace(e);
						}

						if (appContext2 != null)
						{
							try {
								leaveDialog = new Dialog(appContext2);
								leaveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								leaveDialog.setContentView(R.layout.table_exit_alert2);
								leaveDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
								leaveDialog.getWindow().setGravity(Gravity.CENTER);
								leaveDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								leaveDialog.setCanceledOnTouchOutside(false);
								// Returning true consumes every key, including Back, so this
								// dialog closes only through its Leave or Cancel buttons.
								leaveDialog.setOnKeyListener(new Dialog.OnKeyListener() {
									@Override
									public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {

										return true;
									}
								});

								TextView headerText1 = (TextView) leaveDialog.findViewById(R.id.right_table_invitation_header_text);
								if(appContext2 != null) {
									headerText1.setText(appContext2.getResources().getString(R.string.txt_leave_table));
								}

								TextView statusText3 = (TextView) leaveDialog.findViewById(R.id.right_table_invitation_text);
								if(appContext2 != null) {
									statusText3.setText(appContext2.getResources().getString(R.string.txt_always_from_lobby));
								}

									Button continuePlay = (Button) leaveDialog.findViewById(R.id.leave_table_extra_alert_leave_button);
									continuePlay.setText(R.string.txt_leave_button);
									statusText3.setText(R.string.txt_always_from_lobby);
									statusText3.setVisibility(View.VISIBLE);
									final ImageView checkBox = (ImageView) leaveDialog.findViewById(R.id.right_table_autoexpand_checkbox);
									checkBox.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {

											if (appContext2 != null) {
												CommonMethods.playButtonClickSound(appContext2, 1);
											}
											if (dontShowAgain) {
												checkBox.setImageResource(R.drawable.unchecked);
												dontShowAgain = false;

											} else {
												dontShowAgain = true;
												checkBox.setImageResource(R.drawable.checked_box1);

											}

										}
									});
									statusText3.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											if (appContext2 != null) {
												CommonMethods.playButtonClickSound(appContext2, 1);
											}
											checkBox.performClick();
										}
									});

									continuePlay.setBackgroundResource(R.drawable.ok_btn_selector);
									continuePlay.setOnClickListener(new OnClickListener()

									{


										@Override
										public void onClick(View v) {
											if (appContext2 != null) {
												CommonMethods.playButtonClickSound(appContext2, 1);
											}
											// Post-match music starts on leaving only when sound
											// is not muted.
											if(!soundMuted) {
												MyApplication.playBackgroundSound(appContext2, R.raw.post_match_music);
											}
											leaveDialog.dismiss();

											try {
												if (overlayLayout != null && overlayLayout.getVisibility()== View.VISIBLE ){
													overlayLayout.setVisibility(View.GONE);
												}
											} catch (Exception e) {
												CommonMethods.displayStackTrace(e);
											}

											SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences(
													"showLobbyAlertOrNot", MODE_PRIVATE);
											// The checkbox choice is persisted only when the user
											// confirms with Leave; Cancel resets dontShowAgain
											// without writing, so the alert keeps appearing.
											if (dontShowAgain) {
												prefs.edit().putString("isUserChecked", "true").commit();

											} else {
												prefs.edit().putString("isUserChecked", "false").commit();

											}

											// REORDER_TO_FRONT brings an existing lobby instance
											// forward instead of stacking a new one.
											startActivity(new Intent(GameActivity.this,
													LobbyActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));



										}
									});

									Button cancelButton = (Button) leaveDialog.findViewById(R.id.leave_table_extra_alert_cancel_button);
									cancelButton.setText(R.string.txt_cancel);
									cancelButton.setBackgroundResource(R.drawable.leavetable_cancel_btn_bg);
									cancelButton.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											if (appContext2 != null) {
												CommonMethods.playButtonClickSound(appContext2, 1);
											}

											leaveDialog.dismiss();

											dontShowAgain = false;

											// On Cancel the overlay is brought back to the front
											// if still visible, so the settings panel stays above
											// the table.
											try {
												if (overlayLayout != null && overlayLayout.getVisibility()== View.VISIBLE ){
													overlayLayout.bringToFront();

												}
											} catch (Exception e) {
												CommonMethods.displayStackTrace(e);
											}

										}
									});

								showDialog2(leaveDialog);
							} catch (OutOfMemoryError|Exception e) {
								CommonMethods.displayStackTrace(e);
							}
						}


					}else {
						try {
							if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE) {
								overlayLayout.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							CommonMethods.displayStackTrace(e);
						}
						startActivity(new Intent(GameActivity.this, LobbyActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));

					}
				}
			});

			newTableButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (appContext2 != null) {
						CommonMethods.playButtonClickSound(appContext2, 1);
					} try{
						if (getInstance().ftueEnabled2 ) {
							CommonMethods.sendUserActionsToServer(getInstance().ftueEnabled2, "FTUE",
									"NewTableBtn");
						}

					} catch (Exception ex) {
						CommonMethods.displayStackTrace(ex);
					}
					try{
						if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE) {
							overlayLayout.setVisibility(View.GONE);
						}}catch (Exception e) {
						e.printStackTrace();
					}
					// Analytics tracking - Back button new table
					try {
						CommonMethods.createGoogleAnalyticsEvent(appContext2,"Back_button_new_table", "Back_button_new_table", "Back_button_new_table", null);
					} catch (Exception e) {
						CommonMethods.displayStackTrace(e);
					}

					String skippedTable, maxBet;

					SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences(
							"showLobbyAlertOrNot", MODE_PRIVATE);
					skippedTable = prefs.getString("isswitchTable", "false");
					maxBet = computeMaxBet("switchTable");

					// A switch-table flow runs only when computeMaxBet returns a positive integer
					// string; a non-numeric, non-empty value makes Integer.parseInt throw, and the
					// outer catch swallows it, so the click does nothing.
					if(maxBet != null && !"".equalsIgnoreCase(maxBet) && Integer.parseInt(maxBet) > 0) {
						// The "isswitchTable" preference defaults to "false", so the switch-table
						// dialog shows until a stored value says otherwise; any other value leaves
						// the table directly with isExiting set.
						if ("false".equalsIgnoreCase(skippedTable)) {
							showSwitchTableDialog(appContext2);
						} else {
							isExiting = true;
							leaveTable2("");
						}
					}else{
						if(channelFuture != null && channelFuture.getChannel().isConnected()){
							// With no positive max bet, the request goes as
							// "psTable#<userId>:<playerId>" and only while the channel is
							// connected; otherwise the click sends nothing.
							sendMessage("psTable#" + userId + ":" + playerId,channelFuture,"");
						}
					}
				}
			});

			try{
				overlayLayout.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						if (overlayLayout != null
								&& overlayLayout.getVisibility() == View.VISIBLE) {
							overlayLayout.setVisibility(View.GONE);
						}

						// Returning false lets the touch pass on to views under the overlay after
						// it hides, so one tap both closes the panel and reaches the table.
						return false;
					}
				});
			}catch(Exception e) {
				e.printStackTrace();
			}

			try {
				if (getInstance().ftueEnabled2 ) {
					CommonMethods.sendUserActionsToServer(getInstance().ftueEnabled2,"FTUE",
							"TableBackBtnClicked");
				}

			} catch (Exception ex) {
				CommonMethods.displayStackTrace(ex);
			}
		} catch (OutOfMemoryError error) {
			CommonMethods.displayStackTrace(error);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (ShopManager.billingHelper != null) {
			throw null;
		}

	}

}
