/*
 * The dialog builds its layout in code through the static confirmView helper, which
 * BuddyPrivateDialog also uses, and attaches an OK handler that branches on source. The settings
 * branch flips a stored boolean and copies it into the running game screen if there is one. The
 * buddy branch builds an unfriend URL and passes it to the request client with the list type and
 * row position. Whatever the branch, and even after an error, OK ends by dismissing the dialog.
 */
package com.torranix.rummyking.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torranix.rummyking.GameActivity;
import com.torranix.rummyking.LoginActivity;
import com.torranix.rummyking.buddy.BuddyCommandBuilder;
import com.torranix.rummyking.common.BuddyEntity;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.network.BuddyRequestClient;

/**
 * Asks the player to confirm a friends action, and carries it out on OK. From the game settings
 * ("gamesettings") it switches friend requests off or on (the "isFriendRequestEnabled" game
 * setting); from a friends list row ("buddyAdapter") it unfriends that buddy, and the friends
 * dialog drops the row when the server confirms. The dialog shows itself when it is made.
 */
public class BuddyActionDialog extends Dialog {

	public BuddyActionDialog(@NonNull final Context context, String message, final String listType, final int position,
			final String source, final BuddyEntity buddy) {
		super(context);
		// This call has to come before setContentView, because Android rejects window features
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(confirmView(this, context, message, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.playButtonClickSound(context, 1);
				try {
					if ("gamesettings".equalsIgnoreCase(source)) {
						SharedPreferences settings = context.getSharedPreferences("game_settings", 0);
						// Flips the stored value, and a missing key counts as enabled. So the
						// first OK on a fresh install stores false.
						boolean enabled = !settings.getBoolean("isFriendRequestEnabled", true);
						// commit writes synchronously, so the new value is saved before the dialog
						// closes.
						settings.edit().putBoolean("isFriendRequestEnabled", enabled).commit();
						// This step is skipped when no game screen instance exists, and then the
						// stored preference is the only copy that changes.
						if (GameActivity.instance != null) {
							GameActivity.instance.friendRequestEnabled = enabled;
						}
					} else if ("buddyAdapter".equalsIgnoreCase(source) && buddy != null) {
						String url = BuddyCommandBuilder.getInstance().unfriendBuddyUrl(
								LoginActivity.userData.get("usercode"), buddy.getUsercode(), "");
						// listType and position go along with the URL so the matching friends-list
						// row can be found once the server answers.
						BuddyRequestClient.getInstance(context).sendBuddyStatusUpdate(context, url, listType, position);
					}
				} catch (OutOfMemoryError | Exception e) {
					CommonMethods.displayStackTrace(e);
				}
				dismiss();
			}
		}));
		// Applies immersive mode and shows the dialog, so callers only need to construct it.
		CommonMethods.applyImmersiveModeAndShowDialog(this, context);
	}

	/** The message above an OK and a Cancel button; Cancel closes the dialog. */
	static View confirmView(final Dialog dialog, final Context context, String message, View.OnClickListener ok) {
		// Converts 16dp to pixels; at density 2.0 that is 32 px. The result is used for the outer
		// padding and for the gap above the buttons.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.rgb(0x1b, 0x37, 0x7e));
		root.setPadding(pad, pad, pad, pad);
		TextView text = new TextView(context);
		text.setText(message);
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		root.addView(text);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.CENTER);
		buttons.setPadding(0, pad, 0, 0);
		Button okButton = new Button(context);
		// Uses the platform's own localized OK and Cancel labels.
		okButton.setText(android.R.string.ok);
		okButton.setOnClickListener(ok);
		buttons.addView(okButton);
		Button cancelButton = new Button(context);
		cancelButton.setText(android.R.string.cancel);
		// Cancel only plays the click sound and closes the dialog, and none of the OK work runs.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.playButtonClickSound(context, 1);
				dialog.dismiss();
			}
		});
		buttons.addView(cancelButton);
		root.addView(buttons);
		return root;
	}
}
