package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.b0;
import com.torranix.rummyking.common.CommonMethods;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Timer;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,DialogInterface.OnDismissListener {
	static boolean isClosing2=false;
	static RelativeLayout rootLayout2;
	public static Context appContext2;
	static ImageView deckImage2; 
	static ImageView backgroundImage2; 
	static ImageView animationView;
	static ImageView overlayImage;
	static Dialog activeDialog;
	
	static ArrayList<String> groupOneCards = new ArrayList<String>();
	static ArrayList<String> groupTwoCards = new ArrayList<String>();
	static ArrayList<String> groupThreeCards = new ArrayList<String>();
	static ArrayList<String> groupFourCards = new ArrayList<String>();
	static ArrayList<String> groupFiveCards = new ArrayList<String>();
	
	static boolean handSorted=false;
	 public static boolean ftueEnabled = false;
	private static Timer refreshTimer;
	static int retryCount=0;
	static int maxPlayers=0;
	static int powerAnimShown=0;
	static int penaltyValue=0;
	static boolean isBlinking= false;
	static String cacheKey=null;
	static b0 fbHelper=null;
	
	/**
	 ** @see Method - Used for sort hand depending on arrange type.
	 *************************************************************
	 */  
	private static void sortHand() {
		try {
			// Sort type 1 merges all five groups and regroups them by suit; any other value sorts
			// each group in place and keeps the player's grouping.
			if(getSortType() == 1) {
				ArrayList<String> tempList = new ArrayList<String>();
				tempList.addAll(GameActivity.groupOneCards);
				tempList.addAll(GameActivity.groupTwoCards);
				tempList.addAll(GameActivity.groupThreeCards);
				tempList.addAll(GameActivity.groupFourCards);						
				tempList.addAll(GameActivity.groupFiveCards);

				ArrayList<String> jokerCards = new ArrayList<String>();						
				ArrayList<String> spades = new ArrayList<String>();
				ArrayList<String> hearts = new ArrayList<String>();
				ArrayList<String> king = new ArrayList<String>();
				ArrayList<String> club = new ArrayList<String>();

				// Suit is chosen by the first matching letter in the order s, h, d, c. A card with
				// none of these letters goes to the joker list.
				for (int i = 0; i < tempList.size(); i++) {
					if (tempList.get(i).contains("s")) {
						spades.add(tempList.get(i));
					} else if (tempList.get(i).contains("h")) {
						hearts.add(tempList.get(i));
					} else if (tempList.get(i).contains("d")) {
						king.add(tempList.get(i));
					} else if (tempList.get(i).contains("c")) {
						club.add(tempList.get(i));
					} else {
						jokerCards.add(tempList.get(i));
						// The joker list is re-sorted on every insert, so it stays in string
						// order, not numeric order.
						Collections.sort(jokerCards);
					}
				}
				
				int spadesListSize=spades.size();
				Integer[] spadesInt = new Integer[spadesListSize];

				for (int i = 0; i < spades.size(); i++) {
					// Only the suit letter is stripped before parsing, so any other non-digit text
					// makes parseInt throw. The catch below then leaves the hand unsorted and not
					// refreshed.
					spadesInt[i] = Integer.parseInt(spades.get(i).replace("s","").trim());
				}
				// Arrays.asList is backed by the array, so sorting the list sorts spadesInt
				// itself. The rebuild loop below depends on that.
				Collections.sort(Arrays.asList(spadesInt));
				ArrayList<String> spadesCardsList = new ArrayList<String>(); 
				for(int i=0;i<spadesListSize;i++){
					// Cards are rebuilt as the suit letter followed by the number, so "s 5" comes
					// back as "s5".
					spadesCardsList.add("s"+spadesInt[i]);  
				}

				int heartsListSize=hearts.size();
				Integer[] heartInt = new Integer[heartsListSize];

				for (int i = 0; i < hearts.size(); i++) {
					heartInt[i] = Integer.parseInt(hearts.get(i).replace("h", "").trim());
				}
				Collections.sort(Arrays.asList(heartInt));
				ArrayList<String> heartCardsList = new ArrayList<String>(); 
				for(int i=0;i<heartsListSize;i++){
					heartCardsList.add("h"+heartInt[i]);
				}

				int kingListSize=king.size();
				Integer[] kingInt = new Integer[kingListSize];
				
				for (int i = 0; i < king.size(); i++) {
					kingInt[i] = Integer.parseInt(king.get(i).replace("d", "").trim());
				}
				Collections.sort(Arrays.asList(kingInt));
				ArrayList<String> kingCardsList = new ArrayList<String>();
				for(int i=0;i<kingListSize;i++){
					kingCardsList.add("d"+kingInt[i]); 
				}
				
				int clubListSize=club.size();
				Integer[] clubInt = new Integer[clubListSize];
								
				for (int i = 0; i < club.size(); i++) {
					clubInt[i] = Integer.parseInt(club.get(i).replace("c", "").trim());
				}
				Collections.sort(Arrays.asList(clubInt));
				ArrayList<String> clubCardsList = new ArrayList<String>();					
				for(int i=0;i<clubListSize;i++){
					clubCardsList.add("c"+clubInt[i]); 
				}

				// Jokers are passed first, ahead of the four suit lists.
				layoutCardGroups(jokerCards, spadesCardsList,heartCardsList,kingCardsList,clubCardsList);
				refreshHandCards();

			} else {
				GameActivity.groupOneCards = sortCards(GameActivity.groupOneCards);
				GameActivity.groupTwoCards = sortCards(GameActivity.groupTwoCards);
				GameActivity.groupThreeCards = sortCards(GameActivity.groupThreeCards);
				GameActivity.groupFourCards = sortCards(GameActivity.groupFourCards);
				GameActivity.groupFiveCards = sortCards(GameActivity.groupFiveCards);
				refreshHandCards();
			}
		} catch (Exception ex) {
			CommonMethods.displayStackTrace(ex);
		}
	}
	
	
	/**
	 ** @see Method - Used for showing powers Tool tip Animation.
	 *************************************************************
	 */
	public static void showPowerAnimation(String gameId) {
		
		try{
			SharedPreferences sharedPref = appContext2.getSharedPreferences("powers_pref", Context.MODE_PRIVATE);
			isBlinking= sharedPref.getBoolean("powers_used", false);
			
			// The tooltip is skipped during the first-time flow, or once the player has used
			// powers.
			if(ftueEnabled || isBlinking){
				return;
			}
			
			String powerAnimValue=sharedPref.getString("power_anim_shown", "0");
			String powerAnimValuePerGame=sharedPref.getString("power_anim_shown_perGame", "0");
			
			// An empty stored string keeps the current in-memory counter instead of resetting it
			// to zero.
			if(powerAnimValue!=null && !"".equalsIgnoreCase(powerAnimValue)){
				powerAnimShown =  Integer.parseInt(powerAnimValue);
			}
			
			if(powerAnimValuePerGame!=null && !"".equalsIgnoreCase(powerAnimValuePerGame)){
				penaltyValue =  Integer.parseInt(powerAnimValuePerGame);
			} 
			
			// The total shown count is capped by maxPlayers, and the per-game count is capped at
			// 3. With maxPlayers at 0, the tooltip never shows.
			if(powerAnimShown < maxPlayers && penaltyValue < 3){
				penaltyValue=penaltyValue+1;
				powerAnimShown+=1;
				// Each value is written with its own synchronous commit before the animation
				// starts.
				sharedPref.edit().putString("power_anim_shown", ""+powerAnimShown).commit();
				sharedPref.edit().putString("power_anim_shown_perGame", ""+penaltyValue).commit();									
				sharedPref.edit().putString("powers_shown_gameid", ""+gameId).commit();
				cacheKey=gameId;
				showPowerGlowAnimation();
			}
			
		}
		catch (Exception ex) {
			CommonMethods.displayStackTrace(ex);
		}
	}
}
