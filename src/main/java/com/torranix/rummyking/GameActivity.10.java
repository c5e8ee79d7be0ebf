package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.b0;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.LobbyDataSplitter;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.buddy.BuddyMessageParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Pattern;
import org.jboss.netty.channel.ChannelFuture;

/**

* @desc This is Game screen of the application. In this class virtual table

* and user related details are displayed.

*

*/

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {

	static CountDownTimer turnTimer;

	static CountDownTimer turnTimer2;

	static CountDownTimer roundTimer;

	static ImageView badgeImage;

	public static Dialog infoDialog;

	static ImageView[] seatIcons;

	static ImageView bannerImage;

	private static Timer refreshTimer;

	public static Dialog alertDialog;

	static boolean actionPending;

	static ImageView[] groupIcons;

	static Button actionButton;

	public static Dialog exitDialog3;

	public static RelativeLayout rootLayout;

	static ImageView markerImage;

	static ProgressBar seat5Timer;

	static ProgressBar seat1Timer;

	static ImageView animationView;

	static ProgressBar seat6Timer;

	private static RelativeLayout containerLayout;

	static ProgressBar seat2Timer;

	static ProgressBar seat4Timer;

	static ProgressBar seat3Timer;

	static RelativeLayout discardLayout;

	static boolean isBusy;

	static ImageView iconImage;

	static TextView dealLabelOne;

	static RelativeLayout overlayLayout;

	static ImageView highlightImage;

	static TextView bonusLabelView;

	static TextView bonusTextView;

	static ImageView indicatorImage;

	static TextView statusText5;

	static TextView dealLabelFive;

	static ImageView overlayImage;

	static TextView dealLabelSix;

	private static TextView[] themeTitleViews;

	private static ImageView[] mTableThemeIcons;

	static Button menuButton;

	static TextView messageText2;

	static TextView subMessageText;

	static ChannelFuture channelFuture;

	public static Context appContext2;

	static b0 facebookHandler;

	static ArrayList<String> groupOneCards = new ArrayList<String>();

	static ArrayList<String> groupTwoCards = new ArrayList<String>();

	static ArrayList<String> groupThreeCards = new ArrayList<String>();

	static ArrayList<String> groupFourCards = new ArrayList<String>();

	static ArrayList<String> groupFiveCards = new ArrayList<String>();

	static String statusMessage = "";

	public static String tableCode = "";

	static String playerId = "";

	static String lastAction;

	public static String gameMode2;

	static String pendingMessage;

	static String currentPlayerId;

	static ArrayList<GameObject> players;

	private static int ftueColumnDummy;

	static int ftueColumn;

	static int ftueRow;

	static int seatIndex;

	public static boolean isActive;

	static String lastPlayed;

	static LinkedHashMap<String, ArrayList<String>> cardGroups;

	static AnimationDrawable animationDrawable;

	static ImageView animationImage;

	static int pendingCount;

	public static String lastSeatStatus;

	public static boolean isPowerEnabled;

	public static String coinsFlag;

	/**
	 * Counts how many times the first-time tutorial has been seen, keeping separate counters for
	 * guests (currentPlayerId "yes") and others. Each counter stops increasing once the stored
	 * value is above 3, so it settles at 5 at most: a stored 3 is written back as 4, and 4 is not
	 * rewritten.
	 */
	public static void updateFtueCounters() {

		try {

			SharedPreferences ftuePreference = appContext2.getSharedPreferences("ftuepref",
					Context.MODE_PRIVATE);


			String columnValue = ftuePreference
					.getString("guest_ftuecount", "");

			String rowValue = ftuePreference
					.getString("fb_ftuecount", "");

			if (columnValue != null && columnValue != ""
					&& "yes".equalsIgnoreCase(currentPlayerId)) {

				// A stored value that is not a number throws here; the exception is caught below
				// and neither counter is written on that call.
				ftueColumn = Integer.parseInt(columnValue);

			}

			if (rowValue != null && rowValue != ""
					&& !"yes".equalsIgnoreCase(currentPlayerId)) {

				ftueRow = Integer.parseInt(rowValue);

			}

			if (ftueColumn <= 3 && "yes".equalsIgnoreCase(currentPlayerId)) {

				ftuePreference.edit()
						.putString("guest_ftuecount", "" + (ftueColumn + 1))
						.commit();

			}

			if (ftueRow <= 3 && !"yes".equalsIgnoreCase(currentPlayerId)) {

				ftuePreference.edit()
						.putString("fb_ftuecount", "" + (ftueRow + 1))
						.commit();

			}

		} catch (Exception e) {

			CommonMethods.displayStackTrace(e);

		}

	}

    /**
     * Exchanges the contents of two lists in place, so any other holders of the list references
     * see the swapped cards. The copy in tmp is needed because list1 is cleared before list2 is
     * read into it.
     */
    public static void swapLists(ArrayList<String> list1, ArrayList<String> list2) {

        try {

            ArrayList<String> tmp = new ArrayList<String>(list1);

            list1.clear();

            list1.addAll(list2);

            list2.clear();

            list2.addAll(tmp);

        } catch (Exception e) {

            CommonMethods.displayStackTrace(e);

        }

    }

    /**
     * "arrangeseats" keeps the running timers and messages and clears only the seat labels and
     * progress bars. "ChangeUserTimer" does the reverse: it stops the timers but leaves the seat
     * displays untouched. Any other value resets both. A null type throws on the first comparison
     * and is caught.
     */
    public static void resetTableTimers(String layoutResetType) {

		try {

			if (!layoutResetType.equalsIgnoreCase("arrangeseats")) {

				if (turnTimer != null) {

					turnTimer.cancel();

					turnTimer = null;

				}

				if (turnTimer2 != null) {

					turnTimer2.cancel();

					turnTimer2 = null;

				}

				if (roundTimer != null) {

					// Unlike the two turn timers, the round timer is cancelled but its reference
					// is kept.
					roundTimer.cancel();

				}

				if (messageText2 != null) {

					messageText2.setText("");

				}

				if (subMessageText != null) {

					subMessageText.setText("");

				}

				isBusy = false;

			}

			if (dealLabelOne != null && seat5Timer != null) {

				if (!layoutResetType.equalsIgnoreCase("ChangeUserTimer")) {

					dealLabelOne.setText("");

					dealLabelOne.setBackgroundResource(0);

					seat5Timer.setProgress(0);

					seat5Timer.setVisibility(View.INVISIBLE);

				}

			}

			if (bonusLabelView != null && seat2Timer != null) {

				if (!layoutResetType.equalsIgnoreCase("ChangeUserTimer")) {

					bonusLabelView.setText("");

					bonusLabelView.setBackgroundResource(0);

					seat2Timer.setProgress(0);

					seat2Timer.setVisibility(View.INVISIBLE);

				}

			}

			if (bonusTextView != null && seat1Timer != null) {

				if (!layoutResetType.equalsIgnoreCase("ChangeUserTimer")) {

					bonusTextView.setText("");

					bonusTextView.setBackgroundResource(0);

					seat1Timer.setProgress(0);

					seat1Timer.setBackgroundResource(0);

					seat1Timer.setVisibility(View.INVISIBLE);

				}

			}

			if (statusText5 != null && seat6Timer != null) {

				if (!layoutResetType.equalsIgnoreCase("ChangeUserTimer")) {

					statusText5.setText("");

					statusText5.setBackgroundResource(0);

					seat6Timer.setProgress(0);

					seat6Timer.setVisibility(View.INVISIBLE);

				}

			}

			if (dealLabelFive != null && seat4Timer != null) {

				if (!layoutResetType.equalsIgnoreCase("ChangeUserTimer")) {

					dealLabelFive.setText("");

					dealLabelFive.setBackgroundResource(0);

					seat4Timer.setProgress(0);

					seat4Timer.setVisibility(View.INVISIBLE);

				}

			}

			if (dealLabelSix != null && seat3Timer != null) {

				if (!layoutResetType.equalsIgnoreCase("ChangeUserTimer")) {

					dealLabelSix.setText("");

					dealLabelSix.setBackgroundResource(0);

					seat3Timer.setProgress(0);

					seat3Timer.setVisibility(View.INVISIBLE);

				}

			}

		} catch (Exception e) {

			CommonMethods.displayStackTrace(e);

		}

	}

	/**
	 * Expects "<prefix>#key:value,key:value,..." and stores each known key with a non-empty value
	 * under its own preference name. Unknown keys are skipped, and the received flag is set once
	 * the list has been walked, even if nothing was stored.
	 */
	private static void storeVerificationData(String message) {

		String[] msgVal = message.split("#");

		try {

			SharedPreferences verificationPreference = appContext2.getSharedPreferences("OTP_DATA", Context.MODE_PRIVATE);

			if (msgVal != null && msgVal.length > 1 && !"".equalsIgnoreCase(msgVal[1])) {

				String values[] = msgVal[1].split(",");

				if (values.length > 0) {

					for (int i = 0; i < values.length; i++) {

						String val2[] = values[i].split(":");

						if ("ucode".equalsIgnoreCase(val2[0])) {

							if (val2 != null && val2.length > 1 && val2[1] != null && !"".equalsIgnoreCase(val2[1])) {

							}

						} else if ("dcount".equalsIgnoreCase(val2[0])){

							if (val2 != null && val2.length > 1 && val2[1] != null && !"".equalsIgnoreCase(val2[1])) {

								verificationPreference.edit().putString("mobileverdaycount", val2[1]).commit();

							}

						} else if ("lcount".equalsIgnoreCase(val2[0])){

							if (val2 != null && val2.length > 1 && val2[1] != null && !"".equalsIgnoreCase(val2[1])) {

								verificationPreference.edit().putString("mobileverlifetimecount", val2[1]).commit();

							}

						} else if ("bonus".equalsIgnoreCase(val2[0])){

							if (val2 != null && val2.length > 1 && val2[1] != null && !"".equalsIgnoreCase(val2[1])) {

								verificationPreference.edit().putString("mobileverbonus", val2[1]).commit();

							}

						} else if ("bchips".equalsIgnoreCase(val2[0])){

							if (val2 != null && val2.length > 1 && val2[1] != null && !"".equalsIgnoreCase(val2[1])) {

								verificationPreference.edit().putString("mobileverbchips", val2[1]).commit();

							}

						} else if ("bcode".equalsIgnoreCase(val2[0])){

							if (val2 != null && val2.length > 1 && val2[1] != null && !"".equalsIgnoreCase(val2[1])) {

								verificationPreference.edit().putString("mobileverbonuscode", val2[1]).commit();

							}

						}

					}

					verificationPreference.edit().putBoolean("mnvreceived", true).commit();

				}

			}

		} catch (OutOfMemoryError oe) {

			CommonMethods.displayStackTrace(oe);

		} catch (Exception e) {

			CommonMethods.displayStackTrace(e);

		}

	}

	public static void showStakeTable(String message) {

		try {

			// Any stake dialog still open is closed before a new one replaces the static
			// reference, so only one is tracked at a time.
			if (exitDialog3 != null && exitDialog3.isShowing()) {

				exitDialog3.cancel();

			}

			int screenWidth = (int) (((Activity) appContext2).getWindowManager().getDefaultDisplay().getWidth());

			int screenHeight = (int) (((Activity) appContext2).getWindowManager().getDefaultDisplay().getHeight());

			// The measured size of the root layout overrides the display size read just above, and
			// the dialog is made to fill it.
			int[] screenVals = CommonMethods.getScreenWidthAndHeight(appContext2,rootLayout);

			screenWidth = screenVals[0];

			screenHeight = screenVals[1];

			exitDialog3 = new Dialog(appContext2);

			exitDialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);

			exitDialog3.getWindow().setGravity(Gravity.CENTER);

			exitDialog3.setContentView(2131493087);

			exitDialog3.getWindow().setLayout(screenWidth, screenHeight);

			exitDialog3.getWindow().setBackgroundDrawableResource(2131099921);

			// message format: ...SBA#<rows separated by '@'>$<player count>
			String stakesString = message.substring(message.indexOf("SBA#", 0) + 4);

			String value2 = stakesString.split(Pattern.quote("$"))[0];

			String playerCount = stakesString.split(Pattern.quote("$"))[1];

			final String mygame = value2;

			String data[] = mygame.split(Pattern.quote("@"));



			ImageView closeImg = (ImageView) exitDialog3.findViewById(R.id.details_close_image);

			Button actionButton = (Button) exitDialog3.findViewById(R.id.game_action_button);

			// The action button is hidden when lastAction is empty or "1". A null lastAction
			// counts as visible here.
			if(!"".equals(lastAction) &&  !"1".equals(lastAction)){

			actionButton.setVisibility(View.VISIBLE);

			}else{

			actionButton.setVisibility(View.INVISIBLE);

			}

			actionButton.setClickable(true);

			actionButton.setOnClickListener(new View.OnClickListener() {

					@Override

					public void onClick(View v) {

						if (appContext2 != null) {

							CommonMethods.playButtonClickSound(appContext2, 1);

						}

						// The request goes out only while the channel is connected; taps at other
						// times are ignored.
						if (channelFuture != null && channelFuture.getChannel().isConnected()) {

							sendMessage("LH#" + playerId.trim() + ":"	+ lastAction, channelFuture, "");

						}

					}

			});

			closeImg.setImageResource(2131230981);

			actionButton.setBackgroundResource(2131231971);



			TableLayout mainLayout = (TableLayout) exitDialog3.findViewById(R.id.popuptable_game);

			RelativeLayout headerLayout = (RelativeLayout) exitDialog3.findViewById(R.id.paytable_logo);

			new RelativeLayout(appContext2);

			for (int i = 0; i < data.length; i++) {

				// Every entry except the last is a stake row; the last entry is always rendered as
				// the commission row in the separate commission table. With "a,b@c,d@e,f" the
				// first two become rows 0 and 1 and "e,f" becomes the commission row.
				if (i != data.length - 1) {

					TextView textView1 = new TextView(appContext2);

					textView1.setSingleLine(true);

					textView1.setTextAppearance(appContext2, android.R.style.TextAppearance_Medium);

					textView1.setText(i + "");

					boolean headerFlag = false;

					// Row 0 is the header: its first cell reads "S.No", its cells are yellow, and
					// they become clickable to reveal long values.
					if (i == 0) {

					if (i == 0) {

							textView1.setText("S.No");

					}

					textView1.setTextColor(Color.YELLOW);

					textView1.setVisibility(View.VISIBLE);

					headerFlag = true;

					}

					textView1.setPadding(10, 10, 10, 10);

					textView1.setGravity(Gravity.CENTER);

					String row3_data[] = LobbyDataSplitter.stringSplitter(data[i], ",");

					TableRow row2 = new TableRow(appContext2);

					TableRow.LayoutParams params = new TableRow.LayoutParams(0,	TableRow.LayoutParams.WRAP_CONTENT, 1f);

					row2.addView(textView1, params);

					int len = row3_data.length;

					for (int j = 0; j < len; j++) {

					final TextView cellView = new TextView(appContext2);

					cellView.setSingleLine(true);

					ImageView lineImage = new ImageView(appContext2);

					cellView.setTextAppearance(appContext2, android.R.style.TextAppearance_Medium);

					// "W" marks a dashed separator cell
					if ("W".equalsIgnoreCase(row3_data[j])) {

							lineImage.setImageResource(2131231154);

							lineImage.setPadding(0, 5, 0, 0);

							// Separator cells take one twelfth of the layout height, so their size
							// follows the screen.
							TableRow.LayoutParams lineParams = new TableRow.LayoutParams(0, screenHeight / 12, 1f);

							lineParams.leftMargin = 1;

							lineParams.bottomMargin = 1;

							lineParams.gravity = Gravity.CENTER;

							lineImage.setLayoutParams(lineParams);

							row2.addView(lineImage);

							continue;

					}

					// The literal text "null" from the server is displayed as 0. The null check
					// runs second, so a real null element would already have thrown on equals
					// being called with it as the argument only if reversed; here equals on the
					// literal is safe and the order does not matter.
					if( ("null".equals(row3_data[j]) == true) || (row3_data[j] == null)	){

							cellView.setText("" + "0");

					}else{

							cellView.setText("" + row3_data[j]);

					}

					if (headerFlag) {

							cellView.setTextColor(Color.YELLOW);

							final String stakeValue = row3_data[j];

							// The header cell is limited to 8 visible characters; the full value
							// is kept in stakeValue for the popup.
							cellView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8)});

							cellView.setText("" + row3_data[j]);

							cellView.setOnClickListener(new View.OnClickListener() {

								@Override

								public void onClick(View v) {

										if (appContext2 != null) {

											CommonMethods.playButtonClickSound(appContext2, 1);

										}

										// header values longer than the visible length are shown in a popup
										if (stakeValue.length() > 8) {

											RoomState showDialog = new RoomState(appContext2, 0);

											PlayerTag tag1 = new PlayerTag(cellView.getId(), stakeValue);

											showDialog.setTag(tag1);

											if (!"".equals(tag1)) {

												showDialog.showAt(v);

											}

											showDialog.setDismissCallback(new RoomState.DismissCallback() {

												@Override

												public void onDismiss() {

												}

											});

								}

							}

					});

					} else {

					cellView.setTextColor(Color.WHITE);

					cellView.setSingleLine(true);

					// Stake games show the raw value; other modes parse it as a double and show
					// the whole-number part, so "25.75" appears as 25. A value that fails to parse
					// leaves the cell empty.
					if ("stakegame".equalsIgnoreCase(gameMode2)) {

							cellView.setText("" + row3_data[j]);

					} else {

								try {

										Double dblsv = Double.parseDouble(row3_data[j]);

										int intsv = dblsv.intValue();

										cellView.setText("" + intsv);

								} catch (NumberFormatException e) {

											CommonMethods.displayStackTrace(e);

								}

					}

					}

					cellView.setPadding(10, 10, 10, 10);

					cellView.setGravity(Gravity.CENTER);

					row2.addView(cellView, params);

					}

					ImageView separatorImage = new ImageView(appContext2);

					separatorImage.setImageResource(2131231153);

					mainLayout.addView(row2);

					mainLayout.addView(separatorImage);

				} else if(i == data.length - 1){

					// CommissionTable

					TableLayout commTableLayout = (TableLayout) exitDialog3.findViewById(R.id.popuptable_game_comm);

					TableRow.LayoutParams params;

					// The commission row reuses the first entry of the data as an invisible header
					// row, so its columns get the same widths and weights as the visible table
					// above it.
					String row3_data[] = LobbyDataSplitter.stringSplitter(data[0], ",");

					params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f);

					TableRow row22 = new TableRow(appContext2);

					TextView textView2 = new TextView(appContext2);

					textView2.setSingleLine(true);

					textView2.setTextAppearance(appContext2, android.R.style.TextAppearance_Medium);

					textView2.setText(""); textView2.setTextColor(Color.YELLOW);

					textView2.setGravity(Gravity.CENTER);

					row22.addView(textView2, params);

					// hidden copy of the header row keeps the column widths aligned
					for (int j = 0; j < row3_data.length; j++) {

					textView2 = new TextView(appContext2);

					textView2.setSingleLine(true);

					textView2.setTextAppearance(appContext2, android.R.style.TextAppearance_Medium);

					textView2.setText("" + row3_data[j]); textView2.setTextColor(Color.YELLOW);

					textView2.setGravity(Gravity.CENTER);

					row22.addView(textView2, params);

					row22.setVisibility(View.INVISIBLE);

					}

					commTableLayout.addView(row22);

					mainLayout.getWeightSum(); params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f);

					row3_data = LobbyDataSplitter.stringSplitter(data[i], ",");

					TextView textView22 = new TextView(appContext2);

					textView22.setSingleLine(true);

					textView22.setTextAppearance(appContext2, android.R.style.TextAppearance_Medium);

					textView22.setText(2131624754); textView22.setTextColor(Color.YELLOW);

					row22 = new TableRow(appContext2);

					textView22.setGravity(Gravity.CENTER);

					row22.addView(textView22, params);

					for (int j = 0; j < row3_data.length; j++) {

					mainLayout.getWeightSum();

					textView22 = new TextView(appContext2);

					textView22.setSingleLine(true);

					textView22.setTextAppearance(appContext2, android.R.style.TextAppearance_Medium);

					if ("stakegame".equalsIgnoreCase(gameMode2)) {

							textView22.setText("" + row3_data[j]);

					} else {

							try {

								Double dblsv = Double.parseDouble(row3_data[j]);

								int intsv = dblsv.intValue();

								textView22.setText("" + intsv);

							} catch (NumberFormatException e) {

								CommonMethods.displayStackTrace(e);

							}

					}

					textView22.setTextColor(Color.YELLOW);

					textView22.setGravity(Gravity.CENTER);

					row22.addView(textView22, params);

					}

					commTableLayout.addView(row22);

				}

			}

			closeImg.setOnClickListener(new View.OnClickListener() {

				@Override

				public void onClick(View v) {

						if (appContext2 != null) {

							CommonMethods.playButtonClickSound(appContext2, 1);

						}

						exitDialog3.cancel();

				}

			});

		// The stake table is shown only when the player count after '$' is greater than one;
		// otherwise a message replaces it. A non-numeric count throws here and is caught below, so
		// the dialog is built but never shown.
		if (Integer.parseInt(playerCount) <= 1) {

				if (appContext2 != null) {

					showMessage(appContext2.getResources().getString(2131624647));

				}

		} else {

				CommonMethods.applyImmersiveModeAndShowDialog(exitDialog3, appContext2);

		}

	} catch (OutOfMemoryError e) {

			CommonMethods.displayStackTrace(e);

	} catch (Exception e) {

			CommonMethods.displayStackTrace(e);

	}

	}

	/**
	 * Returns how many of the five card groups hold at least one card, from 0 to 5.
	 */
	private static int countPlayerGroups() {

		HashMap<String, String> allCombinedGroups = new HashMap<String, String>();

		try {

			if (groupOneCards.size() > 0) {

				allCombinedGroups.put("groupOne", Integer.toString(groupOneCards.size()));

			}

			if (groupTwoCards.size() > 0) {

				allCombinedGroups.put("groupTwo", Integer.toString(groupTwoCards.size()));

			}

			if (groupThreeCards.size() > 0) {

				allCombinedGroups.put("groupThree", Integer.toString(groupThreeCards.size()));

			}

			if (groupFourCards.size() > 0) {

				allCombinedGroups.put("groupFour", Integer.toString(groupFourCards.size()));

			}

			if (groupFiveCards.size() > 0) {

				allCombinedGroups.put("groupFive", Integer.toString(groupFiveCards.size()));

			}

		} catch (Exception e) {

			CommonMethods.displayStackTrace(e);

		}

		return allCombinedGroups.size();

	}

	/**
	 * Removes the newest card from the group whose key matches lastPlayed, ignoring case. Empty or
	 * missing groups are left alone, and the grouped view is redrawn only while the discard layout
	 * is visible.
	 */
	public static void removeLastCardFromGroups() {

		try {

			Iterator<Map.Entry<String, ArrayList<String>>> emptyGroupIterator = cardGroups.entrySet().iterator();

			while (emptyGroupIterator.hasNext()) {

				Map.Entry<String, ArrayList<String>> emptyGroupEntry = emptyGroupIterator.next();

				String pairGroupId = emptyGroupEntry.getKey();

				if (pairGroupId.equalsIgnoreCase(lastPlayed)) {

					if (cardGroups.get(pairGroupId) != null) {

						if (cardGroups.get(pairGroupId).size() > 0) {

							cardGroups.get(pairGroupId).remove(cardGroups.get(pairGroupId).size() - 1);

						}

					}

				}

			}

			if (discardLayout != null && discardLayout.getVisibility() == View.VISIBLE) {

				renderGroupedCards();

			}

		} catch (Exception e) {

			CommonMethods.displayStackTrace(e);

		}

	}

	/**
	 * Marks the theme at index lastSeatStatus as unlocked and records its URL as purchased. The
	 * text and icon arrays are indexed without a bounds check, while the themes list is checked
	 * before it is read.
	 */
	public static void unlockTheme() {

		try {

			SharedPreferences themePreferences = appContext2.getSharedPreferences("themespref", Context.MODE_PRIVATE);

			boolean isshown = themePreferences.getBoolean("isthememsgshown", false);

			pendingCount++;

			themeTitleViews[Integer.parseInt(lastSeatStatus)].setText(appContext2.getResources().getString(2131624740));

			themeTitleViews[Integer.parseInt(lastSeatStatus)].setTag(appContext2.getResources().getString(2131624740));

			mTableThemeIcons[Integer.parseInt(lastSeatStatus)].setVisibility(View.GONE);

			if (Integer.parseInt(lastSeatStatus) < MyApplication.themesList.size()) {

				MyApplication.purchasedThemes.add(""+ MyApplication.themesList.get(Integer.parseInt(lastSeatStatus)).getThemeUrl());

			}

			if (!isshown) {

				// The hint toast is shown on every unlock until the third one in this process;
				// from then on the flag is stored so the hint is not shown in later sessions.
				// pendingCount is static and starts from zero again only when the process
				// restarts.
				if (pendingCount >= 3) {

					themePreferences.edit().putBoolean("isthememsgshown", true).commit();

				}

				try {

					TextView messageView = new TextView(appContext2);

					messageView.setText("" + appContext2.getResources().getString(2131624307));

					messageView.setTextColor(appContext2.getResources().getColor(2131099925));

					messageView.setSingleLine(true);

					Toast toast = Toast.makeText(appContext2, "" + messageView.getText().toString(), Toast.LENGTH_LONG);

					toast.setGravity(Gravity.CENTER, 0, 0);

					toast.setView(messageView);

					messageView.setBackgroundResource(2131231046);

					toast.show();

				} catch (Exception e) {

					CommonMethods.displayStackTrace(e);

				}

			}

		} catch (Exception e) {

			CommonMethods.displayStackTrace(e);

		}

	}

	/**
	 * Only tables whose code starts with "PT" update the power flags; for any other table the
	 * earlier values are kept, and the log line prints the kept coinsFlag.
	 */
	private static void updateNoPowerFlag(String data3) {
		try {
			BuddyMessageParser buddyMessageParser = BuddyMessageParser.getInstance();
			String isNoPowerEnable = buddyMessageParser.extractPayloadLast(data3);
			if (tableCode != null && tableCode.startsWith("PT")) {
				// Anything other than "Y", including null, turns power off and hides the animation
				// view if it is showing.
				if (isNoPowerEnable != null && "Y".equalsIgnoreCase(isNoPowerEnable)) {
					isPowerEnabled = true;
                    coinsFlag="Y";
				} else {
					isPowerEnabled = false;
                    coinsFlag="N";
					try {
						if (animationView != null && animationView.getVisibility() == View.VISIBLE) {
							animationView.setVisibility(View.INVISIBLE);
						}
					} catch (Exception e) {
						CommonMethods.displayStackTrace(e);
					}
				}
			}
			CommonMethods.displaylog(" isNoPowerEnable from protocol::" + coinsFlag);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}
}
