/*
 * Counts app launches in the "apprater" shared preferences and shows a three-button rating dialog
 * once both the launch threshold and the time threshold are met. After that it shows the dialog on
 * every later launch, until the user picks the never option. app_launched is the entry point and
 * passes its open preference editor to showRateDialog. The launch count and first-launch time
 * written in app_launched and the opt-out flag written by the dialog all go through that one
 * editor.
 */
package com.torranix.rummyking.common;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torranix.rummyking.R;

public class CustomApplicationRating {
	private final static String APP_TITLE = "Rummyking";//Should be Replaced with android:app name tag attribute.
	private final static int DAYS_UNTIL_PROMPT = 1;//Min number of days
	private final static int LAUNCHES_UNTIL_PROMPT = 5;//Min number of launches

	/**
	 * Meant to run on each launch; once the opt-out flag is set, it returns at once without
	 * counting.
	 */
	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
		if (prefs.getBoolean("dontshowagain", false)) { return ; }

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no first-launch time has been stored yet, so the current time is recorded on
		// the first counted launch.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least n days before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// One day is 1 * 24 * 60 * 60 * 1000 = 86,400,000 ms, so a fifth launch two days after
			// the first passes both checks. The count is never reset, so every later launch also
			// shows the dialog.
			if (System.currentTimeMillis() >= date_firstLaunch +(DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				showRateDialog(mContext, editor);/* Show the Rate App Dialog Box*/
			}
		}
		// Runs after the dialog is shown and synchronously writes the new count and, on the first
		// launch, the first-launch time.
		editor.commit();
	}
	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle("Rate Rummyking");

		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.HORIZONTAL);

		TextView tv = new TextView(mContext);
		if(mContext!=null)
		tv.setText(mContext.getResources().getString(R.string.rate_rummyking_msg1)+" Rummyking"+mContext.getResources().getString(R.string.rate_rummyking_msg2));
		tv.setWidth(240);
		tv.setPadding(4, 0, 4, 10);
		ll.addView(tv);

		Button b1 = new Button(mContext);
		if(mContext!=null)
		b1.setText(mContext.getResources().getString(R.string.rate_rummyking)+" Rummyking");
		b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//playing button click sound
				if(mContext!=null)
					CommonMethods.playButtonClickSound(mContext,1);
				try {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName())));
				} catch (ActivityNotFoundException e) {
					// No app can open the store link; the dialog is simply closed.
				}
				dialog.dismiss();
			}
		});
		ll.addView(b1);

		Button b2 = new Button(mContext);
		if(mContext!=null)
			b2.setText(mContext.getResources().getString(R.string.remind_me_in_a_day));
		b2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//playing button click sound
				if(mContext!=null)
					CommonMethods.playButtonClickSound(mContext,1);
				// Only closes the dialog and stores nothing, so the next launch that meets the
				// thresholds shows it again.
				dialog.dismiss();
			}
		});
		ll.addView(b2);

		Button b3 = new Button(mContext);
		if(mContext!=null)
		b3.setText(mContext.getResources().getString(R.string.never));
		b3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//playing button click sound
				if(mContext!=null)
					CommonMethods.playButtonClickSound(mContext,1);
				// Stores the opt-out flag through the editor from app_launched, so from then on
				// app_launched returns at its first check.
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});
		ll.addView(b3);

		dialog.setContentView(ll);
		dialog.show();
	}
}
