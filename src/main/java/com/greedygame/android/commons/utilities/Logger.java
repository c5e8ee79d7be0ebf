/*
 * Static helpers that build a tag of the form GG[caller][SDK_VERSION] for each message. The debug
 * variants do this only while DEBUG is true. A profiler helper measures the time between calls
 * through one shared timestamp.
 */
package com.greedygame.android.commons.utilities;

public class Logger {

    public static String SDK_VERSION = "";
    /**
     * Shared by every logProfiler call and set when the class loads, so the first reported gap is
     * measured from class load.
     */
    private static long lastProfileTime = System.currentTimeMillis();
    public static boolean DEBUG = false;

    private static String formatMessage(String from) {
        return "GG[" + from + "][" + Logger.SDK_VERSION + "]";
    }

    public static void d(String from, String msg) {
        if (DEBUG) {
            String formatted = formatMessage(from);
        }
    }

    public static void e(String from, String msg) {
        String formatted = formatMessage(from);
    }

    public static void i(String from, String msg) {
        String formatted = formatMessage(from);
    }

    public static void logLargeString(String from, String msg) {
        // Splits the message recursively into 3000-character chunks, so a 7000-character message
        // yields pieces of 3000, 3000 and 1000.
        if (msg.length() > 3000) {
            String formatted = formatMessage(from);
            formatted = "" + msg.substring(0, 3000);
            logLargeString(from, msg.substring(3000));
        } else {
            String formatted = formatMessage(from);
        }
    }

    public static void logProfiler(String debugMessage) {
        long curr = System.currentTimeMillis();
        debugMessage += "\nTime difference: " + (curr - lastProfileTime) + " ms";
        // Moving the timestamp forward makes each reported gap cover only the interval since the
        // previous call.
        lastProfileTime = curr;
    }

    public static void e(String TAG, String debugMessage, Exception e) {
        String formatted = formatMessage(TAG);
        // getMessage() may return null, which string concatenation renders as the text null.
        debugMessage += "\nException: " + e.getMessage();
        e.printStackTrace();
    }

    public static void d(String TAG, String debugMessage, Throwable e) {
        if (DEBUG) {
            String formatted = formatMessage(TAG);
            debugMessage = "[ERROR] " + debugMessage + "\nError: " + e.getLocalizedMessage();
        }
    }
}
