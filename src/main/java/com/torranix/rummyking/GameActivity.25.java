package com.torranix.rummyking;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.LobbyDataSplitter;
import com.torranix.rummyking.common.TableChat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,
		DialogInterface.OnDismissListener {
	static TextView statusText;
	static CountDownTimer turnTimer;
	public static Dialog loadingDialog;
	public static Dialog activeDialog;
	static boolean cardsArranged;
	private static RelativeLayout tableLayout;
	private static String tableType;
	static TextView scoreText;
	static Dialog gameDialog3;
	static RelativeLayout rootLayout2;
	static TextView dealLabelOne;
	static Dialog dialog;
	static RelativeLayout seat3Layout;
	static ImageView centerImage2;
	private static Dialog loadingDialog3;
	static RelativeLayout discardSlot2;
	static Button sortButton;
	static boolean isJoining;
	static Button dropButton;
	static Button actionButton4;
	static TextView infoText;
	static Button actionButton6;
	static TickHandler theHandler;
	static ChannelFuture channelFuture;
	public static Context appContext2;
	protected static Dialog chatDialog;
	static ScheduledExecutorService scheduler;
	static ScheduledFuture<?> scheduledTask;
	static ArrayList<String> groupOneCards = new ArrayList<String>();
	static ArrayList<String> groupTwoCards = new ArrayList<String>();
	static ArrayList<String> groupThreeCards = new ArrayList<String>();
	static ArrayList<String> groupFourCards = new ArrayList<String>();
	static ArrayList<String> groupFiveCards = new ArrayList<String>();
	static ArrayList<String> selectedCards = new ArrayList<String>();
	static ArrayList<String> handCards = new ArrayList<String>();
	static boolean handSorted;
	static boolean canJoin;
	static TreeMap<View, String> viewTags;
	static int retryCount;
	static boolean isBlinking;
	static ImageView backgroundImage2;
	protected static ArrayList<TableChat> chatMessages2;
	public static String currentGameStatus;
	public static String dealMeAgainCoins;
	public static String buyJokerCoins;

	/**
	 * Tags view v in viewTags with the name of the card group its position falls in, based on the
	 * current sizes of the five group lists.
	 */
	public static void getSelectedCradGroup(View v) {
		try {
			String value;
			HashMap<String, String> sizeMap = new HashMap<String, String>();
			// Only non-empty groups go into the map; empty ones are read back as null below and
			// turned into "0".
			if (groupOneCards.size() > 0) {
				sizeMap.put("groupOne", Integer.toString(groupOneCards.size()));
			}
			if (groupTwoCards.size() > 0) {
				sizeMap.put("groupTwo", Integer.toString(groupTwoCards.size()));
			}
			if (groupThreeCards.size() > 0) {
				sizeMap.put("groupThree", Integer.toString(groupThreeCards.size()));
			}
			if (groupFourCards.size() > 0) {
				sizeMap.put("groupFour", Integer.toString(groupFourCards.size()));
			}
			if (groupFiveCards.size() > 0) {
				sizeMap.put("groupFive", Integer.toString(groupFiveCards.size()));
			}
			// get the group Value for grouop One
			String valOne = sizeMap.get("groupOne");
			// get the group Value for grouop Two
			String valTwo = sizeMap.get("groupTwo");
			// get the group Value for grouop Three
			String valThree = sizeMap.get("groupThree");
			// get the group Value for grouop Four
			String valFour = sizeMap.get("groupFour");
			// get the group Value for grouop Five
			String valFive = sizeMap.get("groupFive");
			// A missing group counts as size 0, so an empty group adds nothing to the running
			// totals and its range is skipped.
			if (valTwo == null) {
				valTwo = "0";
			}
			if (valThree == null) {
				valThree = "0";
			}
			if (valFour == null) {
				valFour = "0";
			}
			if (valFive == null) {
				valFive = "0";
			}
			if (valOne == null) {
				valOne = "0";
			}
			int iVal1 = Integer.parseInt(valOne);
			int iVal2 = Integer.parseInt(valTwo);
			int iVal3 = Integer.parseInt(valThree);
			int iVal4 = Integer.parseInt(valFour);
			int iVal5 = Integer.parseInt(valFive);
			// A view's id is read as its 0-based position in the hand, so id + 1 is checked
			// against running totals of the group sizes in order one to five. Example: with sizes
			// 3, 4 and 2, ids 0-2 map to groupOne, 3-6 to groupTwo and 7-8 to groupThree.
			if ((v.getId() + 1) <= iVal1) {
				value = "groupOne";
				String tag = value;
				viewTags.put(v, tag);

			} else if (((v.getId() + 1) > iVal1) && ((v.getId() + 1) <= (iVal1 + iVal2))) {
				value = "groupTwo";
				String tag = value;
				viewTags.put(v, tag);

			} else if (((v.getId() + 1) > iVal1 + iVal2)
					&& ((v.getId() + 1) <= (iVal1 + iVal2 + iVal3))) {
				value = "groupThree";
				String tag = value;
				viewTags.put(v, tag);

			} else if (((v.getId() + 1) > (iVal1 + iVal2 + iVal3))
					&& ((v.getId() + 1) <= (iVal1 + iVal2 + iVal3 + iVal4))) {
				value = "groupFour";
				String tag = value;
				viewTags.put(v, tag);

			} else if (((v.getId() + 1) > (iVal1 + iVal2 + iVal3 + iVal4))
					&& ((v.getId() + 1) <= (iVal1 + iVal2 + iVal3 + iVal4 + iVal5))) {
				value = "groupFive";
				String tag = value;
				viewTags.put(v, tag);

			} else {
				value = "";
				String tag = value;
				viewTags.put(v, tag);
			}
			// Throws NoSuchElementException if viewTags is empty, but the put just above means it
			// always holds at least one entry here; a null viewTags ends in the catch instead.
			View key = viewTags.firstKey();
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Tears down the current table state and shows a fresh loading table dialog; it does nothing
	 * while isJoining is already true, so repeated calls cannot stack dialogs.
	 */
	private static void resetGame3() {

		try {
			if (!isJoining) {
				try {
					if (CommonMethods.winnerdialog != null && CommonMethods.winnerdialog.isShowing()) {
						CommonMethods.winnerdialog.dismiss();
					}
				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
				}

				if (gameDialog3 != null && gameDialog3.isShowing()) {
					gameDialog3.dismiss();
				}

				showLoadingDialog("");
				CommonMethods.stopSound();
				// Set before the network and timer teardown so a second call during teardown is
				// ignored; it is cleared again only if showing the new dialog fails.
				isJoining = true;
				canJoin = false;
				if (turnTimer != null) {
					turnTimer.cancel();
				}

				if (scheduledTask != null) {
					// Passing false lets a task that is already running finish; setting the field
					// to null keeps later code from cancelling it again.
					scheduledTask.cancel(false);
					scheduledTask = null;
				}

				if (channelFuture != null) {
					// The pending operation is cancelled and then its channel is closed, so no
					// late reply from the old connection reaches the new table.
					channelFuture.cancel();
					channelFuture.getChannel().close();
					channelFuture = null;
				}
				if (scheduler != null) {
					scheduler.shutdownNow();
				}
				// Nulled even when already null or just shut down, so the next use must create a
				// new scheduler.
				scheduler = null;

				try {
					if (activeDialog != null && activeDialog.isShowing()) {
						activeDialog.dismiss();
						activeDialog = null;
					}
				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
				}
				try {
					if (chatDialog != null && chatDialog.isShowing()) {
						chatDialog.dismiss();
					}
					if (loadingDialog3 != null && loadingDialog3.isShowing()) {
						loadingDialog3.dismiss();
					}
					if (chatMessages2 != null && chatMessages2.size() > 0) {
						chatMessages2.clear();
						chatMessages2 = new ArrayList<TableChat>();
					}
				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
				}

				int width = ((Activity) appContext2).getWindowManager().getDefaultDisplay()
						.getWidth();
				int height = ((Activity) appContext2).getWindowManager().getDefaultDisplay()
						.getHeight();

				// The window size comes from getScreenSize, which replaces the display width and
				// height read just above.
				int[] size = getScreenSize();
				width = size[0];
				height = size[1];

				activeDialog = new Dialog(appContext2);
				activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				activeDialog.getWindow().setGravity(Gravity.CENTER);

				activeDialog.setContentView(R.layout.gameui4updated);
				// Not cancelable, so the user cannot back out of the table dialog while joining.
				activeDialog.setCancelable(false);
				activeDialog.getWindow().setLayout(width, height);
				activeDialog.getWindow().setBackgroundDrawableResource(R.drawable.background);
				actionButton6 = (Button) activeDialog.findViewById(R.id.actionbutton6);
				infoText = (TextView) activeDialog.findViewById(R.id.infoText);
				actionButton6.setClickable(false);
				try {
					showDialog2(activeDialog);
				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
					isJoining = false;
				}
				try {
					if (CommonMethods.inMobiconfrimationDialog != null
							&& CommonMethods.inMobiconfrimationDialog.isShowing()) {
						CommonMethods.inMobiconfrimationDialog.dismiss();
					}
				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	/**
	 * Returns the lobby entry whose gid equals tableId, or null when the id is null or empty, the
	 * lobby string is empty, no entry matches, or parsing throws.
	 */
	public static GameObject findGameObject(String tableId) {
		try {
			String pr = LobbyActivity.b;
			if (tableId != null && !"".equals(tableId)) {
				HashMap<String, ArrayList<GameObject>> gameData = null;
				if (pr != null && !"".equals(pr)) {
					ArrayList<String> ppR = CommonMethods.pointsRummyData(pr);
					gameData = LobbyDataSplitter.getGameDataById(ppR, tableId);
					// no points rummy table with this id, look in the pool rummy data
					if (gameData.get(tableId).size() == 0) {
						ArrayList<String> pp2 = CommonMethods.PlayPoolData(pr);
						gameData = LobbyDataSplitter.getGameDataById(pp2, tableId);
					}
				}

				ArrayList<GameObject> tempList = new ArrayList<GameObject>();
				if (gameData != null) {
					tempList = gameData.get(tableId);
				}
				// If gameData stayed null this loops over an empty list and the method returns
				// null.
				for (int i = 0; i < tempList.size(); i++) {
					GameObject gameObjTemp = tempList.get(i);
					if (gameObjTemp != null && tableId.equals(gameObjTemp.getGid())) {
						// Table state fields are only updated on a match, so a failed lookup
						// leaves the values from the previous table in place.
						currentGameStatus = gameObjTemp.getGet2CardsCoins();
						buyJokerCoins = gameObjTemp.getBuyJokerCoins();
						dealMeAgainCoins = gameObjTemp.getDealMeAgainCoins();
						tableType = gameObjTemp.getTableType();

						return gameObjTemp;
					}
				}

			}
			return null;
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			return null;
		}
	}

	/**
	 * Returns jokers first, then spades, hearts, diamonds and clubs, each suit ordered by its
	 * numeric rank. Example: [h3, s10, j, s2] gives [j, s2, s10, h3].
	 */
	private static ArrayList<String> sortCards(ArrayList<String> allcards) {
		ArrayList<String> sortedCards = new ArrayList<String>();
		try {
			ArrayList<String> jokers = new ArrayList<String>();
			ArrayList<String> spades = new ArrayList<String>();
			ArrayList<String> hearts = new ArrayList<String>();
			ArrayList<String> diamonds = new ArrayList<String>();
			ArrayList<String> clubs = new ArrayList<String>();
			for (int i = 0; i < allcards.size(); i++) {
				// The suit is taken from the first of the letters s, h, d, c the card string
				// contains, in that order. Any card with none of them counts as a joker.
				if (allcards.get(i).contains("s")) {
					spades.add(allcards.get(i));
				} else if (allcards.get(i).contains("h")) {
					hearts.add(allcards.get(i));
				} else if (allcards.get(i).contains("d")) {
					diamonds.add(allcards.get(i));
				} else if (allcards.get(i).contains("c")) {
					clubs.add(allcards.get(i));
				} else {
					jokers.add(allcards.get(i));
					Collections.sort(jokers);

				}
			}

			int size = spades.size();
			Integer[] sclubs = new Integer[size];
			for (int i = 0; i < spades.size(); i++) {
				// Ranks are compared as numbers, not strings, so s10 sorts after s9. A card whose
				// remaining text is not an integer throws, and the catch returns whatever was
				// added so far, which is nothing, since sortedCards is only filled at the end.
				sclubs[i] = Integer.parseInt(spades.get(i).replace("s", "").trim());
			}
			// Arrays.asList is backed by the array, so sorting the list sorts sclubs in place.
			Collections.sort(Arrays.asList(sclubs));

			ArrayList<String> sclubNew = new ArrayList<String>();
			for (int i = 0; i < size; i++) {
				// Rebuilt as letter plus number, so leading zeros or spaces in the input card are
				// dropped.
				String club = "s" + sclubs[i];
				sclubNew.add(club);
			}
			int sizeH = hearts.size();
			Integer[] hclubs = new Integer[sizeH];
			for (int i = 0; i < hearts.size(); i++) {
				hclubs[i] = Integer.parseInt(hearts.get(i).replace("h", "").trim());
			}
			Collections.sort(Arrays.asList(hclubs));
			ArrayList<String> hclubNew = new ArrayList<String>();
			for (int i = 0; i < sizeH; i++) {
				String club = "h" + hclubs[i];
				hclubNew.add(club);
			}

			int sizeD = diamonds.size();
			Integer[] dclubs = new Integer[sizeD];
			for (int i = 0; i < diamonds.size(); i++) {
				dclubs[i] = Integer.parseInt(diamonds.get(i).replace("d", "").trim());
			}
			Collections.sort(Arrays.asList(dclubs));
			ArrayList<String> dclubNew = new ArrayList<String>();
			for (int i = 0; i < sizeD; i++) {
				String club = "d" + dclubs[i];
				dclubNew.add(club);
			}

			int sizeC = clubs.size();
			Integer[] cclubs = new Integer[sizeC];
			for (int i = 0; i < clubs.size(); i++) {
				cclubs[i] = Integer.parseInt(clubs.get(i).replace("c", "").trim());
			}
			Collections.sort(Arrays.asList(cclubs));

			ArrayList<String> cclubNew = new ArrayList<String>();
			for (int i = 0; i < sizeC; i++) {
				String club = "c" + cclubs[i];
				cclubNew.add(club);
			}
			sortedCards.addAll(jokers);
			sortedCards.addAll(sclubNew);
			sortedCards.addAll(hclubNew);
			sortedCards.addAll(dclubNew);
			sortedCards.addAll(cclubNew);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return sortedCards;

	}

	/**
	 * Clears the table, hides the drop, sort and action buttons, empties the selection, and lays
	 * the hand out again grouped by suit, with jokers first and each suit in rank order.
	 */
	private void arrangeHand() {
		try {
			tableLayout.removeAllViews();
			cardsArranged = true;
			dropButton.setVisibility(View.INVISIBLE);
			sortButton.setVisibility(View.INVISIBLE);
			actionButton4.setVisibility(View.INVISIBLE);
			// A new list is made rather than clearing the old one, so code still holding the old
			// list keeps its contents.
			selectedCards = new ArrayList<String>();
			ArrayList<String> jokers = new ArrayList<String>();
			ArrayList<String> spades = new ArrayList<String>();
			ArrayList<String> hearts = new ArrayList<String>();
			ArrayList<String> diamonds = new ArrayList<String>();
			ArrayList<String> clubs = new ArrayList<String>();
			for (int i = 0; i < handCards.size(); i++) {
				if (handCards.get(i).contains("s")) {
					spades.add(handCards.get(i));
				} else if (handCards.get(i).contains("h")) {
					hearts.add(handCards.get(i));
				} else if (handCards.get(i).contains("d")) {
					diamonds.add(handCards.get(i));
				} else if (handCards.get(i).contains("c")) {
					clubs.add(handCards.get(i));
				} else {
					jokers.add(handCards.get(i));
					Collections.sort(jokers);

				}
			}
			int size = spades.size();
			Integer[] sclubs = new Integer[size];
			for (int i = 0; i < spades.size(); i++) {
				sclubs[i] = Integer.parseInt(spades.get(i).replace("s", "").trim());
			}
			Collections.sort(Arrays.asList(sclubs));
			ArrayList<String> sclubNew = new ArrayList<String>();
			for (int i = 0; i < size; i++) {
				String club = "s" + sclubs[i];
				sclubNew.add(club);
			}
			int sizeH = hearts.size();
			Integer[] hclubs = new Integer[sizeH];
			for (int i = 0; i < hearts.size(); i++) {
				hclubs[i] = Integer.parseInt(hearts.get(i).replace("h", "").trim());
			}
			Collections.sort(Arrays.asList(hclubs));
			ArrayList<String> hclubNew = new ArrayList<String>();
			for (int i = 0; i < sizeH; i++) {
				String club = "h" + hclubs[i];
				hclubNew.add(club);
			}

			int sizeD = diamonds.size();
			Integer[] dclubs = new Integer[sizeD];
			for (int i = 0; i < diamonds.size(); i++) {
				dclubs[i] = Integer.parseInt(diamonds.get(i).replace("d", "").trim());
			}
			Collections.sort(Arrays.asList(dclubs));
			ArrayList<String> dclubNew = new ArrayList<String>();
			for (int i = 0; i < sizeD; i++) {
				String club = "d" + dclubs[i];
				dclubNew.add(club);
			}

			int sizeC = clubs.size();
			Integer[] cclubs = new Integer[sizeC];
			for (int i = 0; i < clubs.size(); i++) {
				cclubs[i] = Integer.parseInt(clubs.get(i).replace("c", "").trim());
			}
			Collections.sort(Arrays.asList(cclubs));
			ArrayList<String> cclubNew = new ArrayList<String>();
			for (int i = 0; i < sizeC; i++) {
				String club = "c" + cclubs[i];
				cclubNew.add(club);
			}
			// Gets the five groups in the same order sortCards uses: jokers, spades, hearts,
			// diamonds, clubs.
			layoutCardGroups(jokers, sclubNew, hclubNew, dclubNew, cclubNew);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

}
