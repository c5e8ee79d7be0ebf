/*
 * Holds tooltip settings: an enable flag plus a game interval, a total game count and a lifetime
 * count, each kept as a string.
 */
package com.torranix.rummyking.common;

public class ToolTipEntity {
	/**
	 * Package-private, so code in this package can also set these fields directly; the flag
	 * defaults to false.
	 */
	boolean toolTipEnable;
	String gameInterval;
	String totalGameCount;
	String lifetimecount;
	
	
	public String getGameInterval() {
		return gameInterval;
	}
	public String getLifetimecount() {
		return lifetimecount;
	}
	public String getTotalGameCount() {
		return totalGameCount;
	}
	public boolean isToolTipEnable() {
		return toolTipEnable;
	}
	public void setGameInterval(String gameInterval) {
		this.gameInterval = gameInterval;
	}
	public void setLifetimecount(String lifetimecount) {
		this.lifetimecount = lifetimecount;
	}
	public void setToolTipEnable(boolean toolTipEnable) {
		this.toolTipEnable = toolTipEnable;
	}
	public void setTotalGameCount(String totalGameCount) {
		this.totalGameCount = totalGameCount;
	}
	
	

}
