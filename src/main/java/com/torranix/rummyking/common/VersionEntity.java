/*
 * Holds a version number, a force-upgrade flag and a list of feature strings, defaulting to an
 * empty string, false and an empty list.
 */
package com.torranix.rummyking.common;

import java.util.ArrayList;

public class VersionEntity {
private String versionNumber = "";
private boolean isForceUpgrade=false;
	
private ArrayList<String> featuresList =new ArrayList<String>();

/**
 * Returns the stored list itself, so a caller's changes are seen by every later reader.
 */
public ArrayList<String> getFeaturesList() {
	return featuresList;
}
public String getVersionNumber() {
	return versionNumber;
}
public boolean isForceUpgrade() {
	return isForceUpgrade;
}

public void setFeaturesList(ArrayList<String> featuresList) {
	this.featuresList = featuresList;
}
public void setForceUpgrade(boolean isForceUpgrade) {
	this.isForceUpgrade = isForceUpgrade;
}
public void setVersionNumber(String versionNumber) {
	this.versionNumber = versionNumber;
}

}
