package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.widget.TableHelper;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {

	static int currentSeat = 0, cardHeight, pendingCount, cardWidth2, screenDensity;
	static int roundCount, retryCount;
	public static int gameMode;
	static ArrayList<String> groupOneCards = new ArrayList<String>();
	static ArrayList<String> groupTwoCards = new ArrayList<String>();
	static ArrayList<String> groupThreeCards = new ArrayList<String>();
	static ArrayList<String> groupFourCards = new ArrayList<String>();
	static ArrayList<String> groupFiveCards = new ArrayList<String>();
	static ArrayList<String> selectedTags = new ArrayList<String>();
	static ArrayList<String> droppedPlayers;
	static ArrayList<String> opponentIds;

	static String localCard = "", playerId = "", tableId2, lastMessage2, lastGiftName;
	public static String localPlayerName2;

	static boolean cardsSpread, canJoin = false, inFirstList = false, inSecondList = false, hasPendingDiscard;
	static boolean isGameOver;
	public static boolean ftueEnabled, ftueHintPending, useGameCards;
	static ChannelFuture channelFuture;

	public static Context appContext2;
	public static GameActivity instance;
	static HintPopup discardHintDialog, groupHintDialog, tableHintPopup;
	public static HintPopup gameStateHolderMain;
	static TableHelper tableHelper;
	static AnimationDrawable loadingAnimation;
	private static Timer gameTimer;

	static Dialog waitDialog, confirmDialog5;
	public static Dialog exitDialog;
	private static Dialog loadingDialog;

	static ImageView deckAnchorView;
	static ImageView cardImage2, anchorView;
	static ImageView[] cardViews;
	static RelativeLayout deckLayout, discardLayout, rootLayout2;
	private static RelativeLayout dealerLayout;
	static TextView drawPileLabelThree, drawPileLabelFour, statusText3, timerText, infoText, scoreText, messageText;
	public static TextView ftueHint;
	static ImageView backgroundImage2, deckCardView, cardPileImage, actionButton7;
	static Button actionButton;

	// Joins the cards of each group with "," and the groups with ":".
	private static String serializeGroups(ArrayList<CardGroup2> groups) {
		StringBuffer sb = new StringBuffer();
		String result = "";
		try {
			for (int i = 0; i < groups.size(); i++) {
				StringBuffer sb2 = new StringBuffer();
				ArrayList<String> cardGroup = groups.get(i).cards;
				if (cardGroup.size() > 0) {
					for (int j = 0; j < cardGroup.size(); j++) {
						if (j == cardGroup.size() - 1) {
							sb2.append((String) cardGroup.get(j) + ":");
						} else {
							sb2.append((String) cardGroup.get(j) + ",");
						}
					}
					sb.append(sb2);
				}
			}
			result = sb.toString();
			if (!"".equals(result) && result != null) {
				result = result.substring(0, result.length() - 1);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			result = sb.toString();
		}
		return result;
	}

	/**
	 * Any dialog already showing is cancelled before a new one is built, so only one status dialog
	 * is open at a time.
	 */
	public static void showStatusDialog() {
		try {
			if ((confirmDialog5 != null) && confirmDialog5.isShowing()) {
				confirmDialog5.cancel();
			}
			confirmDialog5 = new Dialog(appContext2);
			confirmDialog5.requestWindowFeature(Window.FEATURE_NO_TITLE);
			confirmDialog5.setContentView(2131493084);
			confirmDialog5.getWindow().setBackgroundDrawableResource(2131099921);
			confirmDialog5.getWindow().setGravity(Gravity.CENTER);
			confirmDialog5.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			confirmDialog5.setCanceledOnTouchOutside(false);
			// Returning true consumes every key, Back included, so the OK button is the only way
			// to close the dialog.
			confirmDialog5.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return true;
				}
			});

			TextView messageText = (TextView) confirmDialog5.findViewById(R.id.infotext);
			if (isGameOver) {
				messageText.setText(2131624216);
			} else {
				// These flags are set true here and are not cleared in this method, so once set
				// they keep the dropped-player text for later calls.
				for (int i = 0; i < droppedPlayers.size(); i++) {
					if ((droppedPlayers.get(i)).equalsIgnoreCase(localPlayerName2)) {
						inFirstList = true;
					}
				}
				for (int i = 0; i < opponentIds.size(); i++) {
					if ((opponentIds.get(i)).equalsIgnoreCase(localPlayerName2)) {
						inSecondList = true;
					}
				}
				if (inFirstList || inSecondList) {
					if (appContext2 != null) {
						messageText.setText(appContext2.getResources().getString(2131624217));
					}
				} else {
					if (hasPendingDiscard) {
						// The text is made 2 px smaller, in raw pixels, for the pending-discard
						// message.
						messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageText.getTextSize() - 2.0f);
						if (appContext2 != null) {
							messageText.setText(appContext2.getResources().getString(2131624803));
						}
					} else {
						if (appContext2 != null) {
							messageText.setText(appContext2.getResources().getString(2131624801));
						}
					}
				}
			}

			Button confirmButton = (Button) confirmDialog5.findViewById(R.id.okbt);
			confirmButton.setText(2131624524);
			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (appContext2 != null) {
						CommonMethods.playButtonClickSound(appContext2, 1);
					}
					confirmDialog5.cancel();
				}
			});

			try {
				if (confirmDialog5 != null) {
					showDialog2(confirmDialog5);
				}
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	public static void scheduleDeckUpdate(long delayMillis) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// The refresh needs a live activity instance as well as the holder.
					if ((gameStateHolderMain != null) && (instance != null)) {
						gameStateHolderMain.refresh();
					}
					// The hint is shown only when neither hint dialog exists, or when both exist
					// and neither is showing. If only one of them exists, the hint stays hidden.
					if (ftueHintPending && ftueHint != null && ftueEnabled) {
						if (discardHintDialog == null && groupHintDialog == null) {
							ftueHint.setVisibility(View.VISIBLE);
						} else if (discardHintDialog != null && !discardHintDialog.isShowing()
								&& groupHintDialog != null && !groupHintDialog.isShowing()) {
							ftueHint.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
				}
			}
		}, delayMillis);
	}

	/**
	 * Slides every hand card sideways to a shared point, hides each card when its slide ends, then
	 * shows the deck card view so a tap can spread the hand again.
	 */
	private static void gatherCards() {
		try {
			if ((waitDialog != null) && waitDialog.isShowing()) {
				waitDialog.cancel();
			}
			if ((exitDialog != null) && exitDialog.isShowing()) {
				exitDialog.dismiss();
			}
			final int[] anchorPosition = new int[2];
			anchorView.getLocationInWindow(anchorPosition);
			// Only the x value is replaced: the centre of the screen minus half the anchor width.
			// The y value from getLocationInWindow is never used, because the slide below is
			// horizontal only.
			anchorPosition[0] = GameActivity.getScreenSize()[0] / 2 - anchorView.getWidth() / 2;
			if ((cardViews != null) && (cardViews.length > 0)) {
				for (int i = 0; i < cardViews.length; i++) {
                    final ImageView cardImage = cardViews[i];
                    int[] cardImagePosition = new int[2];
                    final TranslateAnimation scaleAniLeft;
                    cardImage.getLocationInWindow(cardImagePosition);
                    scaleAniLeft = new TranslateAnimation(0f, anchorPosition[0] - cardImagePosition[0], 0f, 0f);
                    scaleAniLeft.setDuration(500);
                    scaleAniLeft.setStartOffset(50);
                    cardImage.startAnimation(scaleAniLeft);
                    cardImage.setEnabled(false);
					if (statusText3 != null) {
						statusText3.setVisibility(View.GONE);
					}
                    scaleAniLeft.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            cardImage.setVisibility(View.INVISIBLE);
                        }
                    });
                    // This is posted once per card, but deckCardView is created only on the first
                    // run. Later runs just show it again and replace its click listener.
                    new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (deckCardView == null) {
								deckCardView = new ImageView(appContext2);
								if (GameActivity.useGameCards) {
                                    deckCardView.setImageBitmap(loadAssetBitmap("g_cards/deckcard.png"));
                                } else {
                                    deckCardView.setImageBitmap(loadAssetBitmap("cards/deckcard.png"));
                                }
								try {
									deckLayout.addView(deckCardView);
									deckCardView.getLayoutParams().width = cardWidth2;
									deckCardView.getLayoutParams().height = cardHeight;
									deckCardView.requestLayout();
								} catch (Exception e) {
									CommonMethods.displayStackTrace(e);
									if ((channelFuture != null) && channelFuture.getChannel().isConnected()) {
										GameActivity.sendMessage("refresh#" + playerId.trim() + ":" + tableId2, channelFuture, "From carddropanim method");
									}
								}
							}
							deckCardView.setVisibility(View.VISIBLE);
							deckCardView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (appContext2 != null) {
										CommonMethods.playButtonClickSound(appContext2, 1);
									}
									// cardsSpread records which state the hand is in, so each tap
									// switches to the other one.
									if (cardsSpread) {
										cardsSpread = false;
										GameActivity.gatherCards();
									} else {
										cardsSpread = true;
										spreadCards();
									}
								}
							});
						}
					}, 500);
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	// Maps the flat card index to the group holding that card and removes it there.
	private static void removeCardAt(int index) {
		try {
			String group = "";
			int groupIndex = 0;

			int groupOneSize = groupOneCards.size();
			int groupTwoSize = groupTwoCards.size();
			int groupThreeSize = groupThreeCards.size();
			int groupFourSize = groupFourCards.size();
			int groupFiveSize = groupFiveCards.size();

			if ((index + 1) <= groupOneSize) {
				group = "groupOne";
				groupIndex = groupOneSize - index;
			} else if ((index + 1) <= (groupOneSize + groupTwoSize)) {
				group = "groupTwo";
				groupIndex = (groupOneSize + groupTwoSize) - index;
			} else if ((index + 1) <= (groupOneSize + groupTwoSize + groupThreeSize)) {
				group = "groupThree";
				groupIndex = (groupOneSize + groupTwoSize + groupThreeSize) - index;
			} else if ((index + 1) <= (groupOneSize + groupTwoSize + groupThreeSize + groupFourSize)) {
				group = "groupFour";
				groupIndex = (groupOneSize + groupTwoSize + groupThreeSize + groupFourSize) - index;
			} else if ((index + 1) <= (groupOneSize + groupTwoSize + groupThreeSize + groupFourSize + groupFiveSize)) {
				group = "groupFive";
				// Any index beyond this total leaves group as "", so none of the removals below
				// runs.
				groupIndex = (groupOneSize + groupTwoSize + groupThreeSize + groupFourSize + groupFiveSize) - index;
			}

			// The selection tag is read from cardViews before the card leaves its group list, so
			// both refer to the same card.
			if (getSelectionMode() == 1) {
				if ((GameActivity.cardViews != null) && (GameActivity.cardViews[index] != null)) {
					GameActivity.selectedTags.remove(GameActivity.cardViews[index].getTag());
				}
			}

			if ("groupOne".equals(group)) {
				int pos = groupOneCards.size();
				groupOneCards.remove(pos - groupIndex);
			} else if ("groupTwo".equals(group)) {
				int pos = groupTwoCards.size();
				groupTwoCards.remove(pos - groupIndex);
			} else if ("groupThree".equals(group)) {
				int pos = groupThreeCards.size();
				groupThreeCards.remove(pos - groupIndex);
			} else if ("groupFour".equals(group)) {
				int pos = groupFourCards.size();
				groupFourCards.remove(pos - groupIndex);
			} else if ("groupFive".equals(group)) {
				int pos = groupFiveCards.size();
				groupFiveCards.remove(pos - groupIndex);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Screens at density 160 decode at 144x180 and all others at 72x90. If the asset cannot be
	 * opened, null is returned.
	 */
	private static Bitmap loadCardBitmap(String assetPath) {
		Bitmap cardImgBm = null;
		try {
			InputStream ims = null;
			ims = appContext2.getAssets().open(assetPath);
			ims.reset();
			if (screenDensity == 160) {
				cardImgBm = CommonMethods.decodeSampledBitmapFromResource(ims, 144, 180);
			} else {
				cardImgBm = CommonMethods.decodeSampledBitmapFromResource(ims, 72, 90);
			}
		} catch (IOException ex) {
			CommonMethods.displayStackTrace(ex);
		}
		return cardImgBm;
	}

	public static void markPowersUsed() {
		try {
			SharedPreferences prefs = appContext2.getSharedPreferences("powers_pref", Activity.MODE_PRIVATE);
			Editor editor = prefs.edit();
			editor.putBoolean("powers_used", true);
			// commit writes the flag synchronously before the animation is reset.
			editor.commit();
			resetAnimation();
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Shows text in a popup at the centre of the anchor view and dismisses it after 2000 ms.
	 */
	public static void showToast(final String text) {
		try {
			final TextView looserTextView = new TextView(appContext2);
			LinearLayout handLayout = new LinearLayout(appContext2);
			looserTextView.setText("" + text);
			looserTextView.setBackgroundResource(2131099898);
			looserTextView.setGravity(Gravity.CENTER);
			looserTextView.setTextColor(appContext2.getResources().getColor(2131099925));
			looserTextView.setPadding(10, 5, 10, 5);
			handLayout.setOrientation(LinearLayout.VERTICAL);
			handLayout.addView(looserTextView);
			final PopupWindow discardWindow = new PopupWindow(handLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			discardWindow.setContentView(handLayout);
			discardWindow.setOutsideTouchable(false);
			getScreenSize();
			discardWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					discardWindow.dismiss();
				}
			}, 2000);
		} catch (Resources.NotFoundException e) {
			CommonMethods.displayStackTrace(e);
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Undoes gatherCards. It runs a zero-distance animation so that onAnimationStart can make each
	 * hidden card visible again.
	 */
	private static void spreadCards() {
		try {
			if ((cardViews != null) && (cardViews.length > 0)) {
				// The middle card's position is read here but is not used by the animation.
				ImageView cardImage = cardViews[cardViews.length / 2];
				int[] anchorPosition = new int[2];
				cardImage.getLocationInWindow(anchorPosition);
				deckCardView.setVisibility(View.GONE);
				if (statusText3 != null) {
					statusText3.setVisibility(View.VISIBLE);
				}
				for (int i = 0; i < cardViews.length; i++) {
					final ImageView cardImage2 = cardViews[i];
					int[] cardImagePosition2 = new int[2];
					cardImage2.getLocationInWindow(cardImagePosition2);
					TranslateAnimation scaleAnim = new TranslateAnimation(0, 0, 0, 0);
					scaleAnim.setDuration(500);
					scaleAnim.setStartOffset(50);
					// fillAfter holds the end state. With zero offsets the cards stay where the
					// layout puts them.
					scaleAnim.setFillAfter(true);
					cardImage2.startAnimation(scaleAnim);
					cardImage2.setEnabled(true);
					// The touch listener is cleared so that a tap reaches the click listener,
					// which toggles the hand.
					cardImage2.setOnTouchListener(null);
					cardImage2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (appContext2 != null) {
								CommonMethods.playButtonClickSound(appContext2, 1);
							}
							if (cardsSpread) {
								cardsSpread = false;
								gatherCards();
							} else {
								cardsSpread = true;
								spreadCards();
							}
						}
					});
					scaleAnim.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation arg0) {
							cardImage2.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
						}

						@Override
						public void onAnimationEnd(Animation arg0) {
						}
					});
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * For the message "Wrong Show", matched without regard to case, the group's views are replaced
	 * by one card back. For any other message, nested groups are disabled in turn and each leaf
	 * view is greyed by multiplying its background with rgb(123,123,123).
	 */
	private static void disableGroup(ViewGroup grouptToDisable, String message) {
		try {
			actionButton7.setClickable(true);
			actionButton7.setAlpha(255);
			grouptToDisable.setEnabled(false);
			if ("Wrong Show".equalsIgnoreCase(message)) {
				grouptToDisable.removeAllViews();
				ImageView cardBackImage = new ImageView(appContext2);
				if (useGameCards) {
					cardBackImage.setImageBitmap(loadAssetBitmap("g_cards/deckcard.png"));
				} else {
					cardBackImage.setImageBitmap(loadAssetBitmap("cards/deckcard.png"));
				}
				grouptToDisable.addView(cardBackImage);
				cardBackImage.getLayoutParams().width = cardWidth2;
				cardBackImage.getLayoutParams().height = cardHeight;
				cardBackImage.requestLayout();
			} else {
				for (int i = 0; i < grouptToDisable.getChildCount(); i++) {
					View childView = grouptToDisable.getChildAt(i);
					if (childView instanceof ViewGroup) {
						// The recursive call also runs the code below, so one status label is
						// added to dealerLayout for each nested group.
						disableGroup((ViewGroup) childView, message);
					} else {
						childView.setEnabled(false);
						// getBackground may return null for a view with no background.
						// setColorFilter would then throw and send control to the refresh branch
						// below.
						Drawable bg = childView.getBackground();
						bg.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
						childView.setBackgroundDrawable(bg);
					}
				}
			}
			int padding = cardWidth2 / 2;
			statusText3 = new TextView(appContext2);
			statusText3.setText("" + message);
			statusText3.setGravity(Gravity.CENTER);
			statusText3.setPadding(padding, padding, padding, padding);
			statusText3.setTextColor(appContext2.getResources().getColor(2131099925));
			dealerLayout.addView(statusText3);
			// The label starts hidden. spreadCards shows it and gatherCards hides it.
			statusText3.setVisibility(View.GONE);
			if (deckCardView != null) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) deckCardView.getLayoutParams();
				deckCardView.setLayoutParams(layoutParams);
				// When the deck card is present, the label is pushed down by one third of its
				// height.
				statusText3.setPadding(10, deckCardView.getHeight() / 3, 0, 0);
			}
			dealerLayout.bringToFront();
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			// After a failure the client asks the server for a refresh, provided the channel is
			// still connected.
			if ((channelFuture != null) && channelFuture.getChannel().isConnected()) {
				sendMessage("refresh#" + playerId.trim() + ":" + tableId2, channelFuture, "From disable method");
			}
		}
	}

	/**
	 * ":" is read the same as ",", so a string from serializeGroups is searched card by card.
	 * Returns true on the first card that matches localCard, and false for null or on any error.
	 */
	private static boolean isPlayerListed(String belongsToList) {
		boolean inFirstList = false;
		try {
			if (belongsToList != null) {
				if (belongsToList.contains(":")) {
					// "a,b:c" becomes ["a","b","c"].
					String[] data = (belongsToList).replace((":"), (",")).split(",");
					for (int i = 0; i < data.length; i++) {
						if (isSameCard(data[i], GameActivity.localCard)) {
							inFirstList = true;
							break;
						}
					}
				} else {
					String[] data = (belongsToList).split(",");
					for (int i = 0; i < data.length; i++) {
						if (isSameCard(data[i], GameActivity.localCard)) {
							inFirstList = true;
							break;
						}
					}
				}
			}
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return inFirstList;
	}
}
