// Stand-in for the rewarded-video SDK's listener under its shrunk name (the app calls the SDK ironSource).
package c.f.b.y;

import c.f.b.w.b_2;
import c.f.b.x.k;

public interface r {
    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAvailabilityChanged(boolean available);

    void onRewardedVideoAdStarted();

    void onRewardedVideoAdEnded();

    void onRewardedVideoAdRewarded(k placement);

    void onRewardedVideoAdShowFailed(b_2 error);

    void onRewardedVideoAdClicked(k placement);
}
