/*
 * Loads remote images into views using a static in-memory map keyed by URL, a file cache in
 * cacheDir, and one worker thread that starts on first use. On a map hit, each display method sets
 * the view at once and returns true; on a miss it queues a request and returns false. The worker
 * takes the newest request, reads the cached file or downloads it, and stores the bitmap in the
 * map. It posts a BitmapDisplayer to the UI thread only if the view's tag still equals the URL.
 * The constructor sets cacheDir, and its context must be an Activity because results are posted
 * through it.
 */
package com.torranix.rummyking.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torranix.rummyking.GameActivity;
import com.torranix.rummyking.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class ThemeImageLoader {
	/**
	 * Created with the loader but started only by the first queueImage call, and a thread can be
	 * started once, so after stopThread ends it, queued requests are no longer processed.
	 */
	private Thread imageLoaderThread = new Thread(new ImageQueueManager());
	private Context context;

	public File cacheDir;

	public ThemeImageLoader(Context context) {
		this.context = context;
		imageLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);
		checkAndReturnDirectory(context);
	}

	/**
	 * Static, so every loader instance shares the same decoded bitmaps, and clearCache on any one
	 * empties it for all; failed loads are never stored here, so they are retried on the next
	 * request.
	 */
	private static Map<String, Bitmap> imageMap = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	private Bitmap getBitmap(String url) {
		try {
			String filename = Uri.parse(url).getLastPathSegment();
			// The cache file name is the last path segment minus its last four characters, so
			// ".../felt.png" is stored as "felt"; a segment shorter than four characters or a URL
			// with no path throws, and the outer catch returns null.
			filename = filename.substring(0, filename.length()-4);
			File f = new File(cacheDir, filename);
			// DecodeFile returns null for a missing or undecodable file, which is what sends
			// control on to the download.
			Bitmap b = DecodeFile(f);
			if (b != null) {
				return b;
			}
			try {
				URL imageUrl = new URL(url);
				InputStream is = imageUrl.openStream();

				try {
					OutputStream os = new FileOutputStream(f);
					try {
						Utils.CopyStream(is, os);
					} finally {
						os.close();
					}
				} finally {
					is.close();
				}

				// Both streams are closed before the file just written is decoded, so the decoder
				// reads the complete copy.
				b = DecodeFile(f);
				return b;
			} catch (OutOfMemoryError e) {
				CommonMethods.displayStackTrace(e);
				return null;
			} catch (FileNotFoundException e) {
				CommonMethods.displayStackTrace(e);
				
				// A failed download with an empty cache directory removes that directory and then
				// creates it again, so later writes into cacheDir still succeed.
				if (cacheDir.exists()) {
					File[] files = cacheDir.listFiles();
					
					// remove the cache directory when it holds no files
					if (files == null || files.length <= 0) {
						cacheDir.delete();
						cacheDir.mkdirs();
					}
				} 	
				return null;
			}catch (Exception e) {
				CommonMethods.displayStackTrace(e);
				// a download cut off part way leaves no partial file in the cache
				f.delete();
				return null;
			}

		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);

			return null;
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			return null;
		}

	}
	
	
	/**
	 * Returns true when equalsFile matches, ignoring case, the trimmed last segment of any theme's
	 * header or image URL, skipping a URL equal to defaultTheme; for example "gold" matches
	 * ".../gold.jpg". Any exception, such as a null URL on one entry, ends the scan and yields
	 * false.
	 */
	private boolean isThemeAvailable(ArrayList<Themes> list, String equalsFile, String defaultTheme){
		try {
			for (int j = 0; j < list.size(); j++) {
				Themes entity = list.get(j);
				Uri headerUrl = Uri.parse(entity.getThemeHeaderURl());
				String headerFile = headerUrl.getLastPathSegment();
				headerFile = headerFile.substring(0, headerFile.length()-4);
				
				Uri imageUrl = Uri.parse(entity.getThemeUrl());
				String imageFile = imageUrl.getLastPathSegment();
				imageFile = imageFile.substring(0, imageFile.length()-4);
				
				if(!defaultTheme.equalsIgnoreCase(entity.getThemeHeaderURl()) && equalsFile.equalsIgnoreCase(headerFile)) {
					return true;
				}
				if(!defaultTheme.equalsIgnoreCase(entity.getThemeUrl()) && equalsFile.equalsIgnoreCase(imageFile)) {
					return true;
				}
			}
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return false;
	}

	/**
	 * Decodes the file at full size: the first pass only reads the bounds into o, and scale stays
	 * 1. Every failure, including a missing file, is logged and yields null.
	 */
	private Bitmap DecodeFile(File f) {
		try {
			// decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
		
			FileInputStream in = new FileInputStream(f);
			try {
				BitmapFactory.decodeStream(in, null, o);
			} finally {
				in.close();
			}

			int scale = 1;

			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream in2 = new FileInputStream(f);
			try {
				return BitmapFactory.decodeStream(in2, null, o2);
			} finally {
				in2.close();
			}
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (FileNotFoundException e) {
			CommonMethods.displayStackTrace(e);
		} catch (IOException e) {
			CommonMethods.displayStackTrace(e);
		}

		return null;
	}

	/**
	 * Shared by all display methods as their return value; getTableBg returns the previous call's
	 * value when it throws before assigning it.
	 */
	private boolean status = true;

	/**
	 * On a hit, shows a circular copy as the image bitmap and hides loadingLayout, which must be
	 * non-null; on a miss the worker later sets the downloaded bitmap as the view's background
	 * instead.
	 */
	public boolean displayFBImage(String url, Activity activity, View imageView,
			RelativeLayout loadingLayout) {

		if (imageMap.containsKey(url)) {

			if (imageView instanceof ImageView) {

				Bitmap bmp = CommonMethods.getCircularBitmap(
						imageMap.get(url), 30);
				((ImageView) imageView).setImageBitmap(bmp);
			}
			status = true;
			loadingLayout.setVisibility(View.GONE);
			
		} else {
			queueImage(url, activity, imageView);
			status = false;
		}

		return status;
	}
	
	public boolean displayFacebookImage(String url, Activity activity, View imageView) {

		if (imageMap.containsKey(url)) {

			if (imageView instanceof ImageView) {

				Bitmap bmp = CommonMethods.getCircularBitmap(
						imageMap.get(url), 30);
				((ImageView) imageView).setImageBitmap(bmp);
			}
			status = true;
			
		} else {
			queueImage(url, activity, imageView);
			status = false;
		}

		return status;
	}

	/**
	 * Unlike the two methods above, a hit is set as the view's background rather than its image
	 * bitmap.
	 */
	public boolean displayImage(String url, Activity activity, View imageView) {
		if (imageMap.containsKey(url)) {

			if (imageView instanceof ImageView) {
				((ImageView) imageView).setBackground(new BitmapDrawable(
						activity.getResources(), imageMap.get(url)));
			}
			status = true;
		} else {
			queueImage(url, activity, imageView);
			status = false;
		}

		return status;
	}

	/**
	 * On a hit, an ImageView's source image is cleared so its new background shows, an ImageView
	 * or RelativeLayout gets the bitmap as background, loadingLayout is hidden and loadingLayout1
	 * shown; the loading views change only when imageView is non-null.
	 */
	public boolean getTableBg(String url, Activity activity, View imageView,
			RelativeLayout loadingLayout, LinearLayout loadingLayout1) {
		try {
			if (imageMap.containsKey(url)) {
				Bitmap b = imageMap.get(url);
				BitmapDrawable drawable = new BitmapDrawable(b);

				if (imageView != null) {
					if (imageView instanceof ImageView) {
						((ImageView) imageView).setImageResource(0);
						imageView.setBackgroundDrawable(drawable);
					}
					if (imageView instanceof RelativeLayout) {
						imageView.setBackgroundDrawable(drawable);
					}

					if (loadingLayout != null) {
						loadingLayout.setVisibility(View.GONE);
					}
					if (loadingLayout1 != null) {
						loadingLayout1.setVisibility(View.VISIBLE);
					}
					
				}
				status = true;
			} else {
				queueImage(url, activity, imageView);
				status = false;
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		return status;
	}

	

	/**
	 * Earlier requests for the same view are dropped, so a reused view loads only its newest URL.
	 * Pushing onto a stack serves the most recent request first, and notifyAll wakes the worker if
	 * it waits on an empty stack.
	 */
	private void queueImage(final String url, final Activity activity,
			final View imageView) {
		try {
			imageQueue.Clean(imageView);
			ImageRef p = new ImageRef(url, imageView);

			synchronized (imageQueue.imageRefs) {
				imageQueue.imageRefs.push(p);
				imageQueue.imageRefs.notifyAll();
			}
			// start thread if it's not started yet
			if (imageLoaderThread.getState() == Thread.State.NEW)
				imageLoaderThread.start();
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	private class ImageQueue {
		private Stack<ImageRef> imageRefs = new Stack<ImageRef>();

		// removes all queued requests for this view
		public void Clean(View view) {
			try {
				// The index advances only when nothing is removed, because removal shifts later
				// entries down: with [A(v), B(v), C(w)] and view v, A and B are both removed at
				// index 0 and the loop ends after C at index 1.
				for (int i = 0; i < imageRefs.size();) {

					if (imageRefs.size() > i
							&& imageRefs.get(i).imageView == view)
						imageRefs.remove(i);
					else
						++i;
				}
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
	}

	ImageQueue imageQueue = new ImageQueue();

	/**
	 * Worker loop run by imageLoaderThread: it waits while the stack is empty, pops one request
	 * under the lock, then downloads outside the lock so callers can keep queueing.
	 */
	private class ImageQueueManager extends Thread {
		@Override
		public void run() {
			try {
				Bitmap bmp = null;
				while (true) {
					synchronized (imageQueue.imageRefs) {
						if (imageQueue.imageRefs.size() == 0) {
							imageQueue.imageRefs.wait();
						}

					}
					if (imageQueue.imageRefs.size() != 0) {
						ImageRef imageToLoad;

						synchronized (imageQueue.imageRefs) {
							// Rechecked under the lock, since the size test above was made without
							// holding it.
							if (imageQueue.imageRefs.isEmpty())
								continue;
							imageToLoad = imageQueue.imageRefs.pop();
						}

						bmp = getBitmap(imageToLoad.url);

						if (bmp != null) {
							imageMap.put(imageToLoad.url, bmp);
						}

						// Callers must set the view's tag to the URL before displaying; a view
						// retagged for another URL while loading gets nothing, though the bitmap
						// stays in imageMap for its next request.
						Object tag = imageToLoad.imageView.getTag();

						// Make sure we have the right view - thread safety
						// defender
						if (tag != null && tag.equals(imageToLoad.url) && bmp != null) {

							BitmapDisplayer bmpDisplayer = new BitmapDisplayer(
									bmp, imageToLoad.imageView);
							((Activity) context).runOnUiThread(bmpDisplayer);
						} else {
							String errorMsg = "custom Url and tag dint match"
									+ imageToLoad.url + "," + tag;
						}
					}
					// An interrupt during wait ends the loop through InterruptedException; one
					// arriving while a request loads is caught here once that request is done.
					if (Thread.interrupted())
						break;
				}
			} catch (InterruptedException e) {
				CommonMethods.displayStackTrace(e);
			} catch (OutOfMemoryError e) {
				CommonMethods.displayStackTrace(e);
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
	}

	private class ImageRef {
		public String url;
		public View imageView;

		public ImageRef(String u, View i) {
			url = u;
			imageView = i;
		}
	}

	public void stopThread() {
		imageLoaderThread.interrupt();
	}

	/**
	 * Runs on the UI thread: sets the bitmap as the view's background, then hides the
	 * RelativeLayout stored in the view's tag keyed by the view's own id, and shows the
	 * LinearLayout stored on the view under that layout's id.
	 */
	private class BitmapDisplayer implements Runnable {

		Bitmap bitmap;
		View imageView;

		public BitmapDisplayer(Bitmap b, View imageViewRef) {
			bitmap = b;
			imageView = imageViewRef;
		}

		@Override
		public void run() {

			try {
				if (bitmap != null) {
					BitmapDrawable drawable = new BitmapDrawable(bitmap);
					imageView.setBackgroundDrawable(drawable);
				} else {
					GameActivity gameActivity = GameActivity.instance;
					if (gameActivity != null) {
						gameActivity.createDefaultTableBackground(
								GameActivity.gameMode, 1);
					}
				}
				Object tag = imageView.getTag(imageView.getId());
				
				if(tag!=null && (tag instanceof RelativeLayout)){
					RelativeLayout layout = (RelativeLayout) tag;
					
					layout.setVisibility(View.GONE);
					
					Object tag1 = imageView.getTag(layout.getId());
					if(tag1 instanceof LinearLayout){
						LinearLayout layout1 = (LinearLayout) tag1;
						layout1.setVisibility(View.VISIBLE);
					}
					
				}
			} catch (OutOfMemoryError e) {
				CommonMethods.displayStackTrace(e);
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
	}

	/**
	 * Picks a hidden ".TWG" folder on mounted external storage, else the app's internal cache
	 * directory, creates it if missing, stores it in cacheDir and returns it; an exception makes
	 * it return null.
	 */
	public File checkAndReturnDirectory(Context context) {

		try {
			// Find the dir to save cached images
			if (android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				File file = android.os.Environment.getExternalStorageDirectory();
				cacheDir = new File(file,
						".TWG/");
			} else {
				cacheDir = context.getCacheDir();
			}
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			return cacheDir;
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			return null;
		}
	}

	/**
	 * Deletes each file in cacheDir whose name matches no theme URL, including files cached for
	 * other images; with a null or empty list nothing is deleted. Names compare directly because
	 * getBitmap stored them with the same last four characters removed.
	 */
	public void checkAvailableThemes(Context context,
			ArrayList<Themes> availableThemesList) {
		try {
			
			if (cacheDir.exists()) {
				File[] imageFiles = cacheDir.listFiles();

				if (imageFiles != null) {

					for (int i = 0; i < imageFiles.length; i++) {

						String fileName = imageFiles[i].getName();

						if(availableThemesList!=null && availableThemesList.size()>0 
								&& !isThemeAvailable(availableThemesList, fileName , context.getResources().getString(R.string.default_theme_pref_value))) {
							File file = new File(cacheDir, "/"+fileName);
							file.delete();
						}
					}

				}
			}

		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * listFiles returns null if cacheDir is not a readable directory, and then no file is deleted.
	 */
	public void clearCache() {
		// clear memory cache

		imageMap.clear();
		// clear SD cache
		File[] files = cacheDir.listFiles();
		if (files != null)
			for (File f : files)
				f.delete();
	}

}
