/*
 * Test screen for one InMobi native ad. onCreate sets debug logging, initializes the SDK with the
 * account id, creates the ad for the placement with this activity as listener and calls load().
 * When the load succeeds, the icon, headline and call-to-action views are filled from the ad and
 * the button reports the click and opens the landing page. Every other listener callback does
 * nothing, and onDestroy releases the ad.
 */
package com.torranix.rummyking;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.sdk.InMobiSdk;
import com.squareup.picasso.Picasso;
import com.torranix.rummyking.common.AppProperties;

public class TestInmobi extends Activity implements  InMobiNative.NativeAdListener{
	private InMobiNative nativeAd;
	ImageView iconView;
	TextView titleView;
	Button ctaButton;
	@Override
	public void onAdLoadSucceeded(@NonNull InMobiNative inmobiNative) {
		// Picasso fetches the icon URL asynchronously into iconView; all three views must already
		// be found, which onCreate does right after calling load().
		Picasso.with(this).load(nativeAd.getAdIconUrl()).into(iconView);
		titleView.setText(nativeAd.getAdTitle());
		ctaButton.setText(nativeAd.getAdCtaText());
		DisplayMetrics metrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ctaButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nativeAd.reportAdClickAndOpenLandingPage();
			}
		});
	}
	/**
	 * On failure nothing is shown: the views keep their layout contents and the button gets no
	 * click listener.
	 */
	@Override
	public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {

	}

	@Override
	public void onAdFullScreenWillDisplay(InMobiNative inmobiNative) {

	}

	@Override
	public void onAdFullScreenDisplayed(InMobiNative inmobiNative) {

	}

	@Override
	public void onAdFullScreenDismissed(InMobiNative inmobiNative) {

	}

	@Override
	public void onAdImpressed(@NonNull InMobiNative inMobiNative) {

	}

	@Override
	public void onAdClicked(@NonNull InMobiNative inMobiNative) {

	}

	@Override
	public void onUserWillLeaveApplication(InMobiNative inmobiNative) {

	}

	@Override
	public void onMediaPlaybackComplete(@NonNull InMobiNative inMobiNative) {

	}

	@Override
	public void onAdStatusChanged(@NonNull InMobiNative inMobiNative) {

	}

	@Override
	public void onUserSkippedMedia(@NonNull InMobiNative inMobiNative) {

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_inmobi);
		InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
		InMobiSdk.init(this, AppProperties.inMobiAccountID);
		nativeAd=new InMobiNative(this,AppProperties.inMobiPlacementID,this);
		nativeAd.load();
		iconView=(ImageView)findViewById(R.id.ad_app_icon);
		titleView=(TextView)findViewById(R.id.ad_headline);
		ctaButton=(Button)findViewById(R.id.ad_call_to_action);
	}

	@Override
	protected void onDestroy() {
		// Releases the ad; nativeAd is not touched after this.
		nativeAd.destroy();
		super.onDestroy();
	}
}
