package com.torranix.rummyking;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.DataObject;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.model.GameSession;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,
        DialogInterface.OnDismissListener {

    public static ImageView resultImage;
    public static ImageView resultBadgeImage;
    static ImageView seat1Avatar;
    static TextView statusText;
    public static ImageView potRightBadge;
    static LinearLayout actionBarLayout;
    static String currencyName;
    static PopupWindow popupWindow;
    static ImageView drawPileView;
    public static ImageView chipRightBadge;
    static int entryAmount;
    static AnimationDrawable winChipAnimation;
    static ImageView cardSlot2;
    static AnimationDrawable loseChipAnimation;
    static ImageView cardSlot3;
    static ImageView appContext;
    static ImageView cardSlot5;
    static ImageView cardSlot6;
    static ImageView dealtCard2;
    static ImageView seat3AvatarImage;
    static ImageView player6Image;
    static ImageView centerImage;
    static ImageView backgroundImage;
    static GameSession gameState;
    static RelativeLayout rootLayout2;
    static ImageView backgroundImage2;
    private static TextView messageText;
    static TextView seat2Name;
    static boolean hasPendingRefresh;
    public static RelativeLayout rootLayout3;
    static ImageView giftButtonOne;
    static TextView dealLabelSix;
    static boolean isJoining;
    public static int cardMarginTop;
    static int retryCount;
    static ImageView avatarImageOne;
    public static TextView amountText2;
    static ImageView deckButton;
    public static TextView playerScoreText;
    public static Context appContext2;
    public static TextView opponentScoreText;
    static String lastEvent;
    static ArrayList<GameObject> players;
    public static String localPlayerName2;
    static ArrayList<GameObject> players2;
    static String coins;
    static String currentTableId;
    static int cardWidth;
    static TextView[] countTexts;
    static ArrayList<DataObject> giftItems;
    static ImageView avatarImageTwo;



    /**
     * Plays the end-of-hand chip animation and then shows the result and XP gain. Neither player
     * loop variable is used to pick the branch: the winning branch is taken only when playerStatus
     * is "won" and winnerName matches localPlayerName2 (both case-insensitive); every other pair
     * takes the losing branch. The body runs once per entry in players2, so an empty or null list
     * does nothing.
     */
    public static void playResultAnimation(String winnerName, String playerStatus) {
        try {
            if (players2 != null) {
                for (int i = 0; i < players2.size(); i++) {
                    players2.get(i).getPlayerStatus();

                        if ("won".equalsIgnoreCase(playerStatus) && winnerName.equalsIgnoreCase(GameActivity.localPlayerName2)) {
                            if (lastEvent != null && !"".equalsIgnoreCase(lastEvent)) {
                                amountText2.setText("" + CommonMethods.getUpdatedAmount(lastEvent));
                            }
                            potRightBadge.setVisibility(View.VISIBLE);
                            try {
                                // The 80 passed here is reused below as the per-frame time when
                                // sizing the hide delay, so the two must change together.
                                winChipAnimation = CommonMethods.getAnimatedDrawableFromMatrixSheet(appContext2,"chip_bounce_vs_view",80,35,5,7);
                                potRightBadge.setImageDrawable(winChipAnimation);
                                potRightBadge.bringToFront();

                                // A null drawable means the sprite sheet could not be built; the
                                // badge is cleared and hidden so no stale image stays on the pot.
                                if (winChipAnimation != null) {
                                    winChipAnimation.start();
                                    // Setting one-shot after start is enough here, because the
                                    // flag is read when the last frame is reached.
                                    winChipAnimation.setOneShot(true);
                                } else {
                                    potRightBadge.setImageDrawable(null);
                                    potRightBadge.setVisibility(View.INVISIBLE);
                                }

                            } catch (OutOfMemoryError | Exception h) {

                                if (winChipAnimation != null) {
                                    winChipAnimation.stop();
                                    winChipAnimation.setCallback(null);
                                    winChipAnimation = null;
                                }

                                potRightBadge.setImageDrawable(null);
                                potRightBadge.setVisibility(View.INVISIBLE);

                                h.printStackTrace();
                            }

                            ValueAnimator animator = ValueAnimator.ofInt(entryAmount, 0);
                            animator.setDuration(2800);

                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    amountText2.setText(animation.getAnimatedValue().toString());
                                }
                            });
                            animator.addListener(new ValueAnimator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {

                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });

                            try {
                                if (winChipAnimation != null) {
                                    // The delay is frames times 80 ms, so the badge is hidden
                                    // right after the single pass ends; for example 35 frames give
                                    // 2800 ms.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {

                                            // Checked again because the field is static and may
                                            // have been cleared between posting and running.
                                            if (winChipAnimation != null) {
                                                winChipAnimation.stop();
                                                winChipAnimation = null;
                                            }

                                            potRightBadge.setImageDrawable(null);
                                            potRightBadge.setVisibility(View.GONE);
                                            resultBadgeImage.setVisibility(View.GONE);
                                            amountText2.setVisibility(View.GONE);
                                            resultImage.setVisibility(View.VISIBLE);
                                            animateXpGain();
                                        }
                                    }, (winChipAnimation.getNumberOfFrames() * 80));
                                } else {
                                    potRightBadge.setImageDrawable(null);
                                    potRightBadge.setVisibility(View.GONE);
                                    resultBadgeImage.setVisibility(View.GONE);
                                    amountText2.setVisibility(View.GONE);
                                    resultImage.setVisibility(View.VISIBLE);
                                    animateXpGain();
                                }
                            } catch (OutOfMemoryError | Exception e) {
                                CommonMethods.displayStackTrace(e);
                            }

                        } else {
                            if (lastEvent != null && !"".equalsIgnoreCase(lastEvent)) {
                                amountText2.setText("" + CommonMethods.getUpdatedAmount(lastEvent));
                            }
                            chipRightBadge.setVisibility(View.VISIBLE);
                            try {
                                // Same sizes and timing as the win sheet, using the reversed
                                // sheet.
                                loseChipAnimation = CommonMethods.getAnimatedDrawableFromMatrixSheet(appContext2,"chip_bounce_vs_view_reverse",80,35,5,7);
                                chipRightBadge.setImageDrawable(loseChipAnimation);
                                chipRightBadge.bringToFront();

                                if (loseChipAnimation != null) {
                                    loseChipAnimation.start();
                                    loseChipAnimation.setOneShot(true);
                                } else {
                                    chipRightBadge.setImageDrawable(null);
                                    chipRightBadge.setVisibility(View.INVISIBLE);
                                }
                            } catch (OutOfMemoryError | Exception h) {

                                if (loseChipAnimation != null) {
                                    loseChipAnimation.stop();
                                    loseChipAnimation.setCallback(null);
                                    loseChipAnimation = null;
                                }
                                chipRightBadge.setImageDrawable(null);
                                chipRightBadge.setVisibility(View.INVISIBLE);

                                h.printStackTrace();
                            }

                            ValueAnimator animator = ValueAnimator.ofInt(entryAmount, 0);
                            animator.setDuration(2800);

                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    amountText2.setText(animation.getAnimatedValue().toString());
                                }
                            });
                            animator.addListener(new ValueAnimator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {

                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });

                            try {

                                if (loseChipAnimation != null) {
                                    // Same hide delay rule as the win branch: frame count times 80
                                    // ms.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            if (loseChipAnimation != null) {
                                                loseChipAnimation.stop();
                                                loseChipAnimation = null;
                                            }

                                            chipRightBadge.setImageDrawable(null);
                                            chipRightBadge.setVisibility(View.GONE);
                                            resultBadgeImage.setVisibility(View.GONE);
                                            amountText2.setVisibility(View.GONE);
                                            resultImage.setVisibility(View.VISIBLE);
                                            animateXpGain();
                                        }
                                    }, (loseChipAnimation.getNumberOfFrames() * 80));
                                } else {
                                    chipRightBadge.setImageDrawable(null);
                                    chipRightBadge.setVisibility(View.GONE);
                                    resultBadgeImage.setVisibility(View.GONE);
                                    amountText2.setVisibility(View.GONE);
                                    resultImage.setVisibility(View.VISIBLE);
                                    animateXpGain();
                                }
                            } catch (OutOfMemoryError | Exception e) {
                                CommonMethods.displayStackTrace(e);
                            }
                        }
                    }

            }
        } catch (OutOfMemoryError | Exception t) {
            CommonMethods.displayStackTrace(t);
        }
    }

    /**
     * Shows the view tied to each seated player's position: "2" to "6" each map to one view, and
     * any other value is ignored. A null players list throws inside the try and is only logged.
     */
    public static void showSeatedPlayers(){

        try{
            for(int j=0; j<players.size(); j++) {
                GameObject gameObject = players.get(j);
                String seatPosition = gameObject.getSeatposition();
                if ("2".equalsIgnoreCase(seatPosition)) {
                    dealtCard2.setVisibility(View.VISIBLE);
                }
                if ("3".equalsIgnoreCase(seatPosition)) {
                    seat3AvatarImage.setVisibility(View.VISIBLE);
                }
                if ("4".equalsIgnoreCase(seatPosition)) {
                    player6Image.setVisibility(View.VISIBLE);
                }
                if ("5".equalsIgnoreCase(seatPosition)) {
                    centerImage.setVisibility(View.VISIBLE);
                }
                if ("6".equalsIgnoreCase(seatPosition)) {
                    backgroundImage.setVisibility(View.VISIBLE);
                 }
            }
        }catch (Exception e){
            CommonMethods.displayStackTrace(e);
        }

    }

    /**
     * Two-pass decode: the first pass reads only the size so the sample factor can be chosen
     * before pixels are allocated. Returns null when decoding fails or runs out of memory.
     */
    public static Bitmap decodeSampledResource(Resources res, int resId,
                                               int reqWidth, int reqHeight, int inSampleSize) {


        try{

            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // With this flag set the call fills outWidth and outHeight and returns no bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight, inSampleSize);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // The flag must be reset, or this second call would again return no bitmap.
            return BitmapFactory.decodeResource(res, resId, options);

        }catch (OutOfMemoryError | Exception e){
            CommonMethods.displayStackTrace(e);
            logError("decodeSampleBitmap");
        }
        return null;
    }

    /**
     * Same two-pass decode as decodeSampledResource, reading from a file path; returns null on
     * failure.
     */
    public static Bitmap decodeSampledFile(String fileName, int reqWidth, int reqHeight, int inSampleSize) {


        try{

            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileName, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight, inSampleSize);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(fileName, options);

        }catch (OutOfMemoryError | Exception e){
            CommonMethods.displayStackTrace(e);
        }
        return null;

    }

    /**
     * Raises the draw pile and the first count label above views added later; a null countTexts
     * array throws inside the try and is only logged.
     */
    public static void bringOverlaysToFront(){

        try{
            if(drawPileView != null){
                drawPileView.bringToFront();
            }

            if(countTexts[0] != null){
                countTexts[0].bringToFront();
            }
        }catch (Exception e){
            CommonMethods.displayStackTrace(e);
        }

    }

    /**
     * Builds layout params that place an item over the card slot for a seat, for positions "0" to
     * "5"; any other value keeps the default params with zero margins. Returns null when a needed
     * view is missing.
     */
    private static RelativeLayout.LayoutParams getSeatLayoutParams(String seatPosition) {

        try{
            int cardHeight,cardWidth1;
            cardWidth1 = cardSlot2.getLayoutParams().width;
            cardHeight = cardSlot2.getLayoutParams().height;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    new ViewGroup.MarginLayoutParams(cardHeight, cardWidth1));
            if ("0".equalsIgnoreCase(seatPosition)) {
                // For seat "0" this is the avatar's own params object, not a copy, so changing the
                // result also changes the avatar's layout.
                params = (RelativeLayout.LayoutParams) seat1Avatar.getLayoutParams();
            }
            if ("1".equalsIgnoreCase(seatPosition)) {
                // getLeft is relative to the direct parent, so the parent's left is added to give
                // a position one level up. Only the left side gets this offset; the top uses the
                // slot's own top.
                int cardSlot2Offset = 0;
                if (cardSlot2.getParent() != null) {
                    View parentLayout = (View) cardSlot2.getParent();
                    cardSlot2Offset = parentLayout.getLeft();
                }

                params.leftMargin = cardSlot2Offset + cardSlot2.getLeft();
                params.topMargin = cardSlot2.getTop();
            }

            if ("2".equalsIgnoreCase(seatPosition)) {
                int cardSlot3Offset = 0;
                if (cardSlot3.getParent() != null) {
                    View parentLayout = (View) cardSlot3.getParent();
                    cardSlot3Offset = parentLayout.getLeft();
                }
                params.leftMargin = cardSlot3Offset + cardSlot3.getLeft();
                params.topMargin = cardSlot3.getTop();
            }

            if ("3".equalsIgnoreCase(seatPosition)) {
                int appContextOffset = 0;
                if (appContext.getParent() != null) {
                    View parentLayout = (View) appContext.getParent();
                    appContextOffset = parentLayout.getLeft();
                }
                params.leftMargin = appContextOffset + appContext.getLeft();
                params.topMargin = appContext.getTop();
            }

            if ("4".equalsIgnoreCase(seatPosition)) {
                int cardSlot5Offset = 0;
                if (cardSlot5.getParent() != null) {
                    View parentLayout = (View) cardSlot5.getParent();
                    cardSlot5Offset = parentLayout.getLeft();
                }
                params.leftMargin = cardSlot5Offset + cardSlot5.getLeft();
                params.topMargin = cardSlot5.getTop();
            }

            if ("5".equalsIgnoreCase(seatPosition)) {
                int cardSlot6Offset = 0;
                if (cardSlot6.getParent() != null) {
                    View parentLayout = (View) cardSlot6.getParent();
                    cardSlot6Offset = parentLayout.getLeft();
                }
                params.leftMargin = cardSlot6Offset + cardSlot6.getLeft();
                params.topMargin = cardSlot6.getTop();
            }

            return params;
        }catch (Exception e){
            CommonMethods.displayStackTrace(e);
        }

        return null;

    }



    /**
     * Shows "+N XP" on the player label and moves it up or down to the opponent label's height
     * while fading it out, then hides both labels. Does nothing if either label is null.
     */
    public static void animateXpGain(){
        try {

            if(playerScoreText != null && opponentScoreText != null) {
                final int[] location = new int[2];
                final int[] textViewCoordinates = new int[2];

                playerScoreText.setVisibility(View.VISIBLE);
                opponentScoreText.setVisibility(View.VISIBLE);

                playerScoreText.getLocationInWindow(location);
                opponentScoreText.getLocationInWindow(textViewCoordinates);

                // Window coordinates are used so the vertical distance is right even when the two
                // labels sit in different parents.
                int yPathDifference = textViewCoordinates[1] - location[1];

                AnimationSet set = new AnimationSet(false);

                AlphaAnimation alpha = new AlphaAnimation(1,0);
                TranslateAnimation translate = new TranslateAnimation(0, 0, 0, yPathDifference);

                set.addAnimation(alpha);
                set.addAnimation(translate);
                // Fill-after keeps the label faded at the end instead of jumping back before it is
                // hidden.
                set.setFillAfter(true);
                set.setDuration(1000);

                playerScoreText.setText("+" + getGameXp() + " XP");
                playerScoreText.startAnimation(set);
                // This delay equals the animation duration, so both labels are hidden as soon as
                // the fade ends.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        playerScoreText.setVisibility(View.GONE);
                        opponentScoreText.setVisibility(View.GONE);
                    }
                }, 1000);
            }

        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Maps a file name to a drawable resource id by cutting at the first dot and lowercasing, so
     * "Card.Back.png" looks up "card". Returns 0 when there is no context, no such drawable, or
     * the name is null.
     */
    public static int getDrawableId(String fileNameWithExt) {
        try {
            // Pattern.quote is needed because split takes a regular expression, in which a bare
            // dot matches any character.
            String fileName = fileNameWithExt.split(Pattern.quote("."))[0];
            return appContext2 == null ? 0 : appContext2.getResources().getIdentifier(fileName.toLowerCase(), //convert upper case to lower-case
                    "drawable", appContext2.getPackageName());//return identifier
        }catch (Exception e){
            CommonMethods.displayStackTrace(e);
           return 0;
        }
    }



    /**
     * Doubles the starting sample size while both halved sides, divided by it, stay above the
     * request, so the result is that start times a power of two. Example: 2000x1000 with request
     * 125 wide and 250 high, starting at 1: halves 1000 and 500 give 1, then 2, then 4, and 250 is
     * not above 250, so 4 is returned. An image already within the request returns the start
     * unchanged.
     */
    public static int calculateInSampleSize(

            BitmapFactory.Options options, int reqWidth, int reqHeight, int inSampleSize) {

        // Raw height and width of image

        final int height = options.outHeight;

        final int width = options.outWidth;



        if (height > reqHeight || width > reqWidth) {
            try{
                // Halving first ensures the decoded size never falls below the request.
                final int halfHeight = height / 2;

                final int halfWidth = width / 2;

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both

                // height and width larger than the requested height and width.

                while ((halfHeight / inSampleSize) > reqHeight

                        && (halfWidth / inSampleSize) > reqWidth) {

                    // A starting value of 0 makes the division throw; the catch then returns 0
                    // unchanged.
                    inSampleSize *= 2;

                }
            }catch (Exception | OutOfMemoryError r){
                CommonMethods.displayStackTrace(r);
            }


        }

        return inSampleSize;

    }

    /**
     * Returns the gift name of the first item whose id matches, ignoring case, or "" when nothing
     * matches or the list is null.
     */
    public static String getGiftNameById(String itemID){

        try{
            for(int i=0; i<giftItems.size(); i++) {
                DataObject dataObject = giftItems.get(i);
                if(dataObject.getItemId().equalsIgnoreCase(itemID)){
                    return dataObject.getGiftName();
                }
            }
        }catch (Exception e){
            CommonMethods.displayStackTrace(e);
        }

        return "";

    }


    /**
     * Shows the action bar as a popup above the deck button. The y offset is half the screen
     * height minus a sixth, which is one third: on a 1920 pixel tall screen that is 960 minus 320,
     * or 640.
     */
    public static void showPopupWindow(){

        try{
            popupWindow = new PopupWindow(
                    actionBarLayout,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            popupWindow.setContentView(actionBarLayout);
            // With outside touches off, taps outside the popup do not dismiss it.
            popupWindow.setOutsideTouchable(false);
            int[] curScreenSize = getScreenSize();

            // Displaying the popup at the specified location, + offsets.
            popupWindow.showAtLocation(deckButton, Gravity.TOP, 0, curScreenSize[1] / 2 - (curScreenSize[1] / 6));
        }catch (OutOfMemoryError | Exception e){
            CommonMethods.displayStackTrace(e);
        }

    }

}
