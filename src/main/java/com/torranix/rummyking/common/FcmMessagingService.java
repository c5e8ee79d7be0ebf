/*
 * Receives Firebase Cloud Messaging messages and reads a nested "data" object from each payload.
 * It copies the known fields of that object into an Intent as string extras. It then passes that
 * Intent, with a notification type, to NotificationUtils.processMessage.
 */
package com.torranix.rummyking.common;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmMessagingService extends FirebaseMessagingService {
    String TAG = FcmMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        // Returns before reading the payload when no message was given.
        if (message == null) {
            return;
        }

        // Check if message contains a data payload.
        if (message.getData().size() > 0) {
            try {
                // The payload map is turned into text with toString and parsed back as JSON. Any
                // failure in parsing or handling is caught here and dropped without logging, so
                // that message is not passed on.
                JSONObject json = new JSONObject(message.getData().toString());
                handleDataMessage(json);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the notification intent from the data payload and hands it on for processing
     */
    private void handleDataMessage(JSONObject json) {
        try {
            JSONObject data = json.getJSONObject("data");

            // A missing key becomes an empty-string extra, so all eleven keys are present on the
            // Intent once this block completes.
            Intent pushNotification = new Intent();
            pushNotification.putExtra("contentTitle", data.has("contentTitle") ? data.getString("contentTitle") : "");
            pushNotification.putExtra("tickerText", data.has("tickerText") ? data.getString("tickerText") : "");
            pushNotification.putExtra("imageurl", data.has("imageurl") ? data.getString("imageurl") : "");
            pushNotification.putExtra("contentText", data.has("contentText") ? data.getString("contentText") : "");
            pushNotification.putExtra("sound", data.has("sound") ? data.getString("sound") : "");
            pushNotification.putExtra("vibrate", data.has("vibrate") ? data.getString("vibrate") : "");
            pushNotification.putExtra("PT", data.has("PT") ? data.getString("PT") : "");
            pushNotification.putExtra("day", data.has("day") ? data.getString("day") : "");
            pushNotification.putExtra("notificaton_type", data.has("notificaton_type") ? data.getString("notificaton_type") : "");
            pushNotification.putExtra("tt_img_url", data.has("tt_img_url") ? data.getString("tt_img_url") : "");
            pushNotification.putExtra("buddy_table_dtls", data.has("buddy_table_dtls") ? data.getString("buddy_table_dtls") : "");

            // Defaults to "type1" when the payload carries no type, while the matching extra above
            // gets an empty string in that case.
            String notificaton_type = "type1";
            if (data.has("notificaton_type")) {
                notificaton_type = data.getString("notificaton_type");
            }

            // A message without tickerText is dropped here after its Intent has been built.
            if (data.has("tickerText")) {
                NotificationUtils.processMessage(getApplicationContext(), pushNotification, notificaton_type);
            }
        } catch (JSONException e) {
            CommonMethods.displayStackTrace(e);
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

}
