package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.torranix.rummyking.friends.BuddyDialogManager;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.DataObject;
import com.torranix.rummyking.common.FrequentlyUsedUtils;
import java.util.ArrayList;

public class GameActivity extends Activity implements
		Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {

	private static int dragState = 0;
	private static RelativeLayout tableLayout;
	public static Context appContext2;
	public static String tableCode = "";
	static String userId;
	static String playerId = "";
	static String gameType;
	public static RelativeLayout rootLayout3;
	public static String balanceAmount;
	public static String gameType2;
	public static String localPlayerName2;
	static int retryCount;

	static ImageView backButtonIcon;

	static ArrayList<DataObject> chatDataObjects;
	static RelativeLayout seat3Layout;
	static RelativeLayout seat5Layout;
	static RelativeLayout seat6Layout;
	static RelativeLayout seat4Layout;
	static ImageView seat2Avatar;
	static ImageView seat3Avatar;
	static ImageView seat5Avatar;
	static ImageView seat6Avatar;
	static ImageView seat2Card;
	static ImageView seat3Card;
	static ImageView seat5Card;
	static ImageView seat6Card;
	static ImageView seat4Avatar;
	static ImageView seat4Card;
	static RelativeLayout containerLayout;
	static RelativeLayout rootLayout2;
	static ImageView avatarSlot1;
	static ImageView avatarSlot2;
	static ImageView avatarSlot3;
	static ImageView avatarSlot4;
	static ImageView avatarSlot5;
	static ImageView avatarFrame1;
	static ImageView avatarFrame2;
	static ImageView avatarFrame3;
	static ImageView avatarFrame4;
	static ImageView avatarFrame5;
	static ImageView avatarBadge1;
	static ImageView avatarBadge2;
	static ImageView avatarBadge3;
	static ImageView avatarBadge4;
	static ImageView avatarBadge5;
	static ImageView cardSlot2;
	static ImageView cardSlot3;
	static ImageView cardSlot4;
	static ImageView cardSlot5;
	static ImageView cardSlot6;
	static Dialog gameDialog2;

	// Adds the hidden badge, invite and empty-card views to each opponent seat
	// and opens the friends dialog when an invite view is tapped.
	static public void setupInviteButtons() {

		try {
			if (appContext2 != null) {

				avatarBadge1 = new ImageView(appContext2);
				// Each seat's badge, invite and empty-card views copy the layout params of that
				// seat's existing card, avatar and card-slot views, so they sit exactly over them;
				// those views must be set before this runs.
				avatarBadge1.setLayoutParams(seat2Card.getLayoutParams());
				// Seat 2's views go into rootLayout2, while seats 3 to 6 each go into their own
				// seat layout.
				rootLayout2.addView(avatarBadge1);
				// All added views start hidden; other code is expected to show the invite or
				// empty-card views for seats that have no player.
				avatarBadge1.setVisibility(View.INVISIBLE);
				avatarBadge1.setImageResource(2131230949);

				avatarSlot1 = new ImageView(appContext2);
				avatarSlot1.setLayoutParams(seat2Avatar.getLayoutParams());
				rootLayout2.addView(avatarSlot1);
				avatarSlot1.setVisibility(View.INVISIBLE);
				avatarSlot1.setImageResource(R.drawable.ic_add_user);

				avatarFrame1 = new ImageView(appContext2);
				avatarFrame1.setLayoutParams(cardSlot2.getLayoutParams());
				// The empty-card image is inset by one eighth of the slot size on each side; for a
				// 96x128 slot that is 12 px left and right and 16 px top and bottom. Integer
				// division rounds down.
				avatarFrame1.setPadding(cardSlot2.getLayoutParams().width / 8,
						cardSlot2.getLayoutParams().height / 8, cardSlot2
								.getLayoutParams().width / 8, cardSlot2
								.getLayoutParams().height / 8);
				rootLayout2.addView(avatarFrame1);
				avatarFrame1.setVisibility(View.INVISIBLE);
				avatarFrame1.setImageResource(R.drawable.empty_card_slot);

				avatarBadge2 = new ImageView(appContext2);
				avatarBadge2.setLayoutParams(seat3Card.getLayoutParams());
				// For seats 3 to 6 visibility is set before the view is added, unlike seat 2; the
				// order has no visible effect because the view is not drawn until the layout pass.
				avatarBadge2.setVisibility(View.INVISIBLE);
				seat3Layout.addView(avatarBadge2);
				avatarBadge2.setImageResource(2131230948);

				avatarSlot2 = new ImageView(appContext2);
				avatarSlot2.setLayoutParams(seat3Avatar.getLayoutParams());
				avatarSlot2.setVisibility(View.INVISIBLE);
				seat3Layout.addView(avatarSlot2);
				avatarSlot2.setImageResource(R.drawable.ic_add_user);

				avatarFrame2 = new ImageView(appContext2);
				avatarFrame2.setLayoutParams(cardSlot3.getLayoutParams());
				avatarFrame2.setVisibility(View.INVISIBLE);
				avatarFrame2.setPadding(cardSlot3.getLayoutParams().width / 8,
						cardSlot3.getLayoutParams().height / 8, cardSlot3
								.getLayoutParams().width / 8, cardSlot3
								.getLayoutParams().height / 8);
				// Here the image is set before addView, the reverse of seat 2; either order gives
				// the same result.
				avatarFrame2.setImageResource(R.drawable.empty_card_slot);

				seat3Layout.addView(avatarFrame2);

				avatarBadge3 = new ImageView(appContext2);
				avatarBadge3.setLayoutParams(seat4Card.getLayoutParams());
				avatarBadge3.setVisibility(View.INVISIBLE);
				seat4Layout.addView(avatarBadge3);
				avatarBadge3.setImageResource(2131230945);

				avatarSlot3 = new ImageView(appContext2);
				avatarSlot3.setLayoutParams(seat4Avatar.getLayoutParams());
				avatarSlot3.setVisibility(View.INVISIBLE);
				seat4Layout.addView(avatarSlot3);
				avatarSlot3.setImageResource(R.drawable.ic_add_user);

				avatarFrame3 = new ImageView(appContext2);
				avatarFrame3.setLayoutParams(cardSlot4.getLayoutParams());
				avatarFrame3.setVisibility(View.INVISIBLE);
				avatarFrame3.setPadding(cardSlot4.getLayoutParams().width / 8,
						cardSlot4.getLayoutParams().height / 8, cardSlot4
								.getLayoutParams().width / 8, cardSlot4
								.getLayoutParams().height / 8);
				avatarFrame3.setImageResource(R.drawable.empty_card_slot);

				seat4Layout.addView(avatarFrame3);

				avatarBadge4 = new ImageView(appContext2);
				avatarBadge4.setLayoutParams(seat5Card.getLayoutParams());
				avatarBadge4.setVisibility(View.INVISIBLE);
				seat5Layout.addView(avatarBadge4);
				avatarBadge4.setImageResource(2131230947);

				avatarSlot4 = new ImageView(appContext2);
				avatarSlot4.setLayoutParams(seat5Avatar.getLayoutParams());
				avatarSlot4.setVisibility(View.INVISIBLE);
				seat5Layout.addView(avatarSlot4);
				avatarSlot4.setImageResource(R.drawable.ic_add_user);

				avatarFrame4 = new ImageView(appContext2);
				avatarFrame4.setLayoutParams(cardSlot5.getLayoutParams());
				avatarFrame4.setVisibility(View.INVISIBLE);
				avatarFrame4.setPadding(cardSlot5.getLayoutParams().width / 8,
						cardSlot5.getLayoutParams().height / 8, cardSlot5
								.getLayoutParams().width / 8, cardSlot5
								.getLayoutParams().height / 8);
				avatarFrame4.setImageResource(R.drawable.empty_card_slot);

				seat5Layout.addView(avatarFrame4);

				avatarBadge5 = new ImageView(appContext2);
				avatarBadge5.setLayoutParams(seat6Card.getLayoutParams());
				avatarBadge5.setVisibility(View.INVISIBLE);
				seat6Layout.addView(avatarBadge5);
				avatarBadge5.setImageResource(2131230946);

				avatarSlot5 = new ImageView(appContext2);
				avatarSlot5.setLayoutParams(seat6Avatar.getLayoutParams());
				avatarSlot5.setVisibility(View.INVISIBLE);
				seat6Layout.addView(avatarSlot5);
				avatarSlot5.setImageResource(R.drawable.ic_add_user);

				avatarFrame5 = new ImageView(appContext2);
				avatarFrame5.setLayoutParams(cardSlot6.getLayoutParams());
				avatarFrame5.setVisibility(View.INVISIBLE);
				avatarFrame5.setPadding(cardSlot6.getLayoutParams().width / 8,
						cardSlot6.getLayoutParams().height / 8, cardSlot6
								.getLayoutParams().width / 8, cardSlot6
								.getLayoutParams().height / 8);
				seat6Layout.addView(avatarFrame5);
				avatarFrame5.setImageResource(R.drawable.empty_card_slot);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		// The listeners are attached outside the null check, so if appContext2 was null or the
		// setup threw part way, these avatarSlot fields may still be null and this call throws a
		// NullPointerException.
		avatarSlot1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The click sound is guarded against a null context, but the analytics call and
				// dialog below still receive appContext2 unguarded.
				if (GameActivity.appContext2 != null)
					CommonMethods.playButtonClickSound(appContext2, 1);
				CommonMethods.createGoogleAnalyticsEvent(appContext2,
						"Invite_friends_game_table",
						"Invite_friends_game_table",
						"Invite_friends_game_table", null);
				// The friends dialog is only opened when BuddyDialogManager has an instance;
				// otherwise the tap only plays the sound and logs the event.
				if (BuddyDialogManager.getInstance() != null) {
					// All five invite views open the same dialog with the same table, player and
					// balance values, read from the static fields at click time, not at setup
					// time.
					BuddyDialogManager.getInstance().showBuddyFriendsDialog(appContext2,
							rootLayout3, "Friends",
							"game", tableCode, playerId,
							gameType, gameType2, localPlayerName2, balanceAmount, "");
				}
			}
		});

		avatarSlot2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (GameActivity.appContext2 != null)
					CommonMethods.playButtonClickSound(appContext2, 1);
				CommonMethods.createGoogleAnalyticsEvent(appContext2,
						"Invite_friends_game_table",
						"Invite_friends_game_table",
						"Invite_friends_game_table", null);
				if (BuddyDialogManager.getInstance() != null) {
					BuddyDialogManager.getInstance().showBuddyFriendsDialog(appContext2,
							rootLayout3, "Friends",
							"game", tableCode, playerId,
							gameType, gameType2, localPlayerName2, balanceAmount, "");
				}
			}
		});

		avatarSlot3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (GameActivity.appContext2 != null)
					CommonMethods.playButtonClickSound(appContext2, 1);
				CommonMethods.createGoogleAnalyticsEvent(appContext2,
						"Invite_friends_game_table",
						"Invite_friends_game_table",
						"Invite_friends_game_table", null);
				if (BuddyDialogManager.getInstance() != null) {
					BuddyDialogManager.getInstance().showBuddyFriendsDialog(appContext2,
							rootLayout3, "Friends",
							"game", tableCode, playerId,
							gameType, gameType2, localPlayerName2, balanceAmount, "");
				}
			}
		});

		avatarSlot4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (GameActivity.appContext2 != null)
					CommonMethods.playButtonClickSound(appContext2, 1);
				CommonMethods.createGoogleAnalyticsEvent(appContext2,
						"Invite_friends_game_table",
						"Invite_friends_game_table",
						"Invite_friends_game_table", null);
				if (BuddyDialogManager.getInstance() != null) {
					BuddyDialogManager.getInstance().showBuddyFriendsDialog(appContext2,
							rootLayout3, "Friends",
							"game", tableCode, playerId,
							gameType, gameType2, localPlayerName2, balanceAmount, "");
				}
			}
		});

		avatarSlot5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (GameActivity.appContext2 != null)
					CommonMethods.playButtonClickSound(appContext2, 1);
				CommonMethods.createGoogleAnalyticsEvent(appContext2,
						"Invite_friends_game_table",
						"Invite_friends_game_table",
						"Invite_friends_game_table", null);
				if (BuddyDialogManager.getInstance() != null) {
					BuddyDialogManager.getInstance().showBuddyFriendsDialog(appContext2,
							rootLayout3, "Friends",
							"game", tableCode, playerId,
							gameType, gameType2, localPlayerName2, balanceAmount, "");
				}
			}
		});

	}

	// Reads the stored "id:message" chat entries and refreshes them for the current user.
	public static void loadChatMessages() {
		try {
			// Mode 0 is Context.MODE_PRIVATE. A null appContext2 throws here and is caught,
			// leaving chatDataObjects unchanged.
			SharedPreferences sharedPreferences = appContext2
					.getSharedPreferences("chatmessages", 0);
			// Entries are stored as one comma-separated string such as "3:Hello,7:Good game". An
			// empty or missing value splits into a single empty string, which still yields one
			// DataObject with no id or message.
			String chatmsg = sharedPreferences.getString("chatmsg", "");
			String[] messages = chatmsg.split(",");
			// The list is replaced, not appended to, so each call rebuilds the chat entries from
			// preferences.
			chatDataObjects = new ArrayList<DataObject>();
			for (int i = 0; i < messages.length; i++) {
				String temp = messages[i].toString();
				// Splitting on ':' means a message that contains a colon keeps only the text
				// before its second colon; "4:Time: now" stores "Time".
				String[] msg = temp.split(":");
				DataObject dataObject = new DataObject();
				// Entries without a colon still add a DataObject, just with neither id nor message
				// set.
				if (msg.length > 1 && msg[0] != null)
					dataObject.setItemId(msg[0] + "");
				if (msg.length > 1 && msg[1] != null)
					dataObject.setChatmsg(msg[1] + "");
				chatDataObjects.add(dataObject);
			}
			// The parsed list is passed through getUpdatedList for userId and the "chat" type; the
			// parsed list is kept when that returns null.
			ArrayList<DataObject> temp = FrequentlyUsedUtils.getUpdatedList(appContext2, chatDataObjects, userId, "chat");
			if (temp != null)
				chatDataObjects = temp;
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

}
