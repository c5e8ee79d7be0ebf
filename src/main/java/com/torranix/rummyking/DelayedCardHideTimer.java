/*
 * Countdown started by DelayedCardHide that does its work only in onFinish, after the 1000 ms that
 * DelayedCardHide passes in.
 */
package com.torranix.rummyking;

import android.os.CountDownTimer;
import android.widget.ImageView;

class DelayedCardHideTimer extends CountDownTimer {

  DelayedCardHideTimer(DelayedCardHide DelayedCardHide, long time1, long time2) {
    super(time1, time2);
    this.owner = DelayedCardHide;
  }

  final DelayedCardHide owner;

  public void onTick(long millisUntilFinished) {
  }

  public void onFinish() {
    // Animated gifts repeat the visibility check, because the slot may have been hidden during the
    // delay. A visible slot plays the animation with false as the third argument. Otherwise the
    // player image is set from the gift's drawable id and the gift view is emptied and set GONE.
    if (owner.animated) {
      final ImageView giftView = GameActivity.getSlotView(owner.slotId);
      if (giftView != null && giftView.getVisibility() == ImageView.VISIBLE) {
        GameActivity.playGiftAnimation(owner.giftName, owner.giftView, false, owner.slotId);
      } else {
        GameActivity.clearGiftView(owner.slotId, owner.giftView, owner.giftName);
        GameActivity.clearCardImages();
      }
    } else {
      GameActivity.setPlayerImage(GameActivity.getDrawableId(owner.giftName), owner.slotId);
      owner.giftView.setImageResource(0);
      owner.giftView.setVisibility(ImageView.GONE);
    }
  }
}
