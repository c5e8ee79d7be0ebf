/*
 * Reuses BuddyActionDialog.confirmView for its layout and adds an OK handler that closes the
 * dialog and then asks the lobby to join the given table. Cancel comes from the shared view and
 * only closes the dialog.
 */
package com.torranix.rummyking.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.torranix.rummyking.LobbyActivity;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;

/**
 * A buddy's invitation to a private table, shown in the lobby or the game (notificationType).
 * OK joins the invited table through the lobby; Cancel turns the invitation down. The dialog
 * shows itself when it is made.
 */
public class BuddyPrivateDialog extends Dialog {

	public BuddyPrivateDialog(@NonNull final Context context, RelativeLayout rootLayout, String message,
			final String notificationType, final GameObject table) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(BuddyActionDialog.confirmView(this, context, message, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.playButtonClickSound(context, 1);
				// The dialog is dismissed before the join, so it is already gone if
				// joinPrivateTable throws.
				dismiss();
				try {
					LobbyActivity.joinPrivateTable(table);
				} catch (OutOfMemoryError | Exception e) {
					CommonMethods.displayStackTrace(e);
				}
			}
		}));
		CommonMethods.applyImmersiveModeAndShowDialog(this, context);
	}
}
