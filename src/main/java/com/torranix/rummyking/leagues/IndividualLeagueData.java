/*
 * A plain holder of string fields. The parser fills it one field at a time through the setters,
 * and it is read back through only two getters, which serve reward-table lookups. Nothing here
 * parses a number or checks a value.
 */
package com.torranix.rummyking.leagues;

/**
 * One row of the league data LobbyDataSplitter parses. In a player's row the fields mean what
 * their names say; in a row of the league reward table (getLeagueRewardsData) the same fields
 * hold the level name and coins, the league name and coins, the league level name
 * (leagueNameXp), a percentage (leagueNameCoins), and the level and league chips (playedGames,
 * leagueCoins).
 */
public class IndividualLeagueData {
	/**
	 * The fields are package-private, so code in the leagues package can read them directly. Only
	 * leagueNameXp and leagueCoins have public getters.
	 */
	String playerName;
	String userCode;
	String requiredLevelXp;
	String requiredLevelCoins;
	String levelXp;
	String levelCoins;
	String leagueNameXp;
	String leagueNameCoins;
	String playedGames;
	String leagueCoins;
	String xpPoints;
	String dcode;

	/** The league level name of a reward-table row, matched against LeaguePlayerData.getLeagueLevel(). */
	public String getLeagueNameXp() {
		return leagueNameXp;
	}
	/** The league chips a reward-table row awards. */
	public String getReward() {
		// Returns the raw string unparsed, so a stored "500" comes back as "500".
		return leagueCoins;
	}
	/**
	 * The setters store values exactly as given, including null and empty strings, with no checks.
	 */
	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public void setRequiredLevelXp(String requiredLevelXp) {
		this.requiredLevelXp = requiredLevelXp;
	}
	public void setRequiredLevelCoins(String requiredLevelCoins) {
		this.requiredLevelCoins = requiredLevelCoins;
	}
	public void setLevelXp(String levelXp) {
		this.levelXp = levelXp;
	}
	public void setLevelCoins(String levelCoins) {
		this.levelCoins = levelCoins;
	}
	public void setLeagueNameXp(String leagueNameXp) {
		this.leagueNameXp = leagueNameXp;
	}
	public void setLeagueNameCoins(String leagueNameCoins) {
		this.leagueNameCoins = leagueNameCoins;
	}
	public void setPlayedGames(String playedGames) {
		this.playedGames = playedGames;
	}
	public void setLeagueCoins(String leagueCoins) {
		this.leagueCoins = leagueCoins;
	}
	public void setXpPoints(String xpPoints) {
		this.xpPoints = xpPoints;
	}
	public void setDcode(String dcode) {
		this.dcode = dcode;
	}
}
