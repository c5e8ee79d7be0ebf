package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.DataObject;
import com.torranix.rummyking.common.FrequentlyUsedUtils;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.model.GameSession;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Pattern;
import org.jboss.netty.channel.ChannelFuture;

// Shared static state of the game screen, the task that opens the game server connection,
// the reconnect loop and the adapter of the gift picker.
public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener{
	static TextView titleText;
	static RelativeLayout overlayLayout;
	public static Dialog exitDialog;
	public static String chatDraft;
	static ImageView iconImage;
	static Dialog waitDialog;
	static ImageView backgroundImage;
	static ImageView statusImage;
	static Dialog gameDialog;
	private static RelativeLayout tableLayout;
	static Button actionButton;
	static GameSession gameState;
	static ImageView indicatorImage;
	static ImageView markerImage;
	static ImageView badgeImage;
	private static String appVersion;
	static RelativeLayout contentLayout;
	static ImageView highlightImage;
	private static Dialog loadingDialog;
	static RelativeLayout rootLayout;
	static ImageView previewImage;
	static TextView messageText;
	static ImageView thumbnailImage;
	static ImageView gBet;
	static AsyncTask<String, Void, String> fetchTask;
	static TableState tableState;
	static ChannelFuture channelFuture;
	public static Context appContext;
	static ScheduledExecutorService pendService;
	static Runnable pendTask;
	static int pendingCount;
	public static TableState gameStateHolderMain;
	static int retryCount = 0;
	static int currentSeat = 0;
	public static String tableCode = "";
	static String playerId = "";
	static String deviceId2;
	static String sessionId;
	static String accountName;
	static String tableId2;
	static ArrayList<GameObject> players;
	static LinkedList<String> messageQueue;
	public static String localPlayerName2;
	static String lastMessage2;
	static String lastMessage3;
	static boolean tableActive;
	static boolean backgroundPending;
	public static String gameMode2;
	static String autoPlayEnabled;
	static String autoConnect;
	static String altDeviceId;
	static String altGameId;
	static String activityName;
	static String altTableId;
	static ArrayList<String> pendingMessages;
	static int reconnectAttempts;
	protected static boolean isConnecting;
	static String lastMessage;
	static boolean connectionRetrying;
	static String pendingAction;
	static String giftTarget;
	static boolean isBlinking;
	static int roundNumber;
	static boolean isPaused;
	static ArrayList<DataObject> giftItems;
	static ImageView bannerImage;
	public static boolean isExiting;
	public static String autoLeaveFlag;
	public static String agsValue;
	public static String coinsFlag;

	/**
	 * Opens the game server connection and sends the first message for the current screen state.
	 * An optional single argument names a pending action ("GTCollect" or "switchTable") that picks
	 * which message is sent once connected.
	 */
	private static class ConnectGameServerTask extends AsyncTask<String, Void, ChannelFuture> {
		private Dialog dialog;
		int connectAttempts=0;
		protected void onPreExecute() {	
			// The dialog is kept in a field so onPostExecute and onCancelled can dismiss the same
			// instance.
			dialog= GameActivity.showProgressDialog(appContext.getResources().getString(R.string.please_wait));
			// Cleared before doInBackground runs so a previous task's action never carries over
			// when this task is started with no argument.
			pendingAction="";
		}

		protected ChannelFuture doInBackground(String... args) {
			if(args!=null && args.length==1){
				pendingAction=args[0];
			}	
			// Reconnects only when there is no channel or it has dropped. A live channel is
			// returned as is and no new connection is made.
			if (channelFuture == null || !channelFuture.getChannel().isConnected()) {
				if(channelFuture!=null){
					// The old future is cancelled and its channel closed before it is replaced, so
					// two channels are never open at once.
					channelFuture.cancel();
					channelFuture.getChannel().close();
					channelFuture=null;
				}if(pendTask != null){
					pendTask=null;
				}if(pendService != null){
					// The pending scheduled work belongs to the old channel and is stopped before
					// the new connection is opened.
					pendService.shutdownNow();
				}
				pendService = null;
				openConnection();
				// Wait up to a few seconds for the channel to connect
				for(int rt=1;rt<5;){
					try {
						Thread.sleep(1000);
						if (channelFuture != null && channelFuture.getChannel().isConnected()) {
							rt=10;
						}
						rt++;
						connectAttempts++;
					} catch (Exception e) {
						CommonMethods.displayStackTrace(e);
						// An interrupted sleep stops the wait early, and whatever state the
						// channel is in gets returned.
						break;
					}
				}				
			}

			return channelFuture;
		}

		/**
		 * Every branch calls connectToServer with the same host, port and "game" type. A
		 * non-numeric lastMessage3 throws NumberFormatException, which is caught, leaving
		 * channelFuture unchanged.
		 */
		private void openConnection() {
			try {
				if(activityName != null && "PlayPool".equalsIgnoreCase(activityName.trim())){
					channelFuture = GameActivity.connectToServer(lastMessage2, Integer.parseInt(lastMessage3),"game");
				}else if(activityName != null && "PlayStake".equalsIgnoreCase(activityName.trim())){
					channelFuture = GameActivity.connectToServer(lastMessage2, Integer.parseInt(lastMessage3),"game");
				}else if(!"".equals(lastMessage2) && lastMessage2 != null && "stakegame".equalsIgnoreCase(gameMode2)){
					channelFuture = GameActivity.connectToServer(lastMessage2, Integer.parseInt(lastMessage3),"game");
				}else{
					channelFuture = GameActivity.connectToServer(lastMessage2, Integer.parseInt(lastMessage3),"game");
				}
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}

		/**
		 * Runs on the UI thread. It reads the static channelFuture rather than the result, since
		 * both refer to the same field.
		 */
		protected void onPostExecute(ChannelFuture result) {
			try {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}	
			
			// If connecting failed, the bet control is re-enabled and a fresh task is started.
			// This retries without limit, and only a "switchTable" action is carried into the
			// retry.
			if (channelFuture == null || !channelFuture.getChannel().isConnected()) {
				gBet.setClickable(true);
				gBet.setAlpha(255);
				if(appContext!=null && appContext!=null){
					if("switchTable".equalsIgnoreCase(pendingAction)){
						new ConnectGameServerTask().execute(pendingAction);
					}else{
						new ConnectGameServerTask().execute();
					}
				}
				return;			
			}
			try {
				// While the app is in the background no connect message is sent. The channel stays
				// open.
				if(backgroundPending){
					return;
		        }
				// "GTCollect" sends only the collect request. It skips the table setup below and
				// leaves tableActive unchanged.
				if("GTCollect".equalsIgnoreCase(pendingAction)){
		        	sendMessage("GTCollect#" + "gdid:" + deviceId2 + ",sid:" + sessionId + ",clientver:" 
		        			+ appVersion+",cCnt="+connectAttempts ,channelFuture,"ConnectGameServer");
		        	
		        	return;
		        }if("switchTable".equalsIgnoreCase(pendingAction)){		        	
					try {
						// The switch request is sent only when computeMaxBet returns a positive
						// integer. A non-numeric value throws inside this try, skipping the
						// overlay and dialog cleanup below.
						String mainGameStakeStrinS = computeMaxBet("con");						
						if ( mainGameStakeStrinS != null && !"".equalsIgnoreCase(mainGameStakeStrinS) 
								&& Integer.parseInt(mainGameStakeStrinS) > 0) {
							sendMessage("sTable#" + "gdid:" + deviceId2 + ",sid:" + sessionId + ",attab:" 
							+ mainGameStakeStrinS + ",gid:"+playerId+",tbid:"+tableCode+",clientver:"+appVersion+",apiver:3.0",channelFuture,"ConnectGameServer");
							tableActive = true;
						}
						else {
							if(appContext != null)
							{
								String errorMsg = "" + GameActivity.appContext.getResources().getString(R.string.invalid_game_data);
								showErrorDialog(errorMsg);
							}
						}
						if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE) {
							overlayLayout.setVisibility(View.GONE);
						}
						if (waitDialog != null && waitDialog.isShowing()) {
							waitDialog.cancel();
						}			
						if (exitDialog != null) {
							if (exitDialog.isShowing()) {
								exitDialog.dismiss();
							}
						}
						// Resets the first-run state and the card layout so the new table starts
						// from a fresh state.
						resetFtueState();
						resetCardLayout();
					} catch (Exception e) {
						CommonMethods.displayStackTrace(e);
					}
					// Set even when the switch failed, so exit handling is no longer blocked.
					isExiting = false;	
					
				
		        }else{	
		        	// A stored game id means this device was already seated in a game. The stored
		        	// values are copied into the static ids before the message is chosen, so later
		        	// reconnects reuse them.
		        	SharedPreferences gameIdPref = appContext.getSharedPreferences("gameid_prefs", Context.MODE_PRIVATE);
		        	String gameIdStr = gameIdPref.getString("sharedPrefgameid", "");
					String roundNumberStr = gameIdPref.getString("sharedroundNumber", "");
					String tableIdStr = gameIdPref.getString("sharedPreftableid", "");
					autoPlayEnabled = gameIdPref.getString("isPrivateTable", "");
					AppDataContainer appData=AppDataContainer.getInstance();
					boolean isPt=appData.isUserEligibleToJoinPTGame();
					playerId = gameIdStr;
					tableCode = tableIdStr;
					tableId2 = roundNumberStr;
					// Branch order sets priority: a stored game first, then the autoConnect launch
					// ids, then stake games, then the remaining lobby cases. Only the first match
					// sends a message.
					if(!"".equalsIgnoreCase(gameIdStr) && gameIdStr!=null){
						if("yes".equalsIgnoreCase(autoLeaveFlag)){
							sendMessage("GTCon#" + "gdid:" + deviceId2 + ",sid:" + sessionId + ",gid:" 
								+ gameIdStr + ",tbid:"+tableIdStr+",clientver:"+appVersion+",cCnt="+connectAttempts+",ags:"+agsValue, channelFuture,"sharedpref");
						}else{
							sendMessage("Con#" + "gdid:" + deviceId2 + ",sid:" + sessionId + ",gid:" 
								+ gameIdStr + ",tbid:"+tableIdStr+",clientver:"+appVersion+",cCnt="+connectAttempts+",ags:"+agsValue, channelFuture,"sharedpref");
						}
					}					
					else if("yes".equalsIgnoreCase(autoConnect)){
						// The launch ids are cleared before sending so the same launch is not
						// replayed on a later connect.
						LoginActivity.launchGameId = "";
						LoginActivity.launchTableId = "";
						LoginActivity.launchDeviceId = "";
						LoginActivity.launchExtras = "";
						if(altTableId != null && !"".equals(altTableId)){
							// Every "$" is removed literally. Pattern.quote stops "$" from being
							// read as an end-of-input anchor.
							altTableId = altTableId.replaceAll(Pattern.quote("$"), "");
							sendMessage("Con#" + "gdid:" + altDeviceId + ",sid:" + sessionId + ",gid:" 
									+ altGameId + ",tbid:"+altTableId+",clientver:"+appVersion+",cCnt="+connectAttempts+",ags:"+agsValue, channelFuture,"ConnectGameServer");				
						}
						else{
							sendMessage("Con#" + "gdid:" + altDeviceId + ",sid:" + sessionId + ",gid:" 
									+ altGameId + ",tbid:"+altTableId+",clientver:"+appVersion+",cCnt="+connectAttempts+",ags:"+agsValue, channelFuture,"ConnectGameServer");
						}						
					}else if(!"".equals(lastMessage2) && lastMessage2 != null && "stakegame".equalsIgnoreCase(gameMode2)){
						// Here autoPlayEnabled holds the "isPrivateTable" preference read above.
						// "Yes" sends a "CT" request instead of "Con".
						if("Yes".equalsIgnoreCase(autoPlayEnabled)){
							sendMessage("CT#" + "gdid:" + deviceId2 + ",sid:" + sessionId + ",attab:" + accountName + ",clientver:" 
									+ appVersion+",cCnt="+connectAttempts+",ags:"+agsValue+",pwr:"+coinsFlag,channelFuture,"ConnectGameServer");
						}
						else if("true".equalsIgnoreCase(chatDraft))
						{
							sendMessage("Con#" + "gdid:" + deviceId2 + ",sid:" + sessionId + ",gid:" 
									+ altGameId + ",tbid:"+altTableId+",clientver:"+appVersion+",cCnt="+connectAttempts+",ags:"+agsValue, channelFuture,"ConnectGameServer");
						}
						else{
							sendMessage("Con#" + "gdid:" + deviceId2 + ",sid:" + sessionId + ",attab:" + accountName + ",clientver:" 
									+ appVersion+",cCnt="+connectAttempts+",ags:"+agsValue,channelFuture,"ConnectGameServer");
						}	
					}else{
						if("Yes".equalsIgnoreCase(autoPlayEnabled)){
							sendMessage("CT#" + "gdid:" + deviceId2 + ",sid:" + sessionId + ",clientver:" 
									+ appVersion+",cCnt="+connectAttempts+",ags:"+agsValue+",pwr:"+coinsFlag,channelFuture,"ConnectGameServer");
						}
						else if("true".equalsIgnoreCase(chatDraft))
						{
							sendMessage("Con#" + "gdid:" + altDeviceId + ",sid:" + sessionId + ",gid:" 
									+ altGameId + ",tbid:"+altTableId+",clientver:"+appVersion+",cCnt="+connectAttempts+",ags:"+agsValue, channelFuture,"ConnectGameServer");
						}
						else if (isPt) {
							// A private-table join needs a table id. Without one, only a toast is
							// shown and no message is sent.
							if(tableCode!=null && !"".equalsIgnoreCase(tableCode)){								
								sendMessage("CTOld#" + "gdid:" + deviceId2 + ",sid:" + sessionId + ",tbid:" + tableCode + ",clientver:" 
										+ appVersion+",cCnt="+connectAttempts+",ags:"+agsValue+",pwr:"+coinsFlag,channelFuture,"ConnectGameServer");
								}
							else{
								Toast.makeText(LobbyActivity.instance, "Pool PT table id null or empty", Toast.LENGTH_LONG).show();
							}
						}							
						else if("yes".equalsIgnoreCase(autoLeaveFlag)){
							sendMessage("GTCon#" + "gdid:" + deviceId2 + ",sid:" + sessionId +",clientver:" 
									+ appVersion+",cCnt="+connectAttempts+",ags:"+agsValue,channelFuture,"ConnectGameServer");
						}else{
							sendMessage("Con#" + "gdid:" + deviceId2 + ",sid:" + sessionId +",clientver:" 
									+ appVersion+",cCnt="+connectAttempts+",ags:"+agsValue,channelFuture,"ConnectGameServer");
						}															
					}
		        	// Marked active once any of the branches above has run, even when none of them
		        	// sent a message.
		        	tableActive = true;
		        }
			} 
			catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}

		
		protected void onCancelled() {
			if (dialog != null && dialog.isShowing())
			{
				dialog.dismiss();
			}
			// Shows an error toast when the task is cancelled. This assumes appContext is set.
			Toast toast = Toast.makeText(appContext,appContext.getResources().getString(R.string.data_error), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP, 25, 400);
			toast.show();
		}
	}
	/**
	 * One reconnect step. Each onPostExecute starts the next task, so once started it keeps
	 * looping until the task is no longer run.
	 */
	private static class ConnectTask extends AsyncTask<String, Void, String>{
		
		protected void onPreExecute(){
		}
		protected String doInBackground(String... input) {
			if (channelFuture == null || !channelFuture.getChannel().isConnected()) {
				reconnectToServer();				
				return null;
			} else {
				connectionRetrying = false;
				// Already connected, so the task cancels itself. A cancelled AsyncTask runs
				// onCancelled instead of onPostExecute, which ends the loop.
				cancel(true);
				isCancelled();
				
			}return null;
		}
		protected void onPostExecute(String result){
				
				if (channelFuture != null && channelFuture.getChannel().isConnected()) { 
					// An empty table code is sent as "no" so the tbid field is never blank.
					if("".equals(tableCode)){ 
						tableCode = "no";
					}
					// No reconnect message is sent while a first connect is in progress or the
					// player is leaving.
					if(!isConnecting && !isExiting){
						// A round number other than "" or "0" is appended to the game id, for
						// example gid "123" and round "4" give "123-4".
						if(!"".equalsIgnoreCase(tableId2) && !"0".equalsIgnoreCase(tableId2))
							sendMessage("RCon#sid:"+sessionId+",tbid:"+tableCode+",gid:"+playerId+"-"+tableId2+","
									+ "user:"+localPlayerName2, channelFuture,"reconnectPostExecute");
						else
							sendMessage("RCon#sid:"+sessionId+",tbid:"+tableCode+",gid:"+playerId+","
									+ "user:"+localPlayerName2, channelFuture,"reconnectPostExecute");
					}		
					reconnectAttempts = 0;
					connectionRetrying = false;
				} else {					
					reconnectAttempts++;
					if (channelFuture != null && channelFuture.getChannel() != null) {
						try{
							channelFuture.cancel();
							channelFuture.getChannel().close();
						}catch(Exception e){
							CommonMethods.displayStackTrace(e);
						}
						
					}
					// The dead channel is dropped, so the next loop pass opens a new one.
					// reconnectAttempts goes back to 0 straight after its increment, so it never
					// builds up here.
					channelFuture = null;
					reconnectAttempts = 0;
				
				}
				// The next pass is scheduled both after success and after failure.
				fetchTask=new ConnectTask().execute();
				
		}
	}
	public class GiftAdapter extends BaseAdapter {
		GiftViewHolder holder;
		Context context;
		ArrayList<DataObject> giftList;
		RelativeLayout.LayoutParams itemLayoutParams;
		int leftPadding, topMargin, rightPadding, bottomMargin;
		String selectedIndex = "";
		String seatNumber = "";
		/**
		 * Sorts the shared gift list in place when sorting returns a result, then keeps the gifts
		 * that containsGift does not match. Throws if giftItems is null.
		 */
		public GiftAdapter(Context contex, String seatNo) {
			context = contex;
			seatNumber = seatNo;
			giftList = new ArrayList<DataObject>();
			ArrayList<DataObject> giftItemsList=FrequentlyUsedUtils.getSortedList(giftItems);
			if(giftItemsList!=null) {
								giftItems=giftItemsList;
			}
			for(int i = 0; i < giftItems.size(); ++i){
				if(!containsGift(giftItems.get(i).getGiftName())){
					giftList.add(giftItems.get(i));
				}
			}
		}
		
		/**
		 * Each icon is one seventh of half the screen width, with padding of one fiftieth of it.
		 * For example, 1080px gives a 540px layout, 77px icons and 10px padding.
		 */
		public void computeItemSizes() {
			try {
				DisplayMetrics metrics = new DisplayMetrics();
				Activity activity = GameActivity.this;
				activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int layoutWidth = metrics.widthPixels / 2;
				int imageSize = layoutWidth / 7;
				int padding = layoutWidth / 50;
				itemLayoutParams = new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(
						imageSize, imageSize));
				leftPadding = padding;
				topMargin = padding;
				rightPadding = padding;
				bottomMargin = padding;
			}catch (Exception e) {
				CommonMethods.displayStackTrace(e);		
			}
		}
		@Override
		public int getCount() {
			return giftList.size();
		}
	
		@Override
		public Object getItem(int position) {
			return null;
		}
	
		@Override
		public long getItemId(int position) {
			return 0;
		}
	
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		    	
		    	if (convertView == null) {
					convertView = inflater.inflate(R.layout.gift_listview_items, null);
					holder = new GiftViewHolder();
					holder.icon = (ImageView) convertView.findViewById(R.id.giftImage);
					holder.amountText = (TextView) convertView.findViewById(R.id.giftAmount);
					// Sizes are computed only when a new row view is inflated. Recycled views keep
					// their sizes.
					computeItemSizes();
					holder.icon.setLayoutParams(itemLayoutParams);
					// Only horizontal padding is applied. topMargin and bottomMargin are computed
					// but not used here.
					holder.icon.setPadding(leftPadding, 0, rightPadding, 0);
					convertView.setTag(holder);
				} 
				else {
					holder = (GiftViewHolder) convertView.getTag();
				}
		    	if(position < giftList.size()){
		    		int imageId = getDrawableId(giftList.get(position).getGiftName());
		    		holder.icon.setImageResource(imageId);
		    	}
			    if(giftList.get(position).getGiftAmount() != null){
			    	// Whole amounts are shown without a decimal part
			    	Double amount = Double.parseDouble(giftList.get(position).getGiftAmount());
			    	String wholeAmount = "" + amount.intValue();
			    	if(amount.doubleValue() - Integer.parseInt(wholeAmount) != 0.0){
			    		holder.amountText.setText("" + amount);
			    	}else{
			    		holder.amountText.setText("" + wholeAmount);
			    	}
				}	
				// The listener is replaced on every bind so the click uses the row's current
				// position.
				holder.icon.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if(appContext != null){
							CommonMethods.playButtonClickSound(appContext, 1);// Playing Button Click Sound.
						}
						if(seatNumber!=null){
							selectedIndex = Integer.toString(position);
							String toPlayerName = "";
							// Finds the name of the player sitting in the target seat, which must
							// be "1" to "6". If no one matches, toPlayerName stays empty and is
							// still passed on.
							for(int i=0;i<players.size();i++){
								GameObject player = players.get(i);
								if(seatNumber.equals("1") && "1".equals(player.getSeatposition())){		
									toPlayerName = player.getPlayername();			 
								}
								if(seatNumber.equals("2") && "2".equals(player.getSeatposition())){						
									toPlayerName = player.getPlayername(); 
								}
								if(seatNumber.equals("3") && "3".equals(player.getSeatposition())){						
									toPlayerName = player.getPlayername(); 
								}
								if(seatNumber.equals("4") && "4".equals(player.getSeatposition())){						
									toPlayerName = player.getPlayername(); 
								}
								if(seatNumber.equals("5") && "5".equals(player.getSeatposition())){						
									toPlayerName = player.getPlayername(); 
								}
								if(seatNumber.equals("6") && "6".equals(player.getSeatposition())){						
									toPlayerName = player.getPlayername(); 
								}
							}	
							if(seatNumber!=null){
								String itemId="";
								String itemPrice="";
								// If the position is out of range, the gift id and price are sent
								// as empty strings.
								if(giftList!=null && position<giftList.size()){
									itemId=giftList.get(position).getItemId();
									itemPrice=giftList.get(position).getGiftAmount();
								}								
								checkAndSendGift(itemPrice,itemId,toPlayerName,seatNumber);
							}							
						}
					}
				});
			} catch (OutOfMemoryError e) {
				CommonMethods.displayStackTrace(e);
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);		
			}
			return convertView;
		}	
				
		class GiftViewHolder {
			ImageView icon;
			TextView amountText;
		}	    
	}

	
}
