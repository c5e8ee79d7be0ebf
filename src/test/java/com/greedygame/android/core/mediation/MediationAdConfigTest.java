/*
 * Builds MediationAdConfig from JSON and checks both its validity and the CampaignData it exposes
 * for the engagement screen.
 */
package com.greedygame.android.core.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.greedygame.android.core.campaign.data.CampaignData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A campaign's mediation config: each field of the server-to-server ad lands in the field the
 * engagement screen shows, its tracking urls are kept per event, and an "sdk" network needs both
 * its app and placement ids.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationAdConfigTest {

    @Test
    public void adFieldsGoWhereTheScreenReadsThem() throws Exception {
        // Key map under test: cta goes to call to action, title to headline, icon to logo, image
        // to image, desc to description and redirect to click url. Tracking lists keep their
        // order.
        MediationAdConfig config = new MediationAdConfig(new JSONObject("{\"type\": \"s2s\", \"config\": {"
                + "\"cta\": \"Install\", \"title\": \"Title\", \"icon\": \"http://a/icon.png\", \"image\": \"http://a/image.png\","
                + "\"desc\": \"Text\", \"redirect\": \"http://a/landing\","
                + "\"tracking\": {\"impression\": [\"http://a/i1\", \"http://a/i2\"], \"close\": [\"http://a/c\"]}}}"));

        assertTrue(config.isValid());
        // getAd is read only after isValid has passed.
        CampaignData ad = config.getAd();
        assertEquals("Install", ad.getCallToAction());
        assertEquals("Title", ad.getHeadline());
        assertEquals("http://a/icon.png", ad.getLogoUrl());
        assertEquals("http://a/image.png", ad.getImageUrl());
        assertEquals("Text", ad.getDescription());
        assertEquals("http://a/landing", ad.getClickUrl());
        assertEquals("[http://a/i1, http://a/i2]", ad.getMediation().getImpressions().toString());
        assertEquals("[http://a/c]", ad.getMediation().getCloses().toString());
        // The tracking object has no click list, so clicks is expected to be an empty list rather
        // than null.
        assertTrue(ad.getMediation().getClicks().isEmpty());
    }

    @Test
    public void sdkNetworkNeedsAppAndPlacementIds() throws Exception {
        // An sdk config with only app_id is invalid, and with both ids it is valid. An unhandled
        // type such as banner is invalid even with an empty config.
        assertFalse(new MediationAdConfig(new JSONObject("{\"type\": \"sdk\", \"config\": {\"app_id\": \"a\"}}")).isValid());
        assertTrue(new MediationAdConfig(new JSONObject("{\"type\": \"sdk\", \"config\": {\"app_id\": \"a\", \"placement_id\": \"p\"}}")).isValid());
        assertFalse(new MediationAdConfig(new JSONObject("{\"type\": \"banner\", \"config\": {}}")).isValid());
    }
}
