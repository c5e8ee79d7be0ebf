/*
 * Runnable that checks GameActivity.getSlotView for slotId. If the view is missing or not VISIBLE,
 * it clears the gift and card images at once. Otherwise it starts a one-second ImageRevealTimer to
 * finish the reveal.
 */
package com.torranix.rummyking;

import android.widget.ImageView;

final class ImageRevealTask implements Runnable {

    ImageRevealTask(String slotId, boolean animated, String giftName, ImageView giftView) {
        this.slotId = slotId;
        this.animated = animated;
        this.giftName = giftName;
        this.giftView = giftView;
    }

    final String slotId;

    final boolean animated;

    final String giftName;

    final ImageView giftView;

    public void run() {
        final ImageView giftView2 = GameActivity.getSlotView(this.slotId);
        if (giftView2 == null || giftView2.getVisibility() != ImageView.VISIBLE) {
            GameActivity.clearGiftView(this.slotId, this.giftView, this.giftName);
            GameActivity.clearCardImages();
        } else {
            new ImageRevealTimer(this,1000, 1000).start();
        }
    }
}
