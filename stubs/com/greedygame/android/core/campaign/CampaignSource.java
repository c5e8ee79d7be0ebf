package com.greedygame.android.core.campaign;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.greedygame.android.core.config.EndpointUrls;
import com.greedygame.android.core.request.job.InitRequest;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the GreedyGame ad server that answers the SDK's init request. It serves one local
 * campaign, CAMPAIGN below: a unit with blank placeholder art (a solid PNG, as a data: url) for
 * each unit id the app registers (blue for native units, orange for float units), beacons, and a
 * server-to-server ad (green image, grey logo) for the engagement screen. Its urls are on the
 * local endpoint (EndpointUrls). The answer holds the campaign's units that the request asks for;
 * a request for none of them gets an answer without a campaign. Each answer's engagement ad is
 * mediated through the next partner in turn: the server-to-server ad, then AdMob, then Facebook
 * (their ads are the ad stand-ins' placeholders); then come two answers without a campaign, whose
 * turns go to the native networks after GreedyGame in the server's ad order (Mintegral, InMobi).
 */
public final class CampaignSource {

    static final String CAMPAIGN = """
{
  "campaign_id": "local-campaign-1",
  "units": [
          {"id": "unit-3791", "template_id": "native", "x": 50, "y": 50, "width": 150, "height": 100, "entry_frame": "main",
           "frames": [{"id": "main", "type": "web", "url": "{endpoint}/v1.6/uii/main", "style": {"opacity": 0.9}}],
           "url": "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAGAAAABACAIAAABqVuVZAAAAaUlEQVR42u3QMQ0AAAgDsClBGOqQigNujiZV0FQPhygQJEiQIEGCBAlCkCBBggQJEiQIQYIECRIkSJAgBAkSJEiQIEGCBCFIkCBBggQJEoQgQYIECRIkSBCCBAkSJEiQIEGCECRIkKB/Fqr9QYdqeHNFAAAAAElFTkSuQmCC"},
          {"id": "unit-3790", "template_id": "native", "x": 50, "y": 50, "width": 150, "height": 100, "entry_frame": "main",
           "frames": [{"id": "main", "type": "web", "url": "{endpoint}/v1.6/uii/main", "style": {"opacity": 0.9}}],
           "url": "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAGAAAABACAIAAABqVuVZAAAAaUlEQVR42u3QMQ0AAAgDsClBGOqQigNujiZV0FQPhygQJEiQIEGCBAlCkCBBggQJEiQIQYIECRIkSJAgBAkSJEiQIEGCBCFIkCBBggQJEoQgQYIECRIkSBCCBAkSJEiQIEGCECRIkKB/Fqr9QYdqeHNFAAAAAElFTkSuQmCC"},
          {"id": "unit-3789", "template_id": "native", "x": 50, "y": 50, "width": 150, "height": 100, "entry_frame": "main",
           "frames": [{"id": "main", "type": "web", "url": "{endpoint}/v1.6/uii/main", "style": {"opacity": 0.9}}],
           "url": "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAGAAAABACAIAAABqVuVZAAAAaUlEQVR42u3QMQ0AAAgDsClBGOqQigNujiZV0FQPhygQJEiQIEGCBAlCkCBBggQJEiQIQYIECRIkSJAgBAkSJEiQIEGCBCFIkCBBggQJEoQgQYIECRIkSBCCBAkSJEiQIEGCECRIkKB/Fqr9QYdqeHNFAAAAAElFTkSuQmCC"},
          {"id": "unit-3788", "template_id": "native", "x": 50, "y": 50, "width": 150, "height": 100, "entry_frame": "main",
           "frames": [{"id": "main", "type": "web", "url": "{endpoint}/v1.6/uii/main", "style": {"opacity": 0.9}}],
           "url": "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAGAAAABACAIAAABqVuVZAAAAaUlEQVR42u3QMQ0AAAgDsClBGOqQigNujiZV0FQPhygQJEiQIEGCBAlCkCBBggQJEiQIQYIECRIkSJAgBAkSJEiQIEGCBCFIkCBBggQJEoQgQYIECRIkSBCCBAkSJEiQIEGCECRIkKB/Fqr9QYdqeHNFAAAAAElFTkSuQmCC"},
          {"id": "unit-3856", "template_id": "native", "x": 50, "y": 50, "width": 150, "height": 100, "entry_frame": "main",
           "frames": [{"id": "main", "type": "web", "url": "{endpoint}/v1.6/uii/main", "style": {"opacity": 0.9}}],
           "url": "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAGAAAABACAIAAABqVuVZAAAAaUlEQVR42u3QMQ0AAAgDsClBGOqQigNujiZV0FQPhygQJEiQIEGCBAlCkCBBggQJEiQIQYIECRIkSJAgBAkSJEiQIEGCBCFIkCBBggQJEoQgQYIECRIkSBCCBAkSJEiQIEGCECRIkKB/Fqr9QYdqeHNFAAAAAElFTkSuQmCC"},
          {"id": "float-3768", "template_id": "float", "x": 90, "y": 80, "width": 64, "height": 64, "entry_frame": "main",
           "frames": [{"id": "main", "type": "web", "url": "{endpoint}/v1.6/uii/main", "style": {"outside_close": true}}],
           "url": "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAAT0lEQVR42u3PQQkAAAgEsGtiT9MaxQi+hcEKLNP1WgQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQELguRkZFaEYEU7AAAAABJRU5ErkJggg=="},
          {"id": "float-3136", "template_id": "float", "x": 90, "y": 80, "width": 64, "height": 64, "entry_frame": "main",
           "frames": [{"id": "main", "type": "web", "url": "{endpoint}/v1.6/uii/main", "style": {"outside_close": true}}],
           "url": "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAAT0lEQVR42u3PQQkAAAgEsGtiT9MaxQi+hcEKLNP1WgQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQELguRkZFaEYEU7AAAAABJRU5ErkJggg=="},
          {"id": "float-3198", "template_id": "float", "x": 90, "y": 80, "width": 64, "height": 64, "entry_frame": "main",
           "frames": [{"id": "main", "type": "web", "url": "{endpoint}/v1.6/uii/main", "style": {"outside_close": true}}],
           "url": "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAAT0lEQVR42u3PQQkAAAgEsGtiT9MaxQi+hcEKLNP1WgQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQELguRkZFaEYEU7AAAAABJRU5ErkJggg=="},
          {"id": "float-3199", "template_id": "float", "x": 90, "y": 80, "width": 64, "height": 64, "entry_frame": "main",
           "frames": [{"id": "main", "type": "web", "url": "{endpoint}/v1.6/uii/main", "style": {"outside_close": true}}],
           "url": "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAAT0lEQVR42u3PQQkAAAgEsGtiT9MaxQi+hcEKLNP1WgQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQELguRkZFaEYEU7AAAAABJRU5ErkJggg=="}
  ],
  "beacons": [
    {"tick": 30000, "check_tick": 1000, "repeat_count": 2, "expiry": -1,
     "url": ["{endpoint}/v1.6/beacon?campaign_id=local-campaign-1"]}
  ],
  "mediation": {
    "name": "greedygame", "type": "s2s",
    "config": {
      "cta": "Play now", "title": "Local campaign", "desc": "A stand-in ad served from this machine.",
      "icon": "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAIAAAD8GO2jAAAAJklEQVR42u3NMQ0AAAwDoEqv9KrYsQQMkB6LQCAQCAQCgUAg+BIMLd4AWwUPN68AAAAASUVORK5CYII=",
      "image": "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAGAAAAA2CAIAAAC3LQuFAAAAXUlEQVR42u3QMQ0AAAgDsCnCDqIwjQM+viZV0NQ0hygQJEiQIEGCBAlCkCBBggQJEiQIQYIECRIkSJAgBAkSJEiQIEGCBCFIkCBBggQJEoQgQYIECRIkSBCCBAn6tdnVhTxydYrRAAAAAElFTkSuQmCC",
      "redirect": "{endpoint}/landing",
      "tracking": {"impression": ["{endpoint}/v1.6/track?event=impression"],
                   "click": ["{endpoint}/v1.6/track?event=click"],
                   "close": ["{endpoint}/v1.6/track?event=close"]}
    }
  }
}
""";

    /** The partners the engagement ad is mediated through after the server-to-server ad. */
    static final String[] PARTNERS = {
            "{\"name\": \"admob\", \"type\": \"sdk\", \"config\": {\"app_id\": \"local-admob-app\", \"placement_id\": \"local-admob-native\"}}",
            "{\"name\": \"facebook\", \"type\": \"sdk\", \"config\": {\"app_id\": \"local-fan-app\", \"placement_id\": \"local-fan-native\"}}" };

    /** Answers without a campaign after the partners' turns. */
    static final int NO_FILL_TURNS = 2;

    /** Campaign answers given in this SDK session. */
    private static int answers;

    /** A new SDK session (CampaignManager.init): its first answer mediates through the server-to-server ad. */
    static void newSession() {
        answers = 0;
    }

    private CampaignSource() {
    }

    /**
     * Answers on the main thread, like a network response.
     */
    static void serve(final InitRequest request) {
        final byte[] answer = answer(request.getUri()).getBytes();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                request.onResponse(answer);
            }
        });
    }

    static String answer(Uri requestUri) {
        try {
            List<String> wanted = requestUri.getQueryParameters("unit_id");
            JSONObject campaign = new JSONObject(CAMPAIGN.replace("{endpoint}", EndpointUrls.base().toString()));
            JSONArray all = campaign.getJSONArray("units");
            JSONArray units = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (wanted.contains(all.getJSONObject(i).getString("id"))) {
                    units.put(all.getJSONObject(i));
                }
            }
            if (units.length() == 0) {
                return "{}";
            }
            campaign.put("units", units);
            int turn = answers++ % (PARTNERS.length + 1 + NO_FILL_TURNS);
            if (turn > PARTNERS.length) {
                return "{}";
            }
            if (turn > 0) {
                campaign.put("mediation", new JSONObject(PARTNERS[turn - 1]));
            }
            campaign.put("request_id", UUID.randomUUID().toString());
            return campaign.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
