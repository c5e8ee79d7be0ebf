package com.greedygame.android.core.campaign.floating;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

/**
 * Stand-in for the SDK's GIF decoder: Android's Movie decodes the file, and the frames are
 * its picture every FRAME_DELAY ms of the animation.
 */
class GifDecoder {

    private static final int FRAME_DELAY = 100;
    private Movie movie;
    private int frame = -1;

    /**
     * 0 when the data is a GIF that Movie can read, 1 otherwise.
     */
    int read(byte[] data) {
        movie = Movie.decodeByteArray(data, 0, data.length);
        return movie != null && movie.width() > 0 && movie.height() > 0 ? 0 : 1;
    }

    void advance() {
        frame = (frame + 1) % getFrameCount();
    }

    int getWidth() {
        return movie.width();
    }

    int getHeight() {
        return movie.height();
    }

    int getFrameCount() {
        return Math.max(1, movie.duration() / FRAME_DELAY);
    }

    int getNextDelay() {
        return FRAME_DELAY;
    }

    Bitmap getNextFrame() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        movie.setTime(Math.max(frame, 0) * FRAME_DELAY);
        movie.draw(new Canvas(bitmap), 0, 0);
        return bitmap;
    }
}
