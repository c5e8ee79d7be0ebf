/*
 * Countdown started by ImageRevealTask that does its work only in onFinish, about one second
 * later.
 */
package com.torranix.rummyking;

import android.os.CountDownTimer;
import android.widget.ImageView;

class ImageRevealTimer extends CountDownTimer {

  ImageRevealTimer(ImageRevealTask revealTask, long millisInFuture,
      long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.owner = revealTask;
  }

  final ImageRevealTask owner;

  public void onTick(long millisUntilFinished) {
  }

  public void onFinish() {
    // Animated gifts recheck the slot view, which may have been hidden during the wait, and play
    // the animation with true. Otherwise copyGiftImages and updateSeatGiftImages run, and the gift
    // view is emptied and set GONE so it takes no layout space.
    if (owner.animated) {
      final ImageView giftView = GameActivity.getSlotView(owner.slotId);
      if (giftView != null && giftView.getVisibility() == ImageView.VISIBLE) {
        GameActivity.playGiftAnimation(owner.giftName, owner.giftView, true, owner.slotId);
      } else {
        GameActivity.clearGiftView(owner.slotId, owner.giftView, owner.giftName);
        GameActivity.clearCardImages();
      }
    } else {
      GameActivity.copyGiftImages();
      GameActivity.updateSeatGiftImages();
      owner.giftView.setImageResource(0);
      owner.giftView.setVisibility(ImageView.GONE);
    }
  }
}
