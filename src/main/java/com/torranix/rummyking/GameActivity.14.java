package com.torranix.rummyking;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.DataObject;
import com.torranix.rummyking.common.FrequentlyUsedUtils;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.model.GameSession;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,
		DialogInterface.OnDismissListener

{
	static CountDownTimer turnTimer;
	static PopupWindow chatMsgPopUp;
	static TextView statusText3;
	public static Dialog restartDialog;
	static ImageView collectImage;
	static Dialog confirmDialog1;
	static RelativeLayout backgroundLayout;
	static ImageView giftButtonFour;
	static ImageView backgroundImage2;
	static Dialog waitDialog;
	static Dialog alertDialog;
	static GameSession gameState;
	static boolean isBusy;
	static TextView statusText4;
	static TextView dealLabelOne;
	static ImageView cardImage2;
	static TextView bonusLabelView;
	static TextView bonusTextView;
	static TextView statusText5;
	static TextView dealLabelFive;
	static Dialog giftDialog;
	static TextView dealLabelSix;
	static boolean isClosing2;
	static ChannelFuture channelFuture;
	public static Context appContext2;
	static ScheduledExecutorService scheduler;
	static ScheduledFuture<?> scheduledTask;
	static Runnable pendingTask;
	static String playerId = "";
	public static String balanceAmount;
	static ArrayList<GameObject> players;
	public static String localPlayerName2;
	static boolean tableActive;
	public static String gameMode2;
	static String gameId;
	static String tableAmount;
	static ArrayList<String> opponentIds;
	static String userId;
	private static int[] cardHeights;
	static int retryCount;
	static ArrayList<DataObject> giftItems;
	static ArrayList<DataObject> giftList;
	static boolean isDataReady;
	public static boolean useGameCards;
	public static boolean highQualityMode;

	public static void checkAndSendGift(String rupees, String giftId, String username, String giftMode) {
		try {

			// Reads the whole "my_prefs" file; a missing "playchips" key leaves playChips empty,
			// the parse below throws, and the balance counts as 0.
			SharedPreferences settings = appContext2.getSharedPreferences("my_prefs", MODE_PRIVATE);
			Map<String, ?> all_perfs = settings.getAll();
			int x = 0;
			double cashAmount = 0;
			String playChips = "";
			// Every pass reads the same key, so the result is the value of "playchips", or "" when
			// the preferences are empty and the loop never runs.
			while (x < all_perfs.size()) {
				playChips = settings.getString("playchips", "");
				x++;
			}
			int playChipsAmount = 0;
			try {
				// The cast truncates, so "120.75" chips count as 120. If this parse throws,
				// balanceAmount is never parsed and cashAmount stays 0.
				playChipsAmount = (int) Double.parseDouble(playChips);
				cashAmount = Double.parseDouble(balanceAmount);

			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
			if (isDataReady) {
				// The gift goes to every player at the table, so its price is paid per recipient
				double inputAmount = Double.parseDouble(rupees);
				int count = 1;
				if ("1".equalsIgnoreCase(giftMode)) {
					inputAmount = Double.parseDouble(rupees);
					count = players.size();
				} else {
					inputAmount = Double.parseDouble(rupees);
					count = players.size() - 1;
				}
				// The total cost is the price times the number of recipients. With rupees "10" and
				// 4 players, mode "1" needs 40 chips and any other mode needs 30.
				if (playChipsAmount >= (inputAmount * count)) {
					// Both lists are scanned, and every entry whose id matches bumps the usage
					// counter. An id found in both lists is counted twice.
					if (giftItems != null && giftItems.size() > 0) {
						for (int i = 0; i < giftItems.size(); i++) {
							DataObject object = giftItems.get(i);
							if ((giftItems.get(i).getItemId()).equalsIgnoreCase(giftId)) {
								FrequentlyUsedUtils.updateCounter(appContext2, object, userId, "gift");
							}
						}
					}
					if (giftList != null && giftList.size() > 0) {
						for (int i = 0; i < giftList.size(); i++) {
							DataObject object = giftList.get(i);
							if ((giftList.get(i).getItemId()).equalsIgnoreCase(giftId)) {
								FrequentlyUsedUtils.updateCounter(appContext2, object, userId, "gift");
							}
						}
					}

					sendGiftMessage(localPlayerName2, giftId, rupees, giftMode);

				} else {
					// When chips are short, no message goes to the server and the gift dialog
					// closes if it is open.
					showMessage(appContext2.getResources().getString(R.string.msg_play_chips_low));

					if (giftDialog != null && giftDialog.isShowing()) {
						giftDialog.dismiss();
					}
				}
			} else {

				// Without table data, the gift goes to the single named user at the price of one
				// gift.
				double inputAmount = Double.parseDouble(rupees);

				if (playChipsAmount >= inputAmount) {
					if (giftItems != null && giftItems.size() > 0) {
						for (int i = 0; i < giftItems.size(); i++) {
							DataObject object = giftItems.get(i);
							if ((giftItems.get(i).getItemId()).equalsIgnoreCase(giftId)) {
								FrequentlyUsedUtils.updateCounter(appContext2, object, userId, "gift");
							}
						}
					}
					if (giftList != null && giftList.size() > 0) {
						for (int i = 0; i < giftList.size(); i++) {
							DataObject object = giftList.get(i);
							if ((giftList.get(i).getItemId()).equalsIgnoreCase(giftId)) {
								FrequentlyUsedUtils.updateCounter(appContext2, object, userId, "gift");
							}
						}
					}

					// The message fields are sender, recipient, gift id and price, joined by ':'.
					sendMessage("TableGift#" + localPlayerName2 + ":" + username + ":" + giftId + ":" + rupees, channelFuture, "");
				} else {
					showMessage(appContext2.getResources().getString(R.string.msg_play_chips_low));
					if (giftDialog != null && giftDialog.isShowing()) {
						giftDialog.dismiss();
					}
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	public static void sendGiftMessage(String username, String gId, String rupees, final String Id)
	{
		// Mode "1" sends GiftToATP and every other value sends GiftToAll. The username argument is
		// not used in either message.
		if ("1".equalsIgnoreCase(Id)) {
			sendMessage("GiftToATP#" + localPlayerName2 + ":" + gId + ":" + rupees, channelFuture, "");
		} else {
			sendMessage("GiftToAll#" + localPlayerName2 + ":" + gId + ":" + rupees, channelFuture, "");
		}
	}

	public static void logPpTrigger(int tt, String userId, final int count, String time, String pnp) {

		// The parameter userId hides the static field, so the first field is the static
		// GameActivity.userId and the third is the caller's value.
		String ppTriggerLog = "PP_TRIGGER_LOG#" + GameActivity.userId + "," + playerId + "," + userId + "," + tt + "," + time + "," + count;
		String isPP = "PP#";
		sendMessage(ppTriggerLog, channelFuture, isPP);

	}

	private static Bitmap addBadgeTopRight(final Bitmap bmp) {
		try {


			// With game cards in low quality, the bitmap comes back without a badge.
			if (useGameCards && !highQualityMode) {
				return bmp;
			}

			int widthBmp = bmp.getWidth();

			// The badge is drawn into bmp itself, so bmp must be mutable. Canvas rejects an
			// immutable bitmap, and this method then returns null.
			Canvas canvas = new Canvas(bmp);
			final int border = 5;
			Paint paint3 = new Paint();
			Bitmap badgeBmp = null;
			// From Android P on, the badge is a sixth of the card width, otherwise a third. For a
			// 120 px card that is 20 px versus 40 px.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				badgeBmp = Bitmap.createScaledBitmap(
						((BitmapDrawable) appContext2.getResources().getDrawable(R.drawable.badge_4_grp)).getBitmap(),
						widthBmp / 6, widthBmp / 6, false);
			} else {
				badgeBmp = Bitmap.createScaledBitmap(
						((BitmapDrawable) appContext2.getResources().getDrawable(R.drawable.badge_4_grp)).getBitmap(),
						widthBmp / 3, widthBmp / 3, false);
			}
			// The x offset always subtracts a third of the width. For 120 px it is 120 - 5 - 40 =
			// 75, whichever badge size is used.
			canvas.drawBitmap(badgeBmp, widthBmp - border - widthBmp / 3, 5.0f, paint3);
			return bmp;
		} catch (Exception | OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
			// On any failure, including running out of memory, callers get null instead of a
			// bitmap.
			return null;
		}
	}

	private static Bitmap addBadgeBottomLeft(final Bitmap bmp) {
		try {


			if (useGameCards && !highQualityMode) {
				return bmp;
			}

			int heightBmp = bmp.getHeight();
			int widthBmp = bmp.getWidth();

			Canvas canvas = new Canvas(bmp);
			Paint paint3 = new Paint();

			Bitmap badgeBmp = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				badgeBmp = Bitmap.createScaledBitmap(
						((BitmapDrawable) appContext2.getResources().getDrawable(R.drawable.badge_4_grp)).getBitmap(),
						widthBmp / 6, widthBmp / 6, false);
			} else {
				badgeBmp = Bitmap.createScaledBitmap(
						((BitmapDrawable) appContext2.getResources().getDrawable(R.drawable.badge_4_grp)).getBitmap(),
						widthBmp / 3, widthBmp / 3, false);
			}
			// The badge top sits at 67% of the height. A 150 px card puts it at y = 100.5, 5 px in
			// from the left.
			canvas.drawBitmap(badgeBmp, 5.0f, heightBmp * 0.67f, paint3);
			return bmp;
		} catch (Exception | OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
			return null;
		}
	}


	private void setAnimatedRowBackground(TableRow resultRow) {
		try {
			AnimationDrawable animation = CommonMethods.getAnimatedGift(appContext2, "result_row", 80, 10);
			resultRow.setBackgroundDrawable(animation);
			animation.start();

		} catch (OutOfMemoryError n) {
			n.printStackTrace();
		} catch (Exception w) {
			w.printStackTrace();
		}

	}

	public static void disconnect() {
		try {

			// The flag is set before teardown starts. The channel future is cancelled, then its
			// channel is closed, then the reference is cleared.
			isClosing2 = true;
			if (channelFuture != null) {
				channelFuture.cancel();
				channelFuture.getChannel().close();
				channelFuture = null;

			}
			if (scheduledTask != null) {
				// cancel(false) lets a run already in progress finish. Only later runs are
				// dropped.
				scheduledTask.cancel(false);
				scheduledTask = null;
			}
			pendingTask = null;

			if (scheduler != null) {

				// shutdown() stops new tasks from starting but does not interrupt a running one.
				scheduler.shutdown();
			}

			scheduler = null;
			// The timer is cancelled but stays referenced, so it can be cancelled again later.
			if (turnTimer != null) {
				turnTimer.cancel();
			}
			tableActive = false;
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Runs the same teardown as disconnect(), then shows a modal error that can only be closed
	 * with its button.
	 */
	private static void showErrorDialog(String errorMessage) {
		try {
			isClosing2 = true;
			if (channelFuture != null) {
				channelFuture.cancel();
				channelFuture.getChannel().close();
				channelFuture = null;

			}
			if (scheduledTask != null) {
				scheduledTask.cancel(false);
				scheduledTask = null;
			}
			pendingTask = null;

			if (scheduler != null) {

				scheduler.shutdown();

			}

			scheduler = null;
			if (turnTimer != null) {
				turnTimer.cancel();
			}
			tableActive = false;
			// Cancels a dialog that is already showing, so only one error dialog is ever up at a
			// time.
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.cancel();
			}
			alertDialog = new Dialog(appContext2);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.setContentView(R.layout.server_error_layout);
			alertDialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
			alertDialog.getWindow().setGravity(Gravity.CENTER);
			alertDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			alertDialog.setCanceledOnTouchOutside(false);
			// Consumes every key, including Back. The second listener below replaces this one and
			// does the same thing.
			alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return true;
				}
			});

			alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return true;
				}
			});

			Button okButton;
			TextView messageText;
			messageText = (TextView) alertDialog.findViewById(R.id.message_text);
			// Concatenating with "" shows a null message as the text "null".
			messageText.setText("" + errorMessage);
			okButton = (Button) alertDialog.findViewById(R.id.ok_button);
			okButton.setText(R.string.ok);

			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					if (appContext2 != null) {
						CommonMethods.playButtonClickSound(appContext2, 1);
					}

					isBusy = false;
					// Only statusText3 is null-checked. The other labels must already be set
					// before OK is pressed.
					dealLabelOne.setText("");
					bonusTextView.setText("");
					bonusLabelView.setText("");
					statusText5.setText("");
					dealLabelFive.setText("");
					dealLabelSix.setText("");

					dealLabelOne.setBackgroundResource(0);
					bonusTextView.setBackgroundResource(0);
					bonusLabelView.setBackgroundResource(0);
					statusText5.setBackgroundResource(0);
					dealLabelFive.setBackgroundResource(0);
					dealLabelSix.setBackgroundResource(0);
					if (statusText3 != null) {
						statusText3.setText("");
					}

					tableActive = false;
					if (turnTimer != null) {
						turnTimer.cancel();
					}

					// Stake games go to resetGame2(). Every other mode closes the dialog, repeats
					// the network teardown and then checks the chip balance.
					if ("stakegame".equalsIgnoreCase(gameMode2)) {

						resetGame2();

					} else {
						if (alertDialog != null) {
							alertDialog.cancel();
						}

						if (scheduledTask != null) {
							scheduledTask.cancel(false);
							scheduledTask = null;
						}
						if (channelFuture != null) {
							channelFuture.cancel();
							channelFuture.getChannel().close();
							channelFuture = null;

						}
						pendingTask = null;

						if (scheduler != null) {
							scheduler.shutdown();
						}
						scheduler = null;
						checkChipsBalance();
					}

				}
			});

			try {

				if (alertDialog != null) {
					showDialog2(alertDialog);
				}

			} catch (Exception a) {
				CommonMethods.displayStackTrace(a);

			}

		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

}
