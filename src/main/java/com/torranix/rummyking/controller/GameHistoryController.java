/*
 * Builds the player's game history table from a server message. A header row is put in front of
 * the parsed rows, the list is stored in AppDataContainer, and the history dialog opens with as
 * many columns as the longest per-row game list. When parsing yields no rows, the game screen's
 * error message is shown instead. Failures, including running out of memory, are logged and
 * swallowed.
 */
package com.torranix.rummyking.controller;

import android.content.Context;

import com.torranix.rummyking.GameActivity;
import com.torranix.rummyking.R;
import com.torranix.rummyking.buddy.BuddyMessageParser;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.manager.DialogManager;

import java.util.ArrayList;

public class GameHistoryController {

	private static GameHistoryController instance = null;

    /***
     * Singleton class instance getter
     *
     */
    public static GameHistoryController getInstance() {
	if (instance == null) {
		synchronized (Object.class) {
			instance = instance == null ? new GameHistoryController() : instance;
		}
	}
	return instance;
    }

    /**
     * handles game history table
     *
     * @param messageText game history in string format
     */
    public void handleGameHistory(String messageText) {
		try {
			ArrayList<GameObject> gamesInfoObjArrList = BuddyMessageParser.getInstance()
					.parsePlayerTableResults(messageText);

			ArrayList<GameObject> gamesInfoObjList = AppDataContainer.getInstance()
					.getPlayerGameHistory();
			// A non-empty stored history is cleared here, so when the new message has no rows the
			// container is left without one.
			if (gamesInfoObjList != null) {
				if (AppDataContainer.getInstance().getPlayerGameHistory()
						.size() > 0) {
					AppDataContainer.getInstance().setPlayerGameHistory(null);
				}
			}
			Context gameActivity = GameActivity.appContext != null ? GameActivity.appContext
					: null;
			if (gamesInfoObjArrList != null && gamesInfoObjArrList.size() > 0) {
				// Header row: its name and total cells come from string resources, and they stay
				// unset when no game context exists.
				GameObject gameInfoObj = new GameObject();
				if (gameActivity != null) {
					gameInfoObj.setPT_userName(gameActivity.getResources().getString(R.string.str_dialog_player_name));
					gameInfoObj.setPT_netwinChips(gameActivity.getResources().getString(R.string.str_dialog_total));
				}

				int maxCount = 0;
				int gamesCount = 0;
				// Finds the longest game-count list. With rows holding 3, 5 and 4 entries,
				// maxCount ends at 5 and the header takes the second row's list. The strict
				// greater-than keeps the first of equally long lists.
				for (int i = 0; i < gamesInfoObjArrList.size(); i++) {
					if (i == 0) {
						maxCount = gamesInfoObjArrList.get(i).getPT_GameCount().size();
						gameInfoObj.setPT_GameCount(gamesInfoObjArrList.get(i).getPT_GameCount());
					} else {
						gamesCount = gamesInfoObjArrList.get(i).getPT_GameCount().size();
						if(gamesCount > maxCount) {
							maxCount = gamesInfoObjArrList.get(i).getPT_GameCount().size();
							gameInfoObj.setPT_GameCount(gamesInfoObjArrList.get(i).getPT_GameCount());
						}
					}
				}

				// Inserting at index 0 puts the header above every data row, so the stored list is
				// one longer than the parsed rows.
				gamesInfoObjArrList.add(0, gameInfoObj);
				AppDataContainer.getInstance().setPlayerGameHistory(
						gamesInfoObjArrList);
				if (DialogManager.getInstance() != null)
					DialogManager.getInstance()
							.showPtHistory(gameActivity,
									GameActivity.rootLayout, maxCount);
			} else {
				if (DialogManager.getInstance() != null)
					DialogManager.getInstance().launchGameIntro(gameActivity);
			}
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}
}
