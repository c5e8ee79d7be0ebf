// Stand-in for Google Mobile Ads' AdChoices view (Google's repository only): an empty container, the
// placeholder ads having no AdChoices icon.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stays empty here; the real view holds the ad's AdChoices icon.
 */
public class AdChoicesView extends FrameLayout {

    public AdChoicesView(Context context) {
        super(context);
    }
}
