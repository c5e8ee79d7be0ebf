package com.torranix.rummyking.controller;

import com.torranix.rummyking.manager.DialogManager;

/**
 * Relays mid join messages of the form "prefix#payload" to the game screen.
 */
public class MidJoinController {

	private static MidJoinController instance = null;

    /***
     * Singleton class instance getter
     *
     */
    public static MidJoinController getInstance() {
		if (instance == null) {
			synchronized (Object.class) {
				instance = instance == null ? new MidJoinController() : instance;
			}
		}
		return instance;
    }

    /**
     * handles mid join message
     *
     * @param messageText mid join message in string format
     */
    public void handleMidJoin(String messageText) {
		// Only the second '#' field is passed on; for "MJ#abc#x" the payload is "abc" and "x" is
		// dropped. A message without '#' is ignored, and a null message throws.
		String[] t = messageText.split("#");
		if (t.length > 1) {
			if (t[1] != null) {
				String m = t[1];
				DialogManager.getInstance().sendMidJoin(m);
			}
		}
	}

	/**
	 * handles player mid join remove
	 * 
	 * @param messageText mid join remove message in string format
	 */
	public void handleMidJoinRemove(String messageText) {
		// Same "prefix#payload" layout as a mid join; the remove path also disconnects the game
		// screen.
		String[] t = messageText.split("#");
		if (t.length > 1) {
			if (t[1] != null) {
				String m = t[1];
				DialogManager.getInstance().sendMidJoinRemove(m);
			}
		}
	}

}
