/*
 * Holds three string values, each defaulting to "", through plain getter and setter pairs that do
 * no checking or conversion.
 */
package com.torranix.rummyking.common;

public class Gifts {
    String giftId="",giftName="",giftAmount="";

    public String getGiftAmount() {
        return giftAmount;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftAmount(String giftAmount) {
        this.giftAmount = giftAmount;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
}
