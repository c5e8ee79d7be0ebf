/*
 * Values stored with putValue must be in place before sendSignal reads them to build a request.
 */
package com.greedygame.android.core.reporting.signals;

import com.greedygame.android.core.request.Types;

public interface SignalSink {
    void putValue(EventReporter.SignalKey key, ParamEncoder value);

    boolean sendSignal(Types.EventName eventName, ReportParam... vararg);
}
