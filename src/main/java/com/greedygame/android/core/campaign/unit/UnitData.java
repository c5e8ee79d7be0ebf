/*
 * Parses a unit's position, size, template, creative URL and entry frame from JSON. Without an
 * "id" key the constructor returns early, and isValid reports false. x and y are clamped to 0–100,
 * and a negative width or height resets to 100. The frame is the first valid one whose id matches
 * entry_frame, otherwise the first array element, and it is discarded if invalid.
 */
package com.greedygame.android.core.campaign.unit;

import android.text.TextUtils;

import com.greedygame.android.commons.utilities.Logger;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UnitData {

    private String id;
    private String templateId;

    private URL url;

    private Frame frame;
    private int x;
    private int y;
    private int height;
    private int width;
    private String templateUrl;
    private String entryFrame;

    public UnitData(JSONObject unitJson) {

        // unitJson must be non-null; on this early return every field keeps its default.
        if (!unitJson.has("id")) {
            Logger.d("UnitDta", "[ERROR] Invalid unit data with id: " + unitJson.optString("id") + " and url: " + unitJson.optString("url"));
            return;
        }
        this.id = unitJson.optString("id");
        this.templateId = unitJson.optString("template_id");
        this.templateUrl = unitJson.optString("template_url");
        this.x = unitJson.optInt("x", 0);
        // The two steps clamp to 0..100: -5 becomes 0 and 150 becomes 100.
        this.x = (x < 0) ? 0 : x;
        this.x = (x > 100) ? 100 : x;
        this.y = unitJson.optInt("y", 0);
        this.y = (y < 0) ? 0 : y;
        this.y = (y > 100) ? 100 : y;
        this.width = unitJson.optInt("width", 100);
        // Only negative sizes are replaced, so -1 becomes 100 while 250 is kept.
        this.width = (width < 0) ? 100 : width;
        this.height = unitJson.optInt("height", 100);
        this.height = (height < 0) ? 100 : height;
        this.entryFrame = unitJson.optString("entry_frame");
        if (unitJson.has("frames")) {
            JSONArray frames = unitJson.optJSONArray("frames");
            if (frames != null && frames.length() > 0) {
                for (int i = 0; i < frames.length(); i++) {
                    JSONObject rawFrame = frames.optJSONObject(i);
                    Frame toCheckFrame = new Frame(rawFrame);
                    // The id comparison ignores case, and the first match ends the search.
                    if (toCheckFrame.isValid() && toCheckFrame.getId().equalsIgnoreCase(entryFrame)) {
                        this.frame = toCheckFrame;
                        break;
                    }
                }

                // fall back to the first frame when no valid entry frame matched
                if (frame == null) {
                    // If element 0 is not an object, Frame receives null, ends up with null fields
                    // and is discarded by the check below.
                    JSONObject rawFrame = frames.optJSONObject(0);
                    this.frame = new Frame(rawFrame);
                }

                // getFrame therefore returns either a valid frame or null.
                if (!this.frame.isValid()) {
                    this.frame = null;
                }
            }
        }

        // A string that URL cannot parse is only logged, and url stays null.
        try {
            this.url = new URL(unitJson.optString("url"));
        } catch (MalformedURLException e) {
            Logger.d("UnitDta", "[ERROR] Creative url received is malformed " + e.getMessage());
        }
    }

    /**
     * Checks only the id; the URL and frame may still be null.
     */
    public boolean isValid() {
        return !(TextUtils.isEmpty(id));
    }

    public Frame getFrame() {
        return frame;
    }

    public String getId() {
        return id;
    }

    public URL getUrl() {
        return url;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getTemplateId() {
        return templateId;
    }
}
