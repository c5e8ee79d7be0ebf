/*
 * Holds one on/off flag for a screen's session. The four ending calls all just clear the flag.
 * isActive also consults the activity, so a finishing screen reads as inactive even while the flag
 * is still set.
 */
package com.torranix.rummyking.model;

import android.app.Activity;

/**
 * The game screen's session at its table: active from the screen's start until it is stopped,
 * cancelled (a player leaves the seat), reset or cleared with the table's banners; refresh()
 * takes it up again while the screen still runs. Nothing else in the game asks it for more than
 * whether it is active.
 */
public class GameSession {
	private final Activity activity;
	private boolean active = true;

	public GameSession(Activity activity) {
		this.activity = activity;
	}

	/** True while the session runs and its screen is not finishing. */
	public boolean isActive() {
		return active && !activity.isFinishing();
	}

	public void stop() {
		active = false;
	}

	public void cancel() {
		active = false;
	}

	public void reset() {
		active = false;
	}

	public void clear() {
		active = false;
	}

	/**
	 * The session resumes only if the screen is not finishing; called on a finishing screen it
	 * leaves the session off.
	 */
	public void refresh() {
		active = !activity.isFinishing();
	}
}
