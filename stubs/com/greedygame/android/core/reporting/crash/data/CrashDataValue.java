package com.greedygame.android.core.reporting.crash.data;

/**
 * Stand-in for one value of the SDK's crash report.
 */
public class CrashDataValue {

    private final Object value;

    public CrashDataValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
