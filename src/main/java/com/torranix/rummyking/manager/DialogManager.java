/*
 * Creates the buddy, history and leaderboard dialogs and records each one in AppDataContainer,
 * where other code checks whether a dialog exists or is showing. It also turns buddy status
 * actions into the matching dialog changes. Mid-join and table-event payloads, the text after the
 * first '#' in those messages, are forwarded to the live GameActivity. Most calls are guarded by a
 * null check on GameActivity's static context or instance, so messages that arrive when no game
 * screen exists are dropped.
 */
package com.torranix.rummyking.manager;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torranix.rummyking.GameActivity;
import com.torranix.rummyking.R;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.BuddyEntity;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.dialogs.BuddyProfileDialog;
import com.torranix.rummyking.dialogs.BuddyRequestAcceptDialog;
import com.torranix.rummyking.dialogs.BuddyRequestReceiveDialog;
import com.torranix.rummyking.dialogs.PlayerListDialog;
import com.torranix.rummyking.dialogs.PtHistoryDialog;
import com.torranix.rummyking.model.LeaderBoardEntity;

import java.util.HashMap;

public class DialogManager {

	private static DialogManager instance = null;
	/**
	 * Taken from the container once in the constructor; methods here use it and
	 * AppDataContainer.getInstance() interchangeably.
	 */
	AppDataContainer appData;

	/**
	 * Refreshed from the container on each updateLeaderBoard call rather than kept as its own
	 * state.
	 */
	PlayerListDialog tableLeaderBoardDialog;
	/**
	 * Singleton class constructor
	 */
	private DialogManager() {
		appData = AppDataContainer.getInstance();
    }

    /***
     * Singleton class instance getter
     *
     */
    public static DialogManager getInstance() {
		if (instance == null) {
			synchronized (Object.class) {
				instance = instance == null ? new DialogManager() : instance;
    	    }
		}
		return instance;
    }

    // buddy Profile execution starts
    public void showBuddyProfile(Context appContext, String requestId,
    		RelativeLayout rootLayout, String table_code, GameObject infoObj) {
		try {
			HashMap<String, BuddyEntity> buddyMap = AppDataContainer
					.getInstance().getBuddyMap();
			for (String m : buddyMap.keySet()) {
				BuddyEntity b = buddyMap.get(m);
			}
			// The analytics event is logged before the dialog is built, so it is counted even when
			// dialog construction fails.
			CommonMethods.createGoogleAnalyticsEvent(appContext, "Player_pf_tap_GS",
					"Player_pf_tap_GS", "Player_pf_tap_GS", null);
			appData.setBuddyProfileDialog(new BuddyProfileDialog(appContext,
					rootLayout, requestId, table_code, infoObj));
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	public void showBuddyRequestAccept(Context appContext,
			BuddyEntity buddyEntity, RelativeLayout rootLayout) {
		try {

			appData.setBuddyRequestAcceptDialog(new BuddyRequestAcceptDialog(
					appContext, buddyEntity, rootLayout));
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	public void showBuddyRequestReceive(Context appContext,
			RelativeLayout rootLayout, String state, String tableCode,
			String requestId, BuddyEntity buddyEntity) {
		try {
			// The friend-request setting defaults to true when never saved, so requests are shown
			// unless it is stored as false.
			boolean lobbySlider = appContext.getSharedPreferences(
					"game_settings", Context.MODE_PRIVATE)
					.getBoolean("isFriendRequestEnabled", true);
			if (lobbySlider) {
				// Only one receive dialog is kept, so while one is stored, later requests are not
				// shown here. handleBuddyAction clears the stored dialog on friends, accepted and
				// addfriend, which lets the next request create one.
				if (AppDataContainer.getInstance()
						.getBuddyRequestReceiveDialog() == null) {
					appData.setBuddyRequestReceiveDialog(new BuddyRequestReceiveDialog(
							appContext, rootLayout, state, tableCode,
							requestId, buddyEntity));

				}
			}
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	/**
	 * Shows the game screen error message
	 */
	public void launchGameIntro(Context appContext) {
		if (appContext != null) {
			try {
				GameActivity.showErrorMessage();
			} catch (OutOfMemoryError e) {
				CommonMethods.displayStackTrace(e);
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
	}

	public void showPtHistory(Context appContext,
			RelativeLayout rootLayout, int noofGames) {
		try {
			// Requires the history stored by GameHistoryController; noofGames is the longest
			// per-row game count it computed.
			if (appData != null && appData.getPlayerGameHistory() != null
					&& appData.getPlayerGameHistory().size() > 0) {
				appData.setPtHistoryDialog(new PtHistoryDialog(appContext,
						rootLayout, noofGames));

			}
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	public void updateLeaderBoard(LeaderBoardEntity leaderBoardEntity) {
		tableLeaderBoardDialog = AppDataContainer.getInstance()
				.getTableLeaderBoardDialog();
		// An open leaderboard is updated in place. Otherwise a new one is created, but only when
		// the game screen's context exists.
		if (tableLeaderBoardDialog != null
				&& tableLeaderBoardDialog.isShowing()) {
			tableLeaderBoardDialog.setRoomData(leaderBoardEntity);
		} else{
			if(GameActivity.appContext != null)
				DialogManager.getInstance().showTableLeaderBoard(GameActivity.appContext,leaderBoardEntity);
		}
	}

	public void showTableLeaderBoard(Context appContext, LeaderBoardEntity leaderBoardEntity) {
		// A null entity creates no dialog and leaves any stored one as it was.
		if (leaderBoardEntity != null) {
			AppDataContainer.getInstance().setTableLeaderBoardDialog(new PlayerListDialog(appContext,leaderBoardEntity));
		}
	}

	public void sendMidJoin(String midJoinMessage) {
		if(GameActivity.getInstance()!=null){
			GameActivity.getInstance().showMidJoinDialog("MidJoin", midJoinMessage);
		}
	}

	public void sendMidJoinRemove(String midJoinMessage) {
		if(GameActivity.getInstance()!=null){
			// Shows the removal dialog and then disconnects the game screen in the same call.
			GameActivity.getInstance().showMidJoinDialog("MidJoinRemove", midJoinMessage);
		GameActivity.getInstance().disconnect();
		}
	}

	public void handleBuddyAction(Context appContext, RelativeLayout rootLayout,
			String action, String state, String requestId, String tableCode,
			BuddyEntity buddyEntity, String flow) {
		try {

			// Before branching, a showing profile dialog gets the action through restoreState, and
			// it is then dismissed for any action except blockfriend.
			if (appData.getBuddyProfileDialog() != null
					&& appData.getBuddyProfileDialog().isShowing()) {
				appData.getBuddyProfileDialog().restoreState(action);
			}
			if (!"blockfriend".equalsIgnoreCase(action)) {
				if (appData.getBuddyProfileDialog() != null
						&& appData.getBuddyProfileDialog().isShowing()) {
					appData.getBuddyProfileDialog().dismiss();
				}
			}

			 // Action names compare case-insensitively. An incoming request opens the receive
			 // dialog only on the buddy request flow from the game screen.
			 if ("accptorrjct".equalsIgnoreCase(action)
					&& "buddyReq".equalsIgnoreCase(flow)) {
				 if (DialogManager.getInstance() != null
							&& "game"
									.equalsIgnoreCase(state)) {
						CommonMethods.createGoogleAnalyticsEvent(appContext,
								"Buddy_slider", "Buddy_slider", "Buddy_slider", null);
						DialogManager.getInstance().showBuddyRequestReceive(
								appContext, rootLayout, state, tableCode,
								requestId, buddyEntity);
					}
			} else if ("rejected"
					.equalsIgnoreCase(action)) {
			} else if ("friends"
					.equalsIgnoreCase(action)) {
				// friends and accepted both close and forget the receive dialog. They then show
				// the accept dialog on GameActivity's own context and root layout, not the ones
				// passed in.
				if (appData.getBuddyRequestReceiveDialog() != null
						&& appData.getBuddyRequestReceiveDialog().isShowing()) {
					appData.getBuddyRequestReceiveDialog().dismiss();
					appData.setBuddyRequestReceiveDialog(null);
				}
				if (appData.getBuddyProfileDialog() != null
						&& appData.getBuddyProfileDialog().isShowing()) {
					appData.getBuddyProfileDialog().restoreState(action);
				}
				if (DialogManager.getInstance() != null
						&& GameActivity.appContext != null)
					showBuddyRequestAccept(
							GameActivity.appContext, buddyEntity,
							GameActivity.rootLayout3);
			} else if ("accepted"
					.equalsIgnoreCase(action)) {
				if (appData.getBuddyRequestReceiveDialog() != null
						&& appData.getBuddyRequestReceiveDialog().isShowing()) {
					appData.getBuddyRequestReceiveDialog().dismiss();
					appData.setBuddyRequestReceiveDialog(null);
				}
				if (GameActivity.appContext != null)
					showBuddyRequestAccept(
							GameActivity.appContext, buddyEntity,
							GameActivity.rootLayout3);
			} else if ("addfriend"
					.equalsIgnoreCase(action)) {
				// addfriend only closes and forgets the receive dialog.
				if (appData.getBuddyRequestReceiveDialog() != null
						&& appData.getBuddyRequestReceiveDialog().isShowing()) {
					appData.getBuddyRequestReceiveDialog().dismiss();
					appData.setBuddyRequestReceiveDialog(null);
				}
			} else if ("requested"
					.equalsIgnoreCase(action)) {
				// requested just shows a short toast built from the passed context.
				Toast.makeText(appContext,
						appContext.getResources().getString(R.string.str_dialog_friend_requested),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	public void refreshGame() {
		// Redraws buddy icons only while the game screen's context is set.
		if (GameActivity.appContext != null)
			GameActivity.updateBuddyStatusIcons("update");
	}

	public void sendTableAction(String m) {
		if(GameActivity.getInstance()!=null){
			// Table-event payloads update the turn state; removal payloads go to
			// handleSuccessStatus.
			GameActivity.getInstance().updateTurnState(m);
		}
	}

	public void sendTableActionRemove(String m) {
		if(GameActivity.getInstance()!=null){
			GameActivity.getInstance().handleSuccessStatus(m);
		}
	}
}
