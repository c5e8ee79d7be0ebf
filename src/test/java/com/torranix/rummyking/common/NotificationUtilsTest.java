/*
 * Posts two pushes through NotificationUtils.processMessage, then uses Robolectric's shadow of the
 * notification manager to read the intent each posted notification would start, checking that the
 * extras of one push do not leak into the other's notification.
 */
package com.torranix.rummyking.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest {

	/** A push as FcmMessagingService hands it on. */
	private static Intent push(String id, String privateTable, String day, String tableDetails) {
		// Only id, PT, day and buddy_table_dtls vary between pushes; the ticker, title and text
		// extras are fixed.
		return new Intent().putExtra("id", id).putExtra("tickerText", "t").putExtra("contentTitle", "c")
				.putExtra("contentText", "x").putExtra("PT", privateTable).putExtra("day", day)
				.putExtra("buddy_table_dtls", tableDetails);
	}

	private static Intent tapped(Notification notification) {
		Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
		// The last saved intent is the one the PendingIntent brings to the front when it holds a
		// stack of intents.
		return intents[intents.length - 1];
	}

	@Test
	public void eachNotificationInTheShadeOpensItsOwnExtras() {
		Context context = RuntimeEnvironment.getApplication();
		NotificationUtils.processMessage(context, push("1", "", "D3", ""), "type1");
		NotificationUtils.processMessage(context, push("2", "y", "", "1:101 Pool:50:2:PT4:1004:Ann:NA"), "type1");

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notifications are looked up by 1 and 2, the id extras of the pushes, so each is expected
		// under its push id.
		Intent daily = tapped(shadowOf(manager).getNotification(1));
		Intent invitation = tapped(shadowOf(manager).getNotification(2));
		assertEquals("D3", daily.getStringExtra("dailyPush"));
		assertNull(daily.getStringExtra("buddyPtDetails"));
		assertEquals("y", invitation.getStringExtra("privateTablePush"));
		assertEquals("1:101 Pool:50:2:PT4:1004:Ann:NA", invitation.getStringExtra("buddyPtDetails"));
	}
}
