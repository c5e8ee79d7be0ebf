/*
 * Shows looping gift animations: each of five buttons cuts a horizontal sprite strip from assets
 * into a fixed number of equal frames with createAnimationDrawable, sets the result as the
 * background of one ImageView and starts it. Frame counts are hard-coded in onClick (boxing 5,
 * coffee 8, dogy 5, gun_shot 7, knife 10), and each frame is shown for 100 ms, so the knife loop
 * lasts one second and boxing half a second. The two extra buttons get the same listener but match
 * no branch, so clicking them changes nothing.
 */
package com.torranix.rummyking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import java.io.InputStream;

public class SpriteActivity extends Activity implements OnClickListener {

	private ImageView animationView;
	Button boxingButton,coffeeButton,dogyButton,gunShotButton,knifeButton,extraButton1,extraButton2;
	  @SuppressLint("NewApi")
	  @Override
	  public void onClick(View view) {
		  // The branches compare against each button's id one by one; a new gift needs its own
		  // branch with the asset name and a frame count that matches the strip, or the frames are
		  // cut at the wrong places.
		  int id=view.getId();
			if (id==boxingButton.getId()) {
				final AnimationDrawable drawable = createAnimationDrawable(this, "boxing",100, 5);
		        // setBackground exists only from API level 16, so older devices take the
		        // deprecated setBackgroundDrawable.
		        if (android.os.Build.VERSION.SDK_INT < 16) {
			        animationView.setBackgroundDrawable(drawable);
			    }
			    else {
			        animationView.setBackground(drawable);
			    }
				// start the animation in view
				animationView.post(new Runnable() {
					@Override
					public void run() {
						// Run from a posted Runnable, so start() happens on a later UI-thread
						// pass, after the view has taken the new background.
						drawable.start();
					}
				});
			}
			if (id==coffeeButton.getId()) {
				final AnimationDrawable drawable = createAnimationDrawable(this, "coffee",100, 8);
		        if (android.os.Build.VERSION.SDK_INT < 16) {
			        animationView.setBackgroundDrawable(drawable);
			    }
			    else {
			        animationView.setBackground(drawable);
			    }
				// start the animation in view
				animationView.post(new Runnable() {
					@Override
					public void run() {
						drawable.start();
					}
				});
			}
			if (id==dogyButton.getId()) {
				final AnimationDrawable drawable = createAnimationDrawable(this, "dogy",100, 5);
		        if (android.os.Build.VERSION.SDK_INT < 16) {
			        animationView.setBackgroundDrawable(drawable);
			    }
			    else {
			        animationView.setBackground(drawable);
			    }
				// start the animation in view
				animationView.post(new Runnable() {
					@Override
					public void run() {
						drawable.start();
					}
				});
			}
			if (id==gunShotButton.getId()) {
				final AnimationDrawable drawable = createAnimationDrawable(this, "gun_shot",100, 7);
		        if (android.os.Build.VERSION.SDK_INT < 16) {
			        animationView.setBackgroundDrawable(drawable);
			    }
			    else {
			        animationView.setBackground(drawable);
			    }
				// start the animation in view
				animationView.post(new Runnable() {
					@Override
					public void run() {
						drawable.start();
					}
				});
			}
			if (id==knifeButton.getId()) {
				final AnimationDrawable drawable = createAnimationDrawable(this, "knife",100, 10);
		        if (android.os.Build.VERSION.SDK_INT < 16) {
			        animationView.setBackgroundDrawable(drawable);
			    }
			    else {
			        animationView.setBackground(drawable);
			    }
				// start the animation in view
				animationView.post(new Runnable() {
					@Override
					public void run() {
						drawable.start();
					}
				});
			}
	  }

	  /**
	   * Cuts the sprite strip assets/animatedgifts/&lt;gift_id&gt;.png into nbFrames
	   * equally wide frames and returns them as a looping animation, or null if
	   * the strip cannot be loaded or cut.
	   */

	  public static AnimationDrawable createAnimationDrawable(Context ctx,
	      String gift_id,int fps, int nbFrames) {
	    AnimationDrawable drawable = new AnimationDrawable();
	    drawable.setOneShot(false);
	   
	    Bitmap bitmap=null;
		InputStream instream;
		try {
			instream=ctx.getAssets().open("animatedgifts/"+gift_id+".png");
			instream.reset();
			bitmap = BitmapFactory.decodeStream(instream);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	if(bitmap!=null){	    Bitmap frame;
	    
		try {
			frame = bitmap;
			Bitmap bitmaparray[]=new Bitmap[nbFrames];
	  
	    // Add each frames to the animation drawable.

	    for (int i = 0; i < nbFrames; i++) {
	    	// Frame width is the strip width divided by nbFrames with integer division: a
	    	// 500-pixel strip with 5 frames gives 100-pixel frames at x 0, 100, 200, 300 and 400,
	    	// while a 503-pixel strip leaves its last 3 columns out.
	    	bitmaparray[i] = Bitmap.createBitmap(frame, i * (frame.getWidth() / nbFrames), 0, frame.getWidth() / nbFrames,frame.getHeight());
	    	// The fps argument is used as each frame's duration in milliseconds, so 100 holds
	    	// every frame for 100 ms.
	    	drawable.addFrame(new BitmapDrawable(ctx.getResources(),
	    		bitmaparray[i]), fps);	
	      } 
	    // With nbFrames 0 the array is empty, bitmaparray[0] throws and the catch returns null; a
	    // negative count fails at the array allocation and ends the same way.
	    frame=bitmaparray[0];
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	    
	    return drawable;
	}
	return null;
	  }

	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.sprite_layout);
	    animationView = (ImageView) findViewById(R.id.animation);
	    boxingButton=(Button)findViewById(R.id.boxingBtn);
	    coffeeButton=(Button)findViewById(R.id.coffeeBtn);
	    dogyButton=(Button)findViewById(R.id.dogyBtn);
	    gunShotButton=(Button)findViewById(R.id.gunshotBtn);
	    knifeButton=(Button)findViewById(R.id.knifeBtn);
	    extraButton1=(Button)findViewById(R.id.extraBtn1);
	    extraButton2=(Button)findViewById(R.id.extraBtn2);
	    boxingButton.setOnClickListener(this);
	    coffeeButton.setOnClickListener(this);
	    dogyButton.setOnClickListener(this);
	    gunShotButton.setOnClickListener(this);
	    knifeButton.setOnClickListener(this);
	    extraButton1.setOnClickListener(this);
	    extraButton2.setOnClickListener(this);
	  }
}
