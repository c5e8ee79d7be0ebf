/*
 * Holds a campaign creative's display fields (key, click URL, image, title, description,
 * thumbnail, tag) together with its mediation tracking events. It offers plain getters and
 * setters, plus three alias getters that return key, title and thumbnail under other names.
 */
package com.greedygame.android.core.campaign.data;

import com.greedygame.android.core.mediation.TrackingEvents;

public class CampaignData {

	private String key;
	private String clickUrl;
	private String description;
	private String imageUrl;
	private String title;
	private String thumbnail;
	private String tag;

	/**
	 * Starts as a fresh instance and is replaced only by a non-null constructor argument; with no
	 * setter, getMediation never returns null.
	 */
	private TrackingEvents mediation = new TrackingEvents();

	/**
	 * The tag is not set here and stays null until setTag is called.
	 */
	public CampaignData(String key, String clickUrl, String imgUrl, String title, String desc, String thumbUrl, TrackingEvents mediationTrackingEvents) {
		this.key = key;
		this.clickUrl = clickUrl;
		this.imageUrl = imgUrl;
		this.title = title;
		this.description = desc;
		this.thumbnail = thumbUrl;

		if (mediationTrackingEvents != null) {
			this.mediation = mediationTrackingEvents;
		}
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setClickUrl(String gsClickUrl) {
		this.clickUrl = gsClickUrl;
	}

	/**
	 * The value passed in is stored as the description.
	 */
	public void setDescription(String cardTgtUrl) {
		this.description = cardTgtUrl;
	}

	public void setImageUrl(String imgUrl) {
		this.imageUrl = imgUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setThumbnail(String thumbUrl) {
		this.thumbnail = thumbUrl;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public TrackingEvents getMediation() {
		return mediation;
	}

	public String getKey() {
		return key;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public String getDescription() {
		return description;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	/**
	 * The key holds the call to action, the title the headline and the thumbnail the logo url.
	 */
	public String getCallToAction() {
		return key;
	}

	public String getHeadline() {
		return title;
	}

	public String getLogoUrl() {
		return thumbnail;
	}
}
