/*
 * Click handler for a locked lobby widget. It plays the click sound, clears the layout's click
 * listener, stops the lock animation, hides the label and badge, and shows the game's icon. For
 * gold table and pool 201 it also shows the indicator and notifies LobbyActivity. It then plays
 * the unlock sprite on the icon and posts UnlockWidgetCleanup to run 1500 ms later.
 */
package com.torranix.rummyking;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torranix.rummyking.common.CommonMethods;

class UnlockWidgetClickListener implements View.OnClickListener {

  UnlockWidgetClickListener(LobbyActivity activity, RelativeLayout layout, TextView button,
      ImageView button2, String gameKey, ImageView iconView) {
    this.activity=activity;
    this.layout=layout;
    this.label=button;
    this.badge=button2;
    this.gameKey=gameKey;
    this.iconView=iconView;
  }

  final LobbyActivity activity;

  final RelativeLayout layout;

  final TextView label;

  final ImageView badge;

  final String gameKey;

  final ImageView iconView;


  public void onClick(View v) {
    if (LobbyActivity.lobbyContext != null) {
	CommonMethods.playButtonClickSound(LobbyActivity.lobbyContext,1);
    }
    // Clearing the layout's listener first stops taps on the layout during the animation from
    // repeating the unlock.
    layout.setOnClickListener(null);
    if (activity.lockAnimation != null) activity.lockAnimation.stop();
    label.setVisibility(View.GONE);
    badge.setVisibility(View.GONE);
    if("gold_table".equalsIgnoreCase(gameKey)){
	iconView.setImageResource(R.drawable.tk_gold_banner);
    }else if("pool201".equalsIgnoreCase(gameKey)){
	iconView.setImageResource(R.drawable.tk_pool_201_sb);
    }else if("slots".equalsIgnoreCase(gameKey)){
	iconView.setImageResource(R.drawable.tk_slot_minigame_button);
    }else if("private_table".equalsIgnoreCase(gameKey)){
	iconView.setImageResource(R.drawable.iv_my_table);
    }
    if("gold_table".equalsIgnoreCase(gameKey)){
	LobbyActivity.goldTableIndicator.setVisibility(View.VISIBLE);
	LobbyActivity.onGoldTableUnlocked();
    }
    if("pool201".equalsIgnoreCase(gameKey)){
	LobbyActivity.pool201Indicator.setVisibility(View.VISIBLE);
	LobbyActivity.onPool201Unlocked();

    }
    try{
	// The drawable is stored on the activity so UnlockWidgetCleanup can stop it. A failure here is
	// only printed, and the cleanup is still posted.
	activity.unlockAnimation = CommonMethods.getAnimatedGift(LobbyActivity.lobbyContext, "un_lock_widget_sprite",100, 17);
	iconView.setImageDrawable(activity.unlockAnimation);
	activity.unlockAnimation.start();
	} catch (OutOfMemoryError e) {
	e.printStackTrace();
	} catch (Exception e) {
	e.printStackTrace();
	}

	// new Handler() binds to the current thread's looper, which is the UI thread inside a click
	// callback.
	new Handler().postDelayed(new UnlockWidgetCleanup(this), 1500);
	}
}
