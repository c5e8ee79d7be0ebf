/*
 * Holds two settings as strings with non-empty defaults, "false" and "0". Callers that read them
 * before any set get those text values and must parse them themselves.
 */
package com.torranix.rummyking.common;

public class GuestAutoRegistrationEntity {
	private String isGstAutoRegister = "false";
	private String autoRegDelay = "0";

	public String getAutoRegDelay() {
		return autoRegDelay;
	}

	public String getIsGstAutoRegister() {
		return isGstAutoRegister;
	}

	public void setAutoRegDelay(String autoRegDelay) {
		this.autoRegDelay = autoRegDelay;
	}

	public void setIsGstAutoRegister(String isGstAutoRegister) {
		this.isGstAutoRegister = isGstAutoRegister;
	}
}
