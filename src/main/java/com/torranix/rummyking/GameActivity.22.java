package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.z0.x;
import com.torranix.rummyking.common.AdUtils;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.common.Themes;
import com.torranix.rummyking.model.GameSession;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Game screen state lives in static fields shared by every method. appContext2 must be set before
 * most of them run, because they build views and dialogs from it. It is also cast to Activity in
 * animateGiftToSeat and showDialog2.
 */
public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,DialogInterface.OnDismissListener {
	public static RelativeLayout banner2pLayout;
	static ImageView seat1Avatar;
	static TextView statusTextView;
	static ImageView seat4Avatar;
	static RelativeLayout overlayLayout;
	public static Dialog exitDialog;
	static CountDownTimer roundTimer;
	static ImageView discardPile2;
	static ImageView cardSlot2;
	static ImageView collectImage;
	static ImageView cardSlot3;
	static Dialog waitDialog;
	static ImageView giftButtonFour;
	static ImageView cardSlot4;
	public static GameActivity instance;
	static ImageView cardImage2;
	static ImageView cardSlot5;
	static ImageView dealerImage;
	static ImageView cardSlot6;
	static Dialog confirmDialog;
	static ImageView giftOwnButton;
	static ImageView animationView;
	static ImageView cardSlotOneImage;
	static Dialog gameDialog;
	static ImageView cardSlotTwoImage;
	static ImageView backgroundView;
	static ImageView cardSlotFourImage;
	static ImageView cardSlotFiveImage;
	static ImageView cardSlotSixImage;
	static int currentSeatIndex;
	static GameSession gameState;
	private static RelativeLayout.LayoutParams cardLayoutParams;
	static TextView roundCounterTextView;
	static Dialog alertDialog;
	static RelativeLayout rootLayout2;
	static ImageView deckImage2;
	static float screenScale;
	static TextView messageTextView;
	static ImageView activeTargetView;
	static Dialog infoDialog;
	static RelativeLayout bottomLayout;
	static ImageView giftImageView;
	public static RelativeLayout rootLayout3;
	static ImageView tableImageView;
	public static int tableCount;
	static int screenDensity;
	static GameTextViewHolder gameTextViewHolder;
	public static Context appContext2;
	static ImageView animatedGiftView;
	static int turnIndex;
	public static ImageView adBanner2;
	static String gameType;
	public static String balanceAmount;
	static ArrayList<GameObject> players;
	static String lastDrawnCard;
	static ArrayList<String> discardPlayerNames;
	static boolean claimFlag;
	static boolean warningFlag;
	static boolean gameExit;
	static String lastGiftName;
	static int roundCount;
	static AnimationDrawable loadingAnimation;
	static ImageView centerImage2;
	static AnimationDrawable cardAnimation;
	
	/**
	 * Hides the overlay and asks the player to confirm leaving the table. The from parameter only
	 * changes the analytics event name.
	 */
	private void showLeaveTableDialog(String from) {
		try {
			if (overlayLayout!=null && overlayLayout.getVisibility()==View.VISIBLE) {
				overlayLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// An earlier wait dialog or exit dialog is closed first, so only one leave prompt is
			// ever showing.
			if(waitDialog!=null && waitDialog.isShowing())
				waitDialog.cancel();
			if(exitDialog!=null && exitDialog.isShowing())
				exitDialog.dismiss();
			if(appContext2!=null){
				waitDialog = new Dialog(appContext2);
				waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				waitDialog.setContentView(R.layout.waitdialog);
				waitDialog.getWindow().setBackgroundDrawableResource(R.color.green_artboard_bg);
				waitDialog.getWindow().setGravity(Gravity.CENTER);
				waitDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				waitDialog.setCanceledOnTouchOutside(false);
				// Returning true consumes every key, including back. This together with
				// setCanceledOnTouchOutside(false) makes Yes or No the only way out.
				waitDialog.setOnKeyListener(new Dialog.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface arg0, int keyCode,
							KeyEvent event) {
						// Consume every key so the dialog can't be closed with back
						return true;
					}
				});

				TextView tv = (TextView) waitDialog.findViewById(R.id.textView2);
				if(appContext2 != null){
					tv.setText(appContext2.getResources().getString(R.string.do_want_to_leave_table));
				}
				TextView tvSpace=(TextView)waitDialog.findViewById(R.id.textViewSpace1);
				tvSpace.setText("");
				tvSpace.setVisibility(View.GONE);

				Button btny = (Button) waitDialog.findViewById(R.id.btnYes);

				btny.setText(R.string.Yes);
				btny.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(appContext2!=null)
							CommonMethods.playButtonClickSound(appContext2, 1);
						MyApplication.invitelist.clear();
						int bet_amt = 20;
						try {
							// The leave event name carries balanceAmount truncated to int. If it
							// can't be parsed, the value falls back to 20.
							bet_amt = (int) Double.parseDouble(balanceAmount);
						} catch (Exception e) {
						}
						String result_win="Leave_Table_Yes_"+gameType+"_"+bet_amt;
						String eventString="";
						// Analytics separates leaving from the result window from leaving with the
						// back button.
						if("result_window".equalsIgnoreCase(from)){
							eventString=result_win+"_ResultWindow";
						}else{
							eventString=result_win+"_BackButton";
						}
						CommonMethods.createGoogleAnalyticsEvent(appContext2, ""+eventString, ""+eventString, ""+eventString, null);

						// The card layout is reset before the game state.
						resetCardLayout();
						resetGame2();

					}
				});
				Button butNo = (Button) waitDialog.findViewById(R.id.btnNo);
				butNo.setText(R.string.No);
				butNo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(appContext2!=null)
							CommonMethods.playButtonClickSound(appContext2, 1);
						waitDialog.cancel();
					}
				});

				try {
					showDialog2(waitDialog);
				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	/**
	 * Seats "1"-"6" map to fixed gift views. A non-empty gift name shows that gift's drawable, and
	 * an empty one shows the transparent placeholder.
	 */
	public static void updateSeatGiftImages(){
		try {
			for (int i = 0; i < players.size(); i++) {
				GameObject object = players.get(i);
				// equals("") is called before the null check, so a null gift name throws here. The
				// catch then stops updating every remaining seat.
				if(!object.getGiftimgname().equals("") && object.getGiftimgname() != null) {
					int drawableId = getDrawableId(getGiftNameById(object.getGiftimgname()));

					if (object.getSeatposition().equals("1")) {
						giftOwnButton.setImageResource(drawableId);
					}else if (object.getSeatposition().equals("2")) {
						discardPile2.setImageResource(drawableId);
					}
					else if (object.getSeatposition().equals("3")) {
						collectImage.setImageResource(drawableId);
					}else if (object.getSeatposition().equals("4")) {
						giftButtonFour.setImageResource(drawableId);
					}else if (object.getSeatposition().equals("5")) {
						cardImage2.setImageResource(drawableId);
					}else if (object.getSeatposition().equals("6")) {
						dealerImage.setImageResource(drawableId);
					}
				}
				if(object.getGiftimgname().equals("")) {
					if (object.getSeatposition().equals("1")) {
						giftOwnButton.setImageResource(R.drawable.gift_button_trans_img);
					}else if (object.getSeatposition().equals("2")) {
						discardPile2.setImageResource(R.drawable.gift_button_trans_img);
					}
					else if (object.getSeatposition().equals("3")) {
						collectImage.setImageResource(R.drawable.gift_button_trans_img);
					}else if (object.getSeatposition().equals("4")) {
						giftButtonFour.setImageResource(R.drawable.gift_button_trans_img);
					}else if (object.getSeatposition().equals("5")) {
						cardImage2.setImageResource(R.drawable.gift_button_trans_img);
					}else if (object.getSeatposition().equals("6")) {
						dealerImage.setImageResource(R.drawable.gift_button_trans_img);
					}
				}
			}
		}catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	
	public static void updateThemePriceViews(Context mContext,LinearLayout themeTextAndChipsView,
			ImageView themeChipsImage,TextView themPriceTextView,int i,ImageView bonusIcons, RelativeLayout themeLayout,
			ArrayList<String> userPurchasedThemes,ArrayList<Themes> appThemesList){
		try{
			if(themeTextAndChipsView!=null)
				themeTextAndChipsView.setVisibility(View.VISIBLE);
			// Only the entry whose index equals i is examined. Non-default themes show their chip
			// price truncated to int with a "buy" tag. The default theme shows "in use" when
			// themeLayout has no tag, otherwise "purchased".
			for (int j = 0; j < appThemesList.size(); j++) {
				Themes selectedTheme = appThemesList.get(j);
				if(i==j){
					if(!mContext.getResources().getString(R.string.default_theme).equalsIgnoreCase(selectedTheme
							.getThemeIndex())){
						themPriceTextView.setText(""+(int)Double.parseDouble(selectedTheme.getThemeChipPrice()));
						bonusIcons.setImageResource(R.drawable.coin_image_2);
						themPriceTextView.setTag(mContext.getResources().getString(R.string.buy_capital));
					}else{
						if(themeLayout.getTag()==null){
							themPriceTextView.setText(mContext.getResources().getString(R.string.in_use));
							bonusIcons.setVisibility(View.GONE);
							themPriceTextView.setTag(mContext.getResources().getString(R.string.in_use));
						}
						else{
							themPriceTextView.setText(mContext.getResources().getString(R.string.purchased_capital));
							bonusIcons.setVisibility(View.GONE);
							themPriceTextView.setTag(mContext.getResources().getString(R.string.buy_capital));
						}
					}
					if(userPurchasedThemes!=null && userPurchasedThemes.size()>0){
						// If this theme's chip-image tag is in the purchased list, that overrides
						// the price, and the tag becomes "purchased".
						for (int k = 0; k < userPurchasedThemes.size(); k++) {
							if(themeChipsImage.getTag()!=null && themeChipsImage.getTag().equals(userPurchasedThemes.get(k))){
								themPriceTextView.setText(mContext.getResources().getString(R.string.purchased_capital));
								bonusIcons.setVisibility(View.GONE);
								themPriceTextView.setTag(mContext.getResources().getString(R.string.purchased_capital));
							}
						}
					}
				}
			} 
			// The "in use" checks run last so they override both price and purchased. Index 0 is
			// compared with the default theme name; any other index compares the layout tag with
			// the chip-image tag.
			if(themeLayout.getTag()!=null && themeChipsImage.getTag()!=null){
				if(i==0){
					if(mContext.getResources().getString(R.string.default_theme).equalsIgnoreCase(themeLayout.getTag().toString())){
						themPriceTextView.setText(mContext.getResources().getString(R.string.in_use));
						bonusIcons.setVisibility(View.GONE);
						themPriceTextView.setTag(mContext.getResources().getString(R.string.in_use));
					}
				}else{
					if(themeLayout.getTag().equals(themeChipsImage.getTag())){
						themPriceTextView.setText(mContext.getResources().getString(R.string.in_use));
						bonusIcons.setVisibility(View.GONE);
						themPriceTextView.setTag(mContext.getResources().getString(R.string.in_use));
					}
				}
			}
		}catch (ArrayIndexOutOfBoundsException e) {
			CommonMethods.displayStackTrace(e);
		}catch (OutOfMemoryError error) {
			CommonMethods.displayStackTrace(error);
		}catch (Exception error) {
			CommonMethods.displayStackTrace(error);
		}

	}

	static void resetTurnTimer() {
		removeSeatTextViews();
	}


	
	public static void playWinnerGiftAnimation(final ImageView giftView) {
		try {
		
		final AnimationDrawable winnerGiftAnimation = CommonMethods.getAnimatedGift(appContext2,
				"result_winner_row", 80, 24);
		
		giftView.setBackgroundDrawable(winnerGiftAnimation);
		winnerGiftAnimation.start();
		// The winner animation is stopped and the background cleared after 4 seconds.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				winnerGiftAnimation.stop();
				giftView.setBackgroundDrawable(null);
				
			}
		}, 4000);
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void addGiftLayout(final Context context) {
		// The work is posted to a Handler so it runs on a later loop pass, after seat4Avatar has
		// been laid out and reports a real size.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				try {
					banner2pLayout = new RelativeLayout(context);
					final int[] add2SeatGiftLayout = getScreenSize();
					final int widthForAddLayout = add2SeatGiftLayout[0];
					final int heightForGiftLayout = add2SeatGiftLayout[1];

					int heightForAdBanner = 0,widthForAdBanner = 0;
					if(seat4Avatar != null){
						heightForAdBanner = seat4Avatar.getHeight();
						widthForAdBanner = seat4Avatar.getWidth();
					}
					//Add Seat Layout
					RelativeLayout.LayoutParams add2SeatLayoutParam  = new RelativeLayout.LayoutParams(heightForAdBanner, heightForAdBanner);
					//left position according to seat 2 gift button position
					try {
						// leftMargin is the midpoint between the screen centre and the right edge
						// minus half the banner width. For example, width 1000 and banner 200
						// gives 500 + (1000 - 600)/2 = 700.
						add2SeatLayoutParam.leftMargin = (widthForAddLayout/2) + ((widthForAddLayout-((widthForAddLayout/2)+(widthForAdBanner/2)))/2);
					} catch (Exception e) {
						CommonMethods.displayStackTrace(e);
					}
					
					add2SeatLayoutParam.topMargin = heightForGiftLayout/20;
					banner2pLayout.setLayoutParams(add2SeatLayoutParam);
					banner2pLayout.setBackgroundResource(R.drawable.empty_seat_gift);
					adBanner2 = new ImageView(context);
					RelativeLayout.LayoutParams layParam = new RelativeLayout.LayoutParams(heightForAdBanner, heightForAdBanner);
					layParam.setMargins((int)context.getResources().getDimension(R.dimen.margin_top_circular), (int)context.getResources().getDimension(R.dimen.margin_bottom_circular), (int)context.getResources().getDimension(R.dimen.margin_top_circular), (int)context.getResources().getDimension(R.dimen.margin_top_circular));
					adBanner2.setLayoutParams(layParam);
					banner2pLayout.addView(adBanner2);
					rootLayout3.addView(banner2pLayout);
					// The banner is attached hidden, and the native ad request fills it
					// afterwards.
					banner2pLayout.setVisibility(View.GONE);
					AdUtils.getInstance(instance).displayNativeAds(0, context, "game",LobbyActivity.nativeAdHolder);
				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
				}

			}
		});
	}

	
	private static Bitmap loadAssetBitmap(String name,String cardName) {
		Bitmap placedCardBitmap = null;
		try {
			InputStream ims = appContext2.getAssets().open(name);
			ims.reset();

			// Screens reporting a density of 160 decode at twice the size, 144x180, instead of
			// 72x90.
			if(GameActivity.screenDensity == 160){
				placedCardBitmap = CommonMethods.decodeSampledBitmapFromResource(ims, 144, 180);
			}else{
				placedCardBitmap = CommonMethods.decodeSampledBitmapFromResource(ims, 72, 90);
			}

			// When the file name matches the card code, a badge is drawn in the bottom-left corner
			// of the bitmap.
			if(matchesCardCode(name,cardName)){
				placedCardBitmap = addBadgeBottomLeft(placedCardBitmap);
			}

		} catch (OutOfMemoryError e1) {
			CommonMethods.displayStackTrace(e1);
		} catch (Exception e1) {
			CommonMethods.displayStackTrace(e1);
		}
		// Returns null if opening or decoding fails.
		return placedCardBitmap;
	}

	private static void trackFiveGamesPlayed(){
		x facebookLogger = LobbyActivity.facebookLogger;
		if(facebookLogger!=null){
			facebookLogger.c("5 games Played");		
		}
	}
	public static void showPowerGlowAnimation() {
		try {
		    loadingAnimation = CommonMethods.getAnimatedGift(appContext2,
					"power_glow", 120, 10);
			loadingAnimation.setOneShot(false);
			
			android.view.ViewGroup.LayoutParams params = animationView.getLayoutParams();
			params.width = (int)appContext2.getResources().getDimension(R.dimen.animation_view_width);
			params.height = (int)appContext2.getResources().getDimension(R.dimen.animation_view_height);
			animationView.setImageResource(0);
			animationView.setBackgroundResource(0);
			animationView.setBackgroundDrawable(loadingAnimation);
			// The animation is started in a post to the view, so it begins once the view is
			// attached. The 3000 ms handler then resets it, even though the animation was set to
			// loop.
			animationView.post(new Runnable() {
				@Override
				public void run() {
					loadingAnimation.start();

				}
			});
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					resetAnimation();
				}
			}, 3000);
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}


	/**
	 * Animates a gift from the sender's view (chosen by seatId, "1"-"6") to the receiving seat
	 * (seatPosition, "1"-"6"). Unknown ids leave the previous static targets in place.
	 */
	public static void animateGiftToSeat(String seatId, final String seatPosition, String giftName) {
		try {
			appContext2.getResources().getIdentifier(giftName.toLowerCase(), "drawable", appContext2.getPackageName());

			ImageView targetSeatGiftImageView = new ImageView(appContext2);
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity)appContext2).getWindowManager().getDefaultDisplay().getMetrics(metrics);

			resizeOverlayImage();
			int height = deckImage2.getLayoutParams().height;
			int width = deckImage2.getLayoutParams().width;
			new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(width, height));
			// seatPosition is 1-based, but getSeatLayoutParams is given a 0-based index. An empty
			// position becomes "-1", and a non-numeric one throws into the catch below.
			RelativeLayout.LayoutParams beingThrowCardLayoutParam = getSeatLayoutParams(""+((!"".equalsIgnoreCase(seatPosition)?
					Integer.parseInt(seatPosition):0)-1));

			if(seatPosition.equals("1")) {
				centerImage2 = cardSlotOneImage;
				targetSeatGiftImageView = seat1Avatar;
			}
			if(seatPosition.equals("2")) {
				centerImage2 = cardSlotTwoImage;
				targetSeatGiftImageView = cardSlot2;
			}

			if(seatPosition.equals("3")) {
				centerImage2 = backgroundView;
				targetSeatGiftImageView = cardSlot3;
			}
			if(seatPosition.equals("4")) {
				centerImage2 = cardSlotFourImage;
				targetSeatGiftImageView = cardSlot4;
			}

			if(seatPosition.equals("5")) {
				centerImage2 = cardSlotFiveImage;
				targetSeatGiftImageView = cardSlot5;
			}
			if(seatPosition.equals("6")) {
				centerImage2 = cardSlotSixImage;
				targetSeatGiftImageView = cardSlot6;
			}
			if("1".equalsIgnoreCase(seatId)) {
				activeTargetView = deckImage2;
			} else if("2".equalsIgnoreCase(seatId)) {
				activeTargetView = discardPile2;
			} else if("3".equalsIgnoreCase(seatId)) {
				activeTargetView = collectImage;
			} else if("4".equalsIgnoreCase(seatId)) {
				activeTargetView = giftButtonFour;
			} else if("5".equalsIgnoreCase(seatId)) {
				activeTargetView = cardImage2;
			} else if("6".equalsIgnoreCase(seatId)) {
				activeTargetView = dealerImage;
			}

			boolean previousGiftFlag = containsGift(giftName);
			/***** Start Animation to target seat *****/
			cardAnimation = new AnimationDrawable();
			ImageView animatedGiftImageView = getSeatImage(seatPosition);
			if (animatedGiftImageView!=null) {
				animatedGiftImageView.setLayoutParams(beingThrowCardLayoutParam);
				animatedGiftImageView.setDrawingCacheEnabled(true);
				animatedGiftImageView.setImageResource(getDrawableId(giftName));
				animatedGiftImageView.requestLayout();
				animatedGiftImageView.setVisibility(View.VISIBLE);

				int[] ActiveView = new int[2];
				int[] targetView = new int[2];

				activeTargetView.getLocationInWindow(ActiveView);
				targetSeatGiftImageView.getLocationInWindow(targetView);

				// The offset runs from the sender view to the receiving seat view, plus 1/8 of the
				// receiver's size. For example, with the sender at x=100, the receiver at x=500
				// and a receiver width of 80, toX = 500 - 100 + 10 = 410.
				float toX = targetView[0] - ActiveView[0] +  (targetSeatGiftImageView.getWidth()/8);
				float toY = targetView[1] - ActiveView[1] + (targetSeatGiftImageView.getHeight()/8);

				// The animation starts at minus the offset and moves to 0. The image is therefore
				// drawn arriving at its own layout position, and fill-after keeps it there.
				TranslateAnimation layoutAnimation1 = new TranslateAnimation(-toX, 0,-toY, 0);
				layoutAnimation1.setDuration(600);
				layoutAnimation1.setFillAfter(true);
				animatedGiftImageView.startAnimation(layoutAnimation1);
				layoutAnimation1.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
						activeTargetView.setVisibility(View.VISIBLE);
						animatedGiftImageView.bringToFront();

					}
					@Override
					public void onAnimationRepeat(Animation arg0) {}
					@Override
					public void onAnimationEnd(Animation arg0) {}
				});
				Handler handler = new Handler();
				final boolean finalGiftFlag = previousGiftFlag;
				GiftArrivalRunnable giftRunnable = new GiftArrivalRunnable(seatPosition,
						finalGiftFlag,giftName,animatedGiftImageView);
				// The 600 ms delay matches the translate duration, so the arrival handler runs
				// once the motion ends.
				handler.postDelayed(giftRunnable, 600);
				// The image is cleared after 1600 ms only when containsGift reported false for
				// this gift name. Otherwise the image stays for GiftArrivalRunnable to handle.
				if(!previousGiftFlag){
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							animatedGiftImageView.setImageResource(0);
							animatedGiftImageView.setVisibility(View.GONE);
						}
					}, 1600);
				}
			}
		}
		catch(Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Shows a dialog with the shared enter/exit animation unless it is already showing. Phones
	 * keep the host activity's immersive system UI flags; tablets skip that step.
	 */
	public static void showDialog2(Dialog dialog) {
		try{
			String device = appContext2.getResources().getString(R.string.device_type);
			if(!device.equalsIgnoreCase("tablet")){
				// On non-tablets the window is made not focusable before show(), and focus is
				// restored after the immersive flags are applied. Keeping this order stops showing
				// the dialog from bringing back the navigation bar.
				dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			}
			// The null check comes after dialog.getWindow() has already run above, so a null
			// dialog throws before reaching it. The catch below then swallows that error.
			if(dialog==null || !dialog.isShowing()){
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				dialog.show();
			}
			if(!device.equalsIgnoreCase("tablet")){
				if(appContext2!=null)
					dialog.getWindow().getDecorView().setSystemUiVisibility(((android.app.Activity)appContext2). getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						// View.INVISIBLE has the same value as SYSTEM_UI_FLAG_FULLSCREEN, so this
						// test is true once the system bars come back. The immersive flags are
						// then set again.
						if ((visibility & View.INVISIBLE) == 0) {
							if(appContext2!=null)
								dialog.getWindow().getDecorView().setSystemUiVisibility(((android.app.Activity)appContext2). getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
						}
					}
				});
			}
		}catch(Exception e){CommonMethods.displayStackTrace(e);}
    }
}
