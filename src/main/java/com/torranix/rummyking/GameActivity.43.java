package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.common.ThemeImageLoader;
import com.torranix.rummyking.common.Themes;
import com.torranix.rummyking.game.GameSession;

import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements
		Thread.UncaughtExceptionHandler, DialogInterface.OnDismissListener {
	public static Context appContext2;
	public static RelativeLayout rootLayout;
	private static RelativeLayout tableLayout, seat3Layout, seat5Layout;
	static RelativeLayout actionLayout, dealerLayout, headerLayout;
	static ImageView checkImage;
	static TextView discardLabel2, buyPriceText, statusText5;
	static ImageView cardPileImage, cardImage2, avatarImage;
	static ImageView backgroundView;
	static ImageView backgroundImage2;
	static ProgressBar loadingProgressBar;

	private static RelativeLayout.LayoutParams cardLayoutParams;
	public static String lastSeatStatus;
	static ChannelFuture channelFuture;

	public static String gameMode2;
	static String gameType, tableName, lastMessage2;
	private String cacheFlag = "";
	static int seat6Timer, dragState;
	static int bonusCount = 0, currentSeat = 0;
	static TextView bonusScoreText;
	static String altGameId, cacheKey;
	private static Dialog loadingDialog3 = null;
	private static TextView[] themeTitleViews;
	private static ImageView[] themeIconViews;
	private static LinearLayout[] themeRowLayouts;

	private static int loadedCount = 0;

	private static TextView nameText, timerText2;
	static GameSession gameState;

	/**
	 * Builds and shows a full-screen, non-cancelable theme picker with one row per entry in
	 * MyApplication.themesList. Any dialog already held in loadingDialog3 is dismissed first and
	 * the field is then reused for the new dialog, so the close button and the apply paths always
	 * act on the most recent dialog.
	 */
	public void showThemeDialog(final Context context) {
		try {
			if (loadingDialog3 != null && loadingDialog3.isShowing()) {
				loadingDialog3.dismiss();
			}
		} catch (OutOfMemoryError ex) {
			CommonMethods.displayStackTrace(ex);
			return;
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		try {
			loadingDialog3 = new Dialog(context);
			loadingDialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
			loadingDialog3.setContentView(R.layout.loading_dialog_layout_anim);
			loadingDialog3.getWindow().setBackgroundDrawableResource(
					R.color.color_black);
			loadingDialog3.getWindow().setGravity(Gravity.CENTER);
			// The dialog takes the full size reported for rootLayout, and both values are reused
			// below as the base for every row measurement.
			int[] sizesArr = CommonMethods.getScreenWidthAndHeight(context,
					rootLayout);
			int dialogWidth = sizesArr[0];
			int dialogHeight = sizesArr[1];
			loadingDialog3.getWindow().setLayout(dialogWidth, dialogHeight);
			loadingDialog3.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			loadingDialog3.setCancelable(false);

			final LinearLayout mainContent = (LinearLayout) loadingDialog3
					.findViewById(R.id.linearLayout2);
			RelativeLayout topLayout = (RelativeLayout) loadingDialog3
					.findViewById(R.id.topRelativeNameLayout3);
			final RelativeLayout bottomLyaout = (RelativeLayout) loadingDialog3
					.findViewById(R.id.bottomRelativeLayout3);
			ImageView closeImage = (ImageView) loadingDialog3
					.findViewById(R.id.closeImage);
			RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) bottomLyaout
					.getLayoutParams();
			// The bottom area is sized relative to the dialog width, for example 1200 / 1.2 gives
			// 1000 pixels.
			parms.width = (int) (dialogWidth / 1.2f);
			bottomLyaout.setLayoutParams(parms);

			closeImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (appContext2 != null)
						CommonMethods.playButtonClickSound(appContext2, 1);
					if (loadingDialog3 != null && loadingDialog3.isShowing()) {
						loadingDialog3.dismiss();
					}
				}
			});

			// Without theme data no rows can be built, so the method returns before the dialog is
			// shown.
			if (MyApplication.themesList == null) {
				CommonMethods.displayToast(context, "Thems data notavailable");
				return;
			}

			// These three arrays are indexed by theme position and are read later from the delayed
			// sizing task and the click listener. They must stay the same length as themesList for
			// the life of this dialog.
			themeTitleViews = new TextView[MyApplication.themesList.size()];
			themeIconViews = new ImageView[MyApplication.themesList.size()];
			themeRowLayouts = new LinearLayout[MyApplication.themesList.size()];
			final ThemeImageLoader imageLoaderContact = new ThemeImageLoader(context);
			for (int i = 0; i < MyApplication.themesList.size(); i++) {
				LayoutInflater vi = ((Activity) context).getLayoutInflater();
				View viewRow = vi.inflate(R.layout.gifts_row_layout, null);
				final ImageView contentImage1 = (ImageView) viewRow
						.findViewById(R.id.backImage);
				final ImageView headerImage1 = (ImageView) viewRow
						.findViewById(R.id.contentImage);
				final ProgressBar progressBar1 = (ProgressBar) viewRow
						.findViewById(R.id.imageProgressBar);
				themeTitleViews[i] = (TextView) viewRow
						.findViewById(R.id.nameText);
				themeIconViews[i] = (ImageView) viewRow
						.findViewById(R.id.moneyImage);
				final LinearLayout thumbnailPriceRelative = (LinearLayout) viewRow
						.findViewById(R.id.thumbnailPriceLayout);
				themeRowLayouts[i] = (LinearLayout) viewRow
						.findViewById(R.id.priceLayout);
				final RelativeLayout thumbnailTitleLayout = (RelativeLayout) viewRow
						.findViewById(R.id.thumbnailTitleLayout);
				final ImageView markImage1 = (ImageView) viewRow
						.findViewById(R.id.imageTypeMark);
				final RelativeLayout thumbnailParentLayout = (RelativeLayout) viewRow
						.findViewById(R.id.thumbnailImageLayout);
				final RelativeLayout blankLayout = (RelativeLayout) viewRow
						.findViewById(R.id.blankLayout);
				final RelativeLayout checkLayout = (RelativeLayout) viewRow
						.findViewById(R.id.checkLayout);
				thumbnailPriceRelative.setVisibility(View.GONE);

				themeRowLayouts[i].setBackgroundResource(R.drawable.bonus_layout);
				themeRowLayouts[i].setVisibility(View.GONE);

				// The delayed task captures copies of the loop index and sizes, because lambdas
				// and anonymous classes can read only effectively final locals.
				final Handler handle = new Handler();
				final int i2 = i;
				final int width = dialogWidth;
				final int height = dialogHeight;
				final ThemeImageLoader imageLoader = imageLoaderContact;
				// Sizes the row views once the dialog layout is in place
				handle.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							// The card is a quarter-odd share of the dialog: for a 1200x720 dialog
							// it is 285 wide and 400 high. The header is then 285 / 3.5 = 81 high
							// and the blank area takes the remaining 319.
							RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) checkLayout
									.getLayoutParams();
							param.width = (int) (width / 4.2f);
							param.height = (int) (height / 1.8f);
							checkLayout.setLayoutParams(param);

							RelativeLayout.LayoutParams headerParam = (RelativeLayout.LayoutParams) headerImage1
									.getLayoutParams();
							headerParam.width = param.width;
							headerParam.height = (int) (param.width / 3.5f);
							headerImage1.setLayoutParams(headerParam);

							RelativeLayout.LayoutParams blankParam = (RelativeLayout.LayoutParams) blankLayout
									.getLayoutParams();
							blankParam.width = param.width;
							blankParam.height = param.height - headerParam.height;
							blankLayout.setLayoutParams(blankParam);

							// The coin background is decoded and scaled on every row, so each row
							// holds its own bitmap.
							Bitmap bitmap = BitmapFactory.decodeResource(
									getResources(), R.drawable.coin_back);
							bitmap = scaleBitmap(bitmap, 100);
							BitmapDrawable bitmapDrawable = new BitmapDrawable(
									bitmap);
							blankLayout
									.setBackgroundDrawable(bitmapDrawable);

							RelativeLayout.LayoutParams contentParam = (RelativeLayout.LayoutParams) contentImage1
									.getLayoutParams();
							contentParam.width = param.width;
							contentParam.height = (int) (param.height / 2.2f);
							// The margins come from the content height: a 181-pixel image gives a
							// top margin of 22 and side margins of 7.
							contentParam.setMargins(
									(int) ((contentParam.height / 8f / 3.0f)),
									(int) ((contentParam.height / 8f)),
									(int) ((contentParam.height / 8f / 3.0f)), 0);
							contentImage1.setLayoutParams(contentParam);

							RelativeLayout.LayoutParams priceParam = (RelativeLayout.LayoutParams) thumbnailPriceRelative
									.getLayoutParams();
							priceParam.width = param.width;
							// The price strip fills whatever the content image leaves of the blank
							// area, and it becomes negative if the content ever grows taller than
							// that area.
							priceParam.height = blankParam.height - contentParam.height;
							thumbnailPriceRelative.setLayoutParams(priceParam);

							LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) themeRowLayouts[i2]
									.getLayoutParams();
							param1.width = (int) (param.width / 1.6f);
							param1.height = (int) (param.width / 4.5f);
							themeRowLayouts[i2].setLayoutParams(param1);

							// An empty, "null" or "true" cacheFlag selects the path without a disk
							// cache. Any other value requires the loader's cache directory. If
							// that directory is missing, it is created and the dialog is dismissed
							// instead of the row being filled.
							if ("".equalsIgnoreCase(cacheFlag)
									|| "null".equalsIgnoreCase(cacheFlag)
									|| "true".equalsIgnoreCase(cacheFlag)) {
								updateThemePriceViews(context,
										themeRowLayouts[i2], contentImage1,
										themeTitleViews[i2], i2,
										themeIconViews[i2], rootLayout,
										MyApplication.purchasedThemes,
										MyApplication.themesList);
							} else if (imageLoader.cacheDir == null
									|| !imageLoader.cacheDir.exists()) {
								try {
									imageLoader
											.checkAndReturnDirectory(context);
									if (loadingDialog3 != null
											&& loadingDialog3.isShowing()) {
										loadingDialog3.dismiss();
									}
								} catch (Exception e1) {
									CommonMethods.displayStackTrace(e1);
								}
							} else {
								updateThemePriceViews(context,
										themeRowLayouts[i2], contentImage1,
										themeTitleViews[i2], i2,
										themeIconViews[i2], rootLayout,
										MyApplication.purchasedThemes,
										MyApplication.themesList);
							}
						} catch (OutOfMemoryError ex) {
							CommonMethods.displayStackTrace(ex);
						} catch (Exception ex) {
							CommonMethods.displayStackTrace(ex);
						}
					}
				}, 10);

				thumbnailParentLayout
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
				thumbnailTitleLayout
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});

				// A failure while filling the row ends this pass over the themes
				try {
					// Only the iteration where j equals the row index does any work. The loop just
					// locates this row's theme.
					for (int j = 0; j < MyApplication.themesList.size(); j++) {
						Themes vTheme = MyApplication.themesList.get(j);

						if (i2 == j) {
							boolean defaultTheme = context.getResources()
									.getString(R.string.default_name)
									.equalsIgnoreCase(vTheme.getThemeIndex());
							// A theme whose index matches default_name uses bundled drawables. Any
							// other theme loads its header and preview either through the image
							// loader, with tags linking the views it updates, or directly from
							// loadTableBackground, depending on cacheFlag.
							if (!defaultTheme) {
								if (!"".equalsIgnoreCase(cacheFlag)
										&& !"null".equalsIgnoreCase(cacheFlag)
										&& !"true".equalsIgnoreCase(cacheFlag)) {
									headerImage1.setTag(vTheme
											.getThemeHeaderURl());
									// The view IDs are used as tag keys so the loader can reach
									// the parent and price layouts from the ImageView alone. Those
									// IDs must be distinct and valid resource IDs.
									headerImage1.setTag(headerImage1.getId(),
											thumbnailParentLayout);
									headerImage1.setTag(
											thumbnailParentLayout.getId(),
											thumbnailPriceRelative);
									imageLoader.getTableBg(vTheme
											.getThemeHeaderURl(),
											((Activity) context), headerImage1,
											thumbnailParentLayout,
											thumbnailPriceRelative);
									contentImage1.setTag(vTheme.getThemeUrl());
									contentImage1.setTag(contentImage1.getId(),
											thumbnailTitleLayout);
									contentImage1.setTag(
											thumbnailTitleLayout.getId(),
											thumbnailPriceRelative);
									imageLoader.getTableBg(vTheme
											.getThemeUrl(),
											((Activity) context), contentImage1,
											thumbnailTitleLayout,
											thumbnailPriceRelative);
								} else {
									BitmapDrawable bitmapDrawable = loadTableBackground(
											vTheme.getThemeHeaderURl(),
											"header",
											GameActivity.gameMode2);
									headerImage1.setTag(vTheme
											.getThemeHeaderURl());
									// When the images load synchronously the title and parent
									// layouts are hidden, and that hidden state is what the click
									// listener later requires before it acts.
									thumbnailParentLayout
											.setVisibility(View.GONE);
									if (null != bitmapDrawable) {
										headerImage1
												.setBackgroundDrawable(bitmapDrawable);
									}

									BitmapDrawable bitmapDrawable1 = loadTableBackground(
											vTheme.getThemeUrl(),
											"theme",
											GameActivity.gameMode2);
									contentImage1.setTag(vTheme.getThemeUrl());
									thumbnailTitleLayout
											.setVisibility(View.GONE);
									thumbnailPriceRelative
											.setVisibility(View.VISIBLE);
									if (null != bitmapDrawable1)
										contentImage1
												.setBackgroundDrawable(bitmapDrawable1);

								}

							} else {

								// A stake game takes precedence over the 201 pool check when
								// choosing the default preview.
								if ("stakegame"
										.equalsIgnoreCase(gameMode2)) {
									Bitmap bitmap1 = BitmapFactory
											.decodeResource(
													getResources(),
													R.drawable.default_stake_preview);
									bitmap1 = scaleBitmap(
											bitmap1, 300);
									BitmapDrawable bitmapDrawable1 = new BitmapDrawable(
											bitmap1);
									contentImage1
											.setBackgroundDrawable(bitmapDrawable1);
								} else if ("201 pool"
										.equalsIgnoreCase(gameType)) {
									Bitmap bitmap1 = BitmapFactory
											.decodeResource(
													getResources(),
													R.drawable.default_102);
									bitmap1 = scaleBitmap(
											bitmap1, 300);
									BitmapDrawable bitmapDrawable1 = new BitmapDrawable(
											bitmap1);
									contentImage1
											.setBackgroundDrawable(bitmapDrawable1);
								} else {
									Bitmap bitmap1 = BitmapFactory
											.decodeResource(
													getResources(),
													R.drawable.default_preview);
									bitmap1 = scaleBitmap(
											bitmap1, 300);
									BitmapDrawable bitmapDrawable1 = new BitmapDrawable(
											bitmap1);
									contentImage1
											.setBackgroundDrawable(bitmapDrawable1);
								}
								Bitmap bitmap = BitmapFactory.decodeResource(
										getResources(),
										R.drawable.default_table_bg);
								bitmap = scaleBitmap(bitmap, 300);
								BitmapDrawable bitmapDrawable = new BitmapDrawable(
										bitmap);
								headerImage1
										.setBackgroundDrawable(bitmapDrawable);
								// The default row tags the header with the theme index and the
								// content with default_name. The apply path later reads this tag.
								headerImage1.setTag(vTheme.getThemeIndex());
								contentImage1
										.setTag(context.getResources()
												.getString(R.string.default_name));
								thumbnailPriceRelative
										.setVisibility(View.VISIBLE);
								thumbnailTitleLayout.setVisibility(View.GONE);
								thumbnailParentLayout.setVisibility(View.GONE);
							}
						}
					}
				} catch (OutOfMemoryError ex) {
					CommonMethods.displayStackTrace(ex);
				} catch (Exception ex) {
					CommonMethods.displayStackTrace(ex);
				}
				final int selectedIndex = i;
				final ImageView imageView = contentImage1;
				View.OnClickListener oc = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clicks closer together than the showWithDelay window are ignored, which
						// prevents sending duplicate purchase messages.
						if (!CommonMethods.showWithDelay(500))
							return;
						if (appContext2 != null)
							CommonMethods.playButtonClickSound(appContext2, 1);
						try {
							// A row acts only once its images have finished loading, meaning both
							// overlay layouts are hidden and the title view has a tag. That tag
							// then chooses between buy, apply, and an informational message.
							if (thumbnailTitleLayout.getVisibility() == View.GONE
									&& thumbnailParentLayout.getVisibility() == View.GONE
									&& themeTitleViews[selectedIndex].getTag() != null) {
								if (context
										.getResources()
										.getString(R.string.convert_text)
										.equalsIgnoreCase(
												themeTitleViews[selectedIndex]
														.getTag().toString())) {

									SharedPreferences sharedPreferences = appContext2
											.getSharedPreferences(
													"usercodePref",
													MODE_PRIVATE);
									String usercode2 = sharedPreferences
											.getString("usercode", "");
									// A purchase needs a stored user code, so without one the
									// click is silently ignored.
									if (usercode2 == null
											|| "".equalsIgnoreCase(usercode2)) {
										return;
									}
									if (!context
											.getResources()
											.getString(R.string.default_name)
											.equalsIgnoreCase(
													MyApplication.themesList
															.get(selectedIndex)
															.getThemeIndex())) {
										// The request is sent as
										// "TableTheme#<usercode>:<themeIndex>". The row is then
										// dimmed and disabled so it cannot be bought twice while
										// the reply is pending.
										sendMessage(
												"TableTheme#"
														+ usercode2
														+ ":"
														+ MyApplication.themesList
																.get(selectedIndex)
																.getThemeIndex(),
												channelFuture, "");
										// The chosen row index is stored as a string so the server
										// reply can be matched back to this row.
										lastSeatStatus = "" + selectedIndex;
										themeRowLayouts[selectedIndex]
												.setAlpha(0.5f);
										themeRowLayouts[selectedIndex]
												.setClickable(false);
										Themes themes = MyApplication.themesList
												.get(selectedIndex);
										String themNm = themes.getThemeName();
										CommonMethods
												.createGoogleAnalyticsEvent(
														context,
														"Premium_GT_theme_"
																+ themNm
																+ "_buy",
														"Premium_GT_theme_"
																+ themNm
																+ "_buy",
														"Premium_GT_theme_"
																+ themNm
																+ "_buy", null);

									} else {
										// The default theme is applied locally without any message
										// to the server. The dialog closes only if the background
										// could be built.
										BitmapDrawable tableBitmap = createDefaultTableBackground(
												gameMode2, 1);
										if (null != tableBitmap) {
											rootLayout
													.setBackgroundDrawable(tableBitmap);
											loadingDialog3.dismiss();
											rootLayout
													.setTag(context
															.getResources()
															.getString(
																	R.string.default_name));
											MyApplication.appliedTheme = MyApplication.themesList
													.get(selectedIndex)
													.getThemeName();
										}
									}
								} else if (context
										.getResources()
										.getString(R.string.apply_text)
										.equalsIgnoreCase(
												themeTitleViews[selectedIndex]
														.getTag().toString())) {

									if (!"".equalsIgnoreCase(cacheFlag)
											&& !"null".equalsIgnoreCase(cacheFlag)
											&& !"true"
													.equalsIgnoreCase(cacheFlag)) {
										// With a disk cache the theme is applied from the cache
										// directory. Otherwise the content image tag, which holds
										// the theme URL or default_name, is used to load the
										// background directly.
										applyTheme(imageLoaderContact.cacheDir,
												rootLayout, loadingDialog3,
												imageView, width, height,
												selectedIndex);
									} else {
										BitmapDrawable tableBitmap = loadCardImage(
												imageView.getTag() + "",
												gameMode2);
										if (null != tableBitmap) {
											rootLayout
													.setBackgroundDrawable(tableBitmap);
											loadingDialog3.dismiss();
											rootLayout.setTag(imageView
													.getTag() + "");
											MyApplication.appliedTheme = MyApplication.themesList
													.get(selectedIndex)
													.getThemeName();
										}
									}

								} else {

									GameActivity
											.showMessage(context
													.getResources()
													.getString(
															R.string.more_player_broad_cast_message));
								}
							}
						} catch (OutOfMemoryError ex) {
							CommonMethods.displayStackTrace(ex);
						} catch (Exception ex) {
							CommonMethods.displayStackTrace(ex);
						}
					}
				};

				// The price row, the preview and the header all share one listener, so tapping any
				// of them has the same effect.
				themeRowLayouts[i].setOnClickListener(oc);
				contentImage1.setOnClickListener(oc);
				headerImage1.setOnClickListener(oc);

				mainContent.addView(viewRow);
			}
			// The dialog is shown only after every row has been added, while the delayed sizing
			// tasks run after it appears.
			CommonMethods
					.applyImmersiveModeAndShowDialog(loadingDialog3, context);
		} catch (OutOfMemoryError ex) {
			CommonMethods.displayStackTrace(ex);
		} catch (Exception ex) {
			CommonMethods.displayStackTrace(ex);
		}
	}

}
