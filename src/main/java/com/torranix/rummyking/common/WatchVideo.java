/*
 * Holds the outcome of a video watch: a success flag, a type, chip and coin amounts, and chip and
 * coin watch counts.
 */
package com.torranix.rummyking.common;

public class WatchVideo {
	boolean isVideoWatchSuccesful = false;
	/**
	 * Numeric values are strings defaulting to "0" and type defaults to empty, so unset fields are
	 * never null unless a setter is given null.
	 */
	String type = "", pokkChips = "0", pokktCoins = "0", videoChipsWatchCnt = "0", videoCoinsWatchCnt = "0";

	public String getPokkChips() {
		return pokkChips;
	}

	public String getPokktCoins() {
		return pokktCoins;
	}

	public String getType() {
		return type;
	}

	public String getVideoChipsWatchCnt() {
		return videoChipsWatchCnt;
	}

	public String getVideoCoinsWatchCnt() {
		return videoCoinsWatchCnt;
	}

	public boolean isVideoWatchSuccesful() {
		return isVideoWatchSuccesful;
	}

	public void setPokkChips(String pokkChips) {
		this.pokkChips = pokkChips;
	}

	public void setPokktCoins(String pokktCoins) {
		this.pokktCoins = pokktCoins;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVideoChipsWatchCnt(String videoChipsWatchCnt) {
		this.videoChipsWatchCnt = videoChipsWatchCnt;
	}

	public void setVideoCoinsWatchCnt(String videoCoinsWatchCnt) {
		this.videoCoinsWatchCnt = videoCoinsWatchCnt;
	}

	public void setVideoWatchSuccesful(boolean isVideoWatchSuccesful) {
		this.isVideoWatchSuccesful = isVideoWatchSuccesful;
	}

}
