package com.torranix.rummyking;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import java.util.ArrayList;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements
		Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener{

	static TextView bonusScoreText;
	static TextView countdownLabel;
	static FtuePopup discardHintDialog;
	public static ImageView actionImage;
	static String tableId;
	static CountDownTimer cardDealTimer;
	static FtuePopup ftuePopupDialog;
	static ImageView[] cardViews;
	public static Dialog loadingDialog;
	public static GameActivity instance;
	static ImageView showButton;
	static ProgressBar seat1Timer;
	static ArrayList<GameObject> players3;
	private static RelativeLayout tableLayout;
	static boolean discarded;
	static TextView dealLabelOne;
	static RelativeLayout rootLayout;
	static ImageView superTimeIcon;
	static boolean allCardsDealt;
	static Button sortButton;
	static Button dropButton2;
	static ChannelFuture channelFuture;
	static ImageView openCardImage;
	static ImageView closedDeckImage;
	public static Context appContext2;
	static String playerId = "";
	static String lastAction;
	static String localPlayerName;
	static ArrayList<GameObject> players;
	public static String localPlayerName2;
	static String selectedTag;
	public static String gameMode2;
	static String autoPlayEnabled;
	static String gameType;
	static ArrayList<String> chatMessages;
	static ArrayList<String> chatSenders;
	public static boolean soundMuted;
	static boolean exitWarningShown;
	static int retryCount;

	public static void disableDiscard() {
		try {
			if(actionImage != null) {
				actionImage.setAlpha(0.50f);
				actionImage.setPressed(true);
				actionImage.setClickable(false);
				actionImage.setEnabled(false);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	public static Context getAppContext() {
		return appContext2;
	}

	// method to merge player list
	protected static void mergePlayerList() {
		try {
			if(players != null && players.size() == 0) {
				for (int i = 0; i < players3.size(); i++) {
					GameObject go = players3.get(i);
					// Fills the still-empty list slot by slot in players3 order; a null players
					// falls through to the next branch and its NullPointerException is caught
					// below.
					players.add(i, go);
				}
			} else if(players.size() < players3.size()){
				// The shorter list is replaced by the players3 reference itself, so both fields
				// then name one list and later edits to either show in both.
				players = players3;
			} else {
				// Otherwise each entry is swapped in place for the players3 entry whose name
				// matches ignoring case, keeping the existing order and list size.
				for(int i=0;i<players.size();i++){
					GameObject go1 = players.get(i);
					for(int j=0;j<players3.size();j++){
						GameObject go2 = players3.get(j);
						if(go1.getPlayername().equalsIgnoreCase(go2.getPlayername())){
							// Remove then add at the same index keeps every other position
							// unchanged; a name in players3 absent from players is never added
							// here.
							players.remove(i);
							players.add(i, go2);
						}
					}
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	static void stopTurnTimer() {
		startCardDealing();
	}

	private static void discardCard() {
		try {
			FtuePopupBase ftuePopup = ftuePopupDialog;
			if(ftuePopup != null && GameActivity.instance != null){
				ftuePopup.cancel();
			}
			if(discardHintDialog != null && discardHintDialog.isActive())
			{
				discardHintDialog.cancel();
			}
			// The first discard with 14 cards, all dealt, by the local player only shows a warning
			// and sets the flag, so the next click goes on to send the discard.
			if(localPlayerName2.equalsIgnoreCase(localPlayerName) && cardViews.length == 14 && allCardsDealt == true && exitWarningShown == false) {
				if(appContext2 != null)
					showMessage(appContext2.getResources().getString(R.string.discard_warning));
				exitWarningShown = true;
			} else {
				discarded = true;
				sortButton.setVisibility(View.INVISIBLE);
				// Only sent over a live channel; the local UI below is still reset when the
				// channel is down.
				if(channelFuture != null && channelFuture.getChannel().isConnected()) {
					// Message shape is "Disc#" + trimmed player id + "@" + last action + ":" +
					// selected card tag.
					String msg2 = "Disc#" + ((GameActivity.playerId.trim()) + "@"
							+ GameActivity.lastAction + ":" + selectedTag);
					GameActivity.sendMessage(msg2, channelFuture, "");
				}

				if(!soundMuted)
					CommonMethods.playSound(appContext2, R.raw.discard_deck);

				GameActivity.showLoadingDialog("");
				seat1Timer.setProgress(0);
				seat1Timer.setVisibility(View.INVISIBLE);
				GameActivity.dealLabelOne.setText("");

				dropButton2.setVisibility(View.INVISIBLE);

				int index = 0;
				if(bonusScoreText != null && bonusScoreText.getParent() != null) {
					// The index is taken from the label's own parent but removed from tableLayout,
					// so both must be the same view group for the right child to go.
					index = ((ViewGroup) bonusScoreText.getParent()).indexOfChild(bonusScoreText);
					GameActivity.tableLayout.removeViewAt(index);
				}
				if(countdownLabel != null && countdownLabel.getParent() != null) {
					index = ((ViewGroup) countdownLabel.getParent()).indexOfChild(
							countdownLabel);
					GameActivity.tableLayout.removeViewAt(index);
				}
			}

			// Kept in its own try so a failure in the tutorial report cannot undo or skip the
			// discard work above.
			try {
				if(getInstance().ftueEnabled2)
				CommonMethods.sendUserActionsToServer(getInstance().ftueEnabled2, "FTUE", "DiscardClicked");
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	/**
	 * Gets the size of the navigation bar
	 *
	 * @param context
	 *
	 * @return int height
	 */
	private static int getNavigationBarHeight(Context context) {
		try {
			int orientation = context.getResources().getConfiguration().orientation;
			Resources resources = context.getResources();
			int result = 0;
			boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
			boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
			// Only devices with neither a permanent menu key nor a hardware back key are taken to
			// draw an on-screen navigation bar.
			if (!hasMenuKey && !hasBackKey)
			{
				// Get Navigation Bar Dimensions
				int resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height"
						: "navigation_bar_width", "dimen", "android");
				// The lookup returns 0 when the platform has no such dimen, so the size stays 0.
				if (resourceId > 0)
					return resources.getDimensionPixelSize(resourceId);
			}
			return result;
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			// Any failure counts as no navigation bar.
			return 0;
		}
	}
}
