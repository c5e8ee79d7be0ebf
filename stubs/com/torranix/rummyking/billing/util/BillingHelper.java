// Stand-in for the app's wrapper of the store's billing service, which this tree does not hold. The shop
// only keeps a reference of this type and calls nothing on it, so nothing is ever bought (unpaid).
package com.torranix.rummyking.billing.util;

public class BillingHelper {
}
