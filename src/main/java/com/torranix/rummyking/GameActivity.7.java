package com.torranix.rummyking;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.db.LoginDatabaseHelper;
import com.torranix.rummyking.model.GameSession;
import com.torranix.rummyking.model.MessageBanner;
import java.util.ArrayList;
import java.util.LinkedList;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,
DialogInterface.OnDismissListener{

	static ImageView avatar;
	static ImageView seat1Avatar;
	static ImageView seat4Avatar;
	static String groupName1;
	static TextView timerText;
	public static String chatDraft;
	static MessageBanner dealerHelper;
	static PopupWindow popupWindow;
	static CountDownTimer cardDealTimer;
	static TextView statusText3;
	static String groupName2;
	static MessageBanner playerTableView;
	static boolean gameStarted;
	static View overlayView;
	static boolean isTableImagesReady;
	static TextView roundText;
	public static TextView ftueHint;
	static ImageView seat4Card;
	public static Dialog loadingDialog;
	static ImageView giftSeatThreeIcon;
	public static Dialog activeDialog;
	static ImageView giftButtonFour;
	static ImageView seat5Image;
	static ImageView seat2Image;
	static Dialog confirmDialog4;
	static ImageView cardSlotOneImage;
	static ImageView cardSlotTwoImage;
	private static RelativeLayout tableLayout;
	static ImageView seat6Image;
	static Dialog alertDialog;
	static ImageView backgroundView;
	static ImageView cardSlotFourImage;
	static ImageView cardSlotFiveImage;
	static TextView baseTextView;
	static ImageView cardSlotSixImage;
	static GameSession gameState;
	static TextView seat4Name;
	static ImageView deckImage2;
	static boolean isBusy;
	static TextView statusText4;
	static TextView buyPriceText;
	static TextView dealLabelOne;
	static RelativeLayout rootLayout2;
	static ImageView closeIcon;
	static TextView bonusLabelView;
	static TextView bonusTextView;
	static TextView statusText5;
	static ImageView actionImage2;
	static TextView dealLabelFive;
	static Dialog giftDialog;
	static ImageView backButtonIcon;
	static TextView dealLabelSix;
	static ImageView overlayImage;
	static ImageView handCardFour;
	static Button actionButton4;
	static Button actionButton5;
	static Button groupButton;
	static TextView dealerLabel;
	static ImageView deckButton;
	static ChannelFuture channelFuture;
	static ImageView showButton;
	public static Context appContext2;
	static ImageView deckCardView;
	static ImageView animatedGiftView;
	static ImageView infoIcon;
	static ImageView gameAnchor;
	static ImageView anchorView2;
	static Runnable pendingTask;
	static int roundNumber2;
	public static GameTable gameTable;
	static ArrayList<String> groupOneCards = new ArrayList<String>();
	static ArrayList<String> groupTwoCards = new ArrayList<String>();
	static ArrayList<String> groupThreeCards = new ArrayList<String>();
	static ArrayList<String> groupFourCards = new ArrayList<String>();
	static ArrayList<String> groupFiveCards = new ArrayList<String>();
	static String playerId = "";
	static String gameType;
	static String tableId2;
	static String localPlayerName;
	static String lastEvent;
	public static String balanceAmount;
	public static String gameType2;
	static ArrayList<GameObject> players;
	static LinkedList<String> messageHistory;
	static LinkedList<String> discardPile;
	public static String localPlayerName2;
	static ArrayList<GameObject> players2;
	static Handler uiHandler;
	static boolean tableActive;
	static String autoConnect;
	static boolean isMuted;
	private static int reconnectAttempts;
	static boolean isClosing;
	private static int[] cardSlotIndexes;
	static boolean isSettling;
	static int dealtCount;
	static int discardCount;
	static boolean ftueDone;
	static boolean deckOpened;
	static int ftueRow;
	static int ftueColumn;
	static int retryCount;
	static ImageView[] cardImages;
	public static String autoLeaveFlag;
	public static int avatarResId;
	public static String chatBuffer;
	
	public static void resetFtueState() {
		try {
			appContext2.getSharedPreferences("ftuepref", 0).edit().clear().commit();
			discardCount = 0;
			dealtCount = 0;
			deckOpened = false;
			ftueDone = false;
			ftueRow = 0;
			ftueColumn = 0;
			GameActivity.ftueHint.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}
	
	public static void setPlayerTexts(String userName,
			ArrayList<String> usersList, TextView textView,
			TextView statusTextView) {
		try {
			for (int i = 0; i < usersList.size(); i++) {
				String playerStateValuesString[] = usersList.get(i).split(":");
				for (int j = 0; j < playerStateValuesString.length; j++) {
					// row belongs to this user
					if (userName.equalsIgnoreCase(playerStateValuesString[0])) {
						if (j == 1) {
							textView.setText(playerStateValuesString[1] + "");
						}
						// set status text
						if (j == 2) {
							statusTextView
							.setText(playerStateValuesString[j] + "");
						}
					}
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}
	
	public static void animateCardToSlot(final View groupTextView,
			final String seatNum, String cardValue, final ImageView targetSlot) {
		try {
			final boolean isScrolled = containsGift(cardValue);
			getDrawableId(cardValue);
			if (GameActivity.giftDialog != null
					&& GameActivity.giftDialog.isShowing()) {
				GameActivity.giftDialog.dismiss();
			}

			final int[] clickedDeckLocation = new int[2];
			int[] targetLocation = new int[2];

			resizeOverlayImage();

			if (targetSlot != null) {
				deckImage2.getLocationInWindow(clickedDeckLocation);
				getSlotView(seatNum).getLocationInWindow(targetLocation);
				int deltaX = targetLocation[0] + groupTextView.getWidth() / 8
						- clickedDeckLocation[0];
				int deltaY = targetLocation[1] + groupTextView.getHeight() / 8
						- clickedDeckLocation[1];

				TranslateAnimation animation = new TranslateAnimation(-deltaX,
						0.0f, -deltaY, 0.0f);
				animation.setDuration(600);
				animation.setFillAfter(true);
				targetSlot.bringToFront();

				targetSlot.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						targetSlot.setVisibility(View.VISIBLE);
						targetSlot.bringToFront();
					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

				});

				Handler handler = new Handler();
				handler.postDelayed(new CardRevealTask(seatNum, isScrolled,
						cardValue, targetSlot), 600);

				if (!isScrolled) {
					handler.postDelayed(new Runnable() {
						public void run() {
							targetSlot.setImageResource(0);
							targetSlot.setVisibility(View.GONE);
						}
					}, 1600);
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	private static void removeLastFromGroup(String seatNum, View groupTextView,
			int deltaX) {
		try {
			if ("groupOne".equals(seatNum)) {
				groupOneCards.remove(groupOneCards.size() - deltaX);
			} else if ("groupTwo".equals(seatNum)) {
				groupTwoCards.remove(groupTwoCards.size() - deltaX);
			} else if ("groupThree".equals(seatNum)) {
				groupThreeCards.remove(groupThreeCards.size() - deltaX);
			} else if ("groupFour".equals(seatNum)) {
				groupFourCards.remove(groupFourCards.size() - deltaX);
			} else if ("groupFive".equals(seatNum)) {
				groupFiveCards.remove(groupFiveCards.size() - deltaX);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	protected static void leaveTable(String tableId) {
		try {
			if ("".equals(tableId)) {
				CommonMethods.createGoogleAnalyticsEvent(appContext2, "Game_To_Game_Event",
						GameActivity.gameType + "_" + GameActivity.gameType2 + "_Player",
						GameActivity.balanceAmount, null);
			} else {
				if ("switchTable".equals(tableId)) {
				}
			}
			
			GameActivity.stopSound();
			CommonMethods.stopGiftsSound();
			CommonMethods.clearReportValues("game");
			SharedPreferences pref = appContext2.getSharedPreferences("gameid_prefs", 0);
			pref.edit().putString("sharedPrefgameid", "").commit();
			pref.edit().putString("sharedroundNumber", "").commit();
			pref.edit().putString("sessionid", "").commit();
			pref.edit().putString("gameid", "").commit();
			pref.edit().putString("betamt", "").commit();
			pref.edit().putString("bettype", "").commit();
			pref.edit().putString("Ip", "").commit();
			pref.edit().putString("port", "").commit();
			pref.edit().putString("lack", "").commit();
			pref.edit().putString("gamedefid", "").commit();
			pref.edit().putString("lackgameid", "").commit();
			pref.edit().putString("server", "").commit();
			pref.edit().putString("gametype", "").commit();
			pref.edit().putString("isPrivateTable", "").commit();
			pref.edit().putString("lacktableid", "").commit();

			if (activeDialog != null && activeDialog.isShowing()) {
				activeDialog.dismiss();
				activeDialog = null;
			}

			if ((loadingDialog != null) && (loadingDialog.isShowing())) {
				loadingDialog.cancel();
			}
			((Activity) appContext2).removeDialog(1);

			if (players2 != null) { 
				players2.clear();
			}
			players2 = new ArrayList<GameObject>();
			pendingTask = null;

			if ((popupWindow != null) && (popupWindow.isShowing())) {
				popupWindow.dismiss();
			}

			if (statusText3 != null) {
				statusText3.setText("");
			}
			localPlayerName2 = LoginDatabaseHelper
					.getUserName(LoginDatabaseHelper.getLoginInstance(appContext2)
							.getDatabase(1));

			resetTable();
			resetTableViews();
			resetTurnState();
			clearCardImages();
			setTableMessage("");
			clearSeatStatus("");
			tableLayout.removeAllViews();
			anchorView2.setImageBitmap(null);
			deckButton.setVisibility(View.GONE);
			animatedGiftView.setVisibility(View.GONE);
			showButton.setVisibility(View.GONE);
			anchorView2.setVisibility(View.GONE);
			infoIcon.setVisibility(View.GONE);
			if (!"switchTable".equals(tableId))
				tableActive = true;
			reconnectAttempts = 0;
			lastEvent = "";
			seat1Avatar.setVisibility(View.INVISIBLE);
			statusText4.setText("");
			baseTextView.setText("");
			tableId2 = "";
			autoConnect = "";
			localPlayerName = "";
			chatDraft = "";
			chatBuffer = "";

			if ((players != null) && (players.size() > 0)) {
				for (int i = 0; i < players.size(); i++) {
					players.get(i).setChatOn(true);
				}
			}
			if (appContext2 != null) {
				appContext2.getSharedPreferences("CHAT_DATA", 0).edit()
						.clear().commit();
			}
			hideOverlay2();
			updateBuddyStatusIcons("startAnotherGame");
			new ConnectGameServerTask().execute(new String[] { tableId });
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}
	
	public static void clearCardImages(){
		try{
			for (int i = 0; i < cardImages.length; i++) {
				cardImages[i].setVisibility(View.INVISIBLE);
				cardImages[i].setBackgroundResource(0);
				cardImages[i].setImageDrawable(null);
				cardImages[i].setImageResource(0);
				cardImages[i].setBackgroundDrawable(null);
			}
			if(cardImages[0]!=null){
				cardImages[0].setImageResource(0);
				cardImages[0].setBackgroundDrawable(null);
				cardImages[0].setBackgroundResource(0);
				cardImages[0].setImageDrawable(null);
			}
			if(cardImages[1]!=null){
				cardImages[1].setImageResource(0);
				cardImages[1].setBackgroundDrawable(null);
				cardImages[1].setBackgroundResource(0);
				cardImages[1].setImageDrawable(null);
			}
			if(cardImages[2]!=null){
				cardImages[2].setImageResource(0);
				cardImages[2].setBackgroundDrawable(null);
				cardImages[2].setBackgroundResource(0);
				cardImages[2].setImageDrawable(null);
			}
			if(cardImages[3]!=null){
				cardImages[3].setImageResource(0);
				cardImages[3].setBackgroundDrawable(null);
				cardImages[3].setBackgroundResource(0);
				cardImages[3].setImageDrawable(null);
			}
			if(cardImages[4]!=null){
				cardImages[4].setImageResource(0);
				cardImages[4].setBackgroundDrawable(null);
				cardImages[4].setBackgroundResource(0);
				cardImages[4].setImageDrawable(null);
			}
			if(cardImages[5]!=null){
				cardImages[5].setImageResource(0);
				cardImages[5].setBackgroundDrawable(null);
				cardImages[5].setBackgroundResource(0);
				cardImages[5].setImageDrawable(null);
			}
			cardSlotOneImage.setVisibility(View.GONE);
			cardSlotTwoImage.setVisibility(View.GONE);
			backgroundView.setVisibility(View.GONE);
			cardSlotFourImage.setVisibility(View.GONE);
			cardSlotFiveImage.setVisibility(View.GONE);
			cardSlotSixImage.setVisibility(View.GONE);
			cardSlotOneImage.setImageResource(0);
			cardSlotOneImage.setBackgroundDrawable(null);
			cardSlotOneImage.setBackgroundResource(0);
			cardSlotOneImage.setImageDrawable(null);
			
			cardSlotTwoImage.setImageResource(0);
			cardSlotTwoImage.setBackgroundDrawable(null);
			cardSlotTwoImage.setBackgroundResource(0);
			cardSlotTwoImage.setImageDrawable(null);
			
			backgroundView.setImageResource(0);
			backgroundView.setBackgroundDrawable(null);
			backgroundView.setBackgroundResource(0);
			backgroundView.setImageDrawable(null);
			
			cardSlotFourImage.setImageResource(0);
			cardSlotFourImage.setBackgroundDrawable(null);
			cardSlotFourImage.setBackgroundResource(0);
			cardSlotFourImage.setImageDrawable(null);
			
			cardSlotFiveImage.setImageResource(0);
			cardSlotFiveImage.setBackgroundDrawable(null);
			cardSlotFiveImage.setBackgroundResource(0);
			cardSlotFiveImage.setImageDrawable(null);
			
			cardSlotSixImage.setImageResource(0);
			cardSlotSixImage.setBackgroundDrawable(null);
			cardSlotSixImage.setBackgroundResource(0);
			cardSlotSixImage.setImageDrawable(null);
			
			CommonMethods.stopGiftsSound();
		}catch(OutOfMemoryError e){
			CommonMethods.displayStackTrace(e);
		}catch(Exception e){
			CommonMethods.displayStackTrace(e);
		}
	}
	
	public static void showRematchDialog(final String msg,final String eventType) {
		try {
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.cancel();
			}
			if (appContext2 != null) {
				alertDialog = new Dialog(appContext2);
				alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialog.setContentView(R.layout.rematch_dialog);
				alertDialog.getWindow().setBackgroundDrawableResource(
						(R.drawable.trans_dialog));
				alertDialog.getWindow().setGravity(Gravity.CENTER);
				alertDialog.getWindow().setLayout(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.setOnKeyListener(new Dialog.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {

						return true;
					}
				});

				TextView alertMsg = (TextView) alertDialog
						.findViewById(R.id.alert_msg);
				Button dialogButtonOk = (Button) alertDialog
						.findViewById(R.id.ok_btn);
				Button dialogButtonCancel = (Button) alertDialog
						.findViewById(R.id.cancel_btn);
				timerText = (TextView) alertDialog
						.findViewById(R.id.timer_txt);
				timerText.setText("");
				dialogButtonOk.setText(R.string.accept);
				dialogButtonCancel.setText(R.string.table_cancel);

				alertMsg.setText(msg);

				dialogButtonCancel
				.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						if ((GameActivity.appContext2 != null)) {
							CommonMethods.playButtonClickSound(
									appContext2, 1);
						}

						if (cardDealTimer != null) {
							cardDealTimer.cancel();
						}
						alertDialog.dismiss();
						if ("rematchaccept".equalsIgnoreCase(eventType)) {
							if (channelFuture != null
									&& channelFuture.getChannel()
									.isConnected()) {
								sendMessage("creject#"+ GameActivity.playerId+":"+GameActivity.balanceAmount, channelFuture, "Creject");
							}
						}
						resetGame2();
					}
				});

				dialogButtonOk.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						if ((GameActivity.appContext2 != null)) {
							CommonMethods.playButtonClickSound(
									appContext2, 1);
						}

						resetTable();
						isClosing = true;
						alertDialog.dismiss();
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
						seat1Avatar.setAlpha(255);
						baseTextView.setTextColor(Color.WHITE);
						setTableMessage("");
						stopSound();
						CommonMethods.stopGiftsSound();
						autoLeaveFlag = "";
						if ("rematchaccept".equalsIgnoreCase(eventType)) {
							if (channelFuture != null
									&& channelFuture.getChannel()
									.isConnected()) {
								sendMessage("caccept#"+GameActivity.playerId+":"+GameActivity.balanceAmount, channelFuture, "caccept");
							}
						} else {
							if (channelFuture != null
									&& channelFuture.getChannel()
									.isConnected()) {
								sendMessage("creq#"+ GameActivity.playerId+":"+GameActivity.balanceAmount,channelFuture,"creq");
								isSettling = true;
							}
						}
						try {
							if ((loadingDialog != null)
									&& (loadingDialog.isShowing())) {
								loadingDialog.cancel();
							}
							((Activity) appContext2).removeDialog(1);
							actionImage2.setImageBitmap(null);
							backButtonIcon.setVisibility(View.INVISIBLE);
							dealerLabel.setVisibility(View.INVISIBLE);
							actionButton4.setVisibility(View.INVISIBLE);
							groupButton.setVisibility(View.INVISIBLE);
							actionButton5.setVisibility(View.INVISIBLE);
							for (int i = 0; i < players.size(); i++) {
								if (players
										.get(i)
										.getPlayername()
										.equalsIgnoreCase(localPlayerName2)) {
									statusText4.setText("0");

								} else {
									buyPriceText.setText("0");
									buyPriceText
									.setVisibility(View.INVISIBLE);
									seat4Avatar
									.setVisibility(View.INVISIBLE);
									seat4Name.setVisibility(View.INVISIBLE);
									seat4Card.setVisibility(View.INVISIBLE);
									giftButtonFour
									.setVisibility(View.INVISIBLE);
									seat5Image
									.setVisibility(View.INVISIBLE);
									seat6Image
									.setVisibility(View.INVISIBLE);
									giftSeatThreeIcon
									.setVisibility(View.INVISIBLE);	
									if(dealerHelper!=null)
									dealerHelper.hide();
									if(gameState!=null)
									gameState.reset();
									giftButtonFour
									.setImageResource(R.drawable.opponent_giftbox);
									giftSeatThreeIcon
									.setImageResource(avatarResId);
									hideCounter(3);
									backButtonIcon
									.setVisibility(View.INVISIBLE);
									dealerLabel
									.setVisibility(View.INVISIBLE);
									actionButton4
									.setVisibility(View.INVISIBLE);
									actionImage2.setImageBitmap(null);
									handCardFour
									.setVisibility(View.INVISIBLE);
								}
							}
						} catch (Exception e) {
							CommonMethods.displayStackTrace(e);
						}
						showInfoDialog();
					}
				});
			}
			try {
				if (alertDialog != null) {
					showDialog2(alertDialog);
				}
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}
	
}
