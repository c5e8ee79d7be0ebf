/*
 * Takes an amateur-status message from the server, extracts its payload with the buddy message
 * parser and stores that string in the shared app data container. The instance is created lazily.
 * Failures are logged and not rethrown, including OutOfMemoryError.
 */
package com.torranix.rummyking.amateur;

import com.torranix.rummyking.buddy.BuddyMessageParser;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.CommonMethods;

/**
 * Handles messages related to amateur players.
 * 
 * This class singleton processes amateur status information
 * received from the server.
 * 
 */
public class AmateurStatusHandler {

    private static AmateurStatusHandler instance = null;

    public static AmateurStatusHandler getInstance() {
        if (instance == null) {
            synchronized (Object.class) {
                // Re-checks for null inside the lock, so two threads that both passed the first
                // test still create only one instance.
                instance = instance == null ? new AmateurStatusHandler() : instance;
            }
        }
        return instance;
    }

    public void handleAmateurStatus(String gameMessage) {
        try {
            String s_amateur = BuddyMessageParser.getInstance().extractPayload(gameMessage);
            AppDataContainer.getInstance();
            // The setter is called statically, so the instance fetched on the line above is not
            // used to store the value.
            AppDataContainer.setAmateurStatus(s_amateur);
        } catch (OutOfMemoryError | Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

}
