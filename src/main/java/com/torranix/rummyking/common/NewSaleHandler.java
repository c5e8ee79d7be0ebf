/*
 * Runs a timed in-app sale for the current user, keeping its state in a per-user preferences file
 * named from the user code. Server messages of the form
 * "prefix#user~package~chips~coins~price~strike~percent~image" enter through setNewSaleData or
 * setNewSaleUpdate. The sale starts only once the cool period after the previous sale has passed
 * and the store reports the package. Otherwise the raw message is buffered and a Handler polls the
 * store a few times before replaying it. startSaleTimer counts down from the stored start time to
 * the expiry, refreshing lobby, game and shop widgets each second, then tells the server and hides
 * the widgets.
 */
package com.torranix.rummyking.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import com.torranix.rummyking.GameActivity;
import com.torranix.rummyking.LobbyActivity;
import com.torranix.rummyking.LoginActivity;
import com.torranix.rummyking.ShopManager;

import java.util.regex.Pattern;

public class NewSaleHandler {

	/**
	 * Replaced on every getInstance call, so all preference reads use the most recently passed
	 * context.
	 */
	private static Context context;
	private static NewSaleHandler instance;
	/**
	 * Sale length and cool period in seconds, multiplied by 1000 wherever they meet millisecond
	 * times. They stay -1 until getNewSaleFlagsInfo sets them.
	 */
	private int saleExpiry = -1, saleCool = -1;
	private NewSale newSaleData = null;
	public static final String TAG = "NewSaleHandler";
	public CountDownTimer timer;
	/**
	 * The no-argument constructor binds the Handler to the looper of the thread that creates the
	 * singleton, so polling runs there.
	 */
	private Handler handler = new Handler();
	/**
	 * Retry budgets for the store poll: counter counts waits for billing setup,
	 * saleAvailableCounter counts product checks. Each is capped at three.
	 */
	private int counter = 0, saleAvailableCounter = 0;

	/**
	 * True once both the sale length and the cool period have passed since the stored start time.
	 * For example, with expiry 3600, cool 1800 and a start time T, it turns true after T +
	 * 5,400,000 ms. A parse failure returns false, which blocks a new sale.
	 */
	private boolean checkCoolPeriodExpired() {
		try {
			long t1 = 0;
			SharedPreferences pref = context.getSharedPreferences("new_sale_pref" + getUserCode(), Context.MODE_PRIVATE);
			t1 = Long.parseLong(pref.getString("saleStartTime", "-1")) + getSaleExpiry() * 1000 + getSaleCool() * 1000 - System.currentTimeMillis();
			if (t1 < 0)
				return true;
		} catch (Exception | OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		}
		return false;
	}

	/**
	 * Drops whole days through the modulo. For example, 3,723,000 ms gives 3723 s, 62 min and 1 h,
	 * formatted as "01:02:03". 90,000,000 ms (25 h) shows "01:00:00".
	 */
	protected static String getFormatedTime(long millisUntilFinished) {
		long seconds = millisUntilFinished / 1000;
		seconds = seconds % 60;
		long minutes = millisUntilFinished / (1000 * 60);
		minutes = minutes % 60;
		long hours = millisUntilFinished / (1000 * 60 * 60);
		hours = hours % 24;
		return String.format("%02d:%02d:%02d", hours, minutes, seconds);
	}

	/**
	 * Lazily creates the shared instance on first use.
	 */
	public static NewSaleHandler getInstance(Context context) {
		NewSaleHandler.context = context;
		if (instance == null) {
			instance = new NewSaleHandler();
		}
		return instance;
	}

	private void hideSaleInLobbyAndGame() {
		try {
			if (LobbyActivity.getInstance() != null && LobbyActivity.getInstance().saleLayout != null) {
				LobbyActivity.getInstance().saleLayout.setVisibility(View.GONE);
			}
			if (GameActivity.getInstance() != null) {
				GameActivity.getInstance().hideBonusIcon();
			}
		} catch (Exception | OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	private void showSaleInLobbyAndGame() {
		try {
			if (LobbyActivity.getInstance() != null && LobbyActivity.getInstance().saleLayout != null) {
				LobbyActivity.getInstance().saleLayout.setVisibility(View.VISIBLE);
			}
			if (GameActivity.getInstance() != null) {
				GameActivity.getInstance().showSaleWidget(GameActivity.getInstance());
			}
		} catch (Exception | OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Removing earlier callbacks keeps at most one poll pending, because each retry reposts itself
	 * through this method. If billing is ready, the package is checked up to three times at 2 s
	 * intervals and the buffered sale is replayed once it appears. If billing is not ready, setup
	 * is awaited up to three times at 5 s intervals. Once a budget is used up, polling stops
	 * silently.
	 */
	private void startPackageCheckHandler(final String from, final long interval) {
		try {
			if (handler == null)
				handler = new Handler();
			else {
				handler.removeCallbacksAndMessages(null);
			}
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					try {
						if (ShopManager.getInstance(context).isBillingReady()) {
							saleAvailableCounter++;
							if (saleAvailableCounter <= 3) {
								boolean isContainProduct = ShopManager.getInstance(context).hasPendingPurchase(getSalePackageFromBufferData());
								if (isContainProduct) {
									getInstance(context).setStoreProductsAvailable();
								} else {
									startPackageCheckHandler("handler", 2000);
								}
							}
						} else {
							counter++;
							if (counter <= 3) {
								startPackageCheckHandler("SetupHandler", 5000);
							}
						}
					} catch (Exception | OutOfMemoryError e) {
						CommonMethods.displayStackTrace(e);
					}
				}
			}, interval);
		} catch (Exception | OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	private void updateTimerUI(long millisUntilfinished) {
		try {
			if (LobbyActivity.getInstance() != null && LobbyActivity.getInstance().saleTimerText != null) {
				LobbyActivity.getInstance().saleTimerText.setText("" + getFormatedTime(millisUntilfinished));
			}
			if (ShopManager.getInstance(context).titleText != null) {
				ShopManager.getInstance(context).titleText.setText("" + getFormatedTime(millisUntilfinished));
			}
		} catch (Exception | OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Asks the server for a refresh, with from_ as the first field, only while the stored sale is
	 * still running and a current package is recorded.
	 */
	public void checkAndUpdateNewSale(String from, String from_) {
		try {
			boolean isEnded = checkSaleExpired();
			if (!isEnded) {
				SharedPreferences pref = context.getSharedPreferences("new_sale_pref" + getUserCode(), Context.MODE_PRIVATE);
				String packageName = pref.getString("saleCurrentPack", "");
				if (!"".equalsIgnoreCase(packageName)) {
					LoginActivity.sendMessage("NewSaleUpdate#" + from_ + "~" + packageName, LoginActivity.getClient());
				}
			}
		} catch (Exception | OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Remaining time is start + expiry − now. A missing start time ("-1") therefore counts as
	 * expired.
	 */
	public boolean checkSaleExpired() {
		try {
			SharedPreferences pref = context.getSharedPreferences("new_sale_pref" + getUserCode(), Context.MODE_PRIVATE);
			long t1 = Long.parseLong(pref.getString("saleStartTime", "-1")) + getSaleExpiry() * 1000 - System.currentTimeMillis();
			if (t1 < 0) {
				return true;
			} else {
				// Remaining time above the full sale length means the stored start lies in the
				// future, for example after the device clock moved back, so the start is reset to
				// now.
				if (t1 > getSaleExpiry() * 1000) {
					pref.edit().putString("saleStartTime", "" + System.currentTimeMillis()).commit();
				}
			}
		} catch (Exception | OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		}
		return false;
	}

	/**
	 * Reads from the passed context, but the file name comes from getUserCode, which uses the
	 * stored static context. Returns "" unless the stored data holds at least one '~'.
	 */
	public String getNewOfferCartData(Context context) {
		try {
			SharedPreferences pref = context.getSharedPreferences("new_sale_pref" + getUserCode(), Context.MODE_PRIVATE);
			String offerCartData = pref.getString("new_sale_data", "");
			if (offerCartData != null && !"".equalsIgnoreCase(offerCartData) && offerCartData.contains("~")) {
				return offerCartData;
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return "";
	}

	/**
	 * Input is '*'-separated segments, and Pattern.quote makes '*' literal rather than a regex
	 * quantifier. The last segment starting with "SALEEXPIRY" (case-sensitive) wins. That segment
	 * is then split into "key:value" pairs, for example "SALEEXPIRY:3600,SALECOOL:1800" sets both
	 * fields. A non-numeric value aborts parsing at that pair.
	 */
	public void getNewSaleFlagsInfo(String flagsInfo) {
		try {
			if (flagsInfo != null && !"".equals(flagsInfo)) {
				String strArr[] = flagsInfo.split(Pattern.quote("*"));
				String newSaleFlags = "";
				for (int i = 0; i < strArr.length; i++) {
					if (strArr[i].startsWith("SALEEXPIRY")) {
						newSaleFlags = strArr[i];
					}
				}
				if (newSaleFlags != null && !"".equalsIgnoreCase(newSaleFlags)) {
					String[] newSaleFlagsArr = newSaleFlags.split(",");
					for (int i = 0; i < newSaleFlagsArr.length; i++) {
						String[] keyValueArr = newSaleFlagsArr[i].split(":");
						if (keyValueArr != null && keyValueArr[0].equalsIgnoreCase("SALEEXPIRY") && keyValueArr.length > 1 && keyValueArr[1] != null) {
							setSaleExpiry(Integer.parseInt(keyValueArr[1]));
						}
						if (keyValueArr != null && keyValueArr[0].equalsIgnoreCase("SALECOOL") && keyValueArr.length > 1 && keyValueArr[1] != null) {
							setSaleCool(Integer.parseInt(keyValueArr[1]));
						}
					}
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	public int getSaleCool() {
		return saleCool;
	}

	public int getSaleExpiry() {
		return saleExpiry;
	}

	/**
	 * Pulls the second '~' field after the first '#' of the buffered message, for example
	 * "X#user~pack~..." yields "pack", or "" if the shape does not match.
	 */
	public String getSalePackageFromBufferData() {
		try {
			SharedPreferences pref = context.getSharedPreferences("new_sale_pref" + getUserCode(), Context.MODE_PRIVATE);
			String packageName = "";
			String data = pref.getString("buffer_sale_data", "");
			String[] str = data.split("#");
			if (str != null && str.length > 1) {
				String[] strArr = str[1].split("~");
				if (strArr.length > 1) {
					packageName = strArr[1];
				}
			}
			return packageName;
		} catch (Exception | OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		}
		return "";
	}

	public String getUserCode() {
		try {
			SharedPreferences pref = context.getSharedPreferences("usercodePref", Context.MODE_PRIVATE);
			return pref.getString("usercode", "");
		} catch (Exception | OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		}
		return "";
	}

	/**
	 * Re-requests the sale using the in-memory data and sends nothing when no sale has been
	 * parsed.
	 */
	public void reloadSaleInfo(String from) {
		try {
			if (newSaleData != null) {
				LoginActivity.sendMessage("NewSaleUpdate#" + newSaleData.userName + "~" + newSaleData.packageName, LoginActivity.getClient());
			}
		} catch (Exception | OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Only stops the countdown; the widgets keep their last state.
	 */
	public void resetSaleTimer(String from) {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Messages without a '#' section containing '~' are treated as "no sale": all stored keys are
	 * cleared, the timer stops and the widgets and offer dialog close. The expiry and cool checks
	 * run before any preferences are rewritten, so both use the previous start time.
	 */
	public void setNewSaleData(String data) {
		try {
			if (data != null && !"".equalsIgnoreCase(data)) {
				String[] str = data.split("#");
				if (str != null && str.length > 1 && str[1].contains("~")) {
					SharedPreferences pref;
					boolean saleExpired = checkSaleExpired();
					boolean coolExpired = checkCoolPeriodExpired();
					if (coolExpired) {
						String[] strArr = str[1].split("~");
						newSaleData = new NewSale();
						// Fields are positional, so a short message leaves the trailing fields
						// null.
						if (strArr.length > 0)
							newSaleData.userName = strArr[0];
						if (strArr.length > 1)
							newSaleData.packageName = strArr[1];
						if (strArr.length > 2)
							newSaleData.chipsQuantity = strArr[2];
						if (strArr.length > 3)
							newSaleData.coinsQuantity = strArr[3];
						if (strArr.length > 4)
							newSaleData.price = strArr[4];
						if (strArr.length > 5)
							newSaleData.strikePrice = strArr[5];
						if (strArr.length > 6)
							newSaleData.offerPercentage = strArr[6];
						if (strArr.length > 7)
							newSaleData.imageUrl = strArr[7];

						boolean isContainProduct = ShopManager.getInstance(context).hasPendingPurchase(newSaleData.packageName);
						if (isContainProduct) {
							pref = context.getSharedPreferences("new_sale_pref" + getUserCode(), Context.MODE_PRIVATE);
							// Writing the start time here is what makes checkSaleExpired and the
							// countdown measure from this moment.
							pref.edit().putString("saleStartTime", "" + System.currentTimeMillis()).commit();
							pref.edit().putString("saleCurrentPack", "" + newSaleData.packageName).commit();
							pref.edit().putString("new_sale_data", str[1]).commit();
							startSaleTimer("newSale");
							try {
								if (LobbyActivity.getInstance() != null) {
									LobbyActivity.refreshSaleBanner();
								}
							} catch (Exception | OutOfMemoryError e) {
								CommonMethods.displayStackTrace(e);
							}
						} else {
							// Product not yet available in the store: buffer the sale and retry later
							newSaleData = null;
							pref = context.getSharedPreferences("new_sale_pref" + getUserCode(), Context.MODE_PRIVATE);
							pref.edit().putString("buffer_sale_data", data).commit();
							startPackageCheckHandler("NewSale", 2000);
							// Counters reset after the poll is posted but before it runs 2 s
							// later, so the new poll gets a full budget.
							counter = 0;
							saleAvailableCounter = 0;
						}
					} else {
						// Still inside the cool period: only an unfinished sale gets its countdown
						// resumed; the new offer is ignored.
						if (!saleExpired) {
							startSaleTimer("newSale else");
						}
					}
				} else {
					newSaleData = null;
					SharedPreferences pref = context.getSharedPreferences("new_sale_pref" + getUserCode(), Context.MODE_PRIVATE);
					pref.edit().putString("saleStartTime", "-1").commit();
					pref.edit().putString("saleCurrentPack", "").commit();
					pref.edit().putString("new_sale_data", "").commit();
					pref.edit().putString("buffer_sale_data", "").commit();
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					hideSaleInLobbyAndGame();
					try {
						if (ShopManager.offerDialog != null && ShopManager.offerDialog.isShowing()) {
							ShopManager.offerDialog.dismiss();
						}
					} catch (Exception | OutOfMemoryError e) {
						CommonMethods.displayStackTrace(e);
					}
				}
			}
		} catch (Exception | OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Refreshes the stored offer details and package without touching the start time or timer, so
	 * the running countdown is unaffected.
	 */
	public void setNewSaleUpdate(String data) {
		try {
			if (data != null && !"".equalsIgnoreCase(data)) {
				String[] str = data.split("#");
				if (str != null && str.length > 1 && str[1].contains("~")) {
					String[] strArr = str[1].split("~");
					newSaleData = new NewSale();
					if (strArr.length > 0)
						newSaleData.userName = strArr[0];
					if (strArr.length > 1)
						newSaleData.packageName = strArr[1];
					if (strArr.length > 2)
						newSaleData.chipsQuantity = strArr[2];
					if (strArr.length > 3)
						newSaleData.coinsQuantity = strArr[3];
					if (strArr.length > 4)
						newSaleData.price = strArr[4];
					if (strArr.length > 5)
						newSaleData.strikePrice = strArr[5];
					if (strArr.length > 6)
						newSaleData.offerPercentage = strArr[6];
					if (strArr.length > 7)
						newSaleData.imageUrl = strArr[7];

					SharedPreferences pref = context.getSharedPreferences("new_sale_pref" + getUserCode(), Context.MODE_PRIVATE);
					pref.edit().putString("saleCurrentPack", "" + newSaleData.packageName).commit();
					pref.edit().putString("new_sale_data", str[1]).commit();
				} else {
					newSaleData = null;
				}
			}
		} catch (Exception | OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	public void setSaleCool(int saleCool) {
		this.saleCool = saleCool;
	}

	public void setSaleExpiry(int saleExpiry) {
		this.saleExpiry = saleExpiry;
	}

	/**
	 * Replays the buffered message through setNewSaleData, which repeats the cool-period and store
	 * checks before starting the sale.
	 */
	public void setStoreProductsAvailable() {
		try {
			SharedPreferences pref = context.getSharedPreferences("new_sale_pref" + getUserCode(), Context.MODE_PRIVATE);
			String buffData = pref.getString("buffer_sale_data", "");
			if (buffData != null && buffData.length() > 0) {
				setNewSaleData(buffData);
			}
		} catch (Exception | OutOfMemoryError e) {

		}
	}

	/**
	 * Shows or hides the widgets from the stored start time and restarts the countdown when the
	 * sale is live.
	 */
	public void showSaleInLobby(String from) {
		try {
			boolean isSaleEnded = checkSaleExpired();
			if (!isSaleEnded) {
				showSaleInLobbyAndGame();
				startSaleTimer(from);
			} else {
				hideSaleInLobbyAndGame();
			}
		} catch (Exception | OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Any running countdown is cancelled first, so only one timer ever drives the widgets.
	 */
	public void startSaleTimer(String from) {
		try {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			long t1 = 0;
			SharedPreferences pref = context.getSharedPreferences("new_sale_pref" + getUserCode(), Context.MODE_PRIVATE);
			t1 = Long.parseLong(pref.getString("saleStartTime", "-1")) + getSaleExpiry() * 1000 - System.currentTimeMillis();
			// Nothing starts if the sale already ended; the widgets are not hidden here.
			if (t1 < 0) {
				return;
			}
			timer = new CountDownTimer(t1, 1000) {

				@Override
				public void onTick(long millisUntilfinished) {
					showSaleInLobbyAndGame();
					updateTimerUI(millisUntilfinished);
				}

				@Override
				public void onFinish() {
					// The end notice goes out only over a connected channel with a known user
					// code. The widgets are hidden in every case.
					if (LoginActivity.getClient() != null) {
						if (LoginActivity.getClient().getChannel() != null && LoginActivity.getClient().getChannel().isConnected()) {
							String userCode1 = getUserCode();
							if (!"".equalsIgnoreCase(userCode1)) {
								LoginActivity.sendMessage("saleTimerEnd#" + userCode1, LoginActivity.getClient());
							}
						}
					}
					hideSaleInLobbyAndGame();
				}

			}.start();
		} catch (Exception | OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	/**
	 * Holds one parsed offer; every field stays a raw string from the message.
	 */
	public class NewSale {
		String userName, packageName, chipsQuantity, coinsQuantity, price, strikePrice, offerPercentage, imageUrl;

		@Override
		public String toString() {
			String newSale = "userName:" + userName + ",packageName:" + packageName + ",chipsQuantity:" + chipsQuantity + ",price:" + price + ",strikePrice:" + strikePrice + ",offerPercentage:" + offerPercentage + ",imageUrl:" + imageUrl;
			return newSale;
		}
	}
}
