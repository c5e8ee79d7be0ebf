/*
 * Downloads an image from a URL on a background thread and hands the result to the subclass's
 * onRecived on the UI thread. doInBackground reads the whole response into memory and decodes it
 * into a BitmapDrawable. onPostExecute then forwards that drawable, which is null if the URL is
 * malformed or an I/O error occurs.
 */
package com.torranix.rummyking.common;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class ImageLoadTask extends AsyncTask<Void, Void, Drawable> {
    private String url;

    public abstract void onRecived(Drawable drawable);

    public ImageLoadTask(String str) {
        this.url = str;
    }

    @Override
    protected Drawable doInBackground(Void... params) {
        Drawable bitmapDrawable = null;
        try {
            // The connection's content is cast to an InputStream and read fully. This runs inside
            // doInBackground, so the network access stays off the UI thread.
            InputStream inputStream = (InputStream) new URL(this.url).openConnection().getContent();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byte[] imageBytes = byteArrayOutputStream.toByteArray();
            // The bytes are buffered first so that decodeByteArray receives the complete image in
            // a single call.
            bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
            inputStream.close();
            byteArrayOutputStream.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // Stays null when either caught exception occurs, so onRecived implementations must accept
        // a null drawable.
        return bitmapDrawable;
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        super.onPostExecute(drawable);
        onRecived(drawable);
    }
}
