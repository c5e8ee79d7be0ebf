package com.torranix.rummyking;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.model.GameSession;
import com.torranix.rummyking.model.MessageBanner;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Timer;

/**
 * Table screen whose UI and round state live in static fields, so resetTable can clear them
 * without an instance; every reference outlives the activity that created it.
 */
public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,
		DialogInterface.OnDismissListener {
	private static RelativeLayout tableLayout, dealerLayout;
	public static Context appContext2;

	static ProgressBar seat1Timer, seat2Timer, seat3Timer, seat4Timer,
			seat5Timer, seat6Timer;

	static ImageView seat1Avatar, seat2Avatar, seat3Avatar, seat4Avatar,
			seat5Avatar, seat6Avatar, seat2Card, seat3Card, seat4Card,
			seat5Card, seat6Card, discardPile2, collectImage, giftButtonFour,
			cardImage2, dealerImage, cardSlot2, cardSlot3, cardSlot4,
			cardSlot5, cardSlot6, cardImageB, avatarImage, logoImage,
			checkImage, handCardTwo, handCardThree, handCardFour,
			handCardFive, handCardSix, deckCardView, anchorView2, avatar,
			deckButton, giftButtonOne, backButtonIcon, infoIcon,
			statusIcon1, statusIcon2, statusIcon3, statusIcon4, statusIcon5,
			statusIcon6, statusIcon7;

	static ImageView actionButton7, bottomBadge2, cardPileImage, actionImage2;

	static ImageView animatedGiftView;

	static ImageView[] cardViews;

	static TextView baseTextView, bonusTextView, bonusLabelView, seat2Name,
			dealLabelOne, statusText4, drawPileLabelThree, drawPileLabelFour,
			buyPriceText, balanceLabel, drawPileLabelEight, seat3Name,
			statusText5, dealLabelFive, dealLabelSix, statusText6, seat4Name,
			seat5Name, seat6Name, dealerLabel, roundText, statusText3;

	public static TextView ftueHint;

	private static TextView dialogTitleView, lastGiftText;

	static GameSession gameState;

	public static Dialog loadingDialog, loadingDialog2, exitDialog2,
			exitDialog3, historyDialog, exitDialog;

	static Dialog powerInfoDialog, infoDialog, waitDialog, confirmDialog3,
			confirmDialog5, alertDialog, rulesDialog, gameDialog, promptDialog,
			noticeDialog, confirmDialog6, exitDialog5, gameDialog2,
			confirmDialog4, giftDialog;

	private static Dialog confirmDialog, loadingDialog3, pendingDialog;

	protected static Dialog chatDialog;

	public static RelativeLayout leftPanelLayout, rootLayout3;

	static RelativeLayout overlayLayout, groupLayout, seatsLayout,
			bottomLayout, badgeLayout, handLayout;

	public static GameActivity instance;

	static PopupWindow popupWindow, menuPopup, overlayPopup;

	static CountDownTimer turnTimer, turnTimer2, roundTimer;

	private static Timer refreshTimer;

	static String[] playerEntries;

	static Button sortButton, dropButton, actionButton4, actionButton2,
			dropButton2, groupButton, actionButton3;

	static MessageBanner dealerRummyTimer, discardTimer, dealerHelper,
			seat5Chat, playerTableView;

	static DiscardHint discardHintDialog;

	static boolean chatEnabled, isLeaving, gameStarted, dialogShown,
			autoShowPending, dialogShown2, dialogShown3, cardsArranged,
			handLoaded, cardDragging, isBusy, drawBlocked, discarded,
			deckSubmitted, isPopupShown, isDealing2, isClosing,
			splitAccepted, hasPendingRefresh, isUserTimerActive, isClosing2;

	static int currentSeat = 0;

	static ArrayList<String> groupOneCards = new ArrayList<>();
	static ArrayList<String> groupTwoCards = new ArrayList<>();
	static ArrayList<String> groupThreeCards = new ArrayList<>();
	static ArrayList<String> groupFourCards = new ArrayList<>();
	static ArrayList<String> groupFiveCards = new ArrayList<>();
	static ArrayList<String> selectedCards = new ArrayList<>();
	static ArrayList<String> handCards = new ArrayList<>();

	static Boolean canDiscard;
	static Boolean canMeld = canDiscard = Boolean.FALSE;

	static boolean cardsReset;

	static LinkedHashMap<Integer, String> cardStates;

	static LinkedList<String> messageHistory;

	static LinkedList<String> discardPile;

	static ArrayList<GameObject> players2;

	static Handler uiHandler;

	static String ownerName, expectedKey;

	/**
	 * Returns the table to its pre-round state: closes dialogs and popups, clears the card lists
	 * and seat views, and resets the per-round flags. The main body sits in one try, so the first
	 * exception stops the remaining steps and is only reported through displayStackTrace. Several
	 * views are dereferenced without null checks, so calling this before they are bound ends the
	 * reset early.
	 */
	protected static void resetTable(String comingFrom) {

		// Dialogs owned by CommonMethods are closed in a separate try so a failure there cannot
		// skip the table reset below.
		try {
			if (CommonMethods.selectProfileDialog != null)
				if (CommonMethods.selectProfileDialog.isShowing()) {

					CommonMethods.selectProfileDialog.dismiss();
				}

			if (CommonMethods.xppointsinfoDialog != null) {

				if (CommonMethods.xppointsinfoDialog.isShowing()) {

					CommonMethods.xppointsinfoDialog.dismiss();
				}
			}
		} catch (Exception e) {

			CommonMethods.displayStackTrace(e);

		}
		try {

			dealIndex = 1;
			cardScale = 120.0F;

			refreshTimer = null;

			if (roundText != null) {
				roundText.setText("");
				roundText.setVisibility(View.INVISIBLE);
			}
			maxTimerValue = 0;

			playerEntries = null;

			if (statusText6 != null) {
				statusText6.setText("");
				hideOverlayBackground();
			}
			isDealing2 = false;
			isClosing = false;

			tableLayout.removeAllViews();
			dealerLayout.removeAllViews();

			ownerName = "";
			lastAction = "";
			expectedKey = "";
			if (appContext2 != null) {
				// The dropped-player and opponent lists survive only when comingFrom matches this
				// string resource, case-insensitively; any other caller, including null, clears
				// both.
				if (!appContext2.getResources().getString(2131624550)
						.equalsIgnoreCase(comingFrom)) {
					droppedPlayers.clear();
					opponentIds.clear();
				}
			}

			actionButton7.setClickable(true);
			actionButton7.setAlpha(255);

			discardPile = new LinkedList<String>();

			groupOneCards = new ArrayList<String>();
			groupTwoCards = new ArrayList<String>();
			groupThreeCards = new ArrayList<String>();
			groupFourCards = new ArrayList<String>();
			groupFiveCards = new ArrayList<String>();

			selectedCards = new ArrayList<String>();

			cardStates = new LinkedHashMap<Integer, String>();

			// Null rather than an empty array, so later code must rebuild the card views before
			// indexing them.
			cardViews = null;
			cardsArranged = false;
			handLoaded = false;
			cardDragging = false;

			canDiscard = false;
			canMeld = false;

			// Set true here; the other card flags above are cleared, so this one marks that a
			// reset has just happened.
			cardsReset = true;

			handCards = new ArrayList<String>();

			isBusy = false;
			
			// While isMuted is set, the deal and bonus labels keep their text and backgrounds; the
			// flag is only cleared further down, so the check has to come before that point.
			if (!isMuted) {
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
			}
			if (dialogTitleView != null) {
				dialogTitleView.setVisibility(View.INVISIBLE);
			}

			seat1Avatar.setAlpha(255);
			baseTextView.setTextColor(Color.WHITE);

			seat2Avatar.setAlpha(255);
			seat2Card.setAlpha(255);
			discardPile2.setAlpha(255);
			cardSlot2.setAlpha(255);
			seat2Name.setTextColor(Color.WHITE);

			seat3Avatar.setAlpha(255);
			seat3Card.setAlpha(255);
			collectImage.setAlpha(255);
			cardSlot3.setAlpha(255);
			seat3Name.setTextColor(Color.WHITE);

			seat4Avatar.setAlpha(255);
			seat4Card.setAlpha(255);
			giftButtonFour.setAlpha(255);
			cardSlot4.setAlpha(255);
			seat4Name.setTextColor(Color.WHITE);

			seat5Avatar.setAlpha(255);
			seat5Card.setAlpha(255);
			cardImage2.setAlpha(255);
			cardSlot5.setAlpha(255);
			seat5Name.setTextColor(Color.WHITE);

			seat6Avatar.setAlpha(255);
			seat6Card.setAlpha(255);
			dealerImage.setAlpha(255);
			cardSlot6.setAlpha(255);
			seat6Name.setTextColor(Color.WHITE);

			// Both branches apply the same colours and close the same dialog; they differ only in
			// which Context resolves the colour, falling back to the application context when
			// appContext2 is null.
			if (appContext2 != null) {
				statusText4.setTextColor(Color.WHITE);
				drawPileLabelThree.setTextColor(appContext2.getResources()
						.getColor(2131099683));
				drawPileLabelFour.setTextColor(appContext2.getResources()
						.getColor(2131099683));
				buyPriceText.setTextColor(appContext2.getResources().getColor(
						2131099683));
				balanceLabel.setTextColor(appContext2.getResources().getColor(
						2131099683));
				drawPileLabelEight.setTextColor(appContext2.getResources()
						.getColor(2131099683));

				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
				if (instance != null) {
					// Drops the managed dialog with id 1, so a later showDialog(1) builds it again
					// instead of reusing the old one.
					instance.removeDialog(1);
				}

			} else {

				statusText4.setTextColor(Color.WHITE);
				drawPileLabelThree.setTextColor(MyApplication.getAppContext()
						.getResources().getColor(2131099683));
				drawPileLabelFour.setTextColor(MyApplication.getAppContext()
						.getResources().getColor(2131099683));
				buyPriceText.setTextColor(MyApplication.getAppContext()
						.getResources().getColor(2131099683));
				balanceLabel.setTextColor(MyApplication.getAppContext()
						.getResources().getColor(2131099683));
				drawPileLabelEight.setTextColor(MyApplication.getAppContext()
						.getResources().getColor(2131099683));

				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
				if (instance != null) {
					instance.removeDialog(1);
				}
			}

			if (avatarImage != null) {
				rootLayout3.removeView(avatarImage);
			}

			
			// The turn timer is cancelled only when not muted; a muted reset leaves it running.
			if (turnTimer != null) {
				if (!isMuted) {
					turnTimer.cancel();
				}
			}

			deckSubmitted = false;

			drawBlocked = false;
			discarded = false;
			
			// The old list is emptied before being replaced, so any other holder of the previous
			// reference also sees it empty.
			if (players2 != null) {
				players2.clear();
			}
			players2 = new ArrayList<GameObject>();

			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
			if (loadingDialog2 != null && loadingDialog2.isShowing()) {
				loadingDialog2.cancel();
			}
			if (exitDialog2 != null && exitDialog2.isShowing()) {
				exitDialog2.cancel();
			}
			if (exitDialog3 != null && exitDialog3.isShowing()) {
				exitDialog3.cancel();
			}
			if (historyDialog != null && historyDialog.isShowing()) {
				historyDialog.cancel();
			}
			if (AppDataContainer.getInstance() != null) {
				if (AppDataContainer.getInstance().getPtHistoryDialog() != null) {
					if (AppDataContainer.getInstance().getPtHistoryDialog()
							.isShowing()) {
						AppDataContainer.getInstance().getPtHistoryDialog()
								.dismiss();
					}
				}
			}
			if (rulesDialog != null && rulesDialog.isShowing()) {
				rulesDialog.cancel();
			}
			if (waitDialog != null && waitDialog.isShowing()) {
				waitDialog.cancel();
			}
			if (confirmDialog3 != null && confirmDialog3.isShowing()) {
				confirmDialog3.cancel();
			}
			if (confirmDialog6 != null && confirmDialog6.isShowing()) {
				confirmDialog6.cancel();
				// Nulled after cancelling, unlike the other dialogs, so the next use has to create
				// it again. If it was not showing, the reference is kept.
				confirmDialog6 = null;
			}
			if (confirmDialog4 != null && confirmDialog4.isShowing()) {
				confirmDialog4.cancel();
			}
			if (exitDialog5 != null && exitDialog5.isShowing()) {
				exitDialog5.cancel();
			}
			if (gameDialog != null && gameDialog.isShowing()) {
				gameDialog.cancel();
			}
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.cancel();
			}
			if (confirmDialog5 != null && confirmDialog5.isShowing()) {
				confirmDialog5.cancel();
			}

			players2 = new ArrayList<GameObject>();

			backButtonIcon.setVisibility(View.GONE);
			dealerLabel.setVisibility(View.GONE);
			actionButton4.setVisibility(View.INVISIBLE);
			groupButton.setVisibility(View.INVISIBLE);
			dropButton.setVisibility(View.INVISIBLE);
			sortButton.setVisibility(View.INVISIBLE);

			deckButton.setVisibility(View.VISIBLE);
			infoIcon.setVisibility(View.VISIBLE);
			anchorView2.setVisibility(View.VISIBLE);
			avatar.setVisibility(View.INVISIBLE);
			cardImageB.setVisibility(View.INVISIBLE);

			animatedGiftView.setVisibility(View.VISIBLE);

			isPopupShown = false;
			hasPendingRefresh = false;

			messageHistory = new LinkedList<String>();

			// An alpha of 250 out of 255 leaves these controls slightly translucent, about 98
			// percent opaque, rather than fully restored like the seat views above.
			deckButton.setAlpha(250);
			animatedGiftView.setAlpha(250);
			anchorView2.setAlpha(250);
			avatar.setAlpha(250);
			infoIcon.setAlpha(250);

			if (turnTimer2 != null) {
				turnTimer2.cancel();
			}

			chatEnabled = false;

			if(groupLayout!=null){
				groupLayout.removeAllViews();
			}

			// Login result fields are cleared so a stale status from the previous session is not
			// read again after the reset.
			LoginActivity.loginStatus = "";
			LoginActivity.loginMessage = "";
			LoginActivity.loginSource = "";
			LoginActivity.loginTarget = "";

			isUserTimerActive = false;

			dropButton2.setVisibility(View.INVISIBLE);

			groupButton.setVisibility(View.INVISIBLE);
			actionButton2.setVisibility(View.INVISIBLE);

			if (statusText3 != null) {
				statusText3.setText("");
			}
			if (GameActivity.popupWindow != null) {
				// popupWindow is nulled only when it was showing; a hidden popup keeps its
				// reference.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
			}

			gameStarted = false;
			isLeaving = false;

			dialogShown = false;
			dialogShown2 = false;
			autoShowPending = false;
			dialogShown3 = false;

			if (actionButton3 != null) {
				actionButton3.setEnabled(true);
			}

			if (gameDialog2 != null && gameDialog2.isShowing()) {
				gameDialog2.cancel();
			}
			// As above, seat timers and their visibility are left as they are during a muted
			// reset.
			if (!isMuted) {
				seat1Timer.setProgress(0);
				seat2Timer.setProgress(0);
				seat3Timer.setProgress(0);
				seat4Timer.setProgress(0);
				seat5Timer.setProgress(0);
				seat6Timer.setProgress(0);
	
				seat1Timer.setVisibility(View.INVISIBLE);
				seat2Timer.setVisibility(View.INVISIBLE);
				seat3Timer.setVisibility(View.INVISIBLE);
				seat4Timer.setVisibility(View.INVISIBLE);
				seat5Timer.setVisibility(View.INVISIBLE);
				seat6Timer.setVisibility(View.INVISIBLE);
			}

			actionImage2.setImageBitmap(null);
			if (actionButton3 != null) {
				actionButton3.setVisibility(View.INVISIBLE);
			}

			if(!isMuted){
				clearSeatStatus("");
			}
			if (noticeDialog != null && noticeDialog.isShowing()) {
				noticeDialog.cancel();
			}
			if (promptDialog != null && promptDialog.isShowing()) {
				promptDialog.cancel();
			}

			splitAccepted = false;

			statusIcon1.setVisibility(View.INVISIBLE);
			statusIcon2.setVisibility(View.INVISIBLE);
			statusIcon3.setVisibility(View.INVISIBLE);
			statusIcon4.setVisibility(View.INVISIBLE);
			statusIcon5.setVisibility(View.INVISIBLE);
			statusIcon6.setVisibility(View.INVISIBLE);
			statusIcon7.setVisibility(View.INVISIBLE);

			// isMuted is cleared only after every muted check above has been made, so its old
			// value applies to the whole reset and only the next reset runs as unmuted.
			isMuted = false;

			if (dealerRummyTimer != null) {
				dealerRummyTimer.stop();
			}
			if (discardTimer != null) {
				discardTimer.stop();
			}
			if (dealerHelper != null) {
				dealerHelper.stop();
			}
			if (seat5Chat != null) {
				seat5Chat.stop();
			}
			if (playerTableView != null) {
				playerTableView.stop();
			}

			// Session-level state is reset by the GameSession itself, after the banners have been
			// stopped.
			if (gameState != null) {
				gameState.reset();
			}

			if (giftDialog != null && giftDialog.isShowing()) {
				giftDialog.dismiss();
			}

			handLayout.removeAllViews();

			isClosing2 = false;
			deckCardView = null;
			chatObjects = new ArrayList<GameObject>();
			viewTags.clear();

			modeLocked = false;
			gameMode = "";
			chatPending = false;
			chatMessage = "";
			checkImage.setVisibility(View.INVISIBLE);
			
			handCardTwo.setVisibility(View.INVISIBLE);
			handCardThree.setVisibility(View.INVISIBLE);
			handCardFour.setVisibility(View.INVISIBLE);
			handCardFive.setVisibility(View.INVISIBLE);
			handCardSix.setVisibility(View.INVISIBLE);
			
			pendingRequests = new ArrayList<String>();

			highlightedNames = new ArrayList<String>();
		
			if (infoDialog != null && infoDialog.isShowing()) {
				infoDialog.cancel();
			}
			if (pendingDialog != null && pendingDialog.isShowing()) {
				pendingDialog.cancel();
			}
			if (confirmDialog != null && confirmDialog.isShowing()) {
				confirmDialog.cancel();
			}
			if (exitDialog != null && exitDialog.isShowing()) {
				exitDialog.dismiss();
			}

			isAnimating = false;
			inFirstList = false;
			inSecondList = false;
			isRefreshing = false;
			isSettling = false;

			// Its own try block, so a failure while hiding the overlay does not abort the
			// remaining reset steps.
			try {
				if (overlayLayout != null
						&& overlayLayout.getVisibility() == View.VISIBLE) {
					overlayLayout.setVisibility(View.GONE);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

			if (powerInfoDialog != null) {
				if (powerInfoDialog.isShowing()) {
					powerInfoDialog.dismiss();
				}
			}
			// Repeats the earlier confirmDialog5 check in case something reopened it during the
			// steps in between.
			if (confirmDialog5 != null && confirmDialog5.isShowing()) {
				confirmDialog5.cancel();
			}
			if (GameActivity.leftPanelLayout != null) {
				if (GameActivity.leftPanelLayout.getVisibility() == View.VISIBLE) {

					CommonMethods.hideSettingsLayout(appContext2,
							GameActivity.leftPanelLayout, "game");
				}
			}

			hasPendingDiscard = false;

			// A report dialog that is still open has its field values saved before it is closed,
			// but only when all four inputs exist; otherwise it is closed without saving.
			if (CommonMethods.reportproblem_dialog != null)
				if (CommonMethods.reportproblem_dialog.isShowing()) {
					if (CommonMethods.rp_nameET != null
							&& CommonMethods.rp_emailET != null
							&& CommonMethods.rp_descriptionET != null
							&& CommonMethods.rp_selectproblemtypeSp != null)
						CommonMethods.saveReportValues(
								CommonMethods.rp_nameET,
								CommonMethods.rp_emailET,
								CommonMethods.rp_descriptionET,
								CommonMethods.rp_selectproblemtypeSp, "game");
					CommonMethods.reportproblem_dialog.cancel();
				}

			if (menuPopup != null && menuPopup.isShowing()) {
				menuPopup.dismiss();
			}

			if (chatDialog != null && chatDialog.isShowing()) {
				chatDialog.dismiss();
			}
			if (loadingDialog3 != null && loadingDialog3.isShowing()) {
				loadingDialog3.dismiss();
			}

			exitWarningShown = false;

			if (overlayPopup != null && overlayPopup.isShowing()) {
				overlayPopup.dismiss();
			}
			ftueDone = false;
			discardCount = 0;
			dealtCount = 0;

			// The hint dialog is hidden only while an activity instance exists.
			if (discardHintDialog != null && instance != null) {
				discardHintDialog.hide();
			}

			deckOpened = false;
			resetActionViews();
			ftueHint.setVisibility(View.INVISIBLE);

			// Second pass over exitDialog2, in case it was shown again by one of the calls above.
			if (exitDialog2 != null && exitDialog2.isShowing()) {
				exitDialog2.cancel();
			}
			if (GameActivity.badgeLayout != null
					&& GameActivity.cardPileImage != null) {

				badgeLayout.removeView(cardPileImage);

			}
			if (GameActivity.badgeLayout != null
					&& GameActivity.bottomBadge2 != null) {
				badgeLayout.removeView(bottomBadge2);

			}
			animationRunning = false;
			lastPlayed = "";
			localPlayerName3 = "";
			tablePopupShown = false;
			currentTableId2 = "";

			setLastGiftKey("");

			if (appContext2 != null) {
				// commit() writes synchronously on the calling thread, so game_xp reads "0" as
				// soon as this returns.
				appContext2.getSharedPreferences("bonus_preferences",
						Context.MODE_PRIVATE).edit().putString("game_xp", "0").commit();
			}

			removeSeatTextViews();
			clearCardImages();
			clearTableTimers();
			// Set true after the other first-run flags were cleared, so the hint is due again in
			// the next round.
			ftueHintPending = true;
			// A failing third-party confirmation dialog is caught here so the error is reported
			// without reaching the outer handler.
			try {
				if (CommonMethods.inMobiconfrimationDialog != null)
					if (CommonMethods.inMobiconfrimationDialog.isShowing()) {
						CommonMethods.inMobiconfrimationDialog.dismiss();
					}
			} catch (Exception e) {

				CommonMethods.displayStackTrace(e);
			}

		} catch (Exception e) {

			CommonMethods.displayStackTrace(e);
		}

	}
}
