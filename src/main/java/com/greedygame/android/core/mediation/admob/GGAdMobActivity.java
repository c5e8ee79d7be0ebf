/*
 * Shows an AdMob native ad full screen in one of two layouts, chosen by whether the ad held by the
 * current GGAdView is a content ad or an app-install ad. onCreate takes the GGAdView from the
 * CampaignManager singleton. renderLayout then fills each layout view whose asset the ad supplies
 * and binds it to the AdMob ad view. Icon and image bitmaps are loaded from files in the campaign
 * asset cache, not from the AdMob ad. The close button and the container click hand off to
 * superclass methods. The overridden reporting hooks add the ad type, partner and unit id to
 * click, open and close signals.
 */
package com.greedygame.android.core.mediation.admob;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.greedygame.android.R;
import com.greedygame.android.core.campaign.CampaignManager;
import com.greedygame.android.core.campaign.uii.CloseImageView;
import com.greedygame.android.core.mediation.GGAdView;
import com.greedygame.android.core.mediation.GGMediationActivity;
import com.greedygame.android.core.reporting.signals.ParamEncoder;
import com.greedygame.android.core.reporting.signals.EventReporter;
import com.greedygame.android.core.reporting.signals.ReportParam;
import com.greedygame.android.core.request.Types;

import java.util.List;

public class GGAdMobActivity extends GGMediationActivity {
    /**
     * Values written as the "ad" parameter of open and close signals; click signals use
     * MediationAdType names instead.
     */
    public static final String ADMOB_APP_INSTALL = "admob_app_install_ad";
    public static final String ADMOB_CONTENT_AD = "admob_content_ad";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the view is already set when the superclass runs. If
        // the manager has no view, mGGAdView keeps whatever value it had.
        if (CampaignManager.getInstance().getGGAdView() != null) {
            mGGAdView = CampaignManager.getInstance().getGGAdView();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void renderLayout() {
        // An ad of any other class, or a null ad, renders nothing and sets no content view here.
        if (mGGAdView != null) {
            if (mGGAdView.getNativeAd() instanceof NativeContentAd) {
                renderContentLayout((NativeContentAd) mGGAdView.getNativeAd());
            } else if (mGGAdView.getNativeAd() instanceof NativeAppInstallAd) {
                renderAppInstallLayout((NativeAppInstallAd) mGGAdView.getNativeAd());
            }
        }
    }

    private void renderAppInstallLayout(NativeAppInstallAd nativeAppInstallAd) {
        setContentView(R.layout.gg_admob_appinstall);
        // Sizes the window to match its parent in both directions, so the ad fills the screen
        // instead of keeping the default window size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        NativeAppInstallAdView adView = (NativeAppInstallAdView) findViewById(R.id.admob_appinstall);

        if (nativeAppInstallAd.getHeadline() != null) {
            TextView headline = (TextView) findViewById(R.id.appinstall_headline);
            headline.setText(nativeAppInstallAd.getHeadline());
            adView.setHeadlineView(headline);
        }

        if (nativeAppInstallAd.getIcon() != null) {
            ImageView icon = (ImageView) findViewById(R.id.appinstall_icon);
            Bitmap bitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The icon file comes from the asset cache, keyed by this GGAdView's CampaignData
            // icon; the AdMob icon is only checked for presence. If decoding fails, the view stays
            // blank but is still registered as the icon view.
            String iconKey = mGGAdView.getAdData().getIcon();
            String iconurl = CampaignManager.getInstance().getAssetCache().getCachedPath(iconKey).toString();
            bitmap = BitmapFactory.decodeFile(iconurl, options);
            if (bitmap != null) {
                icon.setImageBitmap(bitmap);
            }
            adView.setIconView(icon);
        }

        // Video ads use the MediaView. Otherwise the first image is shown, if the image list has
        // one.
        if (nativeAppInstallAd.getVideoController().hasVideoContent()) {

            MediaView mv = (MediaView)findViewById(R.id.appInstallMedia);
            mv.setVisibility(View.VISIBLE);
            adView.setMediaView(mv);
        } else {
            // The image list must be non-empty with a non-null first item. The bitmap itself is
            // read from the cached file for the image key of the CampaignManager's GGAdView, not
            // from that list item.
            if (nativeAppInstallAd.getImages() != null && !nativeAppInstallAd.getImages().isEmpty() && nativeAppInstallAd.getImages().get(0) != null) {
                ImageView image = (ImageView) findViewById(R.id.appinstall_image);
                image.setVisibility(View.VISIBLE);
                Bitmap bitmap;
                BitmapFactory.Options options = new BitmapFactory.Options();
                String imageKey = CampaignManager.getInstance().getGGAdView().getAdData().getImage();
                String imgUrl = CampaignManager.getInstance().getAssetCache().getCachedPath(imageKey).toString();
                bitmap = BitmapFactory.decodeFile(imgUrl, options);
                if (bitmap != null) {
                    image.setImageBitmap(bitmap);

                }
                adView.setImageView(image);
            }
        }

        if (nativeAppInstallAd.getCallToAction() != null) {
            TextView cta = (TextView) findViewById(R.id.appinstall_cta);
            cta.setText(nativeAppInstallAd.getCallToAction());
            adView.setCallToActionView(cta);
        }

        // A rating below 1 truncates to 0 and the bar is skipped. For example, 0.5 is not shown,
        // while 4.5 gives intValue 4 and is shown as 4.5 of 5 stars, parsed back from the value's
        // string form.
        if (nativeAppInstallAd.getStarRating() != null && nativeAppInstallAd.getStarRating().intValue() != 0) {
            RatingBar ratingBar = (RatingBar) findViewById(R.id.appinstall_rating);
            ratingBar.setNumStars(5);
            ratingBar.setRating(Float.parseFloat(nativeAppInstallAd.getStarRating().toString()));
            adView.setStarRatingView(ratingBar);
        }

        if (nativeAppInstallAd.getPrice() != null ) {
            TextView tv = (TextView) findViewById(R.id.appinstall_price);
            // The price and description views are null-checked, so they are filled only when the
            // inflated layout contains them.
            if (tv != null) {

                tv.setText(nativeAppInstallAd.getPrice());
                adView.setPriceView(tv);
            }
        }

        if (nativeAppInstallAd.getBody() != null) {
            if (findViewById(R.id.appinstall_desc) != null) {
                TextView bodyView = (TextView) findViewById(R.id.appinstall_desc);
                bodyView.setText(nativeAppInstallAd.getBody());
                adView.setBodyView(bodyView);
            }
        } else if (nativeAppInstallAd.getHeadline() != null) {
            // Reached only when there is no body text: the headline is repeated in the description
            // view and registered as the body view.
            if (findViewById(R.id.appinstall_desc) != null) {

                TextView tv = (TextView) findViewById(R.id.appinstall_desc);
                tv.setText(nativeAppInstallAd.getHeadline());
                adView.setBodyView(tv);
            }
        }

        if (nativeAppInstallAd.getStore() != null) {
            TextView store = (TextView) findViewById(R.id.appinstall_store);
            store.setText(nativeAppInstallAd.getStore());
            adView.setStoreView(store);
        }

        CloseImageView close = (CloseImageView) findViewById(R.id.appinstall_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ends the ad through the superclass's finishActivity.
                finishActivity();
            }
        });

        // Called after the asset views are attached, so the ad view has them when it is given the
        // ad.
        adView.setNativeAd(nativeAppInstallAd);

        // Registers the whole gg_container view, not a single asset view, with the superclass's
        // registerClick.
        registerClick(findViewById(R.id.gg_container));
    }

    private void renderContentLayout(NativeContentAd nativeContentAd) {
        setContentView(R.layout.gg_admob_contentad);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        NativeContentAdView adView = (NativeContentAdView) findViewById(R.id.admob_contentad);

        if (nativeContentAd.getHeadline() != null) {
            TextView headline = (TextView) findViewById(R.id.contentad_headline);
            headline.setText(nativeContentAd.getHeadline());
            adView.setHeadlineView(headline);
        }

        // Content ads take their logo from the CampaignData icon key, the same way the app-install
        // layout loads its icon.
        if (nativeContentAd.getLogo() != null) {
            ImageView icon = (ImageView) findViewById(R.id.contentad_logo);
            Bitmap bitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();
            String iconKey = mGGAdView.getAdData().getIcon();
            String iconurl = CampaignManager.getInstance().getAssetCache().getCachedPath(iconKey).toString();
            bitmap = BitmapFactory.decodeFile(iconurl, options);
            if (bitmap != null) {
                icon.setImageBitmap(bitmap);

            }
            adView.setLogoView(icon);
        }

        if (nativeContentAd.getVideoController().hasVideoContent()) {

            MediaView mv = (MediaView)findViewById(R.id.appContentMedia);
            mv.setVisibility(View.VISIBLE);
            adView.setMediaView(mv);
        } else {
            if (nativeContentAd.getImages() != null && !nativeContentAd.getImages().isEmpty() && nativeContentAd.getImages().get(0) != null) {
                ImageView image = (ImageView) findViewById(R.id.contentad_image);
                image.setVisibility(View.VISIBLE);
                Bitmap bitmap;
                BitmapFactory.Options options = new BitmapFactory.Options();
                String imageKey = CampaignManager.getInstance().getGGAdView().getAdData().getImage();
                String imgUrl = CampaignManager.getInstance().getAssetCache().getCachedPath(imageKey).toString();
                bitmap = BitmapFactory.decodeFile(imgUrl, options);
                if (bitmap != null) {
                    image.setImageBitmap(bitmap);

                }
                adView.setImageView(image);
            }
        }

        if (nativeContentAd.getCallToAction() != null) {
            TextView cta = (TextView) findViewById(R.id.contentad_cta);
            cta.setText(nativeContentAd.getCallToAction());
            adView.setCallToActionView(cta);
        }

        if (nativeContentAd.getAdvertiser() != null) {
            TextView advertiser = (TextView) findViewById(R.id.contentad_advertiser);
            advertiser.setText(nativeContentAd.getAdvertiser());
            adView.setAdvertiserView(advertiser);
        }

        // Here the description text is set but not registered with the ad view as its body view.
        if (nativeContentAd.getBody() != null) {
            TextView tv = (TextView) findViewById(R.id.contentad_desc);
            if (tv != null) {

                tv.setText(nativeContentAd.getBody());
            }
        } else if (nativeContentAd.getHeadline()!= null) {
            TextView tv = (TextView) findViewById(R.id.contentad_desc);
            if (tv != null) {
                tv.setText(nativeContentAd.getHeadline());
            }
        }

        CloseImageView close = (CloseImageView) findViewById(R.id.content_closeBtn);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finishActivity();

            }
        });

        adView.setNativeAd(nativeContentAd);

        registerClick(findViewById(R.id.gg_container));
    }

    @Override
    public void clickRegistered() {
        // Any ad that is not an app-install ad, a null one included, is reported as a content ad.
        // mGGAdView must be non-null when this runs.
        ReportParam adTypeParam;
        if (mGGAdView.getNativeAd() instanceof NativeAppInstallAd) {
            adTypeParam = new ReportParam(Types.EventName.AD_TYPE_KEY.toString(), ParamEncoder.fromString(GGAdView.MediationAdType.ADMOB_APP_INSTALL_AD.toString()));
        } else {
            adTypeParam = new ReportParam(Types.EventName.AD_TYPE_KEY.toString(), ParamEncoder.fromString(GGAdView.MediationAdType.ADMOB_CONTENT_AD.toString()));
        }

        // The partner value joins name and type with a colon, so name "basic" and type "sdk" give
        // "basic:sdk". mUnitId is inherited from the superclass.
        ReportParam partnerParam = new ReportParam("partner", ParamEncoder.fromString(mGGAdView.getPartnerConfig().getName() + ":" + mGGAdView.getPartnerConfig().getType()));
        ReportParam unitIdParam = new ReportParam("unit_id",
                ParamEncoder.fromString(mUnitId));

        EventReporter.getInstance().sendSignal(Types.EventName.UII_CLICK, adTypeParam,partnerParam,unitIdParam);
    }

    @Override
    public void populateCloseSignalData(List<ReportParam> signalData) {
        // The superclass's entries go in first and the "ad" entry is appended after them; an ad of
        // neither type adds nothing.
        super.populateCloseSignalData(signalData);
        if (mGGAdView.getNativeAd() instanceof NativeContentAd) {
            signalData.add(new ReportParam("ad", ParamEncoder.fromString(ADMOB_CONTENT_AD)));
        } else if (mGGAdView.getNativeAd() instanceof NativeAppInstallAd) {
            signalData.add(new ReportParam("ad", ParamEncoder.fromString(ADMOB_APP_INSTALL)));
        }
    }

    @Override
    public void populateOpenSignalData(List<ReportParam> signalData) {
        super.populateOpenSignalData(signalData);

        // A null mGGAdView or a null ad leaves only the superclass's entries.
        if (mGGAdView != null) {
            if (mGGAdView.getNativeAd() != null && mGGAdView.getNativeAd() instanceof NativeContentAd) {
                signalData.add(new ReportParam("ad", ParamEncoder.fromString(ADMOB_CONTENT_AD)));
            } else if (mGGAdView.getNativeAd() != null && mGGAdView.getNativeAd() instanceof NativeAppInstallAd) {
                signalData.add(new ReportParam("ad", ParamEncoder.fromString(ADMOB_APP_INSTALL)));
            }
        }
    }
}
