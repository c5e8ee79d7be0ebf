/*
 * A float view that decodes a still image file into an ARGB_8888 bitmap and shows it. Loading
 * fails when decoding returns null.
 */
package com.greedygame.android.core.campaign.floating;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class StaticImageView extends FloatImageView {
  private Bitmap bitmap;
  public StaticImageView(Context context, String path,String unitId) {
      super(context,path,unitId);
  }
  @Override
  boolean loadContent(String path) {
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    bitmap = BitmapFactory.decodeFile(path,options);
    if (bitmap != null) {
      setImageBitmap(bitmap);
      return true;
    }
    return false;
  }

  @Override
  void release() {

  }
}
