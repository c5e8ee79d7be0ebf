/*
 * Holds a signal value as text. fromLong and fromString build the two subclasses, and toString
 * yields the text sent in requests.
 */
package com.greedygame.android.core.reporting.signals;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ParamEncoder {

    String text;

    ParamEncoder() {
    }

    @NonNull
    public static ParamEncoder fromLong(long l) {
        return new LongSignalValue(l);
    }

    @Override
    public String toString() {
        return text;
    }


    @Nullable
    public static ParamEncoder fromString(String s) {
        if (s == null) {
            return null;
        }
        return new StringSignalValue(s);
    }

    /**
     * Parses only long-backed values; for example fromLong(42) gives 42, and string-backed values
     * give 0.
     */
    long asLong() {

        if (this instanceof LongSignalValue) {
            return Long.valueOf(text);
        }

        return 0L;
    }

}
