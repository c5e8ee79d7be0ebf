/*
 * A base image view for a float unit. The constructor hands the path to the subclass's
 * loadContent, and only when that succeeds does it wire two listeners: a touch listener that
 * shrinks the view while pressed and restores it on release, and a click listener that asks
 * EngagementManager to open the engagement window for this unit. The valid flag keeps the load
 * result, and the factory and the layout check it before using the view.
 */
package com.greedygame.android.core.campaign.floating;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.greedygame.android.R;
import com.greedygame.android.commons.utilities.Logger;
import com.greedygame.android.core.campaign.uii.EngagementManager;

public abstract class FloatImageView extends ImageView{
  private boolean valid = false;
  private boolean scaledUp;
  private String unitId;

  public FloatImageView(Context context, String path,String unitId) {
    super(context,null);
    this.setBackgroundColor(Color.TRANSPARENT);
    this.unitId
        = unitId;
    // loadContent runs inside this constructor, before any subclass field initializers, because
    // Java runs those only after the superclass constructor returns.
    configure(path);
  }
  private final OnClickListener clickListener = new OnClickListener() {
    @Override
    public void onClick(final View v) {
      Logger.d("GGImgV","FloatUnit "+unitId+" is trying to open engagement window");
      EngagementManager.getInstance().openEngagementWindow(FloatImageView.this.unitId);
    }
  };

  private final OnTouchListener touchListener = new OnTouchListener() {
    public boolean onTouch(View v, MotionEvent event) {
      int action = event.getAction();
      switch (action) {
        case MotionEvent.ACTION_DOWN:
          // scaledUp is true while the view is pressed and shrunk, so a repeated DOWN does not
          // restart the animation, and an UP without a prior DOWN does nothing.
          if (!scaledUp) {
            Animation downAnimation = AnimationUtils
              .loadAnimation(getContext(), R.anim.gg_scale_down);
            // Fill-after keeps the shrunk scale once the animation ends, until the UP animation
            // replaces it.
            downAnimation.setFillAfter(true);
            startAnimation(downAnimation);
            scaledUp = true;
          }
          break;

        case MotionEvent.ACTION_UP:
          if (scaledUp) {
            clearAnimation();
            Animation upAnimation = AnimationUtils
                .loadAnimation(getContext(), R.anim.gg_scale_up);
            upAnimation.setFillAfter(true);
            startAnimation(upAnimation);
            scaledUp = false;
          }
          break;

        default:
          break;
      }
      // Returning false leaves the event unconsumed, so the view's click listener still fires on
      // release.
      return false;
    }
  };
  private final void configure(String path){
    valid = loadContent(path);
    if (valid) {
      this.setOnClickListener(clickListener);
      this.setOnTouchListener(touchListener);
    }
  }
  public final boolean isValid(){
    return valid;
  }
  abstract void release();
  abstract boolean loadContent(String path);
}
