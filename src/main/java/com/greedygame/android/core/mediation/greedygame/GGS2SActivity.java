/*
 * Shows a full-window server-to-server ad built from the active ad view held by CampaignManager,
 * and fires its tracking URLs. onCreate takes that ad view and sends each impression tracker.
 * renderLayout fills the gg_uii_stos layout from the campaign data, decoding the logo and image
 * from files cached by the asset downloader. registerClick makes touches on the main container
 * fire click tracking and open the click URL, sending the click signal once per activity through
 * the inherited isAlreadyClicked flag. onDestroy sends each close tracker.
 */
package com.greedygame.android.core.mediation.greedygame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.greedygame.android.R;
import com.greedygame.android.commons.utilities.Logger;
import com.greedygame.android.core.helper.EndpointUrls;
import com.greedygame.android.core.request.Types;
import com.greedygame.android.core.request.job.TrackingUrlRequest;
import com.greedygame.android.core.campaign.CampaignManager;
import com.greedygame.android.core.campaign.data.CampaignData;
import com.greedygame.android.core.campaign.uii.CloseImageView;
import com.greedygame.android.core.mediation.GGMediationActivity;
import com.greedygame.android.core.reporting.signals.ReportParam;
import com.greedygame.android.core.reporting.signals.ParamEncoder;
import com.greedygame.android.core.reporting.signals.EventReporter;

public class GGS2SActivity extends GGMediationActivity{

    private static final String TAG = "S2SActv";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The field is assigned before super.onCreate runs, so any use of mGGAdView during the
        // superclass setup sees the active ad view; with no active view it keeps its previous
        // value.
        if (CampaignManager.getInstance().getActiveAdView()!=null) {
            mGGAdView = CampaignManager.getInstance().getActiveAdView();
        }

        super.onCreate(savedInstanceState);

        if(CampaignManager.getInstance().getActiveAdView()!= null){
            // Impression trackers fire each time the activity is created, so a recreated activity
            // sends them again.
            for(String eventTracker : mGGAdView.getCampaignData().getMediation().getImpressions()){

                new TrackingUrlRequest(eventTracker,false).execute();
            }
        }
    }


    @Override
    public void clickRegistered(){
        // Name and version are joined with no separator, e.g. name "sdk" and version "1.0" give
        // "sdk1.0".
        ReportParam partner = new ReportParam("partner", ParamEncoder.fromString(mGGAdView.getPartnerInfo().getName()+""+mGGAdView.getPartnerInfo().getVersion()));
        ReportParam unit_id = new ReportParam("unit_id",ParamEncoder.fromString(mUnitId));
        EventReporter.getInstance().sendSignal(Types.EventName.UII_CLICK,partner,unit_id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Close trackers are skipped when no ad view was ever assigned.
        if(mGGAdView != null) {
            for (String eventTracker : mGGAdView.getCampaignData().getMediation().getCloses()) {
                new TrackingUrlRequest(eventTracker, false).execute();
            }
        }
    }

    @Override
    public void renderLayout() {
        setContentView(R.layout.gg_uii_stos);
        CampaignData campaignData = mGGAdView.getCampaignData();

        Window window = getWindow();
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        window.setLayout(-1, -1);

        // The empty listener makes the container clickable, so taps on it are consumed here
        // instead of reaching views beneath it.
        findViewById(R.id.click_container).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        if (campaignData.getLogoUrl() != null) {
            ImageView logo = findViewById(R.id.ggstos_logo);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            String url = CampaignManager.getInstance().getActiveAdView().getCampaignData().getLogoUrl();
            // decodeFile returns null when the cached file is missing or cannot be decoded, and
            // the view then keeps its layout default.
            Bitmap bitmap = BitmapFactory.decodeFile(CampaignManager.getInstance().getAssetDownloader().getAssetPath(url).toString(),opts);
            if(bitmap != null) {
                logo.setImageBitmap(bitmap);
            }
        }
        if (campaignData.getImageUrl() != null) {
            ImageView image = findViewById(R.id.ggstos_image);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            String url = CampaignManager.getInstance().getActiveAdView().getCampaignData().getImageUrl();
            Bitmap bitmap = BitmapFactory.decodeFile(CampaignManager.getInstance().getAssetDownloader().getAssetPath(url).toString(),opts);
            if(bitmap != null) {
                image.setImageBitmap(bitmap);
            }
        }
        if (campaignData.getCallToAction() != null) {
            TextView cta = findViewById(R.id.ggstos_cta);
            cta.setText(campaignData.getCallToAction());
        }
        // Unlike the CTA lookup, these views are null-checked, so a layout without them is skipped
        // instead of throwing.
        if(campaignData.getDescription() != null){
            TextView description = findViewById(R.id.ggstos_desc);
            if(description!= null) {
                description.setText(campaignData.getDescription());
            }
        }
        if(campaignData.getHeadline()!= null){
            TextView headline = findViewById(R.id.ggstos_headline);
            if(headline != null){
                headline.setText(campaignData.getHeadline());
            }
        }

        if(campaignData.getCallToAction() != null){
            TextView advertiser = findViewById(R.id.ggstos_advertiser);
            if(advertiser != null){
                advertiser.setText(campaignData.getCallToAction());
            }
        }
        CloseImageView closeImageView = findViewById(R.id.ggstos_closeBtn);

        closeImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finishActivity();
            }
        });


        View mainContainer = findViewById(R.id.gg_container);
        // Any touch on the whole gg_container counts as an ad click.
        registerClick(mainContainer);

    }


    @Override
    public void registerClick(View v){
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.d(TAG, "Received Touch");
                // getAndSet lets only the first touch send the UII_CLICK signal, even across
                // threads, while the click trackers and URL open below run on every touch event.
                if(!isAlreadyClicked.getAndSet(true)){
                    clickRegistered();
                }
                Logger.d(TAG, "Float Ad GGAdClick external redirect.");
                for(String eventTracker : mGGAdView.getCampaignData().getMediation().getClicks()) {
                    new TrackingUrlRequest(eventTracker, false).execute();
                }

                String externalUrl = mGGAdView.getCampaignData().getClickUrl();
                EndpointUrls.open(getApplicationContext(), externalUrl);
                // Returning false leaves the touch unconsumed, so the view's own click handling
                // still receives it.
                return false;
            }
        });
    }

}
