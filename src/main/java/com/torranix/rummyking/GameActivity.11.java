package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.RollControll;
import com.torranix.rummyking.model.GameSession;
import com.torranix.rummyking.model.MessageBanner;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 
 * @className GameActivity
 * @description This class defines methods and variables for game activity operations
 */
public class GameActivity extends Activity implements
		Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {

	static ImageView avatar;
	public static ImageView actionShortcutOne;
	static ImageView seat1Avatar;
	public static ImageView actionShortcutTwo;
	static ImageView seat4Avatar;
	public static ImageView actionShortcutThree;
	static ImageView seat2Avatar;
	public static ImageView actionShortcutFour;
	static ImageView seat3Avatar;
	public static ImageView actionShortcutFive;
	static ImageView seat5Avatar;
	static MessageBanner dealerRummyTimer;
	static ImageView seat6Avatar;
	static MessageBanner discardTimer;
	static MessageBanner dealerHelper;
	static MessageBanner seat5Chat;
	static MessageBanner playerTableView;
	private static Button startGameButton;
	static ImageView giftSeatFourIcon;
	static ImageView seat4Card;
	static ImageView giftSeatTwoIcon;
	static ImageView seat2Card;
	static ImageView giftSeatThreeIcon;
	static ImageView seat3Card;
	public static Dialog exitDialog2;
	static ImageView giftSeatFiveIcon;
	static ImageView seat5Card;
	static ImageView deckImage;
	static ImageView seat6Card;
	static ImageView discardPile2;
	static ImageView cardSlot2;
	static ImageView collectImage;
	static ImageView avatarSlot1;
	static ImageView cardSlot3;
	static ImageView giftButtonFour;
	static ImageView avatarSlot2;
	static ImageView appContext;
	static ImageView cardImage2;
	static ImageView avatarSlot3;
	static ImageView cardSlot5;
	static ImageView dealerImage;
	static ImageView avatarSlot4;
	static ImageView cardSlot6;
	static Dialog confirmDialog4;
	static ImageView avatarSlot5;
	static ImageView dealtCard2;
	static ImageView avatarFrame1;
	static ImageView seat3AvatarImage;
	/** To hold reference to timer */
	static ProgressBar seat3Timer;
	static ImageView avatarFrame2;
	static ImageView player6Image;
	static Dialog alertDialog;
	static ImageView avatarFrame3;
	static ImageView centerImage;
	static Dialog confirmDialog5;
	static ImageView avatarFrame4;
	static ImageView backgroundImage;
	static ImageView avatarFrame5;
	static TextView baseTextView;
	static GameSession gameState;
	static ImageView avatarBadge1;
	static TextView seat4Name;
	static Dialog exitDialog5;
	static ImageView avatarBadge2;
	static TextView statusText4;
	static ImageView avatarBadge3;
	static TextView buyPriceText;
	static ImageView avatarBadge4;
	static RelativeLayout rootLayout2;
	static ImageView avatarBadge5;
	static TextView bonusLabelView;
	static TextView bonusTextView;
	static TextView statusText5;
	static ImageView checkImage;
	static TextView dealLabelFive;
	static ImageView handCardTwo;
	static Dialog giftDialog;
	static TextView dealLabelSix;
	static ImageView handCardThree;
	static TextView seat2Name;
	static ImageView handCardFour;
	static TextView seat3Name;
	static ImageView handCardFive;
	static TextView drawPileLabelThree;
	static ImageView handCardSix;
	static TextView statusText6;
	static TextView drawPileLabelFour;
	static ImageView actionButton7;
	static RelativeLayout deckLayout;
	static TextView seat5Name;
	static TextView seat6Name;
	static TextView balanceLabel;
	static TextView drawPileLabelEight;
	static ImageView tableImage;
	private static RelativeLayout actionLayout2;
	static String tableName;
	static ArrayList<GameObject> players;
	static LinkedList<String> messageHistory;
	public static String localPlayerName2;
	static Handler uiHandler;
	public static String gameMode2;
	static String pendingMessage;
	static ArrayList<String> messageList;
	static String expectedKey;
	static boolean isWaiting;
	static ArrayList<GameObject> seatedPlayers;
	static boolean isRefreshing;
	static ArrayList<GameObject> chatObjects;
	private static int seatCount;
	static boolean dealingWinner;
	static int dealIndex;
	static String currentTableId2;
	static ImageView centerImage2;
	public static boolean isExiting;
	/** ImageView resource id for setting the gift and other images*/
	public static int avatarResId;
	private static CountDownTimer autoCloseTimer;

	/**
	 * To handle _SEAT_CANCEL_ messages
	 */
	protected static void handleSeatCancel(String message){
		// Any exception in this handler is caught and logged at the end, so one missing view or
		// list stops the rest of the cleanup without crashing the activity.
		try{

			// The cancelled player's name is the text after "SeatCancel#" up to the first colon.
			// For example, "SeatCancel#bob:2" gives "bob".
			int beg = message.indexOf("SeatCancel#" ,0) +"SeatCancel#".length();
			String playername = message.substring(beg).split(":")[0];
			// The running game session is cancelled before any seat views are cleared.
			if(gameState != null)
				gameState.cancel();
			if(giftDialog != null && giftDialog.isShowing())
				giftDialog.dismiss();

			// Names are matched case-insensitively. Each matched player is moved to chatObjects
			// and taken out of players.
			if(players != null && players.size() > 0){
			for(int i=0;i<players.size();i++){
				GameObject player = players.get(i);
				if(playername.equalsIgnoreCase(player.getPlayername())){
					String seatId = player.getSeatposition();
					// Seat ids arrive as the strings "1" to "6". The counter index passed to
					// hideCounter is always the seat number minus one.
					if("1".equals(seatId)){
						if(playername.equalsIgnoreCase(player.getPlayername())){
							chatObjects.add(player);
							seat1Avatar.setVisibility(View.INVISIBLE);
							statusText4.setText("");
							statusText4.setVisibility(View.INVISIBLE);
							baseTextView.setText("");
							baseTextView.setVisibility(View.INVISIBLE);
							checkImage.setVisibility(View.INVISIBLE);
							seat1Avatar.setTag(null);
                            hideCounter(0);
							
						}
					}else if("4".equals(seatId)){
						if(playername.equalsIgnoreCase(player.getPlayername())){
							chatObjects.add(player);
							buyPriceText.setText("");
							buyPriceText.setVisibility(View.INVISIBLE);
							seat4Avatar.setVisibility(View.INVISIBLE);
							seat4Name.setText("");
							seat4Name.setVisibility(View.INVISIBLE);
							seat4Card.setVisibility(View.INVISIBLE);
							giftButtonFour.setVisibility(View.INVISIBLE);
							appContext.setVisibility(View.INVISIBLE);
							player6Image.setVisibility(View.INVISIBLE);
							giftSeatThreeIcon.setVisibility(View.INVISIBLE);
							actionShortcutThree.setVisibility(View.INVISIBLE);
							if(dealerHelper != null)
								dealerHelper.stop();
							giftButtonFour.setImageResource(2131231473);
							giftSeatThreeIcon.setImageResource(avatarResId);
							handCardFour.setVisibility(View.INVISIBLE);
							appContext.setTag(null);
                            hideCounter(3);
                            // In stake games the freed seat gets its stake icons back so the seat
                            // can be taken again.
                            if("stakegame".equalsIgnoreCase(gameMode2)){
                            	showStakeIcons(avatarSlot3, avatarFrame3, avatarBadge3);
                            }
						}

					}else if("2".equals(seatId)){
						if(playername.equalsIgnoreCase(player.getPlayername())){
							chatObjects.add(player);
							drawPileLabelThree.setText("");
							seat2Name.setText("");
							drawPileLabelThree.setVisibility(View.INVISIBLE);
							seat2Avatar.setVisibility(View.INVISIBLE);
							seat2Name.setVisibility(View.INVISIBLE);
							seat2Card.setVisibility(View.INVISIBLE);
							discardPile2.setVisibility(View.INVISIBLE);
							cardSlot2.setVisibility(View.INVISIBLE);
							dealtCard2.setVisibility(View.INVISIBLE);
							giftSeatFourIcon.setVisibility(View.INVISIBLE);
							actionShortcutOne.setVisibility(View.INVISIBLE);
							if(dealerRummyTimer != null)
								dealerRummyTimer.stop();
							discardPile2.setImageResource(2131231473);
							giftSeatFourIcon.setImageResource(avatarResId);
							handCardTwo.setVisibility(View.INVISIBLE);
							cardSlot2.setTag(null);
                            hideCounter(1);

                            if("stakegame".equalsIgnoreCase(gameMode2)){
                            	showStakeIcons(avatarSlot1, avatarFrame1, avatarBadge1);
                            }
						}
					}else if("3".equals(seatId)){
						if(playername.equalsIgnoreCase(player.getPlayername())){
							handCardThree.setVisibility(View.INVISIBLE);
							chatObjects.add(player);
							drawPileLabelFour.setText("");
							seat3Name.setText("");
							drawPileLabelFour.setVisibility(View.INVISIBLE);
							seat3Avatar.setVisibility(View.INVISIBLE);
							seat3Name.setVisibility(View.INVISIBLE);
							seat3Card.setVisibility(View.INVISIBLE);
							collectImage.setVisibility(View.INVISIBLE);
							cardSlot3.setVisibility(View.INVISIBLE);
							seat3AvatarImage.setVisibility(View.INVISIBLE);
							giftSeatTwoIcon.setVisibility(View.INVISIBLE);
							actionShortcutTwo.setVisibility(View.INVISIBLE);
							if(discardTimer != null)
								discardTimer.stop();
							collectImage.setImageResource(2131231473);
							giftSeatTwoIcon.setImageResource(avatarResId);
							cardSlot3.setTag(null);
                            hideCounter(2);
                            if("stakegame".equalsIgnoreCase(gameMode2)){
                            	showStakeIcons(avatarSlot2, avatarFrame2, avatarBadge2);
                            }
						}
					}else if("5".equals(seatId)){
						if(playername.equalsIgnoreCase(player.getPlayername())){
							handCardFive.setVisibility(View.INVISIBLE);
							chatObjects.add(player);
							balanceLabel.setText("");
							seat5Name.setText("");
							balanceLabel.setVisibility(View.INVISIBLE);
							seat5Avatar.setVisibility(View.INVISIBLE);
							seat5Name.setVisibility(View.INVISIBLE);
							seat5Card.setVisibility(View.INVISIBLE);
							cardImage2.setVisibility(View.INVISIBLE);
							cardSlot5.setVisibility(View.INVISIBLE);
							centerImage.setVisibility(View.INVISIBLE);
							giftSeatFiveIcon.setVisibility(View.INVISIBLE);
							actionShortcutFour.setVisibility(View.INVISIBLE);
							if(seat5Chat != null)
									seat5Chat.stop();
							giftSeatFiveIcon.setImageResource(avatarResId);
							cardImage2.setImageResource(2131231473);
							cardSlot5.setTag(null);
                            hideCounter(4);
                            if("stakegame".equalsIgnoreCase(gameMode2)){
                            	showStakeIcons(avatarSlot4, avatarFrame4, avatarBadge4);
                            }
						}
					}else if("6".equals(seatId)){
						if(playername.equalsIgnoreCase(player.getPlayername())){
							handCardSix.setVisibility(View.INVISIBLE);
							chatObjects.add(player);
							drawPileLabelEight.setText("");
							seat6Name.setText("");
							drawPileLabelEight.setVisibility(View.INVISIBLE);
							seat6Avatar.setVisibility(View.INVISIBLE);
							seat6Name.setVisibility(View.INVISIBLE);
							seat6Card.setVisibility(View.INVISIBLE);
							dealerImage.setVisibility(View.INVISIBLE);
							cardSlot6.setVisibility(View.INVISIBLE);
							backgroundImage.setVisibility(View.INVISIBLE);
							deckImage.setVisibility(View.INVISIBLE);
							actionShortcutFive.setVisibility(View.INVISIBLE);
							if(playerTableView != null)
								playerTableView.stop();
							
							deckImage.setImageResource(avatarResId);
							dealerImage.setImageResource(2131231473);
							cardSlot6.setTag(null);
                            hideCounter(5);
                            if("stakegame".equalsIgnoreCase(gameMode2)){
                            	showStakeIcons(avatarSlot5, avatarFrame5, avatarBadge5);
                            }
						}
					}

					// Removal happens after the seat's views are reset, so the player's seat
					// position is still readable above.
					players.remove(i);
				}
			}
			}
			
			// With one player left, the auto-close countdown is stopped and the action button is
			// made clickable and fully opaque again.
			if(players != null && players.size() == 1){
				if(autoCloseTimer != null)
					autoCloseTimer.cancel();
				actionLayout2.bringToFront();
				statusText6.setText(2131624560);
				computeCardLayoutParams();
				actionButton7.setClickable(true);
				actionButton7.setAlpha(255);
			}
			
			// The table is reset for the local player only when no exit, confirm, alert,
			// surprise-bonus or lobby status dialog is showing and the activity is not exiting.
			// This keeps a reset from replacing a dialog the user still sees.
			if(localPlayerName2.equalsIgnoreCase(playername)){
				if(players != null && players.size() == 1){
					if(exitDialog5 == null || !exitDialog5.isShowing()){
						if(confirmDialog5 == null || !confirmDialog5.isShowing()){
							if(alertDialog == null || !alertDialog.isShowing()){
                                if(CommonMethods.surpriseBonusDailog == null || 
                                	!CommonMethods.surpriseBonusDailog.isShowing()){
                                	if(LobbyActivity.statusMessage == null || 
                                			!LobbyActivity.statusMessage.isShowing()){
                                        if(!isExiting){
                                            // While RollControll.isRoll is set, a "slot" message
                                            // is shown instead of resetting the game.
                                            if(RollControll.isRoll){
                                                showMessage("slot");
                                            }else{
                                                resetGame2();
                                            }
                                        }
                                    }
                                }
							}
						}
					}
				}else if(players != null && players.size() == 0){
					if(exitDialog5 == null || !exitDialog5.isShowing()){
						if(alertDialog == null || !alertDialog.isShowing()){
							if(confirmDialog5 == null || !confirmDialog5.isShowing()){
                                if(CommonMethods.surpriseBonusDailog == null || 
                                	!CommonMethods.surpriseBonusDailog.isShowing()){
                                	if(LobbyActivity.statusMessage == null || 
                                	!LobbyActivity.statusMessage.isShowing()){
                                        if(!isExiting){
                                            if(RollControll.isRoll){
                                                showMessage("slot");
                                            }else{
                                                resetGame2();
                                            }
                                        }
                                    }
                                }
							}
						}
					}
				}else if("stakegame".equalsIgnoreCase(gameMode2)){
					if(exitDialog5 == null || !exitDialog5.isShowing()){
						if(alertDialog == null || !alertDialog.isShowing()){
							if(confirmDialog5 == null || !confirmDialog5.isShowing()){
								if(CommonMethods.surpriseBonusDailog == null || 
										!CommonMethods.surpriseBonusDailog.isShowing()){
									if(LobbyActivity.statusMessage == null || 
											!LobbyActivity.statusMessage.isShowing()){
										if(!isExiting){
											if(RollControll.isRoll){
		                                        showMessage("slot");
		                                    }else{
		                                    	resetGame2();
		                                    }
										}
									}
                            	}
							}
						}
					}
				}
			}
			// seatedPlayers is matched by exact, case-sensitive name, unlike the players list
			// above.
			for(int i=0;i<seatedPlayers.size();i++){
				if(seatedPlayers.get(i).getPlayername().equals(playername))
					seatedPlayers.remove(i);
			}
			try{
			// When the current table is not the expected one and the last two history entries
			// match case-insensitively, the newest one is dropped. This needs at least two
			// entries.
			if(!currentTableId2.equalsIgnoreCase(expectedKey)){
				if(messageHistory != null && messageHistory.size() > 1){
				if(messageHistory.get(messageHistory.size() - 1).equalsIgnoreCase(
						messageHistory.get(messageHistory.size() - 2)))
					messageHistory.remove(messageHistory.size() - 1);
			}
			}
			}catch(Exception e){
				CommonMethods.displayStackTrace(e);
			}
			// Pending state is cleared first, then table state, seats and views are refreshed, so
			// the redraw sees the player already removed.
			removePendingPlayer(playername);
			resetTableState();
			updatePlayerSeats();
			refreshTable();
			refreshSeats();
			// Start is only enabled with two or more players. Otherwise it is shown
			// half-transparent and disabled, including when players is null.
			if(startGameButton != null && players != null && players.size() > 1){
				startGameButton.setAlpha(1);
				startGameButton.setEnabled(true);
			}else if(startGameButton != null){
				startGameButton.setAlpha(.5f);
				startGameButton.setEnabled(false);
			}
		}catch(Exception e){
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * To format the chip amount
	 * @params amount e.g in decimal and character
	 * @returns the chip amount with character
	 */
	public static String formatChipAmount(String amount, String gameMode, String outcome){
		String strAmount = "";
		try{
			// When the text contains "R-", its first two characters are dropped before parsing, so
			// "R-1500" is read as 1500.
			if(amount != null && !"".equalsIgnoreCase(amount) && amount.contains("R-")){
				amount = amount.substring(2);	
			}
			// "##.##" keeps at most two decimals in the millions figure. The value is then parsed
			// back into a Double, so trailing zeros are not shown.
			DecimalFormat decFormat = new DecimalFormat("##.##");
			// For a won stake game the result starts as "-". If parsing fails, that "-" or the
			// empty string is what gets returned.
			strAmount = "stakegame".equalsIgnoreCase(gameMode)
			&& "w".equalsIgnoreCase(outcome) ? "-" : "";			
			
			double dAmount = Double.parseDouble(amount);
			int intAmount = (int) dAmount;
			
			if(dAmount >= 1000000){
				Double dMAmount = dAmount/1000000;
				// An exact multiple of a million is shown with no decimal part.
				if(dAmount % 1000000 == 0)
					strAmount = dMAmount.intValue() + "M";	
				else
					strAmount = Double.valueOf(decFormat.format(dMAmount)) + "M";	
			}
			else if(dAmount >= 100000){
				Double dKAmount = dAmount/1000;
				// intValue truncates, so 199999 gives "199K".
				strAmount = dKAmount.intValue() + "K";	
			}else
				strAmount = intAmount+"";
			
		}catch(NumberFormatException e){
			CommonMethods.displayStackTrace(e);
		}
		return strAmount;
	}
	
	/**
	 * 
	 * Clear the text views for empty seat
	 * 
	 * @return void
	 */
	public static void clearEmptySeatHints(){
		try{
			// Each card slot is paired with its own hint label, for example cardSlot2 with
			// bonusTextView.
			if(cardSlot2.getVisibility() == View.INVISIBLE){
				if(bonusTextView != null){
					bonusTextView.setText("");
					bonusTextView.setBackgroundResource(0);
				}
			}
			if(cardSlot3.getVisibility() == View.INVISIBLE){
				if(statusText5 != null){
					statusText5.setText("");
					statusText5.setBackgroundResource(0);
				}
			}
			// appContext is the card slot view for seat 4. handleSeatCancel hides it in the same
			// way.
			if(appContext.getVisibility() == View.INVISIBLE){
				if(bonusLabelView != null){
					bonusLabelView.setText("");
					bonusLabelView.setBackgroundResource(0);
				}
			}
			if(cardSlot5.getVisibility() == View.INVISIBLE){
				if(dealLabelFive != null){
					dealLabelFive.setText("");
					dealLabelFive.setBackgroundResource(0);
				}
			}
			if(cardSlot6.getVisibility() == View.INVISIBLE){
				if(dealLabelSix != null){
					dealLabelSix.setText("");
					dealLabelSix.setBackgroundResource(0);
				}
			}
		}catch(Exception e){
			// A null slot view ends the loop here, so the remaining seats keep their hints.
			CommonMethods.displayStackTrace(e);
		}
	}

}
