/*
 * Builds and posts system notifications from push payloads carried as Intent extras.
 * processMessage is the entry point: it stores the layout type in the static nType, registers the
 * "sample" channel, picks a notification id and calls createNotification. createNotification reads
 * the title, text, vibrate and image extras, downloads an optional image, and builds a
 * PendingIntent back to SplashActivity. It returns the Notification, or null once any exception or
 * OutOfMemoryError has been caught. doMessage is a separate path that posts custom small and big
 * layouts under NOTIFICATION_ID. Image downloads run synchronously on the calling thread, so each
 * call blocks for as long as they take.
 */
package com.torranix.rummyking.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.torranix.rummyking.R;
import com.torranix.rummyking.SplashActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class NotificationUtils {

	private static String TAG = NotificationUtils.class.getSimpleName();

	private Context mContext;

	public final static int NOTIFICATION_ID = 100;
	public final static int NOTIFICATION_ID_BIG_IMAGE = 101;

	public static final String SHARED_PREF = "ah_firebase";
	public static final String TOPIC_GLOBAL = "global";

	/**
	 * Shared by every call. processMessage writes it just before createNotification reads it, and
	 * "type2" there selects the custom-layout branch. Because it is static, the type from the most
	 * recent processMessage call applies to all later notifications.
	 */
	private static String nType = "type1";
	public NotificationUtils(Context mContext) {
		this.mContext = mContext;
	}


	/**
	 * Returns null when anything fails before builder.build(), because every failure is caught and
	 * logged here rather than thrown. processMessage checks for null before posting.
	 * notificationId is used only as the PendingIntent request code, which gives each notification
	 * its own intent extras.
	 */
	private static Notification createNotification(Context context, Intent notificationIntent, int notificationId) {
		Notification result = null;

		Bitmap picture = null;
		int notificationIcon;

		try {
			try {
				picture = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.notificationwsmall);
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}

			// Chooses the small icon by SDK level. The value is applied later, after the builder
			// branches, so it also overrides the icon set in the "type2" branch.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				notificationIcon = R.drawable.mticon;
			} else {
				notificationIcon = R.drawable.notificationwsmall;
			}

			notificationIntent.getStringExtra("tickerText");
			String contentTitle = notificationIntent.getStringExtra("contentTitle");
			String contentText = notificationIntent.getStringExtra("contentText");
			notificationIntent.getStringExtra("sound");
			String vibrate = notificationIntent.getStringExtra("vibrate");
			notificationIntent.getStringExtra("buddy_msg");
			String buddyTableDetails = notificationIntent.getStringExtra("buddy_table_dtls");

			// getStringExtra returns null when an extra is absent, and that null replaces these
			// defaults. The comparison against "y" below puts the literal first, so a null value
			// is simply treated as no match.
			String privateTablePush = "";
			String daily_push = "";
			try {
				privateTablePush = notificationIntent.getStringExtra("PT");
				daily_push = notificationIntent.getStringExtra("day");
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}

			long when = System.currentTimeMillis();

			String imageUrl = "";
			Bitmap bitmap_image = null;
			// The image is fetched only when the extra is present and non-empty. If getBitmap
			// fails, bitmap_image stays null and the plain text-style branch is taken below.
			if (notificationIntent.hasExtra("imageurl")) {
				imageUrl = notificationIntent.getStringExtra("imageurl");
				if (imageUrl != null && !"".equalsIgnoreCase(imageUrl)) {
					bitmap_image = getBitmap(imageUrl);
				}
			}

			final Intent mainIntent = new Intent(context,
					SplashActivity.class);

			// addParentStack adds the parent activities declared for SplashActivity, so back
			// navigation from the launched screen follows that chain.
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			stackBuilder.addParentStack(SplashActivity.class);
			stackBuilder.addNextIntent(mainIntent);

			mainIntent.setData(Uri.parse(""));
			// These extras carry the push flags on to SplashActivity. Buddy table details are
			// added only when "PT" equals "y" in any letter case.
			mainIntent.putExtra("from_push_notification", "yes");
			mainIntent.putExtra("privateTablePush", privateTablePush);
			mainIntent.putExtra("dailyPush", daily_push);
			if ("y".equalsIgnoreCase(privateTablePush)) {
				mainIntent.putExtra("buddyPtDetails", (CharSequence) buddyTableDetails);
			}
			// The notification's id is the request code, so each notification keeps its own
			// PendingIntent with its own extras.
			PendingIntent pendingIntent =
					stackBuilder.getPendingIntent(
							notificationId,
							PendingIntent.FLAG_IMMUTABLE
					);
			try {
				// This big_notification view is attached only in the image branch, on SDK levels
				// below JELLY_BEAN. Every other branch builds the notification without it.
				RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.big_notification);
				if (bitmap_image != null) {
					contentView.setImageViewBitmap(2131296496,
							bitmap_image);
				}
				contentView.setImageViewBitmap(2131296402, picture);
				contentView.setTextViewText(R.id.title, "RummyKing");
				contentView.setTextViewText(R.id.text, contentText);
				contentView.setImageViewBitmap(R.id.logo, picture);
				contentView.setTextViewText(R.id.click, "Click");
				contentView.setTextViewText(R.id.share, "Share");

				// INVISIBLE hides the click and share texts but keeps the space they take up in
				// the layout, unlike GONE.
				contentView.setViewVisibility(R.id.click, View.INVISIBLE);
				contentView.setViewVisibility(R.id.share, View.INVISIBLE);


				try {


					NotificationCompat.Builder builder;

					if (bitmap_image != null) {

						builder =
								new NotificationCompat.Builder(context, "sample")
										.setLargeIcon(picture)
										.setContentTitle(contentTitle)
										.setStyle(new NotificationCompat.BigTextStyle()
												.bigText(contentText))
										.setContentText(contentText)
										.setContentIntent(pendingIntent)
										.setWhen(when);
						// builder is reassigned here, so the large icon and BigTextStyle set just
						// above are dropped. The image named by "imageurl" is downloaded a second
						// time through getBitmapFromURL, and exceptions other than IOException
						// reach the outer catch blocks.
						if ("type2".equalsIgnoreCase(nType)) {
							// custom small and big layouts with downloaded images
							String bigImage = notificationIntent.getStringExtra("imageurl");
							String smallImage = notificationIntent.getStringExtra("tt_img_url");
							RemoteViews bigView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_big);
							RemoteViews smallView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_small);
							if (bigImage != null && !bigImage.isEmpty()) {
								bigView.setImageViewBitmap(R.id.image_big, new NotificationUtils(context).getBitmapFromURL(bigImage));
							}
							if (smallImage != null && !smallImage.isEmpty()) {
								smallView.setImageViewBitmap(R.id.image, new NotificationUtils(context).getBitmapFromURL(smallImage));
							}
							// The small icon set here is later replaced by
							// setSmallIcon(notificationIcon) on every SDK level.
							builder = new NotificationCompat.Builder(context.getApplicationContext(), "sample")
									.setSmallIcon(R.drawable.notificationwsmall)
									.setCustomContentView(smallView)
									.setCustomBigContentView(bigView)
									.setContentTitle(contentTitle)
									.setContentIntent(pendingIntent)
									.setWhen(when);
						} else {

							// A builder holds one style, so this BigPictureStyle replaces the
							// BigTextStyle set above. The summary text shows the content text
							// under the picture.
							final NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
							{
								s.bigPicture(bitmap_image);
								s.setBigContentTitle(contentTitle);
								s.setSummaryText(contentText);

								builder.setStyle(s);}

							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
								try {
									throw new NullPointerException();
								} catch (Exception e) {
									CommonMethods.displayStackTrace(e);
								}
							} else {
								try {
									builder.setCustomBigContentView(contentView);
								} catch (Exception e) {
									CommonMethods.displayStackTrace(e);
								}
							}
						}
						// This sound applies before API 26. From API 26 on, the channel's settings
						// decide the sound instead.
						builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.cashmoney));
					} else {
						builder =
								new NotificationCompat.Builder(context, "sample")
										.setLargeIcon(picture)
										.setContentTitle(contentTitle)
										.setStyle(new NotificationCompat.BigTextStyle()
												.bigText(contentText))
										.setContentText(contentText)
										.setContentIntent(pendingIntent)
										.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.cashmoney))
										.setWhen(when);
					}

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						builder.setSmallIcon(notificationIcon);
						// 0xFFFF0000 is opaque red in ARGB, used as the accent colour. Accent
						// colours exist only from LOLLIPOP on.
						builder.setColor(0xFFFF0000);
					} else {
						builder.setSmallIcon(notificationIcon);
					}
					// The defaults and flags are changed on the built Notification object, after
					// build() has run.
					result = builder.build();
					try {
						// Unlike the other comparisons, this one is case-sensitive and only
						// matches exactly "true". Auto-cancel is set whatever the vibrate value.
						if ("true".equals(vibrate))
							result.defaults |= Notification.DEFAULT_VIBRATE;
						result.flags |= Notification.FLAG_AUTO_CANCEL;

					} catch (Exception e) {
						CommonMethods.displayStackTrace(e);
					}

				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
				}

			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}

		} catch (Exception | OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);

		}

		return result;
	}
	/**
	 * Only IOException is caught, which includes MalformedURLException; other exceptions propagate
	 * to the caller. It returns null on failure, or when BitmapFactory cannot decode the
	 * downloaded bytes.
	 */
	public Bitmap getBitmapFromURL(String link) {
		try {
			URL url;
			url = new URL(link);
			HttpURLConnection connection = null;

			connection = (HttpURLConnection) url.openConnection();

			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);

			return myBitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Runs on every processMessage call. Creating a channel whose id already exists does not reset
	 * that channel's importance.
	 */
	private static void createNotificationChannel(Context context,String channelID) {
		// Create the NotificationChannel, but only on API 26+ because
		// the NotificationChannel class is new and not in the support library
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			CharSequence name = context.getResources().getString(R.string.app_name);
			int importance = NotificationManager.IMPORTANCE_HIGH;
			NotificationChannel channel = new NotificationChannel(channelID, name, importance);
			// Register the channel with the system; you can't change the importance
			// or other notification behaviors after this
			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}
	}
	/**
	 * Every call posts under the fixed NOTIFICATION_ID, so each new doMessage notification
	 * replaces the previous one. Its title is fixed and it carries only the two downloaded images.
	 */
	public static void doMessage(Context context, Intent payload) {
		String smallImage = "",  bigImage = "";
		if (payload.hasExtra("imageurl")) {
			bigImage = payload.getStringExtra("imageurl");
		}

		if (payload.hasExtra("tt_img_url")) {
			smallImage = payload.getStringExtra("tt_img_url");
		}
		Intent intent=new Intent(context,SplashActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		try
		{
			int notificationIcon;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				notificationIcon = R.drawable.mticon;
			} else {
				notificationIcon = R.drawable.notificationwsmall;
			}
			long when = System.currentTimeMillis();
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_big);
			RemoteViews contentView1 = new RemoteViews(context.getPackageName(), R.layout.custom_notification_small);

			if(bigImage != null && !bigImage.isEmpty()){
				Bitmap big_bitmap = new NotificationUtils(context).getBitmapFromURL(bigImage);
				contentView.setImageViewBitmap(R.id.image_big, big_bitmap);
			}

			if(smallImage != null && !smallImage.isEmpty()){
				Bitmap small_bitmap = new NotificationUtils(context).getBitmapFromURL(smallImage);
				contentView1.setImageViewBitmap(R.id.image, small_bitmap);
			}

			Intent i = new Intent(context,SplashActivity.class);
			// Intent i has no extras, so this path opens SplashActivity without the push flags
			// that createNotification adds.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, i, PendingIntent.FLAG_IMMUTABLE);

			final NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(),"sample")
					.setSmallIcon(notificationIcon)
					.setCustomContentView(contentView1)
					.setCustomBigContentView(contentView)
					.setContentTitle("Custom Notification")
					.setContentIntent(pendingIntent)
					.setAutoCancel(true)
					.setWhen(when);

			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			notificationManager.notify(NOTIFICATION_ID, builder.build());

		}
		catch(Throwable throwable) {

		}
	}

	/**
	 * Catches every Exception and OutOfMemoryError and returns null on any failure. Because it
	 * uses a plain URLConnection, the URL scheme decides which connection type is opened.
	 */
	public static Bitmap getBitmap(String url) {
		URL urlConnection = null;
		Bitmap result = null;
		try {
			urlConnection = new URL(url);
			URLConnection connection = urlConnection
					.openConnection();
			InputStream is = connection.getInputStream();
			result = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		}

		return result;
	}

	/**
	 * Does nothing when context is null. A notification is posted only when the intent has both
	 * "tickerText" and "contentTitle".
	 */
	public static void processMessage(Context context, Intent intent, String type) {
		int notificationId;
		if (context != null) {
			try {
				nType = type;
				String channelId = "sample";
				createNotificationChannel(context,channelId);
				// A non-numeric "id" extra throws NumberFormatException, which is caught below, so
				// nothing is posted.
				if (intent.hasExtra("id")) {

					String title = intent.getStringExtra("id");

					notificationId = Integer.parseInt(title);
				} else {
					long id = System.currentTimeMillis();
					// The cast keeps only the low 32 bits of the time. For example, 4294967396
					// (2^32 + 100) becomes 100, and other values can come out negative.
					int a = (int) id;
					notificationId = a;
				}

				if (intent.hasExtra("tickerText")
						&& intent.hasExtra("contentTitle")) {
					NotificationManager notificationManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					Notification notification = createNotification(context,
							intent, notificationId);

					//miui
					try {
						// This reflection targets the class named in the constant. Where that
						// class does not exist, Class.forName throws and the error is logged. If
						// createNotification returned null, notification.getClass() throws and is
						// caught here too, and the null check below then skips posting.
						final String MIUI_NOTIFICATION_CLASS_NAME = "android.app.MiuiNotification";
						Object miuiNotification = Class.forName(MIUI_NOTIFICATION_CLASS_NAME).newInstance();
						Field customizedIcon = miuiNotification.getClass().getDeclaredField("customizedIcon");
						customizedIcon.setAccessible(true);
						customizedIcon.set(miuiNotification, Boolean.TRUE);
						Field field = notification.getClass().getField("extraNotification");
						field.setAccessible(true);
						field.set(notification, miuiNotification);
					} catch (Exception e) {
						CommonMethods.displayStackTrace(e);
					}

					if (notification != null) {
						try {
							// Posting again with the same id replaces the existing notification
							// rather than adding a new one.
							notificationManager.notify(notificationId,
									notification);
						} catch (OutOfMemoryError e) {
							CommonMethods.displayStackTrace(e);
						} catch (Exception e){
							CommonMethods.displayStackTrace(e);
						}

					}
				}
			} catch (OutOfMemoryError ome) {
				CommonMethods.displayStackTrace(ome);
			} catch (Exception e){
				CommonMethods.displayStackTrace(e);
			}

		}

	}

}
