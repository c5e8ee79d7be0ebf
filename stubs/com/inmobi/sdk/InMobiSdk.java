// Stand-in for InMobi's SDK entry class (not served here): the stand-in ads are made locally, so there
// is no account to set up and no SDK log to configure.
package com.inmobi.sdk;

import android.content.Context;

public final class InMobiSdk {
    public enum LogLevel {
        DEBUG
    }

    private InMobiSdk() {
    }

    public static void setLogLevel(LogLevel level) {
    }

    /**
     * Empty in this stub; InMobi's init starts its SDK.
     */
    public static void init(Context context, String accountId) {
    }
}
