package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.LobbyDataSplitter;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.ChannelFuture;

@SuppressWarnings("deprecation")
public class GameActivity extends Activity implements java.lang.Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {

	public static String tableCode = "";
	static boolean canJoin;
	static boolean isJoining;

	static boolean isClosing2;

	static boolean connectionRetrying;
	static ScheduledFuture<?> scheduledTask;
	public static GameActivity instance;

	static String playerId = "";
	static boolean tableActive;
	public static Dialog activeDialog;
	static int channelId;
	static int tableState;

	public static String gameMode2;

	static ImageView backgroundImage2, giftImage, centerImage2, cardImage2;

	public static String gameType2;

	public static RelativeLayout rootLayout;
	static RelativeLayout rootLayout2;

	public static Button actionButton;

	static TextView statusText3, statusText5, bonusLabelView, bonusTextView, dealLabelOne, dealLabelFive, dealLabelSix;

	static String tableId2;

	static Dialog confirmDialog3, confirmDialog4, exitDialog4, alertDialog;
	public static Dialog historyDialog;
	public static Context appContext2;

	static ScheduledExecutorService scheduler;
	private static float buttonAlpha;

	static CountDownTimer turnTimer;

	static Button actionButton3;

	static boolean isBusy;

	static ChannelFuture channelFuture;
	static ArrayList<GameObject> historyEntries;

	static AsyncTask<String, Void, String> fetchTask;

	static TableLayout historyTable;
	static String prefix = "";

	static PopupWindow popupWindow;
	static Runnable pendingTask;

	/**
	 * Rebuilds the history dialog from a server message whose text after "HISTORY#" is
	 * "@"-separated: every entry but the last is a row of five ":"-separated fields, and the last
	 * entry is the win amount. Any open history dialog is cancelled first, so only one is ever
	 * shown.
	 */
	public static void showHistoryDialog(String historyMessage) {
		try {
			if (historyDialog != null && historyDialog.isShowing()) {
				historyDialog.cancel();
			}

			int displayWidth = ((Activity) appContext2).getWindowManager().getDefaultDisplay().getWidth();
			int displayHeight = ((Activity) appContext2).getWindowManager().getDefaultDisplay().getHeight();
			int[] widthHeight = CommonMethods.getScreenWidthAndHeight(appContext2, rootLayout);
			// The size from CommonMethods replaces the display size read above; it sizes both the
			// dialog and the trophy image in result cells.
			displayWidth = widthHeight[0];
			displayHeight = widthHeight[1];

			historyDialog = new Dialog(appContext2);
			historyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			historyDialog.getWindow().setGravity(Gravity.CENTER);
			historyDialog.setContentView(R.layout.history_dialog);
			historyDialog.getWindow().setLayout(displayWidth, displayHeight);
			historyDialog.getWindow().setBackgroundDrawableResource(R.drawable.myview);
			TextView winAmtValueTxtView = (TextView) historyDialog.findViewById(R.id.txt_winamt);
			historyTable = (TableLayout) historyDialog.findViewById(R.id.tl_history);
			Button btnSignIn = (Button) historyDialog.findViewById(R.id.btn_reload);
			btnSignIn.setBackgroundResource(R.drawable.reloadst);
			// Reload is offered only when tableId2 is not empty, because the request it sends
			// carries the table id.
			if (("").equals(tableId2))
				btnSignIn.setVisibility(View.INVISIBLE);
			else
				btnSignIn.setVisibility(View.VISIBLE);

			btnSignIn.setClickable(true);
			btnSignIn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The reload request is sent only over a connected channel; otherwise the
					// click does nothing.
					if (channelFuture != null && channelFuture.getChannel().isConnected()) {
						sendMessage("LH#" + playerId.trim() + ":" + tableId2, channelFuture, "");
					}
				}
			});
			String concatString = historyMessage.substring(historyMessage.indexOf("HISTORY#", 0) + "HISTORY#".length());
			String[] split_data = concatString.split("@");

			historyEntries = new ArrayList<GameObject>();

			// the last entry holds the win amount
			for (int j = 0; j < split_data.length; j++) {
				if (j == (split_data.length - 1)) {
					String amt = split_data[j];
					if (null != amt && !("").equalsIgnoreCase(amt))
						winAmtValueTxtView.setText("" + parseIntSafe(amt));
				}
			}
			// The last entry is skipped because it is the win amount, not a row. Each row needs at
			// least five ":" fields; fewer makes the indexing throw, and the catch below then
			// drops the whole dialog.
			for (int i = 0; i < split_data.length - 1; i++) {
				GameObject gameObj = new GameObject();
				("").equals(split_data[i]);
				String[] substring_data = LobbyDataSplitter.stringSplitter(split_data[i], ":");
				gameObj.setSno(substring_data[0]);
				gameObj.setGameid(substring_data[1]);
				gameObj.setResult(substring_data[2]);
				gameObj.setCount(substring_data[3]);
				gameObj.setTotalchips(substring_data[4]);
				historyEntries.add(gameObj);
			}

			final ImageView closeButton = (ImageView) historyDialog
					.findViewById(R.id.ib_history_dialog_cancel_button);

			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (appContext2 != null)
						CommonMethods.playButtonClickSound(appContext2, 1);

					historyDialog.cancel();
				}
			});

			GameObject obj = new GameObject();
			obj.setSno("S.No");
			obj.setGameid("Game Id");
			obj.setResult("Result");
			obj.setCount("Count");
			obj.setTotalchips("Total chips");
			// The header row is inserted at index 0 after parsing, so the render loop treats index
			// 0 as the header: highlighted style and raw text, with no number parsing.
			historyEntries.add(0, obj);

			for (int index = 0; index < historyEntries.size(); index++) {
				GameObject gameObject = historyEntries.get(index);
				TableRow tr = new TableRow(appContext2);
				tr.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, 1);

				lp.setMargins(1, 0, 0, 1);

				TextView txt1 = new TextView(appContext2);
				txt1.setPadding(10, 10, 10, 10);
				txt1.setGravity(Gravity.CENTER);
				txt1.setTextAppearance(appContext2, android.R.style.TextAppearance_Medium);
				txt1.setLayoutParams(lp);

				TextView txt2 = new TextView(appContext2);
				txt2.setPadding(10, 10, 10, 10);
				txt2.setGravity(Gravity.CENTER);
				txt2.setTextAppearance(appContext2, android.R.style.TextAppearance_Medium);
				txt2.setLayoutParams(lp);

				TextView txt3 = new TextView(appContext2);
				txt3.setPadding(10, 10, 10, 10);
				txt3.setGravity(Gravity.CENTER);
				txt3.setTextAppearance(appContext2, android.R.style.TextAppearance_Medium);
				txt3.setLayoutParams(lp);

				TextView txt4 = new TextView(appContext2);
				txt4.setPadding(10, 10, 10, 10);
				txt4.setGravity(Gravity.CENTER);
				txt4.setTextAppearance(appContext2, android.R.style.TextAppearance_Medium);
				txt4.setLayoutParams(lp);

				TextView txt5 = new TextView(appContext2);
				txt5.setPadding(10, 10, 10, 10);
				txt5.setGravity(Gravity.CENTER);
				txt5.setTextAppearance(appContext2, android.R.style.TextAppearance_Medium);
				txt5.setLayoutParams(lp);

				if (index == 0) {

					txt1.setBackgroundResource(R.drawable.tabletdr);
					txt2.setBackgroundResource(R.drawable.tabletdr);
					txt3.setBackgroundResource(R.drawable.tabletdr);
					txt5.setBackgroundResource(R.drawable.tabletdr);
					txt4.setBackgroundResource(R.drawable.tabletdr);

					txt1.setTextColor(Color.YELLOW);
					txt2.setTextColor(Color.YELLOW);
					txt3.setTextColor(Color.YELLOW);
					txt4.setTextColor(Color.YELLOW);
					txt5.setTextColor(Color.YELLOW);
				} else {

					txt1.setBackgroundResource(R.drawable.tabletdf);
					txt2.setBackgroundResource(R.drawable.tabletdf);
					txt3.setBackgroundResource(R.drawable.tabletdf);
					txt5.setBackgroundResource(R.drawable.tabletdf);
					txt4.setBackgroundResource(R.drawable.tabletdf);

					txt1.setTextColor(Color.WHITE);
					txt2.setTextColor(Color.WHITE);
					txt3.setTextColor(Color.WHITE);
					txt4.setTextColor(Color.WHITE);
					txt5.setTextColor(Color.WHITE);
				}

				txt1.setText("" + gameObject.getSno());
				txt2.setText("" + gameObject.getGameid());
				String count = gameObject.getCount();
				if (null != count && !("").equalsIgnoreCase(count)) {
					// Data rows go through parseIntSafe; the header's "Count" label must stay
					// text.
					if (index != 0) {
						txt4.setText("" + parseIntSafe(count));
					} else
						txt4.setText("" + gameObject.getCount());
				}

				String result = gameObject.getResult();
				txt3.setText("" + result);

				String totalchips = gameObject.getTotalchips();
				int amt = 0;
				if (null != totalchips && !("").equals(totalchips)) {
					// Data rows show chips signed by result, for example "+50" for a "Winner" row
					// and "-50" for any other result. The header shows its label unsigned.
					if (index != 0)
						amt = parseIntSafe(totalchips);
					if (index != 0 && "Winner".equalsIgnoreCase(result)) {
						txt5.setText("+" + amt);
					} else if (index != 0) {
						txt5.setText("-" + amt);
					} else {
						txt5.setText("" + totalchips);
					}
				}

				tr.addView(txt1);
				tr.addView(txt2);
				ImageView iv = null;
				// A winner row shows a trophy image in the result column instead of the text. Its
				// cell is a tenth of the width by a ninth of the height; for 1280x720 that is
				// 128x80.
				if ("winner".equalsIgnoreCase(result)) {
					iv = new ImageView(appContext2);
					iv.setImageResource(R.drawable.cup2);
					iv.setBackgroundResource(R.drawable.tabletdf);
					iv.setPadding(10, 10, 10, 10);
					TableRow.LayoutParams lp1 = new TableRow.LayoutParams(displayWidth / 10, displayHeight / 9, 1);

					lp1.setMargins(1, 0, 0, 1);
					iv.setLayoutParams(lp1);

					tr.addView(iv);
				} else

					tr.addView(txt3);
				tr.addView(txt4);
				tr.addView(txt5);

				// Rows are added at their list index, so the header stays on top.
				historyTable.addView(tr, index);

			}
			CommonMethods.applyImmersiveModeAndShowDialog(historyDialog, appContext2);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Writes one newline-terminated UTF-8 line to the game channel. The buffer is sized to the
	 * encoded byte length, so multi-byte characters fit.
	 */
	public static void sendMessage(String messageString, ChannelFuture future, String command) {
		ChannelBuffer buf;
		try {
			CommonMethods.displaylog("game:to,netty:" + messageString);
			// connection and table setup messages are written straight to the channel
			if ((messageString.contains("GTCollect#")
					|| messageString.contains("GTCon#") || (messageString.contains("Con#")) || messageString.contains("RCon#sid") || messageString.contains("CT#")
					|| (messageString.contains("sTable#")) || messageString.contains("CTOld#"))) {
				String SEND_MESSAGE = messageString + "\n";
				buf = ChannelBuffers.buffer(SEND_MESSAGE.getBytes("UTF-8").length);
				buf.writeBytes(SEND_MESSAGE.getBytes("UTF-8"));
				channelFuture.getChannel().write(buf);

			} else if (channelFuture != null && channelFuture.getChannel() != null && channelFuture.getChannel().isConnected()) {

				// While activeDialog is showing, other messages are dropped unless canJoin is set.
				// They are not queued.
				if (activeDialog != null && activeDialog.isShowing() && !messageString.contains("RCon#sid") && !canJoin) {
					// nothing is sent while the dialog is showing
				} else {

					if (activeDialog != null && activeDialog.isShowing() && canJoin) {
						// A message is written only if channelId matches the current channel's id,
						// so nothing goes out on a channel other than the one whose id was
						// recorded.
						if (channelId == channelFuture.getChannel().getId()) {
							String SEND_MESSAGE = messageString + "\n";
							buf = ChannelBuffers.buffer(SEND_MESSAGE.getBytes("UTF-8").length);
							buf.writeBytes(SEND_MESSAGE.getBytes("UTF-8"));
							channelFuture.getChannel().write(buf);
						}
					} else {
						if (channelId == channelFuture.getChannel().getId()) {
							String SEND_MESSAGE = messageString + "\n";
							buf = ChannelBuffers.buffer(SEND_MESSAGE.getBytes("UTF-8").length);
							buf.writeBytes(SEND_MESSAGE.getBytes("UTF-8"));
							channelFuture.getChannel().write(buf);
						}
					}
				}

			} else {
				// With no connected channel, the message is not sent. At most one reconnect is
				// started until connectionRetrying is cleared, and none while isClosing2 is set.
				if (!connectionRetrying && !isClosing2) {
					connectionRetrying = true;
					fetchTask = new ConnectTask().execute();

				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	/**
	 * The button is shown only for game type "6" in stake mode when tableCode is null, empty or
	 * does not start with "PT". In every other case it is left as it is.
	 */
	public static void updateStakeButton(String text) {
		try {
			if (gameType2.equals("6")) {
				if ("stakegame".equalsIgnoreCase(gameMode2) && (null == tableCode || ("").equals(tableCode) || !tableCode.startsWith("PT"))) {
					// 0 is View.VISIBLE.
					actionButton.setVisibility(0);
					actionButton.setClickable(true);
					actionButton.setAlpha(1.0F);
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Clears the table labels and the turn timer. Stake games then hand the rest of the reset to
	 * resetGame2. Other modes also close the connection and the scheduler, then recheck the chip
	 * balance.
	 */
	public static void resetGame() {
		try {
			isBusy = false;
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
			if (null != statusText3)
				statusText3.setText("");
			tableActive = false;

			if (null != turnTimer) {
				turnTimer.cancel();
			}

			if ("stakegame".equalsIgnoreCase(gameMode2)) {
				resetGame2();
			} else {
				if (alertDialog != null) {
					alertDialog.cancel();
				}
				if (scheduledTask != null) {
					// With false, a task that is already running finishes instead of being
					// interrupted.
					scheduledTask.cancel(false);
					scheduledTask = null;
				}
				if (channelFuture != null) {
					// The connect future is cancelled before its channel is closed, and then
					// cleared so later sends see no channel.
					channelFuture.cancel();
					channelFuture.getChannel().close();
					channelFuture = null;
				}

				pendingTask = null;
				if (scheduler != null) {
					// shutdown() stops new tasks but lets tasks already running finish. The
					// reference is cleared even when the scheduler was null.
					scheduler.shutdown();
				}
				scheduler = null;
				checkChipsBalance();
			}
		} catch (Exception e) {

			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Tries to decode the theme at sampling argument 1 and, if that gives null, again at 2. Only a
	 * decoded bitmap replaces the root background; otherwise the background stays as it was.
	 */
	private static void applyThemeBackground(String gameThemename, RelativeLayout rootLayout, int width, int height, ImageView backgroundImage) {
		Bitmap bitmap = null;
		try {

			bitmap = GameActivity.decodeSampledFile(gameThemename, width, height, 1);
			if (null == bitmap) {
				bitmap = GameActivity.decodeSampledFile(gameThemename, width, height, 2);
			}

			if (null != bitmap) {
				rootLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
				// The background image's tag is copied to the root layout, so the layout records
				// which theme it shows.
				rootLayout.setTag(backgroundImage.getTag() + "");
			}
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
			giftButtonOne("dynamicThemeBackground");

		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);

		}

	}

}
