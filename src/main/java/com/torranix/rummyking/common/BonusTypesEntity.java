/*
 * Holds one flag as a key and a value, both strings; only the value can be read back.
 */
package com.torranix.rummyking.common;

/**
 * One "key:value" bonus-type flag from the double-up bonus status; LobbyDataSplitter keeps the
 * entries whose value is "true" in MyApplication.bonusValuesList.
 */
public class BonusTypesEntity {
	String bonusKey;
	String bonusValue;

	public String getBonusValue() {
		return bonusValue;
	}
	public void setBonusKey(String bonusKey) {
		this.bonusKey = bonusKey;
	}
	public void setBonusValue(String bonusValue) {
		this.bonusValue = bonusValue;
	}
}
