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
import com.torranix.rummyking.db.LoginDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

	@Before
	public void setUp() throws Exception {
		LoginActivityTest.resetLogin();
		LoginActivity.userDetails.put("usercode", "u9");
		LoginActivity.userDetails.put("username", "Guest9");
		HashMap<String, String> stored = new HashMap<String, String>();
		stored.put("usercode", "u9");
		stored.put("gstid", "g9");
		LoginDatabaseHelper.saveLoginInfo(stored, LoginDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
				.getDatabase(1), "Guest9", "", "s9", "yes", "yes");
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
		LinearLayout pictures = (LinearLayout) ((HorizontalScrollView) content.getChildAt(0)).getChildAt(0);
		pictures.getChildAt(4).performClick();

		assertEquals("4", profile.getSharedPreferences("profiledata", Context.MODE_PRIVATE).getString("guest_imageId", ""));
		assertEquals((int) MyApplication.guestimages[4], shadowOf(avatar.getDrawable()).getCreatedFromResId());
	}
}
