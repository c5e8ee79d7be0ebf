/*
 * Parses a tool tip message and stores the resulting entity in AppDataContainer for other code to
 * read.
 */
package com.torranix.rummyking.controller;

import com.torranix.rummyking.buddy.BuddyMessageParser;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.ToolTipEntity;

public class ToolTipController {

	private static ToolTipController instance = null;

	/***
	 * Singleton class instance getter
	 * 
	 */
	public static ToolTipController getInstance() {
		if (instance == null) {
			synchronized (Object.class) {
				instance = instance == null ? new ToolTipController() : instance;
			}
		}
		return instance;
	}

	/**
	 * Load tool tip message in container.
	 * 
	 * @param jsonObjectStr tool tip message
	 */
	public void loadToolTip(String jsonObjectStr) {
		try {
			ToolTipEntity toolTipEntity = BuddyMessageParser.getInstance().parseToolTip(jsonObjectStr);
			// Stored even when the parser returns null. If parsing throws, this line is skipped
			// and the previously stored tool tip stays.
			AppDataContainer.getInstance().setToolTipEntity(toolTipEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
