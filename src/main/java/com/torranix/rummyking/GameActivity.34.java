package com.torranix.rummyking;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import java.util.ArrayList;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {

	static ArrayList<GameObject> players;
	static ArrayList<String> messageList;
	public static Context appContext2;
	static int retryCount = 0;

	static Button groupButton, actionButton5, dropButton, discardButton;

	static AnimationDrawable frameAnimation;
	public static String gameType2, localPlayerName2, tableCode = "";
	static String gameType, localPlayerName, currentPlayerId, lastGiftName;
	public static String gameMode2;
	public static Dialog exitDialog, exitDialog2, exitDialog3, historyDialog, loadingDialog, activeDialog;
	static Dialog gameDialog, gameDialog2, gameDialog3, exitDialog5, rewardDialog,
			powerInfoDialog, confirmDialog2, confirmDialog3, confirmDialog4, confirmDialog5, confirmDialog6,
			alertDialog, giftDialog, pendingDialog, infoDialog, waitDialog, leaveDialog,
			poolInviteDialog;
	private static Dialog tipsDialog, gameHintsDialog;
	protected static Dialog chatDialog;
	static TextView messageText, roundText;
	static TextView seat1Name, seat2Name, seat3Name, seat4Name, seat5Name, seat6Name;
	static TextView seat1Chips, seat2Chips, seat3Chips, seat4Chips, seat5Chips, seat6Chips;
	static String[] playerEntries;
	static ImageView seat1Avatar, seat2Avatar, seat3Avatar, seat4Avatar, seat5Avatar, seat6Avatar,
			seat2Indicator, seat3Indicator, seat4Indicator, seat5Indicator, seat6Indicator,
			seat2AvatarImage, seat3AvatarImage, seat4AvatarImage, seat5AvatarImage, seat6AvatarImage,
			seat2Card, seat3Card, seat4Card, seat5Card, seat6Card,
			seat1GiftIcon, seat2GiftIcon, seat3GiftIcon, seat4GiftIcon, seat5GiftIcon, seat6GiftIcon,
			seat1LevelIcon, seat2LevelIcon, seat3LevelIcon, seat4LevelIcon, seat5LevelIcon, seat6LevelIcon,
			avatarSlot1, avatarSlot2, avatarSlot3, avatarSlot4, avatarSlot5,
			avatarFrame1, avatarFrame2, avatarFrame3, avatarFrame4, avatarFrame5,
			avatarBadge1, avatarBadge2, avatarBadge3, avatarBadge4, avatarBadge5,
			backgroundImage, logoView, infoIcon, anchorView, anchorView2, anchorImage;

	static TableState chatHolderB, extraPanelOne, dropEffect, extraPanelTwo;
	public static TableState gameStateHolderMain, dealEffect;
	public static RelativeLayout seat1Layout, leftPanelLayout;
	static RelativeLayout seat2Layout, seat3Layout, seat4Layout, seat5Layout, seat6Layout,
			rootLayout, bonusLayout, bottomLayout;
	static int dealtCount, discardCount, channelId, roundCount;
	private static int currentSeat;
	private static int[] seatOrder;
	static boolean deckOpened, backgroundPending, isDealing2;
	public static boolean ftueEnabled, useGameCards, isClassicTheme;
	public static Handler popupHandler;
	static Handler uiHandler;

	/**
	 * Shows each seated player's avatar, name, balance and level on the table.
	 */
	protected static void updatePlayerSeats() {
		// One try covers the whole loop, so a failure on one player stops the update for every
		// later player.
		try {

			// A null or empty player list leaves every seat exactly as it was. Seats of players
			// who have left are not hidden here.
			if (players != null && players.size() > 0) {
				for (int p = 0; p < players.size(); p++) {
					GameObject gameObject = players.get(p);
					gameObject.getPlayername();
					String seatfbid = gameObject.getSeatFBId();


					String seatPosition = gameObject.getSeatposition();
					String playerType = gameObject.getPlayerType();

					// Seat positions are matched as the strings "1" to "6". A player with any
					// other position is shown nowhere. Seat 1 keeps white chip text and refreshes
					// no avatar slot.
					if ("1".equals(seatPosition)) {
						loadAvatar(seat1Avatar, seatfbid, playerType);
						seat1Avatar.setVisibility(View.VISIBLE);
						seat1Name.setText("" + gameObject.getPlayername());
						seat1Name.setVisibility(View.VISIBLE);
						double parsedScore;
						// A score prefixed with "R-" has those two characters removed before
						// parsing, so "R-250.75" is read as 250.75. Any other non-numeric score
						// throws, and the catch below then skips every seat not yet filled.
						if (gameObject.getScore().contains("R-")) {
							parsedScore = Double.parseDouble(gameObject.getScore().substring(2));
						} else {
							parsedScore = Double.parseDouble(gameObject.getScore());
						}
						// The label shows the value cut toward zero, not rounded, so 250.75
						// displays as 250 and -3.9 as -3.
						int score = (int) parsedScore;
						// The two branches show the same text. Only a stake game also stores the
						// amount at the table.
						if ("stakegame".equalsIgnoreCase(gameMode2)) {
							seat1Chips.setText(" " + formatAmount("" + score) + " ");

							SharedPreferences prefs = appContext2.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
							// The full parsed value is stored, not the truncated one, so 250.75 is
							// saved as "250.75".
							prefs.edit().putString("real_at_table_amt", "" + parsedScore).commit();

						} else {
							seat1Chips.setText(" " + formatAmount("" + score) + " ");
						}

						seat1Chips.setTextColor(Color.WHITE);
						seat1Chips.setVisibility(View.VISIBLE);
						seat1LevelIcon.setVisibility(View.VISIBLE);
						showOverlayText(seat1LevelIcon, seat1Layout, 0, gameObject.getLevelName(), seat1Chips);
						if (isClassicTheme) {
							seat1GiftIcon.setVisibility(View.VISIBLE);
						} else {
							seat1GiftIcon.setVisibility(View.INVISIBLE);
						}
					}
					if ("2".equals(seatPosition)) {
						loadAvatar(seat2Avatar, seatfbid, playerType);
						seat2AvatarImage.setVisibility(View.VISIBLE);
						seat2Avatar.setVisibility(View.VISIBLE);
						seat2Card.setVisibility(View.VISIBLE);
						if (isClassicTheme) {
							seat2GiftIcon.setVisibility(View.VISIBLE);
						} else {
							seat2GiftIcon.setVisibility(View.INVISIBLE);
						}

						seat2Card.setImageResource(2131230949);
						seat2Indicator.setVisibility(View.VISIBLE);
						seat2Indicator.setImageResource(2131231474);
						seat2Name.setText("" + gameObject.getPlayername());
						seat2Name.setVisibility(View.VISIBLE);
						seat2LevelIcon.setVisibility(View.VISIBLE);
						seat2Chips.setText(" " + formatChipAmount(gameObject.getScore(), gameMode2, "") + " ");

						seat2Chips.setTextColor(appContext2.getResources().getColor(2131099683));
						seat2Chips.setVisibility(View.VISIBLE);
						showOverlayText(seat2LevelIcon, seat2Layout, 1, gameObject.getLevelName(), seat2Chips);
						// Seat n refreshes avatar slot, frame and badge n-1, so seats 2 to 6 use
						// slots 1 to 5.
						updateSeatIcons(avatarSlot1, avatarFrame1, avatarBadge1);
					}
					if ("3".equals(seatPosition)) {
						loadAvatar(seat3Avatar, seatfbid, playerType);
						seat3AvatarImage.setVisibility(View.VISIBLE);
						seat3Avatar.setVisibility(View.VISIBLE);

						seat3Card.setVisibility(View.VISIBLE);
						if (isClassicTheme) {
							seat3GiftIcon.setVisibility(View.VISIBLE);
						} else {
							seat3GiftIcon.setVisibility(View.INVISIBLE);
						}

						seat3Card.setImageResource(2131230948);
						seat3Indicator.setVisibility(View.VISIBLE);
						seat3Indicator.setImageResource(2131231474);
						seat3Name.setText("" + gameObject.getPlayername());
						seat3Name.setVisibility(View.VISIBLE);
						seat3LevelIcon.setVisibility(View.VISIBLE);
						seat3Chips.setText(" " + formatChipAmount(gameObject.getScore(), gameMode2, "") + " ");

						seat3Chips.setTextColor(appContext2.getResources().getColor(2131099683));
						seat3Chips.setVisibility(View.VISIBLE);
						showOverlayText(seat3LevelIcon, seat3Layout, 2, gameObject.getLevelName(), seat3Chips);
						updateSeatIcons(avatarSlot2, avatarFrame2, avatarBadge2);
					}
					if ("4".equals(seatPosition)) {
						loadAvatar(seat4Avatar, seatfbid, playerType);
						seat4AvatarImage.setVisibility(View.VISIBLE);
						seat4Avatar.setVisibility(View.VISIBLE);
						seat4Card.setVisibility(View.VISIBLE);
						if (isClassicTheme) {
							seat4GiftIcon.setVisibility(View.VISIBLE);
						} else {
							seat4GiftIcon.setVisibility(View.INVISIBLE);
						}

						seat4Card.setImageResource(2131230945);
						seat4Indicator.setVisibility(View.VISIBLE);
						seat4Indicator.setImageResource(2131231474);
						seat4Name.setText("" + gameObject.getPlayername());
						seat4Name.setTextColor(Color.WHITE);
						seat4Name.setVisibility(View.VISIBLE);
						seat4LevelIcon.setVisibility(View.VISIBLE);
						seat4Chips.setText(" " + formatChipAmount(gameObject.getScore(), gameMode2, "") + " ");

						seat4Chips.setTextColor(appContext2.getResources().getColor(2131099683));
						seat4Chips.setVisibility(View.VISIBLE);
						showOverlayText(seat4LevelIcon, seat4Layout, 3, gameObject.getLevelName(), seat4Chips);
						updateSeatIcons(avatarSlot3, avatarFrame3, avatarBadge3);

					}
					if ("5".equals(seatPosition)) {
						loadAvatar(seat5Avatar, seatfbid, playerType);

						seat5AvatarImage.setVisibility(View.VISIBLE);
						seat5Avatar.setVisibility(View.VISIBLE);
						seat5Card.setVisibility(View.VISIBLE);
						if (isClassicTheme) {
							seat5GiftIcon.setVisibility(View.VISIBLE);
						} else {
							seat5GiftIcon.setVisibility(View.INVISIBLE);
						}

						seat5Card.setImageResource(2131230947);
						seat5Indicator.setVisibility(View.VISIBLE);
						seat5Indicator.setImageResource(2131231474);
						seat5Name.setText("" + gameObject.getPlayername());
						seat5Name.setVisibility(View.VISIBLE);
						seat5LevelIcon.setVisibility(View.VISIBLE);
						seat5Chips.setText(" " + formatChipAmount(gameObject.getScore(), gameMode2, "") + " ");

						seat5Chips.setTextColor(appContext2.getResources().getColor(2131099683));
						seat5Chips.setVisibility(View.VISIBLE);
						showOverlayText(seat5LevelIcon, seat5Layout, 4, gameObject.getLevelName(), seat5Chips);
						updateSeatIcons(avatarSlot4, avatarFrame4, avatarBadge4);

					}
					if ("6".equals(seatPosition)) {
						loadAvatar(seat6Avatar, seatfbid, playerType);

						seat6AvatarImage.setVisibility(View.VISIBLE);
						seat6Avatar.setVisibility(View.VISIBLE);
						seat6Card.setVisibility(View.VISIBLE);
						if (isClassicTheme) {
							seat6GiftIcon.setVisibility(View.VISIBLE);
						} else {
							seat6GiftIcon.setVisibility(View.INVISIBLE);
						}

						seat6Card.setImageResource(2131230946);
						seat6Indicator.setVisibility(View.VISIBLE);
						seat6Indicator.setImageResource(2131231474);
						seat6Name.setText("" + gameObject.getPlayername());
						seat6Name.setVisibility(View.VISIBLE);
						seat6LevelIcon.setVisibility(View.VISIBLE);
						seat6Chips.setText(" " + formatChipAmount(gameObject.getScore(), gameMode2, "") + " ");

						seat6Chips.setTextColor(appContext2.getResources().getColor(2131099683));
						seat6Chips.setVisibility(View.VISIBLE);
						showOverlayText(seat6LevelIcon, seat6Layout, 5, gameObject.getLevelName(), seat6Chips);
						updateSeatIcons(avatarSlot5, avatarFrame5, avatarBadge5);
					}

				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}


	/**
	 * Shows the first-time tips, then after 13 seconds the turn hints if they are still wanted.
	 */
	public static void scheduleFtueTips() {
		try {
			if (gameStateHolderMain != null && gameStateHolderMain.isShowing()) {
				gameStateHolderMain.dismiss();
			}
			// Fresh popups replace the previous ones. Only the main holder is dismissed first, so
			// the earlier tip popups are dropped without an explicit dismiss.
			gameStateHolderMain = new TableState(appContext2, 0);
			extraPanelOne = new TableState(appContext2, 0);
			extraPanelTwo = new TableState(appContext2, 0);
			chatHolderB = new TableState(appContext2, 0);

			if (actionButton5.getVisibility() == View.VISIBLE) {
				if (gameStateHolderMain != null && gameStateHolderMain.isShowing()) {
					gameStateHolderMain.dismiss();
				}
				if (leftPanelLayout != null && leftPanelLayout.getVisibility() == View.VISIBLE) {
					CommonMethods.hideSettingsLayout(appContext2, leftPanelLayout, "game");
				}
			}

			dealEffect = new TableState(appContext2, 0);

			// The three tips are staggered at 4, 7 and 10 seconds, each shown for 3 seconds, so
			// they appear one after another without overlapping.
			CommonMethods.showFTUEPopupMsg(appContext2, infoIcon, appContext2.getResources().getString(2131624383), extraPanelOne, 4000, "right", true, 3000, "game");

			CommonMethods.showFTUEPopupMsg(appContext2, anchorView, appContext2.getResources().getString(2131624179), extraPanelTwo, 7000, "top", true, 3000, "game");

			CommonMethods.showFTUEPopupMsg(appContext2, anchorView2, appContext2.getResources().getString(2131624525), chatHolderB, 10000, "top", true, 3000, "game");

			if (dropEffect != null && dropEffect.isShowing()) {
				dropEffect.dismiss();
			}
			if (dealEffect != null && dealEffect.isShowing()) {
				dealEffect.dismiss();
			}
			if (popupHandler == null) {
				popupHandler = new Handler();
			}

			// The hint check runs 13 seconds after scheduling, which is after the last tip (10 s
			// plus 3 s) has finished.
			popupHandler.postDelayed(new Runnable() {

				@Override
				public void run() {

					String currentTurnPlayerName = localPlayerName2;
					// localPlayerName2 is compared with localPlayerName. When they differ only
					// dealtCount grows. When they match, discardCount grows and the hints may
					// show.
					if (!currentTurnPlayerName.equalsIgnoreCase(localPlayerName) && appContext2 != null) {

						dealtCount++;
					} else {
						discardCount++;

						// Hints appear only while discardCount is below 4, the deck has not been
						// opened, this player has seen them fewer than 2 times and FTUE is
						// enabled.
						if (appContext2 != null && discardCount < 4 && !deckOpened && getFtueCount(currentPlayerId) < 2 && ftueEnabled) {
							if (dealEffect != null) {
								dealEffect.dismiss();
							}
							if (dropEffect != null)
								dropEffect.dismiss();
							dealEffect = new TableState(appContext2, 0);
							dropEffect = new TableState(appContext2, 0);

							if (dealEffect != null && dealEffect.isShowing()) {
								dealEffect.dismiss();
							}
							if (dropEffect != null && dropEffect.isShowing()) {
								dropEffect.dismiss();
							}
							// A delay and duration of 0 with the false flag are passed here,
							// unlike the timed tips above.
							CommonMethods.showFTUEPopupMsg(appContext2, anchorView2, appContext2.getResources().getString(2131624284), dealEffect, 0, "top", false, 0, "game");
							CommonMethods.showFTUEPopupMsg(appContext2, anchorView, appContext2.getResources().getString(2131624736), dropEffect, 0, "top", false, 0, "game");

							// The two hint popups use the same anchors as the chat and middle
							// tips, so those tips are closed if they are still showing.
							if (chatHolderB != null && chatHolderB.isShowing()) {
								chatHolderB.dismiss();
							}
							if (extraPanelTwo != null && extraPanelTwo.isShowing()) {
								extraPanelTwo.dismiss();
							}
						}
					}
				}
			}, 1000 * 13);

		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * This only refreshes the table.
	 */
	static void resetAnimationState() {
		refreshTable();
	}

	/**
	 * Slides the card image in from the deck position; a matching gift card then pulses.
	 */
	public static void animateDealtCard(final View view, final String cardName, final String giftName) {


		try {
			int[] startLoc = new int[2];
			int[] endLoc = new int[2];

			anchorImage.getLocationInWindow(startLoc);
			view.getLocationInWindow(endLoc);

			// diffX and diffY measure from the deck image to the target, both in window
			// coordinates. For example, a deck at (100,400) and a target at (300,150) give
			// (200,-250).
			float diffX = endLoc[0] - startLoc[0];
			float diffY = endLoc[1] - startLoc[1];

			if (useGameCards) {
				((ImageView) view).setImageBitmap(loadAssetBitmap("g_cards/" + cardName + ".png", ""));
			} else {
				((ImageView) view).setImageBitmap(loadAssetBitmap("cards/" + cardName + ".png", ""));
			}
			view.setVisibility(View.VISIBLE);

			// The view is already at its final place, so the animation starts at minus the offset
			// and ends at 0. In the example it begins at (-200,+250), which is over the deck.
			TranslateAnimation translate = new TranslateAnimation(-diffX, 0.0F, -diffY, 0.0F);
			translate.setDuration(500L);
			view.startAnimation(translate);

			translate.setAnimationListener(new Animation.AnimationListener() {


				@Override
				public void onAnimationEnd(Animation animation) {
					// Only a card whose gift matches lastGiftName pulses. The same animation is
					// chained three times, each one started from the end of the one before.
					if (lastGiftName.equals(giftName)) {
						final Animation anim = AnimationUtils.loadAnimation(appContext2, 2130772030);
						view.startAnimation(anim);
						anim.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationEnd(Animation animation) {

								final Animation anim1 = AnimationUtils.loadAnimation(appContext2, 2130772030);
								view.startAnimation(anim1);
								anim1.setAnimationListener(new Animation.AnimationListener() {
									@Override
									public void onAnimationEnd(Animation animation) {

										final Animation anim2 = AnimationUtils.loadAnimation(appContext2, 2130772030);
										view.startAnimation(anim2);

										// The last pulse gets 500 ms before clearAnimation, so the
										// view returns to its plain state.
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {

												view.clearAnimation();
											}
										}, 500);


									}

									@Override
									public void onAnimationRepeat(Animation animation) {

									}

									@Override
									public void onAnimationStart(Animation animation) {

									}
								});


							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationStart(Animation animation) {

							}
						});

					}

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationStart(Animation animation) {

					// bringToFront keeps the moving card above sibling views for the whole slide.
					view.bringToFront();
					roundText.setVisibility(View.VISIBLE);
				}
			});
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);

		}


	}

	public static void resetPoolTable() {
		try {
			// This applies only to 101 or 201 Pool with gameType2 "6" and a table code not
			// starting with "PT". It does nothing while isDealing2 is set.
			if (("101 Pool".equalsIgnoreCase(gameType) || "201 Pool".equalsIgnoreCase(gameType)) && "6".equalsIgnoreCase(gameType2) && !tableCode.startsWith("PT")) {
				if (!isDealing2) {
					updateSeatIcons(avatarSlot1, avatarFrame1, avatarBadge1);
					updateSeatIcons(avatarSlot2, avatarFrame2, avatarBadge2);
					updateSeatIcons(avatarSlot3, avatarFrame3, avatarBadge3);
					updateSeatIcons(avatarSlot4, avatarFrame4, avatarBadge4);
					updateSeatIcons(avatarSlot5, avatarFrame5, avatarBadge5);
					// Invite dialogs and the profile screen are closed so that none stay open over
					// the reset pool table.
					if (CommonMethods.inviteDialog != null && CommonMethods.inviteDialog.isShowing()) {
						CommonMethods.inviteDialog.dismiss();
					}
					if (poolInviteDialog != null && poolInviteDialog.isShowing()) {
						poolInviteDialog.dismiss();
					}
					if (UserProfile.getInstance() != null) {
						UserProfile.instance.finish();
					}
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	/**
	 * Returns "" rather than null when the league is missing or reading it fails.
	 */
	public static String leagueNameOf(GameObject player) {
		String league = "";
		try {
			if (player.getLeagueName() != null) {
				league = player.getLeagueName();
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return league;
	}

	/**
	 * Shows again every dialog that is still open, so it gets immersive mode back.
	 */
	public static void dismissOpenDialogs() {
		try {
			// Each open dialog is shown again so immersive mode is applied once more. Dialogs that
			// are not showing are left untouched.
			if (gameDialog != null && gameDialog.isShowing()) {
				showDialog2(gameDialog);
			}

			if (exitDialog5 != null && exitDialog5.isShowing()) {
				showDialog2(exitDialog5);
			}

			if (giftDialog != null && giftDialog.isShowing()) {
				// The gift and chat dialogs pass an extra style resource to the immersive call.
				// Other dialogs use the plain call.
				CommonMethods.applyImmersiveModeAndShowDialog(giftDialog, appContext2, 2131689494);
			}

			if (exitDialog2 != null && exitDialog2.isShowing()) {
				showDialog2(exitDialog2);
			}

			if (confirmDialog3 != null && confirmDialog3.isShowing()) {
				showDialog2(confirmDialog3);
			}

			if (chatDialog != null && chatDialog.isShowing()) {
				CommonMethods.applyImmersiveModeAndShowDialog(chatDialog, appContext2, 2131689494);
			}

			if (powerInfoDialog != null && powerInfoDialog.isShowing()) {
				showDialog2(powerInfoDialog);
			}

			if (rewardDialog != null && rewardDialog.isShowing()) {
				showDialog2(rewardDialog);
			}

			if (confirmDialog5 != null && confirmDialog5.isShowing()) {
				showDialog2(confirmDialog5);
			}

			if (alertDialog != null && alertDialog.isShowing()) {
				showDialog2(alertDialog);
			}

			if (historyDialog != null && historyDialog.isShowing()) {
				CommonMethods.applyImmersiveModeAndShowDialog(historyDialog, appContext2);
			}

			if (exitDialog3 != null && exitDialog3.isShowing()) {
				CommonMethods.applyImmersiveModeAndShowDialog(exitDialog3, appContext2);
			}

			if (loadingDialog != null && loadingDialog.isShowing()) {
				CommonMethods.applyImmersiveModeAndShowDialog(loadingDialog, appContext2);
			}

			if (CommonMethods.slotGameDialog != null && CommonMethods.slotGameDialog.isShowing()) {
				CommonMethods.applyImmersiveModeAndShowDialog(CommonMethods.slotGameDialog, appContext2);
			}

			if (exitDialog != null && exitDialog.isShowing()) {
				showDialog2(exitDialog);
			}

			if (alertDialog != null && alertDialog.isShowing()) {
				showDialog2(alertDialog);
			}

			if (infoDialog != null && infoDialog.isShowing()) {
				showDialog2(infoDialog);
			}
			
			
			if (confirmDialog6 != null && confirmDialog6.isShowing()) {
				showDialog2(confirmDialog6);
			}

			if (exitDialog2 != null && exitDialog2.isShowing()) {
				showDialog2(exitDialog2);
			}

			if (confirmDialog3 != null && confirmDialog3.isShowing()) {
				showDialog2(confirmDialog3);
			}

			if (gameDialog2 != null && gameDialog2.isShowing()) {
				showDialog2(gameDialog2);
			}

			if (tipsDialog != null && tipsDialog.isShowing()) {
				showDialog2(tipsDialog);
			}

			if (pendingDialog != null && pendingDialog.isShowing()) {
				showDialog2(pendingDialog);
			}

			if (gameHintsDialog != null && gameHintsDialog.isShowing()) {
				showDialog2(gameHintsDialog);
			}

			if (confirmDialog2 != null && confirmDialog2.isShowing()) {
				showDialog2(confirmDialog2);
			}

			if (gameDialog3 != null && gameDialog3.isShowing()) {
				showDialog2(gameDialog3);
			}

			// This dialog is dismissed rather than shown again. Its own try keeps a failure here
			// from skipping the dialogs that follow.
			try {
				if (CommonMethods.inMobiconfrimationDialog != null && CommonMethods.inMobiconfrimationDialog.isShowing()) {
					CommonMethods.inMobiconfrimationDialog.dismiss();
				}
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}

			if (confirmDialog4 != null && confirmDialog4.isShowing()) {
				showDialog2(confirmDialog4);
			}

			if (waitDialog != null && waitDialog.isShowing()) {
				showDialog2(waitDialog);
			}

			if (leaveDialog != null && leaveDialog.isShowing()) {
				showDialog2(leaveDialog);
			}

			if (activeDialog != null && activeDialog.isShowing()) {
				showDialog2(activeDialog);
			}

			if (ShopManager.shopDialog != null && ShopManager.shopDialog.isShowing()) {
				CommonMethods.applyImmersiveModeAndShowDialog(ShopManager.shopDialog, appContext2);
			}

			// This also checks for a context, because the context is handed on to the immersive
			// call.
			if (appContext2 != null && CommonMethods.reportproblem_dialog != null && CommonMethods.reportproblem_dialog.isShowing()) {
				CommonMethods.applyImmersiveModeAndShowDialog(CommonMethods.reportproblem_dialog, appContext2);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

}
