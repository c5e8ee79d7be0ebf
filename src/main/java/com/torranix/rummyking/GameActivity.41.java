package com.torranix.rummyking;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.DataObject;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.model.GameSession;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,
		DialogInterface.OnDismissListener
{

	// One avatar ImageView per seat.
	static ImageView seat1Avatar;
	static ImageView seat4Avatar;
	static ImageView seat2Avatar;
	static ImageView seat3Avatar;
	static ImageView seat5Avatar;
	static ImageView seat6Avatar;
	static CountDownTimer countDownTimer;
	static TextView statusText;
	static Dialog powerInfoDialog;
	static ImageView seat4Card;
	static ImageView seat2Card;
	static ImageView seat3Card;
	static ImageView seat5Card;
	private static RelativeLayout bottomPanelLayout;
	static ImageView seat6Card;
	static ImageView seat2Marker;
	static ImageView cardSlot2;
	static ImageView seat3Marker;
	static ImageView cardSlot3;
	static ImageView seat4Marker;
	static ImageView cardSlot4;
	public static RelativeLayout rootLayout;
	static ImageView cardSlot5;
	static Dialog confirmDialog3;
	static ImageView seat6Marker;
	static ImageView cardSlot6;
	static Dialog infoDialog;
	static ImageView seat2StakeImage;
	static ImageView seat3StakeImage;
	static ImageView seat4StakeImage;
	static ImageView seat5StakeImage;
	static ImageView seat6StakeImage;
	static TextView seat1NameView;
	static GameSession gameSession;
	static TextView seat4NameView;
	static TextView seat1ScoreView;
	static TextView seat4ScoreView;
	// Seat status layouts passed to showSeatLabel.
	static RelativeLayout rootLayout2;
	static ImageView iconImage;
	static RelativeLayout CARountedMeldsSeat2Layout2;
	static RelativeLayout CARountedMeldsSeat3Layout3;
	static TextView infoText;
	static RelativeLayout CARountedMeldsSeat4Layout4;
	static RelativeLayout seat6StatusLayout;
	static TextView seat2NameView;
	static TextView seat3NameView;
	static TextView seat2ScoreView;
	static TextView seat3ScoreView;
	static TextView seat5NameView;
	static String[] dealStep;
	static TableState tableState;
	static TextView seat6NameView;
	static TextView seat5ScoreView;
	static TextView seat6ScoreView;
	public static Context appContext2;
	static ImageView statusImage;
	private static TextView labelText;
	static int seatIndex;
	static String gameType;
	static String statusMessage;
	static ArrayList<GameObject> players;
	static String tableName;
	public static String gameMode2;
	static String roomType;
	static String joinStatus;
	static ArrayList<GameObject> waitingPlayers;
	static int turnCount;
	static ArrayList<String> droppedPlayers;
	static ArrayList<String> opponentIds;
	static String userId;
	static boolean isDealing2;
	private static int retryCount;
	static int roundCount;
	static ArrayList<DataObject> giftList;
	public static boolean isFriendRequestPending;

	/**
	 * Rebuilds the power info overlay at full screen size for the given player, closing any copy
	 * that is already showing.
	 */
	public static void showPowerInfoDialog(String playerName)
	{
		try {

			if (powerInfoDialog != null && powerInfoDialog.isShowing()) {
				powerInfoDialog.cancel();
			}

			int[] screenSize = CommonMethods.getScreenWidthAndHeight(appContext2, rootLayout);
			int screenWidth = screenSize[0];
			int screenHeight = screenSize[1];

			powerInfoDialog = new Dialog(appContext2);
			powerInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			powerInfoDialog.getWindow().setGravity(Gravity.CENTER);
			powerInfoDialog.setContentView(R.layout.power_info);
			powerInfoDialog.getWindow().setLayout(screenWidth, screenHeight);
			powerInfoDialog.getWindow().setBackgroundDrawableResource(R.color.light_transparent_color);

			TextView oneOfText = powerInfoDialog.findViewById(R.id.oneoftext);
			TextView oneOfTitleText = powerInfoDialog.findViewById(2131296848);

			TextView threeJokerTextOneOfText = powerInfoDialog.findViewById(R.id.threejokertextoneoftext);
			TextView threeJokerTitleText = powerInfoDialog.findViewById(2131298075);

			TextView leastText = powerInfoDialog.findViewById(R.id.leasttext);
			TextView leastTitleText = powerInfoDialog.findViewById(2131296995);

			TextView subTitleText = powerInfoDialog.findViewById(R.id.powerinfodetailstext);
			subTitleText.setText(2131624627);

			ImageView toolTipClose = powerInfoDialog.findViewById(R.id.toolTipClose);

			TextView powerSubPowerText = powerInfoDialog.findViewById(R.id.textViewgameModePowers);

			// Checked only for this label; the context is used without a check on the lines below,
			// and any failure there is caught by the outer handler.
			if (appContext2 != null) {
				powerSubPowerText.setText(appContext2.getResources().getString(R.string.gamemode_powers) + " "
						+ GameActivity.gameType);
			}
			toolTipClose.setImageResource(R.drawable.power_popup_close);

			// The "powerinfo" value is split on "#" and only its second field is read; that field
			// is split on "$" into up to three sections, each in the form "title-name@name@...".
			// An empty or missing preference gives one field, so no section text is set.
			SharedPreferences preferences = appContext2.getSharedPreferences("power_config", Context.MODE_PRIVATE);
			String JokerInfoText = preferences.getString("powerinfo", "");
			String[] spliteTextArray = JokerInfoText.split("#");
			ArrayList<String> oneOfList = new ArrayList<String>();
			ArrayList<String> threeJokerList = new ArrayList<String>();
			ArrayList<String> sameMin = new ArrayList<String>();
			// Fewer than two "#" fields leaves the three sections untouched rather than failing.
			if (spliteTextArray.length > 1 && spliteTextArray[1] != null) {
				String[] subTextoneOftextArray = spliteTextArray[1].split(Pattern.quote("$"));
				// Only sections 0, 1 and 2 are shown; any further "$" sections are looped over but
				// ignored.
				for (int textPosition = 0; textPosition < subTextoneOftextArray.length; textPosition++) {
					if (textPosition == 0) {
						ArrayList<String> splitedText = parsePlayerList(subTextoneOftextArray[0]);
						setPlayerTexts(playerName, splitedText, oneOfText, oneOfTitleText);
					}

					if (textPosition == 1) {
						ArrayList<String> splitedText = parsePlayerList(subTextoneOftextArray[1]);
						setPlayerTexts(playerName, splitedText, threeJokerTextOneOfText, threeJokerTitleText);
					}

					if (textPosition == 2) {
						ArrayList<String> splitedText = parsePlayerList(subTextoneOftextArray[2]);
						setPlayerTexts(playerName, splitedText, leastText, leastTitleText);
					}
				}

			}

			toolTipClose.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (appContext2 != null) {
						CommonMethods.playButtonClickSound(appContext2, 1);
					}
					powerInfoDialog.dismiss();
				}
			});

			showDialog2(powerInfoDialog);

		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	public static boolean containsGift(String givenValue) {
		// Every entry is compared, with no early exit, so duplicate names give the same result. A
		// null giftList or givenValue is caught and reported as false.
		Boolean isGivenGiftInList = false;
		try {
			for (int i = 0; i < giftList.size(); i++) {
				if (givenValue.equalsIgnoreCase(giftList.get(i).getGiftName())) {
					isGivenGiftInList = true;
				}
			}

		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		return isGivenGiftInList;
	}

	/**
	 * Shows a modal message dialog that cannot be dismissed with any key; only OK closes it. Any
	 * profile dialog that is open is closed first, and an earlier message dialog is replaced.
	 */
	protected static void showMessage(final String message)
	{
		try {
			try {

				if (CommonMethods.selectProfileDialog != null && CommonMethods.selectProfileDialog.isShowing()) {
					CommonMethods.selectProfileDialog.dismiss();
				}

			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);

			}

			try {

				if (confirmDialog3 != null && confirmDialog3.isShowing()) {
					confirmDialog3.cancel();
				}

				confirmDialog3 = new Dialog(appContext2);
				confirmDialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);

				confirmDialog3.setContentView(R.layout.losecoins_dialog);

				confirmDialog3.getWindow().setBackgroundDrawableResource(R.color.light_transparent_color);
				confirmDialog3.getWindow().setGravity(Gravity.CENTER);
				confirmDialog3.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				confirmDialog3.setCanceledOnTouchOutside(false);
				confirmDialog3.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				confirmDialog3.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
						return true;
					}
				});

				TextView dialogTextView = (TextView) confirmDialog3.findViewById(R.id.losecoinstextview);

				if (appContext2 != null) {

					// A failed-by-drop message gets two extra explanatory lines, and the literal
					// "slot" is replaced by the localized no-slots text.
					if (message.equalsIgnoreCase(appContext2.getResources().getString(R.string.failed_by_drop))) {
						dialogTextView.setText(message + "\n" + appContext2.getResources().getString(R.string.game_double)
								+ "\n" + appContext2.getResources().getString(R.string.game_double_one));
					} else if ("slot".equalsIgnoreCase(message)) {
						dialogTextView.setText("" + appContext2.getResources().getString(R.string.no_slots));

					} else {
						dialogTextView.setText("" + message);
					}
				}

				Button dialogAccept3 = confirmDialog3.findViewById(R.id.losecoinsdialogaccept);
				dialogAccept3.setText(R.string.option_ok);

				dialogAccept3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (appContext2 != null) {
							CommonMethods.playButtonClickSound(appContext2, 1);
						}
						confirmDialog3.cancel();
						try {
							// Only the no-slots and table-closed messages reset the game after OK
							// is pressed; every other message just closes the dialog.
							if ("slot".equalsIgnoreCase(message)) {
								resetGame2();
							} else if (appContext2.getResources().getString(R.string.table_closed)
									.equalsIgnoreCase(message)) {
								resetGame2();
							}
						} catch (Exception e) {
							CommonMethods.displayStackTrace(e);
						}

					}
				});

				try {
					if (confirmDialog3 != null) {
						showDialog2(confirmDialog3);
					}
				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
				}

			} catch (OutOfMemoryError e) {
				CommonMethods.displayStackTrace(e);
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	/**
	 * Returns the stored RTimer in seconds and falls back to 1 when it is missing, "0", empty,
	 * "null", or not a number, so callers never get 0.
	 */
	public static int getRTimer(Context context) {
		int seconds_rtimer = 1;
		try {
			String seconds = context.getSharedPreferences("bonus_preferences", MODE_PRIVATE).getString("RTimer", "0");
			if (seconds != null && !"".equalsIgnoreCase(seconds) && !"0".equalsIgnoreCase(seconds)
					&& !"null".equalsIgnoreCase(seconds)) {
				seconds_rtimer = Integer.parseInt(seconds);
			} else {
				seconds_rtimer = 1;
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			seconds_rtimer = 1;
		}
		return seconds_rtimer;
	}

	public static void refreshSeats() {
		try {
			removeSeatTextViews();

			// Any player named as the first ":" field of a deal step is marked waiting, so status
			// from the deal list overrides the player's own status for this refresh. Null or empty
			// steps are skipped.
			if (dealStep != null && dealStep.length != 0) {

				for (int gamePlayerIndex = 0; gamePlayerIndex < players.size(); gamePlayerIndex++) {
					GameObject gameObject = players.get(gamePlayerIndex);

					// A status of "w" also sets the waiting flag that the stake-game branches
					// below use to dim the seat and hide its stake.
					if ("w".equalsIgnoreCase(gameObject.getStatus())) {
						gameObject.setWaitingstatus("w");
					}
					for (int step = 0; step < dealStep.length; step++) {
						if (dealStep[step] != null && dealStep[step].length() > 0) {
							String[] subDealStep = dealStep[step].split(":");
							String playername = subDealStep[0];

							if (gameObject.getPlayername().equals(playername)) {

								gameObject.setWaitingstatus("w");
								gameObject.setWaitStatus("waiting");

							}
						}

					}
				}

			}
			// Drop and wrong-show flags are applied before the seat loop below because that loop
			// reads them to pick the label. Names are matched ignoring case here but exactly in
			// the deal-step match above.
			for (int gamePlayerIndex = 0; gamePlayerIndex < players.size(); gamePlayerIndex++) {
				GameObject gameObject = players.get(gamePlayerIndex);
				for (int ind = 0; ind < droppedPlayers.size(); ind++) {
					if (droppedPlayers.get(ind).equalsIgnoreCase(gameObject.getPlayername())) {

						gameObject.setDropStatus("dropped");
					}
				}
				for (int ind = 0; ind < opponentIds.size(); ind++) {
					if (opponentIds.get(ind).equalsIgnoreCase(gameObject.getPlayername())) {

						gameObject.setWshowStatus("Wrongshow");
						// A wrong show also marks the player "w", which dims the seat the same way
						// a waiting player is dimmed.
						gameObject.setGameplayerStatus("w");
					}
				}
			}

			// Each seat applies the same rules: dim to alpha 100 when out or waiting, else restore
			// to 255, then show at most one label in the order dropped, waiting, wrong show.
			for (int gamePlayerIndex = 0; gamePlayerIndex < players.size(); gamePlayerIndex++) {
				GameObject gameObject = players.get(gamePlayerIndex);

				// Seat 1
				if ("1".equals(gameObject.getSeatposition())) {

					// Seat 1 hides the bottom panel when its player is out, and it uses
					// showSeatMessage rather than a per-seat label.
					if ("w".equalsIgnoreCase(gameObject.getGameplayerStatus())) {

						seat1Avatar.setAlpha(100);
						seat1NameView.setTextColor(Color.argb(100, 255, 255, 255));
						seat1ScoreView.setTextColor(Color.WHITE);
						bottomPanelLayout.setVisibility(View.INVISIBLE);

					} else {

						seat1NameView.setTextColor(Color.argb(255, 255, 255, 255));
						seat1Avatar.setAlpha(255);
					}
					if (appContext2.getResources().getString(R.string.dropped)
							.equalsIgnoreCase(gameObject.getDropStatus())) {

						// Waiting labels are suppressed while a deal is in progress, so isDealing2
						// must be cleared before refreshing if they are to appear.
						showSeatMessage(appContext2.getResources().getString(R.string.dropped), 0);
					} else if (appContext2.getResources().getString(R.string.waiting)
							.equalsIgnoreCase(gameObject.getWaitStatus()) && !isDealing2) {

						showSeatMessage(appContext2.getResources().getString(R.string.waiting), 0);

					} else if (appContext2.getResources().getString(R.string.wrongshow)
							.equalsIgnoreCase(gameObject.getWshowStatus())) {

						showSeatMessage(appContext2.getResources().getString(R.string.wrong_show), 0);

					}
				}

				// Seat 2
				if ("2".equals(gameObject.getSeatposition())) {

					if ("w".equalsIgnoreCase(gameObject.getGameplayerStatus())
							|| ("stakegame".equalsIgnoreCase(gameMode2) && "w".equals(gameObject.getWaitingstatus())
							&& !isDealing2)) {

						seat2Avatar.setAlpha(100);
						seat2Card.setAlpha(100);
						cardSlot2.setAlpha(100);
						seat2NameView.setTextColor(Color.argb(100, 255, 255, 255));
						seat2ScoreView.setTextColor(appContext2.getResources().getColor(R.color.dimWinnerColor));

					} else {

						seat2Avatar.setAlpha(255);
						seat2NameView.setTextColor(Color.argb(255, 255, 255, 255));
						seat2Card.setAlpha(255);
						seat2Marker.setAlpha(255);
						cardSlot2.setAlpha(255);
					}
					// In stake games a waiting player shows "-" and no stake image. A dropped
					// player's score is written afterwards, so "dropped" wins over "-".
					if ("stakegame".equalsIgnoreCase(gameMode2)) {
						if ("w".equals(gameObject.getWaitingstatus())) {
							seat2ScoreView.setText("-");
							seat2StakeImage.setVisibility(View.INVISIBLE);

						} else {
							seat2StakeImage.setVisibility(View.VISIBLE);
						}
					}

					if (appContext2.getResources().getString(R.string.dropped)
							.equalsIgnoreCase(gameObject.getDropStatus())) {
						seat2ScoreView.setText(
								" " + formatChipAmount(gameObject.getScore(), gameMode2, "") + " ");
						// The seat index passed here is one less than the seat number: seat 2 uses
						// 1, and seat 6 uses 5.
						showSeatLabel(rootLayout2, R.id.statuscardcontainer3, 1, appContext2.getResources().getString(R.string.dropped), gameObject.getScore(),
								seat2ScoreView);
					} else if (appContext2.getResources().getString(R.string.waiting)
							.equalsIgnoreCase(gameObject.getWaitStatus()) && !isDealing2) {

						showSeatLabel(rootLayout2, R.id.statuscardcontainer3, 1, appContext2.getResources().getString(R.string.waiting), gameObject.getScore(),
								seat2ScoreView);

					} else if (appContext2.getResources().getString(R.string.wrongshow)
							.equalsIgnoreCase(gameObject.getWshowStatus())) {

						showSeatLabel(rootLayout2, R.id.statuscardcontainer3, 1, appContext2.getResources().getString(R.string.wrong_show),
								gameObject.getScore(), seat2ScoreView);
					}

				}

				// Seat 3
				if ("3".equals(gameObject.getSeatposition())) {

					if ("w".equalsIgnoreCase(gameObject.getGameplayerStatus())

							|| ("stakegame".equalsIgnoreCase(gameMode2) && "w".equals(gameObject.getWaitingstatus())
							&& !isDealing2)) {

						seat3Avatar.setAlpha(100);
						seat3NameView.setTextColor(Color.argb(100, 255, 255, 255));
						seat3Card.setAlpha(100);
						cardSlot3.setAlpha(100);
						seat3ScoreView.setTextColor(appContext2.getResources().getColor(R.color.dimWinnerColor));

					} else {

						seat3Avatar.setAlpha(255);
						seat3NameView.setTextColor(Color.argb(255, 255, 255, 255));
						seat3Card.setAlpha(255);
						seat3Marker.setAlpha(255);
						cardSlot3.setAlpha(255);
					}

					if ("stakegame".equalsIgnoreCase(gameMode2)) {
						if ("w".equals(gameObject.getWaitingstatus())) {
							seat3ScoreView.setText("-");
							seat3StakeImage.setVisibility(View.INVISIBLE);

						} else {
							seat3StakeImage.setVisibility(View.VISIBLE);
						}
					}

					if (appContext2.getResources().getString(R.string.dropped)
							.equalsIgnoreCase(gameObject.getDropStatus())) {

						seat3ScoreView.setText(" " + formatChipAmount(gameObject.getScore(), gameMode2, "") + " ");

						showSeatLabel(CARountedMeldsSeat2Layout2, R.id.statuscardcontainer4, 2, appContext2.getResources().getString(R.string.dropped), gameObject.getScore(),
								seat3ScoreView);

					} else if (appContext2.getResources().getString(R.string.waiting)
							.equalsIgnoreCase(gameObject.getWaitStatus()) && !isDealing2) {

						showSeatLabel(CARountedMeldsSeat2Layout2, R.id.statuscardcontainer4, 2, appContext2.getResources().getString(R.string.waiting), gameObject.getScore(),
								seat3ScoreView);

					} else if (appContext2.getResources().getString(R.string.wrongshow)
							.equalsIgnoreCase(gameObject.getWshowStatus())) {
						showSeatLabel(CARountedMeldsSeat2Layout2, R.id.statuscardcontainer4, 2, appContext2.getResources().getString(R.string.wrong_show),
								gameObject.getScore(), seat3ScoreView);
					}

				}

				// Seat 4
				if ("4".equals(gameObject.getSeatposition())) {
					if ("w".equalsIgnoreCase(gameObject.getGameplayerStatus())

							|| ("stakegame".equalsIgnoreCase(gameMode2) && "w".equals(gameObject.getWaitingstatus())
							&& !isDealing2)) {

						seat4Avatar.setAlpha(100);
						seat4NameView.setTextColor(Color.argb(100, 255, 255, 255));
						cardSlot4.setAlpha(100);
						seat4Card.setAlpha(100);

					} else {

						seat4Avatar.setAlpha(255);
						seat4NameView.setTextColor(Color.argb(255, 255, 255, 255));
						seat4Marker.setAlpha(255);
						cardSlot4.setAlpha(255);
						seat4Card.setAlpha(255);

					}
					if ("stakegame".equalsIgnoreCase(gameMode2)) {
						if ("w".equals(gameObject.getWaitingstatus())) {
							seat4ScoreView.setText("-");
							seat4StakeImage.setVisibility(View.INVISIBLE);

						} else {

							seat4StakeImage.setVisibility(View.VISIBLE);
						}
					}
					if (appContext2.getResources().getString(R.string.dropped)
							.equalsIgnoreCase(gameObject.getDropStatus())) {

						seat4ScoreView.setText(" " + formatChipAmount(gameObject.getScore(), gameMode2, "") + " ");
						showSeatLabel(CARountedMeldsSeat3Layout3, R.id.statuscardcontainerfour, 3, appContext2.getResources().getString(R.string.dropped), gameObject.getScore(),
								seat4ScoreView);

					} else if (appContext2.getResources().getString(R.string.waiting)
							.equalsIgnoreCase(gameObject.getWaitStatus()) && !isDealing2) {

						showSeatLabel(CARountedMeldsSeat3Layout3, R.id.statuscardcontainerfour, 3, appContext2.getResources().getString(R.string.waiting), gameObject.getScore(),
								seat4ScoreView);

					} else if (appContext2.getResources().getString(R.string.wrongshow)
							.equalsIgnoreCase(gameObject.getWshowStatus())) {
						showSeatLabel(CARountedMeldsSeat3Layout3, R.id.statuscardcontainerfour, 3, appContext2.getResources().getString(R.string.wrong_show),
								gameObject.getScore(), seat4ScoreView);
					}

				}

				// Seat 5
				if ("5".equals(gameObject.getSeatposition())) {

					if ("w".equalsIgnoreCase(gameObject.getGameplayerStatus())

							|| ("stakegame".equalsIgnoreCase(gameMode2) && "w".equals(gameObject.getWaitingstatus())
							&& !isDealing2)) {

						seat5Avatar.setAlpha(100);
						seat5Card.setAlpha(100);
						cardSlot5.setAlpha(100);
						seat5NameView.setTextColor(Color.argb(100, 255, 255, 255));

					} else {

						seat5Avatar.setAlpha(255);
						seat5Card.setAlpha(255);
						cardSlot5.setAlpha(255);
						seat5NameView.setTextColor(Color.argb(255, 255, 255, 255));
					}

					if ("stakegame".equalsIgnoreCase(gameMode2)) {
						if ("w".equals(gameObject.getWaitingstatus())) {
							seat5ScoreView.setText("-");
							seat5StakeImage.setVisibility(View.INVISIBLE);

						} else {
							seat5StakeImage.setVisibility(View.VISIBLE);

						}
					}
					if (appContext2.getResources().getString(R.string.dropped)
							.equalsIgnoreCase(gameObject.getDropStatus())) {

						seat5ScoreView.setText(
								" " + formatChipAmount(gameObject.getScore(), gameMode2, "") + " ");

						showSeatLabel(CARountedMeldsSeat4Layout4, R.id.statuscardcontainerfive, 4, appContext2.getResources().getString(R.string.dropped), gameObject.getScore(),
								seat5ScoreView);

					} else if (appContext2.getResources().getString(R.string.waiting)
							.equalsIgnoreCase(gameObject.getWaitStatus()) && !isDealing2) {

						showSeatLabel(CARountedMeldsSeat4Layout4, R.id.statuscardcontainerfive, 4, appContext2.getResources().getString(R.string.waiting), gameObject.getScore(),
								seat5ScoreView);

					} else if (appContext2.getResources().getString(R.string.wrongshow)
							.equalsIgnoreCase(gameObject.getWshowStatus())) {

						showSeatLabel(CARountedMeldsSeat4Layout4, R.id.statuscardcontainerfive, 4, appContext2.getResources().getString(R.string.wrong_show), gameObject.getScore(),
								seat5ScoreView);

					}
				}

				// Seat 6
				if ("6".equals(gameObject.getSeatposition())) {

					if ("w".equalsIgnoreCase(gameObject.getGameplayerStatus())

							|| ("stakegame".equalsIgnoreCase(gameMode2) && "w".equals(gameObject.getWaitingstatus())
							&& !isDealing2)) {

						seat6Avatar.setAlpha(100);
						seat6Card.setAlpha(100);
						cardSlot6.setAlpha(100);
						seat6NameView.setTextColor(Color.argb(100, 255, 255, 255));
						seat6ScoreView.setTextColor(appContext2.getResources().getColor(R.color.dimWinnerColor));

					} else {

						seat6Avatar.setAlpha(255);
						seat6Card.setAlpha(255);
						seat6Marker.setAlpha(255);
						cardSlot6.setAlpha(255);
						seat6NameView.setTextColor(Color.argb(255, 255, 255, 255));
					}
					if ("stakegame".equalsIgnoreCase(gameMode2)) {
						if ("w".equals(gameObject.getWaitingstatus())) {
							seat6ScoreView.setText("-");
							seat6StakeImage.setVisibility(View.INVISIBLE);

						} else {
							seat6StakeImage.setVisibility(View.VISIBLE);
						}
					}

					if (appContext2.getResources().getString(R.string.dropped)
							.equalsIgnoreCase(gameObject.getDropStatus())) {

						seat6ScoreView.setText(" " + formatChipAmount(gameObject.getScore(), gameMode2, "") + " ");
						showSeatLabel(seat6StatusLayout, R.id.statuscardcontainer6, 5, appContext2.getResources().getString(R.string.dropped), gameObject.getScore(),
								seat6ScoreView);

					} else if (appContext2.getResources().getString(R.string.waiting)
							.equalsIgnoreCase(gameObject.getWaitStatus()) && !isDealing2) {

						showSeatLabel(seat6StatusLayout, R.id.statuscardcontainer6, 5, appContext2.getResources().getString(R.string.waiting), gameObject.getScore(),
								seat6ScoreView);

					} else if (appContext2.getResources().getString(R.string.wrongshow)
							.equalsIgnoreCase(gameObject.getWshowStatus())) {

						showSeatLabel(seat6StatusLayout, R.id.statuscardcontainer6, 5, appContext2.getResources().getString(R.string.wrong_show), gameObject.getScore(),
								seat6ScoreView);
					}
				}
			}

		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	public static ArrayList<String> parsePlayerList(String powerInfoFormat) {
		ArrayList<String> oneOfList = new ArrayList<String>();
		try {

			// Only the text after the first "-" is read; anything after a second "-" is dropped,
			// so names must not contain "-".
			String[] subTextoneOftextArray = powerInfoFormat.split("-");
			// With no "-" the result is an empty list, never null, so callers can iterate it
			// without a check.
			if (subTextoneOftextArray.length > 1 && subTextoneOftextArray[1] != null) {
				// "@" is quoted here, as "$" is by the caller, so either symbol is taken
				// literally. For example "x-a@b@c" gives [a, b, c].
				String[] oneOfListTempArray = subTextoneOftextArray[1].split(Pattern.quote("@"));
				oneOfList = new ArrayList<String>();
				for (int i = 0; i < oneOfListTempArray.length; i++) {
					oneOfList.add(oneOfListTempArray[i]);
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return oneOfList;
	}

	/**
	 * Clears both the background and the image source; resource id 0 leaves the view with no
	 * image. A null view is ignored.
	 */
	public static void clearImage(ImageView imageView) {
		try {
			if (imageView != null) {
				imageView.setBackgroundDrawable(null);
				imageView.setImageResource(0);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Each call raises a per-user counter stored as a string, so the count is kept separately for
	 * each userId. A non-numeric stored value throws before the tooltip shows.
	 */
	public static void showAddFriendToolTip(ImageView addFriendButtonImage) {
		try {
			SharedPreferences preferences = appContext2.getSharedPreferences(
					"AddFriendToolTip" + userId, MODE_PRIVATE);
			String countText = preferences.getString("toolTip", "0");

			Integer count = 0;
			if (countText != null && !"".equalsIgnoreCase(countText)) {
				count = Integer.parseInt(countText);
			}
			count++;
			// commit() writes synchronously, so the new count is saved before the tooltip appears.
			preferences.edit().putString("toolTip", "" + count).commit();
			isFriendRequestPending = true;
			TableState tableState = new TableState(appContext2, 0);
			CommonMethods.showAddFriendToolTip(appContext2, addFriendButtonImage,
					appContext2.getResources().getString(R.string.tap_here_send_request), tableState, 0,
					"rightside", true, 10 * 1000, "game");
		}
		catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		}
		catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}
}
