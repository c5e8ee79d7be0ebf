/*
 * Shows an incoming friend request from another player as a full-screen popup with a transparent
 * background, the sender's avatar and name, and accept and reject buttons. When it closes, it
 * opens the next queued request. The constructor stores its arguments and calls setupDialog, which
 * closes any open buddy profile and receive dialogs, sizes the window, prepares the close handler,
 * wires the buttons, posts a short-delayed layout pass, schedules the timed close, shows the
 * dialog and then attaches the dismiss listener. Accept and reject each send a URL built by
 * BuddyCommandBuilder through BuddyRequestClient, and neither click closes the popup. On dismiss
 * it clears the registered receive dialog and cancels its timer. It then removes this sender's
 * entries from the shared buddy request list and opens a dialog for the first entry left.
 */
package com.torranix.rummyking.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torranix.rummyking.GameActivity;
import com.torranix.rummyking.R;
import com.torranix.rummyking.buddy.BuddyCommandBuilder;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.BuddyEntity;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.manager.DialogManager;
import com.torranix.rummyking.network.BuddyRequestClient;

import java.util.ArrayList;
import java.util.Map;

public class BuddyRequestReceiveDialog extends Dialog{
    RelativeLayout parentLayout;
    AppDataContainer appData;
    String requestId ;
    BuddyEntity buddy;
    Context context;
    String gameType;
    String tableId;
    String buddyDisplayName;
    /**
     * Kept as fields so that onDismiss and a repeated setupDialog can cancel the pending timed
     * close.
     */
    Handler dismissHandler;
    Runnable dismissRunnable;
    /**
     * gameType and tableId are only forwarded into the accept and reject URLs and into the chained
     * dialog. appData is assigned before setupDialog runs because setupDialog reads it at once.
     */
    public BuddyRequestReceiveDialog(@NonNull final Context context, RelativeLayout parentLayout
            , String requestId, String tableId, String gameType, BuddyEntity buddy) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        this.context = context;
        this.parentLayout = parentLayout;
        this.requestId = requestId ;
        this.tableId = tableId;
        this.buddy = buddy;
        this.gameType = gameType;
        appData = AppDataContainer.getInstance();
        setupDialog(context, requestId, parentLayout, tableId,  gameType, buddy);
    }

    /**
     * All steps share one try. An exception or OutOfMemoryError is logged and stops the remaining
     * steps, so an early failure leaves the dialog unshown and without its dismiss listener.
     */
    public void setupDialog(final Context context, final String requestId, final RelativeLayout parentLayout
            , final String tableId, final String gameType, final BuddyEntity buddy){
        try {
            // An open buddy profile dialog is closed first. Then any receive dialog still showing
            // is closed and its registry slot cleared, so only the newest request is on screen.
            if (appData.getBuddyProfileDialog() != null &&
                    appData.getBuddyProfileDialog().isShowing()) {
                appData.getBuddyProfileDialog().dismiss();
            }

            if (appData.getBuddyRequestReceiveDialog() != null &&
                    appData.getBuddyRequestReceiveDialog().isShowing()) {
                appData.getBuddyRequestReceiveDialog().dismiss();
                appData.setBuddyRequestReceiveDialog(null);
            }


            // The window feature must be requested before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_buddy_receive);
            final Window window = getWindow();
            int[] screenValues = CommonMethods
                    .getScreenWidthAndHeight(context, parentLayout);
            final int screenWidth = screenValues[0];
            final int screenHeight = screenValues[1];
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
            window.setLayout((screenWidth), screenHeight);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setCancelable(true);
            setCanceledOnTouchOutside(true);

            try{
                // On the constructor path both fields are still null, so a fresh Handler is made
                // on the current thread. On a repeat call the old pending close is removed first,
                // so it does not fire alongside the new one.
                if(dismissHandler != null && dismissRunnable != null) {
                    dismissHandler.removeCallbacks(dismissRunnable);
                    dismissHandler = new Handler();
                } else {
                    dismissHandler = new Handler();
                }
            } catch (Exception e) {
                CommonMethods.displayStackTrace(e);
            }

            final RelativeLayout rlRootLayout = (RelativeLayout)findViewById(R.id.dialogParent);
            final RelativeLayout contentLayout = (RelativeLayout)findViewById(R.id.contentLayout);
            final RelativeLayout frameTopLayout = (RelativeLayout)findViewById(R.id.frameTopLayout);
            final ImageView ivUserPic = (ImageView)findViewById(R.id.ivUserPic);
            final ImageView ivVerified = (ImageView)findViewById(R.id.ivVerified);
            final TextView tvName = (TextView)findViewById(R.id.tvName);
            final LinearLayout layoutButtonHolder = (LinearLayout)findViewById(R.id.layoutButtonHolder);
            final RelativeLayout reject_container = (RelativeLayout)findViewById(R.id.reject_container);
            final TextView tvReject = (TextView)findViewById(R.id.tvReject);
            final ImageView ivReject = (ImageView)findViewById(R.id.ivReject);
            final RelativeLayout accept_container = (RelativeLayout)findViewById(R.id.accept_container);
            final TextView tvAccept = (TextView) findViewById(R.id.tvAccept);
            final ImageView ivAccept = (ImageView) findViewById(R.id.ivAccept);
            final ProgressBar progressbar = findViewById(R.id.progressbar);

            SharedPreferences usercodeSharedPreferences = context.getSharedPreferences("usercodePref", Context.MODE_PRIVATE);
            String usercode = "";
            // usercode ends as the stored usercode value when the preferences file has any entry,
            // or empty if that key is absent. It stays empty when the file has no entries. The
            // loop reads the same key once per entry.
            for (Map.Entry<String, ?> entry : usercodeSharedPreferences.getAll().entrySet()) {
                usercode = usercodeSharedPreferences.getString("usercode", "");
            }
            // usercode is reassigned in the loop, so a separate final copy is needed for the click
            // listeners to capture.
            final String usercodeFn = new String(usercode);
            // Accept logs an analytics event, then builds the accept URL from gameType, the stored
            // usercode and tableId, and hands it to BuddyRequestClient.
            ivAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonMethods.createGoogleAnalyticsEvent(context, "Buddy_slider_accept","Buddy_slider_accept","Buddy_slider_accept",null);
                    String gameAcceptRequest = BuddyCommandBuilder.getInstance().acceptBuddyRequestUrl(gameType, usercodeFn, tableId);
                    BuddyRequestClient.getInstance(context).fetchGameBuddy(context, gameAcceptRequest);
                }
            });
            // Reject mirrors accept but uses rejectBuddyRequestUrl. The local variable keeps the
            // accept name but holds the reject URL.
            ivReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonMethods.createGoogleAnalyticsEvent(context, "Buddy_slider_reject","Buddy_slider_reject","Buddy_slider_reject",null);
                    String gameAcceptRequest = BuddyCommandBuilder.getInstance().rejectBuddyRequestUrl(gameType, usercodeFn, tableId);
                    BuddyRequestClient.getInstance(context).fetchGameBuddy(context, gameAcceptRequest);
                }
            });

            // The layout pass is posted 5 ms later on the current thread's Handler. Its own catch
            // logs any failure, so the dialog is still shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutParams contentParams = (LayoutParams)contentLayout.getLayoutParams();
                        // Example with a 1920 x 1080 screen: the card is 1152 x 270 px, and the
                        // frame layout gets 23 px margins on all sides (1152 x 0.02 = 23.04).
                        contentParams.width = (int)(screenWidth * 0.6F);
                        contentParams.height = (int)(screenHeight * 0.25F);
                        contentLayout.setLayoutParams(contentParams);

                        LayoutParams frameTopParams = (LayoutParams)frameTopLayout.getLayoutParams();
                        frameTopParams.width = contentParams.width;
                        frameTopParams.height = contentParams.height;
                        frameTopParams.leftMargin = (int)(contentParams.width * 0.02F);
                        frameTopParams.rightMargin = (int)(contentParams.width * 0.02F);
                        frameTopParams.bottomMargin = (int)(contentParams.width * 0.02F);
                        frameTopParams.topMargin = (int)(contentParams.width * 0.02F);
                        frameTopParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        frameTopLayout.setLayoutParams(frameTopParams);

                        LayoutParams ivUserPicParams = (LayoutParams)ivUserPic.getLayoutParams();
                        // The avatar is a square at 8% of the width (153 px at 1920), but its
                        // offsets are fractions of the height: 10 px from the top and 21 px from
                        // the left at 1080.
                        ivUserPicParams.width = (int)(screenWidth * 0.08F);
                        ivUserPicParams.height = (int)(screenWidth * 0.08F);
                        ivUserPicParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        ivUserPicParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        ivUserPicParams.topMargin = (int)(screenHeight * 0.01F);
                        ivUserPicParams.leftMargin = (int)(screenHeight * 0.02F);
                        ivUserPic.setLayoutParams(ivUserPicParams);
                        ivUserPic.setVisibility(View.VISIBLE);

                        LayoutParams tvNameParams = (LayoutParams)tvName.getLayoutParams();

                        tvNameParams.topMargin = (int)(screenWidth * 0.008F);
                        tvNameParams.leftMargin = (int)(screenWidth * 0.01F);
                        tvName.setLayoutParams(tvNameParams);
                        tvName.bringToFront();
                        // The name is cut to its first 12 characters. With a null buddy,
                        // buddyDisplayName stays null and the message shows the word null.
                        if(buddy != null) {
                            if(buddy.getName().length() > 12) {
                                buddyDisplayName = buddy.getName().substring(0, 12);
                            } else {
                                buddyDisplayName = buddy.getName();
                            }
                        }

                        String sName = "<font color=#ffea00>" + buddyDisplayName
                                + "</font> <font color=#ffffff> wants to be your friend</font>";
                        tvName.setText(Html.fromHtml(sName));

                        try {
							/*
							  Change Avatar
							 */
                            if(GameActivity.appContext != null) {
                                ArrayList<GameObject> gameObjects = GameActivity.getGameObjects();
                                for(int i = 0; i < gameObjects.size(); i++) {
                                    GameObject gameobject = (GameObject) gameObjects.get(i);
                                    if(gameobject.getPlayername().equalsIgnoreCase(buddy.getName())) {
                                        CommonMethods.changeUserAvatar(context, ivUserPic, gameobject.getSeatFBId(), gameobject.getPlayerType(), GameActivity.instance, progressbar);
                                    }

                                }
                            }
                        } catch (OutOfMemoryError e) {
                            CommonMethods.displayStackTrace(e);
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }

                        // The buttons sit below the message. Both containers are 10% of the width
                        // by 9% of the height (192 x 97 px at 1920 x 1080), and only accept gets a
                        // left margin of 5% of the width.
                        LayoutParams layoutButtonHolderParams = (LayoutParams)layoutButtonHolder.getLayoutParams();
                        layoutButtonHolderParams.addRule(RelativeLayout.BELOW, tvName.getId());
                        layoutButtonHolderParams.topMargin = (int)(screenWidth * 0.02F);
                        layoutButtonHolder.setLayoutParams(layoutButtonHolderParams);


                        LinearLayout.LayoutParams accept_containerLayoutParams = (LinearLayout.LayoutParams)accept_container.getLayoutParams();
                        accept_containerLayoutParams.height = (int)(screenHeight * 0.09F);
                        accept_containerLayoutParams.width = (int)(screenWidth * 0.1F);
                        accept_containerLayoutParams.leftMargin = (int)(screenWidth * 0.05F);
                        accept_container.setLayoutParams(accept_containerLayoutParams);
                        ivAccept.setBackgroundResource(R.drawable.buddy_tick);
                        tvAccept.setText(context.getResources().getString(R.string.lbl_obj_friend_request_accept));
                        tvAccept.setTextColor(context.getResources().getColor(R.color.green));



                        LinearLayout.LayoutParams reject_containerLayoutParams = (LinearLayout.LayoutParams)reject_container.getLayoutParams();
                        reject_containerLayoutParams.height = (int)(screenHeight * 0.09F);
                        reject_containerLayoutParams.width = (int)(screenWidth * 0.1F);
                        reject_container.setLayoutParams(reject_containerLayoutParams);
                        ivReject.setBackgroundResource(R.drawable.buddy_cross);
                        tvReject.setText(context.getResources().getString(R.string.lbl_obj_friend_request_reject));
                        tvReject.setTextColor(context.getResources().getColor(R.color.red));

                    } catch (OutOfMemoryError e) {
                        CommonMethods.displayStackTrace(e);
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            }, 5);

            // Tapping the root closes the registered receive dialog and clears its slot. The
            // dismiss listener then runs the queue chain.
            rlRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (appData.getBuddyRequestReceiveDialog() != null &&
                                appData.getBuddyRequestReceiveDialog().isShowing()) {
                            appData.getBuddyRequestReceiveDialog().dismiss();
                            appData.setBuddyRequestReceiveDialog(null);
                        }
                    } catch (OutOfMemoryError e) {
                        CommonMethods.displayStackTrace(e);
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            });

            // The timed close runs the same checks as the tap and acts on the registered dialog.
            dismissRunnable = new Runnable() {
                @Override
                public void run() {
                    if (appData.getBuddyRequestReceiveDialog() != null &&
                            appData.getBuddyRequestReceiveDialog().isShowing()) {
                        appData.getBuddyRequestReceiveDialog().dismiss();
                        appData.setBuddyRequestReceiveDialog(null);
                    }
                }
            };

            try {
                if (dismissHandler != null) {
                    // The delay is in seconds from AppDataContainer's request timer. "4" gives
                    // 4000 ms; null, the text null or an empty value gives 7000 ms. A non-numeric
                    // value throws in parseInt, is logged, and leaves no timed close.
                    if (AppDataContainer.getBuddyReqTimer() != null && !"null".equalsIgnoreCase(AppDataContainer.getBuddyReqTimer()) && !"".equalsIgnoreCase(AppDataContainer.getBuddyReqTimer())) {
                        dismissHandler.postDelayed(dismissRunnable, Integer.parseInt(AppDataContainer.getBuddyReqTimer()) * 1000);
                    } else {
                        dismissHandler.postDelayed(dismissRunnable, 7000);
                    }
                }
            } catch (OutOfMemoryError e) {
                CommonMethods.displayStackTrace(e);
            } catch (Exception e) {
                CommonMethods.displayStackTrace(e);
            }



            CommonMethods.applyImmersiveModeAndShowDialog(this, context, R.style.DialogSlideAnim);

            // Runs on every dismissal, including back press and outside touch. It clears the
            // registry slot first, then cancels the pending close, so that close cannot later act
            // on a dialog registered after this one.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try{
                        AppDataContainer.getInstance().setBuddyRequestReceiveDialog(null);
                        if(dismissHandler != null) {
                            dismissHandler.removeCallbacks(dismissRunnable);
                        }

                        if (AppDataContainer.getBuddyGameRequestList() != null) {
                            // Each request from this buddy's usercode is removed from the queue; the
                            // index steps back after a removal, so adjacent entries all go.
                            for (int i = 0; i < AppDataContainer.getBuddyGameRequestList().size(); i++) {
                                BuddyEntity buddy1 = (BuddyEntity) AppDataContainer.getBuddyGameRequestList().get(i);

                                // The comparison ignores case and is made against the buddy this
                                // dialog was built for. A null usercode on either side throws; it
                                // is logged and the chain stops with no next dialog.
                                if (buddy1.getUsercode().equalsIgnoreCase(buddy.getUsercode())) {
                                    AppDataContainer.getBuddyGameRequestList().remove(i--);
                                }
                            }
                            // The loop visits every remaining entry but acts only at index 0. With
                            // three queued requests, one new dialog opens and the other two wait
                            // for its dismissal.
                            for (int i = 0; i < AppDataContainer.getBuddyGameRequestList().size(); i++) {
                                BuddyEntity buddy = (BuddyEntity) AppDataContainer.getBuddyGameRequestList().get(i);
                                // Only the first remaining request is shown. It reuses this
                                // dialog's requestId (the screen), tableId and parentLayout; the
                                // buddy and the sender's usercode that its answer carries (gameType)
                                // come from the queue entry, as BuddyController passes them.
                                if (i == 0 && DialogManager.getInstance() != null) {
                                    CommonMethods.createGoogleAnalyticsEvent(context, "Buddy_slider","Buddy_slider","Buddy_slider",null);
                                    DialogManager.getInstance().showBuddyRequestReceive(context, parentLayout, requestId, tableId, buddy.getUsercode(), buddy);
                                }
                            }
                        }
                    }catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            });
        } catch (OutOfMemoryError e) {
            CommonMethods.displayStackTrace(e);
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }
}
