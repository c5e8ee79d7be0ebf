/*
 * Builds a full-window friends dialog with three tabs: friends, requests and leaderboard. It sizes
 * its views as fractions of a size computed from the parent layout, and fills its friend and
 * request grids from lists kept in the AppDataContainer singleton. The constructor stores the
 * opener tag and calls setUp, which wires every listener, selects the starting tab by simulating a
 * click, reads referral and league reward data, and then shows the dialog. Tab clicks only start
 * network fetches through BuddyRequestClient. The public show, refresh, load and remove methods
 * then read the same shared lists back into the grids. Adapters are cached in fields, tab clicks
 * reset them to null to force reloads, and invites and shares branch on whether the opener is
 * "game" or "lobby".
 */
package com.torranix.rummyking.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.torranix.rummyking.GameActivity;
import com.torranix.rummyking.LobbyActivity;
import com.torranix.rummyking.LoginActivity;
import com.torranix.rummyking.R;
import com.torranix.rummyking.adapters.BuddyListAdapter;
import com.torranix.rummyking.adapters.FriendRequestAdapter;
import com.torranix.rummyking.buddy.BuddyCommandBuilder;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.AppProperties;
import com.torranix.rummyking.common.BuddyEntity;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.LobbyDataSplitter;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.leagues.IndividualLeagueData;
import com.torranix.rummyking.leagues.LeaguePlayerData;
import com.torranix.rummyking.network.BuddyRequestClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;

/**
 * Its view fields are filled only inside setUp by findViewById after setContentView, so every
 * public method below assumes setUp has finished. Most methods wrap their work in a catch of
 * Exception and OutOfMemoryError and log it through CommonMethods, so a failing step leaves the
 * views as they were rather than propagating.
 */
public class BuddyFriendsDialog extends Dialog {

    /**
     * Cached adapter for the request grid. While it is null, a Requests tab click fetches pending
     * requests again. loadBuddyRequests creates and caches it on the first non-empty load. The
     * Friends and Leaderboard clicks set it back to null.
     */
    private FriendRequestAdapter requestAdapter;
    /**
     * Offline grid adapter, built only by LoadFriendsTask. While it is non-null, the task skips
     * rebuilding it and a Friends click neither clears the offline list nor refetches. Clicks on
     * the Requests and Leaderboard tabs reset it to null so the next Friends click reloads.
     */
    BuddyListAdapter offlineAdapter;
    private GridView requestGrid;
    private TextView requestEmptyText;
    TextView offlineEmptyText;
    private RelativeLayout tabFriends;
    private RelativeLayout tabRequests;
    private RelativeLayout tabLeaderboard;
    private RelativeLayout inviteFriendsLayout;
    private RelativeLayout inviteWhatsappLayout;
    /**
     * Scratch lists refilled on each search keystroke. They are allocated in setUp because the
     * search watcher calls clear() on them before any data has loaded. Each keystroke wraps them
     * in a new adapter.
     */
    private ArrayList<BuddyEntity> requestSearchResults, onlineSearchResults, offlineSearchResults;
    /**
     * Shared singleton that holds the online and offline friend lists, the request list, the two
     * invite selection lists and the dialog instance used for dismissing. The constructor assigns
     * it before setUp, because setUp reads it on its first line.
     */
    AppDataContainer appDataContainer = null;
    GridView onlineGrid;
    GridView offlineGrid;
    /**
     * Full pending-request list from the last loadBuddyRequests call. Request search filters this
     * list, and clearing the search box shows it in full again. The Friends and Leaderboard clicks
     * replace it with an empty list.
     */
    ArrayList<BuddyEntity> buddyRequests;
    /**
     * Online grid adapter with the same life cycle as offlineAdapter. Both must be null for a
     * Friends click to trigger a new fetch.
     */
    BuddyListAdapter onlineAdapter;
    /**
     * Opener tag compared with "game" and "lobby". "game" leaves only the Friends tab enabled and
     * routes shares and invites through GameActivity. "lobby" makes open and close report to
     * LobbyActivity's dialog callbacks.
     */
    String tabSource = "";
    /**
     * League reward text for the player's level, filled near the end of setUp. When no league data
     * matches it stays null, and the lobby share calls then concatenate it as the string "null".
     */
    String rewardText;
    private TextView onlineHeader, offlineHeader, requestCountText;
    TextView totalCountText, onlineEmptyText;
    /**
     * listContainer is the view with layout id searchContainer, which holds the search box. It is
     * hidden whenever the list being shown is empty. inviteButton sends invites to the selected
     * friends, and leaderboardContainer is the view that refreshEmptyState shows when there are no
     * friends.
     */
    RelativeLayout listContainer, inviteButton, leaderboardContainer;
    private ImageView inviteIcon;
    private LinearLayout bottomBar;
    /**
     * Please-wait overlays. LoadFriendsTask shows the matching one before its background step and
     * hides it once the adapter is attached.
     */
    RelativeLayout onlineLoader, offlineLoader;
    RelativeLayout parentLayout;
    private ImageView dividerView;
    /**
     * Name of the active tab: "friends", "request" or "leaderboard". The search watcher reads it
     * to choose which list to filter. It starts as the constructor's tab argument and each tab
     * click overwrites it.
     */
    String selectedTab;

    /**
     * The table, stake, bet and host arguments are not stored in fields; setUp's share and invite
     * listeners capture them. hostString reaches setUp as limitText and mrString as rewardAmount.
     * The fields are assigned before setUp runs because setUp reads selectedTab, appDataContainer
     * and tabSource.
     */
    public BuddyFriendsDialog(@NonNull Context context, RelativeLayout parentLayout, String tab, String tabSource, String tableId, String tableCode, String stake, String betValue, String hostName, String hostString, String mrString) {
        super(context);
        this.parentLayout = parentLayout;
        selectedTab = tab;
        appDataContainer= AppDataContainer.getInstance();
        this.tabSource = tabSource;
        setUp(context, parentLayout, tab, tableId, tableCode, stake, betValue, hostName, hostString, mrString);
    }


    /**
     * Sets the offline header to "Offline (n)" when the shared offline list has at least one
     * entry, for example "Offline (4)" for four entries. Otherwise it shows the plain localized
     * offline string. A null context makes the call a no-op.
     */
    private void updateOfflineHeader(Context context) {
        if (context != null) {
            try {
                if (appDataContainer != null && appDataContainer.getOfflineFriendsList() != null && appDataContainer.getOfflineFriendsList().size() > 0)
                    offlineHeader.setText("Offline " + "(" + appDataContainer.getOfflineFriendsList().size() + ")");
                else offlineHeader.setText("" + context.getResources().getString(R.string.offline));
            } catch (OutOfMemoryError | Exception e) {
                CommonMethods.displayStackTrace(e);
            }
        }
    }

    /**
     * Same rule as updateOfflineHeader, applied to the online list and header. For example, two
     * online friends give "Online (2)".
     */
    private void updateOnlineHeader(Context context) {
        if (context != null) {
            try {
                if (appDataContainer != null && appDataContainer.getOnlineFriendsList() != null && appDataContainer.getOnlineFriendsList().size() > 0)
                    onlineHeader.setText("Online " + "(" + appDataContainer.getOnlineFriendsList().size() + ")");
                else onlineHeader.setText("" + context.getResources().getString(R.string.online));
            } catch (OutOfMemoryError | Exception e) {
                CommonMethods.displayStackTrace(e);
            }
        }
    }

    /**
     * Sets check-mark status "inviteSent" on each online friend whose usercode matches, ignoring
     * case, an entry in MyApplication.onlineInviteList. It does the same for offline friends
     * against offlineInviteList. It only ever sets the flag and never clears it, and the work is
     * friends times invites comparisons per list.
     */
    private void markInvitedFriends() {
        try {
            if (appDataContainer != null) {
                if (appDataContainer.getOnlineFriendsList() != null) {
                    for (int i = 0; i < appDataContainer.getOnlineFriendsList().size(); i++) {
                        for (int j = 0; j < MyApplication.onlineInviteList.size(); j++) {
                            // A friend listed more than once in the invite list is simply flagged
                            // again, so duplicates are harmless.
                            if (MyApplication.onlineInviteList.get(j).equalsIgnoreCase(appDataContainer.getOnlineFriendsList().get(i).getUsercode()))
                                appDataContainer.getOnlineFriendsList().get(i).setCheckMarkStatus("inviteSent");
                        }
                    }
                }
                if (appDataContainer.getOfflineFriendsList() != null) {
                    for (int i = 0; i < appDataContainer.getOfflineFriendsList().size(); i++) {
                        for (int j = 0; j < MyApplication.offlineInviteList.size(); j++) {
                            if (MyApplication.offlineInviteList.get(j).equalsIgnoreCase(appDataContainer.getOfflineFriendsList().get(i).getUsercode()))
                                appDataContainer.getOfflineFriendsList().get(i).setCheckMarkStatus("inviteSent");
                        }
                    }
                }
            }
        } catch (OutOfMemoryError | Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Sorts the shared online list in place when type is "online" in any case, and the shared
     * offline list for every other value. It returns the same list object it sorted, so the setter
     * calls in LoadFriendsTask store back the same reference. If sorting throws, it returns null.
     */
    private ArrayList<BuddyEntity> sortFriendList(String type) {
        try {
            if ("online".equalsIgnoreCase(type)) {
                Collections.sort(appDataContainer.getOnlineFriendsList(), new BuddyNameComparator());
                return appDataContainer.getOnlineFriendsList();
            } else {
                Collections.sort(appDataContainer.getOfflineFriendsList(), new BuddyNameComparator());
                return appDataContainer.getOfflineFriendsList();
            }
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Orders friends by name ignoring case; for example "alice" sorts before "Bob". If either name
     * is null, the exception is caught and the pair compares as equal.
     */
    public class BuddyNameComparator implements Comparator<BuddyEntity> {
        @Override
        public int compare(BuddyEntity obj1, BuddyEntity obj2) {
            try {
                return obj1.getName().compareToIgnoreCase(obj2.getName());
            } catch (OutOfMemoryError | Exception e) {
                CommonMethods.displayStackTrace(e);
            }
            return 0;
        }
    }

    /**
     * Starts LoadFriendsTask when buddyList has at least one entry. Otherwise it shows the empty
     * message and hides the grid and the search container. Only the size of buddyList is used; the
     * task reads the shared list from AppDataContainer, and listType decides which grid it fills.
     */
    public void showOfflineFriends(Context context, ArrayList<BuddyEntity> buddyList, String listType) {
        if (context != null) {
            try {
                if (buddyList.size() > 0) {
                    new LoadFriendsTask(context, listType).execute();
                } else {
                    offlineGrid.setVisibility(View.GONE);
                    offlineEmptyText.setVisibility(View.VISIBLE);
                    offlineEmptyText.setText("No Offline Friends Available.");
                    listContainer.setVisibility(View.GONE);
                }
            } catch (OutOfMemoryError | Exception e) {
                CommonMethods.displayStackTrace(e);
            }

        }
    }

    /**
     * Builds a friend adapter off the UI thread and attaches it on the UI thread. doInBackground
     * writes onlineAdapter or offlineAdapter and onPostExecute reads it. AsyncTask's fixed order
     * of pre-execute, background and post-execute is what guarantees the adapter exists before
     * setAdapter is called.
     */
    private class LoadFriendsTask extends AsyncTask<String, Void, String> {
        Context context;
        String listType;

        public LoadFriendsTask(Context context, String listType) {
            this.context = context;
            this.listType = listType;
        }

        @Override
        protected String doInBackground(String... rule) {
            try {
                // An adapter is built only while the field is null. A repeated load for the same
                // list re-attaches the existing adapter without sorting again. A listType other
                // than "online" or "offline" builds nothing here.
                if ("online".equalsIgnoreCase(listType) && onlineAdapter == null) {
                    if (appDataContainer != null && appDataContainer.getOnlineFriendsList() != null) {
                        // Sorting comes before marking and before building the adapter, so the
                        // adapter is created over a list that is already sorted and already
                        // flagged.
                        appDataContainer.setOnlineFriendsList(sortFriendList(listType));
                        // markInvitedFriends walks both shared lists on every call, not just the
                        // list being loaded.
                        markInvitedFriends();
                    }
                    onlineAdapter = new BuddyListAdapter(context, appDataContainer.getOnlineFriendsList(), parentLayout, listType);
                } else if ("offline".equalsIgnoreCase(listType) && offlineAdapter == null) {
                    if (appDataContainer != null && appDataContainer.getOfflineFriendsList() != null) {
                        appDataContainer.setOfflineFriendsList(sortFriendList(listType));
                        markInvitedFriends();
                    }
                    offlineAdapter = new BuddyListAdapter(context, appDataContainer.getOfflineFriendsList(), parentLayout, listType);
                }
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            }
            try {
                // A fixed 500 ms pause before onPostExecute, so the loader overlay stays up for at
                // least that long even when building the list is instant.
                Thread.sleep(500);
            } catch (Exception e) {
                CommonMethods.displayStackTrace(e);
            }
            return null;

        }

        @Override
        protected void onPostExecute(String message) {
            try {
                if ("online".equalsIgnoreCase(listType)) {
                    onlineLoader.setVisibility(View.GONE);
                    onlineGrid.setAdapter(onlineAdapter);
                    onlineGrid.setVisibility(View.VISIBLE);
                    onlineEmptyText.setVisibility(View.GONE);
                    listContainer.setVisibility(View.VISIBLE);


                } else {
                    offlineLoader.setVisibility(View.GONE);
                    offlineGrid.setAdapter(offlineAdapter);
                    offlineGrid.setVisibility(View.VISIBLE);
                    offlineEmptyText.setVisibility(View.GONE);
                    listContainer.setVisibility(View.VISIBLE);

                }
                inviteButton.setVisibility(View.VISIBLE);
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onPreExecute() {
            try {
                if ("online".equalsIgnoreCase(listType)) onlineLoader.setVisibility(View.VISIBLE);
                else offlineLoader.setVisibility(View.VISIBLE);
                inviteButton.setVisibility(View.GONE);
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Online twin of showOfflineFriends. It shows "No Online Friends Available." and hides the
     * grid and search container when the list is empty.
     */
    public void showOnlineFriends(Context context, ArrayList<BuddyEntity> buddyList, String listType) {
        if (context != null) {
            try {
                if (buddyList.size() > 0) {
                    new LoadFriendsTask(context, listType).execute();
                } else {
                    onlineGrid.setVisibility(View.GONE);
                    onlineEmptyText.setVisibility(View.VISIBLE);
                    onlineEmptyText.setText("No Online Friends Available.");
                    listContainer.setVisibility(View.GONE);
                }
            } catch (OutOfMemoryError | Exception e) {
                CommonMethods.displayStackTrace(e);
            }
        }
    }

    /**
     * Chooses between the no-friends view and the list view using both lists. Both empty shows
     * leaderboardContainer and hides search, invites and the bottom bar. Otherwise it shows them
     * and sets the tab count to the combined size, for example 2 online plus 3 offline gives
     * "(5)". A null context or a null list does nothing.
     */
    public void refreshEmptyState(Context context, ArrayList<BuddyEntity> onlineBuddyList, ArrayList<BuddyEntity> offlineBuddyList) {
        if (context != null && onlineBuddyList != null && offlineBuddyList != null) {
            try {
                if (onlineBuddyList.size() == 0 && offlineBuddyList.size() == 0) {
                    totalCountText.setText("");
                    leaderboardContainer.setVisibility(View.VISIBLE);
                    inviteButton.setVisibility(View.GONE);
                    inviteWhatsappLayout.setVisibility(View.GONE);
                    inviteFriendsLayout.setVisibility(View.GONE);
                    listContainer.setVisibility(View.GONE);
                    inviteIcon.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                } else {
                    leaderboardContainer.setVisibility(View.GONE);
                    inviteWhatsappLayout.setVisibility(View.VISIBLE);
                    inviteFriendsLayout.setVisibility(View.VISIBLE);
                    listContainer.setVisibility(View.VISIBLE);
                    inviteIcon.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                    int count = onlineBuddyList.size() + offlineBuddyList.size();
                    updateOnlineHeader(context);
                    totalCountText.setText("(" + count + ")");
                }
                // The offline header is refreshed in both branches, but the online header only
                // when at least one friend exists.
                updateOfflineHeader(context);
            } catch (OutOfMemoryError | Exception e) {
                CommonMethods.displayStackTrace(e);
            }
        }
    }


    /**
     * Runs once from the constructor. It dismisses the previously stored dialog, configures the
     * window, looks up views, posts a delayed sizing pass, wires the listeners, clicks the
     * starting tab, loads reward and referral data, and finally shows the dialog. An exception in
     * the first block returns early, so no tab is selected and the dialog is never shown.
     */
    public void setUp(final Context context, final RelativeLayout parentLayout, final String tab, final String tableId, final String tableCode, final String stakeText, final String betText, final String hostName, final String limitText, final String rewardAmount) {
        EditText txtSearch;
        ImageView closeButton, searchIcon, img_requestBlankIcon, dvImage, inviteFriendsImage, whatsAppIcon, inviteMore;
        RelativeLayout container, footerContainer, tabFriendsDetails, tabRequestsDetails, tabLeaderboardDetails, inviteFriendsBtnLayout;
        LinearLayout scrTabs;
        TextView inviteButtonText, headerText;
        String imageUrl, commonRefCode;
        try {
            // Dismisses the dialog instance stored in AppDataContainer if it is showing, so a
            // second friends dialog does not stack on the first. A lobby opener is told about that
            // close through onDialogDismissed.
            if (appDataContainer.getBuddyFriendsDialog() != null && appDataContainer.getBuddyFriendsDialog().isShowing()) {
                appDataContainer.getBuddyFriendsDialog().dismiss();
                try {
                    if ("lobby".equalsIgnoreCase(tabSource))
                        LobbyActivity.onDialogDismissed(MyApplication.startGameTimer, "buddyFriendsDialogMultipleClose");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The platform requires requestWindowFeature to be called before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.buddy_friends_dialog);
            Window window = getWindow();
            // Index 0 is the width and index 1 is the height. Every proportional size in the
            // posted layout pass derives from these two values.
            int[] dialogSize = CommonMethods.getScreenWidthAndHeight(context, parentLayout);
            final int dialogWidth = dialogSize[0];
            final int dialogHeight = dialogSize[1];
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(dialogWidth, dialogHeight);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // Back presses and outside touches do not cancel the dialog, so it closes only through
            // its close button or the invite button.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            // Applies only when the dialog opens on the request tab and the stored request count
            // is not "0". A null count also passes this test. It records that the hub was opened
            // and asks the lobby instance, if one exists, to refresh its request badge.
            if (!("0").equalsIgnoreCase(AppDataContainer.getBuddyRequestCount()) && "request".equalsIgnoreCase(selectedTab)) {
                appDataContainer.setIsFriendshubclick("yes");
                if (LobbyActivity.getInstance() != null) {
                    LobbyActivity.getInstance().refreshFriendRequestBadge();
                }
            }
            // Fresh lists for this instance, because the search watcher and loadBuddyRequests call
            // size() and clear() on them before any data has arrived.
            buddyRequests = new ArrayList<BuddyEntity>();
            requestSearchResults = new ArrayList<BuddyEntity>();
            onlineSearchResults = new ArrayList<BuddyEntity>();
            offlineSearchResults = new ArrayList<BuddyEntity>();
            container = findViewById(R.id.buddyDialogContainer);
            closeButton = findViewById(R.id.buddyDialogCloseButton);
            footerContainer = findViewById(R.id.buddyFooterContainer);
            RelativeLayout containerData = findViewById(R.id.containerData);
            listContainer = findViewById(R.id.searchContainer);
            searchIcon = findViewById(R.id.buddySearchIcon);
            txtSearch = findViewById(R.id.buddySearchBox);
            scrTabs = findViewById(R.id.scrTabs);
            RelativeLayout contentLayout = findViewById(R.id.tabContentLayout);
            tabFriends = findViewById(R.id.linTabFriends);
            tabRequests = findViewById(R.id.linTabRequest);
            tabLeaderboard = findViewById(R.id.linTabLeaderboard);
            ImageView scrFriendsIcon = findViewById(R.id.holdFriendsIcon);
            ImageView scrRequestIcon = findViewById(R.id.holdRequestsIcon);
            ImageView scrLeaderboardIcon = findViewById(R.id.holdLeaderboardIcon);
            tabFriendsDetails = findViewById(R.id.friendsTabLayout);
            tabRequestsDetails = findViewById(R.id.requestsTabLayout);
            tabLeaderboardDetails = findViewById(R.id.leaderboardTabLayout);
            RelativeLayout RL_Friends_Tab = findViewById(R.id.RL_Friends_Tab);
            RelativeLayout RL_Request_Tab = findViewById(R.id.RL_Request_Tab);
            RelativeLayout RL_Leaderboard_Tab = findViewById(R.id.RL_Leaderboard_Tab);
            TextView holdFriendsText = findViewById(R.id.holdFriendsText);
            totalCountText = findViewById(R.id.totalCount);
            TextView holdRequestText = findViewById(R.id.holdRequestsText);
            requestCountText = findViewById(R.id.totalCountRequest);
            TextView holdLeaderboardText = findViewById(R.id.holdLeaderBoardText);
            ImageView leaderboardBanner = findViewById(R.id.leaderboardBanner);
            inviteFriendsImage = findViewById(R.id.invite_friends_btn);
            img_requestBlankIcon = findViewById(R.id.img_Buddy_Friend_Request_EmptyIcon);
            requestGrid = findViewById(R.id.requestGridView);
            requestEmptyText = findViewById(R.id.requestEmptyStateText);
            leaderboardContainer = findViewById(R.id.leaderBoardView);
            inviteFriendsBtnLayout = findViewById(R.id.invite_friends_ll);
            inviteWhatsappLayout = findViewById(R.id.whatsappInviteLayout);
            inviteFriendsLayout = findViewById(R.id.friendsInviteLayout);
            onlineHeader = findViewById(R.id.txt_online);
            offlineHeader = findViewById(R.id.txt_offline);
            ImageView onlineUnderline = findViewById(R.id.img_online_dv);
            ImageView offlineUnderline = findViewById(R.id.img_offline_dv);
            onlineGrid = findViewById(R.id.onlineGridView);
            offlineGrid = findViewById(R.id.offlineGridView);
            inviteButton = findViewById(R.id.btn_friend_invite);
            dvImage = findViewById(R.id.invitefriends_btn);
            inviteButtonText = findViewById(R.id.invitefriends_btn_txt);
            inviteIcon = findViewById(R.id.img_Buddy_Friend_Invite_EmptyIcon);
            whatsAppIcon = findViewById(R.id.whatsAppBtn);
            inviteMore = findViewById(R.id.inviteMore);
            headerText = findViewById(R.id.txtHeader);
            bottomBar = findViewById(R.id.bottomBar);
            offlineEmptyText = findViewById(R.id.txthasOffline);
            onlineEmptyText = findViewById(R.id.txtempty);
            img_requestBlankIcon.setImageResource(R.drawable.buddy_friends_blank_icon);
            onlineLoader = findViewById(R.id.onlinePleaseWaitRL);
            offlineLoader = findViewById(R.id.offlinePleaseWaitRL);
            dividerView = findViewById(R.id.dividerView);
            // Clears any invite selections left from an earlier session. The invite button treats
            // these shared lists as the set of friends to invite.
            if (null != AppDataContainer.getInstance() && (null != AppDataContainer.getInstance().getOnlineSelectedData() && AppDataContainer.getInstance().getOnlineSelectedData().size() > 0)) {
                AppDataContainer.getInstance().getOnlineSelectedData().clear();
            }
            if (null != AppDataContainer.getInstance() && (null != AppDataContainer.getInstance().getOfflineSelectedData() && AppDataContainer.getInstance().getOfflineSelectedData().size() > 0)) {
                AppDataContainer.getInstance().getOfflineSelectedData().clear();
            }
            try {
                // Both branches pass tabSource unchanged; setTabsEnabled itself is what tells the
                // "game" case apart.
                if ("game".equalsIgnoreCase(tabSource)) {
                    setTabsEnabled(tabSource);
                } else {
                    setTabsEnabled(tabSource);
                }
            } catch (Exception e) {
                CommonMethods.displayStackTrace(e);
            }
            Runnable run001;
            // Posted with a 5 ms delay on a Handler of the current thread's looper, so it runs
            // after setUp has returned. It runs after the starting tab's click. Every size is a
            // fraction of dialogWidth or dialogHeight; for example, a 1000 x 600 dialog gets a 75
            // px footer (600 × 0.125) and a data panel of 960 x 558.
            new Handler().postDelayed(run001 = new Runnable() {
                @Override
                public void run() {
                    try {
                        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                        containerParams.width = dialogWidth;
                        containerParams.height = dialogHeight;
                        container.setLayoutParams(containerParams);
                        container.setBackgroundResource(R.drawable.genericdialogbackground);
                        RelativeLayout.LayoutParams footerParam = (RelativeLayout.LayoutParams) footerContainer.getLayoutParams();
                        footerParam.width = containerParams.width;
                        footerParam.height = (int) (dialogHeight * 0.125f);
                        footerContainer.setLayoutParams(footerParam);
                        RelativeLayout.LayoutParams closeButtonParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
                        closeButtonParams.topMargin = (int) (dialogWidth * 0.01f);
                        closeButtonParams.rightMargin = (int) (dialogWidth * 0.01f);
                        closeButton.setLayoutParams(closeButtonParams);
                        closeButton.setBackgroundResource(R.drawable.close_button);
                        RelativeLayout.LayoutParams containerDataParams = (RelativeLayout.LayoutParams) containerData.getLayoutParams();
                        containerDataParams.width = (int) (dialogWidth * 0.96f);
                        containerDataParams.height = (int) (dialogHeight * 0.93f);
                        containerDataParams.leftMargin = (int) (dialogWidth * 0.02f);
                        containerDataParams.rightMargin = (int) (dialogWidth * 0.02f);
                        containerDataParams.bottomMargin = (int) (dialogWidth * 0.02f);
                        containerDataParams.topMargin = (int) (dialogWidth * 0.001f);
                        // The data panel is placed below footerContainer, whose height was set
                        // just above to 12.5% of the dialog height.
                        containerDataParams.addRule(RelativeLayout.BELOW, footerContainer.getId());
                        containerData.setLayoutParams(containerDataParams);
                        containerData.setBackgroundResource(R.drawable.buddy_tab_dialog_bg);
                        RelativeLayout.LayoutParams searchContainerparms = (RelativeLayout.LayoutParams) listContainer.getLayoutParams();
                        searchContainerparms.width = (int) (dialogWidth * 0.202f);
                        searchContainerparms.height = (int) (dialogHeight * 0.09f);
                        searchContainerparms.leftMargin = (int) (dialogWidth * 0.01f);
                        searchContainerparms.rightMargin = (int) (dialogWidth * 0.01f);
                        searchContainerparms.topMargin = (int) (dialogWidth * 0.01f);
                        listContainer.setLayoutParams(searchContainerparms);
                        RelativeLayout.LayoutParams searchIconParams = (RelativeLayout.LayoutParams) searchIcon.getLayoutParams();
                        searchIconParams.width = (int) (dialogHeight * 0.05f);
                        searchIconParams.height = (int) (dialogHeight * 0.05f);
                        searchIconParams.rightMargin = (int) (dialogWidth * 0.01f);
                        searchIconParams.leftMargin = (int) (dialogWidth * 0.01f);
                        searchIcon.setLayoutParams(searchIconParams);
                        searchIcon.setBackgroundResource(R.drawable.buddy_search_sign);
                        RelativeLayout.LayoutParams searchBoxParams = (RelativeLayout.LayoutParams) txtSearch.getLayoutParams();
                        searchBoxParams.rightMargin = (int) (dialogWidth * 0.01f);
                        txtSearch.setLayoutParams(searchBoxParams);
                        RelativeLayout.LayoutParams scrTabsParams = (RelativeLayout.LayoutParams) scrTabs.getLayoutParams();
                        scrTabsParams.width = (int) (dialogWidth * 0.12f);
                        scrTabsParams.topMargin = (int) (dialogWidth * 0.002f);
                        scrTabsParams.bottomMargin = (int) (dialogWidth * 0.002f);
                        scrTabs.setLayoutParams(scrTabsParams);
                        // bringToFront draws the tab strip above its siblings, so the negative
                        // margin on the content layout below slides the content under the strip
                        // rather than over it.
                        scrTabs.bringToFront();
                        LinearLayout.LayoutParams tabFriendsParams = (LinearLayout.LayoutParams) tabFriends.getLayoutParams();
                        tabFriendsParams.leftMargin = (int) (dialogWidth * 0.003f);
                        tabFriends.setLayoutParams(tabFriendsParams);
                        RelativeLayout.LayoutParams tabFriendsIconsParams = (RelativeLayout.LayoutParams) scrFriendsIcon.getLayoutParams();
                        tabFriendsIconsParams.width = (int) (dialogWidth * 0.05f);
                        tabFriendsIconsParams.height = (int) (dialogWidth * 0.05f);
                        tabFriendsIconsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        scrFriendsIcon.setLayoutParams(tabFriendsIconsParams);
                        RelativeLayout.LayoutParams tabFriendsDetailsParams = (RelativeLayout.LayoutParams) tabFriendsDetails.getLayoutParams();
                        tabFriendsDetailsParams.rightMargin = (int) (dialogWidth * 0.009f);
                        LinearLayout.LayoutParams tabRequestsParams = (LinearLayout.LayoutParams) tabRequests.getLayoutParams();
                        tabRequestsParams.leftMargin = (int) (dialogWidth * 0.003f);
                        tabRequestsParams.topMargin = (int) (dialogWidth * 0.003f);
                        tabRequestsParams.bottomMargin = (int) (dialogWidth * 0.003f);
                        tabRequests.setLayoutParams(tabRequestsParams);
                        RelativeLayout.LayoutParams tabRequestIconsParams = (RelativeLayout.LayoutParams) scrRequestIcon.getLayoutParams();
                        tabRequestIconsParams.width = (int) (dialogWidth * 0.05f);
                        tabRequestIconsParams.height = (int) (dialogWidth * 0.05f);
                        tabRequestIconsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        scrRequestIcon.setLayoutParams(tabRequestIconsParams);
                        RelativeLayout.LayoutParams tabRequestsDetailsParams = (RelativeLayout.LayoutParams) tabRequestsDetails.getLayoutParams();
                        tabRequestsDetailsParams.rightMargin = (int) (dialogWidth * 0.009f);
                        LinearLayout.LayoutParams tabLeaderboardParams = (LinearLayout.LayoutParams) tabLeaderboard.getLayoutParams();
                        tabLeaderboardParams.leftMargin = (int) (dialogWidth * 0.003f);
                        tabLeaderboard.setLayoutParams(tabLeaderboardParams);
                        RelativeLayout.LayoutParams tabLeaderboardIconsParams = (RelativeLayout.LayoutParams) scrLeaderboardIcon.getLayoutParams();
                        tabLeaderboardIconsParams.width = (int) (dialogWidth * 0.05f);
                        tabLeaderboardIconsParams.height = (int) (dialogWidth * 0.05f);
                        tabLeaderboardIconsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        scrLeaderboardIcon.setLayoutParams(tabLeaderboardIconsParams);
                        RelativeLayout.LayoutParams tabLeaderboardDetailsParams = (RelativeLayout.LayoutParams) tabLeaderboardDetails.getLayoutParams();
                        tabLeaderboardDetailsParams.rightMargin = (int) (dialogWidth * 0.009f);
                        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                        contentParams.topMargin = (int) (dialogWidth * 0.002f);
                        contentParams.bottomMargin = (int) (dialogWidth * 0.002f);
                        contentParams.rightMargin = (int) (dialogWidth * 0.003f);
                        // The negative left margin pulls the tab content 1% of the dialog width
                        // back under the tab strip, while RIGHT_OF anchors the content beside
                        // scrTabs. For example, a 1000 px dialog gives a 10 px overlap.
                        contentParams.leftMargin = -(int) (dialogWidth * 0.01f);
                        contentParams.addRule(RelativeLayout.RIGHT_OF, scrTabs.getId());
                        contentLayout.setLayoutParams(contentParams);

                        // Banner height keeps the drawable's aspect ratio
                        Drawable dd = context.getResources().getDrawable(R.drawable.leaderboard_banner);
                        RelativeLayout.LayoutParams lp001a = (RelativeLayout.LayoutParams) leaderboardBanner.getLayoutParams();
                        int reqWidth = (int) (dialogWidth * 0.90f);
                        // Worked example: dialogWidth 1000 gives reqWidth 900. A 600 x 200
                        // drawable then gives ceil(900 × 200 / 600) = 300. The float cast keeps
                        // the product exact before the division, and ceil rounds any fraction up.
                        int reqHeight = (int) Math.ceil((float) reqWidth * dd.getIntrinsicHeight() / dd.getIntrinsicWidth());
                        lp001a.width = reqWidth;
                        lp001a.height = reqHeight;
                        leaderboardBanner.setBackgroundDrawable(dd);


                        RelativeLayout.LayoutParams inviteFriendParams = (RelativeLayout.LayoutParams) inviteFriendsImage.getLayoutParams();
                        inviteFriendParams.width = (int) (dialogWidth * 0.22f);
                        inviteFriendParams.height = (int) (dialogHeight * 0.08f);
                        inviteFriendParams.bottomMargin = (int) (dialogHeight * 0.05f);
                        inviteFriendParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        inviteFriendParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        inviteFriendParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        inviteFriendsImage.setLayoutParams(inviteFriendParams);
                        inviteFriendsImage.setImageResource(R.drawable.invite_friends_btn_image);

                        RelativeLayout.LayoutParams requestGridViewParams = (RelativeLayout.LayoutParams) requestGrid.getLayoutParams();
                        requestGridViewParams.topMargin = (int) (dialogHeight * 0.02f);
                        requestGridViewParams.leftMargin = (int) (dialogWidth * 0.01f);
                        requestGridViewParams.rightMargin = (int) (dialogWidth * 0.01f);
                        requestGrid.setHorizontalSpacing((int) (dialogWidth * 0.01f));
                        requestGrid.setVerticalSpacing((int) (dialogWidth * 0.01f));
                        requestGrid.setLayoutParams(requestGridViewParams);

                        RelativeLayout.LayoutParams invitefriendsParams = (RelativeLayout.LayoutParams) inviteFriendsBtnLayout.getLayoutParams();
                        invitefriendsParams.topMargin = (int) (dialogHeight * 0.02f);
                        invitefriendsParams.bottomMargin = (int) (dialogHeight * 0.02f);
                        invitefriendsParams.leftMargin = (int) (dialogWidth * 0.01f);
                        invitefriendsParams.rightMargin = (int) (dialogWidth * 0.01f);
                        inviteFriendsBtnLayout.setLayoutParams(invitefriendsParams);


                        // The invite button is 22% of the width and 10% of the height, centred and
                        // pinned to the bottom of its parent.
                        RelativeLayout.LayoutParams onlineFriendParams = (RelativeLayout.LayoutParams) inviteButton.getLayoutParams();
                        onlineFriendParams.width = (int) (dialogWidth * 0.22f);
                        onlineFriendParams.height = (int) (dialogHeight * 0.1f);
                        onlineFriendParams.rightMargin = (int) (dialogHeight * 0.01f);
                        onlineFriendParams.topMargin = (int) (dialogHeight * 0.025f);
                        onlineFriendParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        onlineFriendParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        inviteButton.setLayoutParams(onlineFriendParams);
                        dvImage.setBackgroundResource(R.drawable.invitefriends_btn2);

                        // Table ids starting with "PT" show the "invite friends" label. All other
                        // tables, and a null table id, show "invite and play".
                        if (tableId != null && tableId.startsWith("PT")) {
                            inviteButtonText.setText(R.string.invite_friends);
                        } else {
                            inviteButtonText.setText(R.string.invite_and_play);
                        }

                        // The two invite layouts share the width left after the invite button (22%
                        // of width) and an icon slot (9% of height), each taking half. For
                        // example, a 1000 x 600 dialog gives 1000 − 220 − 54 = 726, so each layout
                        // is 363 px wide.
                        float inviteIconWidth = dialogHeight * 0.09f;
                        float onlineBtnWidth = dialogWidth * 0.22f;
                        float invitetable_width = dialogWidth - onlineBtnWidth - inviteIconWidth;

                        RelativeLayout.LayoutParams whatsAppParams = (RelativeLayout.LayoutParams) inviteWhatsappLayout.getLayoutParams();
                        whatsAppParams.width = (int) (invitetable_width * 0.5f);
                        inviteWhatsappLayout.setLayoutParams(whatsAppParams);

                        RelativeLayout.LayoutParams inviteFriendsParms = (RelativeLayout.LayoutParams) inviteFriendsLayout.getLayoutParams();
                        inviteFriendsParms.width = (int) (invitetable_width * 0.5f);
                        inviteFriendsLayout.setLayoutParams(inviteFriendsParms);

                        RelativeLayout.LayoutParams onlineGridViewParams = (RelativeLayout.LayoutParams) onlineGrid.getLayoutParams();
                        onlineGrid.setHorizontalSpacing((int) (dialogWidth * 0.01f));
                        onlineGrid.setVerticalSpacing((int) (dialogWidth * 0.01f));
                        onlineGridViewParams.topMargin = (int) (dialogHeight * 0.01f);
                        // The online grid sits below the online underline, while the offline grid
                        // below sits directly under the offline header.
                        onlineGridViewParams.addRule(RelativeLayout.BELOW, onlineUnderline.getId());
                        onlineGrid.setLayoutParams(onlineGridViewParams);

                        RelativeLayout.LayoutParams OfflineGridViewParams = (RelativeLayout.LayoutParams) offlineGrid.getLayoutParams();
                        offlineGrid.setHorizontalSpacing((int) (dialogWidth * 0.01f));
                        offlineGrid.setVerticalSpacing((int) (dialogWidth * 0.01f));
                        OfflineGridViewParams.topMargin = (int) (dialogHeight * 0.01f);
                        OfflineGridViewParams.addRule(RelativeLayout.BELOW, offlineHeader.getId());
                        offlineGrid.setLayoutParams(OfflineGridViewParams);

                        RelativeLayout.LayoutParams onlineUnderlineParams = (RelativeLayout.LayoutParams) onlineUnderline.getLayoutParams();
                        onlineUnderlineParams.height = (int) (dialogHeight * 0.009f);
                        // Ties the underline to the online header's top and bottom edges. The
                        // offline underline further down gets the same treatment against its
                        // header.
                        onlineUnderlineParams.addRule(RelativeLayout.ALIGN_TOP, onlineHeader.getId());
                        onlineUnderlineParams.addRule(RelativeLayout.ALIGN_BOTTOM, onlineHeader.getId());
                        onlineUnderline.setLayoutParams(onlineUnderlineParams);

                        RelativeLayout.LayoutParams dividerViewParams = (RelativeLayout.LayoutParams) dividerView.getLayoutParams();
                        dividerViewParams.width = (int) (dialogHeight * 0.01f);
                        dividerViewParams.leftMargin = (int) (dialogWidth * 0.03f);
                        dividerViewParams.rightMargin = (int) (dialogWidth * 0.03f);
                        dividerView.setLayoutParams(dividerViewParams);

                        RelativeLayout.LayoutParams offlineUnderlineParams = (RelativeLayout.LayoutParams) offlineUnderline.getLayoutParams();
                        offlineUnderlineParams.height = (int) (dialogHeight * 0.009f);
                        offlineUnderlineParams.addRule(RelativeLayout.ALIGN_TOP, offlineHeader.getId());
                        offlineUnderlineParams.addRule(RelativeLayout.ALIGN_BOTTOM, offlineHeader.getId());
                        offlineUnderline.setLayoutParams(offlineUnderlineParams);

                        RelativeLayout.LayoutParams inviteButtonParams = (RelativeLayout.LayoutParams) inviteIcon.getLayoutParams();
                        inviteButtonParams.height = (int) (dialogHeight * 0.009f);
                        inviteButtonParams.bottomMargin = (int) (dialogWidth * 0.001f);
                        inviteIcon.setLayoutParams(inviteButtonParams);

                        RelativeLayout.LayoutParams footerLayout = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
                        footerLayout.height = (int) (dialogHeight * 0.1f);
                        bottomBar.setLayoutParams(footerLayout);


                        LinearLayout.LayoutParams whatsAppIconParams = (LinearLayout.LayoutParams) whatsAppIcon.getLayoutParams();
                        whatsAppIconParams.width = (int) (dialogWidth * 0.05f);
                        whatsAppIconParams.height = (int) (dialogWidth * 0.05f);
                        whatsAppIconParams.leftMargin = (int) (dialogWidth * 0.01f);
                        whatsAppIcon.setLayoutParams(whatsAppIconParams);
                        whatsAppIcon.setImageResource(R.drawable.whatsappbtn);

                        LinearLayout.LayoutParams inviteMoreIconParams = (LinearLayout.LayoutParams) inviteMore.getLayoutParams();
                        inviteMoreIconParams.width = (int) (dialogWidth * 0.05f);
                        inviteMoreIconParams.height = (int) (dialogWidth * 0.05f);
                        inviteMoreIconParams.leftMargin = (int) (dialogWidth * 0.01f);
                        inviteMore.setLayoutParams(inviteMoreIconParams);
                        inviteMore.setImageResource(R.drawable.more_btn);

                        // Starting visibility: the request grid, counts text, search, invite
                        // layouts and bottom bar are hidden or blanked. The starting tab's click
                        // has already run by now, so anything that click showed among these views
                        // is hidden again. Later load calls reveal what applies.
                        requestGrid.setVisibility(View.GONE);
                        requestEmptyText.setVisibility(View.GONE);
                        totalCountText.setVisibility(View.VISIBLE);
                        totalCountText.setText("");
                        requestCountText.setVisibility(View.VISIBLE);
                        requestCountText.setText("");
                        inviteWhatsappLayout.setVisibility(View.GONE);
                        inviteFriendsLayout.setVisibility(View.GONE);
                        listContainer.setVisibility(View.GONE);
                        inviteIcon.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.GONE);
                        inviteButton.setVisibility(View.GONE);
                    } catch (OutOfMemoryError | Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }

            }, 5);

            // Close click listener
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acts only when the stored instance exists and is showing. The analytics
                    // event and the lobby close notice are sent only in that case.
                    if (appDataContainer.getBuddyFriendsDialog() != null && appDataContainer.getBuddyFriendsDialog().isShowing()) {
                        appDataContainer.getBuddyFriendsDialog().dismiss();
                        CommonMethods.createGoogleAnalyticsEvent(context, "Friends_hub_close", "Friends_hub_close", "Friends_hub_close", null);
                        try {
                            if ("lobby".equalsIgnoreCase(tabSource))
                                LobbyActivity.onDialogDismissed(MyApplication.startGameTimer, "buddyFriendsDialogClose");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            });
            View.OnClickListener tabFriendsClick;
            // Friends tab click listener
            tabFriends.setOnClickListener(tabFriendsClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Friends tab: any list whose adapter is null is emptied first. The tab
                        // visuals are switched and the fetch is sent only when both adapters are
                        // null, so clicking Friends after both lists have loaded changes nothing
                        // but selectedTab.
                        selectedTab = "friends";
                        if (onlineAdapter == null && null != AppDataContainer.getInstance() && null != AppDataContainer.getInstance().getOnlineFriendsList())
                            AppDataContainer.getInstance().getOnlineFriendsList().clear();
                        if (offlineAdapter == null && null != AppDataContainer.getInstance() && null != AppDataContainer.getInstance().getOfflineFriendsList())
                            AppDataContainer.getInstance().getOfflineFriendsList().clear();
                        if (onlineAdapter == null && offlineAdapter == null) {

                            scrRequestIcon.setImageResource(R.drawable.friendreq_icon);
                            tabRequests.setBackgroundResource(R.drawable.unselect_requesttab);
                            holdRequestText.setTextColor(context.getResources().getColor(R.color.lightBlue));
                            requestCountText.setTextColor(context.getResources().getColor(R.color.lightBlue));

                            scrFriendsIcon.setImageResource(R.drawable.friends_icon_blue);
                            tabFriends.setBackgroundResource(R.drawable.select_tab);
                            holdFriendsText.setTextColor(context.getResources().getColor(R.color.blueFilterColor));
                            totalCountText.setTextColor(context.getResources().getColor(R.color.blueFilterColor));

                            scrLeaderboardIcon.setImageResource(R.drawable.leaderboard_icon);
                            tabLeaderboard.setBackgroundResource(R.drawable.unselect_leaderboardtab);
                            holdLeaderboardText.setTextColor(context.getResources().getColor(R.color.lightBlue));
                            RL_Friends_Tab.setVisibility(View.VISIBLE);
                            RL_Leaderboard_Tab.setVisibility(View.GONE);
                            RL_Request_Tab.setVisibility(View.GONE);
                            leaderboardContainer.setVisibility(View.GONE);
                            offlineGrid.setVisibility(View.VISIBLE);
                            requestGrid.setVisibility(View.GONE);
                            if (txtSearch != null) txtSearch.setText("");
                            // Drops the request list and adapter, so the next Requests click
                            // fetches again.
                            buddyRequests = new ArrayList<BuddyEntity>();
                            requestAdapter = null;
                            try {
                                CommonMethods.createGoogleAnalyticsEvent(context, "Friends_hub_friends", "Friends_hub_friends", "Friends_hub_friends", null);
                                // Requests the friends of the logged-in usercode through
                                // BuddyRequestClient. This listener does not fill the grids
                                // itself; the show and refresh methods do that from the shared
                                // lists.
                                String requestUrl = BuddyCommandBuilder.getInstance().getBuddiesUrl(LoginActivity.userData.get("usercode"));
                                BuddyRequestClient buddyRequestClient = BuddyRequestClient.getInstance(context);
                                buddyRequestClient.fetchFriendsList(context, requestUrl);
                            } catch (JSONException e) {
                                CommonMethods.displayStackTrace(e);
                            }
                        }
                    } catch (OutOfMemoryError | Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            });
            View.OnClickListener tabLeaderboardClick;
            // Leaderboard tab click listener
            tabLeaderboard.setOnClickListener(tabLeaderboardClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        CommonMethods.createGoogleAnalyticsEvent(context, "Friends_hub_lb", "Friends_hub_lb", "Friends_hub_lb", null);
                        // Leaderboard tab: resets all three adapters and the request list, so the
                        // next Friends or Requests click reloads. It also clears both invite
                        // selections, so picks made on the friends tab are not carried over.
                        selectedTab = "leaderboard";
                        scrRequestIcon.setImageResource(R.drawable.friendreq_icon);
                        tabRequests.setBackgroundResource(R.drawable.unselect_requesttab);
                        holdRequestText.setTextColor(context.getResources().getColor(R.color.lightBlue));
                        requestCountText.setTextColor(context.getResources().getColor(R.color.lightBlue));

                        scrFriendsIcon.setImageResource(R.drawable.friends_icon);
                        tabFriends.setBackgroundResource(R.drawable.unselect_tab);
                        holdFriendsText.setTextColor(context.getResources().getColor(R.color.lightBlue));
                        totalCountText.setTextColor(context.getResources().getColor(R.color.lightBlue));

                        scrLeaderboardIcon.setImageResource(R.drawable.leaderboard_icon_blue);
                        tabLeaderboard.setBackgroundResource(R.drawable.select_leaderboardtab);
                        holdLeaderboardText.setTextColor(context.getResources().getColor(R.color.blueFilterColor));
                        RL_Friends_Tab.setVisibility(View.GONE);
                        RL_Leaderboard_Tab.setVisibility(View.VISIBLE);
                        RL_Request_Tab.setVisibility(View.GONE);
                        listContainer.setVisibility(View.GONE);
                        requestGrid.setVisibility(View.GONE);
                        buddyRequests = new ArrayList<BuddyEntity>();
                        requestAdapter = null;
                        txtSearch.setText("");
                        onlineAdapter = null;
                        offlineAdapter = null;
                        requestAdapter = null;

                        if (null != AppDataContainer.getInstance() && (null != AppDataContainer.getInstance().getOnlineSelectedData() && AppDataContainer.getInstance().getOnlineSelectedData().size() > 0)) {
                            AppDataContainer.getInstance().getOnlineSelectedData().clear();
                        }
                        if (null != AppDataContainer.getInstance() && (null != AppDataContainer.getInstance().getOfflineSelectedData() && AppDataContainer.getInstance().getOfflineSelectedData().size() > 0)) {
                            AppDataContainer.getInstance().getOfflineSelectedData().clear();
                        }
                    } catch (OutOfMemoryError | Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            });

            View.OnClickListener tabRequestClick;
            // Request tab click listener
            tabRequests.setOnClickListener(tabRequestClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Requests tab: the friend adapters are nulled so a later Friends click
                        // reloads. Pending requests are fetched only while requestAdapter is null,
                        // and loadBuddyRequests sets it after showing a non-empty list.
                        selectedTab = "request";
                        scrRequestIcon.setImageResource(R.drawable.request_icon_blue);
                        tabRequests.setBackgroundResource(R.drawable.select_requesttab);
                        holdRequestText.setTextColor(context.getResources().getColor(R.color.blueFilterColor));
                        requestCountText.setTextColor(context.getResources().getColor(R.color.blueFilterColor));
                        scrFriendsIcon.setImageResource(R.drawable.friends_icon);
                        tabFriends.setBackgroundResource(R.drawable.unselect_tab);
                        holdFriendsText.setTextColor(context.getResources().getColor(R.color.lightBlue));
                        totalCountText.setTextColor(context.getResources().getColor(R.color.lightBlue));
                        scrLeaderboardIcon.setImageResource(R.drawable.leaderboard_icon);
                        tabLeaderboard.setBackgroundResource(R.drawable.unselect_leaderboardtab);
                        holdLeaderboardText.setTextColor(context.getResources().getColor(R.color.lightBlue));
                        RL_Friends_Tab.setVisibility(View.GONE);
                        RL_Leaderboard_Tab.setVisibility(View.GONE);
                        RL_Request_Tab.setVisibility(View.VISIBLE);
                        txtSearch.setText("");
                        onlineAdapter = null;
                        offlineAdapter = null;
                        try {
                            if (requestAdapter == null) {
                                CommonMethods.createGoogleAnalyticsEvent(context, "Friends_hub_request", "Friends_hub_request", "Friends_hub_request", null);
                                String requestUrl = CommonMethods.getPendingFriendRequests(context);
                                // When getPendingFriendRequests returns a null or empty URL, no
                                // fetch is made and the request grid keeps its current state.
                                if (requestUrl != null && !("").equalsIgnoreCase(requestUrl)) {
                                    BuddyRequestClient buddyRequestClient = BuddyRequestClient.getInstance(context);
                                    buddyRequestClient.fetchBuddyRequests(context, requestUrl);
                                }
                            }
                        } catch (OutOfMemoryError | Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }

                        // Selections are cleared on this tab too, because the invite button is
                        // part of the friends view only.
                        if (null != AppDataContainer.getInstance() && (null != AppDataContainer.getInstance().getOnlineSelectedData() && AppDataContainer.getInstance().getOnlineSelectedData().size() > 0)) {
                            AppDataContainer.getInstance().getOnlineSelectedData().clear();
                        }
                        if (null != AppDataContainer.getInstance() && (null != AppDataContainer.getInstance().getOfflineSelectedData() && AppDataContainer.getInstance().getOfflineSelectedData().size() > 0)) {
                            AppDataContainer.getInstance().getOfflineSelectedData().clear();
                        }
                    } catch (OutOfMemoryError | Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            });


        } catch (OutOfMemoryError | Exception e) {
            CommonMethods.displayStackTrace(e);
            // Early return on setup failure skips the tab selection, the share wiring and the
            // final show.
            return;
        }
        try {
            // Null, empty and unrecognised tab names all fall back to the Requests tab.
            // performClick runs the listener at once, so selectedTab and the tab visuals are set
            // before the rest of setUp continues.
            if (tab != null && tab != "") {
                if ("friends".equalsIgnoreCase(tab)) tabFriends.performClick();
                else if ("request".equalsIgnoreCase(tab)) tabRequests.performClick();
                else if ("leaderboard".equalsIgnoreCase(tab)) tabLeaderboard.performClick();
                else tabRequests.performClick();

            } else tabRequests.performClick();


        } catch (OutOfMemoryError | Exception e) {
            CommonMethods.displayStackTrace(e);
        }

        try {

            imageUrl = AppProperties.referShareImage;

            // Referral code from the private "bonus_preferences" store, or "" when it is absent.
            // Only the lobby branches of the share listeners use it.
            SharedPreferences bonusPreferences = context.getSharedPreferences("bonus_preferences", Context.MODE_PRIVATE);
            commonRefCode = bonusPreferences.getString("ref_code", "");
            LeaguePlayerData leaguePlayerData = MyApplication.playerLeaguesLevelsData;
            String lrdData;
            // The reward lookup needs player league data and a non-empty string from getLRDData.
            // Failing either, or with no matching level, rewardText keeps its previous value.
            if (null != leaguePlayerData) {
                lrdData = leaguePlayerData.getLeagueLevel();
                String leagueDetails = CommonMethods.getLRDData(context);
                if (leagueDetails != null && !"".equalsIgnoreCase(leagueDetails)) {
                    ArrayList<IndividualLeagueData> leaguesData = LobbyDataSplitter.getLeagueRewardsData(leagueDetails);
                    IndividualLeagueData individualLeagueData = CommonMethods.getIndividualLeaguesData(lrdData, leaguesData);
                    if (individualLeagueData != null)
                        rewardText = individualLeagueData.getReward();
                }
            }

            txtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {

                }

                @Override
                public void beforeTextChanged(CharSequence s,
                                              int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    try {
                        // Filters the list for the active tab. Only the request and friends tabs
                        // are handled; on the leaderboard tab typing has no effect.
                        if ("request".equalsIgnoreCase(selectedTab)) {
                            try {
                                String text = txtSearch.getText().toString().toLowerCase();
                                requestSearchResults.clear();
                                // Queries of 1 or 2 characters change nothing. Three or more match
                                // names as case-insensitive substrings, and an empty box restores
                                // the full list. Length is measured before trimming, so "an "
                                // counts as three characters and searches for "an".
                                if (text.length() >= 3) {
                                    for (int i = 0; i < buddyRequests.size(); i++) {
                                        if ((buddyRequests.get(i).getName().toLowerCase()).contains(text.trim().toLowerCase())) {
                                            requestEmptyText.setVisibility(View.GONE);
                                            requestSearchResults.add(buddyRequests.get(i));
                                        }
                                    }
                                    if (requestSearchResults.size() > 0) {
                                        if (requestEmptyText != null) {
                                            requestEmptyText.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (requestEmptyText != null) {
                                            requestEmptyText.setVisibility(View.VISIBLE);
                                            requestEmptyText.setText(R.string.no_names);
                                        }
                                    }

                                    // A new adapter is built around the results on each keystroke,
                                    // while the cached requestAdapter is left untouched.
                                    requestGrid.setAdapter(new FriendRequestAdapter(context, requestSearchResults, parentLayout, LobbyActivity.requestListener));
                                    ((FriendRequestAdapter) requestGrid.getAdapter()).notifyDataSetChanged();
                                } else if (text.length() == 0) {
                                    requestEmptyText.setVisibility(View.GONE);
                                    requestGrid.setAdapter(new FriendRequestAdapter(context, buddyRequests, parentLayout, LobbyActivity.requestListener));
                                    ((FriendRequestAdapter) requestGrid.getAdapter()).notifyDataSetChanged();
                                }
                            } catch (OutOfMemoryError | Exception e) {
                                CommonMethods.displayStackTrace(e);
                            }
                        } else if ("friends".equalsIgnoreCase(selectedTab)) {
                            try {
                                String text = txtSearch.getText().toString().toLowerCase();
                                onlineSearchResults.clear();
                                offlineSearchResults.clear();
                                // The friends search reads the shared lists directly, so results
                                // follow the sort order and invite flags that LoadFriendsTask
                                // applied.
                                if (text.length() >= 3) {
                                    if (appDataContainer.getOnlineFriendsList().size() > 0) {
                                        for (int i = 0; i < appDataContainer.getOnlineFriendsList().size(); i++) {
                                            if ((appDataContainer.getOnlineFriendsList().get(i).getName().toLowerCase()).contains(text.trim().toLowerCase())) {
                                                onlineEmptyText.setVisibility(View.GONE);
                                                onlineSearchResults.add(appDataContainer.getOnlineFriendsList().get(i));
                                            }
                                        }
                                    }
                                    if (appDataContainer.getOfflineFriendsList().size() > 0) {
                                        for (int i = 0; i < appDataContainer.getOfflineFriendsList().size(); i++) {
                                            if ((appDataContainer.getOfflineFriendsList().get(i).getName().toLowerCase()).contains(text.trim().toLowerCase())) {
                                                offlineEmptyText.setVisibility(View.GONE);
                                                offlineSearchResults.add(appDataContainer.getOfflineFriendsList().get(i));
                                            }
                                        }
                                    }
                                    // A list that was empty before the search keeps its grid and
                                    // message unchanged, so its empty-state text is not replaced
                                    // by the no-names string.
                                    if (appDataContainer.getOnlineFriendsList().size() > 0) {
                                        if (onlineSearchResults.size() > 0) {
                                            if (onlineEmptyText != null) {
                                                onlineEmptyText.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (onlineEmptyText != null) {
                                                onlineEmptyText.setVisibility(View.VISIBLE);
                                                onlineEmptyText.setText(R.string.no_names);
                                            }
                                        }
                                        onlineGrid.setAdapter(new BuddyListAdapter(context, onlineSearchResults, parentLayout, "online"));
                                        ((BuddyListAdapter) onlineGrid.getAdapter()).notifyDataSetChanged();
                                    }
                                    if (appDataContainer.getOfflineFriendsList().size() > 0) {
                                        if (offlineSearchResults.size() > 0) {
                                            if (offlineEmptyText != null) {
                                                offlineEmptyText.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (offlineEmptyText != null) {
                                                offlineEmptyText.setVisibility(View.VISIBLE);
                                                offlineEmptyText.setText(R.string.no_names);
                                            }
                                        }
                                        offlineGrid.setAdapter(new BuddyListAdapter(context, offlineSearchResults, parentLayout, "offline"));
                                        ((BuddyListAdapter) offlineGrid.getAdapter()).notifyDataSetChanged();
                                    }
                                } else if (text.length() == 0) {
                                    // Restoring wraps the full shared lists in new adapters rather
                                    // than reattaching the cached onlineAdapter and
                                    // offlineAdapter.
                                    if (appDataContainer.getOnlineFriendsList().size() > 0) {
                                        onlineEmptyText.setVisibility(View.GONE);
                                        onlineGrid.setAdapter(new BuddyListAdapter(context, appDataContainer.getOnlineFriendsList(), parentLayout, "online"));
                                        ((BuddyListAdapter) onlineGrid.getAdapter()).notifyDataSetChanged();
                                    }
                                    if (appDataContainer.getOfflineFriendsList().size() > 0) {
                                        offlineEmptyText.setVisibility(View.GONE);
                                        offlineGrid.setAdapter(new BuddyListAdapter(context, appDataContainer.getOfflineFriendsList(), parentLayout, "offline"));
                                        ((BuddyListAdapter) offlineGrid.getAdapter()).notifyDataSetChanged();
                                    }
                                }
                            } catch (OutOfMemoryError | Exception e) {
                                CommonMethods.displayStackTrace(e);
                            }
                        }
                    } catch (OutOfMemoryError | Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            });
            View.OnClickListener watsappListener;
            // From a game, it sends "InviteToTable#" + tableId + ":" + tableCode on the game
            // channel, for example "InviteToTable#T1:C9", and then shares the table details. From
            // any other opener, it shares a referral message with the user code, reward text and
            // referral code. Nothing is sent from a game while GameActivity.instance is null.
            watsappListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        CommonMethods.createGoogleAnalyticsEvent(context, "Fhub_Ftab_invitevia_WA", "Fhub_Ftab_invitevia_WA", "Fhub_Ftab_invitevia_WA", null);
                        String userCode = LoginActivity.userData.get("usercode");
                        if ("game".equalsIgnoreCase(tabSource)) {
                            if (GameActivity.instance != null) {
                                String inviteStr = "InviteToTable#" + tableId + ":" + tableCode;
                                GameActivity.sendMessage(inviteStr, GameActivity.getChannelFuture(), "");
                                String imageUrl = AppProperties.InviteToTableShareImage;
                                String eventcategory = "InviteToTable";
                                // The same "PT" prefix test used for the button label chooses the
                                // share image and the analytics category here.
                                if (tableId != null && tableId.startsWith("PT")) {
                                    imageUrl = AppProperties.pTableShareImage;
                                    eventcategory = "PTinvitation";
                                }
                                CommonMethods.PT_watsappshare(context, tableId, hostName, "wants you to join", stakeText, "-", limitText, "Bet-", betText, "Player", imageUrl, "whatsapp", AppProperties.deeplinkURL, eventcategory, "game");
                            }
                        } else
                            CommonMethods.PT_watsappshare(context, userCode, "", context.getResources().getString(R.string.default_friendsmsg), ("" + rewardText), context.getResources().getString(R.string.defaultshareurl), commonRefCode, "", "", "", imageUrl, "whatsapp", AppProperties.deeplinkURL, "Refer Friend", "lobby");


                    } catch (OutOfMemoryError | Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            };
            whatsAppIcon.setOnClickListener(watsappListener);

            // Delegates to the share icon by clicking it, so both this event and the share icon's
            // own analytics event are logged.
            inviteFriendsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonMethods.createGoogleAnalyticsEvent(context, "Fhub_Ftab_invitefriends", "Fhub_Ftab_invitefriends", "Fhub_Ftab_invitefriends", null);
                    whatsAppIcon.performClick();
                }
            });
            inviteMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {

                        CommonMethods.createGoogleAnalyticsEvent(context, "Fhub_Ftab_invitevia_More", "Fhub_Ftab_invitevia_More", "Fhub_Ftab_invitevia_More", null);
                        // Same branching and table message as the share icon listener, but through
                        // moreShare with an empty channel argument.
                        if ("game".equalsIgnoreCase(tabSource)) {
                            if (GameActivity.instance != null) {
                                String inviteStr = "InviteToTable#" + tableId + ":" + tableCode;
                                GameActivity.sendMessage(inviteStr, GameActivity.getChannelFuture(), "");
                                String imageUrl = AppProperties.InviteToTableShareImage;
                                String eventcategory = "InviteToTable";
                                if (tableId != null && tableId.startsWith("PT")) {
                                    imageUrl = AppProperties.pTableShareImage;
                                    eventcategory = "PTinvitation";
                                }
                                CommonMethods.moreShare(context, tableId, hostName, "wants you to join", stakeText, "-", limitText, "Bet-", betText, "Player", imageUrl, "", AppProperties.deeplinkURL, eventcategory, "game");
                            }
                        } else {
                            String userCode = LoginActivity.userData.get("usercode");
                            CommonMethods.moreShare(context, userCode, "", context.getResources().getString(R.string.default_friendsmsg), "" + rewardText, context.getResources().getString(R.string.defaultshareurl), commonRefCode, "", "", "", imageUrl, "", AppProperties.deeplinkURL, "Refer Friend", "lobby");
                        }
                    } catch (OutOfMemoryError | Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            });
            // Needs both shared selection lists to exist and at least one of them to be non-empty.
            // With no friend selected, it shows the validation toast and the dialog stays open.
            // Otherwise it dismisses the stored dialog first and then hands off the invite:
            // GameActivity adds and sends the invites from a game, and LobbyActivity invites the
            // selection from any other opener.
            inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (null != AppDataContainer.getInstance() && null != AppDataContainer.getInstance().getOnlineSelectedData() && null != AppDataContainer.getInstance() && null != AppDataContainer.getInstance().getOfflineSelectedData()) {
                            CommonMethods.createGoogleAnalyticsEvent(context, "Fhub_Ftab_invitefriends", "Fhub_Ftab_invitefriends", "Fhub_Ftab_invitefriends", null);
                            if (AppDataContainer.getInstance().getOnlineSelectedData().size() == 0 && AppDataContainer.getInstance().getOfflineSelectedData().size() == 0) {
                                CommonMethods.createGoogleAnalyticsEvent(context, "Fhub_Ftab_InvF_error_msg", "Fhub_Ftab_InvF_error_msg", "Fhub_Ftab_InvF_error_msg", null);
                                Toast.makeText(context, context.getResources().getString(R.string.invite_validation), Toast.LENGTH_SHORT).show();
                            } else {
                                if (appDataContainer.getBuddyFriendsDialog() != null && appDataContainer.getBuddyFriendsDialog().isShowing()) {
                                    appDataContainer.getBuddyFriendsDialog().dismiss();
                                    try {
                                        if ("lobby".equalsIgnoreCase(tabSource))
                                            LobbyActivity.onDialogDismissed(MyApplication.startGameTimer, "buddyFriendsDialogInButtonClick");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if ("game".equalsIgnoreCase(tabSource)) {
                                    if (GameActivity.appContext != null) {
                                        GameActivity.addSelectedInvitesToApp();
                                        GameActivity.sendInviteData();
                                    }
                                } else if (LobbyActivity.getInstance() != null) {
                                    LobbyActivity.getInstance().inviteSelectedFriends("BuddyList");
                                }
                            }
                        }
                    } catch (OutOfMemoryError | Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                }
            });
            // Shows the dialog. A lobby opener then increments the start-game counter and reports
            // the open, which pairs with the onDialogDismissed calls made on close.
            CommonMethods.applyImmersiveModeAndShowDialog(this, context);
            if ("lobby".equalsIgnoreCase(tabSource)) {
                try {
                    MyApplication.startGameCounter++;
                    LobbyActivity.onDialogShown(LobbyActivity.lobbyTimer, "buddyFriendsDialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (OutOfMemoryError | Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Acts only when tab is "request" and setUp has found the request grid. It takes the shared
     * request list and stores its size as the global request count, so 3 requests give "3" and a
     * "(3)" label. An empty list shows the no-requests text and hides the grid and search.
     */
    public void loadBuddyRequests(Context context, String tab) {
        try {
            if ("request".equalsIgnoreCase(tab) && requestGrid != null) {
                buddyRequests = appDataContainer.getBuddyReqList();
                AppDataContainer.setBuddyRequestCount("" + buddyRequests.size());
                if (null != buddyRequests && buddyRequests.size() > 0) {

                    requestEmptyText.setVisibility(View.GONE);
                    requestGrid.setVisibility(View.VISIBLE);
                    listContainer.setVisibility(View.VISIBLE);
                    requestCountText.setVisibility(View.VISIBLE);
                    requestCountText.setText("(" + buddyRequests.size() + ")");
                    // The first non-empty load caches its adapter, which stops later Requests
                    // clicks from fetching again; later loads attach a new adapter instead.
                    if (requestAdapter == null) {
                        requestAdapter = new FriendRequestAdapter(context, buddyRequests, parentLayout, LobbyActivity.requestListener);
                        requestGrid.setAdapter(requestAdapter);
                    } else {
                        requestGrid.setAdapter(new FriendRequestAdapter(context, buddyRequests, parentLayout, LobbyActivity.requestListener));
                        ((FriendRequestAdapter) requestGrid.getAdapter()).notifyDataSetChanged();
                    }
                } else {
                    requestEmptyText.setVisibility(View.VISIBLE);
                    requestEmptyText.setText(context.getResources().getString(R.string.norequestsfound));
                    requestGrid.setVisibility(View.GONE);
                    listContainer.setVisibility(View.GONE);
                    requestCountText.setVisibility(View.VISIBLE);
                    requestCountText.setText("");
                }
            }
        } catch (OutOfMemoryError | Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * With "game" only the Friends tab stays clickable and enabled. Any other value, including
     * null, enables all three tabs.
     */
    public void setTabsEnabled(String tab_source) {
        try {
            if ("game".equalsIgnoreCase(tab_source)) {
                tabLeaderboard.setClickable(false);
                tabLeaderboard.setEnabled(false);
                tabRequests.setClickable(false);
                tabRequests.setEnabled(false);
                tabFriends.setClickable(true);
                tabFriends.setEnabled(true);
            } else {
                tabLeaderboard.setClickable(true);
                tabLeaderboard.setEnabled(true);
                tabRequests.setClickable(true);
                tabRequests.setEnabled(true);
                tabFriends.setClickable(true);
                tabFriends.setEnabled(true);
            }
        } catch (OutOfMemoryError | Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Removes the entry at position only when status is "addfriend". type "online" selects the
     * online list and every other value selects the offline list. It rebuilds the grid's adapter
     * over the shortened shared list and toggles the empty message. An out-of-range position
     * throws inside the try and leaves the views unchanged.
     */
    public void removeFriend(Context context, String type, int position, String status) {
        if (context != null) {
            try {
                if ("online".equalsIgnoreCase(type)) {

                    if ("addfriend".equalsIgnoreCase(status)) {
                        appDataContainer.getOnlineFriendsList().remove(position);
                        onlineGrid.setAdapter(new BuddyListAdapter(context, appDataContainer.getOnlineFriendsList(), parentLayout, "online"));
                        ((BuddyListAdapter) onlineGrid.getAdapter()).notifyDataSetChanged();

                        if (appDataContainer.getOnlineFriendsList().size() > 0) {
                            onlineGrid.setVisibility(View.VISIBLE);
                            onlineEmptyText.setVisibility(View.GONE);
                            listContainer.setVisibility(View.VISIBLE);
                        } else {
                            onlineGrid.setVisibility(View.GONE);
                            onlineEmptyText.setVisibility(View.VISIBLE);
                            onlineEmptyText.setText("No Online Friends Available.");
                            listContainer.setVisibility(View.GONE);
                        }
                    }
                } else {

                    if ("addfriend".equalsIgnoreCase(status)) {
                        appDataContainer.getOfflineFriendsList().remove(position);
                        offlineGrid.setAdapter(new BuddyListAdapter(context, appDataContainer.getOfflineFriendsList(), parentLayout, "offline"));
                        ((BuddyListAdapter) offlineGrid.getAdapter()).notifyDataSetChanged();
                        if (appDataContainer.getOfflineFriendsList().size() > 0) {
                            offlineGrid.setVisibility(View.VISIBLE);
                            offlineEmptyText.setVisibility(View.GONE);
                            listContainer.setVisibility(View.VISIBLE);
                        } else {
                            offlineGrid.setVisibility(View.GONE);
                            offlineEmptyText.setVisibility(View.VISIBLE);
                            offlineEmptyText.setText("No Offline friends Available.");
                            listContainer.setVisibility(View.GONE);
                        }

                    }
                }
                // Runs for every status, so headers and the total count are refreshed even when
                // nothing was removed.
                refreshEmptyState(context, appDataContainer.getOnlineFriendsList(), appDataContainer.getOfflineFriendsList());
            } catch (OutOfMemoryError | Exception e) {
                CommonMethods.displayStackTrace(e);
            }
        }
    }
}
