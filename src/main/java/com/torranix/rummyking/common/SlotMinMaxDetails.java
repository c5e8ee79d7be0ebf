/*
 * Holds a league name with minimum bet, maximum bet and increment factor as strings, each empty
 * until set, behind plain getters and setters; nothing here checks that the minimum is below the
 * maximum.
 */
package com.torranix.rummyking.common;

public class SlotMinMaxDetails 
{
	String leagueName ="";
	String minBet="";
	String maxBet="";
	String incrementFactor = "";
	public String getIncrementFactor() {
		return incrementFactor;
	}
	public String getLeagueName() {
		return leagueName;
	}
	public String getMaxBet() {
		return maxBet;
	}
	public String getMinBet() {
		return minBet;
	}
	public void setIncrementFactor(String incrementFactor) {
		this.incrementFactor = incrementFactor;
	}
	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}
	public void setMaxBet(String maxBet) {
		this.maxBet = maxBet;
	}
	public void setMinBet(String minBet) {
		this.minBet = minBet;
	}
	
	
	 
}
