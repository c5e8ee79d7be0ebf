/*
 * Holds a name and value pair passed to sendSignal, which skips entries whose name or value is
 * null.
 */
package com.greedygame.android.core.reporting.signals;

public class ReportParam {

    private String name;
    private ParamEncoder value;

    public ReportParam(String name, ParamEncoder value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public ParamEncoder getValue() {
        return value;
    }
}
