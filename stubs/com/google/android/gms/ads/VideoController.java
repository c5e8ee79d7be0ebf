// Stand-in for Google Mobile Ads' VideoController (Google's repository only): the placeholder ads hold
// no video.
package com.google.android.gms.ads;

public final class VideoController {
    /**
     * Always false here, even where the real controller would report video.
     */
    public boolean hasVideoContent() {
        return false;
    }
}
