/*
 * Holds five values, all as strings and all write-only through its setters.
 */
package com.torranix.rummyking.common;

/**
 * Demo-game bonus info parsed by LobbyDataSplitter.getDemoGameBonusInfo/getDemoGameInfo: the
 * bonus chips, coins and type, and the demo-game enable and skip flags, all kept as strings.
 */
public class BonusEntity {
	/**
	 * None of these fields has a getter; only code in the same package can read them.
	 */
	String bonusChips;
	String bonusCoins;
	String bonusType;
	String demoGameEnable;
	String demoSkipEnable;

	public void setBonusChips(String bonusChips) {
		this.bonusChips = bonusChips;
	}
	public void setBonusCoins(String bonusCoins) {
		this.bonusCoins = bonusCoins;
	}
	public void setBonusType(String bonusType) {
		this.bonusType = bonusType;
	}
	public void setDemoGameEnable(String demoGameEnable) {
		this.demoGameEnable = demoGameEnable;
	}
	public void setDemoSkipEnable(String demoSkipEnable) {
		this.demoSkipEnable = demoSkipEnable;
	}
}
