package com.greedygame.android.core.profiling;

import com.greedygame.android.commons.utilities.Logger;

/**
 * Stand-in for the SDK's profiling log: a line through the SDK's Logger, which times it.
 */
public class TimeLogger {

    public static void log(String message) {
        Logger.logProfiler(message);
    }
}
