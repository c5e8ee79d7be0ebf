package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {
	static ImageView seat1Avatar;
	static ImageView seat4Marker;
	static long discardTimeLeft;
	static ImageView seat2Marker;
	static ImageView seat3Marker;
	static TextView dropPointLabel;
	static ImageView seat5Marker;
	static ImageView seat6Marker;
	static long lastActionTime;
	static ImageView avatarImage2;
	static ImageView giftSeatFourIcon;
	static ImageView seat4Background;
	static ImageView giftSeatThreeIcon;
	static ImageView seat2Background;
	static ImageView seat4LevelIcon;
	static ImageView seat3Background;
	static ImageView giftSeatFiveIcon;
	static ImageView seat5Background;
	public static Dialog activeDialog;
	static ImageView showStakeValue;
	static ImageView seat6Background;
	static ImageView seat2ClassicBadge;
	static ImageView seat2Avatar;
	static ImageView seat3ClassicBadge;
	static ImageView seat2PrimaryIcon;
	static ImageView seat3Avatar;
	static ImageView seat4ClassicBadge;
	static ImageView seat3PrimaryIcon;
	static ImageView seat4Avatar;
	static ImageView seat5ClassicBadge;
	static ImageView seat4PrimaryIcon;
	static ImageView seat5Avatar;
	static ImageView seat6ClassicBadge;
	static ImageView seat5PrimaryIcon;
	static ImageView seat6Avatar;
	static ProgressBar seat1Timer;
	static ImageView seat1ClassicBadge;
	static ImageView seat6PrimaryIcon;
	static ProgressBar seat2Timer;
	static ImageView seat2SecondaryIcon;
	static ProgressBar seat3Timer;
	static ImageView cardImage2;
	static ImageView seat3SecondaryIcon;
	static ProgressBar seat4Timer;
	static ImageView seat4SecondaryIcon;
	static ProgressBar seat5Timer;
	static ImageView seat5SecondaryIcon;
	static ProgressBar seat6Timer;
	static ImageView seat6SecondaryIcon;
	static TextView seat1Name;
	static ImageView seat2TertiaryIcon;
	static TextView seat4Name;
	static ImageView seat3TertiaryIcon;
	static TextView statusText4;
	static ImageView seat4TertiaryIcon;
	static TextView seat4ScoreText;
	static ImageView seat5TertiaryIcon;
	static TextView seat1ActionText;
	static RelativeLayout rootLayout2;
	static ImageView deckImage;
	static ImageView seat6TertiaryIcon;
	static TextView seat4ActionText;
	static RelativeLayout seat3Layout;
	static TextView seat2ActionText;
	static RelativeLayout seat4Layout;
	static TextView seat3ActionText;
	static RelativeLayout seat5Layout;
	static TextView seat5ActionText;
	static ImageView drawPileView;
	static RelativeLayout seat6Layout;
	static TextView seat6ActionText;
	public static RelativeLayout rootLayout3;
	static TextView seat2Name;
	static TextView seat3Name;
	static TextView drawPileLabelThree;
	static TextView drawPileLabelFour;
	static TextView seat5Name;
	static TextView seat6Name;
	static TextView balanceLabel;
	static TextView drawPileLabelEight;
	public static Context appContext2;
	static ArrayList<String> groupOneCards = new ArrayList<String>();
	static ArrayList<String> groupTwoCards = new ArrayList<String>();
	static ArrayList<String> groupThreeCards = new ArrayList<String>();
	static ArrayList<String> groupFourCards = new ArrayList<String>();
	static ArrayList<String> groupFiveCards = new ArrayList<String>();
	static String localPlayerName;
	static ArrayList<GameObject> players;
	static LinkedList<String> discardPile;
	public static String localPlayerName2;
	static boolean backgroundPending;
	public static String gameMode2;
	static int maxTimerValue;
	static boolean cardsSpread;
	private static int dealIndex;
	private static int[] cardSlotIndexes;
	private static int[] cardWidths;
	static int retryCount;
	static String discardPlayerName;
	static int turnTimeMs;
	static ImageView drawPileView2;
	public static boolean isClassicTheme;

	/**
	 * Rebuilds every seat view from players. Seats are keyed by the strings "1" to "6" and any
	 * other seat position is ignored. Any exception is logged and ends the pass, so seats after
	 * the failing player stay cleared.
	 */
	public static void setSeatPositions() {
		try {
			// Clearing all table, seat and player views first keeps a vacated seat hidden, because
			// the loop below only switches on seats that are occupied.
			resetTableViews();
			clearSeatViews();
			clearPlayerViews();
			for (int i = 0; i < players.size(); i++) {
				GameObject gameObj = players.get(i);
				gameObj.getPlayername();
				String seatFBId = gameObj.getSeatFBId();
				String playerType = gameObj.getPlayerType();
				if ("1".equals(gameObj.getSeatposition())) {
					loadPlayerAvatar(seat1Avatar, seatFBId, playerType);
					seat1Avatar.setVisibility(View.VISIBLE);
					seat1Name.setText("" + gameObj.getPlayername());
					seat1Name.setVisibility(View.VISIBLE);
					// Seat 1 shows a whole number through formatAmount in white, while seats 2 to
					// 6 use formatChipAmount with a resource colour.
					double score;
					// real-money scores carry an "R-" prefix
					if (gameObj.getScore().contains("R-")) {
						// Drops the two prefix characters before parsing, so "R-250.75" gives
						// 250.75. A score that is neither a number nor prefixed this way throws
						// and ends the whole pass.
						score = Double.parseDouble(gameObj.getScore().substring(2));
					} else {
						score = Double.parseDouble(gameObj.getScore());
					}
					// The cast truncates toward zero, so 250.75 is shown as 250.
					int wholeScore = (int) score;
					if ("stakegame".equalsIgnoreCase(gameMode2)) {
						statusText4.setText(" " + formatAmount("" + wholeScore) + " ");
						// In stake games the untruncated value is stored (250.75, not 250).
						// commit() writes synchronously on the calling thread.
						appContext2.getSharedPreferences("my_prefs", 0).edit().putString("real_at_table_amt", "" + score)
								.commit();
					} else {
						statusText4.setText(" " + formatAmount("" + wholeScore) + " ");
					}
					statusText4.setTextColor(-1);
					statusText4.setVisibility(View.VISIBLE);
					seat1Timer.setProgress(0);
					seat1Timer.setVisibility(View.INVISIBLE);
					// The action text is cleared only for other players, so the local player's own
					// action text survives a reseat.
					if (!localPlayerName.equals(gameObj.getPlayername())) {
						seat1ActionText.setText("");
					}
					avatarImage2.setVisibility(View.VISIBLE);
					// The index passed here is the seat number minus one (0 for seat 1, up to 5
					// for seat 6). The other seats follow the same rule.
					showOverlayText(avatarImage2, rootLayout3, 0, gameObj.getLevelName(), statusText4);
					if (isClassicTheme) {
						seat1ClassicBadge.setVisibility(View.VISIBLE);
					} else {
						seat1ClassicBadge.setVisibility(View.INVISIBLE);
					}
				}
				if ("2".equals(gameObj.getSeatposition())) {
					loadPlayerAvatar(seat2Avatar, seatFBId, playerType);
					seat2Avatar.setVisibility(View.VISIBLE);
					seat2Background.setVisibility(View.VISIBLE);
					seat2Background.setImageResource(2131230949);
					seat2Marker.setVisibility(View.VISIBLE);
					seat2Marker.setImageResource(2131231474);
					seat2Name.setText("" + gameObj.getPlayername());
					seat2Name.setVisibility(View.VISIBLE);
					if (isClassicTheme) {
						seat2ClassicBadge.setVisibility(View.VISIBLE);
					} else {
						seat2ClassicBadge.setVisibility(View.INVISIBLE);
					}
					drawPileLabelThree.setText(" " + formatChipAmount(gameObj.getScore(), gameMode2, "") + " ");
					drawPileLabelThree.setTextColor(appContext2.getResources().getColor(2131099683));
					drawPileLabelThree.setVisibility(View.VISIBLE);
					if (!localPlayerName.equals(gameObj.getPlayername())) {
						seat2ActionText.setText("");
					}
					giftSeatFourIcon.setVisibility(View.VISIBLE);
					showOverlayText(giftSeatFourIcon, rootLayout2, 1, gameObj.getLevelName(), drawPileLabelThree);
					resetSeatIcons(seat2PrimaryIcon, seat2SecondaryIcon, seat2TertiaryIcon);
				}
				if ("3".equals(gameObj.getSeatposition())) {
					loadPlayerAvatar(seat3Avatar, seatFBId, playerType);
					seat3Avatar.setVisibility(View.VISIBLE);
					seat3Background.setImageResource(2131230948);
					if (isClassicTheme) {
						seat3ClassicBadge.setVisibility(View.VISIBLE);
					} else {
						seat3ClassicBadge.setVisibility(View.INVISIBLE);
					}
					seat3Background.setVisibility(View.VISIBLE);
					seat3Marker.setVisibility(View.VISIBLE);
					seat3Marker.setImageResource(2131231474);
					seat3Name.setText("" + gameObj.getPlayername());
					seat3Name.setVisibility(View.VISIBLE);
					drawPileLabelFour.setText(" " + formatChipAmount(gameObj.getScore(), gameMode2, "") + " ");
					drawPileLabelFour.setTextColor(appContext2.getResources().getColor(2131099683));
					drawPileLabelFour.setVisibility(View.VISIBLE);
					if (!localPlayerName.equals(gameObj.getPlayername())) {
						seat3ActionText.setText("");
					}
					giftSeatThreeIcon.setVisibility(View.VISIBLE);
					showOverlayText(giftSeatThreeIcon, seat3Layout, 2, gameObj.getLevelName(), drawPileLabelFour);
					resetSeatIcons(seat3PrimaryIcon, seat3SecondaryIcon, seat3TertiaryIcon);
				}
				if ("4".equals(gameObj.getSeatposition())) {
					loadPlayerAvatar(seat4Avatar, seatFBId, playerType);
					seat4Avatar.setVisibility(View.VISIBLE);
					seat4Background.setImageResource(2131230945);
					if (isClassicTheme) {
						seat4ClassicBadge.setVisibility(View.VISIBLE);
					} else {
						seat4ClassicBadge.setVisibility(View.INVISIBLE);
					}
					seat4Background.setVisibility(View.VISIBLE);
					seat4Marker.setVisibility(View.VISIBLE);
					seat4Marker.setImageResource(2131231474);
					seat4Name.setText("" + gameObj.getPlayername());
					seat4Name.setTextColor(-1);
					seat4Name.setVisibility(View.VISIBLE);
					seat4ScoreText.setText(" " + formatChipAmount(gameObj.getScore(), gameMode2, "") + " ");
					seat4ScoreText.setTextColor(appContext2.getResources().getColor(2131099683));
					seat4ScoreText.setVisibility(View.VISIBLE);
					if (!localPlayerName.equals(gameObj.getPlayername())) {
						seat4ActionText.setText("");
					}
					seat4LevelIcon.setVisibility(View.VISIBLE);
					showOverlayText(seat4LevelIcon, seat4Layout, 3, gameObj.getLevelName(), seat4ScoreText);
					resetSeatIcons(seat4PrimaryIcon, seat4SecondaryIcon, seat4TertiaryIcon);
				}
				if ("5".equals(gameObj.getSeatposition())) {
					loadPlayerAvatar(seat5Avatar, seatFBId, playerType);
					seat5Avatar.setVisibility(View.VISIBLE);
					seat5Background.setImageResource(2131230947);
					if (isClassicTheme) {
						seat5ClassicBadge.setVisibility(View.VISIBLE);
					} else {
						seat5ClassicBadge.setVisibility(View.INVISIBLE);
					}
					seat5Background.setVisibility(View.VISIBLE);
					seat5Marker.setVisibility(View.VISIBLE);
					seat5Marker.setImageResource(2131231474);
					seat5Name.setText("" + gameObj.getPlayername());
					seat5Name.setVisibility(View.VISIBLE);
					balanceLabel.setText(" " + formatChipAmount(gameObj.getScore(), gameMode2, "") + " ");
					balanceLabel.setTextColor(appContext2.getResources().getColor(2131099683));
					balanceLabel.setVisibility(View.VISIBLE);
					if (!localPlayerName.equals(gameObj.getPlayername())) {
						seat5ActionText.setText("");
					}
					giftSeatFiveIcon.setVisibility(View.VISIBLE);
					showOverlayText(giftSeatFiveIcon, seat5Layout, 4, gameObj.getLevelName(), balanceLabel);
					resetSeatIcons(seat5PrimaryIcon, seat5SecondaryIcon, seat5TertiaryIcon);
				}
				if ("6".equals(gameObj.getSeatposition())) {
					loadPlayerAvatar(seat6Avatar, seatFBId, playerType);
					seat6Avatar.setVisibility(View.VISIBLE);
					seat6Background.setVisibility(View.VISIBLE);
					if (isClassicTheme) {
						seat6ClassicBadge.setVisibility(View.VISIBLE);
					} else {
						seat6ClassicBadge.setVisibility(View.INVISIBLE);
					}
					seat6Background.setImageResource(2131230946);
					seat6Marker.setVisibility(View.VISIBLE);
					seat6Marker.setImageResource(2131231474);
					seat6Name.setText("" + gameObj.getPlayername());
					seat6Name.setVisibility(View.VISIBLE);
					drawPileLabelEight.setText(" " + formatChipAmount(gameObj.getScore(), gameMode2, "") + " ");
					drawPileLabelEight.setTextColor(appContext2.getResources().getColor(2131099683));
					drawPileLabelEight.setVisibility(View.VISIBLE);
					if (!localPlayerName.equals(gameObj.getPlayername())) {
						seat6ActionText.setText("");
					}
					showStakeValue.setVisibility(View.VISIBLE);
					showOverlayText(showStakeValue, seat6Layout, 5, gameObj.getLevelName(), drawPileLabelEight);
					resetSeatIcons(seat6PrimaryIcon, seat6SecondaryIcon, seat6TertiaryIcon);
				}
			}
			// another player's turn is running: restart the discard timer
			if (lastActionTime != 0L && !localPlayerName.equalsIgnoreCase(discardPlayerName)) {
				// Seconds converted to milliseconds, e.g. a 30 second turn gives 30000. The value
				// is kept in turnTimeMs for later use.
				int turnTime = getTurnTimeSeconds() * 1000;
				turnTimeMs = turnTime;
				// When lastActionTime exceeds the turn length, a fixed 41000 ms is used in place
				// of the turn length.
				if (lastActionTime > turnTime) {
					startTurnTimer(41000L, "fromdiscard");
				} else {
					startTurnTimer(turnTime, "fromdiscard");
				}
			}
			// These run only after all seats are filled, so they see the final visibility of every
			// seat.
			refreshSeatViews();
			updateBuddyStatusIcons("setSeatPos");
			// Marks every player as seated, with "s", once their views are built.
			for (int i = 0; i < players.size(); i++) {
				players.get(i).setSeatingstatus("s");
			}
			ArrayList<GameObject> playerList = players;
			// Only the local player's seat has its timer maximum adjusted. If the local player is
			// not in the list, nothing changes.
			if (playerList != null && playerList.size() > 0) {
				for (int i = 0; i < players.size(); i++) {
					GameObject gameObj = players.get(i);
					if (localPlayerName.equals(gameObj.getPlayername())) {
						// take the timer maximum from any seat that already has one set
						if (seat1Timer.getMax() > 100) {
							maxTimerValue = seat1Timer.getMax();
						} else if (seat2Timer.getMax() > 100) {
							maxTimerValue = seat2Timer.getMax();
						} else if (seat3Timer.getMax() > 100) {
							maxTimerValue = seat3Timer.getMax();
						} else if (seat4Timer.getMax() > 100) {
							maxTimerValue = seat4Timer.getMax();
						} else if (seat5Timer.getMax() > 100) {
							maxTimerValue = seat5Timer.getMax();
						} else if (seat6Timer.getMax() > 100) {
							maxTimerValue = seat6Timer.getMax();
						}
						if ("1".equals(gameObj.getSeatposition())) {
							// A maximum of exactly 100 means this seat was never configured, so it
							// takes the shared value found above.
							if (seat1Timer.getMax() == 100) {
								seat1Timer.setMax(maxTimerValue);
							}
							// With under 10000 ms of discard time left, the maximum is raised to
							// at least 10000. A maximum already at or above 10000 is left alone.
							if (discardTimeLeft < 10000L && seat1Timer.getMax() < 10000) {
								seat1Timer.setMax(10000);
							}
						} else if ("2".equals(gameObj.getSeatposition())) {
							if (seat2Timer.getMax() == 100) {
								seat2Timer.setMax(maxTimerValue);
							}
							if (discardTimeLeft < 10000L && seat2Timer.getMax() < 10000) {
								seat2Timer.setMax(10000);
							}
						} else if ("3".equals(gameObj.getSeatposition())) {
							if (seat3Timer.getMax() == 100) {
								seat3Timer.setMax(maxTimerValue);
							}
							if (discardTimeLeft < 10000L && seat3Timer.getMax() < 10000) {
								seat3Timer.setMax(10000);
							}
						} else if ("4".equals(gameObj.getSeatposition())) {
							if (seat4Timer.getMax() == 100) {
								seat4Timer.setMax(maxTimerValue);
							}
							if (discardTimeLeft < 10000L && seat4Timer.getMax() < 10000) {
								seat4Timer.setMax(10000);
							}
						} else if ("5".equals(gameObj.getSeatposition())) {
							if (seat5Timer.getMax() == 100) {
								seat5Timer.setMax(maxTimerValue);
							}
							if (discardTimeLeft < 10000L && seat5Timer.getMax() < 10000) {
								seat5Timer.setMax(10000);
							}
						} else if ("6".equals(gameObj.getSeatposition())) {
							if (seat6Timer.getMax() == 100) {
								seat6Timer.setMax(maxTimerValue);
							}
							if (discardTimeLeft < 10000L && seat6Timer.getMax() < 10000) {
								seat6Timer.setMax(10000);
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
	 * Returns the name of the group that holds the 13th card when groups are counted in order one
	 * to five. It returns "" if fewer than 13 cards are grouped in total, or if counting fails.
	 */
	private static String findGroupOfThirteenthCard() {
		String groupName;
		int groupOneSize;
		int groupTwoSize;
		int groupThreeSize;
		int groupFourSize;
		int groupFiveSize;
		try {
			groupName = "";
			// Only non-empty groups are put in the map. Missing keys read back as null and are
			// turned into "0" below, so an empty group counts as zero.
			HashMap<String, String> groupSizes = new HashMap<>();
			if (groupOneCards.size() > 0) {
				groupSizes.put("groupOne", Integer.toString(groupOneCards.size()));
			}
			if (groupTwoCards.size() > 0) {
				groupSizes.put("groupTwo", Integer.toString(groupTwoCards.size()));
			}
			if (groupThreeCards.size() > 0) {
				groupSizes.put("groupThree", Integer.toString(groupThreeCards.size()));
			}
			if (groupFourCards.size() > 0) {
				groupSizes.put("groupFour", Integer.toString(groupFourCards.size()));
			}
			if (groupFiveCards.size() > 0) {
				groupSizes.put("groupFive", Integer.toString(groupFiveCards.size()));
			}
			String groupOne = groupSizes.get("groupOne");
			String groupTwo = groupSizes.get("groupTwo");
			String groupThree = groupSizes.get("groupThree");
			String groupFour = groupSizes.get("groupFour");
			String groupFive = groupSizes.get("groupFive");
			String groupTwoCount = groupTwo == null ? "0" : groupTwo;
			String groupThreeCount = groupThree == null ? "0" : groupThree;
			String groupFourCount = groupFour == null ? "0" : groupFour;
			String groupFiveCount = groupFive == null ? "0" : groupFive;
			groupOneSize = Integer.parseInt(groupOne == null ? "0" : groupOne);
			groupTwoSize = Integer.parseInt(groupTwoCount);
			groupThreeSize = Integer.parseInt(groupThreeCount);
			groupFourSize = Integer.parseInt(groupFourCount);
			groupFiveSize = Integer.parseInt(groupFiveCount);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			// On failure the caller gets the same "" as when no group reaches 13 cards.
			return "";
		}
		// the group in which the running card count reaches 13
		if (13 <= groupOneSize) {
			groupName = "groupOne";
		} else {
			int upToTwo = groupOneSize + groupTwoSize;
			if (13 <= upToTwo) {
				groupName = "groupTwo";
			} else {
				int upToThree = upToTwo + groupThreeSize;
				if (13 <= upToThree) {
					groupName = "groupThree";
				} else {
					int upToFour = upToThree + groupFourSize;
					if (13 <= upToFour) {
						groupName = "groupFour";
					} else if (13 <= upToFour + groupFiveSize) {
						groupName = "groupFive";
					}
				}
			}
		}
		return groupName;
	}
}
