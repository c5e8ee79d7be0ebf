/*
 * Handles an install-referrer broadcast. It sends analytics events through CommonMethods for the
 * campaign extras, splits the referrer string into a deeplink type and value, saves the deeplink
 * and installedFromFb to installPreferences and the campaign id and source to
 * installcampaignPreferences. It then passes the same intent on to the Google Analytics
 * AnalyticsReceiver and CampaignTrackingReceiver. The fields only carry values between the steps
 * of one onReceive call, and because of the single outer catch, a failure in an unguarded step
 * skips every later step.
 */
package com.torranix.rummyking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.analytics.AnalyticsReceiver;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.torranix.rummyking.common.CommonMethods;

import java.util.Map;

public class TrackReceiver extends BroadcastReceiver {
		private String deeplinkType = "";
	private String deeplinkValue = "";
	private String utmSource = "";
	private String utmMedium = "";
	private String utmTerm = "";
	private String utmContent = "";
	private String utmCampaign = "";
	private String installedFromFb = "";
	private String campaignId = "";
		
    @Override
    public void onReceive(Context context, Intent intent) {
		try{

			intent.getData();		 
			Bundle extrasbundle=intent.getExtras();
			if(extrasbundle!=null){
			extrasbundle.getString("req_type");
			extrasbundle.getString("val");
			String campaignIdStr="";
			
			String utm_source="";
			String utm_medium="";
			String utm_campaign="";
			String utm_content="";
			String utm_term="";
			

			campaignIdStr=extrasbundle.getString("campaignid");
			utm_source=extrasbundle.getString("utm_source");
			utm_medium=extrasbundle.getString("utm_medium");
			utm_campaign=extrasbundle.getString("utm_campaign");
			utm_term=extrasbundle.getString("utm_term");
			utm_content=extrasbundle.getString("utm_content");
			
			try{
				// The string "null" and a real null both become empty before the event name is
				// built, so source google, no campaign and medium cpc give utm_params_google__cpc.
				if("null".equalsIgnoreCase(utm_source)||utm_source==null)
					utm_source="";
				if("null".equalsIgnoreCase(utm_campaign)||utm_campaign==null)
					utm_campaign="";
				if("null".equalsIgnoreCase(utm_medium)||utm_medium==null)
					utm_medium="";
				CommonMethods.createGoogleAnalyticsEvent(context, "utm_params_"+utm_source+"_"+utm_campaign+"_"+utm_medium,utm_source,utm_campaign+"_"+utm_medium,null);
				if(campaignIdStr!=null && !"".equalsIgnoreCase(campaignIdStr))
				{
					CommonMethods.createGoogleAnalyticsEvent(context, "campaignid_"+campaignIdStr,campaignIdStr,campaignIdStr,null);
				}
			}catch(Exception eee){
						}
			}
		// Without extras or a referrer extra, this line or the contains() check below throws, and
		// the outer catch ends the call with nothing saved and neither analytics receiver called.
		String referrer = intent.getExtras().getString("referrer");
		if (referrer != null) {
			try{
				if (!"".equals(referrer)) {
					// Only the first two &-parts count, by position, whatever their key:
					// type=PT&val=123&gdid=7 gives type PT and value 123. With a single part,
					// deeplinkType is set before referrers[1] throws, so the value stays empty.
					String[] referrers = referrer.split("&");
					deeplinkType = referrers[0].substring(referrers[0].indexOf("=") + 1);
					deeplinkValue = referrers[1].substring(referrers[1].indexOf("=") + 1);
				}
			}catch(Exception ee){
			}
		}	
		
		
		// Case-sensitive search anywhere in the referrer text.
		if(referrer.contains("facebook"))
			installedFromFb = "Yes";
		
		
		SharedPreferences.Editor editor = context.getSharedPreferences("installPreferences", Context.MODE_PRIVATE).edit();

		if (!"".equals(deeplinkType) && deeplinkType != null && "RE".equalsIgnoreCase(deeplinkType)) {
			editor.putString("deeplinkUsercode", deeplinkValue);
		}
		if (!"".equals(deeplinkType) && deeplinkType != null && "PT".equalsIgnoreCase(deeplinkType)) {
			editor.putString("deeplinkTableid", deeplinkValue);
			// the table's own game, when the referrer names it as the shared link does (gdid=)
			editor.putString("deeplinkGameDefId", CommonMethods.getHashMapFromQuery(referrer).get("gdid"));
		}
		if (!"".equals(installedFromFb) && installedFromFb != null) {
			editor.putString("installedFromFB", installedFromFb);
		}
		// commit() writes synchronously, so the deeplink is stored before the analytics calls that
		// follow.
		editor.commit();	
			try{			
			CommonMethods.createGoogleAnalyticsEvent(context,"redirectionURL",referrer,referrer,null);
			}catch(Exception e){
				CommonMethods.displayStackTrace(e);
			}
			try{
				// These overwrite the fields; keys absent from the referrer leave them null, and
				// if parsing throws they keep their empty defaults.
				Map<String, String>utmmap=CommonMethods.getHashMapFromQuery(referrer);
				utmSource=utmmap.get("utm_source");
				utmMedium=utmmap.get("utm_medium");
				utmTerm=utmmap.get("utm_term");
				utmContent=utmmap.get("utm_content");
				utmCampaign=utmmap.get("utm_campaign");		
				campaignId = utmmap.get("campaignid");
				if(campaignId!=null)
				CommonMethods.createGoogleAnalyticsEvent(context,"CampaignID_"+ campaignId,utmSource, campaignId, null);
		}catch(Exception exe){
			CommonMethods.displayStackTrace(exe);
		}
		// This Install event uses the values before the null normalization below, and any
		// exception here goes to the outer catch.
		CommonMethods.createGoogleAnalyticsEvent(context,"Install", utmSource, utmCampaign+"_"+utmMedium, null);
			try{
				if ("null".equalsIgnoreCase(utmSource) || utmSource == null)
					utmSource = "";

				if ("null".equalsIgnoreCase(utmCampaign) || utmCampaign == null)
					utmCampaign = "";
				if ("null".equalsIgnoreCase(utmMedium) || utmMedium == null)
					utmMedium = "";

				CommonMethods.createGoogleAnalyticsEvent(context,"referrer_utm_params_"+utmSource+"_"+utmCampaign+"_"+utmMedium,utmSource, utmCampaign+"_"+utmMedium, null);
				if(campaignId!=null && !"".equalsIgnoreCase(campaignId))
				{
					CommonMethods.createGoogleAnalyticsEvent(context, "referrer_CampaignID_"+campaignId,campaignId,campaignId,null);
				}
			}catch(Exception exe){}
			try
			{
				SharedPreferences campaignpreferences = context.getSharedPreferences("installcampaignPreferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor1 = campaignpreferences.edit();

				// A key is written only for a non-empty value, so a campaign id or source stored
				// earlier is not erased.
				if (!"".equals(campaignId) && campaignId != null) {
					editor1.putString("campaignid", campaignId);
				}		
				if (!"".equals(utmSource) && utmSource != null) {
					editor1.putString("utm_source", utmSource);
				}
					editor1.commit();
			}catch(Exception e)
			{
			CommonMethods.displayStackTrace(e);	
			}
			
			// Forwarding runs last, so the analytics library receives the referrer only after the
			// app's own handling finished without an uncaught error.
			AnalyticsReceiver rec=new AnalyticsReceiver();
			rec.onReceive(context, intent);
			CampaignTrackingReceiver camp=new CampaignTrackingReceiver();
			camp.onReceive(context, intent);
				
			
	} catch(Exception ee){
					CommonMethods.displayStackTrace(ee);
				}
    }
}
