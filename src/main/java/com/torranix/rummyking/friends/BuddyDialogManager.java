package com.torranix.rummyking.friends;

import android.content.Context;
import android.widget.RelativeLayout;

import com.torranix.rummyking.LobbyActivity;
import com.torranix.rummyking.R;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.BuddyEntity;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.dialogs.BuddyFriendsDialog;
import com.torranix.rummyking.dialogs.BuddyPrivateDialog;
import com.torranix.rummyking.dialogs.BuddyRequestAcceptDialog;

import java.util.ArrayList;

/**
 * Central manager for buddy-related dialog operations and events.
 * 
 * This class coordinates buddy-related dialogs including friend requests,
 * private table invitations, and friends list management. It handles
 * showing various dialogs, processing buddy requests, and updating UI
 * based on buddy status changes.
 * 
 */
public class BuddyDialogManager {
	AppDataContainer dataContainer = null;

	private static BuddyDialogManager instance = null;

	/**
	 * Private so instances come only from getInstance; the data container is captured once at
	 * creation.
	 */
	private BuddyDialogManager() {
		dataContainer = AppDataContainer.getInstance();
	}

	public static BuddyDialogManager getInstance() {
		if (instance == null) {
			synchronized (Object.class) {
				instance = instance == null ? new BuddyDialogManager() : instance;
			}
		}
		return instance;
	}

	/**
	 * Shows the dialog for accepting buddy requests.
	 * 
	 * @param context the application context
	 * @param buddyEntity the buddy entity containing request information
	 * @param layout the parent layout for the dialog
	 */
	public void showBuddyRequestAcceptDialog(Context context, BuddyEntity buddyEntity, RelativeLayout layout) {
		try {
		    dataContainer.setBuddyRequestAcceptDialog(new BuddyRequestAcceptDialog(context, buddyEntity, layout));
		} catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	/**
	 * Displays the main buddy friends dialog and logs a Friends hub analytics
	 * event for the game or the lobby.
	 * 
	 * @param activity the parent context
	 * @param rootLayout the root layout
	 * @param t_origin the origin of the action (game or lobby)
	 */
    public void showBuddyFriendsDialog(Context activity, RelativeLayout rootLayout, String message, String t_origin,
            String imgPathBuddyProfileBg, String imgPathZoomButton, String imgPathUnzoomButton, String imgPathScaleXbtn,
            String viewType, String pageNr, String totalPageSize) {
		try {
			// Any origin other than "game", including null, is logged as a lobby event.
			if ("game".equalsIgnoreCase(t_origin)) {
				CommonMethods.createGoogleAnalyticsEvent(activity, "Friends_hub_icon_game",
						"Friends_hub_icon_game", "Friends_hub_icon_game", null);
			} else {
				CommonMethods.createGoogleAnalyticsEvent(activity, "Friends_hub_icon_lobby",
                        "Friends_hub_icon_lobby",
                        "Friends_hub_icon_lobby", null);
			}
			
			// The new dialog replaces the one stored in the container, so only the latest friends
			// dialog is tracked.
			dataContainer.setBuddyFriendsDialog(new BuddyFriendsDialog(activity, rootLayout, message, t_origin,
					imgPathBuddyProfileBg, imgPathZoomButton, imgPathUnzoomButton, imgPathScaleXbtn, viewType, pageNr, totalPageSize));
		} catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Shows a dialog for accepting private table invitations.
	 * 
	 * @param activity the parent activity
	 * @param rootLayout the activity's root layout
	 * @param message the invitation message
	 * @param notificationType notification type (lobby or game)
	 * @param object the game object containing table information
	 */
    public void showPrivateTableRequestDialog(Context activity, RelativeLayout rootLayout, String message,
            String notificationType, GameObject object) {
	    try {
	        dataContainer.setBuddyprivateTableReqDialog(new BuddyPrivateDialog(activity, rootLayout, message, notificationType, object));
	    } catch (OutOfMemoryError | Exception e) {
	        CommonMethods.displayStackTrace(e);
	    }
	}

	/**
	 * Processes a table invitation and shows the private table dialog when no
	 * game is open and exactly one buddy table matches.
	 * 
	 * @param eachGameObject the game object containing invitation details
	 */
	public void showTableInvite(GameObject eachGameObject) {
		try {
			Context appContext = LobbyActivity.appContext;
			
			if (appContext != null && eachGameObject != null) {
				if (appContext != null) {
					String notificationText;
					String playerName = eachGameObject.getPlayername();
					// The length test uses the player name but the shown text is the social id cut
					// to 12 characters; a social id shorter than 12 throws and is logged.
					if (playerName.length() > 12) {
						playerName = eachGameObject.getSocialid().substring(0, 12);
					} else {
						playerName = eachGameObject.getSocialid();
					}
					ArrayList<GameObject> buddyTables = LobbyActivity.getBuddyTables(eachGameObject);
					notificationText = playerName + " " + appContext.getResources().getString(R.string.notification_invites_to_play)
							+ " " + eachGameObject.getGtype() + " , bet " + 
							CommonMethods.getChipsFormattedAmount(""+eachGameObject.getBet()) + " , " + 
							eachGameObject.getPlayers() + " " + appContext.getResources().getString(R.string.notification_players);
					if (buddyTables != null) {
						// The invite dialog appears only when no game activity is open and exactly
						// one buddy table matches; zero or several matches show nothing.
						if (MyApplication.gameActivitysList != null && MyApplication.gameActivitysList.size() == 0
								&& buddyTables.size() == 1) {
							BuddyDialogManager.getInstance().showPrivateTableRequestDialog(
									LobbyActivity.appContext, LobbyActivity.rootLayout, notificationText + "",
									"lobby", eachGameObject);
						}
					}
				}
			}
		} catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Handles "friends" and "accepted" buddy messages: closes an open buddy
	 * request dialog and shows the accept dialog.
	 * 
	 * @param context the application context
	 * @param rootLayout the activity's root layout
	 * @param messageType the type of buddy message
	 * @param buddyEntity the buddy information
	 */
	public void handleBuddyRequestResponse(Context context, RelativeLayout rootLayout, String messageType,
			String localPlayer, String message, String gameType, BuddyEntity buddyEntity, String tableCode) {
		try {
			// "friends" and "accepted" are handled the same way: an open request dialog is closed
			// and cleared before the accept dialog is shown.
			if ("friends".equalsIgnoreCase(messageType)) {
			    if (dataContainer.getBuddyRequestReceiveDialog() != null 
			            && dataContainer.getBuddyRequestReceiveDialog().isShowing()) {
			        dataContainer.getBuddyRequestReceiveDialog().dismiss();
			        dataContainer.setBuddyRequestReceiveDialog(null);
				}
				if (context != null) {
			        // The layout used is the lobby root layout, not the rootLayout argument.
			        showBuddyRequestAcceptDialog(context, buddyEntity, LobbyActivity.rootLayout);
				}
			} else if ("accepted".equalsIgnoreCase(messageType)) {
			    if (dataContainer.getBuddyRequestReceiveDialog() != null 
                        && dataContainer.getBuddyRequestReceiveDialog().isShowing()) {
                    dataContainer.getBuddyRequestReceiveDialog().dismiss();
                    dataContainer.setBuddyRequestReceiveDialog(null);
				}
				if (context != null) {
			        showBuddyRequestAcceptDialog(context, buddyEntity, LobbyActivity.rootLayout);
				}
			}
		} catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Removes a buddy request from the list after it has been handled.
	 * 
	 * @param context the application context
	 * @param rootLayout the activity's root layout
	 * @param message the buddy status
	 * @param messageType the origin of the message
	 * @param senderCode the sender's code
	 * @param gameType the game type
	 */
	public void removeBuddyRequest(Context context, RelativeLayout rootLayout, String message, String messageType,
			String senderCode, String gameType) {
		try {
			// Only "addfriend" and "friends" statuses remove a pending request; other statuses
			// leave the list unchanged.
			if ("addfriend".equalsIgnoreCase(message) || "friends".equalsIgnoreCase(message)) {
				try {
					for (int i = 0; i < dataContainer.getBuddyReqList().size(); i++) {
						// Matching is case-insensitive on the user code; a null senderCode throws
						// here and is logged by the inner catch.
						if (senderCode.equalsIgnoreCase(dataContainer.getBuddyReqList().get(i).getUsercode())) {
						    dataContainer.getBuddyReqList().remove(i);
						    refreshBuddyRequests(context, dataContainer.getBuddyReqList(), "request");
							// Stops after the first match, so only one entry is removed even if
							// the same code appears twice; breaking also avoids indexing past the
							// shortened list.
							break;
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

	/**
	 * Passes a buddy's status to the friends dialog while it is showing.
	 * 
	 * @param context the application context
	 * @param buddyCode the code of the buddy
     * @param buddyMsg the buddy status
     */
    public void updateFriendsDialogStatus(Context context, String buddyCode, int offlineListSize, String buddyMsg) {
		try {
			if (dataContainer != null && dataContainer.getBuddyFriendsDialog() != null
                && dataContainer.getBuddyFriendsDialog().isShowing()) {
            // offlineListSize here carries whatever the caller passes; from sendBuddyStatusUpdate
            // it is the list position.
            dataContainer.getBuddyFriendsDialog().removeFriend(context, buddyCode, offlineListSize, buddyMsg);
			}
		} catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Updates the offline friends list in the friends dialog.
	 * 
	 * @param context the application context
	 * @param offlineFriendsList list of offline friends
	 * @param viewType the view type
	 */
    public void setOfflineFriends(Context context, ArrayList<BuddyEntity> offlineFriendsList, String viewType) {
        try {
            if (dataContainer != null && dataContainer.getBuddyFriendsDialog() != null
                    && dataContainer.getBuddyFriendsDialog().isShowing()) {
                // The container list is only updated while the dialog is showing; with the dialog
                // closed the new list is discarded.
                dataContainer.setOfflineFriendsList(offlineFriendsList);
                dataContainer.getBuddyFriendsDialog().showOfflineFriends(context, offlineFriendsList, viewType);
            }
        } catch (OutOfMemoryError | Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }


	/**
	 * Updates the online friends list in the friends dialog.
	 * 
	 * @param context the application context
	 * @param onlineFriendsList list of online friends
	 * @param viewType the view type
	 */
	public void setOnlineFriends(Context context, ArrayList<BuddyEntity> onlineFriendsList, String viewType) {
		try {
			if (dataContainer != null && dataContainer.getBuddyFriendsDialog() != null
                    && dataContainer.getBuddyFriendsDialog().isShowing()) {
                dataContainer.setOnlineFriendsList(onlineFriendsList);
                dataContainer.getBuddyFriendsDialog().showOnlineFriends(context, onlineFriendsList, viewType);
            }
		} catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}


	/**
	 * Refreshes the buddy requests display when the list is updated.
	 * 
	 * @param context the application context
	 * @param buddyRequestsList list of buddy requests
	 * @param viewType the view type
	 */
	public void refreshBuddyRequests(Context context, ArrayList<BuddyEntity> buddyRequestsList, String viewType) {
		try {
            if (dataContainer.getBuddyFriendsDialog() != null && dataContainer.getBuddyFriendsDialog().isShowing()) {
                dataContainer.getBuddyFriendsDialog().loadBuddyRequests(context, viewType);
			}
		} catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Updates the buddy request count in the UI.
	 * 
	 * @param requestCount the number of pending buddy requests
	 */
	public void updateBuddyRequestCount(String requestCount) {
		try {
			// Null or empty counts are ignored so a bad payload does not clear the stored count.
			if (requestCount != null && !"".equalsIgnoreCase(requestCount)) {
				AppDataContainer.getInstance();
				AppDataContainer.setBuddyRequestCount(requestCount);
				// Any non-zero count resets the Friends hub click flag to empty; a count of "0"
				// leaves it as it was.
				if (!"0".equalsIgnoreCase(requestCount)) {
					AppDataContainer.getInstance().setIsFriendshubclick("");
				}
				if (LobbyActivity.appContext != null) {
					LobbyActivity.refreshBuddyRequestCount();
				}
			}

		} catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Refreshes both online and offline friends lists.
	 * 
	 * @param context the application context
	 * @param onlineFriendsList list of online friends
	 * @param offlineFriendsList list of offline friends
	 */
	public void refreshAllFriends(Context context, ArrayList<BuddyEntity> onlineFriendsList,
			ArrayList<BuddyEntity> offlineFriendsList) {
		try {
			if (dataContainer != null && dataContainer.getBuddyFriendsDialog() != null
                && dataContainer.getBuddyFriendsDialog().isShowing()) {
            dataContainer.getBuddyFriendsDialog().refreshEmptyState(context, onlineFriendsList, offlineFriendsList);
			}
		} catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}
}
