/*
 * Handles a game update message by passing it to the buddy map parser and then redrawing the buddy
 * status icons on the game screen; any exception is logged and swallowed.
 */
package com.torranix.rummyking.controller;

import com.torranix.rummyking.buddy.BuddyMessageParser;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.manager.DialogManager;

public class GameUpdateController {

	private static GameUpdateController instance = null;

    /***
     * Singleton class instance getter
     *
     */
    public static GameUpdateController getInstance() {
		if (instance == null) {
			synchronized (Object.class) {
				instance = instance == null ? new GameUpdateController() : instance;
			}
		}
		return instance;
    }

    /**
     * handles game update message
     *
     * @param messageText game update message
     */
    public void handleUpdate(String messageText) {
		try {

			// The return value is not used; refreshGame only redraws when the game screen's
			// context is set.
			BuddyMessageParser.getInstance().parseBuddyMap(messageText);
			if (DialogManager.getInstance() != null) {
				DialogManager.getInstance().refreshGame();
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

}
