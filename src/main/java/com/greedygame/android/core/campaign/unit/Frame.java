/*
 * Parses one frame of a unit from JSON: its id, type, URL, style and the id of the following
 * frame. A null object leaves every field null. A frame that fails isValid stops after the first
 * three fields, leaving style and next null.
 */
package com.greedygame.android.core.campaign.unit;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Frame implements Serializable {

	private String id;
	private FrameType type;
	private String url;
	private Style style;
	private String next;

	public Frame(JSONObject frameData) {
		// If the json data is null. Return
		if (frameData == null) return;

		id = frameData.optString("id");
		// A missing type defaults to "web"; an unknown string maps to null through lookup, which
		// makes isValid return false.
		type = FrameType.fromValue(frameData.optString("type", FrameType.WEB.toString()));
		url = frameData.optString("url");
		if (!isValid()) return;

		JSONObject styleRaw = frameData.optJSONObject("style");
		setStyle(new Style(styleRaw));
		next = frameData.optString("next");
	}

	public Style getStyle() {
		return style;
	}

	public enum FrameType {
		VIDEO("video"), WEB("web");

		/**
		 * Filled once in the static block, mapping each constant's string value to the constant.
		 */
		private static final Map<String, FrameType> lookup = new HashMap<>();

		static {
			for (FrameType t : FrameType.values()) {
				lookup.put(t.value, t);
			}
		}

		private String value;

		FrameType(String value) {
			this.value = value;
		}

		public static FrameType fromValue(String fromString) {
			return lookup.get(fromString);
		}

		@Override
		public String toString() {
			return value;
		}
	}

	public String getId() {
		return id;
	}

	public FrameType getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	boolean isValid() {
		// Requires a non-empty id and URL and a recognised type.
		return !TextUtils.isEmpty(id) && type != null && !TextUtils.isEmpty(url);
	}

	public void setStyle(Style style) {
		this.style = style;
	}
}
