/*
 * Holds a player's profile as strings that default to empty, filled by
 * BuddyMessageParser.parsePlayerProfile; channel, country and rank can be read back, while the
 * name can only be set.
 */
package com.torranix.rummyking.buddy;

public class PlayerProfile {


	String extraTag ="";
	String channel = "";
	String rank = "";
	String country = "";
	String playerName = "";


	public String getChannel() {
		return channel;
	}

	public String getCountry(){
		
		return country;
	}
	
	public String getRank(){
		
		return rank;
	}

	public void setPlayerName(String name){
		
		playerName =  name;
	}

	public void setChannel(String channelName){
		
		channel = channelName;
	}
	
	public void setCountry(String countryName){
		
		country = countryName;
	}
	
    public void setRank(String rankLevel){
		
    	rank = rankLevel;
	}

}
