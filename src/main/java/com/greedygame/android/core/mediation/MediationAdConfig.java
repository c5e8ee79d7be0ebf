/*
 * Builds one mediation partner's settings from a JSON object. Name and type come from the top
 * level; the app id, placement id and the creative's text, image, icon and redirect come from its
 * "config" object. The creative and its parsed TrackingEvents are bundled into a CampaignData. A
 * null object sets only name and type, both "basic", and leaves the ids and ad null. isValid then
 * uses type and ids to decide whether the partner can be used.
 */
package com.greedygame.android.core.mediation;

import org.json.JSONObject;

import com.greedygame.android.core.campaign.data.CampaignData;

public class MediationAdConfig {

    private String name;
    private String type;
    private String appId;
    private String placementId;
    private CampaignData ad;

    public MediationAdConfig(JSONObject ggMediationAdConfig) {

        if (ggMediationAdConfig != null) {
            this.name = ggMediationAdConfig.optString("name", "basic");
            this.type = ggMediationAdConfig.optString("type", "basic");

            // A non-null object without a "config" object is read as an empty one. Missing string
            // fields become empty strings.
            JSONObject config = ggMediationAdConfig.optJSONObject("config");
            if (config == null) {
                config = new JSONObject();
            }
            this.appId = config.optString("app_id");
            this.placementId = config.optString("placement_id");
            String cta = config.optString("cta");
            String title = config.optString("title");
            String icon = config.optString("icon");
            String image = config.optString("image");
            String desc = config.optString("desc");
            String redirect = config.optString("redirect");
            JSONObject tracking = config.optJSONObject("tracking");

            if (tracking == null) {
                tracking = new JSONObject();
            }

            TrackingEvents trackingEvents = new TrackingEvents(tracking);

            // CampaignData takes the fields in the order cta, redirect, image, title, desc, icon,
            // which differs from the order they are read above, so keep the arguments matched by
            // name.
            this.ad = new CampaignData(cta, redirect, image, title, desc, icon, trackingEvents);

        } else {
            this.name = "basic";
            this.type = "basic";
        }
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public CampaignData getAd() {
        return ad;
    }

    public boolean isValid() {
        // Only "sdk" and "s2s" can pass. A null source object gives type "basic", so the result is
        // false and the null ids are never read. Example: type "sdk" with app_id "a1" and no
        // placement_id gives placementId "" and so false, while "s2s" needs no ids at all.
        boolean ret = false;
        if (this.type.equals("sdk") || this.type.equals("s2s")) {
            ret = true;
        }

        // SDK networks additionally need both an app id and a placement id
        if (this.type.equals("sdk")) {

            if (appId.isEmpty() || placementId.isEmpty()) {
                ret = false;
            }
        }
        return ret;
    }
}
