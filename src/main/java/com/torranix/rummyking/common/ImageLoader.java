package com.torranix.rummyking.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Stack;

/**
 * Loads remote images on one background thread, backed by a per-instance memory map keyed by URL
 * and a file cache keyed by the URL's hash code.
 */
public class ImageLoader {
	private final Context context;
	private HashMap<String, Bitmap> imageMap = new HashMap<String, Bitmap>();
	private File cacheDir;
	private String from;
	// the Thread to download images from web
	private Thread imageLoaderThread = new Thread(new ImageQueueManager());
	private boolean status = true;
 	ImageQueue imageQueue = new ImageQueue();

	public ImageLoader(Context context) {
		this.context = context;

		// Runs one step below normal priority so downloads yield to the UI thread.
		imageLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);

		// Find the dir to save cached images
		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			File externalStore = android.os.Environment.getExternalStorageDirectory();
			cacheDir = new File(externalStore, "RummyKing/");
		} else {
			// Used when external storage is not mounted; this directory is app-private.
			cacheDir = context.getCacheDir();
		}

		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}
	
	/** 
	 * Decodes the Images from input stream
	 */
	private Bitmap DecodeFile(File f) {
		Bitmap bmp = null;
		FileInputStream in = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			// With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
			// allocated, so the file is opened a second time for the real decode.
			in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			closeQuietly(in);

			// The new size we want to scale to
			final int REQUIRED_SIZE = 70;

			// Find the correct scale value.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// Halves both sides until either would drop below 70, doubling scale each time. For
			// 400x300: 200x150, then 100x75, then 50 is under 70, so it stops at scale 4.
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			// Returns null if the file is missing or cannot be decoded, which getBitmap treats as
			// a cache miss.
			in = new FileInputStream(f);
			bmp = BitmapFactory.decodeStream(in, null, o2);
		} catch (FileNotFoundException ex) {
			CommonMethods.displayStackTrace(ex);
		} finally {
			closeQuietly(in);
		}
		return bmp;
	}
	
	/**
	 * Loads the image from the cache, downloading it first if needed
	 */
	private Bitmap getBitmap(String imageName) {
		Bitmap bitmap = null;
		// Different URLs with the same hashCode share one cache file and will show each other's
		// image.
		String filename = "IMG" + String.valueOf(imageName.hashCode());
		// Is the Image available in the cache
		File f = new File(cacheDir, filename);
		bitmap = DecodeFile(f);
		if (bitmap != null) {
			return bitmap;
		}

		// Download the image from web
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new URL(imageName).openStream();
			os = new FileOutputStream(f);
			// A failed download's partial file is deleted, so the cache never holds it.
			Utils.CopyStream(is, os);
			os.close();
			bitmap = DecodeFile(f);
		} catch (Exception ex) {
			CommonMethods.displayStackTrace(ex);
			f.delete();
			bitmap = null;
		} finally {
			closeQuietly(is);
			closeQuietly(os);
		}
		return bitmap;
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException ex) {
			CommonMethods.displayStackTrace(ex);
		}
	}

	private Bitmap getCached(String url) {
		synchronized (imageMap) {
			return imageMap.get(url);
		}
	}

	private void queueImage(String url, Activity activity, ImageView imageView) {
		// Store image details in Stack
		imageQueue.Clean(imageView);
		ImageRef p = new ImageRef(url, imageView);
		synchronized (imageQueue.imageRefs) {
			imageQueue.imageRefs.push(p);
			// Wakes the worker if it is blocked in wait() on the empty stack.
			imageQueue.imageRefs.notifyAll();
		}
		
		// Start thread if not started
		if (imageLoaderThread.getState() == Thread.State.NEW) {
			imageLoaderThread.start();
		}
	}
	
	/**
	 * Realtime fetch the fb image on leaderboard.
	 */
	public boolean displayLBFBimage(String url, Activity activity, ImageView imageView, String from, ProgressBar progressBar) {
		// Stored on the shared instance, so the most recent call decides the value for every
		// request.
		this.from = from;
		Bitmap cached = getCached(url);
		// Is the bitmap in our memory cache?
		if (cached != null) {
			if("game".equalsIgnoreCase(from)) {
				imageView.setImageBitmap(CommonMethods.getCircularBitmap(cached, 30));
			}else {
				imageView.setImageBitmap(CommonMethods.getRoundedCornerBitmap(cached));
			}
			status = true;
			progressBar.setVisibility(View.GONE);
		} else {
			// The progress bar is left visible; BitmapDisplayer hides it only if it was set as the
			// view's tag under the view's own id.
			queueImage(url, activity, imageView);
			// false means the image will arrive asynchronously, not that loading failed.
			status = false;
		}
		return status;
	}
	
	/**
	 * Realtime fetch the fb image.
	 */
	public boolean displayFacebookImage(String url, Activity activity, ImageView imageView) {
		Bitmap cached = getCached(url);
		// Is the bitmap in our memory cache?
		if (cached != null) {
			imageView.setImageBitmap(CommonMethods.getCircularBitmap(cached, 30));
			status = true;
		} else {
			queueImage(url, activity, imageView);
			status = false;
		}
		return status;
	}
	
	public boolean displayFBImage(String url, Activity activity, ImageView imageView, ProgressBar progressBar) {
		Bitmap cached = getCached(url);
		// Is the bitmap in our memory cache?
		if (cached != null) {
			imageView.setImageBitmap(CommonMethods.getCircularBitmap(cached, 30));
			status = true;
			// hide the progress bar
			progressBar.setVisibility(View.GONE);
		} else {
			queueImage(url, activity, imageView);
			status = false;
		}
		return status;
	}

	/*
	 * download the image from url. 
	 */
	public boolean displayImage(String url, Activity activity, ImageView imageView) {
		Bitmap cached = getCached(url);
		// Is the bitmap in our memory cache?
		if (cached != null) {
			imageView.setImageBitmap(cached);
			status = true;
		} else {
			queueImage(url, activity, imageView);
			status = false;
		}
		return status;
	}

	// Task for the ImageQueue
	private class ImageRef {
		public String url;
		public ImageView imageView;

		public ImageRef(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
 		}
	}

	// stores list of images to download
	private class ImageQueue {
		/**
		 * A stack, so the most recent request is loaded first.
		 */
		private Stack<ImageRef> imageRefs = new Stack<ImageRef>();

		// removes all instances of this ImageView
		public void Clean(ImageView imageView) {
			try {
				// The index only advances when nothing is removed, so adjacent matches are not
				// skipped.
				for (int i = 0; i < imageRefs.size();) {
					if (imageRefs.size() > i && imageRefs.get(i).imageView == imageView)
						imageRefs.remove(i);
					else
						++i;
				}
			}catch (Exception ex) {
				CommonMethods.displayStackTrace(ex);
			}
		}
	}

	// ImageQueueManager processes the Image Queue in the background
	private class ImageQueueManager extends Thread {
		@Override
		public void run() {
			try {
				do {
					// thread waits until there are any images to load in the
					// queue
					synchronized (imageQueue.imageRefs) {
						if (imageQueue.imageRefs.size() == 0) {
							imageQueue.imageRefs.wait();
						}
					}
					if (imageQueue.imageRefs.size() != 0) {
						ImageRef imageToLoad;
						synchronized (imageQueue.imageRefs) {
							if (imageQueue.imageRefs.size() == 0)
								continue;
							imageToLoad = imageQueue.imageRefs.pop();
						}
 						// Every downloaded image is made circular here, so displayImage shows
 						// circular bitmaps once they are cached.
 						Bitmap bmp = CommonMethods.getCircularBitmap(getBitmap(imageToLoad.url), 30);
						 if (bmp != null) {
							// Only successful loads are cached in memory; failures are retried on
							// the next request.
							synchronized (imageMap) {
								imageMap.put(imageToLoad.url, bmp);
							}
						} else {
							// fallback drawable when the image could not be loaded
							bmp = ((BitmapDrawable)context.getResources().getDrawable(2131231696)).getBitmap();
						}

						Object tag = imageToLoad.imageView.getTag();
						// The tag must equal the URL, otherwise the view has been reused for
						// another image and the result is discarded. Views without a String tag
						// are never updated.
						if (tag != null && tag.equals(imageToLoad.url)) {
							BitmapDisplayer bmpDisplayer = new BitmapDisplayer(bmp, imageToLoad.imageView);
							((Activity) context).runOnUiThread(bmpDisplayer);
						}
					}
					// Only checked between items, so a download in progress finishes first; an
					// interrupt during wait() ends the loop through InterruptedException.
					if (Thread.interrupted())
						break;
				} while (true);
			} catch (InterruptedException ex) {
				CommonMethods.displayStackTrace(ex);
			} catch (OutOfMemoryError ex) {
				CommonMethods.displayStackTrace(ex);
			} catch (Exception ex) {
				CommonMethods.displayStackTrace(ex);
			}
		}
	}

	// Used to display bitmap in the UI thread
	private class BitmapDisplayer implements Runnable {
		Bitmap bitmap;
		ImageView imageView;

		public BitmapDisplayer(Bitmap bitmap, ImageView imageView) {
			this.bitmap = bitmap;
			this.imageView = imageView;
 		}

		@Override
		public void run() {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			
			// Reads the tag keyed by the view's own id, separate from the plain tag that holds the
			// URL.
			Object tag = imageView.getTag(imageView.getId());
			// to retrieve tag & hide
			if (tag != null && tag instanceof ProgressBar) {
				((ProgressBar)tag).setVisibility(View.GONE);
			}
		}
	}

	// Methods for Cache
	public void clearCache() {
		// clear top level cache
		synchronized (imageMap) {
			imageMap.clear();
		}
 
		// clear the cache directory
		File[] files = cacheDir.listFiles();
		// listFiles() returns null if the directory is missing or unreadable.
		if (files == null)
			return;
		for (File f : files)
			f.delete();
	}
	
	/**
	 * stops the Thread.
	 */
	public void stopThread() {
		// The thread cannot be started again afterwards.
		imageLoaderThread.interrupt();
	}

}
