package com.torranix.rummyking;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.model.LeaguePlayerData;
import com.torranix.rummyking.session.GameSession;
import java.util.ArrayList;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {
	public static String tableCode = "";
	public static Context appContext2;
	private static String chipsAmount, coinsAmount;
	public static RelativeLayout rootLayout; 
	private static RelativeLayout actionLayout, dealerLayout,tableLayout;
	private static RelativeLayout.LayoutParams cardLayoutParams;
	static GameTable gameTable;
	static ArrayList<String> groupFiveCards = new ArrayList<>();
	static int bonusCount=0, currentSeat=0, retryCount;
	static ChannelFuture channelFuture;
	static TextView statusText6, statusText4, drawPileLabelThree, drawPileLabelFour,  drawPileLabelEight, balanceLabel, buyPriceText, seat2Name, statusText5;
	static boolean isBusy2;
	static String lastMessage2, userId;
	public static String gameType2;
	static ImageView  sideImageView, sideLeftImg, sideRightImg, giftSeatThreeIcon, giftSeatFourIcon, giftSeatFiveIcon, giftSeatTwoIcon;
	static ImageView  centerImage2, animatedGiftView, logoImage, deckImage, drawPileView, dealerImage, actionImage2; 	
	public static boolean isClickLocked;
	static Button sortButton;
	private static int[] cardWidths;
	public static RelativeLayout rootLayout3;
	static ArrayList<GameObject> players , deckObjects;
	public static boolean useGameCards;
	static RelativeLayout rootLayout2;
	private static float layoutScale;
	private static Button startGameButton;
	private static int dragState = 0;
	private static Dialog  loadingDialog3;
	static Dialog rewardDialog;
	static String rewardType;
	static RelativeLayout seat6Layout,seat5Layout,seat4Layout,seat3Layout,backgroundLayout,contentLayout;
	static TextView[] cardTexts;
	static ImageView cardImage2, backButtonIcon;
	static RoomState rulesHolder;
	static GameSession gameState;
	
	/**
	 * Shows the reward dialog for a message shaped like "prefix#value:coins:chips". Only the part
	 * after the first '#' is read, and any missing piece stays an empty string.
	 */
	public static void showRewardPopup(String rewardText) {
		try {
			isClickLocked = false;
			final String rewardMessage =	rewardText;
			// A message with no '#' leaves rewardPart empty, so every amount stays "" and no
			// amount layout is made visible.
			String[] rewardParts =	rewardMessage.split("#");
			String rewardValue = "";
			chipsAmount = "";
			coinsAmount =	"";

			String rewardPart = "";
			// Only index 1 is taken, and anything after a second '#' is ignored.
			for (int i = 0; i < rewardParts.length; i++) {
				if (i == 1)
					rewardPart = rewardParts[1];
			}

			String[] amountParts = rewardPart.split(":");
			for (int i = 0; i < amountParts.length; i++) {
				if (i == 0)
					rewardValue = amountParts[0];
				if (i == 1)
					coinsAmount = amountParts[1];
				if (i == 2)
					chipsAmount	= amountParts[2];
			}

			// If both amounts are exactly "0" there is nothing to collect, so no dialog is built.
			if ("0".equalsIgnoreCase(chipsAmount) && "0".equalsIgnoreCase(coinsAmount)) {
				return;
			}

			// Cancels any earlier reward dialog so only one is on screen. The new one replaces the
			// static reference.
			if (rewardDialog !=	null &&	rewardDialog.isShowing()) {
				rewardDialog.cancel();
			}

			rewardDialog = new Dialog(appContext2);
			rewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			rewardDialog.getWindow().setGravity(Gravity.CENTER);
			rewardDialog.setContentView(R.layout.fb_reward);
			
			int[] screenDensity = CommonMethods.getScreenWidthAndHeight(appContext2, rootLayout);
			final int screenWidth =	screenDensity[0];
			final int screenHeight = screenDensity[1];
			// The dialog body uses 95% of the screen width, e.g. 1920 px wide gives 1824 px.
			final int dialogWidth = (int)(screenWidth * 0.95f);
			
			rewardDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			rewardDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			rewardDialog.getWindow().setBackgroundDrawableResource(R.color.black_overlay);
			// The dialog cannot be cancelled by back or by an outside touch. It closes only
			// through the collect flow.
			rewardDialog.setCancelable(false);
			rewardDialog.setCanceledOnTouchOutside(false);

			final RelativeLayout dialogLayout =	(RelativeLayout) rewardDialog.findViewById(R.id.rewardDialog);
			final ImageView topImage =			(ImageView) rewardDialog.findViewById(R.id.rewardTop);
			final ImageView centerImage =		(ImageView) rewardDialog.findViewById(R.id.rewardCenter);
			final TextView rewardTitle =		(TextView) rewardDialog.findViewById(R.id.rewardTitle);
			final LinearLayout titleBox =		(LinearLayout) rewardDialog.findViewById(R.id.rewardTitleBox);
			final RelativeLayout chipsLayout =	(RelativeLayout) rewardDialog.findViewById(R.id.rewardchipslayout);
			final RelativeLayout coinsLayout =	(RelativeLayout) rewardDialog.findViewById(R.id.rewardcoinslayout);  

			final ImageView closeIcon =			(ImageView) rewardDialog.findViewById(R.id.rewardClose);
			final ImageView leftIcon =			(ImageView) rewardDialog.findViewById(R.id.rewardLeft);
			
			final TextView rewardDescText =		(TextView) rewardDialog.findViewById(R.id.rewardDescText);
			final Button collectButton =		(Button) rewardDialog.findViewById(R.id.btnCollectReward);
			final TextView collectText =		(TextView) rewardDialog.findViewById(R.id.collectBtnText);
			final ImageView avatarImage =		(ImageView) rewardDialog.findViewById(R.id.imgAvatar);
			
			final TextView chipsText =			(TextView) rewardDialog.findViewById(R.id.fcsText);
			final TextView coinsText =			(TextView) rewardDialog.findViewById(R.id.coinsText);

			final ImageView rightIcon =			(ImageView) rewardDialog.findViewById(R.id.rewardRight);
			final ImageView backIcon =			(ImageView) rewardDialog.findViewById(R.id.rewardBack);
			final ImageView decorationImg =		(ImageView) rewardDialog.findViewById(R.id.rewardDecorations);
		
			// Both amount layouts start hidden. Only the branch below that matches the amounts
			// shows one or both.
			chipsLayout.setVisibility(View.GONE);
			coinsLayout.setVisibility(View.GONE);

			decorationImg.setVisibility(View.GONE);
		
			try {
				if ("0".equals(chipsAmount) && "0".equals(coinsAmount)) {
				} else if ("0".equals(coinsAmount) && chipsAmount != null && !"0".equals(chipsAmount) && !"".equalsIgnoreCase(chipsAmount)) {
					if (chipsText != null) {
						int chips_total = (int) Double.parseDouble(chipsAmount);
						chipsText.setText("" + chips_total);
						chipsLayout.setVisibility(View.VISIBLE);
						coinsLayout.setVisibility(View.GONE);
						rewardType = "chips";
					}
				} else if ("0".equals(chipsAmount) && coinsAmount != null && !"".equalsIgnoreCase(coinsAmount) && !"0".equals(coinsAmount)) {
					if (coinsText != null) {
						int chips_total = (int) Double.parseDouble(coinsAmount);
						coinsText.setText("" + chips_total);
						coinsLayout.setVisibility(View.VISIBLE);
						chipsLayout.setVisibility(View.GONE);
						rewardType = "coins";
					}
				} else if (chipsText != null&& coinsText  != null && chipsAmount != null && !"null".equalsIgnoreCase(chipsAmount) && !"".equalsIgnoreCase(chipsAmount) && coinsAmount != null && !"null".equalsIgnoreCase(coinsAmount) && !"".equalsIgnoreCase(coinsAmount)) {
					int chips_total = (int) Double.parseDouble(chipsAmount);
					chipsText.setText("" + chips_total);
					chips_total = (int) Double.parseDouble(coinsAmount);
					coinsText.setText("" + chips_total);
					coinsLayout.setVisibility(View.VISIBLE);
					chipsLayout.setVisibility(View.VISIBLE);
					rewardType = "coinschips";
				}
			} catch (Exception | OutOfMemoryError e) {
				CommonMethods.displayStackTrace(e);
			}

			// Sizing and showing run 20 ms later on a Handler, so the dialog is shown only from
			// inside this runnable.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						RelativeLayout.LayoutParams dialogParams = (RelativeLayout.LayoutParams) dialogLayout.getLayoutParams();
						dialogParams.width = dialogWidth;
						dialogParams.height = screenHeight;
						dialogLayout.setLayoutParams(dialogParams);
						
						Drawable topDrawable = appContext2.getResources().getDrawable(R.drawable.rays);
						RelativeLayout.LayoutParams topImageParams = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
						// Each image is sized from the screen height and keeps the drawable's
						// aspect ratio. For example, 1080 px tall gives a height of 264, and a
						// 400x200 drawable then gives a width of 528.
						topImageParams.height = (int) (screenHeight * 0.245f);
						topImageParams.width =(int)(topImageParams.height*(float)topDrawable.getIntrinsicWidth()/(float)topDrawable.getIntrinsicHeight());
						topImageParams.topMargin = (int) (screenHeight * 0.008f);
						topImage.setLayoutParams(topImageParams);
						topImage.setImageResource(R.drawable.rays);

						Drawable centerDrawable = appContext2.getResources().getDrawable(R.drawable.lightning);
						RelativeLayout.LayoutParams centerImageParams = (RelativeLayout.LayoutParams) centerImage.getLayoutParams();
						centerImageParams.height = (int) (screenHeight * 0.53f);
						centerImageParams.width = (int)(centerImageParams.height * (float)centerDrawable.getIntrinsicWidth()/(float)centerDrawable.getIntrinsicHeight());
						// A negative top margin pulls the lightning image up over the rays by 6%
						// of the screen height.
						centerImageParams.topMargin = -(int) (screenHeight * 0.060f);
						centerImage.setLayoutParams(centerImageParams);
						centerImage.setBackgroundResource(R.drawable.lightning);

						RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) rewardTitle.getLayoutParams();
						// The title overlaps the lightning image by 16% of its height, e.g. a
						// height of 572 gives -91 px.
						titleParams.topMargin = -(int) (centerImageParams.height * 0.16f);
						rewardTitle.setLayoutParams(titleParams);
						rewardTitle.setVisibility(View.VISIBLE);

						Drawable boxDrawable = appContext2.getResources().getDrawable(R.drawable.reward_box);
						RelativeLayout.LayoutParams boxParams = (RelativeLayout.LayoutParams) titleBox.getLayoutParams();
						boxParams.height = (int) (screenHeight * 0.109f);
						boxParams.width = (int) (boxParams.height * (float) boxDrawable.getIntrinsicWidth() / (float) boxDrawable.getIntrinsicHeight());
						// The box and the button margins are taken from the rays height, so they
						// have to be set after topImageParams.
						boxParams.topMargin = (int) (topImageParams.height * 0.10f);
						titleBox.setLayoutParams(boxParams);
						titleBox.setVisibility(View.VISIBLE);
						titleBox.setBackgroundResource(R.drawable.reward_box);

						appContext2.getResources().getDrawable(2131231969);
						RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) collectButton.getLayoutParams();
						// The collect button is 15% of the dialog width, e.g. 1824 gives 273 px.
						buttonParams.width = (int)(dialogParams.width * 0.15f);
						buttonParams.height = (int) (screenHeight * 0.098f);
						buttonParams.topMargin = (int) (topImageParams.height * 0.25f);
						collectButton.setLayoutParams(buttonParams);

						RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) avatarImage.getLayoutParams();
						avatarParams.width = (int) (dialogParams.width * 0.34f);
						avatarParams.height = (int) (screenHeight * 0.7f);
						avatarParams.bottomMargin = (int) (screenHeight * 0.087f);
						avatarImage.setLayoutParams(avatarParams);

						closeIcon.setVisibility(View.GONE);
						rewardDescText.setVisibility(View.GONE);
						leftIcon.setVisibility(View.GONE);
						collectButton.setVisibility(View.VISIBLE);
						collectText.setVisibility(View.VISIBLE);
						collectButton.setBackgroundResource(R.drawable.reward_btn);
						avatarImage.setVisibility(View.VISIBLE);

						rewardTitle.setText(""+	appContext2.getResources().getString(R.string.bonus));
						collectText.setText("Collect");

						backIcon.setImageResource(R.drawable.reward_border);
						rightIcon.setImageResource(R.drawable.reward_border_inner);
						
						// The dialog is shown only here, after all layout params are applied. If
						// anything above throws, it is never shown.
						CommonMethods.applyImmersiveModeAndShowDialog(rewardDialog, appContext2);
					} catch (OutOfMemoryError | Exception e) {
						CommonMethods.displayStackTrace(e);
					}
				}
			}, 20);
			
			// The lock is cleared again so the new dialog's button responds even if an earlier
			// dialog's click had set it.
			isClickLocked = false;
			
			collectButton.setEnabled(true);
			collectButton.setClickable(true);
			
			collectButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// isClickLocked is static and is set on the first tap, so repeated taps cannot
					// credit the reward twice. It is cleared only when a new popup opens.
					if (!isClickLocked) {
						isClickLocked = true;
						collectButton.setClickable(false);
						if (appContext2 != null) {
							CommonMethods.playButtonClickSound(appContext2, 1);}
						try {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									CommonMethods.playButtonClickSound(appContext2, 0);
								}
							}, 100);
						} catch (Exception | OutOfMemoryError e) {
							CommonMethods.displayStackTrace(e);
						}
						
						// rewardType is static. If no amount branch matched above, the value from
						// an earlier popup decides which balance is refreshed.
						if ("coins".equalsIgnoreCase(rewardType))
							LobbyActivity.refreshBalance("coins");
						else if ("chips".equalsIgnoreCase(rewardType)) {
							LobbyActivity.refreshBalance("chips");
						} else if ("coinschips".equalsIgnoreCase(rewardType)) {
							LobbyActivity.refreshBalance("coinschips");
						}
						LobbyActivity.animateRewardCollect(avatarImage);
						// The dismiss is delayed 2 s so the collect animation on the avatar can
						// play while the dialog is still visible.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									// The dialog may already be gone or replaced by then.
									// isShowing guards the dismiss.
									if (rewardDialog != null	&&	rewardDialog.isShowing())rewardDialog.dismiss();
								} catch (Exception e) {
									CommonMethods.displayStackTrace(e);
								}
							}
						}, 2000);
					}
				}
			});

		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}
	
	
	/**
	 * Sends the bonus release only for game type "2" when game cards are not in use. It then logs
	 * an analytics event bucketed by the table balance.
	 */
	public static void sendTableChipsEvent() {
		try {
			if ("2".equalsIgnoreCase(GameActivity.gameType2) && !useGameCards) {
				// The message is "ReleaseBonus#userId:tableCode".
				sendMessage("ReleaseBonus#" + GameActivity.userId + ":"+ tableCode, GameActivity.channelFuture, "");

				SharedPreferences reg = appContext2.getSharedPreferences("my_prefs", 0);
				String chips_str = reg.getString("playchips", "");
				String cash_str = reg.getString("real_at_table_amt", "0");
				// Both values default to 0. Because the parses run in sequence, if the chips parse
				// fails, real also stays 0. An empty "playchips" always fails to parse.
				int chips = 0, real = 0;

				try {
					// Fractions are dropped, so 4999.9 counts as 4999 and falls in the under-5k
					// bucket.
					chips = (int) (Double.parseDouble(chips_str));
					real = (int) (Double.parseDouble(cash_str));
				} catch (Exception e1) {
					CommonMethods.displayStackTrace(e1);
				}

				int total = chips + real;
				// The threshold is inclusive: a total of exactly 5000 goes to the
				// GreaterthanOrEqual5k event.
				if(total>=5000){
				CommonMethods.createGoogleAnalyticsEvent(LobbyActivity.lobbyContext, "PB_Table_GreaterthanOrEqual5k", "PB_Table_GreaterthanOrEqual5k", "PB_Table_GreaterthanOrEqual5k", null);
				}
				else{
					CommonMethods.createGoogleAnalyticsEvent(LobbyActivity.lobbyContext, "PB_Table_Lessthan5k", "PB_Table_Lessthan5k", "PB_Table_Lessthan5k", null);
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}
	
	/**
	 * Copies the level and league names to every player whose name matches case-insensitively,
	 * then redraws the level label for that player's seat.
	 */
	public static void updatePlayerLevels(LeaguePlayerData playerData) {
		
		try {
		if (playerData !=	null) {
			String playerName = playerData.getPlayerName();

			for (int i = 0; i < players.size(); i++) {
				GameObject playerObj = (GameObject) players.get(i);
				String name = playerObj.getPlayername();

				if (name.equalsIgnoreCase(playerName))
					playerObj.setLevelName(playerData.getLevelName());
				if (name.equalsIgnoreCase(playerName))
					playerObj.setLeagueName(playerData.getLeagueName());

				// Seat positions "1" to "6" map to overlay positions 0 to 5. Each seat uses its
				// own anchor view, parent layout and label.
				if (name.equalsIgnoreCase(playerName) && "1".equalsIgnoreCase(playerObj.getSeatposition())) {
					int position = 0;
					showOverlayText(drawPileView, rootLayout3, position,  playerObj.getLevelName(),  statusText4);
				}

				if (name.equalsIgnoreCase(playerName) && "2".equalsIgnoreCase(playerObj.getSeatposition())) {
					int position = 1;
					showOverlayText(giftSeatFourIcon,  rootLayout2, position,  playerObj.getLevelName(), drawPileLabelThree);
				}

				if (name.equalsIgnoreCase(playerName) && "3".equalsIgnoreCase(playerObj.getSeatposition())) {
					int position = 2;
					showOverlayText(giftSeatTwoIcon,  seat3Layout, position,  playerObj.getLevelName(), drawPileLabelFour);
				}

				if (name.equalsIgnoreCase(playerName) && "4".equalsIgnoreCase(playerObj.getSeatposition())) {
					int position = 3;
					showOverlayText(giftSeatThreeIcon,  seat4Layout, position,playerObj.getLevelName(), buyPriceText);
				}

				if (name.equalsIgnoreCase(playerName) && "5".equalsIgnoreCase(playerObj.getSeatposition())) {
					int position = 4;
					showOverlayText(giftSeatFiveIcon,  seat5Layout, position, playerObj.getLevelName(), balanceLabel);
				}

				if (name.equalsIgnoreCase(playerName) && "6".equalsIgnoreCase(playerObj.getSeatposition())) {
					int position = 5;
				    showOverlayText(deckImage,  seat6Layout, position, playerObj.getLevelName(), drawPileLabelEight);
				}
			}
		}		

		// Closes any open profile picker so it does not show stale level data.
		if (CommonMethods.selectProfileDialog != null	&&	CommonMethods.selectProfileDialog.isShowing())
			CommonMethods.selectProfileDialog.dismiss();
		
		// The session refresh runs even when playerData is null.
		if (gameState != null)
			gameState.refresh();

		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}
	
	/**
	 * Puts a yellow status text for one seat at the horizontal centre of rootLayout3, raised by
	 * half the background height. seatIndex must be within cardTexts.
	 */
	public static void showSeatMessage(final String statusMessage, int seatIndex) {
		try {
			// Any existing text for the seat is removed from both parents it may sit in, so a
			// stale view never stays attached. As a result, a fresh view is always built below.
			if (cardTexts[seatIndex] !=			null) {
				backgroundLayout.removeView(cardTexts[seatIndex]);
				rootLayout3.removeView(cardTexts[seatIndex]);
				cardTexts[seatIndex] = null;
			}
			if (cardTexts[seatIndex] ==	null) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				// With no background layout the bottom margin stays 0 and the text sits on the
				// bottom edge.
				if(backgroundLayout!=null)
				params.bottomMargin = backgroundLayout.getHeight()/2;
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				
				cardTexts[seatIndex] = new TextView(appContext2);
				cardTexts[seatIndex].setGravity(Gravity.CENTER);
				
				if (appContext2 != null)
					cardTexts[seatIndex].setText("" + statusMessage);
				
				// The text size copies seat2Name's size in pixels, so it matches the seat labels
				// at any density.
				cardTexts[seatIndex].setTextSize(TypedValue.COMPLEX_UNIT_PX,seat2Name.getTextSize());
				cardTexts[seatIndex].setTextColor(Color.YELLOW);
				
				rootLayout3.addView(cardTexts[seatIndex], params);
				cardTexts[seatIndex].bringToFront();
				cardTexts[seatIndex].setVisibility(View.VISIBLE);
			} else {
				cardTexts[seatIndex].setVisibility(View.VISIBLE);
			}

			
			// On "PT" tables a win message is hidden when only one player remains.
			if (statusMessage	!=	null && statusMessage.equalsIgnoreCase(appContext2.getResources().getString(R.string.playerwon)) && GameActivity.tableCode.startsWith("PT") && players.size()==1) {
				cardTexts[seatIndex].setText("");
				cardTexts[seatIndex].setVisibility(View.INVISIBLE);
			}
			
			// On "PT" tables a win message is removed entirely and the seat is reset when the game
			// is waiting to start, shown by a visible start button or a status text saying so.
			if (statusMessage	!=	null && statusMessage.equalsIgnoreCase(appContext2.getResources().getString(R.string.playerwon)) && GameActivity.tableCode.startsWith("PT") && ((startGameButton != null && startGameButton.getVisibility() == View.VISIBLE) || statusText6.getText().toString().contains("will start the game"))) {
				backgroundLayout.removeView(cardTexts[seatIndex]);
				rootLayout3.removeView(cardTexts[seatIndex]);
				cardTexts[seatIndex] = null;
				resetSeatViews(seatIndex);
			}
			
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}		
	}
}
