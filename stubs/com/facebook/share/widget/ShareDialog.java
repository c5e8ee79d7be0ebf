// Stand-in for the Facebook SDK's ShareDialog: no Facebook service is reached; a link share completes at once for the local user and reports success.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.equals(contentType);
    }

    /**
     * The content is ignored and no dialog opens; the SDK's dialog can also end in onCancel or
     * onError.
     */
    public void show(ShareLinkContent content) {
        final FacebookCallback<Sharer.Result> target = callback;
        if (target != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    target.onSuccess(new Sharer.Result());
                }
            });
        }
    }
}
