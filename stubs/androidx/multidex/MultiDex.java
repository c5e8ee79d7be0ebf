// Stand-in for androidx.multidex.MultiDex (Google's repository only), with the one member the app calls.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    /** Android 5.0 and later load every dex file of the app themselves, so there is nothing to install. */
    public static void install(Context context) {
    }
}
