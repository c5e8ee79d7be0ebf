// Stand-in for Google Analytics' CampaignTrackingReceiver (Google's repository only): it only records
// the install-referrer broadcasts handed to it, in memory.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    static final List<Intent> received = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only kept in memory here; the referrer goes nowhere.
        received.add(intent);
    }
}
