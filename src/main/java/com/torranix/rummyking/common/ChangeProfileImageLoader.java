/*
 * Loads remote images into ImageViews through a memory map, a disk cache and one background
 * worker. A display call shows a bitmap already in imageMap at once and returns true; otherwise it
 * queues the url and view and returns false. The worker waits on the request stack and takes the
 * newest request first. It reads the file cached under the url's hash or downloads it, rounds it
 * with CommonMethods.getCircularBitmap and stores it in imageMap. It posts the result to the UI
 * thread only if the view's tag still equals the url, casting the stored context to Activity to do
 * so.
 */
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class ChangeProfileImageLoader {

    /**
     * Keyed by url, written by the worker and read by the display calls, hence the synchronized
     * wrapper.
     */
    private Map<String, Bitmap> imageMap = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * ImageQueueManager serves only as this thread's Runnable; the thread starts on the first
     * queued request and cannot run again once stopThread has ended it.
     */
    private Thread imageLoaderThread = new Thread(new ImageQueueManager());
    private File cacheDir;
    /**
     * Result of the last display call, shared by all three display methods.
     */
    private boolean status = true;
    ImageQueue imageQueue = new ImageQueue();
    /**
     * Replaced by the activity passed to displayFBImage and displayImage; the worker uses it for
     * resources and runOnUiThread.
     */
    private Context activity;
    
    // the stack of urls to download
    private class ImageQueue {
    	/**
    	 * Pending requests; also the lock and wait monitor shared by queueImage and the worker,
    	 * and pop makes the newest request load first.
    	 */
    	private Stack<ImageRef> imageRefs = 
            new Stack<ImageRef>();

            //removes all instances of this ImageView
	    public void Clean(ImageView view) {
            // i advances only when nothing is removed, since a removal shifts the next entry into
            // slot i.
            int i = 0;
	    	try{
                while (i < imageRefs.size()) {
                    if((imageRefs.size() > i) && (imageRefs.get(i).imageView == view)) {
                        imageRefs.remove(i);
                    }
                    else ++i;
                }
            }catch(Exception e){
	              CommonMethods.displayStackTrace(e);
	         }
	    }
    }

    private class ImageRef {
    	public String url;
        public ImageView imageView;

	    public ImageRef(String u, ImageView i) {
	    	url = u;
            imageView = i;
        }
    }

    private class ImageQueueManager extends Thread {
	    @Override
	    public void run() {
	    	try {
	    		while(true) {
	    			// thread waits until there are images in the
                    // queue to be retrieved
                    synchronized(imageQueue.imageRefs) {
	    			    // Loops around wait so that a wakeup with an empty stack waits again.
	    			    while(imageQueue.imageRefs.size() == 0) {
	    				    imageQueue.imageRefs.wait();
	    			    }
                    }

	    			if(imageQueue.imageRefs.size() != 0) {
	    			  try {

	    				ImageRef imageRef;

	    				synchronized(imageQueue.imageRefs) {
                            // pop the top ImageRef
                            imageRef = imageQueue.imageRefs.pop();
                        }

	    		    	// The disk or network fetch runs outside the lock, so new requests can be
	    		    	// pushed meanwhile.
	    		    	Bitmap bmp = CommonMethods.getCircularBitmap(getBitmap(imageRef.url), 30);

	    		    	if(bmp != null) {
	    		    		// Only successful results enter imageMap, so a failed url is fetched
	    		    		// again on its next request.
	    		    		imageMap.put(imageRef.url, bmp);
	    		    	} else {
	    		    		// fall back to the default profile image
							bmp = ((BitmapDrawable)activity.getResources().getDrawable(2131231696)).getBitmap();
	    		    	}

	    		    	// Callers must set the view's tag to the url before displaying; a view
	    		    	// reused for another url carries a different tag and is skipped, though
	    		    	// the bitmap stays cached.
	    		    	Object tag = imageRef.imageView.getTag();

                        // Make sure we have the right view - thread safety isn't
                        // guaranteed
	    		    	if(tag != null && ((String)tag).equals(imageRef.url)) {
                            BitmapDisplayer bmpDisplayer = 
	    		    			new BitmapDisplayer(bmp, imageRef.imageView);

                            Activity a = (Activity) activity;

                            a.runOnUiThread(bmpDisplayer);
                        }
	    			  } catch (RuntimeException e) {
	    				CommonMethods.displayStackTrace(e);
	    			  }
                    }

                    // An interrupt that arrives during processing ends the loop here; one that
                    // arrives while waiting ends it through InterruptedException.
                    if(Thread.interrupted())
                        break;
	    		}

	    	} catch (InterruptedException e) {
	    		CommonMethods.displayStackTrace(e);
            } catch(OutOfMemoryError e){
	    		CommonMethods.displayStackTrace(e);
	    	}catch (Exception e) {
	    		CommonMethods.displayStackTrace(e);
	    	}
        }
    }

	private class BitmapDisplayer implements Runnable {

        Bitmap bitmap;
        ImageView imageView;
        public BitmapDisplayer(Bitmap b, ImageView i) {
            bitmap = b;
            imageView = i;
        }

        @Override
        public void run() {
            if(bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }

            // hide the progress bar stored as a tag under the view's id
            Object tag = imageView.getTag(imageView.getId());
            if(tag != null && (tag instanceof ProgressBar)) {
                ProgressBar progress = (ProgressBar) tag;
                progress.setVisibility(View.GONE);
            }
        }
    }

	public ChangeProfileImageLoader(Context c){
    	activity = c;
        // One step below normal priority, set before the thread is started.
        imageLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);
        String sdState = android.os.Environment.getExternalStorageState();
        if(sdState.equals(android.os.Environment.MEDIA_MOUNTED)) {
            File sdDir = android.os.Environment.getExternalStorageDirectory();
            // Uses the external storage folder when it is mounted, else the app's cache directory.
            cacheDir = new File(sdDir,"RummyKing/");
        } else {
            cacheDir = c.getCacheDir();
        }

        if(!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    //decode n scale down the image file - prevent OOM error
	private Bitmap DecodeFile(File f) {
        try {
            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(f);
            try {
                BitmapFactory.decodeStream(in, null, o);
            } finally {
                in.close();
            }

            // Halves both sides until the next halving would take either side below 70 px; 500x300
            // goes to 250x150, then 125x75, giving scale 4.
            int REQUIRED_SIZE = 70;

            //find the sample size
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            while(true) {
                if(width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
                    break;

                width_tmp /=2;
                height_tmp /=2;
                scale *= 2;
            }

            //decode using inSampleSize for scaling
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream in2 = new FileInputStream(f);
            try {
                return BitmapFactory.decodeStream(in2, null, o2);
            } finally {
                in2.close();
            }
        } catch (FileNotFoundException e) {
        	CommonMethods.displayStackTrace(e);
        } catch (IOException e) {
        	CommonMethods.displayStackTrace(e);
        }

        return null;
    }

	//Create a bitmap from url
	private Bitmap getBitmap(String url) {

        // The name comes from the url's hashCode, so the same url always maps to the same file.
        String filename = "IMG" + url.hashCode();
	    File f = new File(cacheDir, filename);

	    //from disk cache
	    Bitmap b = DecodeFile(f);
	    // A missing file makes DecodeFile print a FileNotFoundException and return null, which
	    // leads on to the download.
	    if(b != null) {
            return b;
        }

        //from web
        try {
            Bitmap bitmap = null;
            InputStream is = new URL(url).openStream();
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
            // Decoded from the saved file so that it gets the same downscaling as a cache hit.
            bitmap = DecodeFile(f);
            return bitmap;
        } catch (Exception e) {
        	CommonMethods.displayStackTrace(e);
        	// a download cut off part way leaves no partial file in the cache
        	f.delete();

	   }
       return null;
    }

	//Queue the url for loading
	private void queueImage(String url, Activity activity, ImageView imageView) {

	     //Cleaning previous and current urls
		imageQueue.Clean(imageView);

	     ImageRef imageRef = new ImageRef(url, imageView);

	     synchronized(imageQueue.imageRefs) {
	    	 imageQueue.imageRefs.push(imageRef);
	    	 // Wakes the worker blocked in wait.
	    	 imageQueue.imageRefs.notifyAll();
	     }

	     // Start thread if it's not started yet
	     if(imageLoaderThread.getState() == Thread.State.NEW)
	    	 imageLoaderThread.start();
    }

   // Clear cache contents
   public void clearCache() {

		imageMap.clear();
        File[] files = cacheDir.listFiles();
        // listFiles gives null when the folder is missing or cannot be listed.
        if(files == null)
            return;
        for(File f : files)
            f.delete();
    }

   /**
    * On a hit, the cached bitmap goes through getCircularBitmap again and the bar is hidden here.
    * On a miss, BitmapDisplayer hides it later, but only if the bar is stored as the view's tag
    * under the view's id.
    */
   public boolean displayFBImage(String url, Activity activity, ImageView imageView, ProgressBar progress) {

       this.activity = activity;
       if(imageMap.containsKey(url)) {
           imageView.setImageBitmap(CommonMethods.getCircularBitmap(imageMap.get(url), 30));
           status = true;
           progress.setVisibility(View.GONE);
       } else {
           queueImage(url, activity, imageView);
           status = false;
       }

       return status;
   }

    /**
     * Unlike the other display methods, this one keeps the stored context, so the constructor's
     * context or one set by an earlier call must be an Activity.
     */
    public boolean displayFacebookImage(String url, Activity activity, ImageView imageView) {

        if(imageMap.containsKey(url)) {
            imageView.setImageBitmap(CommonMethods.getCircularBitmap(imageMap.get(url), 30));
            status = true;
        } else {
            queueImage(url, activity, imageView);
            status = false;
        }

        return status;
    }
	
   /**
    * Shows cached bitmaps as stored, without a second getCircularBitmap pass.
    */
   public boolean displayImage(String url, Activity activity, ImageView imageView) {
	   this.activity = activity;
       if(imageMap.containsKey(url)) {
            imageView.setImageBitmap(imageMap.get(url));
            status = true;
       } else {
            queueImage(url, activity, imageView);
         	status = false;
       }
       
       return status;
    }
   
   /**
    * Ends the worker for good; later queueImage calls only push requests, since the thread is no
    * longer NEW.
    */
   public void stopThread() {
      imageLoaderThread.interrupt();
   }
}
