/*
 * Lays out the player's profile screen from LoginActivity.userDetails, from the balance stored in
 * my_prefs and from the profiledata preferences. showAvatar picks the picture source from the
 * guest flag in the login database: a guest gets a bundled picture by stored index, anyone else
 * gets a graph picture URL loaded through one shared ChangeProfileImageLoader. changeAvatar either
 * reloads that picture after clearing the loader's cache, or opens a picker that stores the chosen
 * index and redraws the avatar. The running screen is published in a static field that onDestroy
 * clears.
 */
package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torranix.rummyking.common.ChangeProfileImageLoader;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.db.LoginDatabaseHelper;

/**
 * The player's profile, opened from the lobby: avatar, name, user code, level and balance, the
 * avatar change (a guest picks one of the guest pictures, a Facebook player reloads the Facebook
 * picture through ChangeProfileImageLoader) and the shop.
 */
public class UserProfile extends Activity {

	/**
	 * Set in onCreate and cleared in onDestroy only when it still refers to the same screen, so
	 * getInstance returns null while no profile screen exists.
	 */
	public static UserProfile instance;
	public static String shopCategory = "";
	/**
	 * Made on first use by showAvatar for a player who is not a guest, then shared by every later
	 * call.
	 */
	static ChangeProfileImageLoader imageLoader;

	ImageView avatarImage;

	public static UserProfile getInstance() {
		return instance;
	}

	static boolean isGuest(Context context) {
		// A player counts as a guest only when the stored guest-login value equals "yes", ignoring
		// case; any other value, including none, takes the social-picture path.
		return "yes".equalsIgnoreCase(LoginDatabaseHelper.getGuestLogin(LoginDatabaseHelper.getInstance(context).getDatabase(1)));
	}

	/** Shows the player's avatar: the chosen guest picture, or the Facebook picture. */
	static void showAvatar(Activity activity, ImageView avatar) {
		SharedPreferences profile = activity.getSharedPreferences("profiledata", Context.MODE_PRIVATE);
		if (isGuest(activity)) {
			// The stored index is turned into a number by LobbyActivity.level and forced back to 0
			// when it falls outside the picture array; for example, "7" with five guest pictures
			// shows picture 0.
			int index = LobbyActivity.level(profile.getString("guest_imageId", "0"));
			if (index < 0 || index >= MyApplication.guestimages.length) {
				index = 0;
			}
			avatar.setImageResource(MyApplication.guestimages[index]);
		} else {
			// The social id is read from profiledata, with "0" when none is stored; the picture is
			// asked for at 210 by 210.
			String url = "https://graph.facebook.com/" + profile.getString("fbid", "0")
					+ "/picture?type=large&width=210&height=210";
			// The view is tagged with the URL it should show before the load begins.
			avatar.setTag(url);
			if (imageLoader == null) {
				imageLoader = new ChangeProfileImageLoader(activity);
			}
			imageLoader.displayImage(url, activity, avatar);
		}
	}

	/** A guest picks a picture; a Facebook player's picture is fetched again. */
	void changeAvatar() {
		// imageLoader is created by the showAvatar call in onCreate on this same path, so by the
		// time the avatar can be tapped it is already set.
		if (!isGuest(this)) {
			imageLoader.clearCache();
			showAvatar(this, avatarImage);
			return;
		}
		final Dialog chooser = new Dialog(this);
		chooser.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout pictures = new LinearLayout(this);
		for (int i = 0; i < MyApplication.guestimages.length; i++) {
			// Copied into a final local so the click listener can store which picture this is.
			final int index = i;
			ImageView picture = new ImageView(this);
			picture.setImageResource(MyApplication.guestimages[i]);
			picture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The index is stored as text, for example "3", which is the form showAvatar
					// reads back.
					getSharedPreferences("profiledata", Context.MODE_PRIVATE).edit()
							.putString("guest_imageId", "" + index).commit();
					showAvatar(UserProfile.this, avatarImage);
					// Tells the lobby to redraw its copy of the avatar, with "profile" as the
					// source.
					LobbyActivity.updateFbImage("profile");
					chooser.dismiss();
				}
			});
			pictures.addView(picture);
		}
		HorizontalScrollView scroll = new HorizontalScrollView(this);
		scroll.addView(pictures);
		chooser.setContentView(scroll);
		CommonMethods.applyImmersiveModeAndShowDialog(chooser, this);
	}

	void openShop() {
		// The shop always opens on the chips category from this screen.
		shopCategory = "chips";
		LobbyActivity.openShop(this, "profile", shopCategory);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Published before the layout is built, so other screens can reach the profile during
		// onCreate.
		instance = this;
		setContentView(R.layout.activity_user_profile);
		avatarImage = (ImageView) findViewById(R.id.profile_avatar);
		((TextView) findViewById(R.id.profile_name)).setText(LoginActivity.userDetails.get("username"));
		((TextView) findViewById(R.id.profile_usercode)).setText(LoginActivity.userDetails.get("usercode"));
		((TextView) findViewById(R.id.profile_level)).setText(getString(R.string.level_text) + " " + LobbyActivity.playerLevel());
		SharedPreferences balance = getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
		((TextView) findViewById(R.id.profile_chips)).setText(balance.getString("playchips", ""));
		((TextView) findViewById(R.id.profile_coins)).setText(balance.getString("coins", ""));
		// Must come after avatarImage is found; for a player who is not a guest it also creates
		// the shared imageLoader.
		showAvatar(this, avatarImage);
		avatarImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.playButtonClickSound(UserProfile.this, 1);
				changeAvatar();
			}
		});
		findViewById(R.id.profile_shop_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.playButtonClickSound(UserProfile.this, 1);
				openShop();
			}
		});
		findViewById(R.id.profile_close_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.playButtonClickSound(UserProfile.this, 1);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// A newer profile screen may already have replaced instance; in that case it is left
		// alone.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
