/*
 * Checks that a guest can pick an avatar on UserProfile. The login details are seeded with code u9
 * and name Guest9 before the activity starts, and are cleared again afterwards. Clicking the
 * avatar opens a dialog whose content holds a horizontal scroll of pictures. Clicking the fifth
 * picture stores its index "4" as guest_imageId in the profiledata preferences and sets the avatar
 * to guestimages[4].
 */
package com.torranix.rummyking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torranix.rummyking.common.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

	@Before
	public void setUp() throws Exception {
		LoginActivityTest.resetLogin();
		LoginActivity.userDetails.put("usercode", "u9");
		LoginActivity.userDetails.put("username", "Guest9");
		LoginActivityTest.storeGuestLogin("u9", "g9", "Guest9", "s9");
	}

	@After
	public void tearDown() throws Exception {
		LoginActivityTest.resetLogin();
	}

	@Test
	public void guestChangesTheAvatarToAPickedPicture() {
		UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();
		assertEquals("Guest9", ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());
		ImageView avatar = (ImageView) profile.findViewById(R.id.profile_avatar);

		avatar.performClick();
		ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		// The dialog's content holds a HorizontalScrollView whose single child is the row of
		// pictures.
		LinearLayout pictures = (LinearLayout) ((HorizontalScrollView) content.getChildAt(0)).getChildAt(0);
		pictures.getChildAt(4).performClick();

		assertEquals("4", profile.getSharedPreferences("profiledata", Context.MODE_PRIVATE).getString("guest_imageId", ""));
		assertEquals((int) MyApplication.guestimages[4], shadowOf(avatar.getDrawable()).getCreatedFromResId());
	}
}
