/*
 * Keeps the string as given; asLong on it returns 0.
 */
package com.greedygame.android.core.reporting.signals;

public class StringSignalValue extends ParamEncoder {

    public StringSignalValue(String str) {
        text = str;
    }

}
