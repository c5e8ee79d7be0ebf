/*
 * Holds a league name with minimum balance, maximum balance and default bet, all kept as text
 * rather than numbers, behind plain getters and setters.
 */
package com.torranix.rummyking.common;

public class SlotConfig {
	
	String leagueName ="";
	/**
	 * Fields start as empty strings rather than null, so a getter called before its setter returns
	 * "".
	 */
	String slotMinBalanceAmount="";
	String slotMaxBalanceAmount="";
	String slotDefaultBetAmt="";
	public String getLeagueName() {
		return leagueName;
	}
	public String getSlotDefaultBetAmt() {
		return slotDefaultBetAmt;
	}
	public String getSlotMaxBalanceAmount() {
		return slotMaxBalanceAmount;
	}
	public String getSlotMinBalanceAmount() {
		return slotMinBalanceAmount;
	}
	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}
	public void setSlotDefaultBetAmt(String slotDefaultBetAmt) {
		this.slotDefaultBetAmt = slotDefaultBetAmt;
	}
	public void setSlotMaxBalanceAmount(String slotMaxBalanceAmount) {
		this.slotMaxBalanceAmount = slotMaxBalanceAmount;
	}
	public void setSlotMinBalanceAmount(String slotMinBalanceAmount) {
		this.slotMinBalanceAmount = slotMinBalanceAmount;
	}

	

}
