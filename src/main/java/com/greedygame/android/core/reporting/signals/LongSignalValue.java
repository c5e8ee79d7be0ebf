/*
 * Wraps a long as its decimal text, so asLong can parse it back.
 */
package com.greedygame.android.core.reporting.signals;

class LongSignalValue extends ParamEncoder {

    LongSignalValue(long l) {
        text = Long.toString(l);
    }

}
