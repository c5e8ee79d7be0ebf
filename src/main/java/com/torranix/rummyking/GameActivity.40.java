package com.torranix.rummyking;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.LobbyDataSplitter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.regex.Pattern;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,DialogInterface.OnDismissListener {

	static ImageView cardSlotOneImage;
	static ImageView cardSlotTwoImage;
	static ImageView cardSlotFourImage;
	static ImageView cardSlotFiveImage;
	static ImageView cardSlotSixImage;
	static ArrayList<GameObject> players = null;
	static ArrayList<GameObject> players2 = null;
	static boolean hasPendingDiscard = false;
	private static Handler handler;
	private static Runnable pendingRunnable = null;
	static boolean coinsPending = false;
	public static Context appContext2 = null;

	private static RelativeLayout tableLayout = null;
	static ImageView giftButtonFour;
	static ImageView cardSlotThreeImage;
	static ImageView dealerImage;
	static ImageView cardImage2;
	static ImageView cardSlot5;
	static ImageView cardSlot6;
	static ArrayList<String> discardPlayerNames = null;
	static ImageView cardSlot2;
	static ImageView cardSlot3;
	static ImageView discardPile2;
	static ImageView cardPileImage;
	static ImageView bottomBadge2;
	static ImageView collectImage;
	static ImageView seatBackdrop2;
	static ImageView seatBackdrop3;
	static ImageView seatBackdrop4;
	static ImageView seatBackdrop5;
	static ImageView seatBackdrop6;
	static RelativeLayout seat2Layout;
	static RelativeLayout seat3Layout;
	static RelativeLayout seat4Layout;
	static RelativeLayout seat5Layout;
	static RelativeLayout seat6Layout;
	static RelativeLayout badgeLayout;
	static TableState gameTable;
	static ImageView chipImage;
	static AnimationDrawable frameAnimation;
	static ArrayList<String> opponentIds=null;
	static ArrayList<String> droppedPlayers=null;
	static ArrayList<String> chatMessages = null;
	static boolean isHandShown=false; 

	static RelativeLayout deckOverlay;
	static ImageView anchorView2;
	
	public static void showPowerEffect(final String playerName,
			String powerName, final String effectName) {
		try {
				// The badge and backdrop views of an earlier call are removed first, from the
				// layout that was current then, so a repeated effect does not stack views on the
				// old seat.
				if (badgeLayout != null && cardPileImage != null)
					badgeLayout.removeView(cardPileImage);
				if (badgeLayout != null && bottomBadge2 != null)
					badgeLayout.removeView(bottomBadge2);
				String seatPosition = "";
				// Only the last player in the list whose name matches, ignoring case, sets the
				// seat; with no match the seat stays empty and none of the seat branches below
				// apply.
				for (int index = 0; index < players.size(); index++) {
					GameObject gameObj = players.get(index);
					if (playerName.equalsIgnoreCase(gameObj.getPlayername())) {
						seatPosition = gameObj.getSeatposition();
					}
				}
				ImageView userImage = null;
				ImageView backImage2 = null;
				// pick the player picture, layout, chip and backdrop of the
				// player's seat
				if ("2".equalsIgnoreCase(seatPosition)) {
					userImage = cardSlot2;
					badgeLayout = seat2Layout;
					chipImage = discardPile2;
					backImage2 = seatBackdrop2;
				} else if ("3".equalsIgnoreCase(seatPosition)) {
					userImage = cardSlot3;
					badgeLayout = seat3Layout;
					chipImage = collectImage;
					backImage2 = seatBackdrop3;
				} else if ("4".equalsIgnoreCase(seatPosition)) {
					userImage = cardSlot4;
					badgeLayout = seat4Layout;
					chipImage = giftButtonFour;
					backImage2 = seatBackdrop4;
				} else if ("5".equalsIgnoreCase(seatPosition)) {
					userImage = cardSlot5;
					badgeLayout = seat5Layout;
					chipImage = cardImage2;
					backImage2 = seatBackdrop5;
				} else if ("6".equalsIgnoreCase(seatPosition)) {
					userImage = cardSlot6;
					badgeLayout = seat6Layout;
					chipImage = dealerImage;
					backImage2 = seatBackdrop6;
				}
				// Any earlier table popup is dismissed before a new one replaces it, so only one
				// is open at a time.
				try {
					if (gameTable != null) {
						gameTable.dismiss();
					}
					gameTable = new TableState(appContext2, 0);
					PlayerTag tag = new PlayerTag(userImage.getId(), powerName);
					gameTable.setPlayerTag(tag);

					// The power popup is shown only for a non-empty power name and while an app
					// context is available.
					if (!"".equals(powerName) && getAppContext() != null) {

						gameTable.showPower(userImage, "powers", powerName);

					}
				} catch (Exception exception) {
					CommonMethods.displayStackTrace(exception);
				}

				// display the power avatar icon on the player pic
				// create the power pic image view with the background pic
				// to display animation
				try {
					// The animation views are only built when the seat matched, so all three seat
					// views are non-null.
					if (backImage2 != null && userImage != null
							&& badgeLayout != null) {
						// The animated backdrop copies the layout params of the seat backdrop, and
						// the badge those of the player picture, so both sit exactly over those
						// views in the same seat layout.
						cardPileImage = new ImageView(appContext2);
						cardPileImage.setDrawingCacheEnabled(true);
						cardPileImage
								.setLayoutParams(backImage2.getLayoutParams());
						cardPileImage.requestLayout();
						cardPileImage.setBackgroundDrawable(null);
						badgeLayout.addView(cardPileImage);
						cardPileImage.setVisibility(View.VISIBLE);

						bottomBadge2 = new ImageView(appContext2);
						bottomBadge2.setDrawingCacheEnabled(true);
						bottomBadge2
								.setLayoutParams(userImage.getLayoutParams());
						bottomBadge2.requestLayout();
						bottomBadge2.setBackgroundDrawable(null);
						badgeLayout.addView(bottomBadge2);
						bottomBadge2.setVisibility(View.VISIBLE);

						// The loop below reads exactly 10 entries; adding or removing a frame here
						// means changing that bound too, or the loop goes out of range or drops
						// frames.
						final Integer imagesRes[] = { 
								R.drawable.g_pw_1_1,
								R.drawable.g_pw_1_2, R.drawable.g_pw_1_3,
								R.drawable.g_pw_1_4, R.drawable.g_pw_1_5,
								R.drawable.g_pw_1_6, R.drawable.g_pw_1_7,
								R.drawable.g_pw_1_8, R.drawable.g_pw_2_1,R.drawable.g_pw_2_2 };
						try {
							frameAnimation = new AnimationDrawable();
							// Each frame shows for 120 ms, so one pass of the 10 frames takes 1.2
							// seconds and repeats until stopped.
							for (int index = 0; index < 10; index++)
								frameAnimation
										.addFrame(
												((Activity) appContext2)
														.getResources()
														.getDrawable(
																imagesRes[index]),
												120);
							frameAnimation.setOneShot(false);

							cardPileImage.setBackgroundDrawable(frameAnimation);
							// Starting is posted to the view so the animation runs after the view
							// is attached; starting an AnimationDrawable before that may show only
							// the first frame.
							cardPileImage.post(new Runnable() {
								public void run() {
									animationRunning = true;
									frameAnimation.start(); // start the
															// animation
								}
							});
						} catch (OutOfMemoryError error) {
							CommonMethods.displayStackTrace(error);
						} catch (Exception exception) {
							CommonMethods.displayStackTrace(exception);

						}

						final String effectName2 = effectName;

						// After 4 seconds the looping glow moves behind the badge and the badge
						// gets the picture of the named effect; an effect name that matches none
						// of the three strings leaves the badge without a picture.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								sendViewToBack(cardPileImage);
								bottomBadge2.bringToFront();
								bottomBadge2.setBackgroundDrawable(null);
								// effectName is compared without a null check, so a null effect
								// name throws inside this runnable.
								if (effectName2 .equalsIgnoreCase(appContext2
																.getResources()
																.getString(
																		R.string.power_effect_speedy_hand))) {
									bottomBadge2.setBackgroundResource(R.drawable.g_speedy);

								} else if (effectName2 .equalsIgnoreCase(appContext2
																.getResources()
																.getString(
																		R.string.power_effect_no_drop))) {
									bottomBadge2.setBackgroundResource(R.drawable.g_nodrop);

								} else if (effectName2 .equalsIgnoreCase(appContext2
																.getResources()
																.getString(
																		R.string.power_effect_instant_discard))) {
									bottomBadge2.setBackgroundResource(R.drawable.g_instantdis);

								}

								// Each axis scales from 0.9 to 1.1 and back over 500 ms; a repeat
								// count of 5 gives 6 runs, about 3 seconds, with every other run
								// reversed.
								ObjectAnimator anim = ObjectAnimator.ofFloat(
										bottomBadge2, "scaleX", 0.9f, 1.1f,
										0.9f);
								anim.setDuration(500);
								anim.setRepeatMode(ObjectAnimator.REVERSE);
								anim.setRepeatCount(5);
								anim.start();

								ObjectAnimator anim2 = ObjectAnimator.ofFloat(
										bottomBadge2, "scaleY", 0.9f, 1.1f,
										0.9f);
								anim2.setDuration(500);
								anim2.setRepeatMode(ObjectAnimator.REVERSE);
								anim2.setRepeatCount(5);
								anim2.start();

								// Another 4 seconds later, about 8 seconds after the call, the
								// popup is dismissed, the animation is stopped and both views are
								// removed. This reads the static fields, so if a newer call has
								// replaced them meanwhile it clears the newer views.
								new Handler().postDelayed(new Runnable() {
									public void run() {
										if (gameTable != null) {
											gameTable.dismiss();
										}

										frameAnimation.stop();
										animationRunning = false;
										if (bottomBadge2 != null)
											bottomBadge2
													.setBackgroundDrawable(null);
										if (cardPileImage != null)
											cardPileImage
													.setBackgroundDrawable(null);
										if (cardPileImage != null
												&& badgeLayout != null)
											badgeLayout
													.removeView(cardPileImage);
										if (bottomBadge2 != null
												&& badgeLayout != null)
											badgeLayout
													.removeView(bottomBadge2);

									}
								}, 4000);

							}
						}, 4000);

					}
				} catch (OutOfMemoryError error) {
					CommonMethods.displayStackTrace(error);
				} catch (Exception exception) {
					CommonMethods.displayStackTrace(exception);
				}
			
		} catch (OutOfMemoryError error) {
			CommonMethods.displayStackTrace(error);
		} catch (Exception exception) {
			CommonMethods.displayStackTrace(exception);
		}

	}
	
	/**
	 * Returns true when the local player appears, ignoring case, in the dropped list or the
	 * opponent list, or when a discard is pending. The result is also stored in isHandShown.
	 */
	public static boolean isConnected2(){
		boolean foundUser=false;
		isHandShown=false;
		try {
			// Both lists must be set before this runs; a null list throws, the catch logs it and
			// the method returns false, since isHandShown was reset above.
			for (int index = 0; index < droppedPlayers.size(); index++) {
				String userName = (String) droppedPlayers.get(index);
				if (userName.equalsIgnoreCase(localPlayerName2)) {
					foundUser = true;
				}
			}
			boolean foundPlayer1 = false;
			for (int index = 0; index < opponentIds.size(); index++) {
				String userName = (String) opponentIds.get(index);
				if (userName.equalsIgnoreCase(localPlayerName2)) {
					foundPlayer1 = true;
				}
			}
			if ( foundUser==true || foundPlayer1==true || hasPendingDiscard==true)
				isHandShown = true;
			else 
				isHandShown = false;
		} catch (Exception exception) {
			CommonMethods.displayStackTrace(exception);
		}
		return isHandShown;
	}

	public static String localPlayerName2 = null;
	RelativeLayout opponentLayout;
	RelativeLayout ownLayout;	
	static RelativeLayout bottomLayout = null;
	public static RelativeLayout rootLayout = null;

	static int groupMargin = 0;
	static int cardMargin = 0;
	static int noOfcards2;

	public static boolean animationRunning = false;
	 
	static String teenRaiseAmount;

  
	/**
	 * Draws the card images of the player at layoutsetPosition: the local player's hand into
	 * ownLayout, anyone else's into opponentLayout.
	 */
	private void renderCards(int layoutsetPosition, String cardsString, String gameCardFileName) {
		try {
			if (ownLayout == null || opponentLayout == null
					|| appContext2 == null)
				return;

			ArrayList<String> offlineCardnames1 = new ArrayList<String>();
			ArrayList<String> offlineCardnames2 = new ArrayList<String>();
			ArrayList<String> offlineCardnames3 = new ArrayList<String>();
			ArrayList<String> offlineCardnames4 = new ArrayList<String>();
			ArrayList<String> offlineCardnames5 = new ArrayList<String>();
			RelativeLayout cardImagesLayout = null;
			// An empty or null card string leaves the layout null, so nothing is cleared or added.
			// A null string still throws at contains() below and is caught.
			if (cardsString != null && !"".equalsIgnoreCase(cardsString)
					&& cardsString.length() > 0) {
				if (players2.get(layoutsetPosition).getPlayername()
						.equalsIgnoreCase(localPlayerName2)) {
					cardImagesLayout = ownLayout;
				} else {
					cardImagesLayout = opponentLayout;
				}
			}
			// A string with '*' holds up to five groups, e.g. "a:b*c:d:e" gives groups of 2 and 3
			// cards. Six or more groups match none of the branches and nothing is drawn.
			if (cardsString.contains("*")) {
				// groups are separated by '*', the cards of a group by ':'
				String[] cardsArray = cardsString.split(Pattern.quote("*"));
				if (cardsArray != null && cardsArray.length == 5) {
					offlineCardnames1.addAll(LobbyDataSplitter.splitGroups(
							cardsArray[0], ":"));
					offlineCardnames2.addAll(LobbyDataSplitter.splitGroups(
							cardsArray[1], ":"));
					offlineCardnames3.addAll(LobbyDataSplitter.splitGroups(
							cardsArray[2], ":"));
					offlineCardnames4.addAll(LobbyDataSplitter.splitGroups(
							cardsArray[3], ":"));
					offlineCardnames5.addAll(LobbyDataSplitter.splitGroups(
							cardsArray[4], ":"));
				}
				if (cardsArray != null && cardsArray.length == 4) {
					offlineCardnames1.addAll(LobbyDataSplitter.splitGroups(
							cardsArray[0], ":"));
					offlineCardnames2.addAll(LobbyDataSplitter.splitGroups(
							cardsArray[1], ":"));
					offlineCardnames3.addAll(LobbyDataSplitter.splitGroups(
							cardsArray[2], ":"));
					offlineCardnames4.addAll(LobbyDataSplitter.splitGroups(
							cardsArray[3], ":"));
				}
				if (cardsArray != null && cardsArray.length == 3) {
					offlineCardnames1.addAll(LobbyDataSplitter.splitGroups(
							cardsArray[0], ":"));
					offlineCardnames2.addAll(LobbyDataSplitter.splitGroups(
							cardsArray[1], ":"));
					offlineCardnames3.addAll(LobbyDataSplitter.splitGroups(
							cardsArray[2], ":"));

				}
				if (cardsArray != null && cardsArray.length == 2) {
					offlineCardnames1.addAll(LobbyDataSplitter.splitGroups(
							cardsArray[0], ":"));
					offlineCardnames2.addAll(LobbyDataSplitter.splitGroups(
							cardsArray[1], ":"));
				}
				if (cardsArray != null && cardsArray.length == 1) {
					offlineCardnames1.addAll(LobbyDataSplitter.splitGroups(
							cardsArray[0], ":"));

				}
				LinkedList<String> cardsList = new LinkedList<String>();
				cardsList.addAll(offlineCardnames1);
				cardsList.addAll(offlineCardnames2);
				cardsList.addAll(offlineCardnames3);
				cardsList.addAll(offlineCardnames4);
				cardsList.addAll(offlineCardnames5);

				if (cardImagesLayout != null) {

					cardImagesLayout.removeAllViews();
				}

				// The cards get ids 0..n-1 in order, and each card after the first is aligned to
				// the id of the card before it, so the row is built left to right. The ids are
				// only unique within this layout.
				ImageView[] cardImages = new ImageView[cardsList.size()];

				for (int index = 0; index < cardsList.size(); index++) {
					cardImages[index] = new ImageView(appContext2);

					DisplayMetrics metrics = new DisplayMetrics();
					((Activity) appContext2).getWindowManager()
							.getDefaultDisplay().getMetrics(metrics);
					int s = metrics.widthPixels;
					// The card width is 1/18 of the screen width and the height 5 px more; e.g.
					// 1080 px gives 60 x 65 px, a normal gap of 1080/50 = 21 px and a group gap of
					// 60 - 6 = 54 px.
					int dummy_width = s / 18;
					int dummy_height = dummy_width + 5;
					RelativeLayout.LayoutParams _wrapper_params = new RelativeLayout.LayoutParams(
							new ViewGroup.MarginLayoutParams(
									dummy_width,
									dummy_height));

					groupMargin = dummy_width - (dummy_width / 10);
					cardMargin = s / 50;
					if (index != 0) {
						_wrapper_params.addRule(RelativeLayout.ALIGN_LEFT,
								(index - 1));
						_wrapper_params.leftMargin = cardMargin;

						try {
							if (useGameCards)
								cardImages[index]
										.setImageBitmap(loadAssetBitmap("g_cards/"
												+ cardsList.get(index) + ".png",
												gameCardFileName));
							else
								cardImages[index]
										.setImageBitmap(loadAssetBitmap("cards/"
												+ cardsList.get(index) + ".png",
												gameCardFileName));
						} catch (Exception e1) {
							CommonMethods.displayStackTrace(e1);
						} catch (OutOfMemoryError e) {
							CommonMethods.displayStackTrace(e);
						}

						cardImages[index].setDrawingCacheEnabled(true);
						cardImages[index].setId((index));
						cardImages[index].setTag(cardsList.get(index));
						cardImages[index].buildDrawingCache();

						// a wider gap where a new group starts
						if (index == offlineCardnames1.size()) {
							_wrapper_params.leftMargin = groupMargin;

						}
						if (index == offlineCardnames1.size()
								+ offlineCardnames2.size()) {
							_wrapper_params.leftMargin = groupMargin;
						}
						if (index == offlineCardnames1.size()
								+ offlineCardnames2.size()
								+ offlineCardnames3.size()) {
							_wrapper_params.leftMargin = groupMargin;
						}
						if (index == offlineCardnames1.size()
								+ offlineCardnames2.size()
								+ offlineCardnames3.size()
								+ offlineCardnames4.size()) {
							_wrapper_params.leftMargin = groupMargin;
						}

						if (index == offlineCardnames1.size()
								+ offlineCardnames2.size()
								+ offlineCardnames3.size()
								+ offlineCardnames4.size()
								+ offlineCardnames5.size()) {
							_wrapper_params.leftMargin = groupMargin;

						}

						cardImages[index].setLayoutParams(_wrapper_params);

						if (cardImagesLayout != null) {
							cardImagesLayout.addView(cardImages[index],
									_wrapper_params);
						}
					} else {
						// The first card has no try of its own, so a failed load there ends the
						// whole render through the outer catch.
						if (useGameCards)
							cardImages[index]
									.setImageBitmap(loadAssetBitmap("g_cards/"
											+ cardsList.get(index) + ".png",
											gameCardFileName));
						else
							cardImages[index]
									.setImageBitmap(loadAssetBitmap("cards/"
											+ cardsList.get(index) + ".png",
											gameCardFileName));

						cardImages[index].setDrawingCacheEnabled(true);
						cardImages[index].setId((index));
						cardImages[index].setTag(cardsList.get(index));
						cardImages[index].buildDrawingCache();
						cardImages[index].setLayoutParams(_wrapper_params);

						if (cardImagesLayout != null) {
							cardImagesLayout.addView(cardImages[index],
									_wrapper_params);
						}
					}
				}

			} else {

				if (cardImagesLayout != null) {

					cardImagesLayout.removeAllViews();
				}
				String[] cardsArray = LobbyDataSplitter.stringSplitter(
						cardsString, Pattern.quote(":"));
				ArrayList<String> cardsList = LobbyDataSplitter
						.getValues(cardsArray);
				// Without '*' the cards are drawn only when there are more than 12; a list of 12
				// or fewer leaves the layout cleared and empty.
				if (cardsList.size() > 12) {
					ImageView cardImages[] = new ImageView[cardsList.size()];
					for (int index = 0; index < cardsList.size(); index++) {
						cardImages[index] = new ImageView(appContext2);

						DisplayMetrics metrics = new DisplayMetrics();
						((Activity) appContext2).getWindowManager()
								.getDefaultDisplay().getMetrics(metrics);
						int s = metrics.widthPixels;
						int dummy_width = s / 18;
						int dummy_height = dummy_width + 5;
						RelativeLayout.LayoutParams _wrapper_params = new RelativeLayout.LayoutParams(
								new ViewGroup.MarginLayoutParams(
										dummy_width,
										dummy_height));

						groupMargin = dummy_width - (dummy_width / 10);
						cardMargin = s / 50;
						if (index != 0) {
							_wrapper_params.addRule(
									RelativeLayout.ALIGN_LEFT, (index - 1));
							_wrapper_params.leftMargin = cardMargin;

							if (useGameCards)
								cardImages[index]
										.setImageBitmap(loadAssetBitmap("g_cards/"
												+ cardsList.get(index)
												+ ".png", gameCardFileName));
							else
								cardImages[index]
										.setImageBitmap(loadAssetBitmap("cards/"
												+ cardsList.get(index)
												+ ".png", gameCardFileName));

							cardImages[index].setDrawingCacheEnabled(true);
							cardImages[index].setId((index));
							cardImages[index].buildDrawingCache();
							cardImages[index].setLayoutParams(_wrapper_params);

							if (cardImagesLayout != null) {
								cardImagesLayout.addView(cardImages[index],
										_wrapper_params);
							}
						} else {
							if (useGameCards)
								cardImages[index]
										.setImageBitmap(loadAssetBitmap("g_cards/"
												+ cardsList.get(index)
												+ ".png", gameCardFileName));
							else
								cardImages[index]
										.setImageBitmap(loadAssetBitmap("cards/"
												+ cardsList.get(index)
												+ ".png", gameCardFileName));

							cardImages[index].setDrawingCacheEnabled(true);
							cardImages[index].setId((index));
							cardImages[index].buildDrawingCache();
							cardImages[index].setLayoutParams(_wrapper_params);

							if (cardImagesLayout != null) {
								cardImagesLayout.addView(cardImages[index],
										_wrapper_params);
							}
						}
					}
				}
			}
		}catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception exception) {
			CommonMethods.displayStackTrace(exception);
		}

	}

	 
	static ImageView logoImage;
	static AnimationDrawable loadingAnimation;
	public static boolean useGameCards = false;
	
	
	/**
	 * Maps seat "1" to "6" to its picture; any other value returns null, and a null seat number is
	 * logged and also returns null.
	 */
	public static ImageView getSeatImage(String seatnumber){
		try {
			 if(seatnumber.equals("1"))
				return  cardSlotOneImage ;
			else if(seatnumber.equals("2"))
				return cardSlotTwoImage;
			else if(seatnumber.equals("3"))
				return cardSlotThreeImage;
			else if(seatnumber.equals("4"))
				return cardSlotFourImage ;
			else if(seatnumber.equals("5"))
				return  cardSlotFiveImage ;
			else if(seatnumber.equals("6"))
				return cardSlotSixImage;
			
			
			
		} catch (Exception exception) {
			CommonMethods.displayStackTrace(exception);
		}
		return null;
	}
	 

	static ImageView cardPile;
	static ImageView cardView;
	static TextView statusText5;
	static ImageView infoIcon;
	static ImageView cardSlot4;

	/**
	 * Shows the joker promo: logs the analytics event, starts the glow, and shows the deck overlay
	 * with its message.
	 */
	private void showJokerPromo(Context context) {
		if (context != null) {
			try {
				CommonMethods
						.createGoogleAnalyticsEvent(
								context,"Joker_PP_Anime",
								"Joker_PP_Anime","Joker_PP_Anime", null);
				showPowerGlowAnimation();
				coinsPending = true;
				if (deckOverlay != null) {
					deckOverlay.setVisibility(View.VISIBLE);
					deckOverlay.bringToFront();
				}
				ViewGroup customLayout = (ViewGroup) findViewById(R.id.header_layout);
				final RelativeLayout deckViewLayout = (RelativeLayout) customLayout
						.findViewById(R.id.deck_otpions_layout);
				TextView descriptionText = (TextView) customLayout
						.findViewById(R.id.you_relal);
				final int[] location = new int[2];
				// The anchor position is read now, but the sizing waits 20 ms, likely so layout
				// has measured the views. The overlay then spans from the right edge of the anchor
				// to the screen edge, e.g. a 1280 px screen with the anchor at x=200 and 100 px
				// wide gives 980 px.
				anchorView2.getLocationInWindow(location);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						int values[] = CommonMethods.getScreenWidthAndHeight(
								appContext2, rootLayout);
						RelativeLayout.LayoutParams deckParams = (RelativeLayout.LayoutParams) deckOverlay
								.getLayoutParams();

						deckParams
								.width = (int) (values[0] - (location[0] + (anchorView2
								.getWidth())));

						deckOverlay.setLayoutParams(deckParams);
						RelativeLayout.LayoutParams crdialParams = (RelativeLayout.LayoutParams) deckViewLayout
								.getLayoutParams();
						// The deck options sit at 8% of the overlay width from its left, e.g. 980
						// px gives 78 px.
						crdialParams.leftMargin = (int) ((float) deckOverlay
								.getLayoutParams().width * 0.08f);
						deckViewLayout.setLayoutParams(crdialParams);
					}
				}, 20);

				descriptionText
						.setText(Html
								.fromHtml("<font color=#ffffff>Get ahead in the game <br/>Draw a </font><font color=#ffea00>JOKER </font><font color=#ffffff>now</font>"));

				// The empty click listener marks the overlay clickable, so touches on it do not
				// reach the table views beneath.
				deckOverlay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// swallows clicks on the overlay
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}



}
