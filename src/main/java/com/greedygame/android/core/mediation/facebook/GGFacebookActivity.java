/*
 * Full-screen activity that shows a loaded Facebook native ad, taken from the campaign manager's
 * current ad view. onCreate stores that view before calling the base class. renderLayout unwraps
 * it only when it holds a Facebook NativeAd. The private renderLayout fills the title, icon,
 * media, body and call-to-action views. It registers the filled views with the ad for clicks and
 * wires the close button. clickRegistered sends a click signal with partner and unit id
 * parameters.
 */
package com.greedygame.android.core.mediation.facebook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.AdChoicesView;
import com.greedygame.android.R;
import com.greedygame.android.core.campaign.CampaignManager;
import com.greedygame.android.core.campaign.uii.CloseImageView;
import com.greedygame.android.core.request.Types;
import com.greedygame.android.core.mediation.GGMediationActivity;
import com.greedygame.android.core.reporting.signals.ReportParam;
import com.greedygame.android.core.reporting.signals.ParamEncoder;
import com.greedygame.android.core.reporting.signals.EventReporter;

import java.util.ArrayList;
import java.util.List;

public final class GGFacebookActivity extends GGMediationActivity {

	@Override
	public void clickRegistered() {
		// The partner value is the name joined directly to the type; for example, name "fan" and
		// type "native" give "fannative".
		ReportParam partnerParam = new ReportParam("partner", ParamEncoder.fromString(mGGAdView.getPartnerInfo().getName() + "" + mGGAdView.getPartnerInfo().getType()));
		ReportParam unitIdParam = new ReportParam("unit_id", ParamEncoder.fromString(mUnitId));

		// Calling the report function
		EventReporter.getInstance().sendSignal(Types.EventName.UII_CLICK, partnerParam, unitIdParam);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The current ad view is stored before super.onCreate runs. If there is none, mGGAdView
		// keeps its earlier value.
		if (CampaignManager.getInstance().getCurrentAdView() != null) {
			mGGAdView = CampaignManager.getInstance().getCurrentAdView();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void renderLayout() {
		if (mGGAdView != null) {
			// Any other kind of native ad is ignored and nothing is rendered.
			if (mGGAdView.getNativeAd() instanceof NativeAd) {

				NativeAd nativeAd = (NativeAd) mGGAdView.getNativeAd();

				renderLayout(nativeAd);
			}
		}
	}

	private void renderLayout(NativeAd ad) {
		// Native ad is loaded and ready to be displayed
		List<View> clickableViews = new ArrayList<>();

		// Layout
		setContentView(R.layout.gg_facebook_ad);

		// Set to fullscreen
		Window window = this.getWindow();
		// Stretches the window to fill the screen in both directions.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Root
		RelativeLayout root = (RelativeLayout) findViewById(R.id.gg_engagement_frame);

		// Create native UI using the ad metadata.
		if (ad.getAdTitle() != null) {
			TextView nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
			nativeAdTitle.setText(ad.getAdTitle());
			clickableViews.add(nativeAdTitle);
		}

		if (ad.getAdIcon() != null) {
			ImageView nativeAdIcon = (ImageView) findViewById(R.id.native_ad_icon);
			// Set the binding bitmap
			BitmapFactory.Options options = new BitmapFactory.Options();

			// The icon comes from the file cached during mediation, looked up by its URL; the ad's
			// own icon only decides whether this block runs.
			String iconPath = CampaignManager.getInstance().getCurrentAdView().getNativeAsset().getIcon();

			Bitmap imgIcon = BitmapFactory.decodeFile(CampaignManager.getInstance().getAssetDownloader().getCachedPath(iconPath)
					.toString(), options);
			// If decoding fails, the icon view stays empty and is not made clickable.
			if (imgIcon != null) {
				nativeAdIcon.setImageBitmap(imgIcon);
				clickableViews.add(nativeAdIcon);
			}
		}

		// Media view
		MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
		// The media view is optional in the layout and is bound only when present.
		if (nativeAdMedia != null) {
			nativeAdMedia.setNativeAd(ad);
			clickableViews.add(nativeAdMedia);
		}

		if (ad.getAdBody() != null) {
			if (findViewById(R.id.native_ad_body) != null) {
				TextView nativeAdBody = (TextView) findViewById(R.id.native_ad_body);
				nativeAdBody.setText(ad.getAdBody());
				clickableViews.add(nativeAdBody);
			}
		} else if (findViewById(R.id.native_ad_body) != null) {
			TextView nativeAdBody = (TextView) findViewById(R.id.native_ad_body);
			nativeAdBody.setText(ad.getAdTitle());
			clickableViews.add(nativeAdBody);
		}


		if (ad.getAdCallToAction() != null) {
			TextView nativeAdCallToAction = (TextView) findViewById(R.id.native_ad_call_to_action);
			nativeAdCallToAction.setText(ad.getAdCallToAction());
			clickableViews.add(nativeAdCallToAction);
		}

		// Register the collected views to listen for clicks.

		ad.registerViewForInteraction(root, clickableViews);

		// Add the AdChoices icon
		LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
		AdChoicesView adChoicesView = new AdChoicesView(this);
		adChoicesContainer.addView(adChoicesView);

		CloseImageView mCloseBtn = (CloseImageView) findViewById(R.id.content_closeBtn);
		mCloseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});

		// The container is also registered through the base class's click handling, separate from
		// the ad's own click registration.
		registerClick(findViewById(R.id.gg_container));
	}
}
