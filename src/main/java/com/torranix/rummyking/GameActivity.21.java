package com.torranix.rummyking;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.b0;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.TableChat;
import com.torranix.rummyking.session.GameSession;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {
	static ImageView seat1Avatar;
	public static ArrayList<GameObject> gameObjects;
	static CountDownTimer turnTimer;
	public static Dialog loadingDialog;
	public static Dialog gamePauseDialog;
	static Dialog infoDialog;
	public static RelativeLayout rootLayout;
	public static GameActivity instance;
	static ImageView backgroundImage;
	static ImageView cardSlotOneImage;
	static ImageView cardSlotTwoImage;
	private static RelativeLayout tableLayout;
	static ImageView backgroundView;
	static ImageView cardSlotFourImage;
	static ImageView backgroundImage2;
	static Dialog confirmDialog6;
	static ImageView cardSlotFiveImage;
	static int currentSeat;
	static TextView baseTextView;
	static Dialog loadingDialog3;
	static RelativeLayout rootLayout2;
	static ImageView cardSlotSixImage;
	static GameSession gameState;
	private static String tableType;
	static boolean isBusy;
	static TextView balanceLabel;
	static RelativeLayout discardLayout;
	static ImageView logoImage;
	static TextView dealLabelOne;
	static RelativeLayout discardSlot2;
	static ImageView centerImage2;
	private static Dialog confirmDialog2;
	static TextView bonusLabelView;
	static boolean isGameOver;
	static TextView bonusTextView;
	static int cardWidthPx;
	static ImageView avatarImage;
	static TextView statusText5;
	static TextView dealLabelFive;
	static TextView dealLabelSix;
	public static RelativeLayout rootLayout3;
	static boolean isJoining;
	static int screenDensity;
	static TableState gameTable;
	static TextView statusText4;
	static boolean isClosing2;
	public static RelativeLayout balanceBadge;
	static ChannelFuture channelFuture;
	public static RelativeLayout balanceContainer;
	public static Context appContext2;
	protected static Dialog chatDialog;
	public static TextView balanceTitle;
	static ScheduledExecutorService scheduler;
	public static ImageView coinIcon;
	static ScheduledFuture<?> scheduledTask;
	public static TextView balanceValue;
	static Runnable pendingTask;
	private static RelativeLayout actionLayout2;
	static b0 fbHelper;
	static int pendingCount2 = 0;
	static String cardCode = "";
	static String playerId = "";
	static String gameId;
	static String gameType;
	static String localPlayerName;
	public static String balanceAmount;
	public static String gameType2;
	static ArrayList<GameObject> players;
	static LinkedList<String> messageHistory;
	public static String localPlayerName2;
	static boolean tableActive;
	static boolean backgroundPending;
	static String drawCard;
	static String altGameId;
	static String expectedKey;
	static boolean hasAnimated;
	static boolean autoPlayPending;
	protected static boolean isConnecting;
	static boolean isClosing;
	static ArrayList<GameObject> dealtPlayers;
	private static int[] cardSlotIndexes;
	private static int[] cardYPositions;
	private static int[] cardWidths;
	private static int[] cardHeights;
	private static int[] cardIds;
	static int retryCount;
	static String currentTableId2;
	static ImageView[] cardImages;
	static ImageView cardImage2;
	protected static ArrayList<TableChat> chatMessages2;
	private static String chatCache;
	public static String lastActionTag;
	public static boolean useGameCards;
		
	/**
	 * Shows the balance badge UI after a short delay.
	 * @param context context used to create the views
	 * @param gameStatus "waiting" places the badge lower on the screen, otherwise it sits above the action layout
	 */
	public static void showBalanceBar(final Context context, final String gameStatus)
	{	
		try
		{	
			final Handler handler=new Handler();
			// The badge is built one second later on this handler, so callers return before it
			// exists and should not rely on balanceBadge right after the call.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() 
				{
					// Any earlier badge and its container are removed first, so repeated calls
					// replace the widget instead of stacking copies.
					if(balanceBadge !=null){
						rootLayout.removeView(balanceBadge);
						rootLayout.removeView(balanceContainer);
					}									
					int[] values=CommonMethods.getScreenWidthAndHeight(appContext2,rootLayout);
					int widthVal = (int)values[0];
					int heightVal = (int)values[1];							
					// The badge is a third of the screen wide and a twelfth of it high; on a
					// 1080x1920 screen that is 360x160 px.
					int vGap= (heightVal/12);
					int hGap=(widthVal/3);
					balanceContainer = new RelativeLayout(context);	
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(hGap, vGap);
					params.addRule(RelativeLayout.CENTER_HORIZONTAL);	
					// Outside the "waiting" state the badge is anchored above actionLayout2, which
					// must already have an id.
					if (!"waiting".equalsIgnoreCase(gameStatus)) {
						params.addRule(RelativeLayout.ABOVE, actionLayout2.getId());
					}									
					if("waiting".equalsIgnoreCase(gameStatus)){	
						// In the "waiting" state it is placed by top margin instead, at two thirds
						// of the height; for 1920 px that is 1280.
						params.topMargin= (int)(heightVal/1.5);
					}
					balanceContainer.setPadding(0, 0, 0, 10);
					balanceContainer.setLayoutParams(params);		
					params=new RelativeLayout.LayoutParams(hGap, vGap);				
					balanceBadge = new RelativeLayout(context);
					balanceBadge.setLayoutParams(params);	
					balanceBadge.setBackgroundResource(R.drawable.right_bg_curve);	
					coinIcon=new ImageView(context);
					Integer imageWidth = (int) context.getResources().getDimensionPixelSize(R.dimen.balance_widget_coin_icon_width);
					Float imgHeight = context.getResources().getDimension(R.dimen.balance_widget_coin_icon_width);									
					params = new RelativeLayout.LayoutParams(imageWidth, imgHeight.intValue());									
					params.addRule(RelativeLayout.CENTER_IN_PARENT);		
					if ("GOLD".equalsIgnoreCase(tableType)) { 
						coinIcon.setBackgroundResource(R.drawable.goldcoin);		
					}
					else {
						coinIcon.setBackgroundResource(R.drawable.menu_coin);		
					}								
					// The ids 1, 2 and 3 are only used for the LEFT_OF and RIGHT_OF rules inside
					// the badge, which place the title left of the coin and the value right of it.
					coinIcon.setId(2);
					coinIcon.setLayoutParams(params);						
					params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);	
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					params.addRule(RelativeLayout.LEFT_OF, coinIcon.getId());						
					balanceTitle=new TextView(context);	
					balanceTitle.setText(CommonMethods.getUpgradeGameType(gameType)+"  ");
					balanceTitle.setId(1);
					balanceTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.balance_widget_text_size));											
					balanceTitle.setTextColor(Color.WHITE);
					balanceTitle.setLayoutParams(params);										
					balanceValue=new TextView(context);							
					params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);									
					params.addRule(RelativeLayout.RIGHT_OF, coinIcon.getId());							
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					int balance=0;
					// A null or empty balance shows 0; a decimal value is cut toward zero, so
					// "12.9" shows as 12.
					if(balanceAmount!=null && !"".equalsIgnoreCase(balanceAmount)){
						balance=(int)Double.parseDouble(balanceAmount);
					}
					balanceValue.setText("  "+CommonMethods.updateSlotBalanceText(balance+""));
					balanceValue.setTextColor(Color.WHITE);
					balanceValue.setId(3);
					balanceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.balance_widget_text_size));											
					balanceValue.setTextColor(appContext2.getResources().getColor(R.color.menu_screen_balance_count_text_color));										
					balanceValue.setLayoutParams(params);											
					balanceBadge.addView(coinIcon);
					balanceBadge.addView(balanceTitle);
					balanceBadge.addView(balanceValue);								
					balanceContainer.addView(balanceBadge);
					rootLayout.addView(balanceContainer);		
					balanceBadge.setVisibility(View.VISIBLE);								
				}			
			}, 1000);
		} catch (Exception e) {			
			CommonMethods.displayStackTrace(e);
		}	
	}
	/**
	 * Shows the end-of-game dialog that offers another game; "No" clears the saved game and closes the table.
	 */		
	protected static void showGameEndDialog() {
		try {					
			// isClosing2 is set before the dialog is built; setPopupVisible writes the same flag.
			isClosing2=true;	
			final Dialog gameEndDialog = new Dialog(appContext2);
			gameEndDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			gameEndDialog.setContentView(R.layout.confirmation_dailog);
			gameEndDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
			gameEndDialog.getWindow().setGravity(Gravity.CENTER);
			gameEndDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
			// The dialog cannot be cancelled or touched away, so it can only close through Yes or
			// No.
			gameEndDialog.setCanceledOnTouchOutside(false);
			gameEndDialog.setCancelable(false);			
			TextView msgText = (TextView)gameEndDialog.findViewById(R.id.confirm_dialog_text);
			String gameType1="";
			// These values are copied into finals at the moment the dialog opens, so the text and
			// the handlers keep them even if the statics change later.
			final String gameType4=gameType2,balanceAmount3=balanceAmount; 
			gameType1=gameType;
			// Eligibility is read once here, and the same value decides both the message text and
			// which analytics events are sent.
			final boolean isPtEligible=AppDataContainer.getInstance().isUserEligibleToJoinPTGame();	
			if(isPtEligible)
			{
				if(appContext2!=null)
				msgText.setText(appContext2.getResources().getString(R.string.pt_gameType)+" "+gameType1+"  |  "+gameType4+" "+appContext2.getResources().getString(R.string.getMeStarted_using)+" "+CommonMethods.getUpdatedAmount(balanceAmount3)+" "+appContext2.getResources().getString(R.string.chips_text));	
				CommonMethods.createGoogleAnalyticsEvent(appContext2,"PT_gameend_NewPT_popup","PT_gameend_NewPT_popup",
						"PT_gameend_NewPT_popup",null);
			}
			else
			{
				if(appContext2!=null)
					msgText.setText(appContext2.getResources().getString(R.string.new_pt_msg)+" "+gameType1+"  |  "+gameType4+" "+appContext2.getResources().getString(R.string.getMeStarted_using)+" "+CommonMethods.getUpdatedAmount(balanceAmount3)+" "+appContext2.getResources().getString(R.string.chips_text));	
			}
			TextView msgText2 = (TextView)gameEndDialog.findViewById(R.id.confirm_dialog_text2);
			msgText2.setText("");
			msgText2.setVisibility(View.GONE);
			Button yesBtn = (Button)gameEndDialog.findViewById(R.id.confirm_dialog_yes);
			yesBtn.setText(R.string.yes_text);	
			yesBtn.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					try {
						GameObject game= GameActivity.findGameObject(gameId);
						if(isPtEligible)
							CommonMethods.createGoogleAnalyticsEvent(appContext2,"PT_gameend_NewPT_popup_yes","PT_gameend_NewPT_popup_yes",
									"PT_gameend_NewPT_popup_yes",null);
						// Leaving is allowed only when a game object is found for gameId and its
						// level passes the bet-lock check; otherwise a message is shown instead.
						boolean isActionAllowed = false;
						if (game != null) {
							String requestedlevelname = game.getLevelName();
							isActionAllowed = CommonMethods.checkForBetLockLevel(requestedlevelname);								
						}
						if(appContext2!=null)
						CommonMethods.playButtonClickSound(appContext2,1);
						// The dialog is dismissed before leaveTable runs, whatever the outcome of
						// the check.
						gameEndDialog.dismiss();
						if (isActionAllowed) {
							leaveTable("");
						}
						else
						{
							if(appContext2!=null)
								GameActivity.showMessage(appContext2.getResources().getString(R.string.code_eleven_text));
						}
						if (GameActivity.chatDialog != null && GameActivity.chatDialog.isShowing()) {
							GameActivity.chatDialog.dismiss();		
						}	
						// Chat lists and gameObjects are replaced with new empty instances, so any
						// code holding the old reference still sees the cleared list.
						if (chatMessages2 != null && chatMessages2.size()>0) {
							chatMessages2.clear();
							chatMessages2= new ArrayList<TableChat>();
						}
						if (chatCache != null && chatCache.length()>0) {
							chatCache="";					
						}
						if (gameObjects != null && gameObjects.size()>0) {
							gameObjects.clear();
							gameObjects= new ArrayList<GameObject>();
						}
						try{
							if(CommonMethods.inMobiconfrimationDialog!=null && CommonMethods.inMobiconfrimationDialog.isShowing())
								CommonMethods.inMobiconfrimationDialog.dismiss();	
						}catch (Exception e) {CommonMethods.displayStackTrace(e);
						}						
					}catch(Exception e){
						CommonMethods.displayStackTrace(e);
					}
				}
			});
			Button noBtn = (Button)gameEndDialog.findViewById(R.id.confirm_dialog_no);
			noBtn.setText(R.string.no_text);	
			noBtn.setOnClickListener(new View.OnClickListener() {	

				@Override
				public void onClick(View arg0) {
					if(appContext2!=null)
						CommonMethods.playButtonClickSound(appContext2,1);
					if(isPtEligible)
					CommonMethods.createGoogleAnalyticsEvent(appContext2,"PT_gameend_NewPT_popup_no","PT_gameend_NewPT_popup_no",
							"PT_gameend_NewPT_popup_no",null);
					// This handler reads appContext2 here without the null check used just above
					// it, so it assumes the context is still set.
					SharedPreferences settings = appContext2.getSharedPreferences("gameid_prefs",Context.MODE_PRIVATE);
					settings.edit().putString("sharedPrefgameid", "").commit();
					settings.edit().putString("sharedroundNumber", "").commit();
					settings.edit().putString("sharedPreftableid", "").commit();
					settings.edit().putString("sessionid", "").commit();	
					settings.edit().putString("gameid", "").commit();
					settings.edit().putString("betamt", "").commit();
					settings.edit().putString("bettype", "").commit();
					settings.edit().putString("Ip", "").commit();
					settings.edit().putString("port", "").commit();
					settings.edit().putString("lack", "").commit();
					settings.edit().putString("gamedefid", "").commit();
					settings.edit().putString("lackgameid", "").commit();
					settings.edit().putString("server", "").commit();
					settings.edit().putString("gametype", "").commit();
					settings.edit().putString("isPrivateTable", "").commit();
					settings.edit().putString("lacktableid", "").commit();	
					gameEndDialog.dismiss();	
					CommonMethods.removeGameFromArrayList("GameActivity");	
					if (LobbyActivity.instance!= null) {
						LobbyActivity.updateGameStatus("inactive");	
					}
					isBusy=false;	
					dealLabelOne.setText("");bonusTextView.setText(""); 
					bonusLabelView.setText("");statusText5.setText(""); 				
					dealLabelFive.setText("");dealLabelSix.setText(""); 
					dealLabelOne.setBackgroundResource(0);bonusTextView.setBackgroundResource(0);bonusLabelView.setBackgroundResource(0); 
					statusText5.setBackgroundResource(0);dealLabelFive.setBackgroundResource(0);dealLabelSix.setBackgroundResource(0);
					if(turnTimer !=null){turnTimer.cancel();}
					turnTimer=null;							

					// The close message is sent only while the channel is connected; it goes out
					// before the channel is cancelled and closed below.
					if (channelFuture != null && channelFuture.getChannel().isConnected()) {
						String msg1="close#"+playerId;				
						sendMessage(msg1,channelFuture,"createConformationDialog");
					}

					// Waits half a second after sending the close message and before the channel
					// is cancelled and closed; this runs on the thread that handles the click.
					try {
						Thread.sleep(500);
					} catch (Exception e) {
						CommonMethods.displayStackTrace(e);
					}

					// Teardown order: the table is marked inactive, the channel is dropped, then
					// the scheduled task and the scheduler are stopped.
					tableActive = false; 
					if (channelFuture != null) 
					{						
						channelFuture.cancel();									
						channelFuture.getChannel().close();	
						channelFuture=null;								
					}
					backgroundPending=true;
					if (scheduledTask != null) {						
						// Passing false lets a run that has already started finish rather than
						// interrupting it.
						scheduledTask.cancel(false);
						scheduledTask = null;
					}		 
					pendingTask = null;				
					if (scheduler != null) {
						scheduler.shutdown(); 
					}
					scheduler = null;
					LoginActivity.resumeGameId="";LoginActivity.resumeTableId="";LoginActivity.resumeServer="";LoginActivity.resumeGameType="";
					isGameOver = false;
					players=new ArrayList<GameObject>();
					localPlayerName = "";
					setPlayerName("");
					lastActionTag="createConformationDialog_NO";
					// If a slot game dialog is open and it was not opened from the lobby, only the
					// loading dialog and dialog id 1 are removed, and the activity stays alive.
					if (CommonMethods.slotGameDialog != null && CommonMethods.slotGameDialog.isShowing() && !"lobby".equalsIgnoreCase(CommonMethods.slotsFrom)){
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.cancel();
						}
						if(instance != null) {
							instance.removeDialog(1);
						}
					}
					else  {	
						((Activity) appContext2).finish();
						SharedPreferences pref = GameActivity.appContext2.getSharedPreferences("my_prefs",
								Context.MODE_PRIVATE);
						pref.edit().putString("is_game_closed", "true").commit();
						try {	
							if(useGameCards)					
								LobbyActivity.returnedFromGame=true;
						} catch (Exception e) {
						}
					}
				}
			});	
			// The dialog is not shown while a connection is in progress, but isClosing2 stays set
			// regardless.
			if(!isConnecting)
			showDialog2(gameEndDialog);
		}catch(OutOfMemoryError e){
			CommonMethods.displayStackTrace(e);	
		}
		catch (Exception e)
		{
			CommonMethods.displayStackTrace(e);	
		}
	}

	public static void onGameExit() {
		// The "JB#" message is sent only over a connected channel; the local state resets below
		// happen either way.
		if (channelFuture != null && channelFuture.getChannel().isConnected()) {
			sendMessage("JB#",channelFuture,"");
		}
		isJoining=false;
		resetTableViews2();	
		try {
			// When the table id differs from expectedKey, one copy of a duplicate last entry is
			// dropped from messageHistory, and only when the last two entries match ignoring case.
			if(!currentTableId2.equalsIgnoreCase(expectedKey)){
				if(messageHistory!=null && messageHistory.size()>1 && messageHistory.get(messageHistory.size()-1).equalsIgnoreCase(messageHistory.get(messageHistory.size()-2))){								
					messageHistory.remove(messageHistory.size()-1);
				}
			}
		}catch (Exception e) {			
			CommonMethods.displayStackTrace(e);
		}	
		// retryCount moves from 0 to 1 only once, and only when both stored player names match;
		// this throws if localPlayerName2 is null.
		if(retryCount==0 && localPlayerName2.equalsIgnoreCase(localPlayerName)){	
			retryCount=1;
		}	
	}

	public static void setPopupVisible(boolean visible) {
		isClosing2 = visible;		
	}

	/**
	 * Loads the avatar of the player in seat 1 from the given Facebook id,
	 * or from the stored one when the given id is empty.
	 */
	public static void updateSeatAvatar(String msg)
	{	
		try
		{
			if(players !=null && players.size() > 0)
			{
				for (int i = 0; i < players.size(); i++) 
				{
					GameObject gameObject = players.get(i);	
					String playerType = gameObject.getPlayerType();
					// Only the seat whose position is "1" is updated, and nothing changes when msg
					// is null.
					if ("1".equals(gameObject.getSeatposition()) && msg != null) 
					{
						try {		
							if(!"".equalsIgnoreCase(msg)){
								loadSeatImage(seat1Avatar,msg,playerType); 	
								gameObject.setSeatFBId(msg);
							}
							else{						
								// An empty msg reloads the image from the Facebook id already
								// stored and asks the lobby to refresh its image.
								loadSeatImage(seat1Avatar,gameObject.getSeatFBId(),playerType);
								gameObject.setSeatFBId(gameObject.getSeatFBId());
								if (LobbyActivity.activeContext != null) {
									LobbyActivity.updateFbImage("");
								}
							}								
						
						} catch(OutOfMemoryError e) {								
							CommonMethods.displayStackTrace(e);
						}
						catch (Exception e)
						{
							CommonMethods.displayStackTrace(e);
						}
					}
				}
			}
		} 
		catch(OutOfMemoryError e2) {
			CommonMethods.displayStackTrace(e2);		
		}
		catch (Exception e)
		{
			CommonMethods.displayStackTrace(e);	
		}		
	}


	/**
	 * Walks up the view tree turning off child clipping, so content can draw outside its parents'
	 * bounds.
	 */
	public static void disableClipOnParents(View v) {
		try {
			// Stops at a view that has no parent; the root's own clipping is left unchanged.
			if (v.getParent() == null) {
				return;
			}
			if (v instanceof ViewGroup) {
				((ViewGroup) v).setClipChildren(false);
			}
			if (v.getParent() instanceof View) {
				disableClipOnParents((View) v.getParent());
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}	
	}

	/**
	 * Fills the seat locations of the players that are already there at the table.
	 *
	 */
	private static void fillSeatSlot(ArrayList<String> playerNames, int playerCount) 
	{
		try {
			// Names are compared upper-cased and trimmed, so playerNames must hold names in the
			// same form to match.
			String name = (dealtPlayers.get(playerCount).getPlayername().toUpperCase()).trim();
			int seatPosition = Integer.parseInt((dealtPlayers.get(playerCount).getSeatposition().trim()));			
			// A player already in playerNames gets no animation; seat 1 and seats above 6 are
			// never animated here.
			if (!playerNames.contains(name))
			{
				// Each seat number 2 to 6 is paired with its own static int array, which is passed
				// to animateCardToSlot along with that seat number.
				if (seatPosition == 2) 
				{						
					animateCardToSlot(cardSlotIndexes, 2);
				} 
				else if (seatPosition == 3) 
				{
					animateCardToSlot(cardYPositions, 3);
				} 
				else if (seatPosition == 4) 
				{
					animateCardToSlot(cardWidths, 4);
				} 
				else if (seatPosition == 5) 
				{
					animateCardToSlot(cardHeights, 5);
				} 
				else if (seatPosition == 6) 
				{
					animateCardToSlot(cardIds, 6);
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Creates player slots and positions them properly
	 */
	public static void createPlayerSlots() {
		try {
			// One ImageView is created per entry of cardImages, so the array must already be
			// allocated at its final size.
			for (int player = 0; player < cardImages.length; player++) {
				RelativeLayout.LayoutParams params = getSeatLayoutParams("" + player);
				cardImages[player] = new ImageView(appContext2);				
				cardImages[player].setLayoutParams(params);
				rootLayout3.addView(cardImages[player], params);
			}
			cardSlotOneImage = new ImageView(appContext2);
			cardSlotTwoImage = new ImageView(appContext2);
			backgroundView = new ImageView(appContext2);
			cardSlotFourImage = new ImageView(appContext2);
			cardSlotFiveImage = new ImageView(appContext2);
			cardSlotSixImage = new ImageView(appContext2);			
			rootLayout3.addView(cardSlotOneImage);
			rootLayout3.addView(cardSlotTwoImage);
			rootLayout3.addView(backgroundView);
			rootLayout3.addView(cardSlotFourImage);
			rootLayout3.addView(cardSlotFiveImage);
			rootLayout3.addView(cardSlotSixImage);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	private static Bitmap loadAssetBitmap(String assetPath) {
		Bitmap card = null;
		try {
			AssetManager manager = appContext2.getAssets();
			InputStream stream = manager.open(assetPath);
			// reset is called before anything has been read from the stream.
			stream.reset();
			// At density 160 cards are decoded at 144x180; all other densities use half that,
			// 72x90.
			if (screenDensity == 160) {
				card = CommonMethods.decodeSampledBitmapFromResource(stream,144, 180);
			} else {
				card = CommonMethods.decodeSampledBitmapFromResource(stream,72, 90);
			}
			// The asset whose path matches cardCode gets a badge drawn in its bottom-left corner.
			if (matchesCardCode(assetPath, cardCode)) {
				card = addBadgeBottomLeft(card);
			}
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		// Returns null if decoding fails or memory runs out, so callers must handle a missing
		// bitmap.
		return card;
	}
}
