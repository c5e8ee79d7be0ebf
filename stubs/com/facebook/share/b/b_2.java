// Stand-in for the Facebook SDK's ShareDialog, shrunk names (i = registerCallback, o = canShow, k = show): no
// Facebook service is reached; a link share completes at once for the local user and reports success.
package com.facebook.share.b;

import android.app.Activity;

import com.facebook.b0;
import com.facebook.e0;
import com.facebook.share.a;
import com.facebook.share.model.ShareLinkContent;

public class b_2 {
    private final Activity activity;
    private e0<a> callback;

    public b_2(Activity activity) {
        this.activity = activity;
    }

    public void i(b0 callbackManager, e0<a> callback) {
        this.callback = callback;
    }

    public static boolean o(Class<?> contentType) {
        return ShareLinkContent.class.equals(contentType);
    }

    public void k(ShareLinkContent content) {
        final e0<a> target = callback;
        if (target != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    target.onSuccess(new a());
                }
            });
        }
    }
}
