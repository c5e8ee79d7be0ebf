/*
 * Holds one leaderboard row for a player as a plain bean, with a getter and setter per field and
 * no validation. Most values, including level, rewards and XP points, are kept as strings, while
 * rank and the hours, minutes and seconds parts are ints that start at 0.
 */
package com.torranix.rummyking.common;

/**
 * This class stores LeaderBoard data for a particular user.
 *
 */
public class LeaderBoardData {

	/**
	 * These defaults apply until a setter runs: login type "g", level "1", rewards "0", and empty
	 * strings for the rest.
	 */
	private String playerName = "", userCode = "", loginType = "g", league = "", level = "1", rewards = "0";

	public String getFbid() {
		return fbid;
	}

	public void setFbid(String fbid) {
		this.fbid = fbid;
	}

	/**
	 * These fields are declared after the fbid accessors, which is legal in Java because methods
	 * can use fields declared anywhere in the class. xp_points starts at "0" and the others at
	 * empty strings.
	 */
	private String xp_points = "0", fbid = "", loggedInName = "", loggedInUserCode = "";
	/**
	 * The time is split into three independent fields with no carrying between them, so setting
	 * seconds to 75 leaves minutes unchanged.
	 */
	private int rank, seconds, minutes, hours;

	public String getXp_points() {
		return xp_points;
	}

	public void setXp_points(String xp_points) {
		this.xp_points = xp_points;
	}



	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public int getHours() {
		return hours;
	}

	public void setHours(int hours) {
		this.hours = hours;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getLeague() {
		return league;
	}

	public void setLeague(String league) {
		this.league = league;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getRewards() {
		return rewards;
	}

	public void setRewards(String rewards) {
		this.rewards = rewards;
	}

	public String getLoggedInName() {
		return loggedInName;
	}

	public void setLoggedInName(String loggedInName) {
		this.loggedInName = loggedInName;
	}

	public String getLoggedInUserCode() {
		return loggedInUserCode;
	}

	public void setLoggedInUserCode(String loggedInUserCode) {
		this.loggedInUserCode = loggedInUserCode;
	}

}
