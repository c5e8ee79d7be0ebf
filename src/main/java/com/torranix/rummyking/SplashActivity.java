/*
 * Runs the launch screen: it either hands an incoming link or notification on to a game, lobby or
 * login screen already live in the process, or plays a splash video and opens a line-framed UTF-8
 * socket connection to the lobby server, moving to LoginActivity once that channel is connected.
 * Link query parameters, install-referrer preferences and notification extras are gathered into
 * fields and passed to LoginActivity as intent extras. The connect future, the polling executor
 * and task, and the offline flag are static, so they outlive any one activity instance;
 * getConnectFuture exposes the future. While offline, a retry dialog stays up and a background
 * loop checks the network each second, then starts the same video-and-connect sequence.
 */
package com.torranix.rummyking;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.torranix.rummyking.buddy.BuddyMessageParser;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.MyApplication;

import client.network.ServerMessageHandler;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.handler.codec.frame.DelimiterBasedFrameDecoder;
import org.jboss.netty.handler.codec.frame.Delimiters;
import org.jboss.netty.handler.codec.string.StringDecoder;
import org.jboss.netty.handler.timeout.ReadTimeoutHandler;
import org.jboss.netty.util.CharsetUtil;
import org.jboss.netty.util.HashedWheelTimer;

/**
 * Each failed connect attempt starts a new ConnectTask from onPostExecute, so attempts repeat
 * until a channel connects or the activity is left.
 */
public class SplashActivity extends Activity {
	/**
	 * Used as a progress bar: ConnectTask animates it from 0 to 99 while connecting and sets 100
	 * when an attempt ends, and its progress drives splashImage's position.
	 */
	SeekBar progressBar;
	/**
	 * Card animation image whose left margin follows the progress bar, so it slides along as
	 * progress rises.
	 */
	private ImageView splashImage;
	RelativeLayout rootLayout;
	Dialog loadingDialog;
	Handler uiHandler;
	/**
	 * Static full-screen dialog holding the video surface; playSplashVideo dismisses any earlier
	 * one before building a new one.
	 */
	public static Dialog splashDialog;
	private static View decorView;
	/**
	 * Values from the launching link or install preferences that openLoginActivity passes on; an
	 * empty string means nothing was found.
	 */
	private String requestIds = "", deeplinkTableId = "", deeplinkUserCode = "", convertUserToSocial = "";
	/** The game (lobby data game id) of the link's or referrer's table, which the shared link carries as gdid. */
	private String deeplinkGameDefId = "";
	String buddyPtDetails = null;
	String privateTablePush = "";
	/**
	 * Set to the current activity in onCreate; isNetworkAvailable, the dialog helper and the
	 * analytics calls read it, so none of them may run before onCreate sets it.
	 */
	static Context appContext;
	String activityName = "SplashAtivity.class";
	/**
	 * Lobby connection from the latest ConnectTask; onCreate closes and clears any earlier one
	 * unless the intent carries the dummy extra.
	 */
	static ChannelFuture connectFuture;
	MediaPlayer mediaPlayer;
	private String videoUri;
	boolean channelConnected;
	/**
	 * Repeating check, shared by both start paths, that cancels itself once connectFuture's
	 * channel reports connected.
	 */
	static ScheduledFuture<?> pollingTask;
	static ScheduledExecutorService pollingExecutor;
	static Runnable pollingRunnable;
	/**
	 * Ends the offline polling loop; set only by a posted network check that succeeds.
	 */
	static boolean connected;
	/**
	 * Created on the first connect and reused by every later connect in the process, so retries
	 * add no new thread pools or timers.
	 */
	private static NioClientSocketChannelFactory sharedChannelFactory;
	private static HashedWheelTimer sharedReadTimer;

	/**
	 * Goes through the shared helper, which takes appContext, so appContext must already be set.
	 */
	private static void showImmersiveDialog(Dialog dialog) {
		CommonMethods.applyImmersiveModeAndShowDialog(dialog, appContext);
	}

	/**
	 * Null before the first ConnectTask sets it and after onCreate clears it.
	 */
	public static ChannelFuture getConnectFuture() {
		return connectFuture;
	}

	/**
	 * Tries Wi-Fi first, then mobile, then whatever network is active, returning true on the first
	 * connected one; any error, including an OutOfMemoryError, yields false.
	 */
	public static boolean isNetworkAvailable() {
		try {
			ConnectivityManager ConnectionManager = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = ConnectionManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if ((activeNetwork != null) && activeNetwork.isConnected()) {
				return true;
			}
			activeNetwork = ConnectionManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if ((activeNetwork != null) && activeNetwork.isConnected()) {
				return true;
			}
			activeNetwork = ConnectionManager.getActiveNetworkInfo();
			if ((activeNetwork != null) && activeNetwork.isConnected()) {
				return true;
			}
		} catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		return false;
	}

	/**
	 * Retries the startup while offline. A background thread wakes every second and posts a
	 * network check to the UI thread. The thread keeps looping until the static connected flag is
	 * set; each start clears it, as an earlier start in this process may have set it.
	 */
	public void startConnectionPolling() {

		connected = false;
		try {
			new Thread(new Runnable() {

				@Override
				public void run() {

					// Because the flag is set by a posted runnable, the loop can post several
					// checks before it sees the flag; the removal and null steps below keep the
					// sequence from starting twice.
					while (!connected) {

						try {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								CommonMethods.displayStackTrace(e);
							}
							// uiHandler is set to null once the network returns, so this test
							// stops further posts.
							if (uiHandler != null) {

								uiHandler.post(new Runnable() {
									@Override
									public void run() {

										// Runs on the UI thread, so dismissing the dialog and
										// starting playback happen there.
										if (isNetworkAvailable()) {

											connected = true;
											try {
												if (loadingDialog != null
														&& loadingDialog
																.isShowing()) {
													loadingDialog.dismiss();
												}
											} catch (OutOfMemoryError
													| Exception e) {
												CommonMethods
														.displayStackTrace(e);
											}
											playSplashVideo();
											// Drops checks posted before the flag was seen, so the
											// video and connect start only once.
											uiHandler.removeCallbacksAndMessages(null);
											uiHandler = null;
											// Same sequence as onCreate's online branch: the video
											// starts at once and ConnectTask two seconds later.
											new Handler()
													.postDelayed(
															new Runnable() {

																@Override
																public void run() {
																	new ConnectTask()
																			.execute();
																}
															}, 2000);
											// Runs immediately and then every five seconds,
											// cancelling its own schedule once the lobby channel
											// is connected.
											pollingExecutor = Executors
													.newSingleThreadScheduledExecutor();
											pollingRunnable = new Runnable() {

												@Override
												public void run() {
													channelConnected = connectFuture
															.getChannel()
															.isConnected();

													if (channelConnected) {
														pollingTask
																.cancel(false);
													}

												}
											};
											pollingTask = pollingExecutor
													.scheduleAtFixedRate(
															pollingRunnable, 0,
															5, TimeUnit.SECONDS);
										}

									}
								});
							}
						} catch (Exception e) {
							CommonMethods.displayStackTrace(e);
						}
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gathers link and install-referrer data and opens the lobby connection on a background
	 * thread, then onPostExecute either opens login or closes the channel and starts a new
	 * ConnectTask.
	 */
	private class ConnectTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {

			try {
				// Only reads the intent and preferences and writes fields that openLoginActivity
				// reads after onPostExecute.
				Intent intent = getIntent();
				Uri uri = intent.getData();
				if (uri != null) {
					// The whole comma-separated string is kept as given.
					String reqIdsParamValue = uri.getQueryParameter("request_ids");
					if (reqIdsParamValue != null) {
						String[] tokens = reqIdsParamValue.split(",");

						requestIds = reqIdsParamValue;
					}
					String deeplinkTableIdFromLink = uri
							.getQueryParameter("tableid");
					if (deeplinkTableIdFromLink != null) {
						deeplinkTableId = deeplinkTableIdFromLink;
					}
					String deeplinkUserCodeFromLink = uri.getQueryParameter("uc");
					if (deeplinkUserCodeFromLink != null) {
						deeplinkUserCode = deeplinkUserCodeFromLink;
					}
					// req_type selects how val is read: RE makes val the user code and PT makes it
					// the table id, overriding uc or tableid; for example
					// ?tableid=5&req_type=PT&val=9 leaves deeplinkTableId as 9.
					String requestTypeFromLink = uri.getQueryParameter("req_type");
					String valueFromLink = uri.getQueryParameter("val");
					if (!"".equals(requestTypeFromLink)
							&& requestTypeFromLink != null
							&& "RE".equalsIgnoreCase(requestTypeFromLink)) {
						deeplinkUserCode = valueFromLink;
					}
					if (!"".equals(requestTypeFromLink)
							&& requestTypeFromLink != null
							&& "PT".equalsIgnoreCase(requestTypeFromLink)) {
						deeplinkTableId = valueFromLink;
					}
					// gdid, when present, names the game of the linked table.
					if (uri.getQueryParameter("gdid") != null) {
						deeplinkGameDefId = uri.getQueryParameter("gdid");
					}
				}
				// An install referred by a user or a table (TrackReceiver) goes on as a link's would; the
				// table opens once, the user code goes until a login is accepted (LoginActivity).
				SharedPreferences install = getSharedPreferences("installPreferences", Context.MODE_PRIVATE);
				// Preference values fill only fields the link left empty, so a link takes
				// precedence over a referral.
				if ("".equals(deeplinkUserCode)) {
					deeplinkUserCode = install.getString("deeplinkUsercode", "");
				}
				if ("".equals(deeplinkTableId)) {
					deeplinkTableId = install.getString("deeplinkTableid", "");
					deeplinkGameDefId = install.getString("deeplinkGameDefId", "");
				}
				// commit writes synchronously, which this background thread can afford.
				install.edit().remove("deeplinkTableid").remove("deeplinkGameDefId").commit();
				// Host and port come from system properties when set, otherwise the defaults;
				// lobby is the client name given to ServerMessageHandler.
				connectFuture = connect(System.getProperty("rummy.server.host", "game-server.example"),
						Integer.getInteger("rummy.server.port", 6789), "lobby");
				try {
					// The connect is asynchronous, so this wait gives it time before onPostExecute
					// checks the channel; a connect still pending after two seconds counts as
					// failed and is closed.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					CommonMethods.displayStackTrace(e);
					e.printStackTrace();
				}

			} catch (OutOfMemoryError | Exception e) {
				CommonMethods.displayStackTrace(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Marks the attempt as ended whatever its outcome.
				if (progressBar != null) {
					progressBar.setProgress(100);
				}
				// Only a connected channel leads to login; a null future from a failed setup, or
				// an unconnected channel, leads to a retry.
				if (connectFuture != null
						&& connectFuture.getChannel().isConnected()) {
					progressBar.setVisibility(View.GONE);
					splashImage.setVisibility(View.GONE);
					openLoginActivity();
				} else {
					try {
						if (connectFuture != null
								&& connectFuture.getChannel() != null) {
							// Releases the failed attempt's channel before the next attempt
							// starts.
							connectFuture.getChannel().close();
							connectFuture.cancel();

						}
					} catch (Exception e) {
						connectFuture.cancel();
						CommonMethods.displayStackTrace(e);
					}

					// No delay beyond doInBackground's own two-second wait, so attempts run about
					// every two seconds while the server is unreachable.
					new ConnectTask().execute();
				}
			} catch (OutOfMemoryError | Exception e) {
				CommonMethods.displayStackTrace(e);
			}

		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			if (progressBar != null) {
				progressBar.setIndeterminate(false);
				progressBar.setMax(100);
				progressBar.setProgress(progress[0]);
			}
		}

		/**
		 * Builds a bootstrap on the shared factory whose pipeline splits incoming bytes at line
		 * ends into frames of at most 8192 bytes, decodes them as UTF-8, enforces a read timeout
		 * and hands each line to a ServerMessageHandler for clientName. Returns the pending future
		 * at once, or null if setup throws.
		 */
		public ChannelFuture connect(final String host, final int port,
				final String clientName) {
			try {
				// Factory and timer are created together, so a non-null factory means the timer
				// exists for the pipeline.
				if (sharedChannelFactory == null) {
					sharedChannelFactory = new NioClientSocketChannelFactory(
							Executors.newCachedThreadPool(),
							Executors.newCachedThreadPool());
					sharedReadTimer = new HashedWheelTimer();
				}
				NioClientSocketChannelFactory clientSocketChannelFactory = sharedChannelFactory;
				ClientBootstrap clientBootStrap = new ClientBootstrap(
						clientSocketChannelFactory);
				clientBootStrap
						.setPipelineFactory(new ChannelPipelineFactory() {

							@Override
							public ChannelPipeline getPipeline()
									throws Exception {
								ChannelPipeline channelPipeline = Channels
										.pipeline();
								channelPipeline.addLast("framer",
										new DelimiterBasedFrameDecoder(8192,
												Delimiters.lineDelimiter()));
								channelPipeline.addLast("stringDecoder",
										new StringDecoder(CharsetUtil.UTF_8));
								// Raises a ReadTimeoutException when nothing is read for 30
								// seconds. All connects share one HashedWheelTimer.
								channelPipeline
										.addLast(
												"timeout",
												new ReadTimeoutHandler(
														sharedReadTimer,
														30));
								channelPipeline.addLast("handler",
										new ServerMessageHandler(clientName));
								return channelPipeline;
							}

						});
				// A JVM-wide property: it turns off HTTP keep-alive for URL connections across the
				// process, not just for this socket.
				System.setProperty("http.keepAlive", "false");
				return clientBootStrap.connect(new InetSocketAddress(host,
						port));
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
				return null;
			}
		}

		@Override
		protected void onCancelled() {
			Toast toast = Toast.makeText(SplashActivity.this,
					R.string.failed_connection_internet, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP, 25, 400);
			toast.show();
		}

		@Override
		protected void onPreExecute() {

			if (progressBar != null) {
				progressBar.setProgress(0); // by default it is 0.

				ObjectAnimator.ofInt(progressBar, "progress", 0, 99)
						.setDuration(1900).start();
				progressBar
						.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								try {
									RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) splashImage
											.getLayoutParams();
									params.leftMargin = ((progressBar.getWidth() / 100) * progress)
											- 0;
									splashImage.setLayoutParams(params);
								} catch (OutOfMemoryError | Exception e) {
									CommonMethods.displayStackTrace(e);
								}
							}
						});
			}

		}
	}

	/**
	 * Passes link data to LoginActivity, adds convertUserToSocial and buddyPtDetails only when
	 * flagged, then finishes this activity.
	 */
	protected void openLoginActivity() {
		final Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("requestId", requestIds);
		intent.putExtra("deeplinkTableID", deeplinkTableId);
		intent.putExtra("deeplinkGameDefID", deeplinkGameDefId);
		intent.putExtra("deeplinkUserCode", deeplinkUserCode);

		if ("yes".equalsIgnoreCase(convertUserToSocial)) {
			intent.putExtra("convertUserToSocial", "yes");
		}

		// buddyPtDetails goes on only for a private-table push, and only when it is neither null
		// nor the text null.
		if ("y".equalsIgnoreCase(privateTablePush)) {
			if (!"null".equalsIgnoreCase(buddyPtDetails)) {
				if (buddyPtDetails != null) {
					intent.putExtra("buddyPtDetails", buddyPtDetails);
				}
			}

		}

		// setFlags replaces the flags set by addFlags, leaving only REORDER_TO_FRONT, which brings
		// an existing LoginActivity forward rather than creating another.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).setFlags(
				Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

		startActivity(intent);
		overridePendingTransition(R.anim.fd_st, R.anim.fd_ed);
		finish();
	}

	/**
	 * Starts the background sound, replaces any showing splash dialog with a full-screen one and
	 * plays the bundled video on its surface once that surface exists; the dialog closes when the
	 * video completes.
	 */
	public void playSplashVideo() {
		try {
			MyApplication.playBackgroundSound(SplashActivity.appContext,
					R.raw.elvvy_25k);
			try {
				if (splashDialog != null && splashDialog.isShowing()) {
					splashDialog.dismiss();
				}
				splashDialog = new Dialog(appContext,
						android.R.style.Theme_NoTitleBar_Fullscreen);
				splashDialog.setContentView(R.layout.activity_video_play);
				getWindow().setFormat(PixelFormat.UNKNOWN);

				// SurfaceView타입의 view를 mediaPlayer에 연결하기위해 layout으로부터 SurfaceView찾아오기.

				SurfaceView mVideoSurface = (SurfaceView) splashDialog
						.findViewById(R.id.vidSurface);

				final SurfaceHolder surfaceHolder = mVideoSurface.getHolder();

				// Fixes the surface buffer at 800 by 480 whatever the screen size.
				surfaceHolder.setFixedSize(800, 480);
				// Matters only on older platform versions; newer ones set the surface type
				// themselves.
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

				// A new player each time; onPause releases it.
				mediaPlayer = new MediaPlayer();

				mediaPlayer
						.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								try {
									splashDialog.dismiss();
								} catch (Exception e) {
									CommonMethods.displayStackTrace(e);
								}
							}
						});
				try {
					// Resource URI of the raw video inside this package.
					videoUri = "android.resource://" + getPackageName() + "/"
							+ R.raw.rummy_video_4;
				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
				}

				surfaceHolder.addCallback(new SurfaceHolder.Callback() {
					// SurfaceView를 가질수있는 surfaceViee생성.
					public void surfaceCreated(SurfaceHolder holder) {
						try {
							mediaPlayer.setDisplay(surfaceHolder); // MediaPlayer에 SurfaceView지정.
							startPlayback(); // 재생시작.
						} catch (Exception e) {
							CommonMethods.displayStackTrace(e);
						}
					}

					public void surfaceChanged(SurfaceHolder holder, int format, int width,
							int height) {
					}

					public void surfaceDestroyed(SurfaceHolder holder) {
					}

					void startPlayback() {
						try {
							Uri vidUri = Uri.parse(videoUri);

							mediaPlayer.setDataSource(appContext, vidUri);
							mediaPlayer.prepare(); // 세팅.

						} catch (Exception e) {
							CommonMethods.displayStackTrace(e);
						}
						mediaPlayer.start(); // 미디어재생시작.
					}
				});
				showImmersiveDialog(splashDialog);
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Ends the whole process rather than only this screen, so open connections and static state go
	 * with it.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			android.os.Process.killProcess(android.os.Process.myPid());
			finish();
		} catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Decides between forwarding to a live screen and running the splash; link data is stored
	 * before forwarding, and earlier connections are closed before a new one starts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			// Sensor landscape lets the screen turn between both landscape directions.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must come before anything below that uses appContext, such as the analytics calls and
		// isNetworkAvailable.
		appContext = SplashActivity.this;

		// check whether lobbygame first login alert needs to be dispalyed for the same user. 
		SharedPreferences usercodePref = getSharedPreferences(
				"usercodePref", MODE_PRIVATE);
		String userCode = usercodePref.getString("usercode", "");
		// Only a device with a saved user code gets its lobby first-login flag checked.
		if(!"".equalsIgnoreCase(userCode)){
			CommonMethods.checkAndUpdateLobbyGameFirstLoginFlag(this);
		}
		
		CommonMethods.isFirstLoginForTheDevice(this);

		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			try {
				// for checking whether user has clicked on push notification
				boolean bl = "yes".equalsIgnoreCase(extras
						.getString("from_push_notification"));
				// Each notification type is logged as an analytics event before any routing.
				if (bl == true) {
					CommonMethods.createGoogleAnalyticsEvent(appContext,
							"From_Push_Notification",
							"From_Push_Notification",
							"From_Push_Notification", null);
				}

				// For example a value of PT logs From_PT_Push_Notification and then
				// PT_invite_push_click.
				privateTablePush = extras.getString("privateTablePush");
				if (privateTablePush != null
						&& !"".equalsIgnoreCase(privateTablePush)) {
					CommonMethods
							.createGoogleAnalyticsEvent(
									appContext,
									"From_" + privateTablePush
											+ "_Push_Notification",
									"From_" + privateTablePush
											+ "_Push_Notification",
									"From_" + privateTablePush
											+ "_Push_Notification", null);
					CommonMethods
							.createGoogleAnalyticsEvent(
									appContext,
									"PT_invite_push_click",
									"PT_invite_push_click",
									"PT_invite_push_click", null);
				}

				String dailyPush = extras.getString("dailyPush");
				if (dailyPush != null && !"".equalsIgnoreCase(dailyPush)) {
					CommonMethods.createGoogleAnalyticsEvent(appContext,
							"From_" + dailyPush + "_Push_Notification",
							"From_" + dailyPush + "_Push_Notification",
							"From_" + dailyPush + "_Push_Notification", null);
				}
				buddyPtDetails = extras.getString("buddyPtDetails");
				// Read here too: a live screen below returns to login before the read further down.
				convertUserToSocial = extras.getString("convertUserToSocial");

			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
		try{
		// When a game or lobby screen is live, or login is live and this is a plain launcher
		// start, the link is stored for that screen and login is opened instead of starting a new
		// connection.
		if ((GameActivity.appContext != null && GameActivity.gameRunning)
				|| (LobbyActivity.lobbyInstance != null && LobbyActivity.lobbyActive)
				|| (LoginActivity.loginInstance != null && LoginActivity.loginActive
						&& getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
						&& getIntent().getAction() != null && getIntent()
						.getAction().equals(Intent.ACTION_MAIN))) {
			
				Uri uri = getIntent().getData();
				if (uri != null) {
					try {
						Uri data = getIntent().getData();
						if(data!=null){
							
							String requestTypeFromLink = data
									.getQueryParameter("req_type");
							String value = data
									.getQueryParameter("val");
							// A PT request's val is the table id; any other link's is its tableid,
							// as ConnectTask reads them. Empty or null values are not written.
							if (!"".equals(requestTypeFromLink)
									&& requestTypeFromLink != null
									&& "PT"
											.equalsIgnoreCase(requestTypeFromLink)) {
							} else {
								value = data.getQueryParameter("tableid");
							}
							SharedPreferences pref = getSharedPreferences(
									"invitationPreferences",
									Context.MODE_PRIVATE);
							Editor editor = pref.edit();
							if (!"".equals(value) && value != null) {
								editor.putString(
										"deeplinkTableIDFromLink",
										value);
								// The game id is stored with the table id and may be null when the
								// link has no gdid.
								editor.putString("deeplinkGameDefIDFromLink", data.getQueryParameter("gdid"));
	
							}
							editor.commit();
							buddyPtDetails = extras.getString("buddyPtDetails");
	
							// The buddy details are saved for the live screen and removed from the
							// stored buddy list.
							if (!"null".equalsIgnoreCase(buddyPtDetails)) {
								if (buddyPtDetails != null) {
									SharedPreferences preferences = getSharedPreferences(
											"BuddyPtTableNotifPref",
											Context.MODE_PRIVATE);
									Editor editor1 = preferences.edit();
									editor1.putString(
											"buddyPtDetails",
											buddyPtDetails);
									editor1.commit();
									BuddyMessageParser.getInstance();
									BuddyMessageParser.removeFromBuddyPrefs(this,
											buddyPtDetails + "");
								}
	
							}
						}

					} catch (Exception e) {
						CommonMethods.displayStackTrace(e);
					}

				}
				openLoginActivity();
				finish();

			return;

		}
		}catch (OutOfMemoryError | Exception e) {
				CommonMethods.displayStackTrace(e);
		}
		try{
		// On a fresh start only a PT link's table id is stored here; other links are read by
		// ConnectTask itself.
		if(getIntent().getData()!=null){
			Uri data = getIntent().getData();
			if (data != null) {
				
					String requestTypeFromLink = data
							.getQueryParameter("req_type");
					String value = data
							.getQueryParameter("val");
					if (!"".equals(requestTypeFromLink)
							&& requestTypeFromLink != null
							&& "PT"
									.equalsIgnoreCase(requestTypeFromLink)) {
					} else {
						// An empty value means nothing is written below.
						value = "";
					}
					SharedPreferences pref = getSharedPreferences(
							"invitationPreferences",
							Context.MODE_PRIVATE);
					Editor editor = pref.edit();
					if (!"".equals(value) && value != null) {
						editor.putString(
								"deeplinkTableIDFromLink",
								value);
						editor.putString("deeplinkGameDefIDFromLink", data.getQueryParameter("gdid"));

					}
					editor.commit();
					buddyPtDetails = extras.getString("buddyPtDetails");

					if (!"null".equalsIgnoreCase(buddyPtDetails)) {
						if (buddyPtDetails != null) {
							SharedPreferences preferences = getSharedPreferences(
									"BuddyPtTableNotifPref",
									Context.MODE_PRIVATE);
							Editor editor1 = preferences.edit();
							editor1.putString(
									"buddyPtDetails",
									buddyPtDetails);
							editor1.commit();
							BuddyMessageParser.getInstance();
							BuddyMessageParser.removeFromBuddyPrefs(this,
									buddyPtDetails + "");
						}

					}
				
			}
			if (GameActivity.appContext != null && GameActivity.gameRunning) {
				
				
				Intent intent = new Intent(this, GameActivity.class);
				// CLEAR_TOP with SINGLE_TOP returns to the existing instance, removing screens
				// above it, instead of creating another.
				startActivity(intent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP));
				finish();
				return;
			} else if (LobbyActivity.lobbyInstance != null
					&& LobbyActivity.lobbyActive) {
				Intent intent = new Intent(this, LobbyActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
				return;
			} else if (LoginActivity.loginInstance != null
					&& LoginActivity.loginActive) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
				return;
			}
			
			}
		}catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
	}

			try {
				// From here on the splash itself runs: layout, card animation, connection.
				setContentView(R.layout.splash_screen);
				rootLayout = (RelativeLayout) findViewById(R.id.splash_layout);
				splashImage = (ImageView) findViewById(R.id.splash_image);
				// The frame animation may be null, so it is started only when present.
				AnimationDrawable splashFrameAnimation = CommonMethods.showCardDanceAnimation(this);
				splashImage.setBackgroundDrawable(splashFrameAnimation);
				if (splashFrameAnimation != null) {
					splashFrameAnimation.start();
				}

			} catch (OutOfMemoryError | Exception e) {
				e.printStackTrace();
			}
			
		try {
			// The dummy extra skips closing earlier connections and, further down, gives the
			// layout its background.
			if (!this.getIntent().hasExtra("dummy")) {
				// Close any connection that was opened earlier.
				if (getConnectFuture() != null) {
					getConnectFuture().cancel();
					getConnectFuture().getChannel().close();
					connectFuture = null;
				}

				// A connection left by LoginActivity is closed too, along with its polling task,
				// so only the connection this splash opens stays live.
				if (LoginActivity.getConnectFuture() != null) {
					LoginActivity.getConnectFuture().cancel();
					LoginActivity.getConnectFuture().getChannel().close();
					LoginActivity.connectFuture = null;
					if (LoginActivity.getPollingTask() != null) {
						LoginActivity.getPollingTask().cancel(false);
					}
				}
			}
		} catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		try {
			// Cleared even when dummy skipped the close above, so only the future from the new
			// ConnectTask is used.
			connectFuture = null;
			decorView = getWindow().getDecorView();
			if (getResources().getString(R.string.deviceType)
					.equalsIgnoreCase("tablet")) {
				decorView.setSystemUiVisibility(View.GONE);

			} else {
				decorView
						.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
							@Override
							public void onSystemUiVisibilityChange(
									int visibility) {

							}
						});
			}

			progressBar = (SeekBar) findViewById(R.id.seekBar1);
			progressBar.setMax(100);
			

			if (getIntent().hasExtra("dummy")) {
				rootLayout.setBackgroundResource(R.drawable.rummy_splash_bg);
			}
			Bundle intentExtras = getIntent().getExtras();

			if (intentExtras != null) {
				convertUserToSocial = intentExtras.getString("convertUserToSocial");
			}

			// Online: the video now and the connection two seconds later, the same sequence the
			// offline loop runs on recovery.
			if (isNetworkAvailable()) {
				playSplashVideo();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						new ConnectTask().execute();
					}
				}, 2000);
				// Five-second check of the new connection, starting at once.
				pollingExecutor = Executors.newSingleThreadScheduledExecutor();
				pollingRunnable = new Runnable() {

					@Override
					public void run() {
						channelConnected = connectFuture.getChannel()
								.isConnected();

						if (channelConnected) {
							pollingTask.cancel(false);
						}

					}
				};
				pollingTask = pollingExecutor.scheduleAtFixedRate(
						pollingRunnable, 0, 5, TimeUnit.SECONDS);
			} else {

				// Offline: a non-cancelable retry dialog plus the one-second polling loop, which
				// dismisses the dialog and starts the sequence when the network returns.
				try {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					loadingDialog = new Dialog(this);
					loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					loadingDialog.setContentView(R.layout.common_loading_page);
					loadingDialog.getWindow().setBackgroundDrawableResource(
							R.drawable.transparency_bg);
					loadingDialog.getWindow().setGravity(Gravity.CENTER);
					WindowManager.LayoutParams wmlp = loadingDialog.getWindow()
							.getAttributes();
					loadingDialog.getWindow().setLayout(
							WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT);
					wmlp.windowAnimations = R.style.common_popup_animation;
					loadingDialog.setCanceledOnTouchOutside(false);
					loadingDialog.setCancelable(false);
					TextView infoMsgTextView = (TextView) loadingDialog
							.findViewById(R.id.textMessageView);
					infoMsgTextView.setText(R.string.network_not_available);
					Button retryButton = (Button) loadingDialog
							.findViewById(R.id.RetryButton);
					retryButton.setText(R.string.refresh);
					// Must exist before startConnectionPolling, since the loop posts through it
					// and stops posting once it is null.
					uiHandler = new Handler();

					startConnectionPolling();

					retryButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// The check's result is not used here; the dialog closes only through
							// the polling loop.
							CommonMethods.playButtonClickSound(appContext, 1);
							isNetworkAvailable();
						}
					});

					loadingDialog.show();
				} catch (OutOfMemoryError | Exception e) {
					CommonMethods.displayStackTrace(e);
				}

			}
		} catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the retry dialog so it does not outlive the activity window.
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Releases the player and stops the music when the screen leaves the foreground;
			// onResume restarts the music but not the video.
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			MyApplication.stopBackgroundMusic();
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Uses the same fade animations as the transition to login.
			overridePendingTransition(R.anim.fd_st, R.anim.fd_ed);
			MyApplication.playBackgroundSound(SplashActivity.appContext,
					R.raw.elvvy_25k);
		} catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplies the system UI flags on each focus gain, because the system can show the bars
		// again when focus moves, such as after a dialog; tablets get a different value from
		// phones.
		if (hasFocus) {
			try {
				String deviceType = getResources().getString(
						R.string.deviceType);

				/*
				 * Use immersive mode to hide the navigation bar on phones
				 */
				decorView = getWindow().getDecorView();
				if (deviceType.equalsIgnoreCase("tablet")) {
					decorView.setSystemUiVisibility(View.GONE);

				} else {
					decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				}
			} catch (OutOfMemoryError | Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
	}

}
