/*
 * Plays the bundled video resource on a SurfaceView. onCreate builds the resource URI in the
 * static videoUri and registers this activity as the surface callback; when the surface is
 * created, the player is attached to it and startPlayback sets the source, prepares and starts.
 * onPause releases the player and replaces it with a new idle one, so the next surfaceCreated can
 * set a data source again.
 */
package com.torranix.rummyking;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torranix.rummyking.common.CommonMethods;

import java.io.IOException;

public class PlayerActivity extends Activity implements SurfaceHolder.Callback {
	private MediaPlayer mediaPlayer;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	public static String videoUri;
	Context context;
	boolean pause=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.video_activity);
	    context=this;
	    getWindow().setFormat(PixelFormat.UNKNOWN);
	    surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
	    surfaceHolder = surfaceView.getHolder();
	    // The surface buffer stays 800 by 480 pixels rather than following the view's size.
	    surfaceHolder.setFixedSize(800, 480);   
	    surfaceHolder.addCallback(this);	   
	    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);	    
		mediaPlayer=new MediaPlayer();
		try{
			videoUri="android.resource://" + getPackageName() + "/" + R.raw.taxi;
		}catch(Exception e){
			CommonMethods.displayStackTrace(e);
		}

		
}
	@Override
	protected void onPause() {
		super.onPause();
		mediaPlayer.release();
		mediaPlayer=new MediaPlayer();
	}
	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mediaPlayer.setDisplay(holder);
		startPlayback();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {}
	void startPlayback(){
		Uri uri1;
		try {
			uri1 = Uri.parse(videoUri);
			mediaPlayer.setDataSource(context,uri1);
			// prepare() is synchronous, so the UI thread waits here until the local resource is
			// ready.
			mediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			CommonMethods.displayStackTrace(e);
		} catch (IllegalStateException e) {
			CommonMethods.displayStackTrace(e);
		} catch (IOException e) {
			CommonMethods.displayStackTrace(e);
		} 
		mediaPlayer.start();		
	}
}
