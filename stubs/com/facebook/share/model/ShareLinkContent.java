// Stand-in for the Facebook SDK's ShareLinkContent, with its builder under the shrunk names
// (a = Builder, h(Uri) = setContentUrl, n() = build).
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    private final Uri contentUrl;

    private ShareLinkContent(Uri contentUrl) {
        this.contentUrl = contentUrl;
    }

    public static class a {
        private Uri contentUrl;

        public a h(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent n() {
            return new ShareLinkContent(contentUrl);
        }
    }
}
