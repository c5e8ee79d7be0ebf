// Stand-in for the app's wrapper of the store's billing service, which this tree does not hold and which
// is not rebuilt. It answers as a store that is there and takes no money: setup finishes OK; it prices the
// product ids that the game server's offers name, from the small price list below; it owns no purchases;
// a purchase flow answers cancelled, so nothing is ever bought (unpaid). Only a test's own call
// (answerPaidInTests) makes a purchase flow answer paid.
package com.torranix.rummyking.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingHelper {

	public static final int RESPONSE_OK = 0, RESPONSE_USER_CANCELED = 1;

	/** product id, price, currency code: the ids of the game server stand-in's shop and sale offers */
	static final String[][] PRICES = { { "coins_100", "$0.99", "USD" }, { "coins_500", "$3.99", "USD" },
			{ "coins_2000", "$9.99", "USD" }, { "chips_10k", "$0.99", "USD" }, { "chips_50k", "$3.99", "USD" },
			{ "chips_200k", "$9.99", "USD" }, { "combo_small", "$1.99", "USD" }, { "combo_big", "$4.99", "USD" }, { "sale_starter", "$0.99", "USD" },
			{ "sale_mega", "$2.99", "USD" } };

	private static boolean paidInTests;
	private final Set<String> owned = new HashSet<String>();
	private PurchaseListener pendingListener;
	private String pendingProduct;
	private int pendingRequest = -1;

	public interface SetupListener {
		void onSetupFinished(Result result);
	}

	public interface PurchaseListener {
		void onPurchaseFinished(Result result, String productId);
	}

	public static class Result {
		final int response;
		final String message;

		Result(int response, String message) {
			this.response = response;
			this.message = message;
		}

		public boolean isSuccess() {
			return response == RESPONSE_OK;
		}

		public String getMessage() {
			return message;
		}
	}

	/** A priced product: id, price, currency code. */
	public static class Product {
		public final String id, price, currencyCode;

		Product(String[] row) {
			id = row[0];
			price = row[1];
			currencyCode = row[2];
		}
	}

	/** Tests only: from now on a purchase flow answers paid (true) or cancelled (false). */
	public static void answerPaidInTests(boolean paid) {
		paidInTests = paid;
	}

	public BillingHelper(Context context) {
	}

	public void startSetup(SetupListener listener) {
		listener.onSetupFinished(new Result(RESPONSE_OK, "Setup successful."));
	}

	public List<Product> queryProducts() {
		List<Product> products = new ArrayList<Product>();
		for (String[] row : PRICES) {
			products.add(new Product(row));
		}
		return products;
	}

	public boolean hasProduct(String productId) {
		for (String[] row : PRICES) {
			if (row[0].equalsIgnoreCase(productId)) {
				return true;
			}
		}
		return false;
	}

	public boolean ownsPurchase(String productId) {
		return owned.contains(productId);
	}

	/** The store's purchase screen is not there: its answer comes back at once, as its activity result would. */
	public void launchPurchaseFlow(Activity activity, String productId, int requestCode, PurchaseListener listener) {
		pendingListener = listener;
		pendingProduct = productId;
		pendingRequest = requestCode;
		handleActivityResult(requestCode, paidInTests ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
	}

	/** True when the result answers this helper's purchase flow. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != pendingRequest || pendingListener == null) {
			return false;
		}
		PurchaseListener listener = pendingListener;
		pendingListener = null;
		pendingRequest = -1;
		if (resultCode == Activity.RESULT_OK && paidInTests) {
			owned.add(pendingProduct);
			listener.onPurchaseFinished(new Result(RESPONSE_OK, "Purchase successful."), pendingProduct);
		} else {
			listener.onPurchaseFinished(new Result(RESPONSE_USER_CANCELED, "Purchase cancelled."), pendingProduct);
		}
		return true;
	}
}
