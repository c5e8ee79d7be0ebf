/*
 * Mutable holder for one selectable option: an item id, a usage counter, and chat and gift text,
 * which start as 0 and empty strings.
 */
package com.torranix.rummyking.common;

public class DataObject {
	
	/*
	 * class used for frequently used options
	 */
	
	
	private int counter=0;
	
	/**
	 * FrequentlyUsedUtils appends this id to the preference key under which it stores the item's
	 * usage count.
	 */
	private String itemId="";
	
	private String chatmsg="";
	private String giftAmount="";
	private String giftName="";
	
	public String getChatmsg() {
		return this.chatmsg;
	}
	public int getCounter() {
		return this.counter;
	}
	public String getGiftAmount() {
		return this.giftAmount;
	}
	public String getGiftName() {
		return this.giftName;
	}
	public String getItemId() {
		return this.itemId;
	}
	public void setChatmsg(String chatmsg) {
		this.chatmsg=chatmsg;
	}
	public void setCounter(int count) {
		this.counter=count;
	}
	public void setGiftAmount(String giftAmount) {
		this.giftAmount=giftAmount;
	}
	public void setGiftName(String giftName) {
		this.giftName=giftName;
	}
	public void setItemId(String id) {
		this.itemId=id;
	}
}
