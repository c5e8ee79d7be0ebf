package com.torranix.rummyking;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.game.GameSession;
import java.util.ArrayList;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {
	private static boolean resultShown;
	public static String gameType2;
	public static Context appContext2;
	public static String localPlayerName2;
	public static TextView leftScoreText2,lostText;
	public static boolean useGameCards;
	public static ImageView avatarLeftTop;
	public static ImageView cardBackdrop;
	public static ImageView playerBgGlowView;
	public static ImageView coinJumpView;
	public static ImageView avatarRightTop;
	public static ImageView avatarMiddleTop;
	public static ImageView avatarMiddleBottom;
	public static ImageView cardFrontImage;
	public static ImageView bottomBadge;
	public static ImageView chipLeftBadge;
	static AnimationDrawable glitterDrawable;
	static AnimationDrawable coinJumpDrawable;
	static AnimationDrawable winnerGlowDrawable;
	static AnimationDrawable opponentGlitterDrawable;
	static AnimationDrawable opponentCoinJumpDrawable;
	static AnimationDrawable opponentWinnerGlowDrawable;
	static AnimationDrawable playerBgGlowDrawable;
	static AnimationDrawable opponentBgGlowDrawable;
	static AnimationDrawable winnerLoopDrawable;
	static AnimationDrawable opponentWinnerLoopDrawable;

	// Plays the winner glow, glitter and coin effects on the winning seat of a two-player table.
	public static void showResultEffects() {
		// The effects run only while the "resultInfoDetails" preference is true. An unset key
		// counts as true, so a fresh install plays them. Once it is stored as false, the method
		// returns here and no view is touched.
		SharedPreferences firstTime = appContext2.getSharedPreferences("resultInfoDetails", Activity.MODE_PRIVATE);
		boolean firstPlay = firstTime.getBoolean("resultInfoDetails",true);

		if (!firstPlay)
			return;
		
		try
        {
		// Effects exist only for a two-player table ("2") that is not in game-card mode. Any other
		// table type, or null players or type, leaves the views unchanged.
		if (players2 != null && gameType2 != null) {
			if ("2".equalsIgnoreCase(gameType2) && !useGameCards) {
				// Every seat is checked. The local player, matched by name ignoring case, uses the
				// left/right-top views. Any other winner uses the middle and bottom views, so only
				// the seat whose status is "winner" animates.
				for (int player = 0; player < players2.size(); player++) {
					String resultString = players2.get(player).getPlayerStatus();
					if (players2.get(player).getPlayername().equalsIgnoreCase(localPlayerName2)) {
						if ("winner".equalsIgnoreCase(resultString)) {
							// resultShown keeps a repeated call from stacking a second set of
							// effects. It is set only later, inside the delayed step and only for
							// "playstake", so until then a new call can start the effects again.
							if (!resultShown) {
								try {
									avatarLeftTop.setVisibility(View.VISIBLE);
									winnerGlowDrawable = CommonMethods.getAnimatedGift(appContext2, "winner_view_glow", 80, 32);
									avatarLeftTop.setImageDrawable(winnerGlowDrawable);
									avatarLeftTop.bringToFront();
									if (winnerGlowDrawable != null) {
										winnerGlowDrawable.start();
										// The glow is one-shot so it stops on its last frame. The
										// delayed step below then swaps it for the looping glow.
										winnerGlowDrawable.setOneShot(true);
									} else {
										avatarLeftTop.setImageDrawable(null);
										avatarLeftTop.setVisibility(View.INVISIBLE);
									}

								} catch (OutOfMemoryError | Exception e) {
									if (winnerGlowDrawable != null) {
										winnerGlowDrawable.stop();
										winnerGlowDrawable.setCallback(null);
										winnerGlowDrawable = null;
									}
									avatarLeftTop.setImageDrawable(null);
									avatarLeftTop.setVisibility(View.INVISIBLE);
									e.printStackTrace();
								}
								try {
									playerBgGlowView.setVisibility(View.VISIBLE);
									playerBgGlowDrawable = CommonMethods.getAnimatedGift(appContext2, "player_bg_glow", 80, 10);
									// The background glow goes on the view background, not its
									// image, so it sits behind whatever the view already shows.
									playerBgGlowView.setBackgroundDrawable(playerBgGlowDrawable);
									playerBgGlowView.bringToFront();
									if (playerBgGlowDrawable != null) {
										playerBgGlowDrawable.start();
										playerBgGlowDrawable.setOneShot(false);
									} else {
										playerBgGlowView.setBackgroundDrawable(null);
										playerBgGlowView.setVisibility(View.INVISIBLE);
									}

								} catch (OutOfMemoryError | Exception e) {
									if (playerBgGlowDrawable != null) {
										playerBgGlowDrawable.stop();
										playerBgGlowDrawable.setCallback(null);
										playerBgGlowDrawable = null;
									}
									playerBgGlowView.setBackgroundDrawable(null);
									playerBgGlowView.setVisibility(View.INVISIBLE);
									e.printStackTrace();
								}
								try {
									cardBackdrop.setVisibility(View.VISIBLE);
									glitterDrawable = CommonMethods.getAnimatedGift(appContext2, "player_glitter_view", 80, 20);
									cardBackdrop.setImageDrawable(glitterDrawable);
									cardBackdrop.bringToFront();
									if (glitterDrawable != null) {
										glitterDrawable.start();
										glitterDrawable.setOneShot(false);
									} else {
										cardBackdrop.setImageDrawable(null);
										cardBackdrop.setVisibility(View.INVISIBLE);
									}

								} catch (OutOfMemoryError | Exception e) {
									if (glitterDrawable != null) {
										glitterDrawable.stop();
										glitterDrawable.setCallback(null);
										glitterDrawable = null;
									}
									cardBackdrop.setImageDrawable(null);
									cardBackdrop.setVisibility(View.INVISIBLE);
									e.printStackTrace();
								}
								// In stake games the two score labels read from the local player's
								// side: "Won" on the left and "Lost" on the right.
								if (gameType != null && "playstake".equalsIgnoreCase(gameType)) {
									leftScoreText2.setText("Won");
									lostText.setText("Lost");
								}
								// The follow-up step is scheduled only if the one-shot glow
								// loaded. Without it, neither the loop glow, the coins nor the XP
								// gain ever start.
								if (winnerGlowDrawable != null) {
									try {
										// The delay is the glow's frame count times 80 ms. For
										// example, 32 frames wait 2560 ms, which hands over to the
										// loop glow right as the one-shot finishes.
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												if (winnerGlowDrawable != null) {
													winnerGlowDrawable.stop();
													winnerGlowDrawable = null;
												}
												// The one-shot view is cleared and set to GONE so
												// the loop glow in the other view replaces it
												// without overlap.
												avatarLeftTop.setImageDrawable(null);
												avatarLeftTop.setVisibility(View.GONE);

												avatarRightTop.setVisibility(View.VISIBLE);
												try {
													winnerLoopDrawable = CommonMethods.getAnimatedGift(appContext2, "winner_view_glow_loop", 80, 20);
													avatarRightTop.setImageDrawable(winnerLoopDrawable);
													avatarRightTop.bringToFront();
													if (winnerLoopDrawable != null) {
														winnerLoopDrawable.start();
														winnerLoopDrawable.setOneShot(false);
													} else {
														avatarRightTop.setImageDrawable(null);
														avatarRightTop.setVisibility(View.INVISIBLE);
													}

												} catch (OutOfMemoryError | Exception e) {
													if (winnerLoopDrawable != null) {
														winnerLoopDrawable.stop();
														winnerLoopDrawable.setCallback(null);
														winnerLoopDrawable = null;
													}
													avatarRightTop.setImageDrawable(null);
													avatarRightTop.setVisibility(View.INVISIBLE);
													e.printStackTrace();
												}

												// The coin burst and the score and XP animations run
												// only for "playstake" games. In other types,
												// resultShown is never set here.
												if (gameType != null && "playstake".equalsIgnoreCase(gameType)) {
													try {
														coinJumpView.setVisibility(View.VISIBLE);
														// The coin frames come from a 5 x 7 sheet, which
														// gives the 35 frames requested. At 80 ms each, that
														// is about 2800 ms.
														coinJumpDrawable = CommonMethods.getAnimatedDrawableFromMatrixSheet(appContext2, "coin_jump_android", 80, 35, 5, 7);
														coinJumpView.setImageDrawable(coinJumpDrawable);
														coinJumpView.bringToFront();
														if (coinJumpDrawable != null) {
															coinJumpDrawable.start();
															coinJumpDrawable.setOneShot(true);
														} else {
															coinJumpView.setImageDrawable(null);
															coinJumpView.setVisibility(View.INVISIBLE);
														}

													} catch (OutOfMemoryError | Exception e) {
														if (coinJumpDrawable != null) {
															coinJumpDrawable.stop();
															coinJumpDrawable.setCallback(null);
															coinJumpDrawable = null;
														}
														coinJumpView.setImageDrawable(null);
														coinJumpView.setVisibility(View.INVISIBLE);
														e.printStackTrace();
													}
													// The flag is set before the score animation starts,
													// so a call arriving during the coin burst does not
													// restart anything.
													resultShown = true;
													animateScores();
													// XP gain always follows the coin burst. It runs
													// after the burst's full length, or immediately if
													// the burst could not be loaded, so it is never
													// skipped.
													if (coinJumpDrawable != null) {
														new Handler().postDelayed(new Runnable() {
															@Override
															public void run() {
																if (coinJumpDrawable != null) {
																	coinJumpDrawable.stop();
																	coinJumpDrawable = null;
																}
																coinJumpView.setImageDrawable(null);
																coinJumpView.setVisibility(View.GONE);
																animateXpGain();
															}
														}, coinJumpDrawable.getNumberOfFrames() * 80);
													} else {
														coinJumpView.setImageDrawable(null);
														coinJumpView.setVisibility(View.GONE);
														animateXpGain();
													}
												}
											}
										}, winnerGlowDrawable.getNumberOfFrames() * 80);
									} catch (OutOfMemoryError | Exception e) {
										CommonMethods.displayStackTrace(e);
									}
								}
								
							}
						}
					} else {
						// opponent
						if ("winner".equalsIgnoreCase(resultString)) {
							if (!resultShown) {
								try {
									avatarMiddleTop.setVisibility(View.VISIBLE);
									opponentWinnerGlowDrawable = CommonMethods.getAnimatedGift(appContext2, "winner_view_glow", 80, 32);
									avatarMiddleTop.setImageDrawable(opponentWinnerGlowDrawable);
									avatarMiddleTop.bringToFront();
									if (opponentWinnerGlowDrawable != null) {
										opponentWinnerGlowDrawable.start();
										opponentWinnerGlowDrawable.setOneShot(true);
									} else {
										avatarMiddleTop.setImageDrawable(null);
										avatarMiddleTop.setVisibility(View.INVISIBLE);
									}

								} catch (OutOfMemoryError | Exception e) {
									if (opponentWinnerGlowDrawable != null) {
										opponentWinnerGlowDrawable.stop();
										opponentWinnerGlowDrawable.setCallback(null);
										opponentWinnerGlowDrawable = null;
									}
									avatarMiddleTop.setImageDrawable(null);
									avatarMiddleTop.setVisibility(View.INVISIBLE);
									e.printStackTrace();
								}
								try {
									bottomBadge.setVisibility(View.VISIBLE);
									opponentBgGlowDrawable = CommonMethods.getAnimatedGift(appContext2, "player_bg_glow", 80, 10);
									bottomBadge.setBackgroundDrawable(opponentBgGlowDrawable);
									bottomBadge.bringToFront();
									if (opponentBgGlowDrawable != null) {
										opponentBgGlowDrawable.start();
										opponentBgGlowDrawable.setOneShot(false);
									} else {
										bottomBadge.setBackgroundDrawable(null);
										bottomBadge.setVisibility(View.INVISIBLE);
									}

								} catch (OutOfMemoryError | Exception e) {
									if (opponentBgGlowDrawable != null) {
										opponentBgGlowDrawable.stop();
										opponentBgGlowDrawable.setCallback(null);
										opponentBgGlowDrawable = null;
									}
									bottomBadge.setBackgroundDrawable(null);
									bottomBadge.setVisibility(View.INVISIBLE);
									e.printStackTrace();
								}
								try {
									cardFrontImage.setVisibility(View.VISIBLE);
									opponentGlitterDrawable = CommonMethods.getAnimatedGift(appContext2, "player_glitter_view", 80, 20);
									cardFrontImage.setImageDrawable(opponentGlitterDrawable);
									cardFrontImage.bringToFront();

									if (opponentGlitterDrawable != null) {
										opponentGlitterDrawable.start();
										opponentGlitterDrawable.setOneShot(false);
									} else {
										cardFrontImage.setImageDrawable(null);
										cardFrontImage.setVisibility(View.INVISIBLE);
									}

								} catch (OutOfMemoryError | Exception e) {
									if (opponentGlitterDrawable != null) {
										opponentGlitterDrawable.stop();
										opponentGlitterDrawable.setCallback(null);
										opponentGlitterDrawable = null;
									}
									cardFrontImage.setImageDrawable(null);
									cardFrontImage.setVisibility(View.INVISIBLE);
									e.printStackTrace();
								}
								// These are the opposite labels from the local-winner case, since
								// here the opponent took the stake.
								if (gameType != null && "playstake".equalsIgnoreCase(gameType)) {
									leftScoreText2.setText("Lost");
									lostText.setText("Won");
								}
								if (opponentWinnerGlowDrawable != null) {
									try {
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												if (opponentWinnerGlowDrawable != null) {
													opponentWinnerGlowDrawable.stop();
													opponentWinnerGlowDrawable = null;
												}
												avatarMiddleTop.setImageDrawable(null);
												avatarMiddleTop.setVisibility(View.GONE);
												try {
													avatarMiddleBottom.setVisibility(View.VISIBLE);
													opponentWinnerLoopDrawable = CommonMethods.getAnimatedGift(appContext2, "winner_view_glow_loop", 80, 20);
													avatarMiddleBottom.setImageDrawable(opponentWinnerLoopDrawable);
													avatarMiddleBottom.bringToFront();
													if (opponentWinnerLoopDrawable != null) {
														opponentWinnerLoopDrawable.start();
														opponentWinnerLoopDrawable.setOneShot(false);
													} else {
														avatarMiddleBottom.setImageDrawable(null);
														avatarMiddleBottom.setVisibility(View.INVISIBLE);
													}

												} catch (OutOfMemoryError | Exception e) {
													if (opponentWinnerLoopDrawable != null) {
														opponentWinnerLoopDrawable.stop();
														opponentWinnerLoopDrawable.setCallback(null);
														opponentWinnerLoopDrawable = null;
													}
													avatarMiddleBottom.setImageDrawable(null);
													avatarMiddleBottom.setVisibility(View.INVISIBLE);
													e.printStackTrace();
												}
												if (gameType != null && "playstake".equalsIgnoreCase(gameType)) {
													try {
														chipLeftBadge.setVisibility(View.VISIBLE);
														// The "_reverse" sheet is used because the
														// opponent's coins play from the other side of the
														// table.
														opponentCoinJumpDrawable = CommonMethods.getAnimatedDrawableFromMatrixSheet(appContext2, "coin_jump_android_reverse", 80, 35, 5, 7);
														chipLeftBadge.setImageDrawable(opponentCoinJumpDrawable);
														chipLeftBadge.bringToFront();
														if (opponentCoinJumpDrawable != null) {
															opponentCoinJumpDrawable.start();
															opponentCoinJumpDrawable.setOneShot(true);
														} else {
															chipLeftBadge.setImageDrawable(null);
															chipLeftBadge.setVisibility(View.INVISIBLE);
														}

													} catch (OutOfMemoryError | Exception e) {
														if (opponentCoinJumpDrawable != null) {
															opponentCoinJumpDrawable.stop();
															opponentCoinJumpDrawable.setCallback(null);
															opponentCoinJumpDrawable = null;
														}
														chipLeftBadge.setImageDrawable(null);
														chipLeftBadge.setVisibility(View.INVISIBLE);
														e.printStackTrace();
													}
													resultShown = true;
													animateScores();
													if (opponentCoinJumpDrawable != null) {
														new Handler().postDelayed(new Runnable() {
															@Override
															public void run() {
																if (opponentCoinJumpDrawable != null) {
																	opponentCoinJumpDrawable.stop();
																	opponentCoinJumpDrawable = null;
																}
																chipLeftBadge.setImageDrawable(null);
																chipLeftBadge.setVisibility(View.GONE);
																animateXpGain();
															}
														}, opponentCoinJumpDrawable.getNumberOfFrames() * 80);
													} else {
														chipLeftBadge.setImageDrawable(null);
														chipLeftBadge.setVisibility(View.GONE);
														animateXpGain();
													}
												}
											}
										}, opponentWinnerGlowDrawable.getNumberOfFrames() * 80);
									} catch (OutOfMemoryError | Exception e) {
										CommonMethods.displayStackTrace(e);
									}
								}

							}
						}
					}
				}
			}
		}
    }catch(OutOfMemoryError | Exception e)
    {
        e.printStackTrace();
    }
	}
	static int playerSeatCount;
	/**
	 * Slots are the strings "1" to "6", each mapped to one fixed image view. Any other slot value
	 * is ignored.
	 */
	public static void setPlayerImage(int playerImage,String playerSlot)
	{
		try {
			if("1".equalsIgnoreCase(playerSlot))
			avatarImage2.setImageResource(playerImage);
			if("2".equalsIgnoreCase(playerSlot))
			discardPile2.setImageResource(playerImage);
			if("3".equalsIgnoreCase(playerSlot))
			collectImage.setImageResource(playerImage);
			if("4".equalsIgnoreCase(playerSlot))
			giftButtonFour.setImageResource(playerImage);
			if("5".equalsIgnoreCase(playerSlot))
			cardImage2.setImageResource(playerImage);
			if("6".equalsIgnoreCase(playerSlot))
			dealerImage.setImageResource(playerImage);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}
	static RelativeLayout rootLayout2;
	public static RelativeLayout rootLayout3;
	static ImageView avatarImage2, collectImage, discardPile2, cardSlotOneImage, cardImage2, dealerImage, giftOwnButton,
			giftButtonFour;
	static TextView baseTextView, dealLabelFive;
	static ImageView centerImage2;
	static GameSession gameState;
	static TableState gameTable;
	static int cardWidth2, cardHeight;
	static String lastMessage3;
	public static String tableCode = "";
	public static TextView waitingText;
	static String gameType;
	static ArrayList<GameObject> players2;
	static ImageView seat1Avatar;
	static String currencyName, balance;
	static TextView statusText;
	static int retryCount;

	/**
	 * The overlay is raised only while it is visible, so a hidden overlay never covers other
	 * views.
	 */
	public static void bringOverlayToFront() {
		try {
			if (cardSlotOneImage != null) {
				if (View.VISIBLE == cardSlotOneImage.getVisibility())
					cardSlotOneImage.bringToFront();
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	public static void addWaitingText2() {
		try {
			if (appContext2 != null) {
				// Card size follows screen width. For example, a width of 1080 gives x = 72, so
				// cards are 108 x 136 px (72 * 1.9 = 136.8, truncated).
				int screenWidth = getScreenSize()[0];
				int x = screenWidth / 15;
				cardWidth2 = (int) (x * 1.5);
				cardHeight = (int) (x * 1.9);
				int width2 = ((Activity) (appContext2)).getResources().getDisplayMetrics().widthPixels;
				int height = ((Activity) (appContext2)).getResources().getDisplayMetrics().heightPixels;

				// adding Waiting for Opponent text
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
						new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				waitingText = new TextView(appContext2);
				String waitingOpponent = appContext2.getResources().getString(R.string.waiting_opponent);
				waitingText.setText(waitingOpponent);
				waitingText.setGravity(Gravity.CENTER_HORIZONTAL);
				waitingText.setTextColor((appContext2).getResources().getColor(R.color.white));
				waitingText.setTextAppearance(appContext2, android.R.style.TextAppearance_Medium);
				// The label is 4 px larger than the base text, so baseTextView must already exist
				// when this runs.
				waitingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView.getTextSize() + 4);
				params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// The label sits above the bottom card row plus half the first seat's avatar
				// height plus 10 px. With 136 px cards and a 120 px avatar, that is 206 px from
				// the bottom.
				params2.bottomMargin = cardHeight + seat1Avatar.getLayoutParams().height / 2 + 10;
				params2.leftMargin = width2 / 4;
				waitingText.setLayoutParams(params2);
				waitingText.setTextColor(Color.WHITE);
				// The label is added hidden, so a later call shows it only while waiting for an
				// opponent.
				rootLayout3.addView(waitingText);
				waitingText.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	private static TextView timerText2;

	/**
	 * Returns the table timer from "bonus_preferences". Tables whose code starts with "NP" read
	 * "NpTableTimer", and all others read "tableTimer". tableCode starts as "", so the prefix
	 * check never sees null.
	 */
	public static int getTableTimer() {
		try {
			int timer = 1;
			SharedPreferences bonusSharedPref = appContext2.getSharedPreferences("bonus_preferences", Activity.MODE_PRIVATE);
			if (tableCode.startsWith("NP")) {
				String count = bonusSharedPref.getString("NpTableTimer", "0");
				// A missing, empty or "0" value keeps the default of 1, so the result is never 0
				// from these values.
				if (count == null || "".equalsIgnoreCase(count) || "0".equalsIgnoreCase(count)) {
				} else {
					// Text that is not a number throws here. The catch below turns that, or a null
					// context, into the default of 1.
					timer = Integer.parseInt(count);
				}
			} else {
				String count = bonusSharedPref.getString("tableTimer", "0");
				if (count == null || "".equalsIgnoreCase(count) || "0".equalsIgnoreCase(count)) {
				} else {
					timer = Integer.parseInt(count);
				}
			}
			return timer;
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return 1;
	}

}
