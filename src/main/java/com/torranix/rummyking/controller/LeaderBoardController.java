/*
 * Parses a leaderboard message and hands the result to DialogManager, which refreshes an open
 * leaderboard dialog or opens a new one. Parse failures are logged, and a null result is ignored.
 */
package com.torranix.rummyking.controller;

import com.torranix.rummyking.buddy.BuddyMessageParser;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.manager.DialogManager;
import com.torranix.rummyking.model.LeaderBoardEntity;

public class LeaderBoardController {

	/**
	 * Captured once in the constructor; DialogManager is itself a singleton, so this is the same
	 * object its getInstance returns.
	 */
	private DialogManager dialogManager;

	private static LeaderBoardController instance = null;

	/**
	 * Singleton class constructor
	 */
	private LeaderBoardController() {
		dialogManager = DialogManager.getInstance();
    }

    /***
     * Singleton class instance getter
     *
     */
    public static LeaderBoardController getInstance() {
		if (instance == null) {
			synchronized (Object.class) {
				instance = instance == null ? new LeaderBoardController() : instance;
			}
		}
		return instance;
    }

    /**
     * handles leader board table
     *
     * @param messageText   leader board message in string format
     */
    public void handleLeaderBoard(String messageText) {
		try {
			LeaderBoardEntity leaderBoardEntity= BuddyMessageParser.getInstance().parseLobbyTableResult(messageText);
			if(leaderBoardEntity != null){
				dialogManager.updateLeaderBoard(leaderBoardEntity);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}
}
