// Stand-in for the R class of androidx.media (Google's repository only): the one id the app reads,
// which shares the app's merged id as a library R does.
package androidx.media;

public final class R {
    public static final class id {
        public static final int icon = com.torranix.rummyking.R.id.icon;
    }
}
