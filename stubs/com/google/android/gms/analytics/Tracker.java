// Stand-in for Google Analytics' Tracker (Google's repository only); the app only declares a field of it.
package com.google.android.gms.analytics;

/**
 * Has no methods here, unlike the real tracker.
 */
public class Tracker {
}
