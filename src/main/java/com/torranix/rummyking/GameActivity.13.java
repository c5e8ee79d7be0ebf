package com.torranix.rummyking;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.game.GameSession;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.TreeMap;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {

	public static Context appContext2;
	static int pendingCount;
	static int roundNumber2;
	static float cardWidthRatio;
	static float cardHeightRatio;
	static float dragDeltaX;
	static float dragDeltaY;
	static float dragX;
	static float animationScale;
	static RelativeLayout contentLayout;
	static TextView countdownLabel;
	static boolean discardEnabled;
	static int stateCode;
	public static ImageView actionImage;
	static ImageView actionImage2;
	static ImageView backgroundImage2, centerImage2, cardImage2;
	static ImageView avatarImage;
	static Button actionButton5;
	static ImageView actionButton7;
	static ChannelFuture channelFuture;
	static View overlayView;
	static PopupWindow popupWindow;
	static boolean cardsReset;
	public static RelativeLayout rootLayout, rootLayout3;
	static RelativeLayout bonusLayout, discardSlot5, discardSlot2, discardSlot3, rootLayout2;
	static TextView bonusScoreText;
	static TextView statusText, statusText4, discardLabel1, discardLabel2, discardLabel4, discardLabel5;
	static RelativeLayout containerLayout;
	private static RelativeLayout tableLayout;
	static RelativeLayout discardLayout;
	static TextView dealLabelOne;
	public static Dialog loadingDialog, exitDialog3, exitDialog;
	static Dialog waitDialog;
	static Dialog confirmDialog6, gameDialog;
	static ImageView cardPileImage, discardPile2, deckImage;
	static Button dropButton2;
	static RelativeLayout overlayLayout;
	static CountDownTimer turnTimer, turnTimer2;
	static ImageView[] cardViews;
	static TextView[] countTexts;
	public static boolean useGameCards, showDeckButton;
	private static int dragState = 0;
	static int bonusCount = 0;
	static int currentSeat = 0;
	public static boolean ftueHintPending;
	public static TextView ftueHint;
	static boolean cardDragging;
	static LinkedHashMap<Integer, String> cardStates;
	static Boolean canDiscard = false;
	static Boolean canMeld = false;
	static ArrayList<String> groupOneCards = new ArrayList<>();
	static ArrayList<String> groupTwoCards = new ArrayList<>();
	static ArrayList<String> groupThreeCards = new ArrayList<>();
	static ArrayList<String> groupFourCards = new ArrayList<>();
	static ArrayList<String> groupFiveCards = new ArrayList<>();
	static ProgressBar seat2Timer;
	static Button addPlayerButton, groupButton;
	static ArrayList<GameObject> players;
	static LinkedList<String> discardPile;
	public static boolean soundMuted;
	static ImageView cardImage3;
	static GameSession gameSession;
	static int draggedCardId;

	static ArrayList<String> discardedCards, groupCardNames2, blockedPlayers;
	static boolean isGameOver, chatEnabled;
	private static int[] cardYPositions, cardWidths;
	static ArrayList<String> selectedCards = new ArrayList<>();

	static TreeMap<View, String> viewTags;
	static ArrayList<String> chatMessages;

	static ArrayList<String> discardPlayerNames, groupCardNames5;
	static String playerId = "", tableId2, selectedTag, dropCard, avatarUrl, lastAction, lastMessage;
	public static String gameType2;
 

	/**
	 * Finds the player sitting at the given seat, "1" to "6", and sends the gift to them. If
	 * several players share that seat, the last match wins. With no match, an empty name is still
	 * passed on. A null seat sends nothing.
	 */
	public static void sendToSeat(String seatNumber, String giftValue, String giftName) {
		try {
			if (seatNumber != null) {
				String userName = "";

				for (int i = 0; i < players.size(); i++) {
					GameObject player = players.get(i);
					if (seatNumber.equals("1")) {
						if ("1".equals(player.getSeatposition())) {
							userName = player.getPlayername();
						}
					}
					if (seatNumber.equals("2")) {
						if ("2".equals(player.getSeatposition())) {
							userName = player.getPlayername();
						}
					}
					if (seatNumber.equals("3")) {
						if ("3".equals(player.getSeatposition())) {
							userName = player.getPlayername();
						}
					}
					if (seatNumber.equals("4")) {
						if ("4".equals(player.getSeatposition())) {
							userName = player.getPlayername();
						}
					}
					if (seatNumber.equals("5")) {
						if ("5".equals(player.getSeatposition())) {
							userName = player.getPlayername();
						}
					}
					if (seatNumber.equals("6")) {
						if ("6".equals(player.getSeatposition())) {
							userName = player.getPlayername();
						}
					}

				}
				GameActivity.checkAndSendGift(giftName, giftValue, userName,seatNumber);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);

		}
	}


	/**
	 * In game type "2" the button is always hidden. Other types only hide it when more than 5
	 * players are listed. The deck image appears only when showDeckButton is set.
	 */
	public static void hideDeclareButton() {
		if (addPlayerButton != null) {
			if (addPlayerButton.getVisibility() == View.VISIBLE) {
				if ("2".equalsIgnoreCase(gameType2)) {
					addPlayerButton.setVisibility(View.INVISIBLE);
					if ((showDeckButton)) {
						actionImage.setVisibility(View.VISIBLE);
					}
				} else {
					if (players != null) {
						if (players.size() > 5) {
							addPlayerButton.setVisibility(View.INVISIBLE);
							if ((showDeckButton)) {
								actionImage.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Empties every table list and container for a new round. A null list or view ends the reset
	 * at that point, and the exception is logged.
	 */
	protected static void resetTableViews2() {
		try {

			blockedPlayers.clear();
			groupCardNames2.clear();
			discardedCards.clear();
			chatMessages.clear();
			groupCardNames5.clear();
			discardPlayerNames.clear();
			containerLayout.removeAllViews();

			discardSlot2.removeAllViews();
			discardSlot3.removeAllViews();
			bonusLayout.removeAllViews();

			discardSlot5.removeAllViews();
			contentLayout.removeAllViews();
			discardLabel1.setVisibility(View.GONE);
			discardLabel2.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
			discardLabel4.setVisibility(View.GONE);
			discardLabel5.setVisibility(View.GONE);
			discardLayout.setVisibility(View.INVISIBLE);
			actionButton7.setClickable(true);
			actionButton7.setAlpha(255);
			actionButton5.setClickable(true);
			// While groupButton is visible, actionButton7 is left dimmed (alpha 100) and
			// unclickable. The overlay and the wait and exit dialogs are closed as well.
			if (groupButton.getVisibility() == View.VISIBLE) {
				actionButton7.setClickable(false);
				actionButton7.setAlpha(100);

				try {
					if (overlayLayout != null) {
						if (overlayLayout.getVisibility() == View.VISIBLE) {
							overlayLayout.setVisibility(View.GONE);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (waitDialog != null) {
					if (waitDialog.isShowing()) {
						waitDialog.cancel();
					}
				}
				if (exitDialog != null) {
					if (exitDialog.isShowing()) {
						exitDialog.dismiss();
					}
				}

			}

		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Handles one touch event on a hand card. Down creates a hidden floating copy, move drags it,
	 * and up decides between discard, show or snapping back. Every exception is caught and logged,
	 * so a failed step stops the rest of that event.
	 */
	protected static void handleCardDrag(View imagePosition, MotionEvent dragEvent) {
		try {
			DisplayMetrics displayInfo = new DisplayMetrics();
			// Card size comes from screen width with integer division first. For 1080 px, 1080/15
			// = 72, so the card is 108 x 136 px. That gives currentSeat 43 and bonusCount 120.
			int screenWidth = GameActivity.getScreenSize()[0];
			int cardWidth = (int) (screenWidth / 15 * 1.5);
			int cardHeight = (int) (screenWidth / 15 * 1.9);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(cardWidth, cardHeight));
			currentSeat = (int) (cardWidth / 2.5);
			bonusCount = (int) (cardWidth / .9);
			if (dragEvent.getAction() == MotionEvent.ACTION_DOWN) {
				// Remember the card's window position and the finger offset inside it. Later moves
				// are measured from these.
				int loc[] = new int[2];
				imagePosition.getLocationInWindow(loc);
				roundNumber2 = loc[0];
				pendingCount = loc[1];
				cardWidthRatio = dragEvent.getX();
				cardHeightRatio = dragEvent.getY();
				// Only one floating copy may exist. A copy left by an earlier touch is removed
				// before a new one is added.
				if (avatarImage != null) {
					rootLayout3.removeView(avatarImage);
				}
				// invisible copy of the touched card that follows the finger
				avatarImage = new ImageView(GameActivity.appContext2);
				avatarImage.setImageBitmap(Bitmap.createBitmap(imagePosition.getDrawingCache(true)));
				avatarImage.setTag("DummyImage");
				// The copy starts fully transparent. It only shows once the drag passes the
				// threshold below, so a plain tap never shows a second card.
				avatarImage.setAlpha(0);
				layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, imagePosition.getId());
				layoutParams.leftMargin = (int) dragEvent.getX();
				layoutParams.topMargin = (int) (dragEvent.getY());
				rootLayout3.addView(avatarImage, layoutParams);
				// Move events are ignored unless a down event on a card set this first.
				dragState = 1;

			} else if (dragEvent.getAction() == MotionEvent.ACTION_MOVE && dragState == 1) {
				// Only a change in x is handled. A purely vertical move never starts a drag.
				if (cardWidthRatio > dragEvent.getX() || cardWidthRatio < dragEvent.getX()) {
					dragDeltaX = dragEvent.getX() - cardWidthRatio;
					dragDeltaY = dragEvent.getY() - cardHeightRatio;
					// A drag starts only after more than 15 px of horizontal travel. The other
					// cards are disabled once, at the first crossing.
					if (dragDeltaX > 15 || dragDeltaX < -15) {
						if (!cardDragging) {
							setViewsEnabled(cardViews, imagePosition, "no");
						}
						cardDragging = true;
						dragX = roundNumber2 + dragDeltaX;
						animationScale = pendingCount + dragDeltaY;
						// Keep the copy inside rootLayout3. Negative positions become 1, and the
						// far edges are pulled back by cardWidth. The vertical limit uses
						// cardWidth as well.
						if (animationScale < 0) {
							animationScale = 1;
						}
						if (dragX < 0) {
							dragX = 1;
						}
						if (animationScale > rootLayout3.getHeight()) {
							animationScale = rootLayout3.getHeight();
						}
						if (animationScale + cardWidth > rootLayout3.getHeight()) {
							animationScale = rootLayout3.getHeight() - cardWidth;
						}

						if (dragX + cardWidth > rootLayout3.getWidth()) {
							dragX = rootLayout3.getWidth() - cardWidth;
						}

						// The copy is only moved while its left edge is positive.
						if (dragX > 0) {
							layoutParams.leftMargin = (int) dragX;
							layoutParams.topMargin = (int) animationScale;
							if (avatarImage != null) {
								disableClipOnParents(avatarImage);
								avatarImage.setAlpha(250);
								avatarImage.bringToFront();
								avatarImage.setLayoutParams(layoutParams);
								avatarImage.invalidate();
							}
						}
						ftueHint.setVisibility(View.INVISIBLE);
						ftueHintPending=false;
					}
				}

			}
			// On release, the discard test runs before the show test. A card over both zones is
			// always discarded.
			if (dragEvent.getAction() == MotionEvent.ACTION_UP) {
				canDiscard = false;
				canMeld = false;
				if (cardDragging) {
					canDiscard = isOverDropZone(imagePosition);
					canMeld = matchesDropZone(imagePosition);
					if (canDiscard) {
						if (channelFuture != null && channelFuture.getChannel().isConnected()) {
							// Discard message format is Disc#<player>@<table>:<selectedTag>. It is
							// skipped when the channel is missing or not connected, but the local
							// timer and labels are still cleared.
							sendMessage("Disc#" + playerId.trim() + "@" + tableId2 + ":" + selectedTag, channelFuture, "DragfunctionDisc");
						}
						if (!soundMuted) {
							CommonMethods.playSound(appContext2, 2131558412);
						}
						if (turnTimer != null) {
							turnTimer.cancel();
						}
						setLoadingMessage("");
						dealLabelOne.setText("");
						dropButton2.setVisibility(View.INVISIBLE);
						cardDragging = false;
					} else if (canMeld) {

						// The show path drops the card from the selection first. Its state is
						// re-inserted as notselected, so it moves to the end of the LinkedHashMap
						// order.
						viewTags.remove(overlayView);
						layoutParams.bottomMargin = 0;
						layoutParams.topMargin = 0;

						cardStates.remove(overlayView.getId());
						cardStates.put(overlayView.getId(), "notselected");
						selectedCards.remove(overlayView.getTag().toString());
						discardPile.remove(overlayView.getId() + "");

						if (confirmDialog6 != null) {

							if (confirmDialog6.isShowing()) {
								confirmDialog6.cancel();
							}

						}
						confirmDialog6 = new Dialog(GameActivity.appContext2);
						confirmDialog6.requestWindowFeature(Window.FEATURE_NO_TITLE);
						confirmDialog6.setContentView(2131493085);
						confirmDialog6.getWindow().setBackgroundDrawableResource(2131099921);

						confirmDialog6.getWindow().setGravity(Gravity.CENTER);
						confirmDialog6.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						confirmDialog6.setCanceledOnTouchOutside(false);

						// Consuming every key, including back, and blocking outside touches forces
						// an explicit yes or no.
						confirmDialog6.setOnKeyListener(new DialogInterface.OnKeyListener() {

							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								return true;
							}
						});
						TextView titleText = (TextView) confirmDialog6.findViewById(2131298418);

						titleText.setText(2131624695);
						TextView messageText = (TextView) confirmDialog6.findViewById(2131298490);
						messageText.setText("");
						messageText.setVisibility(View.GONE);
						Button yesButton = (Button) confirmDialog6.findViewById(2131298768);
						yesButton.setText(2131624844);
						yesButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (GameActivity.appContext2 != null) {
									CommonMethods.playButtonClickSound(GameActivity.appContext2, 1);
								}

								resetCardLayout();
								confirmDialog6.cancel();

								// Show is only sent while connected. The animation and sound below
								// run either way.
								if (channelFuture != null && channelFuture.getChannel().isConnected()) {
									if (bonusScoreText != null) {

										if (bonusScoreText.getParent() != null) {
											ViewGroup parent = (ViewGroup) bonusScoreText.getParent();
											int index = parent.indexOfChild(bonusScoreText);
											try {
												tableLayout.removeViewAt(index);
											} catch (Exception e) {
												CommonMethods.displayStackTrace(e);
											}
										}
									}
									if (countdownLabel != null) {

										if (countdownLabel.getParent() != null) {
											ViewGroup parent = (ViewGroup) countdownLabel.getParent();
											int index = parent.indexOfChild(countdownLabel);
											try {
												tableLayout.removeViewAt(index);
											} catch (Exception e) {
												CommonMethods.displayStackTrace(e);
											}
										}
									}
									// Show message format is Show#<player>@<table>:<selectedTag>.
									// The tag and id of the dragged card are kept in avatarUrl and
									// draggedCardId for later use.
									sendMessage("Show#" + playerId.trim() + "@" + tableId2 + ":" + selectedTag, channelFuture, "dragfunctioShow");
									avatarUrl = (String) imagePosition.getTag();
									draggedCardId = imagePosition.getId();


								}

								if (!soundMuted) {
									CommonMethods.playSound(GameActivity.appContext2, 2131558400);
								}
								int[] source = new int[2];
								int[] target = new int[2];
								avatarImage.getLocationInWindow(source);
								actionImage2.getLocationInWindow(target);


								// The copy slides by the window-coordinate difference to
								// actionImage2 over 500 ms. Fill-after is off, so the copy does
								// not stay at the end point. The target image is swapped and the
								// copy removed in onAnimationEnd.
								int xDiff = target[0] - source[0];
								int yDiff = target[1] - source[1];
								avatarImage.bringToFront();
								TranslateAnimation animation = new TranslateAnimation(0, xDiff,0, yDiff);
								animation.setDuration(500);
								animation.setFillAfter(false);
								avatarImage.startAnimation(animation);
								animation.setAnimationListener(new Animation.AnimationListener() {

									@Override
									public void onAnimationEnd(
											Animation arg0) {

										// useGameCards chooses between the g_cards and cards asset
										// folders. The file name is the card tag plus .png.
										if (useGameCards) {
											actionImage2.setImageBitmap(loadAssetBitmap("g_cards/" + avatarUrl + ".png"));
										} else {
											actionImage2.setImageBitmap(loadAssetBitmap("cards/" + avatarUrl + ".png"));
										}

										if (avatarImage != null) {
											rootLayout3.removeView(avatarImage);
										}

										actionImage2.bringToFront();
									}

									@Override
									public void onAnimationRepeat(
											Animation arg0) {
									}

									@Override
									public void onAnimationStart(Animation arg0) {
									}
								});
							}
						});


						Button noButton = (Button) confirmDialog6.findViewById(2131297770);
						noButton.setText(2131624508);
						noButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (GameActivity.appContext2 != null) {
									CommonMethods.playButtonClickSound(GameActivity.appContext2, 1);
								}

								confirmDialog6.cancel();
								if (avatarImage != null) {
									rootLayout3.removeView(avatarImage);
								}
								// Declining the show removes the copy and re-enables every card.
								// The card's selection state cleared above is not restored.
								int k;
								for (k = 0; k < cardViews.length; k++) {
									cardViews[k].setEnabled(true);
									cardViews[k].setClickable(true);
								}
							}
						});

						try {
							showDialog2(confirmDialog6);
						} catch (Exception e) {
							CommonMethods.displayStackTrace(e);
						}
						cardDragging = false;
					} else {
						if (avatarImage != null) {
							rootLayout3.removeView(avatarImage);
						}
						int k;
						for (k = 0; k < cardViews.length; k++) {
							cardViews[k].setEnabled(true);
							cardViews[k].setClickable(true);
						}

						restoreCardViews(imagePosition);
						cardsReset = false;
						
						if (isGameOver) {
							if (bonusScoreText != null) {
								if (bonusScoreText.getParent() != null) {
									ViewGroup parent = (ViewGroup) bonusScoreText.getParent();
									int index = parent.indexOfChild(bonusScoreText);
									tableLayout.removeViewAt(index);
								}
							}
							if (countdownLabel != null) {
								if (countdownLabel.getParent() != null) {
									ViewGroup parent = (ViewGroup) countdownLabel.getParent();
									int index = parent.indexOfChild(countdownLabel);
									tableLayout.removeViewAt(index);
								}
							}

						}

					}
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Checks Wi-Fi, then mobile, then the active network. The first connected one returns true.
	 * Any exception gives false.
	 */
	public static boolean isNetworkAvailable() {
		boolean result = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) appContext2.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkInfo != null && networkInfo.isConnected()) {
				result = true;
			} else {
				networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (networkInfo != null && networkInfo.isConnected()) {
					result = true;
				} else {
					networkInfo = connectivityManager.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isConnected()) {
						result = true;
					}
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return result;
	}

	/**
	 * Sends the grouped hand for evaluation only once. chatEnabled is set before sending and is
	 * never cleared here, so later calls do nothing.
	 */
	private static void sendEvalCards(String selectedCards) {
		try {
			if (turnTimer2 != null) {
				turnTimer2.cancel();
			}
			if (!chatEnabled) {
				StringBuffer cardBuilder = new StringBuffer();
				StringBuffer seqCards = new StringBuffer();
				StringBuffer seqCards2 = new StringBuffer();
				StringBuffer setCards = new StringBuffer();
				StringBuffer deadCards = new StringBuffer();
				StringBuffer jokercards = new StringBuffer();
				chatEnabled = true;
				// The five groups are joined in fixed order. Cards within a group are separated by
				// commas and groups by colons, and empty groups are skipped. For example, [a,b]
				// and [c] give "a,b:c:", and the trailing colon is cut below.
				if (groupOneCards.size() > 0) {
					for (int k = 0; k < groupOneCards.size(); k++) {
						if (k == groupOneCards.size() - 1) {
							seqCards.append(groupOneCards.get(k) + ":");
						} else {
							seqCards.append(groupOneCards.get(k) + ",");
						}
					}
					cardBuilder.append(seqCards);
				}

				if (groupTwoCards.size() > 0) {
					for (int k = 0; k < groupTwoCards.size(); k++) {
						if (k == groupTwoCards.size() - 1) {
							seqCards2.append(groupTwoCards.get(k) + ":");
						} else {
							seqCards2.append(groupTwoCards.get(k) + ",");
						}
					}
					cardBuilder.append(seqCards2);
				}

				if (groupThreeCards.size() > 0) {
					for (int k = 0; k < groupThreeCards.size(); k++) {
						if (k == groupThreeCards.size() - 1) {
							setCards.append(groupThreeCards.get(k) + ":");
						} else {
							setCards.append(groupThreeCards.get(k) + ",");
						}
					}
					cardBuilder.append(setCards);
				}

				if (groupFourCards.size() > 0) {
					for (int k = 0; k < groupFourCards.size(); k++) {
						if (k == groupFourCards.size() - 1) {
							deadCards.append(groupFourCards.get(k) + ":");
						} else {
							deadCards.append(groupFourCards.get(k) + ",");
						}
					}
					cardBuilder.append(deadCards);
				}

				if (groupFiveCards.size() > 0) {
					for (int k = 0; k < groupFiveCards.size(); k++) {
						if (k == groupFiveCards.size() - 1) {
							jokercards.append(groupFiveCards.get(k) + ":");
						} else {
							jokercards.append(groupFiveCards.get(k) + ",");
						}
					}
					cardBuilder.append(jokercards);
				}

				String evalCards = cardBuilder.toString();
				if (!"".equals(evalCards) && evalCards.length() > 0) {
					evalCards = evalCards.substring(0, evalCards.length() - 1);
				}
				try {
					String[] cmdBodyr2 = null;
					// Counts the cards by treating colons as commas. An empty hand still splits to
					// one element, so it too asks for a refresh.
					cmdBodyr2 = (evalCards.replaceAll(":", ",")).split(",");
					// a complete hand holds 13 cards; otherwise ask the server for a refresh
					if (cmdBodyr2 != null && cmdBodyr2.length != 13) {
						if (channelFuture != null && channelFuture.getChannel().isConnected()) {
							// A refresh returns at once, which skips Eval and leaves the popup
							// open. When not connected, no refresh is sent and control falls
							// through.
							sendMessage("refresh#" + playerId.trim() + ":" + tableId2, channelFuture, "Eval cards mismatch");
							return;
						}
					}
				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
				}
				if (!"".equals(evalCards) && evalCards.length() > 0) {
					if (channelFuture != null && channelFuture.getChannel().isConnected()) {
						sendMessage("Eval#" + playerId.trim() + "@" + tableId2 + ":" + evalCards, channelFuture, "");
					}
				}
				if (popupWindow != null) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Draws a centred bold label over parentView at the size of referenceTextView. Any earlier
	 * label at this index is removed first, so each call builds a new one. An index outside
	 * countTexts is not caught here.
	 */
	public static void showOverlayText(ImageView parentView, RelativeLayout parentLayout, int index, String reason, TextView referenceTextView) {

		try {
			if (countTexts[index] != null) {
				parentLayout.removeView(countTexts[index]);
				countTexts[index] = null;
			}
			if (countTexts[index] == null && (parentView != null && parentLayout != null && referenceTextView != null)) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

				layoutParams.addRule(RelativeLayout.ALIGN_LEFT, parentView.getId());
				layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, parentView.getId());
				layoutParams.addRule(RelativeLayout.ALIGN_TOP, parentView.getId());
				layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, parentView.getId());
				layoutParams.topMargin = 1;
				countTexts[index] = new TextView(appContext2);
				countTexts[index].setTypeface(countTexts[index].getTypeface(), Typeface.BOLD);
				countTexts[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, referenceTextView.getTextSize());
				if (useGameCards) {
					countTexts[index].setTextColor(appContext2.getResources().getColor(2131099925));
				} else {
					countTexts[index].setTextColor(appContext2.getResources().getColor(2131099683));
				}
				countTexts[index].setGravity(Gravity.CENTER);
				countTexts[index].setGravity(Gravity.CENTER);
				countTexts[index].setLayoutParams(layoutParams);
				countTexts[index].setText(reason);
				countTexts[index].setVisibility(View.VISIBLE);
				parentLayout.addView(countTexts[index]);
			} else {
				countTexts[index].setText(reason);
				countTexts[index].setVisibility(View.VISIBLE);
			}
			// Text longer than 2 characters shrinks by a quarter, for example 40 px to 30 px.
			if (countTexts[index] != null && countTexts[index].getText().toString().length() > 2) {
				countTexts[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, referenceTextView.getTextSize() - (referenceTextView.getTextSize() / 4));
			}
		} catch (Resources.NotFoundException e) {
			CommonMethods.displayStackTrace(e);
		}
	}

}
