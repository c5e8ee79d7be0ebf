package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.game.GameSession;
import com.torranix.rummyking.game.MessageBanner;
import java.util.ArrayList;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {

	static ImageView deckCardView;
	static float animationScale;
	static MessageBanner playerTableView, seat5Chat, dealerHelper, discardTimer,
			dealerRummyTimer;
	static CountDownTimer timer;
	static String tableId;
	public static Dialog loadingDialog;
	public static Dialog exitDialog;
	public static RelativeLayout tableLayout;
	static ImageView avatar;
	static ImageView cardSlotOneImage, cardSlotTwoImage, backgroundView ;
	private static float giftScale;
	private static RelativeLayout bonusLayout ;
	static ImageView cardSlotFourImage, cardSlotFiveImage, cardSlotSixImage ;
	static GameSession gameState;
	static RelativeLayout rootLayout;
	static ImageView backgroundImage2;
	private static Dialog exitDialog3;
	static TextView bonusTextView;
	static boolean isGameOver;
	static RelativeLayout rootLayout2;
	static int retryCount;
	private static TextView timerText1;
	public static RelativeLayout bonusContainerLayout ;
	static TextView bonusLabelView;
	public static RelativeLayout bonusAnimLayout ;
	private static TextView timerText2;
	public static TextView bonusCountView;
	static Dialog giftDialog;
	public static TextView bonusMessageView ;
	public static RelativeLayout rootLayout3;
	static ImageView dealerImage;
	public static ImageView bonusIconLeft, bonusBackgroundView ;
	static GameTable gameTable;
	public static Context appContext2;
	static ImageView tableImage;
	public static String gameType2;
	static ArrayList<GameObject> players;
	public static String localPlayerName2;
	static String altTableId;
	static ArrayList<GameObject> seatedPlayers;
	static String currentPlayerId;
	private static int[] cardSlotIndexes;
	public static boolean soundMuted;
	public static boolean ftueEnabled ;
	static int ftueStep;
	static String lastGiftKey;
	static ImageView[] cardImages;
	public static Handler handlerDefault;
	public static Handler handlerGiftOne;
	public static Handler animationHandler;
	public static Handler handlerGiftThree;
	public static Handler chatHandler;
	public static Handler dealHandler;
	public static Handler animationHandler2;
	public static boolean useGameCards;
	private boolean ftueEnabled2 = false;

	
	public static void setupProgressiveBonus() {

		try {
			
			String playerLevel = MyApplication.playerLeaguesLevelsData.getLevel();
			// A missing or empty level counts as 0 and a missing bonus level as 1, so by default
			// the level check passes; a non-numeric value throws and the outer catch skips the
			// whole setup.
			int playerLevelF = 0 ;
			if (playerLevel != null && !"".equalsIgnoreCase(playerLevel) ) {
				playerLevelF = Integer.parseInt(playerLevel);
			}
			
			String currentLevel = MyApplication.progressiveBonusLevel;
			int currentLevelF = 1 ;
			if (currentLevel != null && !"".equalsIgnoreCase(currentLevel) ) {
				currentLevelF = Integer.parseInt(MyApplication.progressiveBonusLevel);
			}
			
			int[] screenSize = CommonMethods
					.getScreenWidthAndHeight(appContext2, tableLayout);
			RelativeLayout.LayoutParams params2 = null;
			
			// The bonus widgets are built only for game type "2" without game cards, when the
			// player's level does not exceed the bonus level and the server flag is "true";
			// otherwise the bonus fields keep whatever they held before.
			if ("2".equalsIgnoreCase(gameType2)  && !useGameCards && playerLevelF <=currentLevelF &&  
					"true".equalsIgnoreCase(MyApplication.progressiveBonusFlag) ) {
				bonusAnimLayout = new RelativeLayout(appContext2);
				// Square of height/2.5 with a negative left margin of height/8, so part of it sits
				// off the left edge; e.g. height 720 gives 288 px, top 25, left -90.
				params2 = new RelativeLayout.LayoutParams(
						(int) (screenSize[1] / 2.5),
						(int) (screenSize[1] / 2.5));
				params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params2.topMargin = screenSize[1] / 28 ;
				params2.leftMargin = -(screenSize[1] / 8) ;
				bonusAnimLayout.setLayoutParams(params2);
				
				
				// background container bonus layout
				bonusContainerLayout = new RelativeLayout(
						appContext2);
				params2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, screenSize[1]/8);
				params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params2.topMargin = screenSize[1] / 5;
				// The container needs an id so the count view below can align its bottom to it by
				// rule.
				bonusContainerLayout.setId(100);
				bonusContainerLayout.setLayoutParams(params2);

				bonusBackgroundView = new ImageView(appContext2);
				bonusBackgroundView.setId(101);
				bonusBackgroundView
						.setBackgroundResource(2131231646);
				params2 = new RelativeLayout.LayoutParams(
						screenSize[1] / 6, screenSize[1] / 8);
				bonusBackgroundView.setLayoutParams(params2);

				bonusIconLeft = new ImageView(appContext2);
				bonusIconLeft.setId(102);
				// Building a string and parsing it back only truncates the double; height 720
				// gives an icon of 96 px with a top margin of 130.
				int bonusIconSize = (int) Double
						.parseDouble("" + screenSize[1] / 7.5);
				params2 = new RelativeLayout.LayoutParams(bonusIconSize,
						bonusIconSize);
				params2.topMargin = (int) Double.parseDouble(""
						+ screenSize[1] / 5.5);
				bonusIconLeft.setLayoutParams(params2);

				bonusContainerLayout.addView(bonusBackgroundView);

				bonusCountView = new TextView(appContext2);
				params2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, screenSize[1]/18);
				params2.leftMargin = (int)LobbyActivity.lobbyActivity.getResources()
						.getDimension(2131166110);
				params2.addRule(RelativeLayout.ALIGN_BOTTOM, bonusContainerLayout.getId());
				bonusCountView.setGravity(Gravity.CENTER);
				bonusCountView.setId(1);
				bonusCountView.setTextColor(Color.WHITE);
				bonusCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						appContext2.getResources().getDimension(
								2131166104));
				bonusCountView.setLayoutParams(params2);
				bonusCountView.setBackgroundResource(2131231647);
				
				// Hidden while the children are assembled, then shown again once everything is
				// attached to rootLayout3.
				bonusContainerLayout.setVisibility(View.INVISIBLE);
				
				bonusMessageView = new TextView(appContext2);
				params2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			    params2.topMargin = screenSize[1] / 2 ;
				params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
				
				bonusMessageView.setGravity(Gravity.CENTER_HORIZONTAL);
				bonusMessageView.setTextColor(Color.WHITE);
				bonusMessageView.setText(appContext2.getResources().getString(2131624034));
			
				bonusMessageView.setLayoutParams(params2);
				bonusMessageView.setVisibility(View.GONE);
				
				
				// Add order sets drawing order: the count view, added last, draws over the
				// container and the animation layout.
				rootLayout3.addView(bonusContainerLayout);
				rootLayout3.addView(bonusIconLeft);
				rootLayout3.addView(bonusMessageView);
				rootLayout3.addView(bonusAnimLayout);
				rootLayout3.addView(bonusCountView);
				
				
		        
				if (bonusContainerLayout != null)
					bonusContainerLayout.setVisibility(View.VISIBLE);
				if (bonusCountView != null)
					bonusCountView.setVisibility(View.VISIBLE);

				// The initial bonus value is requested only when online; offline the count view
				// stays empty until a later update.
				if(LobbyActivity.isOnline){
					updateProgressiveBonus("");
				} 
				
				bonusContainerLayout.setOnClickListener(new View.OnClickListener() {
					 
					 @Override 
					public void onClick(View v) {
					 
						 if(CommonMethods.showWithDelay())    
						 {    
							   if(LobbyActivity.gameClient!=null && LobbyActivity.isOnline){
							    sendTableChipsEvent();
							    // Clicks are disabled after one send so repeated taps cannot fire
							    // several chips events; nothing here turns clicking back on.
							    bonusContainerLayout.setClickable(false);
							   }
							   else{ 
								   showToastMessage();
							   } 
							   try {
									// The FTUE report reads an instance field through
									// getInstance(); a failure there is logged without affecting
									// the send above.
									if (GameActivity.getInstance().ftueEnabled2) {
										CommonMethods.sendUserActionsToServer(
												GameActivity.getInstance().ftueEnabled2,
												"FTUE", "Game_bonus_clicked");
									}
								} catch (Exception e) {
									CommonMethods.displayStackTrace(e);
								}	
					    	}  
					 	}
					 });

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	public static int getFtueCount(String cardid) {
		
	
			try {
				
				if (appContext2 != null) {
					SharedPreferences settings2 = appContext2
							.getSharedPreferences("game_settings",
									Context.MODE_PRIVATE);
					// Refreshes the static ftueEnabled from preferences as a side effect,
					// defaulting to true when the key was never written.
					ftueEnabled = settings2
							.getBoolean("isftueenable", true);

				}
				
					// Runs even when appContext2 is null, in which case this call throws and the
					// catch logs it; the method still returns 1.
					SharedPreferences ftuePref = appContext2
							.getSharedPreferences("ftuepref",
									Context.MODE_PRIVATE);
					
					String guesgFtueCount = ftuePref
							.getString("guest_ftuecount", "");
					
					String fbFtueCount = ftuePref
							.getString("fb_ftuecount", "");
				
					// The parsed counts are discarded and the method always returns 1; a
					// non-numeric stored count only reaches the catch and is logged.
					if(guesgFtueCount != null && guesgFtueCount != "" && "yes".equalsIgnoreCase(currentPlayerId)) {
						Integer.parseInt(guesgFtueCount);
					}
					else if(fbFtueCount != null && fbFtueCount != "" && !"yes".equalsIgnoreCase(currentPlayerId)) {
						Integer.parseInt(fbFtueCount);
					}
						
				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
				}

		return 1;

	}
	
	// draw gift on table and play sound
	public static void playGiftAnimation(final String size, final ImageView view, final boolean ftueEnable, final String cardId) {

		if (view != null) {
			try {

				AnimationDrawable animation = null;
				ImageView v = null;
				ImageView v2 = null;
				Handler h = null;

				// Card ids "1"–"6" pick that seat's own handler and its two image views; any other
				// id uses the shared default handler and clears no seat images.
				if ("1".equalsIgnoreCase(cardId)) {
					h = handlerGiftOne;
					v = cardImages[0];
					v2 = cardSlotOneImage;
				} else if ("2".equalsIgnoreCase(cardId)) {  
					h = animationHandler;
					v = cardImages[1];
					v2 = cardSlotTwoImage;
				} else if ("3".equalsIgnoreCase(cardId)) {
					h = handlerGiftThree;
					v = cardImages[2];
					v2 = backgroundView;
				} else if ("4".equalsIgnoreCase(cardId)) {
					h = chatHandler;
					v = cardImages[3];
					v2 = cardSlotFourImage;
				} else if ("5".equalsIgnoreCase(cardId)) {
					h = dealHandler;
					v = cardImages[4];
					v2 = cardSlotFiveImage;
				} else if ("6".equalsIgnoreCase(cardId)) {
					h = animationHandler2;
					v = cardImages[5];
					v2 = cardSlotSixImage;
				} else {
					h = handlerDefault;
				}

				// Cancelling pending callbacks on this seat's handler drops the 3000 ms clear-up
				// of any earlier gift, so a new gift on the same seat is not wiped by the old
				// timer.
				if (h != null)
					h.removeCallbacksAndMessages(null);

				// Stops and clears any animation still running on the seat's views so the previous
				// gift's frames and background do not stay on screen.
				if (v != null) {
					if (v.getDrawable() != null
							&& v.getDrawable() instanceof AnimationDrawable) {
						((AnimationDrawable) v.getDrawable()).stop();
					}

					v.setImageResource(0);
					v.setImageDrawable(null);
					v.setBackgroundResource(0);
					v.setVisibility(View.INVISIBLE);
				}
				if (v2 != null) {
					if (v2.getDrawable() != null
							&& v2.getDrawable() instanceof AnimationDrawable) {
						((AnimationDrawable) v2.getDrawable()).stop();
					}
					v2.setImageResource(0);
					v2.setImageDrawable(null);
					v2.setBackgroundResource(0);
					v2.setVisibility(View.INVISIBLE);
				}

				view.setBackgroundResource(2131231214);

				// Matching uses substring checks in this order, so a key containing several names
				// takes the first branch; a key that matches none leaves animation null and only
				// the background and clean-up run.
				if (size
						.contains("gift_icon_drinks_beer")) {    
					animation = CommonMethods.getAnimatedGift(appContext2,
							"beer", 120, 5);
					if (!soundMuted)
						CommonMethods.playGiftsSound(appContext2,
								2131558401);  
                       
				} else if (size
						.contains("gift_icon_actions_lips")) {
					animation = CommonMethods.getAnimatedGift(appContext2,
							"kiss", 120, 5);
					if (!soundMuted)
						CommonMethods.playGiftsSound(appContext2,
								2131558417);
				} else if (size
						.contains("gift_icon_animals_donkey")) {
					animation = CommonMethods.getAnimatedGift(appContext2,
							"donkey", 120, 4);
					if (!soundMuted)
						CommonMethods.playGiftsSound(appContext2,
								2131558411);
				} else if (size.contains("gift_icon_food_egg")) {
					animation = CommonMethods.getAnimatedGift(appContext2,
							"egg", 120, 6);
					if (!soundMuted)
						CommonMethods.playGiftsSound(appContext2,
								2131558413);
				} else if (size.contains("gift_icon_drink_cigarette")) {
					animation = CommonMethods.getAnimatedGift(appContext2,
							"cig", 120, 5);
					if (!soundMuted)
						CommonMethods.playGiftsSound(appContext2,
								2131558405);
				} else if (size.contains("gift_icon_food_Burger")) {
					animation = CommonMethods.getAnimatedGift(appContext2,
							"joker", 120, 5);
					if (!soundMuted)
						CommonMethods.playGiftsSound(appContext2,
								2131558406);
				} else if (size.contains("gift_icon_food_pizza")) {
					animation = CommonMethods.getAnimatedGift(appContext2,
							"poision", 120, 5);
					if (!soundMuted)
						CommonMethods.playGiftsSound(appContext2,
								2131558423);
				} else if (size.contains("gift_icon_food_chicken")) {
					animation = CommonMethods.getAnimatedGift(appContext2,
							"gun_shot", 120, 7);
					if (!soundMuted)
						CommonMethods.playGiftsSound(appContext2,
								2131558415);
				} else if (size
						.contains("gift_icon_food_tomato_hit")) {
					animation = CommonMethods.getAnimatedGift(appContext2,
							"boxing", 120, 5);
					if (!soundMuted)
						CommonMethods.playGiftsSound(appContext2,
								2131558425);
				} else if (size
						.contains("gift_icon_animals_monkey")) {
					animation = CommonMethods.getAnimatedGift(appContext2,
							"knife", 120, 10);
					if (!soundMuted) {
						CommonMethods.playGiftsSound(appContext2,
								2131558418);
					}
				}
				view.setVisibility(View.VISIBLE);
				// set gift on table layout
				if (animation != null) {
					view.setImageDrawable(animation);
					final AnimationDrawable animation1 = animation;
					final ImageView view2 = view;
					// Starting is posted to the view's queue because an AnimationDrawable started
					// before the view is laid out may not run.
					view2.post(new Runnable() {
						public void run() {
							view2.setVisibility(View.VISIBLE);
							animation1.start();
						}
					});
				}
				// After 3000 ms the gift view is cleared, the sticker image is set on the player's
				// seat, and the gift sound stops.
				final AnimationDrawable drawable = animation;
				// h can be null only if the matching handler field is unset; the null check above
				// does not guard this call, so an unset handler throws here and the catch below
				// swallows it, leaving the gift shown.
				h.postDelayed(new Runnable() {
					public void run() {
						if (drawable != null)
							drawable.stop();

						if (view != null) {
							view.setImageDrawable(null);
							view.setImageResource(0);
							view.setBackgroundResource(0);
							view.setVisibility(View.INVISIBLE);

							setPlayerImage(getDrawableId(size), cardId);
							CommonMethods.stopGiftsSound();
						}
					}
				}, 3000);  
			} catch (OutOfMemoryError e) {
				CommonMethods.displayStackTrace(e);
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
	}


	public static void setLastGiftKey(String giftKey) {
		lastGiftKey = giftKey;
	}

	public static void resetTableState() {
		try {

			removeSeatTextViews();

			if (playerTableView != null)
				playerTableView.hide();
			if (seat5Chat != null)
				seat5Chat.hide();
			if (dealerHelper != null)
				dealerHelper.hide();
			if (discardTimer != null)
				discardTimer.hide();
			if (dealerRummyTimer != null)
				dealerRummyTimer.hide();

			if (gameState != null)
				gameState.clear();

			if (giftDialog != null && giftDialog.isShowing())
				giftDialog.dismiss();

			trackAction("arrangeseats");
			reorderSeats();

			// the local player always takes seat position 1
			for (int i = 0; i < players.size(); i++) {
				GameObject obj = players.get(i);
				// Throws on a player whose name or seat position is null; the catch then skips the
				// rest of the reset, including the seat refresh below.
				if (obj.getPlayername().equalsIgnoreCase(localPlayerName2)
						&& !obj.getSeatposition().equals("1")) {
					players.remove(i);
					obj.setSeatposition("1");
					players.add(i, obj);
				}
			}

			updatePlayerList();
			updateSeatViews();
			updateSeatNames();
			updateSeatScores();
			updateSeatImages();
			sendAction("arrangeSeatPos");

			// Runs after the seat views are refreshed and the action sent, so every remaining
			// player ends marked "s".
			for (int i = 0; i < players.size(); i++) {
				players.get(i).setSeatingstatus("s");
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}
	
	
}
