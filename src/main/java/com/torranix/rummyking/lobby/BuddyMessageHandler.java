package com.torranix.rummyking.lobby;

import com.torranix.rummyking.buddy.BuddyMessageParser;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.friends.BuddyDialogManager;

/**
 * Handles buddy system message processing for friends list updates.
 * 
 * This class processes buddy messages and updates the buddy request
 * count in the UI.
 * 
 */
public class BuddyMessageHandler {

    /**
     * Lazily created shared instance; every getInstance call in this class returns the same object
     * once it is set.
     */
    private static BuddyMessageHandler instance = null;

    /**
     * Gets the singleton instance of BuddyMessageHandler.
     * 
     * @return the BuddyMessageHandler instance
     */
    public static BuddyMessageHandler getInstance() {
        if (instance == null) {
            synchronized (Object.class) {
                // Rechecks null inside the lock so two threads that both passed the outer check
                // create only one instance.
                instance = instance == null ? new BuddyMessageHandler() : instance;
            }
        }
        return instance;
    }

    /**
     * Handles buddy-related messages from the server.
     * Extracts the payload and updates the buddy request count in the UI.
     * 
     * @param gameMessage The raw message string
     */
    public void handleBuddyMessage(String gameMessage) {
        try {
            // An empty or null payload is passed on and ignored by updateBuddyRequestCount, which
            // only acts on non-empty text.
            String b_parts = BuddyMessageParser.getInstance().extractPayloadCopy(gameMessage);
            if (BuddyDialogManager.getInstance() != null) {
                BuddyDialogManager.getInstance().updateBuddyRequestCount(b_parts);
            }
        } catch (OutOfMemoryError | Exception e) {
            // Errors, including OutOfMemoryError, are logged and swallowed, so a malformed message
            // never propagates to the caller.
            CommonMethods.displayStackTrace(e);
        }
    }
}
