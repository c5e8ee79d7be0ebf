package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.model.GameSession;
import java.util.LinkedList;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener{
	public static Context appContext2;
	public static RelativeLayout banner2pLayout;
	public static Dialog exitDialog2;
	public static String gameMode2;
	public static boolean useGameCards;
	
	static ImageView animationView, cardPileImage, cardImage, cardImage2, backgroundImage2, infoIcon;
	public static ImageView adBanner2;
    static AnimationDrawable loadingAnimation;
    static LinkedList<String> discardPile;
    static ImageView [] cardViews;
    static TextView [] cardTexts;
    private static RelativeLayout tableLayout;
    private static RelativeLayout.LayoutParams cardLayoutParams;
    static RelativeLayout bottomLayout, rootLayout2;
    static View bottomBar;
    static Button dropButton2;
    static boolean coinsPending, discardEnabled;
    public static String balanceAmount;
    static GameSession gameState;
    static int cardHeight;
    static ChannelFuture channelFuture;	
    static String altGameId, altTableId, activityName, playerId="", tableId2,lastGiftName,jokerCount2;
    static int retryCount;
    static TextView statusText4,discardLabel1,discardLabel2;
    private static float cardScale;
    
    private static boolean draw2CardsEnabled ;
    private static boolean isChatOpen;
    private static boolean drawJokerEnabled;
    private static int reconnectAttempts ;
    private static Dialog confirmDialog;
    static Dialog gameDialog;
	
	public static void showConfirmDialog(final String title, String okLabel, String cancelLabel)
	{
		try {


			// Only one exit dialog exists at a time; a dialog still showing is cancelled before
			// exitDialog2 is replaced.
			if (exitDialog2 != null && exitDialog2.isShowing()) {
				exitDialog2.cancel();
			}

			exitDialog2 = new Dialog(appContext2);
			exitDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
			exitDialog2.setContentView(R.layout.exit_alert_dialog);
			exitDialog2.getWindow().setBackgroundDrawableResource(R.drawable.transparent_drawable);
			exitDialog2.getWindow().setGravity(Gravity.CENTER);
			exitDialog2.getWindow().setLayout(-2, -2);
			exitDialog2.setCanceledOnTouchOutside(false);
			// Consuming every key, including Back, means the dialog closes only through its
			// buttons.
			exitDialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface arg0, int keyCode,
									 KeyEvent event) {
					return true;
				}
			});
			TextView dialog_titileTextView = (TextView) exitDialog2.findViewById(R.id.exit_title);
			if (appContext2 != null)
				dialog_titileTextView.setText(title + "");
			TextView lblCancel = (TextView) exitDialog2.findViewById(R.id.cancel_txt);
			if (appContext2 != null)
				lblCancel.setText((new StringBuilder()).append(appContext2.getResources().getString(2131624215)).toString());
			Button okBM =  (Button) exitDialog2.findViewById(R.id.ok_btn);
			okBM.setText(okLabel + "");
			// This overwrites the text set from the same resource above, so it is set even when
			// appContext2 is null.
			lblCancel.setText(2131624215);
			lblCancel.setVisibility(View.VISIBLE);

			final ImageView closeMark = (ImageView) exitDialog2.findViewById(R.id.close_mark);
			final ImageView closeX = (ImageView) exitDialog2.findViewById(R.id._close_button);
			if (title.equalsIgnoreCase(appContext2.getResources().getString(2131624460))
					|| title.equalsIgnoreCase(appContext2.getResources().getString(2131624229))) {
				closeX.setVisibility(View.VISIBLE);
			}

			closeX.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(appContext2 != null)
					{
						CommonMethods.playButtonClickSound(appContext2, 1);
					}
					if (exitDialog2 != null && exitDialog2.isShowing()) {
						exitDialog2.cancel();
					}
				}
			});

			closeMark.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (appContext2 != null) {
						CommonMethods.playButtonClickSound(appContext2, 1);
					}
					// The title picks which power flag the checkbox toggles; each click flips the
					// flag and its image together.
					if (appContext2.getResources().getString(2131624778).equalsIgnoreCase(title)) {
						if (drawJokerEnabled) {
							closeMark.setImageResource(R.drawable.checkbox_unselected1);
							drawJokerEnabled = false;
						} else {
							drawJokerEnabled = true;
							closeMark.setImageResource(R.drawable.checkbox_selected1);
						}
					} else if (appContext2.getResources().getString(2131624779).equalsIgnoreCase(title)) {
						if (draw2CardsEnabled) {
							closeMark.setImageResource(R.drawable.checkbox_unselected1);
							draw2CardsEnabled = false;
						} else {
							draw2CardsEnabled = true;
							closeMark.setImageResource(R.drawable.checkbox_selected1);
						}
					} else if (appContext2.getResources().getString(2131624780).equalsIgnoreCase(title)) {
						if (isChatOpen) {
							closeMark.setImageResource(R.drawable.checkbox_unselected1);
							isChatOpen = false;
						} else {
							isChatOpen = true;
							closeMark.setImageResource(R.drawable.checkbox_selected1);
						}
					}
				}
			});

			lblCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (appContext2 != null) {
						CommonMethods.playButtonClickSound(appContext2, 1);
					}
					// Tapping the label acts like tapping the checkbox next to it.
					closeMark.performClick();
				}
			});

			okBM.setBackgroundResource(R.drawable.button_green__back);
			okBM.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(appContext2 != null)
					{
						CommonMethods.playButtonClickSound(appContext2, 1);
					}
					// Power requests go out only while the channel is connected; otherwise the
					// dialog just closes.
					if (channelFuture != null && channelFuture.getChannel().isConnected()) {
						if (appContext2 != null) {
							if (appContext2.getResources().getString(2131624780).equalsIgnoreCase(title)) {
								markPowersUsed();
								// A hand of 14 cards means the player has drawn this turn, and the
								// power is refused with a message instead of being sent.
								if (cardViews == null || cardViews.length != 14) {
									sendMessage("dealmeagain#DEALMEAGAIN:new", channelFuture, "Replace Set Onclick");
									CommonMethods.createGoogleAnalyticsEvent(appContext2,"Power_Init_DEALMEAGAIN", "Power_Init_DEALMEAGAIN", "Power_Init_DEALMEAGAIN", null);
								} else {
									exitDialog2.cancel();
									if (appContext2 != null)
										showMessage(appContext2.getResources().getString(2131624077));
								}

								// The checkbox state is saved as the string "true" or "false"
								// whether or not the request went out.
								SharedPreferences preferences7 = MyApplication.getAppContext().getSharedPreferences("powercheckpref", 0);
								if (GameActivity.isChatOpen)
								{
									preferences7.edit().putString("isreplacesetChecked", "true").commit();
								}
								else
									preferences7.edit().putString("isreplacesetChecked", "false").commit();

							} else {
								if (appContext2.getResources().getString(2131624779).equalsIgnoreCase(title)) {
									markPowersUsed();
									sendMessage("gettwocards#GETTWOCARDS:new" , channelFuture, "Draw 2 Cards Power Onclick");
									CommonMethods.createGoogleAnalyticsEvent(appContext2,
											"Power_Init_GETTWOCARDS", "Power_Init_GETTWOCARDS", "Power_Init_GETTWOCARDS", null);

                                    SharedPreferences preferences77 = MyApplication.getAppContext().getSharedPreferences("powercheckpref", 0);
                                    if (GameActivity.draw2CardsEnabled)
                                    {
                                        preferences77.edit().putString("isDraw2cardsChecked", "true").commit();
                                    }
                                    else
                                        preferences77.edit().putString("isDraw2cardsChecked", "false").commit();



								} else {
									if (appContext2.getResources().getString(2131624778).equalsIgnoreCase(title)) {
										markPowersUsed();

										// The joker power is refused with 14 cards in hand, and
										// also when jokerCount2 is "0".
										if (cardViews != null && cardViews.length == 14) {
											if (appContext2 != null)
												showMessage(appContext2.getResources().getString(2131624004));
										} else if ("0".equalsIgnoreCase(jokerCount2)) {
											if (appContext2 != null)
												showMessage(appContext2.getResources().getString(2131624384));
										} else {
											sendMessage("buyjoker#BUYJOKER:new" , channelFuture, "");

											// coinsPending only chooses which analytics event is
											// logged; the same message is sent either way.
											if (coinsPending) {
                                                CommonMethods.createGoogleAnalyticsEvent(appContext2,
														"Joker_use_PP_Init", "Joker_use_PP_Init", "Joker_use_PP_Init", null);
											} else {
                                                CommonMethods.createGoogleAnalyticsEvent(appContext2,
														"Power_Init_BUYJOKER", "Power_Init_BUYJOKER", "Power_Init_BUYJOKER", null);
											}
										}

                                        SharedPreferences preferences77 = MyApplication.getAppContext().getSharedPreferences("powercheckpref", 0);
                                        if (GameActivity.drawJokerEnabled)
                                        {
                                            preferences77.edit().putString("isDrawjokerChecked", "true").commit();
                                        }
                                        else
                                            preferences77.edit().putString("isDrawjokerChecked", "false").commit();

									} else if (appContext2.getResources().getString(2131624229).equalsIgnoreCase(title)) {

										// Hidden before the drop message is sent so the button
										// cannot be pressed twice.
										dropButton2.setVisibility(View.INVISIBLE);

										if (channelFuture != null && channelFuture.getChannel().isConnected())
											sendMessage(new StringBuilder().append("Dr#").append(playerId.trim()).append("@").append(tableId2).toString() , channelFuture, "");

										try {
											// Each discard entry is parsed as a card index; entry
											// 13 is skipped, and every other index must be within
											// cardViews or the catch below stops the loop.
											for (int i = 0; i < discardPile.size(); i++) {
												if (Integer.parseInt(discardPile.get(i)) != 13) {
													cardLayoutParams = (RelativeLayout.LayoutParams) cardViews[Integer
															.parseInt(discardPile.get(
																	i))].getLayoutParams();
													// Drops the card back to the row baseline before
													// resetCardLayout repositions the hand.
													cardLayoutParams.topMargin = (int) 0;
													cardViews[Integer.parseInt(discardPile.get(i))].setLayoutParams(cardLayoutParams);

												}
											}

											resetCardLayout();

										} catch (Exception e) {
                                            CommonMethods.displayStackTrace(e);
                                        }

									}

								}
							}

							if (bottomLayout.getVisibility() == View.VISIBLE)
								bottomLayout.setVisibility(View.GONE);
						}
					}

					// Runs on every path, so the dialog always closes after OK, even when nothing
					// was sent.
					exitDialog2.cancel();
				}
			});
			Button btnCancel = (Button) exitDialog2.findViewById(R.id.no_btn);
			btnCancel.setText((new StringBuilder()).append(cancelLabel).toString());
			ViewGroup.LayoutParams layoutParams = btnCancel.getLayoutParams();
			// Each button is widened by half its height plus 5. Example: width 100 and height 40
			// gives 125.
			layoutParams.width = layoutParams.width + layoutParams.height / 2 + 5;
			btnCancel.setLayoutParams(layoutParams);

			final ViewGroup.LayoutParams layoutParams2 = okBM.getLayoutParams();
			layoutParams2.width = layoutParams2.width + layoutParams2.height / 2 + 5;
			okBM.setLayoutParams(layoutParams2);
			btnCancel.setBackgroundResource(R.drawable.back_next_button);
			btnCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(appContext2 != null)
						{
							CommonMethods.playButtonClickSound(appContext2, 1);
						}
						exitDialog2.cancel();
						// For this title, No does not only close: it asks for a redeal unless the
						// hand holds 14 cards.
						if (appContext2.getResources().getString(2131624229).equalsIgnoreCase(title)) {
							if (cardViews != null && cardViews.length == 14) {
								if (appContext2 != null)
									showMessage(appContext2.getResources().getString(2131624077));
							} else {
								sendMessage("dealmeagain#DEALMEAGAIN:new", channelFuture, "Drop no button Onclick");
								CommonMethods.createGoogleAnalyticsEvent(appContext2,
										"Power_Init_DEALMEAGAIN_DropAlert", "Power_Init_DEALMEAGAIN_DropAlert", "Power_Init_DEALMEAGAIN_DropAlert", null);
							}
						}
					}
				});

			// The drop confirmation hides the checkbox and its label, since no power flag goes
			// with it.
			if (appContext2.getResources().getString(2131624229).equalsIgnoreCase(title)) {
				lblCancel.setVisibility(View.GONE);
				closeMark.setVisibility(View.GONE);
			}
			showDialog2(exitDialog2);
		} catch (OutOfMemoryError e) {
            CommonMethods.displayStackTrace(e);
        } catch (Exception e) {
      				CommonMethods.displayStackTrace(e);
		}
	}
	/**
	 * Returns the largest bet the player's chips allow as a whole-number string, or "0" if none is
	 * affordable or a value fails to parse.
	 */
	public static String computeMaxBet(final String where)
    {
        // Returned whenever no limit is reached or any step throws.
        final String finalString = "0";
        try
        {   
        	final SharedPreferences prefs = appContext2.getSharedPreferences("my_prefs", android.content.Context.MODE_PRIVATE);
        	int keys = prefs.getAll().size();
        	String chips = "";
        	
        	 for(int i = 0; i < keys; i++){
         		// The loop reads the same key on every pass, so after it chips holds one value
         		// from "coins" or "playchips" by mode; with an empty preferences file the loop
         		// never runs and chips stays "", which makes the parse below throw and the method
         		// return "0".
         		if(useGameCards)
         		{
         			chips = prefs.getString("coins", "");
         		}else
         		{
         			chips = prefs.getString("playchips", "");
         		}
             }
        	 String atTable = prefs.getString("real_at_table_amt","0");
        	 if(useGameCards)
         	{
        		 atTable = prefs.getString("inPlayCoins","0");
         	}
        	 
        	 // A null or non-numeric balanceAmount throws here and the method returns "0".
        	 double balance = Double.parseDouble(balanceAmount);
        	 double tableAmt = Double.parseDouble(atTable);
        	 int  phyChips = (int)Double.parseDouble(chips);
    		 int  atTableAmt = (int)tableAmt;    
    		 double totalchips = phyChips+atTableAmt;

             isConnected2();
             // On a table switch the current table's stake is taken out of the total first, so the
             // limits below are checked against what remains.
             if("switchTable".equalsIgnoreCase(where) )
             {
            	 if("stakegame".equalsIgnoreCase(gameMode2))
                     totalchips -= Integer.valueOf((int)(balance*80));
             	else
             		totalchips -= (int)Double.parseDouble(balanceAmount);
             }
        	 // Stake limits are multiples of balance*80. Example: balance 2.5 gives 200, 400 and
        	 // 600; with 450 chips the result is "450", with 700 it is capped at "600", and below
        	 // 200 it falls through to "0".
        	 if("stakegame".equalsIgnoreCase(gameMode2))
        	 {
        		 Integer firstLvl = (int)(balance*80);
            	 Integer secondLvl = (int)(balance*80*2);
            	 Integer thirdLvl = (int)(balance*80*3);
            	 
            	 if(totalchips >= thirdLvl)	
            	 {
            		 return Integer.toString(thirdLvl);

            	 }else if(totalchips >= secondLvl)	
            	 { 
            		 // Between the first and third levels the whole total is returned uncapped,
            		 // not the level itself.
            		 return Integer.toString((int)totalchips);
            	 }
            	 else if(totalchips >= firstLvl)	
            	 {
            		 return Integer.toString((int)totalchips);

            	 }
             
        	 }else
        	 {
        		 // Outside stake mode the bet is balanceAmount truncated to an int when the total
        		 // covers it; otherwise "0" is returned.
        		 if(totalchips >= Double.parseDouble(balanceAmount))
            	 { 
            		 return Integer.toString((int)Double.parseDouble(balanceAmount));
            	 }
        	 }   
        }
        catch(OutOfMemoryError e)
		{
      		CommonMethods.displayStackTrace(e);
		}catch (Exception e)
       {
      		CommonMethods.displayStackTrace(e);
        }

        return finalString;
    }
	
    public static void resetAnimation(){
        try
        {
            if(loadingAnimation != null){
                loadingAnimation.stop();
            }
            if(animationView != null){
                animationView.clearAnimation();
                animationView.setBackgroundDrawable(null);
                // Restores the default timer size after an animation may have resized the view.
                animationView.getLayoutParams().width = (int)appContext2.getResources().getDimension(R.dimen.animation_view_width);
                animationView.getLayoutParams().height = (int)appContext2.getResources().getDimension(R.dimen.animation_view_height);
                // The decoded bitmap is thrown away; the next line sets the same resource as the
                // background.
                BitmapFactory.decodeResource(appContext2.getResources(), R.drawable.icon_timer_0);
                animationView.setBackgroundResource(R.drawable.icon_timer_0);
            }
        }
        catch(Exception e)
        {
        	CommonMethods.displayStackTrace(e);
        }
    }

    private static void checkServerConnection()
    {
    	try{
	    	// After five failed attempts the channel is cancelled, closed and cleared so the next
	    	// connect starts afresh; the disconnect alert is shown every time.
	    	if(reconnectAttempts >= 5)
	    	{
	    		if(channelFuture != null)
	    		{
	    			channelFuture.cancel();
	    			channelFuture.getChannel().close();
	    			channelFuture = null;
	    		}
	    		refreshJoinButton();
	
	    	}
	    	loadTableFlag( "showServerDisonnectAlert");
    	}
          catch(Exception e)
          {
                 CommonMethods.displayStackTrace(e);
          }
    }

    


	public static void showToastMessage()
    {
        try
        {
        	 TextView tv = new TextView(appContext2);
        	 tv.setText("" + appContext2.getResources().getString(2131624034));
        	 tv.setSingleLine(true);
        	 Toast toast = Toast.makeText(appContext2, "" + tv.getText().toString(), Toast.LENGTH_LONG);
        	 toast.setGravity(Gravity.CENTER, 0, 0);
        	 toast.setView(tv);
        	 tv.setBackgroundResource(R.drawable.messagebox_style);
             toast.show();
        	
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth)
    {
    	try{
    	    // Ratio of width to height. The longer side is set to wantedWidth and the other keeps
    	    // the ratio, e.g. 300x200 with 150 gives 150x100, and 200x400 with 150 gives 75x150. A
    	    // zero-height bitmap gives a non-finite ratio and a failed scale, and the method
    	    // returns null.
    	    float xScale = (float) bitmap.getWidth() / bitmap.getHeight();
    	    
    	    Bitmap scaledBitmap = null;
    	    int newWidth = 0;
    	    int newHeight = 0;

    	    if(xScale > 1)
    	    {
    	    	newWidth = wantedWidth;
    	    	newHeight = (int) (newWidth/xScale);
    	    }else
    	    {
    	    	newHeight = wantedWidth;
    	    	newWidth = (int) (newHeight*xScale);
    	    }

    	    scaledBitmap= Bitmap.createScaledBitmap(bitmap,newWidth, newHeight, true);
    	    
    	    return scaledBitmap;
    	    
    	}catch (OutOfMemoryError e)
        {
    		CommonMethods.displayStackTrace(e);
        }
    	catch (Exception e)
        {
    		CommonMethods.displayStackTrace(e);
        }
		return null;
    }
	
	public static void hideOverlay() {
        if (adBanner2 != null) {
            // Removes the image, background and bitmap so the banner drops its references before
            // the layout is hidden.
            adBanner2.setImageResource(0);
            adBanner2.setBackgroundResource(0);
            adBanner2.setImageBitmap(null);
        }
        if (banner2pLayout != null) {
            banner2pLayout.setVisibility(View.GONE);
        }
    }


}
