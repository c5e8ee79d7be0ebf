/*
 * Plays an animated GIF in a float view. loadContent reads the whole file into memory, decodes it
 * with GifDecoder and starts a background thread that cycles through the frames. Each frame is
 * decoded off the UI thread into currentFrame and shown through frameUpdater posted to the main
 * thread. Clearing the playing flag ends the loop, and release also interrupts the thread and
 * posts releaser to drop the decoder and frame on the main thread. An optional FrameProcessor can
 * transform each frame before it is shown.
 */
package com.greedygame.android.core.campaign.floating;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.greedygame.android.commons.utilities.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class GifImageView extends FloatImageView implements Runnable{
  private final Handler handler = new Handler(Looper.getMainLooper());
  private Bitmap currentFrame;
  /**
   * released and playing are volatile because the playback thread reads them while the UI thread
   * writes them.
   */
  private volatile boolean released;
  private Thread thread;
  private FrameProcessor frameListener = null;
  private volatile boolean playing;
  /**
   * A fixed per-frame sleep in milliseconds. Any value of 0 or below, including the default -1,
   * means each frame's own GIF delay is used.
   */
  private long frameDuration = -1;
  private volatile GifDecoder decoder;

  public GifImageView(Context context, String path,String unitId) {
    super(context,path,unitId);
  }

  private final Runnable frameUpdater = new Runnable() {
    @Override
    public void run() {
      // Frames that are null or already recycled are skipped.
      if(currentFrame != null && !currentFrame.isRecycled()) {
        setImageBitmap(currentFrame);
      }
    }
  };

  private final Runnable releaser = new Runnable() {
    @Override
    public void run() {
      currentFrame = null;
      decoder = null;
      thread = null;
      released = true;
    }
  };


  private boolean configure(String path) throws IOException{
    File newFile = new File(path);
    byte[] gif = new byte[(int) newFile.length()];
    FileInputStream fis = new FileInputStream(newFile);
    {
      ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream(1024);
      byte[] buffer = new byte[1024];
      int len;
      // read returns -1 at end of stream, so the loop copies the whole file in 1 KB chunks.
      while ((len = fis.read(buffer)) >= 0) {
        byteBuffer.write(buffer, 0, len);
      }
      fis.close();
      gif = byteBuffer.toByteArray();

    }

    decoder = new GifDecoder();
    try {
      int status = decoder.read(gif);
      Logger.d("GifImgV","Gif status: "+status);
      // any status other than 0 means decoding failed
      if (status != 0)
        {
            Logger.d("GifImgV","Gif decoding not success. So image will not be rendered");
          return false;
        }
    } catch(OutOfMemoryError oom) {
      decoder = null;
      Logger.e("GifImgV","GIFImageView is out of memory " + oom.toString());
      return false;
    } catch (NullPointerException npe) {
      decoder = null;
      Logger.e("GifImgV","GIFImageView is probably being given a corrupted gif " + npe.toString());
      return false;
    }

    // Advances to the first frame before the thread starts, because the loop begins with
    // getNextFrame.
    decoder.advance();
    startPlayback();
    return true;
  }

  private void startPlayback() {
    playing = true;
    // shouldPlay also requires that no thread exists, so a repeated startPlayback does not spawn a
    // second thread.
    if(shouldPlay()) {
        thread = new Thread(this);
        thread.start();
    }
  }

  private void stopThread() {
    playing = false;
    if(thread != null) {
      // The interrupt breaks out of Thread.sleep, and run then ends through its
      // InterruptedException handler.
      thread.interrupt();
      thread = null;
    }
  }

  private boolean shouldPlay() {
    return playing && decoder != null && thread == null;
  }

  public long getFramesDisplayDuration() {
    return frameDuration;
  }

  public int getGifHeight() {
    return decoder.getHeight();
  }

  public int getGifWidth() {
    return decoder.getWidth();
  }

  public FrameProcessor getOnFrameAvailable() {
    return frameListener;
  }

  public void run() {
    // Reads the decoder once into a local variable, so the releaser clearing the field does not
    // affect a loop already running.
    final GifDecoder gifDecoder = decoder;
    if(released || gifDecoder == null) {
      handler.post(releaser);
      return;
    }
    try{
      int n = gifDecoder.getFrameCount();

      // the animation restarts from the first frame until playback stops
      while (true) {
        for (int i = 0; i < n && playing; i++) {
          long delay = 0;
          try {
            long start_time = System.nanoTime();
            currentFrame = gifDecoder.getNextFrame();
            // delay is the decode time in ms, subtracted below from the frame's GIF delay.
            // Example: a 100 ms GIF delay with a 30 ms decode gives a 70 ms sleep, and a decode of
            // 100 ms or more gives no sleep.
            delay = (System.nanoTime() - start_time) / 1000000;
            if(frameListener != null) {
              currentFrame = frameListener.process(currentFrame);
            }
            if(!playing || handler == null) {
              break;
            }
            handler.post(frameUpdater);
          } catch (ArrayIndexOutOfBoundsException exception) {
              Logger.d("GifImgV","[ERROR] Exception while decoding gif" +  exception.getMessage());
          } catch (IllegalArgumentException exception) {
              Logger.d("GifImgV","[ERROR] Illegal Argument while decoding gif" +  exception.getMessage());
          }
          if (!playing) {
            break;
          }
          gifDecoder.advance();

          int sDelay = (int) (gifDecoder.getNextDelay() - delay);
          if (sDelay > 0) {
              // A positive frameDuration replaces the computed delay, but only when sDelay is
              // positive.
              Thread.sleep(frameDuration > 0 ? frameDuration : sDelay);
          }
        }
        if (!playing) {
          return;
        }
      }

    } catch(InterruptedException exception) {
      Logger.d("GifImgV","Thread interrupted to decode next Gif frame");
    }
  }

  public void setFramesDisplayDuration(long milliseconds) {
    frameDuration = milliseconds;
  }

  public void setOnFrameAvailable(FrameProcessor frameProcessor) {
    this.frameListener = frameProcessor;
  }

  @Override
  boolean loadContent(String path) {
      if (path == null ) {
          return false;
      }
      // Stops any earlier playback thread before a new decoder is configured.
      stopThread();
      try {
          return configure(path);
      } catch (IOException e) {
          Logger.d("GifImgV","[ERROR] Error in calling setGif" + e.getMessage());
      }
      return false;
  }

  @Override
  public void release() {
    // Clearing the flags first stops the loop at its next check, even if the interrupt lands
    // outside a sleep.
    playing = false;
    released = true;
    stopThread();
    // References are dropped on the main thread, where frameUpdater also reads currentFrame.
    handler.post(releaser);
  }

  public static interface FrameProcessor {
    Bitmap process(Bitmap src);
  }
}
