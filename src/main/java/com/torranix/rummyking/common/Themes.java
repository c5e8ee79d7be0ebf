/*
 * Holds one theme's name, header image URL, main image URL, coin and chip prices and index, all as
 * strings with plain getters and setters.
 */
package com.torranix.rummyking.common;

public class Themes {
	public String themeName;
	/**
	 * ThemeImageLoader keeps a cached file only while its name matches this URL or themeUrl with
	 * the last segment's final four characters removed, so changing either URL makes the old
	 * cached file deletable.
	 */
	public String themeHeaderURl;
	public String themeUrl;
	public String themeCoinPrice;
	public String themeChipPrice;
	public String themeIndex;

	public String getThemeChipPrice() {
		return themeChipPrice;
	}

	public String getThemeCoinPrice() {
		return themeCoinPrice;
	}

	public String getThemeHeaderURl() {
		return themeHeaderURl;
	}

	public String getThemeIndex() {
		return themeIndex;
	}

	public String getThemeName() {
		return themeName;
	}

	public String getThemeUrl() {
		return themeUrl;
	}

	public void setThemeChipPrice(String themeChipPrice) {
		this.themeChipPrice = themeChipPrice;
	}

	public void setThemeCoinPrice(String themeCoinPrice) {
		this.themeCoinPrice = themeCoinPrice;
	}

	public void setThemeHeaderURl(String themeHeaderURl) {
		this.themeHeaderURl = themeHeaderURl;
	}

	public void setThemeIndex(String themeIndex) {
		this.themeIndex = themeIndex;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	public void setThemeUrl(String themeUrl) {
		this.themeUrl = themeUrl;
	}

}
