// Stand-in for Google Analytics' AnalyticsReceiver (Google's repository only): it only records the
// broadcasts handed to it, in memory.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsReceiver extends BroadcastReceiver {
    static final List<Intent> received = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only kept in a static list here; nothing is dispatched.
        received.add(intent);
    }
}
