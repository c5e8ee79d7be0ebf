/*
 * Runnable that either clears a seat slot's gift at once or defers the choice to a one-second
 * DelayedCardHideTimer, depending on the view that GameActivity.getSlotView returns for slotId.
 */
package com.torranix.rummyking;

import android.widget.ImageView;

final class DelayedCardHide implements Runnable {

    DelayedCardHide(String slotId, boolean animated, String giftName, ImageView giftView) {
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
        // A missing or non-VISIBLE slot view leads to cleanup right away. A visible one is checked
        // again when the timer finishes.
        if (giftView2 == null || giftView2.getVisibility() != ImageView.VISIBLE) {
            GameActivity.clearGiftView(this.slotId, this.giftView, this.giftName);
            GameActivity.clearCardImages();
        } else {
            new DelayedCardHideTimer(this,1000, 1000).start();

        }
    }
}
