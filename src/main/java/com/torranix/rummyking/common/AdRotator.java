/*
 * Holds one promotion entry as plain package-private fields that are only read here, through
 * getters. Nothing in the class sets them, so they are filled directly by whatever builds the
 * entries.
 */
package com.torranix.rummyking.common;

/**
 * One house-ad (cross-promotion) entry of MyApplication.adRotatorList: the promoted app's package,
 * name, logo, banner image, click and web links and a voucher code.
 */
public class AdRotator {
	String packageName;
	String appName;
	String logoURL;
	String imageURL;
	String clickURL;
	String webURL;
	String voucherCode;

	public String getPackageName() {
		return packageName;
	}
	public String getAppName() {
		return appName;
	}
	public String getLogoURL() {
		return logoURL;
	}
	public String getImageURL() {
		return imageURL;
	}
	public String getClickURL() {
		return clickURL;
	}
	public String getWebURL() {
		return webURL;
	}
	public String getVoucherCode() {
		return voucherCode;
	}
}
