/*
 * Shows a full-height side panel that lists the players of a room. Each row has an avatar, a rank,
 * a nickname cut to eight characters and a formatted amount, and the panel also shows the room
 * type as its title and an hh:mm:ss countdown. The constructor stores the room data and calls
 * setupLayout, which sizes the window and its fixed views from the screen size and then calls
 * setRoomData to build the rows. Each inflated row is written into shared per-row fields that
 * loadAvatar and bindPlayerRow then fill. When refreshTime is nonzero, a static scheduled task
 * periodically sends a command built from the stored request key through GameActivity, and
 * dismissing the dialog cancels both that task and the countdown.
 */
package com.torranix.rummyking.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torranix.rummyking.GameActivity;
import com.torranix.rummyking.LoginActivity;
import com.torranix.rummyking.R;
import com.torranix.rummyking.buddy.BuddyCommandBuilder;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.ImageLoader;
import com.torranix.rummyking.db.LoginDatabaseHelper;
import com.torranix.rummyking.model.LeaderBoardEntity;
import com.torranix.rummyking.model.LobbyTableEntry;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PlayerListDialog extends Dialog {
    private ImageView closeIcon, badgeIcon, arrowIcon;
    ImageView frameIcon;
    TextView titleText;
    RelativeLayout highlightLayout;
    private RelativeLayout footerLayout, avatarLayout;
    RelativeLayout sideLayout;
    TextView timerText;
    LinearLayout listContainer;
    Context context;
    AppDataContainer appData;
    /**
     * Static, so every instance shares it; each constructor replaces it with a loader built from
     * the newest context.
     */
    static ImageLoader imageLoader;
    String[] timerParts;
    CountDownTimer countDownTimer;
    LeaderBoardEntity roomData;
    /**
     * These per-row views, with avatarView, frameIcon, highlightLayout, avatarLayout, arrowIcon
     * and progressBar, are reassigned for every inflated row, so after setRoomData they point at
     * the last row built.
     */
    TextView nickText, rankText, amountText;
    String[] imageNames;
    String userId;
    ImageView avatarView;
    ProgressBar progressBar;
    /**
     * Static scheduling state shared by all instances, which is why setupLayout cancels any
     * earlier scheduledTask before scheduling its own.
     */
    static ScheduledExecutorService scheduler;
    static ScheduledFuture<?> scheduledTask;
    static Runnable refreshTask;
    /**
     * Filled from the login database in setRoomData; while it is null the refresh task sends
     * nothing.
     */
    String requestKey;
    /**
     * Screen size in pixels, set in setupLayout before setRoomData runs so that row sizes can be
     * derived from it. refreshTime is the refresh period in seconds, and 0 means no refresh task
     * is scheduled.
     */
    int screenWidth, screenHeight, refreshTime;

    /**
     * roomData must be stored before setupLayout, because setupLayout passes it straight to
     * setRoomData; the whole UI is built during construction.
     */
    public PlayerListDialog(@NonNull Context context, LeaderBoardEntity roomData) {
        super(context);
        this.context = context;
        appData = AppDataContainer.getInstance();
        this.roomData = roomData;
        imageLoader = new ImageLoader(context);
        setupLayout();
    }

    /**
     * Sets the avatar for playerList[index]. A negative index shows the preloader. Otherwise the
     * picture id is parsed as a number: image type "g", or an id inside the image-name array,
     * selects a bundled drawable, and any other id is treated as a Facebook user id and fetched. A
     * non-numeric id throws in parseDouble and is caught at the outer handler, leaving the avatar
     * unchanged. The method writes avatarView and progressBar, so it must run after setRoomData
     * has pointed them at this row.
     */
    private void loadAvatar(int index, ArrayList<LobbyTableEntry> playerList) {
        try {
            if (index < 0) {
                avatarView.setImageResource(R.drawable.preloader);
                CommonMethods.setCornerBitmap(avatarView, "game");
            } else {
                String picUrl = playerList.get(index).getPictureId();

                    // Parsing as a double and truncating accepts ids such as "3.0" or "3.7", both
                    // giving index 3.
                    int profileIdInt = (int) (Double.parseDouble(picUrl));
                    // The set of image names depends on the row's image type, which setRoomData
                    // stores in userId just before this call; a null set returns with the avatar
                    // left as inflated.
                    imageNames = CommonMethods.getImages(userId);
                    if (imageNames == null) {
                        return;
                    }
                    // For image type "g" the name at the parsed index is looked up as a drawable
                    // in this app's package and given rounded corners.
                    if ("g".equalsIgnoreCase(userId)) {
                        Resources resources = context.getResources();
                        final int resourceId = resources.getIdentifier(imageNames[profileIdInt], "drawable", context.getPackageName());
                        avatarView.setImageResource(resourceId);
                        CommonMethods.setCornerBitmap(avatarView, "game");
                    } else {
                        try {
                            // In-range ids pick a bundled drawable; for example, with 20 names,
                            // "5" selects imageNames[5], while "100004567" falls through to the
                            // Facebook branch below.
                            if (profileIdInt >= 0 && profileIdInt < imageNames.length) {
                                if (!"".equals(picUrl) && picUrl != null && !"NA".equalsIgnoreCase(picUrl)) {

                                    Resources resources = context.getResources();
                                    final int resourceId = resources.getIdentifier(imageNames[profileIdInt], "drawable", context.getPackageName());
                                    avatarView.setImageResource(resourceId);
                                    CommonMethods.setCornerBitmap(avatarView, "game");
                                } else {
                                    avatarView.setImageResource(R.drawable.preloader);
                                    CommonMethods.setCornerBitmap(avatarView, "game");
                                }
                                // Only the local-drawable branch hides the spinner here; the
                                // remote branch instead shows it and hands it to the image loader.
                                progressBar.setVisibility(View.GONE);
                            } else {
                                // Not a local avatar index: load the Facebook profile picture instead
                                if (!"".equals(picUrl) && picUrl != null
                                        && !"NA".equalsIgnoreCase(picUrl)
                                        && !"null".equals(picUrl)) {
                                    // Asks the public Graph picture endpoint for a 210 by 210
                                    // pixel image of that user id.
                                    final String imageUrl = "https://graph.facebook.com/" + picUrl + "/picture?type=large&width=210&height=210";
                                    avatarView.setTag(imageUrl);
                                    // The spinner is made visible and the avatar raised before the
                                    // loader receives the URL, the view and the spinner.
                                    progressBar.setVisibility(View.VISIBLE);
                                    avatarView.bringToFront();
                                    avatarView.setTag(avatarView.getId(), progressBar);
                                    imageLoader.displayLBFBimage(imageUrl, (Activity) context, avatarView, "game",progressBar);
                                } else {
                                    avatarView.setImageResource(R.drawable.preloader);
                                    CommonMethods.setCornerBitmap(avatarView, "game");
                                }
                            }
                        } catch (OutOfMemoryError outOfMemoryError) {
                            CommonMethods.displayStackTrace(outOfMemoryError);
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
            }
        } catch (Exception ex) {
            CommonMethods.displayStackTrace(ex);
        }
    }

    /**
     * Runs once from the constructor, before any other method. It sets the content view, finds the
     * fixed views and records the screen size, all of which setRoomData relies on, then builds the
     * rows, registers the dismiss cleanup and starts the refresh task. Any exception or
     * OutOfMemoryError stops the remaining setup and is only logged.
     */
    private void setupLayout() {
        try {
            // Window features have to be requested before setContentView, otherwise Android
            // throws, so this call comes first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.setContentView(R.layout.dialog_table_players);

            final Window dialogWindow = this.getWindow();
            final int[] screenSize = CommonMethods.getScreenWidthAndHeight(context);

            screenWidth = screenSize[0];
            screenHeight = screenSize[1];

            // The window is as wide as its content, as tall as the screen, and pinned to the left
            // edge.
            dialogWindow.setLayout(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    screenHeight
            );
            dialogWindow.setGravity(Gravity.LEFT);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            // Touching outside the dialog or pressing back dismisses it, which fires the listener
            // registered below.
            this.setCanceledOnTouchOutside(true);
            this.setCancelable(true);

            sideLayout = findViewById(R.id.LoggedUserProfilePage);
            listContainer = findViewById(R.id.llNicks);
            ScrollView scrollView1 = findViewById(R.id.scroll1);
            titleText = findViewById(R.id.txtTitle);
            badgeIcon = findViewById(R.id.prof_details_iv_badge);
            timerText = findViewById(R.id.txtTimer);
            closeIcon = findViewById(R.id.close);
            footerLayout = findViewById(R.id.footerLayout);

            badgeIcon.bringToFront();

            // Called only after the screen size and fixed views are set, because row sizing reads
            // screenWidth and screenHeight and setRoomData writes titleText and listContainer.
            setRoomData(roomData);

            // The panel is 18 percent of the screen width; on a 1920 by 1080 screen that is (int)
            // 345.6 = 345 pixels wide and 1080 high.
            RelativeLayout.LayoutParams sideLayoutParams = (RelativeLayout.LayoutParams) sideLayout.getLayoutParams();
            sideLayoutParams.width = (int) (screenWidth * 0.18f);
            sideLayoutParams.height = screenHeight;
            sideLayout.setLayoutParams(sideLayoutParams);
            sideLayout.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams footerLayoutParams = (RelativeLayout.LayoutParams) footerLayout.getLayoutParams();
            footerLayoutParams.width = sideLayoutParams.width;
            // The footer matches the panel width and is 9.2 percent of the height, for example
            // (int) 99.36 = 99 pixels at 1080.
            footerLayoutParams.height = (int) (screenHeight * 0.092f);

            footerLayoutParams.topMargin = (int) (screenHeight * 0.01f);
            footerLayoutParams.leftMargin = (int) (screenWidth * 0.009f);
            footerLayoutParams.rightMargin = (int) (screenWidth * 0.009f);
            footerLayout.setGravity(Gravity.CENTER);
            footerLayout.setLayoutParams(footerLayoutParams);

            RelativeLayout.LayoutParams badgeIconParams = (RelativeLayout.LayoutParams) badgeIcon.getLayoutParams();
            badgeIconParams.width = (int) (screenWidth * 0.057f);
            badgeIconParams.height = (int) (screenHeight * 0.111f);
            badgeIconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // A negative top margin lifts the badge above its parent's top edge by 2 percent of
            // the height, about 21 pixels at 1080.
            badgeIconParams.topMargin = -(int) (screenHeight * 0.02f);
            badgeIconParams.leftMargin = (int) (screenWidth * 0.009f);
            badgeIcon.setLayoutParams(badgeIconParams);
            badgeIcon.setImageResource(R.drawable.indicator_badge);

            RelativeLayout.LayoutParams titleTextParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
            titleTextParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            titleTextParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // This left margin equals the badge width set above, 5.7 percent of the screen width,
            // so the title is offset by the badge's width.
            titleTextParams.leftMargin = (int) (screenWidth * 0.057f);
            titleText.setLayoutParams(titleTextParams);
            titleText.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams txtTimerParams = (RelativeLayout.LayoutParams) timerText.getLayoutParams();
            txtTimerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            txtTimerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            txtTimerParams.leftMargin = (int) (screenWidth * 0.057f);
            timerText.setGravity(Gravity.CENTER);
            timerText.setLayoutParams(txtTimerParams);

            // Stops both timers on dismiss. Without this, the countdown would keep writing
            // timerText and the scheduled command would keep being sent after the panel closes;
            // cancel(false) lets a send already running finish instead of interrupting it.
            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    try {
                        if (scheduledTask != null) {
                            scheduledTask.cancel(false);
                        }
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
            try{
                // Cancels a task left behind by an earlier instance, since scheduledTask is
                // static.
                if (scheduledTask != null) {
                    scheduledTask.cancel(false);
                }
                // With refreshTime 0 no scheduler is created. With refreshTime 30, the first
                // command is sent after 30 seconds and then every 30 seconds on the scheduler's
                // own thread.
                if (refreshTime!=0) {
                    scheduler = Executors.newSingleThreadScheduledExecutor();
                    refreshTask = new Runnable() {
                        @Override
                        public void run() {
                            // requestKey is still null if setRoomData built no rows, and in that
                            // case nothing is sent; nothing is sent either while
                            // GameActivity.instance is null.
                            if (requestKey != null && context != null) {
                                try {
                                    String listPlayersCommand = BuddyCommandBuilder.getInstance().playerRemoveTableCommand(requestKey);
                                    if (GameActivity.instance != null)
                                        GameActivity.sendMessage(listPlayersCommand, GameActivity.getChannelFuture(), "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    };
                    scheduledTask = scheduler.scheduleAtFixedRate(refreshTask, refreshTime, refreshTime, TimeUnit.SECONDS);
                }
            }catch (Exception e){
                CommonMethods.displayStackTrace(e);
            }
            // Dialog style resource
            CommonMethods.applyImmersiveModeAndShowDialog(this, context, 2131689494);
        } catch (OutOfMemoryError outOfMemoryError) {
            CommonMethods.displayStackTrace(outOfMemoryError);
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Fills rankText, nickText and amountText for players[index], which setRoomData has just
     * pointed at this row. It then colours the row: the red scheme if the row's user code equals
     * the logged-in "usercode" ignoring case, and the blue scheme otherwise. If either code is
     * null or empty, the colours stay as inflated. Exceptions are logged and leave the row partly
     * filled.
     */
    private void bindPlayerRow(int index, ArrayList<LobbyTableEntry> players) {
        try {
            String rank = String.valueOf(players.get(index).getRank());
            String amount = players.get(index).getAmount();
            String userKey = players.get(index).getUserCode();
            String currentUser = LoginActivity.userDetails.get("usercode");
            String nickName = players.get(index).getNickName();

            if (rank != null) {
                rankText.setText(rank);
            }
            try {
                InputFilter[] filterArray = new InputFilter[1];
                // A length filter also applies to setText, so nicknames are cut to their first
                // eight characters; for example, "Champion99" shows as "Champion".
                filterArray[0] = new InputFilter.LengthFilter(8);
                nickText.setFilters(filterArray);
                if (nickName != null) {
                    nickText.setText((nickName));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (amount != null) {
                amountText.setText(CommonMethods.getFormattedAmount(amount));
            }
            // The amount is made bold whether or not an amount was present.
            amountText.setTypeface(null, Typeface.BOLD);

            if (index >= 0) {
                if (userKey != null && !"".equals(userKey) && currentUser != null && !"".equals(currentUser)) {
                    // Highlight the row of the logged-in user
                    if (currentUser.equalsIgnoreCase(userKey)) {
                        if(rankText!=null)
                        rankText.setBackgroundResource(R.drawable.circle_red);
                        if(nickText!=null)
                        nickText.setTextColor(context.getResources().getColor(R.color.colorWhite));
                        if(highlightLayout!=null)
                        highlightLayout.setBackgroundResource(R.drawable.list_box_text_red);
                        if(amountText!=null)
                        amountText.setTextColor(context.getResources().getColor(R.color.colorWhite));

                        if(rankText!=null)
                        rankText.setTextColor(context.getResources().getColor(R.color.light_red1));
                    } else {
                        if(rankText!=null)
                        rankText.setBackgroundResource(R.drawable.circle_blue);
                        if(nickText!=null)
                        nickText.setTextColor(context.getResources().getColor(R.color.light_blue));
                        if(highlightLayout!=null)
                        highlightLayout.setBackgroundResource(R.drawable.list_box_text);
                        if(amountText!=null)
                        amountText.setTextColor(context.getResources().getColor(R.color.light_red1));

                        if(rankText!=null)
                        rankText.setTextColor(context.getResources().getColor(R.color.light_blue));
                    }
                }

            }

        } catch (Exception ex) {
            CommonMethods.displayStackTrace(ex);
        }
    }

    /**
     * Replaces any running countdown with one that counts down from timeArray, ticking each second
     * and writing hh:mm:ss to timerText. Only the "global" and "amateur" room types parse a time;
     * other non-empty types still create a timer, but with zero duration, so it never writes text.
     * A null or empty timeArray, or an empty roomType, leaves no timer running, and non-numeric or
     * fewer than three parts throw and are logged.
     */
    private void startCountdown(String[] timeArray, String roomType) {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            long timeInMillis = 0;
            if (timeArray != null && timeArray.length > 0) {
                if (roomType != null && !"".equalsIgnoreCase(roomType)) {
                    if (timeArray.length > 0) {
                        // timeArray holds hours, minutes and seconds
                        if ("global".equalsIgnoreCase(roomType) || "amateur".equalsIgnoreCase(roomType)) {
                            final int hour = Integer.parseInt(timeArray[0]);
                            final int minutes = Integer.parseInt(timeArray[1]);
                            final int seconds = Integer.parseInt(timeArray[2]);

                            // For example, the parts "01", "30" and "05" give 5 + 1800 + 3600 =
                            // 5405 seconds, which the next step turns into 5,405,000 ms.
                            timeInMillis = seconds + (minutes * 60) + (hour * 3600);
                        }
                    }
                    timeInMillis *= 1000;
                    countDownTimer = new CountDownTimer(timeInMillis, 1000) {

                        public void onTick(long millisUntilFinished) {
                            long secondsLeft = millisUntilFinished / 1000;

                            if (roomType != null && ("global".equalsIgnoreCase(roomType) || "amateur".equalsIgnoreCase(roomType))) {
                                // With 5405 seconds left this shows 01:30:05. Hours are taken
                                // modulo 24, so 90,000 seconds (25 hours) shows as 01:00:00.
                                final String hour = String.format("%02d", (secondsLeft / 3600) % 24);
                                final String minutes = String.format("%02d", (secondsLeft / 60) % 60);
                                final String seconds = String.format("%02d", secondsLeft % 60);
                                timerText.setText(hour + ":" + minutes + ":" + seconds);
                            }
                        }

                        @Override
                        public void onFinish() {

                        }

                    }.start();
                }
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Public and repeatable: each call retitles the panel with the upper-cased room type, restarts
     * the countdown, removes all rows and inflates one row per player. For each row it reassigns
     * the shared per-row fields and sizes them from the screen size before calling loadAvatar and
     * bindPlayerRow, which read those fields. A null player list, or a context that is not an
     * Activity, throws and is caught, keeping the rows built so far. It needs setupLayout to have
     * run first.
     */
    public void setRoomData(LeaderBoardEntity roomData) {
        try {
            ArrayList<LobbyTableEntry> playerList = new ArrayList<>();
            String roomType = roomData.getRoomType();
            playerList = roomData.getPlayers();
             timerParts = roomData.getTimerParts();
            if (roomType != null) {

                titleText.setText(roomType.toUpperCase());
            }

            startCountdown(timerParts, roomType);

            // Clearing first keeps a repeated call from appending a second copy of every row.
            if (listContainer != null) listContainer.removeAllViews();

            for (int i = 0; i < playerList.size(); i++) {
                LayoutInflater dialogInflater = ((Activity) context).getLayoutInflater();
                View dialogView = dialogInflater.inflate(R.layout.table_players_list_row, null, false);

                nickText = (TextView) dialogView.findViewById(R.id.txtUserName);
                rankText = (TextView) dialogView.findViewById(R.id.txtGrpRankInsideTable);
                amountText = (TextView) dialogView.findViewById(R.id.txtAverage);
                avatarView = (ImageView) dialogView.findViewById(R.id.InsideTableProfileIV);
                frameIcon = (ImageView) dialogView.findViewById(R.id.myAdBG);
                frameIcon.setBackgroundResource(R.drawable.frame_circle);
                highlightLayout = (RelativeLayout) dialogView.findViewById(R.id.rlTableListRow);
                avatarLayout = (RelativeLayout) dialogView.findViewById(R.id.profileRoot);
                arrowIcon = (ImageView) dialogView.findViewById(R.id.imgArrow);
                progressBar = (ProgressBar) dialogView.findViewById(R.id.rphBar);
                progressBar.setVisibility(View.GONE);
                arrowIcon.setImageResource(R.drawable.arrow);

                nickText.setTypeface(null, Typeface.BOLD);

                RelativeLayout.LayoutParams arrowIconParams = (RelativeLayout.LayoutParams) arrowIcon.getLayoutParams();
                arrowIconParams.width = (int) (screenWidth * 0.03f);
                arrowIconParams.height = (int) (screenHeight * 0.05f);
                arrowIconParams.leftMargin = (int) (screenWidth * 0.057f);
                arrowIcon.setLayoutParams(arrowIconParams);

                listContainer.addView(dialogView);

                RelativeLayout.LayoutParams highlightLayoutParams = (RelativeLayout.LayoutParams) highlightLayout.getLayoutParams();
                highlightLayoutParams.width = (int) (screenWidth * 0.18f);
                highlightLayoutParams.height = (int) (screenHeight * 0.16f);
                highlightLayoutParams.topMargin = (int) (screenHeight * 0.01f);
                highlightLayoutParams.bottomMargin = (int) (screenHeight * 0.01f);
                highlightLayout.setGravity(Gravity.CENTER);
                highlightLayoutParams.leftMargin = (int) (screenWidth * 0.009f);
                highlightLayoutParams.rightMargin = (int) (screenWidth * 0.009f);

                highlightLayout.setLayoutParams(highlightLayoutParams);

                RelativeLayout.LayoutParams avatarLayoutParams = (RelativeLayout.LayoutParams) avatarLayout.getLayoutParams();
                avatarLayoutParams.width = (RelativeLayout.LayoutParams.WRAP_CONTENT);
                avatarLayoutParams.height = (int) (screenHeight * 0.15f);
                avatarLayoutParams.topMargin = (int) (screenHeight * 0.037f);
                avatarLayoutParams.leftMargin = (int) (screenWidth * 0.007f);
                avatarLayout.setLayoutParams(avatarLayoutParams);
                avatarLayout.bringToFront();

                // The avatar is 5.2 percent of the width by 9.2 percent of the height; at 1920 by
                // 1080 that is 99 by 99 pixels, a square, inside a row box of 345 by 172.
                RelativeLayout.LayoutParams avatarLayoutParams1 = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
                avatarLayoutParams1.width = (int) (screenWidth * 0.052f);
                avatarLayoutParams1.height = (int) (screenHeight * 0.092f);
                avatarView.setLayoutParams(avatarLayoutParams1);

                RelativeLayout.LayoutParams nickTextParams = (RelativeLayout.LayoutParams) nickText.getLayoutParams();
                nickTextParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                nickTextParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                nickTextParams.topMargin = (int) (screenHeight * 0.009f);
                nickText.setLayoutParams(nickTextParams);

                RelativeLayout.LayoutParams rankTextParams = (RelativeLayout.LayoutParams) rankText.getLayoutParams();
                rankTextParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                rankTextParams.height = (int) (screenHeight * 0.055f);
                rankTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rankTextParams.topMargin = (int) (screenHeight * 0.01f);
                rankTextParams.leftMargin = (int) (screenWidth * 0.018f);
                rankText.setLayoutParams(rankTextParams);

                // Both values are set before loadAvatar, which reads userId. requestKey is read
                // again for every row, and the last value read is what the refresh task sends.
                userId = playerList.get(i).getImageType();
                requestKey = LoginDatabaseHelper.getUserName(LoginDatabaseHelper.getInstance(context).getDatabase(1));
                loadAvatar(i, playerList);
                bindPlayerRow(i, playerList);
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }
}
