/*
 * Plain holder for one parsed leaderboard message. The three setters store the parts as given and
 * the getters hand back the same references, so a caller that changes the returned list or array
 * changes this entity too.
 */
package com.torranix.rummyking.model;

import java.util.ArrayList;

/**
 * The in-table leaderboard ("PTRA#table~roundInfo~matchInfo") as BuddyMessageParser fills it and
 * PlayerListDialog shows it: the rows, the round info (the dialog's room type and title) and the
 * match info parts (the dialog's timer parts).
 */
public class LeaderBoardEntity {
	private ArrayList<LobbyTableEntry> tableEntries;
	private String roundInfo;
	private String[] matchInfo;

	public void setTableEntries(ArrayList<LobbyTableEntry> tableEntries) {
		this.tableEntries = tableEntries;
	}
	public ArrayList<LobbyTableEntry> getPlayers() {
		return tableEntries;
	}
	public void setRoundInfo(String roundInfo) {
		this.roundInfo = roundInfo;
	}
	public String getRoomType() {
		return roundInfo;
	}
	public void setMatchInfo(String[] matchInfo) {
		this.matchInfo = matchInfo;
	}
	public String[] getTimerParts() {
		return matchInfo;
	}
}
