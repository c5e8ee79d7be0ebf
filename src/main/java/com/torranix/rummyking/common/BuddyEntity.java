/*
 * Holds one friend as plain string fields with getters and setters. Gson and the parser fill it
 * field by field, so renaming a field changes which JSON key fills it.
 */
package com.torranix.rummyking.common;

/**
 * A friend (buddy) record: parsed from the server's "key:value" buddy text by BuddyMessageParser,
 * or by Gson from the buddy HTTP API's JSON, whose keys are these field names. checkMarkStatus is
 * the friends hub's own selection state ("checked", "unchecked", "inviteSent").
 */
public class BuddyEntity {
	String name;
	String buddyid;
	String usercode;
	String league;
	String level;
	String status;
	String picid;
	/**
	 * Has a getter but no setter, so it is filled only by direct field access, for example from
	 * the JSON key of the same name.
	 */
	String socialId;
	String account;
	/**
	 * Holds the hub's own selection state rather than server data, so it is null until the hub
	 * sets it.
	 */
	String checkMarkStatus;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBuddyid() {
		return buddyid;
	}
	public void setBuddyid(String buddyid) {
		this.buddyid = buddyid;
	}
	public String getUsercode() {
		return usercode;
	}
	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}
	public void setLeague(String league) {
		this.league = league;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPicid() {
		return picid;
	}
	public void setPicid(String picid) {
		this.picid = picid;
	}
	public String getSocialId() {
		return socialId;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getCheckMarkStatus() {
		return checkMarkStatus;
	}
	public void setCheckMarkStatus(String checkMarkStatus) {
		this.checkMarkStatus = checkMarkStatus;
	}
}
