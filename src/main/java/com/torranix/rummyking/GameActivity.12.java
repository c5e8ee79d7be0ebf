package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.BuddyEntity;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Activity for the card table; nearly all state is static, so every helper here reads and writes
 * shared views and lists that must be bound before they are called.
 */
public class GameActivity  extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener{

	static TextView discardLabel1;
	static TextView discardLabel2;
	public static ImageView actionShortcutOne;
	static ImageView seat1Avatar;
	static TextView statusText;
	public static ImageView actionShortcutTwo;
	static ImageView seat4Avatar;
	static TextView discardLabel4;
	static TextView countdownLabel;
	public static ImageView actionShortcutThree;
	static ImageView seat2Avatar;
	static TextView discardLabel5;
	public static ImageView actionShortcutFour;
	static ImageView seat3Avatar;
	static TextView statusText2;
	public static ImageView actionImage;
	public static ImageView actionShortcutFive;
	static ImageView seat5Avatar;
	static String groupName2;
	static ImageView seat6Avatar;
	static String groupName3;
	static CountDownTimer turnTimer2;
	static String currentTableId;
	static String tableId;
	static String groupName6;
	static ImageView[] groupCards1;
	static ImageView[] discardViews;
	private static Button startGameButton;
	static ImageView[] discardViews2;
	static ImageView[] groupCards4;
	static ImageView giftSeatFourIcon;
	static ImageView seat4Card;
	static ImageView[] groupCards5;
	static ImageView giftSeatTwoIcon;
	static ImageView seat2Card;
	static ImageView[] groupCards6;
	static ImageView giftSeatThreeIcon;
	static ImageView seat3Card;
	static Button tableButton;
	static ImageView giftSeatFiveIcon;
	static ImageView seat5Card;
	public static Dialog activeDialog;
	static ImageView cardSlotSixImage;
	static ImageView seat6Card;
	static ImageView discardPile2;
	static ImageView cardSlot2;
	static ImageView collectImage;
	static ImageView cardSlot3;
	static ImageView giftButtonFour;
	static Button addPlayerButton;
	static ImageView cardSlot4;
	static ImageView cardImage2;
	static ImageView cardSlot5;
	static ImageView dealerImage;
	static ImageView cardSlot6;
	static ProgressBar seat1Timer;
	static ImageView seat2AvatarImage;
	static ImageView seat3AvatarImage;
	private static RelativeLayout tableLayout;
	static ImageView seat4AvatarImage;
	static ImageView centerImage;
	static ImageView backgroundImage;
	static TextView baseTextView;
	static RelativeLayout discardLayout;
	static ImageView deckImage;
	private static RelativeLayout.LayoutParams cardLayoutParams;
	static TextView seat4Name;
	static ImageView cardPileImage;
	static TextView statusText4;
	static RelativeLayout containerLayout;
	static TextView buyPriceText;
	static RelativeLayout discardSlot2;
	static RelativeLayout discardSlot3;
	static RelativeLayout rootLayout;
	static ImageView centerImage2;
	static RelativeLayout bonusLayout;
	static TextView timerLabel;
	static RelativeLayout discardSlot5;
	static RelativeLayout contentLayout;
	static ImageView checkImage;
	static ImageView handCardTwo,handCardThree;
	static TextView seat2Label;
	public static int cardMarginTop;
	static ImageView handCardFour;
	static TextView seat3Name;
	public static int cardMarginLeft;
	static ImageView handCardFive;
	static TextView seat2Name;
	static ImageView handCardSix;
	static TextView drawPileLabelThree;
	static TextView seat5Label;
	static String[] playerEntries;
	static TextView statusText7;
	static TextView seat6Label;
	static TextView seat5Name;
	static TextView seat6Name;
	public static Context appContext2;
	public static String tableCode="";
	static String ownerName;
	public static String gameType2;
	static ArrayList<GameObject> players;
	public static String localPlayerName2;
	public static String gameMode2;
	static String autoPlayEnabled;
	static ArrayList<String> blockedPlayers;
	static ArrayList<String> groupCardNames2;
	static ArrayList<String> discardedCards;
	static ArrayList<String> chatMessages;
	static ArrayList<String> groupCardNames5;
	static ArrayList<String> discardPlayerNames;
	static String lastMessage;
	static String pendingMessage;
	static ArrayList<GameObject> seatedPlayers;
	static String playerStatus;
	static boolean cardsSpread;
	static boolean isDealing2;
	private static int[] cardSlotIndexes;
	static int cardCount;
	static LinkedHashMap<String,ArrayList<String>> cardGroups;
	static TextView[] seatLabels;
	static ImageView dealtCard;
	public static  boolean useGameCards;
	public static  boolean showDeckButton;
	public static boolean isPowerEnabled;

	/**
	 * Blanks and hides seat names, labels, avatars and card slots for seats one to six, then
	 * redraws badges and avatars. Any failure is caught and only logged.
	 */
	protected static void resetTableViews() {
		try{
			statusText4.setText("");
			baseTextView.setText("");

			statusText4.setVisibility(View.INVISIBLE);
			seat1Avatar.setVisibility(View.INVISIBLE);
			baseTextView.setVisibility(View.INVISIBLE);
			checkImage.setVisibility(View.INVISIBLE);
			seat2Name.setText("");
			seat2Label.setText("");

			seat2Name.setVisibility(View.INVISIBLE);
			seat2Avatar.setVisibility(View.INVISIBLE);
			seat2Label.setVisibility(View.INVISIBLE);
			seat2Card.setVisibility(View.INVISIBLE);
			discardPile2.setVisibility(View.INVISIBLE);
			cardSlot2.setVisibility(View.INVISIBLE);
			seat2AvatarImage.setVisibility(View.INVISIBLE);
			giftSeatFourIcon.setVisibility(View.INVISIBLE);
			handCardTwo.setVisibility(View.INVISIBLE);
			drawPileLabelThree.setText("");
			seat3Name.setText("");
			drawPileLabelThree.setVisibility(View.INVISIBLE);
			seat3Avatar.setVisibility(View.INVISIBLE);

			seat3Name.setVisibility(View.INVISIBLE);
			seat3Card.setVisibility(View.INVISIBLE);

			collectImage.setVisibility(View.INVISIBLE);

			cardSlot3.setVisibility(View.INVISIBLE);
			seat3AvatarImage.setVisibility(View.INVISIBLE);
			giftSeatTwoIcon.setVisibility(View.INVISIBLE);
			handCardThree.setVisibility(View.INVISIBLE);
			buyPriceText.setText("");
			seat4Name.setText("");

			buyPriceText.setVisibility(View.INVISIBLE);
			seat4Avatar.setVisibility(View.INVISIBLE);

			seat4Name.setVisibility(View.INVISIBLE);
			seat4Card.setVisibility(View.INVISIBLE);

			giftButtonFour.setVisibility(View.INVISIBLE);
			cardSlot4.setVisibility(View.INVISIBLE);
			seat4AvatarImage.setVisibility(View.INVISIBLE);
			giftSeatThreeIcon.setVisibility(View.INVISIBLE);
			handCardFour.setVisibility(View.INVISIBLE);
			seat5Name.setText("");
			seat5Label.setText("");

			seat5Name.setVisibility(View.INVISIBLE);
			seat5Avatar.setVisibility(View.INVISIBLE);
			seat5Label.setVisibility(View.INVISIBLE);
			seat5Card.setVisibility(View.INVISIBLE);
			cardImage2.setVisibility(View.INVISIBLE);
			cardSlot5.setVisibility(View.INVISIBLE);
			centerImage.setVisibility(View.INVISIBLE);
			giftSeatFiveIcon.setVisibility(View.INVISIBLE);
			handCardFive.setVisibility(View.INVISIBLE);
			seat6Name.setText("");
			seat6Label.setText("");

			seat6Name.setVisibility(View.INVISIBLE);
			seat6Avatar.setVisibility(View.INVISIBLE);
			seat6Label.setVisibility(View.INVISIBLE);
			seat6Card.setVisibility(View.INVISIBLE);
			dealerImage.setVisibility(View.INVISIBLE);
			cardSlot6.setVisibility(View.INVISIBLE);
			backgroundImage.setVisibility(View.INVISIBLE);
			cardSlotSixImage.setVisibility(View.INVISIBLE);
			handCardSix.setVisibility(View.INVISIBLE);
			// Tags hold the card a slot shows, so they are cleared here so that a later read
			// cannot pick up a card from the previous round.
			seat1Avatar.setTag(null);
			cardSlot2.setTag(null);
			cardSlot3.setTag(null);
			cardSlot4.setTag(null);
			cardSlot5.setTag(null);
			cardSlot6.setTag(null);
			hideSeatBadges();
			refreshAvatars();
		}catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	/**
	 * Parses a "Waiting#" message into the players list. Entries are comma separated and fields
	 * colon separated: name, gender, score, then three optional values at indexes 3 to 5.
	 */
	private static void parseWaitingPlayers(String gameStateString) {
		try{
			// The offset of 8 is the length of "Waiting#", so parsing starts just after that
			// marker.
			String tempGameState=gameStateString.substring(gameStateString.indexOf("Waiting#",0)+8);
			playerEntries = tempGameState.split(",");
			for (int j = 0; j < playerEntries.length; j++) {
				String tempPlayer=playerEntries[j];
				// Every entry needs at least six fields. A shorter one throws at playerPairs[3] or
				// later, and the catch below then abandons the remaining entries and the start
				// button update.
				String[] playerPairs=tempPlayer.split(":");
				String playerName=playerPairs[0];
				GameObject gameObject=new GameObject();
				gameObject.setPlayername(playerPairs[0]);
				gameObject.setGender(playerPairs[1]);
				gameObject.setScore(playerPairs[2]);
				// An empty field leaves the GameObject default in place instead of storing "".
				if (!"".equals(playerPairs[3]) && playerPairs[3]!=null) {
					gameObject.setSeatFBId(playerPairs[3]);
				}
				if (!"".equals(playerPairs[4]) && playerPairs[4]!=null) {
					gameObject.setLevelName(playerPairs[4]);
				}
				if (!"".equals(playerPairs[5]) && playerPairs[5]!=null) {
					gameObject.setLeagueName(playerPairs[5]);
				}
				// Names are compared ignoring case, so a player who is sent again is never added
				// twice.
				boolean add=true;
				for (int i = 0; i < players.size(); i++) {
					GameObject gameObject2=players.get(i);
					if(gameObject2.getPlayername().equalsIgnoreCase(gameObject.getPlayername())){
						add=false;
					} 
				}
				if(add){
					players.add(gameObject);
				}
				// The seats are rebuilt after each entry, not once at the end, so the table is
				// redrawn once per listed player.
				resetTableState();
				updatePlayerSeats();
				refreshSeats();
				resetTable2();
				copyGiftImages();
				updateSeatGiftImages();
				updateBuddyStatusIcons("waiting");
				// Only the local player's own entry in a stake game replaces the table overlay
				// with a waiting message.
				if (localPlayerName2.equalsIgnoreCase(playerName) && "stakegame".equalsIgnoreCase(gameMode2)) {
					tableLayout.removeAllViews();
					statusText7 = new TextView(appContext2);
					if (appContext2!=null) {
						statusText7.setText(appContext2.getResources().getString(R.string.waiting_for_player));
					}
					statusText7.setTextAppearance(appContext2,android.R.style.TextAppearance_Medium);
					statusText7.setPadding(0,0,0,30);
					// The waiting text and balance bar show only when the table code does not
					// start with "PT" and a second player has joined. They are also skipped while
					// dealing is in progress.
					if (!tableCode.startsWith("PT") && players.size()>1) {
						tableLayout.addView(statusText7);
						if (!isDealing2) {
							showBalanceBar(appContext2,"waiting");
							showOverlay();
						}
					}
				}

			}
			if("Yes".equalsIgnoreCase(autoPlayEnabled) && addPlayerButton!=null){
				// With auto play on, more than five players fills the table, so the add player
				// button is hidden. A game type of "2" keeps the button visible.
				if(addPlayerButton.getVisibility()==View.VISIBLE && players!=null && players.size()>5 && !"2".equalsIgnoreCase(gameType2)){
					addPlayerButton.setVisibility(View.INVISIBLE);
					if(showDeckButton){
						actionImage.setVisibility(View.VISIBLE);
					}
				}
			}
			// Starting needs at least two players. Below that, the button is dimmed to half alpha
			// and disabled.
			if(startGameButton!=null){
				if(players!=null && players.size()>1){
					startGameButton.setAlpha(1.0f);
					startGameButton.setEnabled(true);
				}else{
					startGameButton.setAlpha(0.5f);
					startGameButton.setEnabled(false);
				}
			}

		}catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	/**
	 * Sets the friend action icon over each seated opponent from their buddy status. Seats "2" to
	 * "6" map in order to shortcuts One to Five.
	 */
	public static void updateBuddyStatusIcons(String gameStateString){
		try{
			hideSeatAvatars(gameStateString);
			String status="";
			ImageView actionImageShortcut2=null;
			if (players!=null) {
				for (int i = 0; i < players.size(); i++) {
					GameObject gameObjects = players.get(i);
					BuddyEntity buddyEntity=gameObjects.getBuddyEntity();
					String seat=gameObjects.getSeatposition();
					status=buddyEntity.getStatus();

					if ("2".equalsIgnoreCase(seat)) {
						actionImageShortcut2=actionShortcutOne;
					}

					if ("3".equalsIgnoreCase(seat)) {
						actionImageShortcut2=actionShortcutTwo;
					}
					if ("4".equalsIgnoreCase(seat)) {
						actionImageShortcut2=actionShortcutThree;
					}
					if ("5".equalsIgnoreCase(seat)) {
						actionImageShortcut2=actionShortcutFour;
					}
					if ("6".equalsIgnoreCase(seat)) {
						actionImageShortcut2=actionShortcutFive;
					}
					if (actionImageShortcut2!=null) {
						// An empty status leaves the icon as it was and does not make it visible.
						if (!"".equalsIgnoreCase(status)) {
							if ("requested".equalsIgnoreCase(status)) {
								actionImageShortcut2.setImageResource(R.drawable.addfriend);	
							}else if ("rejected".equalsIgnoreCase(status)) {
								actionImageShortcut2.setImageResource(R.drawable.addfriend);
							}else if ("friends".equalsIgnoreCase(status)) {
								actionImageShortcut2.setImageResource(R.drawable.editfriend);
							}else if ("addfriend".equalsIgnoreCase(status)) {
								actionImageShortcut2.setImageResource(R.drawable.add_friend_passive);
							}else if ("accptorrjct".equalsIgnoreCase(status)) {
								actionImageShortcut2.setImageResource(R.drawable.addfriend);
							} else if ("cantrequest".equalsIgnoreCase(status)) {
								actionImageShortcut2.setImageResource(R.drawable.add_friend_passive);
							}else if ("blockfriend".equalsIgnoreCase(status)) {
								actionImageShortcut2.setImageResource(R.drawable.add_friend_passive);
							}
							actionImageShortcut2.setVisibility(View.VISIBLE);
						}	
					}

				}
			}

		}catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}	
	/**
	 * The suggest power setting is stored only when the second "#" field is "Success". It records
	 * the current isPowerEnabled value, and any other reply leaves the setting unchanged.
	 */
	private static void setSuggestPowerFromResponse(String gameStateString){
		String[] params=gameStateString.split("#");
		if(params!=null && params.length>1 && params[1].length()>0 && "Success".equalsIgnoreCase(params[1])){
			if(isPowerEnabled){
				LoginActivity.settings.put("suggestPower", "true");
			}else{
				LoginActivity.settings.put("suggestPower", "false");
			}
		}
	}

	/**
	 * Derives the size and spacing of the small cards from the current width of discardLayout. For
	 * example, a width of 500 gives 100 + 5 = 105 px square cards, a top margin of 5 and a left
	 * offset of 500/6 + 5 = 88.
	 */
	public static void computeCardLayoutParams(){
		try{
			int width=discardLayout.getWidth();
			// The width is read at call time, so before layout it is 0 and the cards come out 5 px
			// square.
			int height=width/5;
			ViewGroup.MarginLayoutParams layout=new ViewGroup.MarginLayoutParams(height+5,height+5);
			// A new LayoutParams object is built on every call. renderGroupedCards relies on this
			// so that rules added for one card do not carry over to the next.
			cardLayoutParams=new RelativeLayout.LayoutParams(layout);
			cardMarginTop=5;
			cardMarginLeft=(width/6);
			cardMarginLeft+=5;
		}catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}


	/**
	 * Draws up to six card groups from cardGroups, in insertion order, into six fixed containers
	 * with their labels. Groups past the sixth are ignored.
	 */
	public static void renderGroupedCards(){
		try{

			// Old card views are removed only while discardLayout is visible. Otherwise new views
			// are added beside any that are already there.
			if (discardLayout!=null && discardLayout.getVisibility()==View.VISIBLE) {
				containerLayout.removeAllViews();
				discardSlot2.removeAllViews();
				discardSlot3.removeAllViews();
				bonusLayout.removeAllViews();
				discardSlot5.removeAllViews();
				contentLayout.removeAllViews();
			}

			computeCardLayoutParams();
			Iterator<Map.Entry<String,ArrayList<String>>> it = cardGroups.entrySet().iterator();
			// i counts groups from 1 and selects which container, label and array the group uses.
			int i=0;
			while (it.hasNext()) {

				Map.Entry<String,ArrayList<String>> entry = it.next();
				String cardGroupName = entry.getKey();
				i++;
				if (i==1) {
					blockedPlayers = cardGroups.get(cardGroupName);
					statusText2.setText(cardGroupName);
					statusText2.setTextColor(Color.WHITE);
					statusText2.setVisibility(View.VISIBLE);
					groupCards1=new ImageView[blockedPlayers.size()];
					int tempCardIndex=1;
					int indexVar=0;
					// Cards are placed in rows of four, each view id is its position plus one
					for (int j = 0; j < blockedPlayers.size(); j++) {	
						// This call provides a fresh params object for each card, because addRule
						// and the margins change the instance that is passed in.
						computeCardLayoutParams();
						groupCards1[j] = new ImageView(appContext2);
						// The first card takes the default top-left position.
						if (j==0) {
							cardLayoutParams.topMargin=cardMarginTop;

						}else {
							// Every fifth card (j = 4, 8, ...) starts a new row below the card
							// just before it, whose id is j. indexVar then points at the card four
							// ids back. For j = 4 that is id 5 - 4 = 1.
							if (j%4==0) {
								cardLayoutParams.addRule(RelativeLayout.BELOW,j);
								cardLayoutParams.topMargin=cardMarginTop;
								indexVar=tempCardIndex-4;
							}else {
								// The other cards sit right of the previous card by
								// cardMarginLeft. From the second row on, they are also placed
								// below card indexVar. For example, card id 6 aligns to id 5 and
								// sits below id 1.
								cardLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, tempCardIndex-1);
								cardLayoutParams.leftMargin=cardMarginLeft;									
								if (indexVar>0) {
									cardLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, tempCardIndex-1);
									cardLayoutParams.addRule(RelativeLayout.BELOW,indexVar);
								}
								cardLayoutParams.topMargin=cardMarginTop;


							}
						}

						// Card images are loaded from "g_smallcards/" or "smallcards/", named by
						// the card string plus ".png". The same string is stored as the view tag.
						if(useGameCards){
							groupCards1[j].setImageBitmap(loadAssetBitmap("g_smallcards/"+blockedPlayers.get(j)+".png"));
						}else{
							groupCards1[j].setImageBitmap(loadAssetBitmap("smallcards/"+blockedPlayers.get(j)+".png"));
						}

						groupCards1[j].setDrawingCacheEnabled(true);
						// Ids start at 1 in every container. RelativeLayout rules resolve only
						// among siblings, so repeating the same ids across different containers
						// does not clash.
						groupCards1[j].setId(tempCardIndex);
						groupCards1[j].setTag(blockedPlayers.get(j));
						groupCards1[j].buildDrawingCache();
						groupCards1[j].setLayoutParams(cardLayoutParams);
						containerLayout.addView(groupCards1[j], cardLayoutParams);
						containerLayout.setVisibility(View.VISIBLE);
						tempCardIndex++;
					}		
				}

				// Groups two to six repeat the layout of group one. Each uses its own container,
				// label, name field and ImageView array.
				if (i==2) {

					groupCardNames2 = cardGroups.get(cardGroupName);
					groupName2=cardGroupName;
					discardLabel1.setText(cardGroupName);
					discardLabel1.setTextColor(Color.WHITE);
					discardLabel1.setVisibility(View.VISIBLE);
					discardViews=new ImageView[groupCardNames2.size()];
					int tempCardIndex=1;
					int indexVar=0;
					for (int j = 0; j < groupCardNames2.size(); j++) {	
						computeCardLayoutParams();
						discardViews[j] = new ImageView(appContext2);
						if (j==0) {
							cardLayoutParams.topMargin=cardMarginTop;

						}else {
							if (j%4==0) {
								cardLayoutParams.addRule(RelativeLayout.BELOW,j);
								cardLayoutParams.topMargin=cardMarginTop;
								indexVar=tempCardIndex-4;
							}else {
								cardLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, tempCardIndex-1);
								cardLayoutParams.leftMargin=cardMarginLeft;									
								if (indexVar>0) {
									cardLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, tempCardIndex-1);
									cardLayoutParams.addRule(RelativeLayout.BELOW,indexVar);
								}
								cardLayoutParams.topMargin=cardMarginTop;


							}
						}
						discardLabel1.setText(""+cardGroupName);
						discardLabel1.setVisibility(View.VISIBLE);
						if(useGameCards){
							discardViews[j].setImageBitmap(loadAssetBitmap("g_smallcards/"+groupCardNames2.get(j)+".png"));
						}else{
							discardViews[j].setImageBitmap(loadAssetBitmap("smallcards/"+groupCardNames2.get(j)+".png"));
						}
						discardViews[j].setDrawingCacheEnabled(true);
						discardViews[j].setId(tempCardIndex);
						discardViews[j].setTag(groupCardNames2.get(j));
						discardViews[j].buildDrawingCache();
						discardViews[j].setLayoutParams(cardLayoutParams);
						discardSlot2.addView(discardViews[j], cardLayoutParams);
						discardSlot2.setVisibility(View.VISIBLE);
						tempCardIndex++;
					}		
				}

				if (i==3) {

					discardedCards = cardGroups.get(cardGroupName);
					groupName3=cardGroupName;
					discardLabel2.setText(cardGroupName);
					discardLabel2.setTextColor(Color.WHITE);
					discardLabel2.setVisibility(View.VISIBLE);
					discardViews2=new ImageView[discardedCards.size()];
					int tempCardIndex=1;
					int indexVar=0;
					for (int j = 0; j < discardedCards.size(); j++) {	
						computeCardLayoutParams();
						discardViews2[j] = new ImageView(appContext2);
						if (j==0) {
							cardLayoutParams.topMargin=cardMarginTop;

						}else {
							if (j%4==0) {
								cardLayoutParams.addRule(RelativeLayout.BELOW,j);
								cardLayoutParams.topMargin=cardMarginTop;
								indexVar=tempCardIndex-4;
							}else {

								cardLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, tempCardIndex-1);
								cardLayoutParams.leftMargin=cardMarginLeft;									
								if (indexVar>0) {
									cardLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, tempCardIndex-1);
									cardLayoutParams.addRule(RelativeLayout.BELOW,indexVar);
								}
								cardLayoutParams.topMargin=cardMarginTop;


							}
						}
						discardLabel2.setText(""+cardGroupName);
						discardLabel2.setVisibility(View.VISIBLE);
						if(useGameCards){
							discardViews2[j].setImageBitmap(loadAssetBitmap("g_smallcards/"+discardedCards.get(j)+".png"));
						}else{
							discardViews2[j].setImageBitmap(loadAssetBitmap("smallcards/"+discardedCards.get(j)+".png"));
						}

						discardViews2[j].setDrawingCacheEnabled(true);
						discardViews2[j].setId(tempCardIndex);
						discardViews2[j].setTag(discardedCards.get(j));
						discardViews2[j].buildDrawingCache();
						discardViews2[j].setLayoutParams(cardLayoutParams);
						discardSlot3.addView(discardViews2[j], cardLayoutParams);
						discardSlot3.setVisibility(View.VISIBLE);
						tempCardIndex++;
					}		
				}



				if (i==4) {
					chatMessages = cardGroups.get(cardGroupName);
					currentTableId=cardGroupName;
					statusText.setText(cardGroupName);
					statusText.setTextColor(Color.WHITE);
					statusText.setVisibility(View.VISIBLE);
					groupCards4=new ImageView[chatMessages.size()];
					int tempCardIndex=1;
					int indexVar=0;
					for (int j = 0; j < chatMessages.size(); j++) {	
						computeCardLayoutParams();
						groupCards4[j] = new ImageView(appContext2);
						if (j==0) {
							cardLayoutParams.topMargin=cardMarginTop;

						}else {
							if (j%4==0) {
								cardLayoutParams.addRule(RelativeLayout.BELOW,j);
								cardLayoutParams.topMargin=cardMarginTop;
								indexVar=tempCardIndex-4;
							}else {
								cardLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, tempCardIndex-1);
								cardLayoutParams.leftMargin=cardMarginLeft;									
								if (indexVar>0) {
									cardLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, tempCardIndex-1);
									cardLayoutParams.addRule(RelativeLayout.BELOW,indexVar);
								}
								cardLayoutParams.topMargin=cardMarginTop;


							}
						}
						statusText.setText(""+cardGroupName);
						statusText.setVisibility(View.VISIBLE);
						if(useGameCards){
							groupCards4[j].setImageBitmap(loadAssetBitmap("g_smallcards/"+chatMessages.get(j)+".png"));
						}else{
							groupCards4[j].setImageBitmap(loadAssetBitmap("smallcards/"+chatMessages.get(j)+".png"));
						}

						groupCards4[j].setDrawingCacheEnabled(true);
						groupCards4[j].setId(tempCardIndex);
						groupCards4[j].setTag(chatMessages.get(j));
						groupCards4[j].buildDrawingCache();
						groupCards4[j].setLayoutParams(cardLayoutParams);
						bonusLayout.addView(groupCards4[j], cardLayoutParams);
						bonusLayout.setVisibility(View.VISIBLE);
						tempCardIndex++;
					}		
				}

				if (i==5) {

					groupCardNames5 = cardGroups.get(cardGroupName);
					tableId=cardGroupName;
					discardLabel4.setText(cardGroupName);
					discardLabel4.setTextColor(Color.WHITE);
					discardLabel4.setVisibility(View.VISIBLE);
					groupCards5=new ImageView[groupCardNames5.size()];
					int tempCardIndex=1;
					int indexVar=0;
					for (int j = 0; j < groupCardNames5.size(); j++) {	
						computeCardLayoutParams();
						groupCards5[j] = new ImageView(appContext2);
						if (j==0) {
							cardLayoutParams.topMargin=cardMarginTop;

						}else {
							if (j%4==0) {
								cardLayoutParams.addRule(RelativeLayout.BELOW,j);
								cardLayoutParams.topMargin=cardMarginTop;
								indexVar=tempCardIndex-4;
							}else {
								cardLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, tempCardIndex-1);
								cardLayoutParams.leftMargin=cardMarginLeft;									
								if (indexVar>0) {
									cardLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, tempCardIndex-1);
									cardLayoutParams.addRule(RelativeLayout.BELOW,indexVar);
								}
								cardLayoutParams.topMargin=cardMarginTop;


							}
						}
						discardLabel4.setText(""+cardGroupName);
						discardLabel4.setVisibility(View.VISIBLE);
						if(useGameCards){
							groupCards5[j].setImageBitmap(loadAssetBitmap("g_smallcards/"+groupCardNames5.get(j)+".png"));
						}else{
							groupCards5[j].setImageBitmap(loadAssetBitmap("smallcards/"+groupCardNames5.get(j)+".png"));
						}
						groupCards5[j].setDrawingCacheEnabled(true);
						groupCards5[j].setId(tempCardIndex);
						groupCards5[j].setTag(groupCardNames5.get(j));
						groupCards5[j].buildDrawingCache();
						groupCards5[j].setLayoutParams(cardLayoutParams);
						discardSlot5.addView(groupCards5[j], cardLayoutParams);
						discardSlot5.setVisibility(View.VISIBLE);
						tempCardIndex++;
					}		
				}

				if (i==6) {

					discardPlayerNames = cardGroups.get(cardGroupName);
					groupName6=cardGroupName;
					discardLabel5.setText(cardGroupName);
					discardLabel5.setTextColor(Color.WHITE);
					discardLabel5.setVisibility(View.VISIBLE);
					groupCards6=new ImageView[discardPlayerNames.size()];
					int tempCardIndex=1;
					int indexVar=0;
					for (int j = 0; j < discardPlayerNames.size(); j++) {	
						computeCardLayoutParams();
						groupCards6[j] = new ImageView(appContext2);
						if (j==0) {
							cardLayoutParams.topMargin=cardMarginTop;

						}else {
							if (j%4==0) {
								cardLayoutParams.addRule(RelativeLayout.BELOW,j);
								cardLayoutParams.topMargin=cardMarginTop;
								indexVar=tempCardIndex-4;
							}else {
								cardLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, tempCardIndex-1);
								cardLayoutParams.leftMargin=cardMarginLeft;									
								if (indexVar>0) {
									cardLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, tempCardIndex-1);
									cardLayoutParams.addRule(RelativeLayout.BELOW,indexVar);
								}
								cardLayoutParams.topMargin=cardMarginTop;


							}
						}
						discardLabel5.setText(""+cardGroupName);
						discardLabel5.setVisibility(View.VISIBLE);
						if(useGameCards){
							groupCards6[j].setImageBitmap(loadAssetBitmap("g_smallcards/"+discardPlayerNames.get(j)+".png"));	
						}else{
							groupCards6[j].setImageBitmap(loadAssetBitmap("smallcards/"+discardPlayerNames.get(j)+".png"));	
						}

						groupCards6[j].setDrawingCacheEnabled(true);
						groupCards6[j].setId(tempCardIndex);
						groupCards6[j].setTag(discardPlayerNames.get(j));
						groupCards6[j].buildDrawingCache();
						groupCards6[j].setLayoutParams(cardLayoutParams);
						contentLayout.addView(groupCards6[j], cardLayoutParams);
						contentLayout.setVisibility(View.VISIBLE);
						tempCardIndex++;
					}		
				}
			}
		}catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}


	}

}
