/*
 * Holds one prize entry: rank, toRank, and chips and coins amounts, all strings that default to
 * empty rather than null.
 */
package com.torranix.rummyking.common;

public class ViewPrize
  {

    String  toRank = "";
    String  rank   = "";

    String  chips  = "";
    String  coins  = "";
    
    public String getChips() {
		return chips;
	}

	public String getCoins() {
		return coins;
	}

	public String getRank() {
		return rank;
	}

	public String getToRank() {
		return toRank;
	}
	
    public void setChips(String chips) {
		this.chips = chips;
	}


	public void setCoins(String coins) {
		this.coins = coins;
	}


	public void setRank(String rank) {
		this.rank = rank;
	}


	public void setToRank(String toRank) {
		this.toRank = toRank;
	}

    
  }
