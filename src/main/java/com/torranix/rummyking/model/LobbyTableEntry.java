/*
 * Mutable bean for one leaderboard row, filled field by field through setters. The getters return
 * the stored values under the names the dialog reads, so a column's getter name and its setter
 * name differ.
 */
package com.torranix.rummyking.model;

/**
 * One row of the in-table leaderboard, "rank:name:points:games:chips:socialid:picid:account".
 * PlayerListDialog reads the name as the nick name, the chips as the amount, the social id as the
 * user code it highlights, the picture id and the account as the image type.
 */
public class LobbyTableEntry {
	/**
	 * Rank is the only numeric field; every other column is kept as raw text, so no number parsing
	 * or checking happens here.
	 */
	private int rank;
	private String playerName;
	private String points;
	private String gameCount;
	private String chips;
	private String socialId;
	private String picId;
	private String account;

	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public String getNickName() {
		return playerName;
	}
	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	public void setGameCount(String gameCount) {
		this.gameCount = gameCount;
	}
	public String getAmount() {
		return chips;
	}
	public void setChips(String chips) {
		this.chips = chips;
	}
	public String getUserCode() {
		return socialId;
	}
	public void setSocialId(String socialId) {
		this.socialId = socialId;
	}
	public String getPictureId() {
		return picId;
	}
	public void setPicId(String picId) {
		this.picId = picId;
	}
	public String getImageType() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
}
