/*
 * A mutable record of strings with a setter for every field. It has getters only for the display
 * name, the current level and the current league. Values are kept exactly as set, and none is
 * parsed or validated here.
 */
package com.torranix.rummyking.leagues;

/**
 * The player's level and league progress (MyApplication.playerLeaguesLevelsData): display name,
 * current and next level and league, XP figures and the level/league chip and coin bonuses, as
 * LobbyDataSplitter parses them from the profile data.
 */
public class LeaguePlayerData {
	/**
	 * The fields are package-private, so other code in the leagues package can read the fields
	 * that have no getter, such as nextLevel, the XP figures and the bonuses.
	 */
	String displayName;
	String currentLevel;
	String nextLevel;
	String currentLeague;
	String nextLeague;
	String currentLevelXp;
	String requiredXp;
	String maxLevelXp;
	String maxLeagueXp;
	String fromLevel;
	String toLevel;
	String levelChipsBonus;
	String levelCoinsBonus;
	String leagueChipsBonus;
	String leagueCoinsBonus;

	/**
	 * Reads the displayName field, which is why the getter name differs from the setter name.
	 */
	public String getPlayerName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	/**
	 * getLevel and getLevelName both return currentLevel, so a single setCurrentLevel call changes
	 * what both return.
	 */
	public String getLevel() {
		return currentLevel;
	}
	public String getLevelName() {
		return currentLevel;
	}
	public void setCurrentLevel(String currentLevel) {
		this.currentLevel = currentLevel;
	}
	/**
	 * Returns the same currentLeague field as getLeagueLevel below, so the two are
	 * interchangeable.
	 */
	public String getLeagueName() {
		return currentLeague;
	}
	/** The league whose row of the league reward table applies to the player. */
	public String getLeagueLevel() {
		return currentLeague;
	}
	public void setCurrentLeague(String currentLeague) {
		this.currentLeague = currentLeague;
	}
	public void setNextLevel(String nextLevel) {
		this.nextLevel = nextLevel;
	}
	public void setNextLeague(String nextLeague) {
		this.nextLeague = nextLeague;
	}
	public void setCurrentLevelXp(String currentLevelXp) {
		this.currentLevelXp = currentLevelXp;
	}
	public void setRequiredXp(String requiredXp) {
		this.requiredXp = requiredXp;
	}
	public void setMaxLevelXp(String maxLevelXp) {
		this.maxLevelXp = maxLevelXp;
	}
	public void setMaxLeagueXp(String maxLeagueXp) {
		this.maxLeagueXp = maxLeagueXp;
	}
	public void setFromLevel(String fromLevel) {
		this.fromLevel = fromLevel;
	}
	public void setToLevel(String toLevel) {
		this.toLevel = toLevel;
	}
	/**
	 * The bonus values stay strings, for example "100", exactly as they were passed in.
	 */
	public void setLevelChipsBonus(String levelChipsBonus) {
		this.levelChipsBonus = levelChipsBonus;
	}
	public void setLevelCoinsBonus(String levelCoinsBonus) {
		this.levelCoinsBonus = levelCoinsBonus;
	}
	public void setLeagueChipsBonus(String leagueChipsBonus) {
		this.leagueChipsBonus = leagueChipsBonus;
	}
	public void setLeagueCoinsBonus(String leagueCoinsBonus) {
		this.leagueCoinsBonus = leagueCoinsBonus;
	}
}
