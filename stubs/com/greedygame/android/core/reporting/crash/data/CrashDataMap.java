package com.greedygame.android.core.reporting.crash.data;

import com.greedygame.android.core.reporting.crash.CrashKey;

import java.util.HashMap;

/**
 * Stand-in for the SDK's crash report: values by key.
 */
public class CrashDataMap extends HashMap<CrashKey, CrashDataValue> {
}
