/*
 * Takes one incoming buddy message, parses it into a BuddyEntity and records it in the shared
 * buddy map. Its status is then routed to the lobby or game dialog handler, depending on which
 * screen the caller says is active. Routing happens only when that screen's static context is set.
 * A request that arrives while the request-receive dialog is showing is also appended to the
 * shared game request list.
 */
package com.torranix.rummyking.controller;

import com.torranix.rummyking.GameActivity;
import com.torranix.rummyking.LobbyActivity;
import com.torranix.rummyking.buddy.BuddyMessageParser;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.BuddyEntity;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.friends.BuddyDialogManager;
import com.torranix.rummyking.manager.DialogManager;

import java.util.ArrayList;

public class BuddyController {

	private static BuddyController instance = null;

    /***
     * Singleton class instance getter
     *
     */
    public static BuddyController getInstance() {
		if (instance == null) {
			synchronized (Object.class) {
				// The null test is repeated inside the lock so a thread that waited on it keeps
				// the instance another thread already made.
				instance = instance == null ? new BuddyController() : instance;
			}
		}
		return instance;
    }

    /**
     * handles buddy message
     *
     * @param buddyJson   buddy message
     * @param screenState lobby/game
     */
    public void handleBuddy(String buddyJson, String screenState) {
		try {

			BuddyEntity buddyEntity = BuddyMessageParser.getInstance().parseBuddyEntity(buddyJson);
			if (buddyEntity != null) {
				// Keyed by name, so a later message for the same buddy replaces the earlier entry.
				AppDataContainer.getInstance().getBuddyMap()
						.put(buddyEntity.getName(), buddyEntity);
				String action = buddyEntity.getStatus();
				String requestId = buddyEntity.getUsercode();
				// Any state other than lobby, including null, takes the game branch. The lobby
				// handler gets an empty table code, while the game handler gets the current table
				// code.
				if ("lobby".equalsIgnoreCase(screenState)) {
					if (LobbyActivity.appContext != null) {
						BuddyDialogManager.getInstance().handleBuddyRequestResponse(
								LobbyActivity.appContext, LobbyActivity.rootLayout, action, screenState,
								requestId, "", buddyEntity, "buddyReq");
					}
				} else{
					if(GameActivity.appContext != null){
						DialogManager.getInstance().handleBuddyAction(
								GameActivity.appContext, GameActivity.rootLayout3,
								action, screenState, requestId, GameActivity.tableCode,
								buddyEntity, "buddyReq");
						DialogManager.getInstance().refreshGame();
					}
				}

				AppDataContainer appDataContainer = AppDataContainer.getInstance();
				if (appDataContainer.getBuddyRequestReceiveDialog() != null
						&& appDataContainer.getBuddyRequestReceiveDialog()
								.isShowing()) {
					ArrayList<BuddyEntity> buddyReqList = AppDataContainer.getInstance()
							.getBuddyGameRequestList();
					buddyReqList.add(buddyEntity);
					AppDataContainer.getInstance().setBuddyGameRequestList(buddyReqList);
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

}
