// Shared by the ad stand-ins (Facebook, InMobi, Mintegral, Google Mobile Ads, ironSource):
// the grey image file of a placeholder ad, and the blank full-screen placeholder that a tap closes.
package placeholder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PlaceholderAd {

    private PlaceholderAd() {
    }

    /**
     * A grey PNG image file in the cache, named .bin so that its file: URL opens as a plain byte stream;
     * Uri.EMPTY when it cannot be written.
     */
    public static Uri image(Context context, String fileName) {
        File file = new File(context.getCacheDir(), fileName);
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.LTGRAY);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return Uri.EMPTY;
            }
        }
        return Uri.fromFile(file);
    }

    /** Shows a blank dark full-screen placeholder; a tap closes it, and its closing runs onClose. */
    public static void showFullScreen(Context context, final Runnable onClose) {
        final Dialog ad = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View blank = new View(context);
        blank.setBackgroundColor(Color.DKGRAY);
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        ad.setContentView(blank);
        ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onClose.run();
            }
        });
        ad.show();
    }
}
