/*
 * Picks a GIF view or a static image view for a file path by its MIME type, and returns it only if
 * its content loaded, else null.
 */
package com.greedygame.android.core.campaign.floating;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.greedygame.android.commons.utilities.FileUtils;

public class FloatImageFactory {
  public FloatImageView create(Context context, @NonNull final String path, String unitId){
    final String mime = FileUtils.getMimeType(path);
    // A null or empty MIME type takes the static branch, as does any type without "gif" in it.
    if (!TextUtils.isEmpty(mime) && mime.contains("gif")) {
      final FloatImageView gift = new GifImageView(context,path,unitId);
      if (gift.isValid()) {
        return gift;
      }
    } else {
        final FloatImageView stc = new StaticImageView(context,path,unitId);
        if (stc.isValid()) {
          return stc;
        }
    }

    return null;
  }
}
