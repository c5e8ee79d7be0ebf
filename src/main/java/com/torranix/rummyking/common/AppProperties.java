/*
 * Holds the app's settings as mutable static fields that are set once, when the class loads.
 */
package com.torranix.rummyking.common;

/**
 * The app's settings. The code names no values, so these are plain defaults: every address is
 * read from a system property ("rummy.http.url", "rummy.deeplink.url", "rummy.share.url") and
 * defaults to the placeholder host game-server.example, so a run or test can point it at this
 * machine (the invitation link defaults to the link the manifest's filter takes); the ad network ids are empty placeholders for the ad stand-ins.
 */
public class AppProperties {

	/** Base of the buddy HTTP API; BuddyCommandBuilder appends "name.json?..." to it. */
	public static String httpURL = System.getProperty("rummy.http.url", "http://game-server.example/buddy/");
	/**
	 * Falls back to a custom-scheme link when the property is not set; the share messages add
	 * query parameters to this link.
	 */
	public static String deeplinkURL = System.getProperty("rummy.deeplink.url", "rummyking://open");

	/**
	 * The three image addresses below are worked out from shareURL once, at class load, so
	 * changing shareURL afterwards does not change them.
	 */
	static String shareURL = System.getProperty("rummy.share.url", "http://game-server.example/share/");
	public static String referShareImage = shareURL + "refer.png";
	public static String InviteToTableShareImage = shareURL + "invite_table.png";
	public static String pTableShareImage = shareURL + "private_table.png";

	/**
	 * When false, createGoogleAnalyticsEvent and sendScreenNameToGoogleAnalytics return without
	 * logging anything.
	 */
	public static boolean enableAnalytics = true;

	public static String greedyGameID = "";
	public static String inMobiAccountID = "";
	/**
	 * Placement ids are numbers (long); 0 is the default.
	 */
	public static long inMobiPlacementID = 0L;
	public static long inMobiVideoAdPlacementID = 0L;
	public static String ironSourceID = "";
	public static String mIntegral_AppID = "";
	public static String mIntegral_key = "";
	public static String mIntegral_NativeID = "";
	public static String mIntegral_NativePlacementID = "";
	public static String mIntegral_NativeVideoID = "";
	public static String mIntegral_NativeVideoPlacementID = "";
	public static String mIntegral_RewardedID = "";
	public static String mIntegral_RewardPlacementID = "";
	/**
	 * Defaults to one ad per request.
	 */
	public static int mIntegral_adNum = 1;
}
