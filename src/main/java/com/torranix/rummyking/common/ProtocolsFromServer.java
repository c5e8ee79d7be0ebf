/*
 * Lists tag strings, each ending in '#', as public static final fields.
 */
package com.torranix.rummyking.common;

public class ProtocolsFromServer 
{
	public static final String PROTOCOL_PRTA = "PRTA#";
	
	public static final String PROTOCOL_TOOLTIP = "ToolTip#";
	public static final String PROTOCOL_BUDDYCNT = "BuddiesCount#";
	
	public static final String PROTOCOL_START_GAME_ACK = "STGameAck#";
	public static final String PROTOCOL_MODERATOR = "Moderator#";
	/**
	 * Since '#' ends each tag, "MidJoin#" is not a prefix of "MidJoin_Remove#", so a startsWith
	 * test on one never catches the other.
	 */
	public static final String PROTOCOL_MIDJOIN = "MidJoin#";
	public static final String PROTOCOL_MIDJOIN_REMOVE =  "MidJoin_Remove#";
	public static final String PROTOCOL_PTPWRFLAG= "PwrFlag#";			


}
