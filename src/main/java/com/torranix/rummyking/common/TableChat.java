/*
 * Holds one chat entry as four strings (player name, message, chat id and colour id), each empty
 * until set and exposed through plain getters and setters.
 */
package com.torranix.rummyking.common;

public class TableChat {

	String playerName =""; 
	String playerMsg="";
	String chatId ="";
	String ColorId="";
	
	public String getChatId()
	{
		return chatId;
	}
	
	public String getColorId()
	{
		return ColorId;
	}
	
	public String getPlayerMsg() {
		return playerMsg;
	}
	public String getPlayerName() {
		return playerName;
	}
	
	public void setChatId(String Id){
		chatId=Id;
	}
	
	public void setColorId(String Color)
	{
		ColorId=Color;
	}
	
	
	public void setPlayerMsg(String playerMsg) {
		this.playerMsg = playerMsg;
	}
	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}
}
