package com.torranix.rummyking;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.LobbyDataSplitter;
import com.torranix.rummyking.game.GameSession;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TreeMap;
import java.util.regex.Pattern;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,
		DialogInterface.OnDismissListener {
	static ImageView drawPileView;
	static ImageView[] discardViews2;
	static boolean dialogShown;
	static ImageView[] cardViews;
	static ImageView discardPileView;
	private static TextView bonusText;
	static boolean autoShowPending;
	private static Timer refreshTimer;
	static ImageView declineButton;
	static HorizontalScrollView cardsScroll;
	static Dialog gameDialog;
	static Dialog cardScrollDialog;
	static Dialog confirmDialog6;
	static RelativeLayout cardsLayout;
	static GameSession gameState;
	static RelativeLayout cardsLayout1;
	static TextView statusText;
	static RelativeLayout showLayout;
	static ImageView backgroundImage;
	public static RelativeLayout bonusContainerLayout;
	public static RelativeLayout bonusAnimLayout;
	static TextView joinText;
	public static TextView bonusCountView;
	static ImageView actionImage2;
	public static ImageView bonusIconLeft;
	public static ImageView bonusBackgroundView;
	public static AnimationDrawable bonusAnimation;
	static int roundNumber;
	static int draggedCardId;
	static GameTable gameTable;
	static ImageView backgroundImage2;
	static ChannelFuture channelFuture;
	private static TextView baseTextView2;
	public static Context appContext2;
	static int bonusCount = 0;
	static int currentSeat = 0;
	static  ArrayList<String> groupOneCards = new ArrayList<String>();
	static  ArrayList<String> groupTwoCards = new ArrayList<String>();
	static  ArrayList<String> groupThreeCards = new ArrayList<String>();
	static  ArrayList<String> groupFourCards = new ArrayList<String>();
	static  ArrayList<String> groupFiveCards = new ArrayList<String>();
	static  ArrayList<String> selectedCards = new ArrayList<String>();
	static String playerId = "";
	static LinkedHashMap<Integer,String> cardStates;//maintains the order of the cards
	static String tableId2;
	static LinkedList<String> discardPile;
	static ArrayList<GameObject> gameObjects;
	static String selectedTag;
	static String playerName;
	static Handler uiHandler;
	static boolean tableActive;
	static String lastMessage2;
	static TreeMap<View, String> viewTags;
	public static boolean soundMuted;
	static String avatarUrl;
	static int bingoSeat;
	static ImageView selectedCard;
	public static boolean useGameCards;
	RelativeLayout cardsCell;

	/**
	 * Shows the given cards in the cards scroll view; groups are separated by '*'.
	 * @param getCards the cards to show
	 * @param folder passed on to the bitmap loader
	 */
	private void renderCards(String getCards,String folder) {
		// Every failure here, including running out of memory while decoding card bitmaps, is only
		// logged, so the scroll view can be left partly filled.
		try {
			// An empty card string shows an empty text view in the scroll instead of cards, sized
			// from the base text view's font.
			if ("".equalsIgnoreCase(getCards)) {
				RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				TextView text = new TextView(appContext2);
				text.setPadding(10, 10, 10, 10);				
				text.setLayoutParams(emptyParams);
				text.setGravity(Gravity.CENTER_HORIZONTAL);
				text.setTextAppearance(this,android.R.style.TextAppearance_Medium);
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX,baseTextView2.getTextSize());				
				cardsScroll.addView(text);
			}
			else {			
				// Cards are drawn only when the cell, the context and the scroll view all exist.
				// If any is null nothing is drawn, not even the empty cell.
				if(cardsCell!=null&&appContext2!=null&&cardsScroll!=null ) {
					ArrayList<String>amountcardList = new ArrayList<String>();
					 ArrayList<String>twocardList = new ArrayList<String>();
					 ArrayList<String>threecardList = new ArrayList<String>();
					 ArrayList<String>fourcardList = new ArrayList<String>();
					 ArrayList<String>fivecardList = new ArrayList<String>();
					// A '*' separates groups and ':' separates cards inside a group. Up to five
					// groups are read in order. A string with more than five groups matches none
					// of the length checks below, so no cards are drawn from it.
					if (getCards.contains("*")) {
						String[] splitCards = getCards.split(Pattern.quote("*"));
						if (splitCards.length == 5) {
							amountcardList.addAll(LobbyDataSplitter.splitGroups(splitCards[0],":"));
							twocardList.addAll(LobbyDataSplitter.splitGroups(splitCards[1],":"));
							threecardList.addAll(LobbyDataSplitter.splitGroups(splitCards[2],":"));
							fourcardList.addAll(LobbyDataSplitter.splitGroups(splitCards[3],":"));
							fivecardList.addAll(LobbyDataSplitter.splitGroups(splitCards[4],":"));
						}					
						if (splitCards.length == 4) {
							amountcardList.addAll(LobbyDataSplitter.splitGroups(splitCards[0],":"));
							twocardList.addAll(LobbyDataSplitter.splitGroups(splitCards[1],":"));
							threecardList.addAll(LobbyDataSplitter.splitGroups(splitCards[2],":"));
							fourcardList.addAll(LobbyDataSplitter.splitGroups(splitCards[3],":"));
						}					
						if (splitCards.length == 3) {
							amountcardList.addAll(LobbyDataSplitter.splitGroups(splitCards[0],":"));							
							twocardList.addAll(LobbyDataSplitter.splitGroups(splitCards[1],":"));
							threecardList.addAll(LobbyDataSplitter.splitGroups(splitCards[2],":"));
						}						
						if (splitCards.length == 2) {
							amountcardList.addAll(LobbyDataSplitter.splitGroups(splitCards[0],":"));							
							twocardList.addAll(LobbyDataSplitter.splitGroups(splitCards[1],":"));
						}
						if (splitCards.length == 1) {
							amountcardList.addAll(LobbyDataSplitter.splitGroups(splitCards[0],":"));							
						}										
						 // The groups are joined into one list so that a card's index is its
						 // running position across all groups. The group-gap checks below depend
						 // on this.
						 LinkedList<String> card1List  = new LinkedList<String>();
						 card1List.addAll(amountcardList);
						 card1List.addAll(twocardList);
						 card1List.addAll(threecardList);
						 card1List.addAll(fourcardList);
						 card1List.addAll(fivecardList);
						ImageView[] groupCards1 = new ImageView[card1List.size()];
						RelativeLayout.LayoutParams cells1LParams;
						cardsCell.removeAllViews();
						// The display width is read again for every card, and each read overwrites
						// the static bonusCount and currentSeat.
						for (int CardNo = 0; CardNo < card1List.size(); CardNo++) {	
								groupCards1[CardNo] = new ImageView(appContext2);					
							DisplayMetrics DMetrics1 = new DisplayMetrics();
							((Activity) appContext2).getWindowManager().getDefaultDisplay().getMetrics(DMetrics1);
						    int width1 = DMetrics1.widthPixels;
						    // Each card cell is one eighteenth of the screen width and 5 px taller
						    // than it is wide. For example, a width of 1080 gives 60 x 65 cells, a
						    // 21 px step between cards (1080 / 50) and a 54 px group gap (60 - 6).
						    int cellWidth1 = width1 / 18;
							cells1LParams = new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(cellWidth1, cellWidth1 + 5));
							bonusCount = cellWidth1 - cellWidth1 / 10;
							currentSeat = width1 / 50;
							if (CardNo == 0) {
								if (useGameCards) {
									groupCards1[CardNo].setImageBitmap(loadAssetBitmap("g_cards/"+ card1List.get(CardNo) + ".png",folder));
								} else {
									groupCards1[CardNo].setImageBitmap(loadAssetBitmap("cards/"+ card1List.get(CardNo) + ".png",folder));
								}
						    	groupCards1[CardNo].setDrawingCacheEnabled(true);
						    	// The id equals the index, so the next card can find this one
						    	// through ALIGN_LEFT on CardNo - 1. Ids only need to be unique
						    	// inside cardsCell.
						    	groupCards1[CardNo].setId(CardNo);
						    	groupCards1[CardNo].setTag(card1List.get(CardNo));
						    	groupCards1[CardNo].buildDrawingCache();
						    	groupCards1[CardNo].setLayoutParams(cells1LParams);
						    	cardsCell.addView(groupCards1[CardNo], cells1LParams);
							}
							else {
								// Each card is aligned to the previous card's left edge and moved
								// right by leftMargin. Because the step is smaller than the cell
								// width, the cards overlap like a fanned hand.
								cells1LParams.addRule(RelativeLayout.ALIGN_LEFT, CardNo-1);//each card order
								cells1LParams.leftMargin = currentSeat;
								if (useGameCards) {
									groupCards1[CardNo].setImageBitmap(loadAssetBitmap("g_cards/"+ card1List.get(CardNo) + ".png",folder));
								} else {
									groupCards1[CardNo].setImageBitmap(loadAssetBitmap("cards/"+ card1List.get(CardNo) + ".png",folder));
								}
								groupCards1[CardNo].setDrawingCacheEnabled(true);
								groupCards1[CardNo].setId(CardNo);
								groupCards1[CardNo].setTag(card1List.get(CardNo));
								groupCards1[CardNo].buildDrawingCache();
								// the first card of each group gets a wider gap
								if(CardNo == amountcardList.size()) {
									cells1LParams.leftMargin = bonusCount;										
								}
								if (CardNo == amountcardList.size() + twocardList.size()){
									cells1LParams.leftMargin = bonusCount;
								}	
								if(CardNo == amountcardList.size() + twocardList.size() + threecardList.size()) {
									cells1LParams.leftMargin = bonusCount;
								}	

								if(CardNo == amountcardList.size() + twocardList.size() + threecardList.size()+fourcardList.size()) {
									cells1LParams.leftMargin = bonusCount;
								}
									if(CardNo == amountcardList.size() + twocardList.size() + threecardList.size()+fourcardList.size()+fivecardList.size()) {
									cells1LParams.leftMargin = bonusCount;
								}										
								groupCards1[CardNo].setLayoutParams(cells1LParams);
						    	cardsCell.addView(groupCards1[CardNo], cells1LParams);
							}							
						}
					} else {
						// Without a '*' the string is one flat ':'-separated hand. It is drawn
						// only when it has more than 12 cards, otherwise the cell is just left
						// empty. These cards get no tag.
						cardsCell.removeAllViews(); 
						ArrayList<String> cardsList = LobbyDataSplitter.getValues(LobbyDataSplitter.stringSplitter(getCards, Pattern.quote(":")));
						if (cardsList.size() > 12) {
							ImageView[] groupCards1 = new ImageView[cardsList.size()];
							RelativeLayout.LayoutParams cells1LParams ;
							for (int CardNo = 0; CardNo < cardsList.size(); CardNo++) {					
								groupCards1[CardNo] = new ImageView(appContext2);				
								DisplayMetrics DMetrics1 = new DisplayMetrics();
								((Activity) appContext2).getWindowManager().getDefaultDisplay().getMetrics(DMetrics1);
							    int cWidth = DMetrics1.widthPixels;
							    int cellWidth1 = cWidth / 18;
								cells1LParams = new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(cellWidth1, cellWidth1 + 5));
								bonusCount = cellWidth1 - cellWidth1 / 10;
								currentSeat = cWidth / 50;
								if (CardNo == 0) {
									if (useGameCards) {
										groupCards1[CardNo].setImageBitmap(loadAssetBitmap("g_cards/"+ cardsList.get(CardNo) + ".png",folder));
									} else {
										groupCards1[CardNo].setImageBitmap(loadAssetBitmap("cards/"+ cardsList.get(CardNo) + ".png",folder));
									}									
								    groupCards1[CardNo].setDrawingCacheEnabled(true);
									groupCards1[CardNo].setId(CardNo);
									groupCards1[CardNo].buildDrawingCache();
									groupCards1[CardNo].setLayoutParams(cells1LParams);
									cardsCell.addView(groupCards1[CardNo], cells1LParams);
								}
								else {
									cells1LParams.addRule(RelativeLayout.ALIGN_LEFT, CardNo-1);//each card order
									cells1LParams.leftMargin = currentSeat;	
									if (useGameCards) {
										groupCards1[CardNo].setImageBitmap(loadAssetBitmap("g_cards/"+ cardsList.get(CardNo) + ".png",folder));

									} else {
										groupCards1[CardNo].setImageBitmap(loadAssetBitmap("cards/"+ cardsList.get(CardNo) + ".png",folder));
									}									groupCards1[CardNo].setDrawingCacheEnabled(true);
									groupCards1[CardNo].setId(CardNo);
									groupCards1[CardNo].buildDrawingCache();
									groupCards1[CardNo].setLayoutParams(cells1LParams);
									cardsCell.addView(groupCards1[CardNo], cells1LParams);
								}
							}							
						}
					}
				// The cell is added to the scroll view in both layouts, including the one where it
				// was left empty.
				cardsScroll.addView(cardsCell);
				}
			}
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		}catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}
	
	
	/**
	 * Takes the cards marked "selected" out of the five groups and makes them the new first group.
	 * Nothing happens unless groupMode() is 5.
	 */
	private static void regroupSelectedCards() {
		try {			
			if (groupMode() == 5) {
				Iterator<Integer> it = cardStates.keySet().iterator();
				ArrayList<GameObject>sortGroupList = new ArrayList<GameObject>();
				while (it.hasNext()) {						
					int cardId = it.next();
					 GameObject  groupItem = new  GameObject();
					// The cardStates keys are running indexes across groups one to five in order.
					// The group sizes are read again on every pass.
					if ("selected".equalsIgnoreCase(cardStates.get(cardId))) {
						int groupOneLength = groupOneCards.size();
			 			int groupTwoLength = groupTwoCards.size();
			 			int groupThreeLength = groupThreeCards.size();
			 			int groupFourLength = groupFourCards.size();
			 			int groupFiveLength = groupFiveCards.size();
			 			String groupName = "";	
			 			int srchCardPos  = 0;		 		
						// srchCardPos is the card's distance from the end of its group. For
						// example, with groups of 4 and 3 cards, index 5 falls in group two with
						// position 4 + 3 - 5 = 2, which gives list index 3 - 2 = 1.
						if ((cardId + 1) <= groupOneLength) {
			 				groupName = "groupOne";	
			 				srchCardPos = groupOneLength - cardId;			 				
			 			} else if((cardId + 1) <= (groupOneLength + groupTwoLength)) {
			 				groupName = "groupTwo";
			 				srchCardPos = groupOneLength + groupTwoLength - cardId;	
								 				} else if((cardId + 1) <= (groupOneLength + groupTwoLength + groupThreeLength)) {
			 				groupName = "groupThree";
			 				srchCardPos = groupOneLength + groupTwoLength + groupThreeLength - cardId;	

						} else if((cardId + 1) <= (groupOneLength + groupTwoLength + groupThreeLength + groupFourLength)) {
			 				groupName = "groupFour";
			 				srchCardPos = groupOneLength + groupTwoLength + groupThreeLength+ groupFourLength - cardId;	

						} else if((cardId + 1) <= (groupOneLength + groupTwoLength + groupThreeLength + groupFourLength + groupFiveLength)) {
			 				groupName = "groupFive";
			 				srchCardPos = groupOneLength + groupTwoLength + groupThreeLength + groupFourLength + groupFiveLength - cardId;	

						}
						groupItem.setSelectedgroup(groupName);					
						groupItem.setSelectedPosition(srchCardPos + "");
						sortGroupList.add(groupItem);								
					}
				}
				// The list is sorted by distance from the end, largest first. Removing a card
				// shifts only the cards after it, and their distance from the end does not change.
				// So size minus position still finds the right card in the shrinking list.
				Collections.sort(sortGroupList, new Comparator<GameObject>() {
					@Override
					public int compare(GameObject lhs, GameObject rhs) {
						return Double.compare(Integer.parseInt(rhs.getSelectedPosition()), Integer.parseInt(lhs.getSelectedPosition()));
					}   
				});
				int k;
				for(k=0; k<sortGroupList.size(); k++){
					GameObject  groupResult = sortGroupList.get(k);
					
					if("groupOne".equals(groupResult.getSelectedgroup())) {
						groupOneCards.remove(groupOneCards.size() - Integer.parseInt(groupResult.getSelectedPosition()));						
					} else if("groupTwo".equals(groupResult.getSelectedgroup())){
						groupTwoCards.remove(groupTwoCards.size() - Integer.parseInt(groupResult.getSelectedPosition()));
					} else if("groupThree".equals(groupResult.getSelectedgroup())) {
						groupThreeCards.remove(groupThreeCards.size() - Integer.parseInt(groupResult.getSelectedPosition()));
					} else if("groupFour".equals(groupResult.getSelectedgroup())) {
						groupFourCards.remove(groupFourCards.size() - Integer.parseInt(groupResult.getSelectedPosition()));
					} else if("groupFive".equals(groupResult.getSelectedgroup())) {
						groupFiveCards.remove(groupFiveCards.size() - Integer.parseInt(groupResult.getSelectedPosition()));
					} 
				}
				// The selected cards go first, then the remaining non-empty groups, joined by ':'.
				// Empty groups are skipped so no empty segment is produced.
				StringBuffer groupResult = new StringBuffer();
				if (selectedCards.size() != 0) {				
					groupResult.append(selectedCards.toString());
				} 
				if (groupOneCards.size() != 0) {
					groupResult.append(":");	
					groupResult.append(groupOneCards.toString());
				} 
				if (groupTwoCards.size() != 0) {
					groupResult.append(":");
					groupResult.append(groupTwoCards.toString());
				}
				if (groupThreeCards.size() != 0) {
					groupResult.append(":");
					groupResult.append(groupThreeCards.toString());
				}
				if (groupFourCards.size() != 0) {
					groupResult.append(":");
					groupResult.append(groupFourCards.toString());
				}
				if (groupFiveCards.size() != 0) {
					groupResult.append(":");
					groupResult.append(groupFiveCards.toString());
				}
				// This strips the brackets, commas' trailing spaces and any other spaces that
				// ArrayList.toString adds, leaving "a,b:c,d".
				String removeResult = CommonMethods.removeSpecificChars(CommonMethods.removeSpecificChars(CommonMethods.removeSpecificChars(groupResult.toString(), "["), "]"), " ");
				groupResult.delete(0, groupResult.length());
				groupResult.append(removeResult);
				// only five groups are kept: the last two are joined
				if (groupResult.toString().split(":").length == 6) {
					groupResult.setCharAt(groupResult.toString().lastIndexOf(":"),',');
				}
				groupOneCards.clear();
				groupTwoCards.clear();
				groupThreeCards.clear();
				groupFourCards.clear();
				groupFiveCards.clear();				
				// The five group lists are rebuilt from the joined string, with segment i becoming
				// group i + 1.
				String[] gpresult = groupResult.toString().split(":");
				for (int eventLength = 0; eventLength < gpresult.length; eventLength++) {
					String oddEvent = gpresult[eventLength];
					if (eventLength == 0) {//Split using ',' for each positions
						for(String set : oddEvent.split(",")) groupOneCards.add(set.trim());  
					}else if (eventLength == 1) {//Split using ',' for each positions
						for(String set : oddEvent.split(",")) groupTwoCards.add(set.trim());  
					}else if (eventLength == 2) {//Split using ',' for each positions
						for(String set : oddEvent.split(",")) groupThreeCards.add(set.trim());  
					} else if (eventLength == 3) {//Split using ',' for each positions
						for(String set : oddEvent.split(",")) groupFourCards.add(set.trim());  
					}
					else if (eventLength == 4) {//Split using ',' for each positions
						for(String set : oddEvent.split(",")) groupFiveCards.add(set.trim());  
					}									
				}
				// The view tags are cleared before sorting so stale view-to-card links are not
				// reused. The new grouping is then sent and the discard list starts empty.
				viewTags.clear();
				sortHand();
				sendGroupedSelection("grouppingFiveGroups");	
	 			discardPile = new LinkedList<String>();
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}
	
	/**
	 * Polls every 3 seconds on a background thread until tableActive turns false, then the loop
	 * ends. The flag is checked again on the UI thread because it can change between the post and
	 * the run.
	 */
	private static void startPollingTimer() {
		Thread pollThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while(tableActive) {
					try {
						Thread.sleep(3000);
						// uiHandler must have been created on the UI thread, since
						// refreshJoinButton touches views.
						uiHandler.post(new Runnable() {
			
							@Override
							public void run() {
								if(tableActive) {
									refreshJoinButton();
								}
							}
			
						});
					} catch (OutOfMemoryError oe) {
						CommonMethods.displayStackTrace(oe);
					} catch (Exception e) {
						CommonMethods.displayStackTrace(e); 
					}
				}
			}
		});
		pollThread.start();
	}
	/**
	 * Plays the bonus animation, then restores the bonus panel and passes the name on to the lobby.
	 * @param pName passed on to the lobby
	 */
	public static void showBonusAnimation(final String pName) {
		// Does nothing when the bonus panel has not been built. The icon, the count and the
		// backgrounds are blanked first so that only the animation shows.
		try {					
			if(bonusContainerLayout!=null) {				
				bonusBackgroundView.setBackgroundResource(0);
				bonusBackgroundView.setImageResource(0);
				bonusContainerLayout.setVisibility(View.VISIBLE);
				bonusIconLeft.setImageResource(0);
				bonusIconLeft.setBackgroundResource(0);
				bonusCountView.setVisibility(View.INVISIBLE);				
				bonusAnimLayout.setBackgroundDrawable(null);
				// If the animation cannot be built or runs out of memory, the delayed restore
				// below still runs.
				try {
					bonusAnimation=CommonMethods.getAnimatedDrawableFromMatrixSheet(appContext2,"pbonusAnim",100,18,6,3);				
					bonusAnimLayout.setBackgroundDrawable(bonusAnimation);
					bonusAnimation.start();
				} catch(OutOfMemoryError oe) {
					CommonMethods.displayStackTrace(oe);
				} catch(Exception e) {
					CommonMethods.displayStackTrace(e);
				}
				// After 3.5 seconds the static panel and count come back, the lobby is told about
				// pName, and the panel becomes clickable again. This Handler is bound to the
				// calling thread's looper, so the method must run on the UI thread.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						bonusBackgroundView.setBackgroundResource(R.drawable.table_bonus);
						bonusContainerLayout.setVisibility(View.VISIBLE);
						bonusIconLeft.setBackgroundResource(0);
						bonusCountView.setVisibility(View.VISIBLE);
						bonusAnimLayout.setBackgroundDrawable(null);
						LobbyActivity.showPlayerBonus(pName);
						bonusContainerLayout.setClickable(true);
					}
				}, 3500);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}
	
	public static void stopSound() {
		CommonMethods.stopSound();
	}
	
	private void showShowDialog() {
		try {
			// If the confirmation dialog is already showing, this call does nothing, so repeated
			// taps cannot stack dialogs.
			if (confirmDialog6 != null && confirmDialog6.isShowing()) { } 
			else {			
				if (confirmDialog6 != null && confirmDialog6.isShowing()) {
					confirmDialog6.cancel();
				}
				confirmDialog6 = new Dialog(appContext2);
				confirmDialog6.requestWindowFeature(Window.FEATURE_NO_TITLE);
				confirmDialog6.setContentView(R.layout.commondialog);
				confirmDialog6.getWindow().setBackgroundDrawableResource(R.drawable.popup_bg); 
				confirmDialog6.getWindow().setGravity(Gravity.CENTER);
				confirmDialog6.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				confirmDialog6.setCanceledOnTouchOutside(false);
				// Consuming every key, Back included, means only the two buttons can close this
				// dialog. Touching outside it is disabled as well.
				confirmDialog6.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						return true; // Consume the event
					}
				});					
				TextView dialogTitle = (TextView) (confirmDialog6.findViewById(R.id.dialog_title));		
				dialogTitle.setText(R.string.regroup_show);
				TextView matchAmountText = (TextView) (confirmDialog6.findViewById(R.id.matchAmount));
				matchAmountText.setText("");
				matchAmountText.setVisibility(View.GONE);
				Button cardShowButton = (Button)confirmDialog6.findViewById(R.id.dialog_ok_button);
				cardShowButton.setText(R.string.show_button);
				cardShowButton.setOnClickListener(new View.OnClickListener() {								
					@Override
					public void onClick(View v) {
						if(appContext2 != null){CommonMethods.playButtonClickSound(appContext2, 1);}
						if(confirmDialog6 != null)
						confirmDialog6.cancel();
						//below method will send cards to server with selected cards to trigger the round show
						if(channelFuture != null&&channelFuture.getChannel().isConnected()) {								
							sendMessage("Show#"+playerId.trim()+"@"+tableId2+":"+selectedTag,channelFuture,"");
							// The shown card and the round are recorded only when the message was
							// actually sent.
							avatarUrl = selectedTag;						
							draggedCardId = roundNumber;														
						}

				        if(!GameActivity.soundMuted){CommonMethods.playSound(appContext2,R.raw.timertwo);}
						
						if(actionImage2 != null){
							if (useGameCards) {
								actionImage2.setImageBitmap(loadAssetBitmap("g_cards/"+ selectedTag + ".png"));//loads the selected card image
							} else {
								actionImage2.setImageBitmap(loadAssetBitmap("cards/"+ selectedTag + ".png"));//loads the selected card image
							}
							actionImage2.bringToFront();	
						}
						// The card layout is reset after the selected card image has been brought
						// to the front.
						resetCardLayout();							
					}
				});					
				Button cardDeclineButton = (Button)confirmDialog6.findViewById(R.id.dialog_cancel_button);
				cardDeclineButton.setText(R.string.no);
				cardDeclineButton.setOnClickListener(new View.OnClickListener() {								
					@Override
					public void onClick(View v) {
						if(appContext2 != null){CommonMethods.playButtonClickSound(appContext2, 1);}
						if(confirmDialog6 != null)
						confirmDialog6.cancel();
					}
				});				
				try {
					showDialog2(confirmDialog6);
				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
				}						
			}
		} catch (OutOfMemoryError oe) {
			CommonMethods.displayStackTrace(oe);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}
}
