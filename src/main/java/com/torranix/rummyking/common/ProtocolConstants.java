/*
 * Gathers string constants for a text message format as public static final fields with no
 * methods: one-character delimiters, message tags (several ending in '#'), and field keys such as
 * rank, pn, co and ch and buddy-request keys. Because these are compile-time constant strings,
 * Java copies their values into the classes that use them, so a changed value only takes effect
 * there once those classes are recompiled.
 */
package com.torranix.rummyking.common;

public class ProtocolConstants 
{
	public static final String DELIMITER_SPACE = " ";
	public static final String DELIMITER_COLON = ":";
	public static final String DELIMITER_SEMI_COLON = ";";
	public static final String DELIMITER_COMMA = ",";
	public static final String DELIMITER_HYPHEN = "-";
	public static final String DELIMITER_TILDE = "~";
	/**
	 * The asterisk, dollar, caret, question mark and line values are regex metacharacters, and
	 * String.split reads its argument as a regex, so they must be escaped or quoted there (as with
	 * "\\$"); otherwise the split does not cut at that character or throws.
	 */
	public static final String DELIMITER_ASTERIC = "*";
	public static final String DELIMITER_DOLLAR = "$";
	public static final String DELIMITER_AT = "@";
	public static final String DELIMITER_HASH = "#";
	public static final String DELIMITER_AMPERSAND = "&";
	public static final String DELIMITER_PERCENT = "%";
	public static final String DELIMITER_CAP = "^";
	public static final String DELIMITER_QUESTION_MARK = "?";
	public static final String DELIMITER_EQUALS ="=";
	public static final String DELIMITER_LINE = "|";
	/**
	 * Zero length, so joining with it puts pieces directly together, and splitting on it cuts
	 * between every character.
	 */
	public static final String DELIMITER_EMPTY = "";
	
	
	public static final String PROTOCOL_KEY_PRT = "PRT";
	public static final String PROTOCOL_AMATEUR_LB="AmateurLB";	
	public static final String PROTOCOL_AMATEUR_WINNER="ALBWinner";
	
	/**
	 * The key text is the string value, such as "pn" or "co", not the constant name.
	 */
	public static final String PROTOCOL_LBWINNER_PRANK="rank";
	public static final String PROTOCOL_LBWINNER_PNAME="pn";
	public static final String PROTOCOL_LBWINNER_PCOINS="co";
	public static final String PROTOCOL_LBWINNER_PCHIPS="ch";
	
	public static final String PROTOCOL_LEAGUE = "lg";				
	public static final String PROTOCOL_LEVEL = "lv";
	public static final String PROTOCOL_LH = "LH#";
	
	public static final String PROTOCOL_USERCODE = "usercode";
	public static final String PROTOCOL_STATUS = "status";
	
	public static final String PROTOCOL_PTHISTORY = "PTHISTORY#";
	
	// buddy service
	public static final String PROTOCOL_BUDDYCOUNT = "BuddiesCount#";
	public static final String PROTOCOL_BUDDYINVITE = "BLInvite#"; 
	public static final String PROTOCOL_BUDDYINVTOTABLE = "InvBuddyToTable";
	
	
	// buddy list friendship
	public static final String PROTOCOL_NAME = "name";
	public static final String PROTOCOL_PICID = "picid";
	public static final String PROTOCOL_BUDDYID = "buddyid";
	public static final String PROTOCOL_FRIENDS = "friends";
	public static final String PROTOCOL_REQUESTED = "requested";
	public static final String PROTOCOL_CANTREQUEST = "cantrequest";
	public static final String PROTOCOL_BUDDY_REQ_COUNT= "BuddyReqCount#";
	public static final String PROTOCOL_BUDDY_REQ= "BuddyReq#";
	public static final String PROTOCOL_BUDDY_DATA= "BuddyData#";
	/**
	 * These request names carry no '#', so they never equal the '#'-ended tags such as BuddyReq#.
	 */
	public static final String PROTOCOL_GET_BUDDIES_COUNT= "getBuddiesCount";
	public static final String PROTOCOL_GET_BUDDY_REQ= "getBuddyReqs";
	public static final String PROTOCOL_GET_BUDDIES= "getBuddies";
	
	public static final String PROTOCOL_TABLEID= "tableid";
	
	public static final String PROTOCOL_UCODE= "ucode";
	public static final String PROTOCOL_SENDER_USERCODE= "sndrucode";
	public static final String PROTOCOL_RECEIVER_USERCODE= "recvucode";
	public static final String PROTOCOL_ACCEPTED = "accepted";
	public static final String PROTOCOL_REJECTED = "rejected";
	/**
	 * Same text as PROTOCOL_REQUESTED, so a string comparison matching one also matches the other.
	 */
	public static final String PROTOCOL_REQUEST_SENT = "requested";
	public static final String PROTOCOL_ADD_FRIEND = "addfriend";
	public static final String PROTOCOL_REJECT_FRIEND = "rejectBuddyReq";
	public static final String PROTOCOL_ACCEPT_FRIEND = "acceptBuddyReq";
	public static final String PROTOCOL_CANCEL_REQUEST= "cancelBuddyReq";
	public static final String PROTOCOL_UNFRIEND_BUDDY= "unfriendBuddy";
	public static final String PROTOCOL_BLOCKFRIEND= "blockfriend";
	public static final String PROTOCOL_GET_PROFILEDETAILS= "getProfileDtls";
	public static final String PROTOCOL_ADDFRIEND = "addBuddy";
	public static final String PROTOCOL_ACCEPT_REJECT = "accptorrjct";
	public static final String PROTOCOL_ACCOUNT = "account";
}
