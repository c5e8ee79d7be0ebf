package com.torranix.rummyking.controller;

import com.torranix.rummyking.manager.DialogManager;

/**
 * Relays table event messages of the form "prefix#payload" to the game screen.
 */
public class TableEventController {

	private static TableEventController instance = null;

	/***
	 * Singleton class instance getter
	 *
	 */
	public static TableEventController getInstance() {
		if (instance == null) {
			synchronized (Object.class) {
				instance = instance == null ? new TableEventController() : instance;
    	    }
		}
		return instance;
    }

    /**
     * handles table event message
     *
     * @param messageText table event message in string format
     */
    public void handleTableEvent(String messageText) {
		// Only the second '#' field is used; "TE#turn" passes "turn". With no '#' nothing is sent,
		// and a null message throws.
		String[] t = messageText.split("#");
		if (t.length > 1) {
			if (t[1] != null) {
				String m = t[1];
				DialogManager.getInstance().sendTableAction(m);
			}
		}
	}

	/**
	 * handles removal of table event message
	 * 
	 * @param messageText table event remove message in string format
	 */
	public void handleTableEventRemove(String messageText) {
		// Uses the same field split as a table event, but the payload goes to the success status
		// handler.
		String[] t = messageText.split("#");
		if (t.length > 1) {
			if (t[1] != null) {
				String m = t[1];
				DialogManager.getInstance().sendTableActionRemove(m);
			}
		}
	}

}
