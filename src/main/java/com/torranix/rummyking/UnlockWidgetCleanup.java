/*
 * Finishes a widget unlock after UnlockWidgetClickListener posts it 1500 ms after a click. It
 * stops the unlock animation, empties the icon and hides the widget layout. Then, by gameKey, it
 * restores and enables the matching lobby button, stores an unlock flag in per-user preferences
 * and opens that game. Four keys are handled, compared case-insensitively. Any other key gets only
 * the shared cleanup.
 */
package com.torranix.rummyking;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class UnlockWidgetCleanup implements Runnable {

  	UnlockWidgetCleanup(UnlockWidgetClickListener unlockWidgetClickListener) {
      this.clickListener = unlockWidgetClickListener;
  	}

  	final UnlockWidgetClickListener clickListener;

  	public void run() {

	// unlockAnimation is the drawable the click listener set on iconView and started.
	if (clickListener.activity.unlockAnimation != null) {
	    clickListener.activity.unlockAnimation.stop();
	}
	clickListener.iconView.setImageDrawable(null);
	clickListener.layout.setVisibility(View.GONE);

	if("gold_table".equalsIgnoreCase(clickListener.gameKey)){
	    if (LobbyActivity.goldTableButton!=null){
		LobbyActivity.goldTableButton.setImageResource(R.drawable.tk_gold_banner);
		LobbyActivity.goldTableButton.setEnabled(true);
		LobbyActivity.goldTableButton.setClickable(true);
	    }
	    // The preferences name is the lock prefix plus the usercode entry of
	    // LoginActivity.userDetails, so flags are kept per user. The cast expects that entry to be
	    // a String.
	    SharedPreferences prefs = LobbyActivity.lobbyContext.getSharedPreferences(
				    "lobby_widget_lock_prefs" + (String) LoginActivity.userDetails
						    .get("usercode"), Context.MODE_PRIVATE);
			    prefs.edit().putBoolean("is_gold_table_unlock", true)
				    .commit();
	    // Gold table and pool 201 open by clicking their lobby buttons. Slots and private table
	    // call activity methods directly with the widget layout.
	    LobbyActivity.goldTableButton.performClick();

	}else if("pool201".equalsIgnoreCase(clickListener.gameKey)){
	    if(LobbyActivity.pool201Button !=null){
		LobbyActivity.pool201Button .setImageResource(R.drawable.tk_pool_201_sb);
		LobbyActivity.pool201Button .setEnabled(true);
		LobbyActivity.pool201Button .setClickable(true);
	    }
	    SharedPreferences prefs = LobbyActivity.lobbyContext.getSharedPreferences(
				    "lobby_widget_lock_prefs" + (String) LoginActivity.userDetails
						    .get("usercode"), Context.MODE_PRIVATE);
			    prefs.edit().putBoolean("is_pool201_unlock", true)
				    .commit();
	    LobbyActivity.pool201Button .performClick();
	}else if("slots".equalsIgnoreCase(clickListener.gameKey)){
	    if(LobbyActivity.slotsButton !=null){
		LobbyActivity.slotsButton.setImageResource(R.drawable.tk_slot_minigame_button);
		LobbyActivity.slotsButton.setEnabled(true);
		LobbyActivity.slotsButton.setClickable(true);
	    }
	    SharedPreferences prefs = LobbyActivity.lobbyContext.getSharedPreferences(
				    "lobby_widget_lock_prefs" + (String) LoginActivity.userDetails
						    .get("usercode"), Context.MODE_PRIVATE);
			    prefs.edit().putBoolean("is_slots_unlock", true)
				    .commit();
	    clickListener.activity.minigame(clickListener.layout);
	}else if("private_table".equalsIgnoreCase(clickListener.gameKey)){
	    if(LobbyActivity.myTableButton !=null){
		LobbyActivity.myTableButton.setImageResource(R.drawable.iv_my_table);
		LobbyActivity.myTableButton.setEnabled(true);
		LobbyActivity.myTableButton.setClickable(true);
	    }
	    SharedPreferences prefs = LobbyActivity.lobbyContext.getSharedPreferences(
				    "lobby_widget_lock_prefs" + (String) LoginActivity.userDetails
						    .get("usercode"), Context.MODE_PRIVATE);
			    prefs.edit().putBoolean("is_my_table_unlock", true)
				    .commit();
	    clickListener.activity.mytablefunction(clickListener.layout);
	}

  	}
  }
