package com.torranix.rummyking;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,
		DialogInterface.OnDismissListener {

	static TextView statusText;
	static View overlayView;
	static ImageView[] cardViews;
	public static TextView leftScoreText;
	private static RelativeLayout tableLayout;
	static boolean handLoaded;
	public static TextView otherWinScore;
	static RelativeLayout discardLayout;
	static RelativeLayout.LayoutParams cardLayoutParams;
	static ImageView cardPileImage, bottomBadge2;
	static Dialog dialog;
	static RelativeLayout rootLayout2;
	static int retryCount;
	static RelativeLayout discardSlot3;
	static ImageView backgroundImage2;
	static TextView bonusLabelView;
	static RelativeLayout badgeLayout;
	static GameTable gameTable;
	public static Context appContext2;
	// left margin used where a new card group starts
	static int bonusCount = 0;
	// left margin between overlapping cards of one group
	static int currentSeat = 0;

	static ArrayList<String> groupOneCards = new ArrayList<String>();
	static ArrayList<String> groupTwoCards = new ArrayList<String>();
	static ArrayList<String> groupThreeCards = new ArrayList<String>();
	static ArrayList<String> groupFourCards = new ArrayList<String>();
	static ArrayList<String> groupFiveCards = new ArrayList<String>();

	static ArrayList<String> selectedCards = new ArrayList<String>();

	static LinkedHashMap<Integer, String> cardStates;
	static ArrayList<GameObject> players;
	static LinkedList<String> discardPile;
	public static String localPlayerName2;
	static String currentPlayerId;
	static boolean gameOver;
	static ArrayList<GameObject> seatedPlayers;
	static String dropCard;
	static boolean discardEnabled;
	static int playerSeatCount;
	public static boolean animationRunning;
	// this array holds seat order used when 2 players are sitting at table
	static Integer[] seatOrder2;
	// this array holds seat order used when 3 players are sitting at table
	static Integer[] seatOrder3;
	// this array holds seat order when 4 players are sitting at table
	static Integer[] seatOrder4;
	// this array holds seat order when 5 players are sitting at table
	static Integer[] seatOrder5;
	// this array holds seat order when 6 players are sitting at table
	static Integer[] seatOrder6;
	static ImageView centerImage2;
	public static boolean useGameCards;

	/*
	 * Arranges the hand by its groups: empty groups are skipped and the
	 * following groups move up into their place. Then one card view per card
	 * is laid out in the table layout, with a wider gap where a group starts.
	 */
	private static void layoutCardGroups(ArrayList<String> oneCards,
			ArrayList<String> twoCards, ArrayList<String> threeCards,
			ArrayList<String> fourCards, ArrayList<String> fiveCards) {

		try {

			LinkedList<String> allHandCards = new LinkedList<String>();

			// The five group lists are replaced rather than cleared, so lists passed in from
			// earlier calls are never changed here.
			groupOneCards = new ArrayList<String>();
			groupTwoCards = new ArrayList<String>();
			groupThreeCards = new ArrayList<String>();
			groupFourCards = new ArrayList<String>();
			groupFiveCards = new ArrayList<String>();

			// This chain shifts the non-empty groups up in their original order, so a hand with
			// only groups two and four becomes groups one and two. Every mix with at least one
			// non-empty group has its own branch.
			if (oneCards.size() > 0 && twoCards.size() > 0
					&& threeCards.size() > 0 && fourCards.size() > 0
					&& fiveCards.size() > 0) {
				groupOneCards.addAll(oneCards);
				groupTwoCards.addAll(twoCards);
				groupThreeCards.addAll(threeCards);
				groupFourCards.addAll(fourCards);
				groupFiveCards.addAll(fiveCards);
			} else if (oneCards.size() == 0 && twoCards.size() == 0
					&& threeCards.size() == 0 && fourCards.size() == 0
					&& fiveCards.size() > 0) {
				groupOneCards.addAll(fiveCards);
			} else if (oneCards.size() == 0 && twoCards.size() == 0
					&& threeCards.size() == 0 && fourCards.size() > 0
					&& fiveCards.size() == 0) {
				groupOneCards.addAll(fourCards);
			} else if (oneCards.size() == 0 && twoCards.size() == 0
					&& threeCards.size() > 0 && fourCards.size() == 0
					&& fiveCards.size() == 0) {
				groupOneCards.addAll(threeCards);
			} else if (oneCards.size() == 0 && twoCards.size() > 0
					&& threeCards.size() == 0 && fourCards.size() == 0
					&& fiveCards.size() == 0) {
				groupOneCards.addAll(twoCards);
			} else if (oneCards.size() > 0 && twoCards.size() > 0
					&& threeCards.size() == 0 && fourCards.size() == 0
					&& fiveCards.size() == 0) {
				groupOneCards.addAll(oneCards);
				groupTwoCards.addAll(twoCards);
			} else if (oneCards.size() > 0 && twoCards.size() > 0
					&& threeCards.size() > 0 && fourCards.size() == 0
					&& fiveCards.size() == 0) {
				groupOneCards.addAll(oneCards);
				groupTwoCards.addAll(twoCards);
				groupThreeCards.addAll(threeCards);
			} else if (oneCards.size() > 0 && twoCards.size() > 0
					&& threeCards.size() > 0 && fourCards.size() > 0
					&& fiveCards.size() == 0) {
				groupOneCards.addAll(oneCards);
				groupTwoCards.addAll(twoCards);
				groupThreeCards.addAll(threeCards);
				groupFourCards.addAll(fourCards);
			} else if (oneCards.size() > 0 && twoCards.size() == 0
					&& threeCards.size() > 0 && fourCards.size() == 0
					&& fiveCards.size() == 0) {
				groupOneCards.addAll(oneCards);
				groupTwoCards.addAll(threeCards);
			} else if (oneCards.size() > 0 && twoCards.size() == 0
					&& threeCards.size() == 0 && fourCards.size() > 0
					&& fiveCards.size() == 0) {
				groupOneCards.addAll(oneCards);
				groupTwoCards.addAll(fourCards);
			} else if (oneCards.size() > 0 && twoCards.size() == 0
					&& threeCards.size() == 0 && fourCards.size() == 0
					&& fiveCards.size() > 0) {
				groupOneCards.addAll(oneCards);
				groupTwoCards.addAll(fiveCards);
			} else if (oneCards.size() == 0 && twoCards.size() > 0
					&& threeCards.size() > 0 && fourCards.size() == 0
					&& fiveCards.size() == 0) {
				groupOneCards.addAll(twoCards);
				groupTwoCards.addAll(threeCards);
			} else if (oneCards.size() == 0 && twoCards.size() > 0
					&& threeCards.size() == 0 && fourCards.size() > 0
					&& fiveCards.size() == 0) {
				groupOneCards.addAll(twoCards);
				groupTwoCards.addAll(fourCards);
			} else if (oneCards.size() == 0 && twoCards.size() > 0
					&& threeCards.size() == 0 && fourCards.size() == 0
					&& fiveCards.size() > 0) {
				groupOneCards.addAll(twoCards);
				groupTwoCards.addAll(fiveCards);
			} else if (oneCards.size() == 0 && twoCards.size() > 0
					&& threeCards.size() > 0 && fourCards.size() > 0
					&& fiveCards.size() == 0) {
				groupOneCards.addAll(twoCards);
				groupTwoCards.addAll(threeCards);
				groupThreeCards.addAll(fourCards);
			} else if (oneCards.size() == 0 && twoCards.size() > 0
					&& threeCards.size() > 0 && fourCards.size() > 0
					&& fiveCards.size() > 0) {
				groupOneCards.addAll(twoCards);
				groupTwoCards.addAll(threeCards);
				groupThreeCards.addAll(fourCards);
				groupFourCards.addAll(fiveCards);
			} else if (oneCards.size() == 0 && twoCards.size() == 0
					&& threeCards.size() > 0 && fourCards.size() > 0
					&& fiveCards.size() == 0) {
				groupOneCards.addAll(threeCards);
				groupTwoCards.addAll(fourCards);
			} else if (oneCards.size() == 0 && twoCards.size() == 0
					&& threeCards.size() > 0 && fourCards.size() == 0
					&& fiveCards.size() > 0) {
				groupOneCards.addAll(threeCards);
				groupTwoCards.addAll(fiveCards);
			} else if (oneCards.size() == 0 && twoCards.size() == 0
					&& threeCards.size() > 0 && fourCards.size() > 0
					&& fiveCards.size() > 0) {
				groupOneCards.addAll(threeCards);
				groupTwoCards.addAll(fourCards);
				groupThreeCards.addAll(fiveCards);
			} else if (oneCards.size() == 0 && twoCards.size() == 0
					&& threeCards.size() == 0 && fourCards.size() > 0
					&& fiveCards.size() > 0) {
				groupOneCards.addAll(fourCards);
				groupTwoCards.addAll(fiveCards);
			} else if (oneCards.size() > 0 && twoCards.size() > 0
					&& threeCards.size() == 0 && fourCards.size() > 0
					&& fiveCards.size() == 0) {
				groupOneCards.addAll(oneCards);
				groupTwoCards.addAll(twoCards);
				groupThreeCards.addAll(fourCards);
			} else if (oneCards.size() > 0 && twoCards.size() > 0
					&& threeCards.size() == 0 && fourCards.size() == 0
					&& fiveCards.size() > 0) {
				groupOneCards.addAll(oneCards);
				groupTwoCards.addAll(twoCards);
				groupThreeCards.addAll(fiveCards);
			} else if (oneCards.size() > 0 && twoCards.size() == 0
					&& threeCards.size() > 0 && fourCards.size() > 0
					&& fiveCards.size() == 0) {
				groupOneCards.addAll(oneCards);
				groupTwoCards.addAll(threeCards);
				groupThreeCards.addAll(fourCards);
			} else if (oneCards.size() > 0 && twoCards.size() == 0
					&& threeCards.size() > 0 && fourCards.size() == 0
					&& fiveCards.size() > 0) {
				groupOneCards.addAll(oneCards);
				groupTwoCards.addAll(threeCards);
				groupThreeCards.addAll(fiveCards);
			} else if (oneCards.size() > 0 && twoCards.size() == 0
					&& threeCards.size() == 0 && fourCards.size() > 0
					&& fiveCards.size() > 0) {
				groupOneCards.addAll(oneCards);
				groupTwoCards.addAll(fourCards);
				groupThreeCards.addAll(fiveCards);
			} else if (oneCards.size() == 0 && twoCards.size() > 0
					&& threeCards.size() > 0 && fourCards.size() == 0
					&& fiveCards.size() > 0) {
				groupOneCards.addAll(twoCards);
				groupTwoCards.addAll(threeCards);
				groupThreeCards.addAll(fiveCards);
			} else if (oneCards.size() > 0 && twoCards.size() == 0
					&& threeCards.size() > 0 && fourCards.size() > 0
					&& fiveCards.size() > 0) {
				groupOneCards.addAll(oneCards);
				groupTwoCards.addAll(threeCards);
				groupThreeCards.addAll(fourCards);
				groupFourCards.addAll(fiveCards);
			} else if (oneCards.size() == 0 && twoCards.size() > 0
					&& threeCards.size() == 0 && fourCards.size() > 0
					&& fiveCards.size() > 0) {
				groupOneCards.addAll(twoCards);
				groupTwoCards.addAll(fourCards);
				groupThreeCards.addAll(fiveCards);
			} else if (oneCards.size() > 0 && twoCards.size() > 0
					&& threeCards.size() > 0 && fourCards.size() == 0
					&& fiveCards.size() > 0) {
				groupOneCards.addAll(oneCards);
				groupTwoCards.addAll(twoCards);
				groupThreeCards.addAll(threeCards);
				groupFourCards.addAll(fiveCards);
			} else if (oneCards.size() > 0 && twoCards.size() == 0
					&& threeCards.size() == 0 && fourCards.size() == 0
					&& fiveCards.size() == 0) {
				groupOneCards.addAll(oneCards);
			} else if (oneCards.size() > 0 && twoCards.size() > 0
					&& threeCards.size() == 0 && fourCards.size() > 0
					&& fiveCards.size() > 0) {
				groupOneCards.addAll(oneCards);
				groupTwoCards.addAll(twoCards);
				groupThreeCards.addAll(fourCards);
				groupFourCards.addAll(fiveCards);
			} else {
				// This is reached only when all five inputs are empty, so it leaves group one
				// empty and the hand has no cards.
				groupOneCards = new ArrayList<String>();
				groupOneCards.addAll(oneCards);
				groupOneCards.addAll(twoCards);
				groupOneCards.addAll(threeCards);
				groupOneCards.addAll(fourCards);
				groupOneCards.addAll(fiveCards);
			}

			allHandCards.addAll(groupOneCards);
			allHandCards.addAll(groupTwoCards);
			allHandCards.addAll(groupThreeCards);
			allHandCards.addAll(groupFourCards);
			allHandCards.addAll(groupFiveCards);

			new DisplayMetrics();
			int[] screenSize = getScreenSize();
			int width = screenSize[0];
			// Integer division happens before the scaling. For example, a width of 1080 gives 1080
			// / 15 = 72, so the card is 108 wide and 136 high (136.8 truncated).
			int cardWidth = (int) ((width / 15) * 1.5);
			int cardHeight = (int) ((width / 15) * 1.9);

			// With an empty hand, the discard pile, the selection and the views already on the
			// table are all kept from before. Only cardViews is replaced by an empty array.
			if (allHandCards.size() != 0) {
				discardPile = new LinkedList<String>();
				selectedCards = new ArrayList<String>();
			}

			cardViews = new ImageView[allHandCards.size()];

			if (allHandCards.size() > 0) {
				tableLayout.removeAllViews();
				handLoaded = true;
			}

			for (int i = 0; i < allHandCards.size(); i++) {
				// Keys are hand positions from zero. Keys left over from a larger earlier hand
				// stay in the map, because it is never cleared here.
				cardStates.put(i, "notselected");

				cardViews[i] = new ImageView(appContext2);

				cardLayoutParams = new RelativeLayout.LayoutParams(
						new ViewGroup.MarginLayoutParams(cardWidth, cardHeight));

				// With a card width of 108 this gives 43, the overlap step inside a group. The
				// statics are rewritten on every pass with the same values.
				int margin = (int) (cardWidth / 2.5);
				currentSeat = margin;

				// With a card width of 108 this gives 120, which is wider than the card. That
				// leaves a visible gap before a new group starts.
				double field = (cardWidth / 0.9);
				bonusCount = (int) field;

				if (i != 0) {

					// Each card is placed relative to the view whose id is i - 1, so ids must
					// equal hand positions. setId(i) below keeps that true, and card 0 has no
					// anchor rule.
					cardLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

					cardLayoutParams.leftMargin = currentSeat;

					if (useGameCards) {
						cardViews[i].setBackgroundDrawable(new BitmapDrawable(
								appContext2.getResources(), loadAssetBitmap("g_cards/"
										+ allHandCards.get(i) + ".png")));

					} else {
						cardViews[i].setBackgroundDrawable(new BitmapDrawable(
								appContext2.getResources(), loadAssetBitmap("cards/"
										+ allHandCards.get(i) + ".png")));
					}

					cardViews[i].setDrawingCacheEnabled(true);

					cardViews[i].setClickable(true);

					cardViews[i].setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View view, MotionEvent event) {
							overlayView = view;
							handleCardDrag(view, event);
							// Returning false leaves the event unconsumed, so the click listener
							// still fires after the drag handling.
							return false;
						}
					});

					cardViews[i].setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							toggleCardSelection();
						}
					});

					cardViews[i].setId(i);
					// The tag holds the card name, which also names its image file under cards/ or
					// g_cards/.
					cardViews[i].setTag(allHandCards.get(i));

					cardViews[i].buildDrawingCache();

					// These checks overwrite the overlap margin with the group gap at the first
					// card of each later group. They must run after leftMargin is first set to
					// currentSeat.
					if (i == groupOneCards.size()) {
						cardLayoutParams.leftMargin = bonusCount;
					}

					if (i == groupOneCards.size() + groupTwoCards.size()) {
						cardLayoutParams.leftMargin = bonusCount;
					}

					if (i == groupOneCards.size() + groupTwoCards.size()
							+ groupThreeCards.size()) {
						cardLayoutParams.leftMargin = bonusCount;
					}

					if (i == groupOneCards.size() + groupTwoCards.size()
							+ groupThreeCards.size() + groupFourCards.size()) {
						cardLayoutParams.leftMargin = bonusCount;
					}

					// This sum equals the hand size, which the loop index never reaches, so it
					// never matches.
					if (i == groupOneCards.size() + groupTwoCards.size()
							+ groupThreeCards.size() + groupFourCards.size()
							+ groupFiveCards.size()) {
						cardLayoutParams.leftMargin = bonusCount;
					}

					cardViews[i].setLayoutParams(cardLayoutParams);
					tableLayout.addView(cardViews[i], cardLayoutParams);

				} else {

					if (useGameCards) {
						cardViews[i].setBackgroundDrawable(new BitmapDrawable(
								appContext2.getResources(), loadAssetBitmap("g_cards/"
										+ allHandCards.get(i) + ".png")));

					}

					else {
						cardViews[i].setBackgroundDrawable(new BitmapDrawable(
								appContext2.getResources(), loadAssetBitmap("cards/"
										+ allHandCards.get(i) + ".png")));
					}

					cardViews[i].setDrawingCacheEnabled(true);

					cardViews[i].setClickable(true);

					cardViews[i].setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View view, MotionEvent event) {
							overlayView = view;
							handleCardDrag(view, event);
							return false;
						}
					});

					cardViews[i].setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							toggleCardSelection();
						}
					});

					cardViews[i].setId(i);
					cardViews[i].setTag(allHandCards.get(i));

					cardViews[i].buildDrawingCache();

					cardViews[i].setLayoutParams(cardLayoutParams);
					tableLayout.addView(cardViews[i], cardLayoutParams);

				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Returns the length of the text after the last '.'. For example, "a.bc" gives 2, and text
	 * without a dot gives its full length. An empty string or a string of only dots has no tokens
	 * and gives 0.
	 */
	private static int lastTokenLength(String input) {
		try{
		StringTokenizer stringtokenizer = new StringTokenizer(input, ".");
		int stringCount = stringtokenizer.countTokens();
		int count = 0;
		while (stringtokenizer.hasMoreElements()) {
			String token = stringtokenizer.nextElement().toString();
			count++;
			// Only the final token counts, so earlier tokens are read and thrown away.
			if (count == stringCount) {
				return token.length();
			}
		}
		}catch (Exception e){
			CommonMethods.displayStackTrace(e);
		}
		return 0;
	}
	
	/*
	 * This method will animate leftScore and otherWinScore values
	 */
	public static void animateScores() {
		try{
		if(leftScoreText != null && otherWinScore != null) {
		// The shown score is parsed as a double and truncated, so "12.7" counts up to 12. Text
		// that is not a number throws, and the catch below ends the method before either animation
		// starts.
		ValueAnimator va = ValueAnimator.ofInt(0, (int) Double.parseDouble(leftScoreText.getText().toString()));
	    // Both scores count up from 0 over the same 2800 ms and start together.
	    int mDuration = 2800; //in millis
	    va.setDuration(mDuration);

	    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

	        @Override
	        public void onAnimationUpdate(ValueAnimator animation) {

	            leftScoreText.setText(animation.getAnimatedValue().toString());

	        }
	    });
	    va.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// Setting the text to itself leaves the last animated value on screen.
				leftScoreText.setText(leftScoreText.getText().toString());
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	    ValueAnimator vb = ValueAnimator.ofInt(0, (int) Double.parseDouble(otherWinScore.getText().toString()));
	    vb.setDuration(mDuration);

	    vb.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

	        @Override
	        public void onAnimationUpdate(ValueAnimator animation) {

	        	otherWinScore.setText(animation.getAnimatedValue().toString());

	        }
	    });
	    vb.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				otherWinScore.setText(otherWinScore.getText().toString());
				
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	    // Both animators are built before either starts, so a parse failure on the second score
	    // leaves both unstarted.
	    va.start();
	    vb.start();
		}
		}catch(OutOfMemoryError outOfMem){
			outOfMem.printStackTrace();
		}
		catch(Exception exception){
			exception.printStackTrace();
		}
			
	}

	/**
	 * Copies each player's gift image name from the seated player entry with
	 * the same player name.
	 */
	public static void copyGiftImages() {
		try {
			// Every pair of entries is compared. If several seated entries share a name, the last
			// match wins.
			for (int i = 0; i < players.size(); i++) {
				GameObject playerA = players.get(i);
				for (int j = 0; j < seatedPlayers.size(); j++) {
					GameObject playersB = seatedPlayers.get(j);
					// A null player name in seatedPlayers throws here, and the catch stops the
					// copy for all remaining players.
					if (playersB.getPlayername().equals(playerA.getPlayername())) {
						playerA.setGiftimgname(playersB.getGiftimgname());
			
					}

				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/*
	 * Removes the overlay images from the badge layout, resets the game table
	 * and assigns new seat positions to the other players.
	 */
	public static void removeBadgesAndReorderSeats() {
		try {
			// Each removal is guarded separately, so a missing badge layout or image only skips
			// that step and the rest of the reset still runs.
			if (badgeLayout != null && cardPileImage != null)
				badgeLayout.removeView(cardPileImage);
			if (badgeLayout != null && bottomBadge2 != null)
				badgeLayout.removeView(bottomBadge2);
			if (gameTable != null)
				gameTable.reset();

			// Numbering starts at 1, so index 0 of each seat order array is never given out here.
			// seatPos counts only the other players, in list order.
			int seatPos = 1;
			animationRunning = false;

			for (int i = 0; i < players.size(); i++) {
				GameObject sItem = players.get(i);

				// The local player is skipped and keeps its seat position. A null localPlayerName2
				// throws, and no seats are reassigned.
				if (!localPlayerName2.equalsIgnoreCase(sItem.getPlayername())) {

					// Removing and reinserting at the same index keeps list order and size. So
					// only one of the five size checks can match on each pass, and the later
					// checks see the same size.
					if (players.size() == 2) {
						players.remove(i);
						// This bound keeps a seat order array shorter than the player count from
						// throwing. Players past its end keep their old position.
						if (seatPos < seatOrder2.length) {
							sItem.setSeatposition("" + seatOrder2[seatPos]);
						}
						players.add(i, sItem);
						seatPos++;
					}

					// Player counts outside 2 to 6 match none of these checks, so no seat
					// positions change.
					if (players.size() == 3) {
						players.remove(i);
						if (seatPos < seatOrder3.length) {
							sItem.setSeatposition("" + seatOrder3[seatPos]);
						}
						players.add(i, sItem);
						seatPos++;
					}

					if (players.size() == 4) {
						players.remove(i);
						if (seatPos < seatOrder4.length) {
							sItem.setSeatposition("" + seatOrder4[seatPos]);
						}
						players.add(i, sItem);
						seatPos++;
					}

					if (players.size() == 5) {
						players.remove(i);
						if (seatPos < seatOrder5.length) {
							sItem.setSeatposition("" + seatOrder5[seatPos]);
						}
						players.add(i, sItem);
						seatPos++;
					}

					if (players.size() == 6) {
						players.remove(i);
						if (seatPos < seatOrder6.length) {
							sItem.setSeatposition("" + seatOrder6[seatPos]);
						}
						players.add(i, sItem);
						seatPos++;
					}
				}
			}
		} catch (Exception expna) {
			CommonMethods.displayStackTrace(expna);
		}
	}

}
