package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.b0;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.DataObject;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.LobbyDataSplitter;
import com.torranix.rummyking.common.TableChat;
import com.torranix.rummyking.ui.GameSession;
import com.torranix.rummyking.ui.MessageBanner;
import java.util.ArrayList;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,
		DialogInterface.OnDismissListener {

	static ArrayList<GameObject> players; 
	static ArrayList<GameObject> dealtPlayers;
	static boolean isBlinking, chatEnabled;
	static ArrayList<DataObject> chatDataObjects;
	protected static ArrayList<TableChat> chatMessages2;
	static ArrayList<GameObject> chatObjects;
	public static String balanceAmount; 

	public static GameActivity instance;

	private static RelativeLayout actionLayout, tableLayout, dealerLayout;
	static RelativeLayout rootLayout2;
	protected static RelativeLayout chatListLayout;
	static int maxTimerValue; 
	static Dialog confirmDialog2, confirmDialog4;
	static GameSession gameState; 
	static ImageView cardSlot2;
	static ImageView cardSlot3,cardSlot4,cardSlot5;
	static ImageView cardSlot6,avatar;
	static ImageView backgroundImage2;
	public static Context appContext2;
	static b0 fbHelper;
	static Dialog goldGameDialog;
	static ImageView cardImageA, cardImageB;
	static TableLayout resultTable; 
	static float dragDeltaX, dragDeltaY, dragX, dragY, animationScale, scaleFactor;
	static TextView statusText5, statusText;
	private static Dialog loadingDialog3; 
	static MessageBanner dealerRummyTimer, discardTimer, dealerHelper, seat5Chat, playerTableView;
	static int chipCount = 0;
	static int retryCount;

	static ArrayList<String> groupOneCards = new ArrayList<String>();
	static ArrayList<String> groupTwoCards = new ArrayList<String>();
	static ArrayList<String> groupThreeCards = new ArrayList<String>();
	static ArrayList<String> groupFourCards = new ArrayList<String>();
	static ArrayList<String> groupFiveCards = new ArrayList<String>();
	static ArrayList<String> groupCardNames5;

	static String lastEvent;  
	protected static GameAdapter chatAdapter;


	/**
	 * Builds and shows the gold free-game dialog for the given joining amount. The dialog can only
	 * be closed through its play or close buttons, because outside touches are ignored and every
	 * key is consumed.
	 */
	public static void showGoldFreeGameDialog(String joiningamount){
		try{
			CommonMethods.createGoogleAnalyticsEvent(appContext2, "Gold_free_game_2", "Gold_free_game_2", "Gold_free_game_2", null);
			goldGameDialog = new Dialog(appContext2);
			goldGameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			goldGameDialog.setContentView(2131492954);
			goldGameDialog.getWindow().setBackgroundDrawableResource(2131099921);
			goldGameDialog.getWindow().setGravity(Gravity.CENTER);
			goldGameDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			final int [] newlayoutdetails=CommonMethods.getScreenWidthAndHeight(appContext2);
			final int scrWidth=newlayoutdetails[0];
			final int scrHeight=newlayoutdetails[1];
			goldGameDialog.setCanceledOnTouchOutside(false);
			// Returning true consumes every key, including back, so a key press never dismisses
			// the dialog.
			goldGameDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
					return true;
				}
			});

			// This drawable is never shown; only its intrinsic size is used, to keep the title and
			// content areas at the background's aspect ratio.
			final Drawable freeGameBg=appContext2.getResources().getDrawable(2131230991);
			appContext2.getResources().getDrawable(2131230984);

			final ImageView topImage=(ImageView)goldGameDialog.findViewById(2131297180);
			final ImageView closeButton=(ImageView)goldGameDialog.findViewById(2131297208);
			final LinearLayout bottomLayout=(LinearLayout) goldGameDialog.findViewById(2131297512); 
			final TextView git=(TextView)goldGameDialog.findViewById(2131298571);
			final TextView freeamt=(TextView)goldGameDialog.findViewById(2131298569);
			final RelativeLayout titlelayout=(RelativeLayout)goldGameDialog.findViewById(2131298174);
			final RelativeLayout buttonlayout=(RelativeLayout)goldGameDialog.findViewById(2131298142);
			final RelativeLayout contentlayout=(RelativeLayout)goldGameDialog.findViewById(2131298251);
			final TextView title=(TextView)goldGameDialog.findViewById(2131298570);
			title.setText("" + appContext2.getResources().getString(2131624324));
			final Button btnplaynow=(Button)goldGameDialog.findViewById(2131297064);
			freeamt.setText(""+joiningamount);

			// A gradient from (0,0) to (0,0) has no length, so the text draws in the end colours
			// rather than a visible blend.
			btnplaynow.getPaint().setShader(
					new LinearGradient(0, 0, 0, 0, appContext2.getResources()
							.getColor(2131099787), appContext2.getResources().getColor(
									2131099786), Shader.TileMode.MIRROR));
			title.getPaint().setShader(
					new LinearGradient(0, 0, 0, 0, appContext2.getResources()
							.getColor(2131099789), appContext2.getResources().getColor(
									2131099788), Shader.TileMode.MIRROR));
			git.getPaint().setShader(
					new LinearGradient(0, 0, 0, 0, appContext2.getResources()
							.getColor(2131099789), appContext2.getResources().getColor(
									2131099788), Shader.TileMode.MIRROR));
			freeamt.getPaint().setShader(
					new LinearGradient(0, 0, 0, 0, appContext2.getResources()
							.getColor(2131099789), appContext2.getResources().getColor(
									2131099788), Shader.TileMode.MIRROR));

			// Resize the title and content areas once the dialog is laid out, keeping the background's aspect ratio
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run(){
					// The title is half the screen width and the content is 90% of that. For a
					// 1920-wide screen and a 600x300 background, the title is 960x480 and the
					// content is 864x432.
					final int topbgnewwidth = (int) (scrWidth * 0.5f);
					final RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)titlelayout.getLayoutParams();
					params.width=topbgnewwidth;
					// Math.ceil rounds the height up, so the area is never shorter than the ratio
					// calls for.
					params.height=(int) Math.ceil((float) params.width * freeGameBg.getIntrinsicHeight() / freeGameBg.getIntrinsicWidth());
					titlelayout.setLayoutParams(params);

					final int contentWdh = (int) (params.width * 0.9f);
					final RelativeLayout.LayoutParams params1=(RelativeLayout.LayoutParams)contentlayout.getLayoutParams();
					params1.width=contentWdh;
					params1.height=(int) Math.ceil((float) params1.width * freeGameBg.getIntrinsicHeight() / freeGameBg.getIntrinsicWidth());
					contentlayout.setLayoutParams(params1);
				}
			},10L);

			// The stored game id defaults to "", so when nothing is stored only a game whose id is
			// "" can match.
			String default_gt_received = appContext2.getSharedPreferences("GT_FLAG_DETAILS",Context.MODE_PRIVATE).getString("gt_default", "");
			String allGames=LobbyActivity.allGamesData;
			if(allGames != null){
				ArrayList<GameObject> mGm=LobbyDataSplitter.getAllGoldGamesData(allGames);
				for(int num=0;num<mGm.size();num++){
					// If more than one game has a matching id, the last one sets the label.
					if(default_gt_received.equalsIgnoreCase(mGm.get(num).getGid())){
						String gtype = mGm.get(num).getGtype();
						// The "bestof2" type is shortened to "Bo2" for the label; any other type
						// is shown as it comes.
						if("bestof2".equalsIgnoreCase(gtype)){
							git.setText("Bo2");
						}else{
							git.setText(gtype);
						}
					}
				}
			}

			btnplaynow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(appContext2 != null){
						CommonMethods.playButtonClickSound(appContext2, 1);
					}
					CommonMethods.createGoogleAnalyticsEvent(appContext2, "Gold_free_game_2_playnow", "Gold_free_game_2_playnow", "Gold_free_game_2_playnow", null);
					// Leaves the table with the "GTCollect" reason before the dialog closes.
					instance.leaveTable2("GTCollect");
					goldGameDialog.cancel();
				}
			});

			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(goldGameDialog != null){
						if(goldGameDialog.isShowing()){
							goldGameDialog.cancel();
						}
					}
					// The game is reset even when the dialog was already closed.
					resetGame2();
				}
			});
			try {
				CommonMethods.applyImmersiveModeAndShowDialog(goldGameDialog, appContext2);
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		} catch(OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}


	/**
	 * Closes gaps between the card groups. Each empty group takes cards from the first non-empty
	 * group after it. The checks run from group one down to group four, so an earlier group is
	 * filled before a later one is examined. Group five is only ever a source, never a target.
	 */
	public static void fillEmptyWaitingLists(){
		try{
			if(groupOneCards.size() == 0){
				if(groupTwoCards.size() != 0){
					moveCards(groupOneCards, groupTwoCards);
				} else if(groupThreeCards.size() != 0){
					moveCards(groupOneCards, groupThreeCards);
				} else if(groupFourCards.size() != 0){
					moveCards(groupOneCards, groupFourCards);
				} else if(groupFiveCards.size() != 0){
					moveCards(groupOneCards, groupFiveCards);
				}
			}
			if(groupTwoCards.size() == 0){
				if(groupThreeCards.size() != 0){
					moveCards(groupTwoCards, groupThreeCards);
				} else if(groupFourCards.size() != 0){
					moveCards(groupTwoCards, groupFourCards);
				} else if(groupFiveCards.size() != 0){
					moveCards(groupTwoCards, groupFiveCards);
				}
			}
			if(groupThreeCards.size() == 0){
				if(groupFourCards.size() != 0){
					moveCards(groupThreeCards, groupFourCards);
				} else if(groupFiveCards.size() != 0){
					moveCards(groupThreeCards, groupFiveCards);
				}
			}
			if(groupFourCards.size() == 0){
				if(groupFiveCards.size() != 0){
					moveCards(groupFourCards, groupFiveCards);
				}
			}
		} catch(Exception e){
			CommonMethods.displayStackTrace(e);
		}
	}


	/**
	 * Shows a chat line from the named player. A non-empty cid replaces chatmsg with the canned
	 * message that has that item id; if several match, the last one wins. The line is added to the
	 * chat list and shown in a banner at the player's seat, but only when that player has chat
	 * turned on.
	 */
	public static void showPlayerChat(String pname, String cid, String chatmsg) {
		try {
			// An empty or null cid keeps the free text passed in.
			if(cid != null && !"".equalsIgnoreCase(cid)){
				for(int i=0;i<chatDataObjects.size();i++){
					DataObject mdat = chatDataObjects.get(i);
					if(mdat.getItemId().equalsIgnoreCase(cid)){
						chatmsg = mdat.getChatmsg();	
					}
				}

				if(players != null && players.size()>0){
					for(int i = 0; i < players.size(); i++){
						GameObject ofObject = players.get(i);
						if(pname.equalsIgnoreCase(ofObject.getPlayername())){
							if(ofObject.isChatOn()){
								TableChat mChat = new TableChat();
								mChat.setPlayerName(pname);
								mChat.setPlayerMsg(chatmsg);
								if(chatMessages2 != null)
									chatMessages2.add(mChat);
								if(chatAdapter != null){
									// The chat list shows while it holds any message and is hidden
									// when it is empty.
									if(chatListLayout != null && chatMessages2.size() > 0){
										chatListLayout.setVisibility(View.VISIBLE);
									} else {
										chatListLayout.setVisibility(View.GONE);
									}
									chatAdapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
			}
			// Seat positions "2" to "6" each have their own banner field and card slot anchor. A
			// player in any other seat gets no banner.
			for(int i = 0; i < players.size(); i++){
				final GameObject ofObject = players.get(i);
				if(pname.equalsIgnoreCase(ofObject.getPlayername())){ 
					if("2".equalsIgnoreCase(ofObject.getSeatposition())){
						try{
							if(ofObject.isChatOn()){
								// Any banner already showing for the seat is closed first, so a
								// seat never stacks two bubbles.
								if(dealerRummyTimer != null && dealerRummyTimer.isShowing()){
									dealerRummyTimer.dismiss();
								}		
								dealerRummyTimer = new MessageBanner.Builder(appContext2)
								.setAnchor(cardSlot2).setText(chatmsg+"")
								.setOffset(80)
								.setCancelable(false)
								.setRounded(true)
								.setArrowVisible(true)
								.setShadowVisible(false)
								.setAnimated(true)
								.setBackgroundResource(2131231667)
								.setTextColor(appContext2.getResources().getColor(2131099718))
								.setBorderColor(appContext2.getResources().getColor(2131099718))
								.setShadowColor(appContext2.getResources().getColor(2131099719))
								.build();
								// The active game session is stopped before a chat bubble is
								// shown.
								if (gameState != null && gameState.isActive()) {
									gameState.stop();
								}
								dealerRummyTimer.show(); 
								// Each bubble closes itself after 4000 ms. The runnable reads the
								// static field, so it closes whichever banner that seat holds at
								// the time it runs.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run(){
										dealerRummyTimer.dismiss();

									}
								},4000);
							}
						} catch(Exception py){
							CommonMethods.displayStackTrace(py);
						}
					}
					if(pname.equalsIgnoreCase(ofObject.getPlayername())){
						if("3".equalsIgnoreCase(ofObject.getSeatposition())){
							try{
								if(ofObject.isChatOn()){
									if(discardTimer != null){
										discardTimer.dismiss();
									}		
									discardTimer = new MessageBanner.Builder(appContext2)
									.setAnchor(cardSlot3).setText(chatmsg+"")
									.setOffset(80) 
									.setCancelable(false)
									.setRounded(true)
									.setArrowVisible(true)
									.setShadowVisible(false)
									.setAnimated(true)
									.setBackgroundResource(2131231667)
									.setTextColor(appContext2.getResources().getColor(2131099718))
									.setBorderColor(appContext2.getResources().getColor(2131099718))
									.setShadowColor(appContext2.getResources().getColor(2131099719))
									.build();
									if (gameState != null && gameState.isActive()) {
										gameState.stop();
									}
									discardTimer.show();
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											discardTimer.dismiss();
										}
									}, 4000);
								}
							} catch(Exception mn){
								CommonMethods.displayStackTrace(mn);
							}
						}
					}
					if(pname.equalsIgnoreCase(ofObject.getPlayername())){
						if("4".equalsIgnoreCase(ofObject.getSeatposition())){
							try{
								if(ofObject.isChatOn()){
									if(dealerHelper != null && dealerHelper.isShowing()){
										dealerHelper.dismiss();
									}		
									dealerHelper = new MessageBanner.Builder(appContext2)
									.setAnchor(cardSlot4).setText(chatmsg+"")
									.setOffset(80)      
									.setCancelable(false)
									.setRounded(true)
									.setArrowVisible(true)
									.setShadowVisible(false)
									.setAnimated(true)
									.setBackgroundResource(2131231667)
									.setTextColor(appContext2.getResources().getColor(2131099718))
									.setBorderColor(appContext2.getResources().getColor(2131099718))
									.setShadowColor(appContext2.getResources().getColor(2131099719))
									.build();
									if (gameState != null && gameState.isActive()) {
										gameState.stop();
									}
									dealerHelper.show();
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											dealerHelper.dismiss();
										}
									}, 4000);
								}
							} catch(Exception mn){
								CommonMethods.displayStackTrace(mn);
							}
						}
					}
					if(pname.equalsIgnoreCase(ofObject.getPlayername())){
						if("5".equalsIgnoreCase(ofObject.getSeatposition())){
							try{
								if(ofObject.isChatOn()){
									if(seat5Chat != null && seat5Chat.isShowing()){
										seat5Chat.dismiss();
									}		
									seat5Chat = new MessageBanner.Builder(appContext2)
									.setAnchor(cardSlot5).setText(chatmsg+"")
									.setOffset(80) 
									.setCancelable(false)
									.setRounded(true)
									.setArrowVisible(true)
									.setShadowVisible(false)
									.setAnimated(true)
									.setBackgroundResource(2131231667)
									.setTextColor(appContext2.getResources().getColor(2131099718))
									.setBorderColor(appContext2.getResources().getColor(2131099718))
									.setShadowColor(appContext2.getResources().getColor(2131099719))
									.build();
									if (gameState != null && gameState.isActive()) {
										gameState.stop();
									}
									seat5Chat.show();
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											seat5Chat.dismiss();
										}
									}, 4000);
								}
							} catch(Exception e){
								CommonMethods.displayStackTrace(e);
							}
						}
					}
					if(pname.equalsIgnoreCase(ofObject.getPlayername())){
						if("6".equalsIgnoreCase(ofObject.getSeatposition())){
							try{
								if(ofObject.isChatOn()){
									if(playerTableView != null && playerTableView.isShowing()){
										playerTableView.dismiss();
									}		
									playerTableView = new MessageBanner.Builder(appContext2)
									.setAnchor(cardSlot6).setText(chatmsg+"")
									.setOffset(80) 
									.setCancelable(false)
									.setRounded(true)
									.setArrowVisible(true)
									.setShadowVisible(false)
									.setAnimated(true)
									.setBackgroundResource(2131231667)
									.setTextColor(appContext2.getResources().getColor(2131099718))
									.setBorderColor(appContext2.getResources().getColor(2131099718))
									.setShadowColor(appContext2.getResources().getColor(2131099719))
									.build();
									if (gameState != null && gameState.isActive()) {
										gameState.stop();
									}
									playerTableView.show();
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											playerTableView.dismiss();
										}
									}, 4000);
								}
							} catch(Exception klj){
								CommonMethods.displayStackTrace(klj);
							}
						}
					}
				}
			}
		} catch(Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}


	/**
	 * Returns {width, height} with width always the longer side. A 1080x2340 display reports
	 * 2340x1080. On API 14 and up, the navigation bar height is added to the width. Both values
	 * are 0 when there is no context or a lookup fails.
	 */
	private static int[] getScreenSize(){
		int width=0, height=0;
		try{
			if(appContext2 != null){
				width = ((Activity) appContext2).getWindowManager().getDefaultDisplay().getWidth();  // deprecated
				height = ((Activity) appContext2).getWindowManager().getDefaultDisplay().getHeight();  // deprecated
				if (width < height)  {
					int temp = width;
					width = height;
					height = temp;
				}
				if (Build.VERSION.SDK_INT >= 14)
					width += getNavigationBarHeight(appContext2);
			}
		}
		catch(Exception e){
			CommonMethods.displayStackTrace(e);
		}
		return new int[]{width, height};
	}

	/**
	 * Removes every direct child tagged "groupStatus", ignoring case. Views are collected first
	 * and removed afterwards, because removing during the index loop would shift the children and
	 * skip some.
	 */
	public static void removeGroupStatusViews(RelativeLayout rootLayout) {
		try{
			if(rootLayout != null && rootLayout.getChildCount() > 0){
				ArrayList<View> viewList = new ArrayList<View>();
				for(int i = 0 ; i < rootLayout.getChildCount(); i++){
					View newView = rootLayout.getChildAt(i);
					if(newView != null && newView.getTag() != null){
						Object tag = newView.getTag(); 
						if (tag instanceof String && "groupStatus".equalsIgnoreCase((String) tag)) {
							viewList.add(newView);
						} 
					} 
				}
				for(int i=0; i < viewList.size(); i++){
					View view = viewList.get(i);
					rootLayout.removeView(view);
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		} 
	}


	/**
	 * Compares the views' bounds relative to their parents, so the result only makes sense for
	 * siblings. Views that merely touch at an edge do not count as overlapping. Returns false if
	 * either view is null.
	 */
	private static boolean viewsOverlap(View a, View b) {
		try {
			Rect r1 = new Rect(a.getLeft(), a.getTop(), a.getRight(),
					a.getBottom());
			Rect r2 = new Rect(b.getLeft(), b.getTop(), b.getRight(),
					b.getBottom());
			return r1.intersect(r2);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return false;
	}

	/**
	 * Shows the gift toast until the flag is saved. chipCount counts calls in this process. On the
	 * second call the flag is committed, but that call still shows the toast, so a fresh install
	 * sees it twice.
	 */
	public static void showGiftMessage(){
		try{
			SharedPreferences pref = appContext2.getSharedPreferences("giftpref",0);
			boolean isMsgshowed = pref.getBoolean("isgiftmsgshown", false);
			int shownCount = ++chipCount;
			if(!isMsgshowed){
				if(shownCount >= 2){
					// commit writes synchronously, so the flag is on disk before the toast is
					// shown.
					pref.edit().putBoolean("isgiftmsgshown", true).commit();
				}
				try {
					TextView cola=new TextView(appContext2);
					cola.setText(""+appContext2.getResources().getString(2131624307));
					cola.setSingleLine(true);
					final Toast toast = Toast.makeText(appContext2, ""+cola.getText().toString(), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					// The custom view replaces the default toast layout, so its own single-line
					// text and background are what appear.
					toast.setView(cola);
					cola.setBackgroundResource(2131231046);
					toast.show();
				}catch(Exception e){
					CommonMethods.displayStackTrace(e);
				}
			}
		}catch(Exception e){
			CommonMethods.displayStackTrace(e);
		}
	}
}
