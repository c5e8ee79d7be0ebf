/*
 * Holds a video type, a video count limit, and lists of video ids and redirection URLs.
 */
package com.torranix.rummyking.common;

import java.util.ArrayList;

public class YoutubeVideoInfoEntity {

	private String videoType = "";

	/**
	 * Defaults to 0 until set.
	 */
	private int youTubeVideosLimit = 0;

	private ArrayList<String> videoIds = new ArrayList<String>();

	private ArrayList<String> videoRedirectionUrls = new ArrayList<String>();

	/**
	 * Both list getters return the stored lists themselves, and the setters replace them, so a
	 * caller holding an old list stops seeing the entity's contents.
	 */
	public ArrayList<String> getVideoIds() {
		return videoIds;
	}

	public ArrayList<String> getVideoRedirectionUrls() {
		return videoRedirectionUrls;
	}

	public String getVideoType() {
		return videoType;
	}

	public int getYouTubeVideosLimit() {
		return youTubeVideosLimit;
	}

	public void setVideoIds(ArrayList<String> videoIds) {
		this.videoIds = videoIds;
	}

	public void setVideoRedirectionUrls(ArrayList<String> videoRedirectionUrls) {
		this.videoRedirectionUrls = videoRedirectionUrls;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public void setYouTubeVideosLimit(int youTubeVideosLimit) {
		this.youTubeVideosLimit = youTubeVideosLimit;
	}

}
