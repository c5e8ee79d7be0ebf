/*
 * Shows a full-screen popup with a transparent background announcing that a buddy is now a friend.
 * The buddy's frame, name and avatar are on the left, the local user's are on the right, and a
 * highlighted message sits between them. The constructor does all the work through setupDialog,
 * which runs these steps in order: it closes any accept popup already registered in
 * AppDataContainer, then sizes the window to the parent layout's screen values, then posts a
 * short-delayed pass that lays out and fills the views, then wires a tap-to-close handler and an
 * automatic close, and finally shows the dialog. Both closing paths act on the dialog stored in
 * AppDataContainer rather than on this instance, so they close this popup only when it is the one
 * registered there.
 */
package com.torranix.rummyking.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torranix.rummyking.GameActivity;
import com.torranix.rummyking.R;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.BuddyEntity;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.db.LoginDatabaseHelper;

/**
 * Purpose: to show that a buddy request was accepted by the other user
 */
public class BuddyRequestAcceptDialog extends Dialog{
    RelativeLayout parentLayout;
    BuddyEntity buddy; 
    Context context;
    /**
     * Holds the buddy name cut to 12 characters. It is set inside the delayed layout pass, so it
     * stays null until that pass reaches the message.
     */
    private String displayName;
    /**
     * Field initialisers run before the constructor body, so the shared container is already
     * available when the constructor calls setupDialog.
     */
    AppDataContainer appData = AppDataContainer.getInstance();
    /**
     * Uses the platform full-screen, no-title theme. All layout, timing and display setup happens
     * in the setupDialog call at the end.
     */
    public BuddyRequestAcceptDialog(@NonNull Context context, BuddyEntity buddy,
                                    RelativeLayout parentLayout) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        this.parentLayout = parentLayout;
        this.buddy = buddy;
        this.context = context; 
        setupDialog(context, buddy, parentLayout);
    }

    /**
     * Every step shares one try, so any exception or OutOfMemoryError is logged through
     * displayStackTrace instead of escaping the constructor. A failure part-way leaves the
     * remaining steps undone, including the final show.
     */
    public void setupDialog(final Context context, final BuddyEntity buddy
            , RelativeLayout parentLayout)
    {
        try {
            // A previously registered accept popup that is still on screen is closed first, so the
            // new popup does not stack on top of it.
            if (appData.getBuddyRequestAcceptDialog() != null &&
                    appData.getBuddyRequestAcceptDialog().isShowing()) {
                appData.getBuddyRequestAcceptDialog().dismiss();
            }

            // The no-title feature must be requested before setContentView, because Android throws
            // if a window feature is requested after content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_buddy_accept);
            final Window window = getWindow();
            // The returned array is read as width then height. Every size set below is a fraction
            // of these two numbers.
            int[] screenValues = CommonMethods
                    .getScreenWidthAndHeight(context, parentLayout);
            final int screenWidth = screenValues[0];
            final int screenHeight = screenValues[1];
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
            // The window takes the whole measured area over a transparent background, so only the
            // smaller content card sized below is visible.
            window.setLayout((screenWidth), screenHeight);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Back presses and outside touches cancel the dialog, which dismisses this instance
            // directly. This differs from the tap and timer paths below, which go through
            // AppDataContainer.
            setCancelable(true);
            setCanceledOnTouchOutside(true);

            final RelativeLayout deleteLayout = (RelativeLayout)findViewById(R.id.dialogParent);
            final RelativeLayout contentLayout = (RelativeLayout)findViewById(R.id.contentLayout);
            final RelativeLayout frameLeftTopLayout = (RelativeLayout)findViewById(R.id.frameLeftTopLayout);
            final TextView tvName = (TextView)findViewById(R.id.tvFBName);
            final ImageView frameLeftTop = (ImageView)findViewById(R.id.frameLeftTop);
            final ImageView frameRight = (ImageView)findViewById(R.id.frameRight);
            final ImageView userPic = (ImageView)findViewById(R.id.userPic);
            final ImageView imgUser = (ImageView)findViewById(R.id.imgUser);
            final TextView tvUserName = (TextView)findViewById(R.id.tvUserName);
            final TextView tvLeftName = (TextView)findViewById(R.id.tvLeftName);
            final RelativeLayout rlMessage = (RelativeLayout)findViewById(R.id.rlMessage);
            final TextView tvMessage = (TextView)findViewById(R.id.tvMessage);
            TextView tvAcceptTextTimer = (TextView)findViewById(R.id.tvAcceptTextTimer);
            tvAcceptTextTimer.setText(context.getResources().getString(R.string.lbl_obj_friend_request_accepted));
            final ProgressBar progressLeft = findViewById(R.id.progressLeft);
            final ProgressBar progressRight = findViewById(R.id.progressRight);

            // The sizing and filling run 20 ms later on a Handler bound to the calling thread's
            // Looper. This runnable has its own catch, so a failure here leaves the popup showing
            // with whatever was set before the error.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutParams contentLayoutParams = (LayoutParams)contentLayout.getLayoutParams();
                        // Example with a 1920 x 1080 screen: the card becomes 1344 x 324 px. The
                        // frame layout takes the same size, with side margins of 20 px (1344 x
                        // 0.015 = 20.16) and top and bottom margins of 26 px (26.88 truncated).
                        contentLayoutParams.width = (int)(screenWidth * 0.7F);
                        contentLayoutParams.height = (int)(screenHeight * 0.3F);
                        contentLayout.setLayoutParams(contentLayoutParams);

                        LayoutParams frameLeftTopLayoutParams = (LayoutParams)frameLeftTopLayout.getLayoutParams();
                        frameLeftTopLayoutParams.width = contentLayoutParams.width;
                        frameLeftTopLayoutParams.height = contentLayoutParams.height;
                        frameLeftTopLayoutParams.leftMargin = (int)(contentLayoutParams.width * 0.015F);
                        frameLeftTopLayoutParams.rightMargin = (int)(contentLayoutParams.width * 0.015F);
                        frameLeftTopLayoutParams.bottomMargin = (int)(contentLayoutParams.width * 0.02F);
                        frameLeftTopLayoutParams.topMargin = (int)(contentLayoutParams.width * 0.02F);
                        frameLeftTopLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        frameLeftTopLayout.setLayoutParams(frameLeftTopLayoutParams);

                        // The left and right frames both use this one drawable, so its intrinsic
                        // aspect ratio sets the height of each.
                        Drawable drawableLeft = context.getResources().getDrawable(R.drawable.buddy_frame_right);
                        LayoutParams imageLayoutParams = (LayoutParams)frameLeftTop.getLayoutParams();
                        imageLayoutParams.width = (int)(screenWidth * 0.148F);
                        // The height keeps the drawable's aspect ratio and is rounded up. At a
                        // 1920 px screen the frame is 284 px wide (0.148 x 1920 = 284.16), and a
                        // 200 x 250 drawable would give ceil(284 x 250 / 200) = 355 px.
                        imageLayoutParams.height = (int)Math.ceil((float)imageLayoutParams.width * drawableLeft.getIntrinsicHeight() / drawableLeft.getIntrinsicWidth());
                        imageLayoutParams.addRule(RelativeLayout.BELOW, tvLeftName.getId());
                        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        frameLeftTop.setLayoutParams(imageLayoutParams);
                        frameLeftTop.setBackgroundDrawable(drawableLeft);

                        LayoutParams tvNameLayoutParams = (LayoutParams)tvLeftName.getLayoutParams();
                        tvNameLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, frameLeftTop.getId());
                        tvNameLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, frameLeftTop.getId());
                        tvNameLayoutParams.topMargin = (int)(screenWidth * 0.001F);
                        // The 12-character length filter is installed before setText, so the
                        // TextView cuts a longer name at 12 characters as it stores the text. The
                        // empty-string prefix turns a null name into the word null.
                        tvLeftName.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
                        tvLeftName.setLayoutParams(tvNameLayoutParams);

                        tvLeftName.setText(""+buddy.getName());
                        LayoutParams userPicLayoutParams = (LayoutParams)userPic.getLayoutParams();
                        userPicLayoutParams.width = (int)(screenWidth * 0.07F);
                        userPicLayoutParams.height = (int)(screenWidth * 0.07F);
                        userPic.setLayoutParams(userPicLayoutParams);
                        userPic.setVisibility(View.VISIBLE);

                        LayoutParams tvUserNameParams = (LayoutParams)tvUserName.getLayoutParams();
                        tvUserNameParams.addRule(RelativeLayout.ALIGN_LEFT, frameRight.getId());
                        tvUserNameParams.addRule(RelativeLayout.ALIGN_RIGHT, frameRight.getId());
                        tvUserNameParams.topMargin = (int)(screenWidth * 0.001F);
                        tvUserName.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
                        tvUserName.setLayoutParams(tvUserNameParams);
                        // The local user's name is read from the login database obtained with
                        // getDatabase(1), and gets the same 12-character filter as the buddy's
                        // name.
                        tvUserName.setText(""+ LoginDatabaseHelper.getUserName(LoginDatabaseHelper.getInstance(context).getDatabase(1)));

                        LayoutParams frameRightParams = (LayoutParams)frameRight.getLayoutParams();
                        frameRightParams.width = (int)(screenWidth * 0.148F);
                        frameRightParams.height = (int)Math.ceil((float)frameRightParams.width * drawableLeft.getIntrinsicHeight() / drawableLeft.getIntrinsicWidth());
                        frameRightParams.addRule(RelativeLayout.BELOW, tvUserName.getId());
                        frameRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        frameRight.setLayoutParams(frameRightParams);
                        frameRight.setBackgroundDrawable(drawableLeft);

                        LayoutParams imgUserParams = (LayoutParams)imgUser.getLayoutParams();
                        imgUserParams.width = (int)(screenWidth * 0.08F);
                        imgUserParams.height = (int)(screenWidth * 0.08F);
                        imgUser.setLayoutParams(imgUserParams);
                        imgUser.setVisibility(View.VISIBLE);

                        // Change Pic
                        try {
                            String fbId;
                            // Picks the buddy's picture key. If picid is "0" and the social id is
                            // present (not null, not the text null, not empty), the social id is
                            // used; otherwise picid is used. For example, picid "0" with social id
                            // "12345" loads by "12345", while picid "7" loads by "7".
                            if ("0".equalsIgnoreCase(buddy.getPicid()) && buddy.getSocialId()!=null && !"null".equalsIgnoreCase(buddy.getSocialId()) && !"".equalsIgnoreCase(buddy.getSocialId())) {
                                fbId = buddy.getSocialId();
                            } else {
                                fbId = buddy.getPicid();
                            }

                            String isGuestLogin = LoginDatabaseHelper.getGuestLogin(LoginDatabaseHelper.getInstance(context).getDatabase(1));
                            SharedPreferences profileSharedPreferences = context.getSharedPreferences("profiledata", Context.MODE_PRIVATE);
                            String currentUserFBId = null, currentUserType = null;

                            // The local user's key and type stay null when the guest-login flag is
                            // null. A "yes" flag in any case reads guest_imageId with type g; any
                            // other value reads fbid with type s. Both keys default to "0".
                            if(isGuestLogin != null && isGuestLogin != "" && profileSharedPreferences != null) {
                                if ("yes".equalsIgnoreCase(isGuestLogin)) {
                                    currentUserFBId = profileSharedPreferences.getString("guest_imageId", "0");
                                    currentUserType = "g";
                                } else {
                                    currentUserFBId = profileSharedPreferences.getString("fbid", "0");
                                    currentUserType  = "s";
                                }
                            }

                            // Each avatar load has its own progress bar. If the first call throws,
                            // the second is skipped, but the message below is still laid out
                            // because this try is separate from the outer one.
                            CommonMethods.changeUserAvatar(context, userPic, fbId, buddy.getAccount(), GameActivity.instance, progressLeft);
                            CommonMethods.changeUserAvatar(context, imgUser, currentUserFBId, currentUserType, GameActivity.instance, progressRight);

                        } catch (OutOfMemoryError e) {
                            CommonMethods.displayStackTrace(e);
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }

                        LayoutParams rlMessageParams = (LayoutParams)rlMessage.getLayoutParams();
                        // The message area is stretched between the two frames by RIGHT_OF and
                        // LEFT_OF rules against their ids.
                        rlMessageParams.addRule(RelativeLayout.RIGHT_OF, frameLeftTop.getId());
                        rlMessageParams.addRule(RelativeLayout.LEFT_OF, frameRight.getId());
                        rlMessage.setLayoutParams(rlMessageParams);

                        LayoutParams tvMessageParams = (LayoutParams)tvMessage.getLayoutParams(); //get present layout parameters
                        tvMessage.setLayoutParams(tvMessageParams);
                        // The name is cut to its first 12 characters, so abcdefghijklmno becomes
                        // abcdefghijkl. A null name throws here; the outer catch logs it and the
                        // message text is left unset.
                        if(buddy.getName().length() > 12){
                            displayName = buddy.getName().substring(0,12) ;
                        }else{
                            displayName = buddy.getName() ;
                        }
                        String sDisplayName = "<font color=#ffea00><big>Yay!</big></font> <font color=#ffffff>"
                                + displayName + " is your friend now</font>";
                        tvMessage.setText(Html.fromHtml(sDisplayName));
                    } catch (OutOfMemoryError e) {
                        CommonMethods.displayStackTrace(e);
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            }, 20);
            // Tapping the root layout closes the registered popup. The null and isShowing checks
            // turn a repeat tap, or a tap after the timer has fired, into a no-op.
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (appData.getBuddyRequestAcceptDialog() != null &&
                                appData.getBuddyRequestAcceptDialog().isShowing()) {
                            appData.getBuddyRequestAcceptDialog().dismiss();
                        }
                    } catch (OutOfMemoryError e) {
                        CommonMethods.displayStackTrace(e);
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            });

            // Uses the same close logic as the tap handler, run once by the timer below.
            Runnable runnableDismiss =  new Runnable() {
                @Override
                public void run() {
                    try {
                        if (appData.getBuddyRequestAcceptDialog() != null &&
                                appData.getBuddyRequestAcceptDialog().isShowing()) {
                            appData.getBuddyRequestAcceptDialog().dismiss();
                        }
                    } catch (OutOfMemoryError e) {
                        CommonMethods.displayStackTrace(e);
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            };

            try {
                // The delay is in seconds from AppDataContainer's accept timer. "3" closes after
                // 3000 ms; null, the text null or an empty value uses 5000 ms. A non-numeric value
                // throws in parseInt, is logged, and no automatic close is scheduled.
                if (AppDataContainer.getBuddyReqAccTimer() != null && !"null".equalsIgnoreCase(AppDataContainer.getBuddyReqAccTimer()) && !"".equalsIgnoreCase(AppDataContainer.getBuddyReqAccTimer())) {
                    new Handler().postDelayed(runnableDismiss, Integer.parseInt(AppDataContainer.getBuddyReqAccTimer()) * 1000);
                } else {
                    new Handler().postDelayed(runnableDismiss, 5000);
                }
            } catch (OutOfMemoryError e) {
                CommonMethods.displayStackTrace(e);
            } catch (Exception e) {
                CommonMethods.displayStackTrace(e);
            }

            // Shown last, with the slide animation style. The close timer was posted above, so it
            // starts counting before the dialog appears.
            CommonMethods.applyImmersiveModeAndShowDialog(this, context, R.style.DialogSlideAnim);
        } catch (OutOfMemoryError e) {
            CommonMethods.displayStackTrace(e);
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }

    }
}
