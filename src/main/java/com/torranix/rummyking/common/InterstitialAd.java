/*
 * Holds one interstitial ad's settings as a plain bean: an enable flag plus banner, click and web
 * URLs, a package name, a voucher code and a counter. Each field is read and written through a
 * matching getter and setter with no checks. A new instance is disabled and every string is empty,
 * and setters store null as given.
 */
package com.torranix.rummyking.common;

public class InterstitialAd {
	boolean isInterstitialAdEnable = false;
	/**
	 * The counter is kept as text, so callers must parse it before using it as a number. A new
	 * instance holds the empty string, which does not parse as an integer.
	 */
	String interstitialAdCounter = "";
	String interstitialAdBannerURL = "";
	String interstitialAdClickURL = "";
	String interstitialAdWebURL = "";
	String interstitialPackageName = "";
	String interstitialVoucherCode = "";

	public String getInterstitialAdBannerURL() {
		return interstitialAdBannerURL;
	}
	public String getInterstitialAdClickURL() {
		return interstitialAdClickURL;
	}
	public String getInterstitialAdCounter() {
		return interstitialAdCounter;
	}
	public String getInterstitialAdWebURL() {
		return interstitialAdWebURL;
	}
	public String getInterstitialPackageName() {
		return interstitialPackageName;
	}
	public String getInterstitialVoucherCode() {
		return interstitialVoucherCode;
	}
	public boolean isInterstitialAdEnable() {
		return isInterstitialAdEnable;
	}
	public void setInterstitialAdBannerURL(String interstitialAdBannerURL) {
		this.interstitialAdBannerURL = interstitialAdBannerURL;
	}
	public void setInterstitialAdClickURL(String interstitialAdClickURL) {
		this.interstitialAdClickURL = interstitialAdClickURL;
	}
	public void setInterstitialAdCounter(String interstitialAdCounter) {
		this.interstitialAdCounter = interstitialAdCounter;
	}
	public void setInterstitialAdEnable(boolean isInterstitialAdEnable) {
		this.isInterstitialAdEnable = isInterstitialAdEnable;
	}
	public void setInterstitialAdWebURL(String interstitialAdWebURL) {
		this.interstitialAdWebURL = interstitialAdWebURL;
	}
	public void setInterstitialPackageName(String interstitialPackageName) {
		this.interstitialPackageName = interstitialPackageName;
	}
	public void setInterstitialVoucherCode(String interstitialVoucherCode) {
		this.interstitialVoucherCode = interstitialVoucherCode;
	}
}
