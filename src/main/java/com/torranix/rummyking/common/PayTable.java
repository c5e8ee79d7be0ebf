/*
 * Holds one rank and bet amount pair as strings; both fields start as empty strings rather than
 * null.
 */
package com.torranix.rummyking.common;

public class PayTable {


    String rank ="";
    String betAmount ="";


    public PayTable(){

    }

    public String getBetAmount() {
        return betAmount;
    }

    public String getRank() {
        return rank;
    }


    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
