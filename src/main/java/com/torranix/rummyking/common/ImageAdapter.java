/*
 * Feeds a ViewPager with pages that each show one image file, decoded at a reduced sample size to
 * limit memory. The page count comes from imageCount, which is set separately from the files
 * array, so callers must set both to match. Pages are inflated in instantiateItem, and destroyItem
 * detaches their drawables when the pager discards them.
 */
package com.torranix.rummyking.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torranix.rummyking.R;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {
    private File[] files;
    private int height;
    private int imageCount;
    private ArrayList<String> imagePaths;
    private ImageView iv;
    private int width;

    @Override
    public int getCount() {
        return getImageCount();
    }

    public File[] getFiles() {
        return this.files;
    }

    public int getHeight() {
        return this.height;
    }

    public int getImageCount() {
        return this.imageCount;
    }

    public ArrayList<String> getImagePaths() {
        return this.imagePaths;
    }

    public int getWidth() {
        return this.width;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == ((View) obj);
    }

    public void setFiles(File[] fileArr) {
        this.files = fileArr;
    }

    public void setHeight(int i) {
        this.height = i;
    }

    public void setImageCount(int i) {
        this.imageCount = i;
    }

    public void setImagePaths(ArrayList<String> arrayList) {
        this.imagePaths = arrayList;
    }

    public void setWidth(int i) {
        this.width = i;
    }

    /**
     * Chooses a power-free downscale factor from the image bounds, with i as the target width and
     * i2 as the target height. It uses the smaller dimension: a 4000x3000 image with target
     * 1000x1000 has width > height, so it returns round(3000/1000)=3. An 800x600 image fits inside
     * the target, so it returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int i, int i2) {
        int i3 = options.outHeight;
        int i4 = options.outWidth;
        if (i3 <= i2 && i4 <= i) {
            return 1;
        }
        if (i4 > i3) {
            return Math.round(((float) i3) / ((float) i2));
        }
        return Math.round(((float) i4) / ((float) i));
    }

    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds, only fills outWidth and
     * outHeight so the sample size can be computed without allocating pixels; the second pass
     * decodes the pixels at that size. Returns null if an exception is thrown.
     */
    public static Bitmap decodeSampledBitmapFromResource(String str, int i, int i2) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(str, options);
            options.inSampleSize = calculateInSampleSize(options, i, i2);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(str, options);
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
            return null;
        }
    }

    /**
     * Walks the view tree depth first, clearing each background drawable's callback. The children
     * are visited before removeAllViews, because after removal getChildCount() would be 0 and the
     * loop would reach nothing.
     */
    public static void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Removes the page view from the pager, releases the drawables under its image view, drops the
     * iv reference and then requests a garbage collection.
     */
    @Override
    public void destroyItem(View view, int i, Object obj) {
        ((ViewPager) view).removeView((View) obj);
        unbindDrawables(((View) obj).findViewById(R.id.gallery_imageview));
        this.iv = null;
        System.gc();
    }

    /**
     * Inflates a page, adds it to the pager and sets its image from files[i] at the adapter's
     * width and height. Any exception, including an index past the end of files, is logged, and
     * the view is still returned even if no bitmap was set.
     */
    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View view = null;
        try {
            view = ((LayoutInflater) viewGroup.getContext().getApplicationContext().getSystemService("layout_inflater")).inflate(R.layout.gallery_image_viewer, null);
            ((ViewPager) viewGroup).addView(view, 0);
            // The lookup starts from the whole pager, not the new page. Because the page was
            // inserted at index 0, the pager's in-order child search reaches this page's image
            // view first.
            this.iv = (ImageView) viewGroup.findViewById(R.id.gallery_imageview);
            this.iv.setImageBitmap(decodeSampledBitmapFromResource(this.files[i].toString(), getWidth(), getHeight()));
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
        return view;
    }
}
