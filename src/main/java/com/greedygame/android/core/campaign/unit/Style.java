/*
 * Reads size, margins, opacity and close-button flags from JSON, substituting a default for each
 * missing key; a null object gives all defaults. Only opacity and the outside-close flag have
 * getters.
 */
package com.greedygame.android.core.campaign.unit;

import java.io.Serializable;

import org.json.JSONObject;

public class Style implements Serializable {
	private int height;
	private int width;
	private int marginBottom;
	private int marginTop;
	private int marginLeft;
	private int marginRight;
	private float opacity;
	private boolean outsideClose;
	private boolean crossButton;

	Style(JSONObject rawStyle) {
		if (rawStyle == null) rawStyle = new JSONObject();

		height = rawStyle.optInt("height", 100);
		width = rawStyle.optInt("width", 100);
		marginBottom = rawStyle.optInt("margin_bottom", 5);
		marginLeft = rawStyle.optInt("margin_left", 5);
		marginRight = rawStyle.optInt("margin_right", 5);
		marginTop = rawStyle.optInt("margin_top", 5);
		// The default opacity is 0.51, and the value read is stored as a float.
		opacity = (float) rawStyle.optDouble("opacity", 0.51f);
		outsideClose = rawStyle.optBoolean("outside_close", false);
		// The cross button defaults to shown, and closing by an outside touch defaults to off.
		crossButton = rawStyle.optBoolean("cross_button", true);
	}

	public boolean isOutsideClose() {
		return outsideClose;
	}

	public float getOpacity() {
		return opacity;
	}
}
