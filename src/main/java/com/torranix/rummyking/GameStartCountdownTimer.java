/*
 * Drives the countdown in the game-start popup and the automatic table join when it ends. Each
 * tick writes the remaining whole seconds into the popup's countdown text, unless the start was
 * cancelled or auto-start is suspended. On finish it hides that text. If auto start is still
 * enabled, the dialog is showing, nothing cancelled or suspended the start and no game activity is
 * open, it joins the table with the arguments stored in the GameStartPopupLayout that created it.
 * It then logs analytics events and a user action. Every view and table argument is read from that
 * owner object.
 */
package com.torranix.rummyking;

import android.os.CountDownTimer;
import android.view.View;

import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.MyApplication;

class GameStartCountdownTimer extends CountDownTimer {

  GameStartCountdownTimer(GameStartPopupLayout gameStartPopupLayout, long time1,
      long time2) {
    super(time1, time2);
    this.owner = gameStartPopupLayout;
  }

  final GameStartPopupLayout owner;

  public void onTick(long millisUntilFinished) {
    try{
      if (owner.activity.gameStartCancelled || LoginActivity.autoStartSuspended) {
      } else {
        // The cast truncates toward zero, so 4999 ms left shows "Game Starts in 4 sec".
        owner.countdownText.setText("Game Starts in "+(int)(
          millisUntilFinished / 1000.0)+" sec");
      }
    } catch (Exception e) {
      CommonMethods.displayStackTrace(e);
    } catch (OutOfMemoryError e) {
      CommonMethods.displayStackTrace(e);
    }
  }

  public void onFinish() {
    owner.countdownText.setText("");
    owner.countdownText.setVisibility(View.INVISIBLE);
    try {
        if(!LobbyActivity.autoGameStartDisabled){
	if (owner.activity.gameStartDialog != null
		&& owner.activity.gameStartDialog.isShowing()) {
	    if (!owner.activity.gameStartCancelled
		    && !LoginActivity.autoStartSuspended) {
			// The join needs MyApplication.gameActivitysList to exist and be empty; a null list
			// also skips it.
			if (MyApplication.gameActivitysList != null
				&& MyApplication.gameActivitysList
					.size() == 0) {
			    CommonMethods
				    .createGoogleAnalyticsEvent(
					    owner.context,
					    "No_gameplay_game_start",
					    "No_gameplay_game_start",
					    "No_gameplay_game_start",
					    null);
			    owner.activity.joinGameTable(
				    owner.tableId,
				    owner.activity.pendingGameInfo,
				    owner.gameMode,
				    owner.betAmount,
				    owner.seatCount,
				    owner.currency, owner.sessionId,
				    owner.region, owner.referrer);
			    // Each follow-up call has its own catch, so a failure in the first-session
			    // analytics event does not stop the user-action report from being sent.
			    try {
				if (LobbyActivity.isFirstSession) {
				    CommonMethods
					    .createGoogleAnalyticsEvent(
						    owner.context,
						    "Day0_FS_idle_game_start",
						    "Day0_FS_idle_game_start",
						    "Day0_FS_idle_game_start",
						    null);
				}
			    } catch (Exception | OutOfMemoryError e) {
				CommonMethods.displayStackTrace(e);
			    }
			    try {
				CommonMethods.sendUserActionsToServer(
					LobbyActivity.isFirstSession, "FTUE",
					"Auto_Game_TakeSeat");
			    } catch (Exception | OutOfMemoryError e) {
				CommonMethods.displayStackTrace(e);
			    }
			}
	    }

	}
      }

    }catch (OutOfMemoryError | Exception e) {
	CommonMethods.displayStackTrace(e);
    }

  }
}
