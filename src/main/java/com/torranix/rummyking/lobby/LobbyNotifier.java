package com.torranix.rummyking.lobby;

import android.content.Context;

import com.torranix.rummyking.LobbyActivity;
import com.torranix.rummyking.R;
import com.torranix.rummyking.buddy.BuddyMessageParser;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.friends.BuddyDialogManager;

/**
 * Processes lobby-level notifications and invitations.
 * 
 * This class handles buddy game invites and private table notifications
 * received while in the lobby.
 * 
 */
public class LobbyNotifier {

    /**
     * Lazily created shared instance, created at most once under the lock.
     */
    private static LobbyNotifier instance = null;

    /**
     * Gets the singleton instance of LobbyNotifier.
     * 
     * @return the LobbyNotifier instance
     */
    public static LobbyNotifier getInstance() {
        if (instance == null) {
            synchronized (Object.class) {
                instance = instance == null ? new LobbyNotifier() : instance;
            }
        }
        return instance;
    }

    /**
     * Processes and displays buddy friend game invitation notifications.
     * 
     * @param gameMessage The raw message string containing game invitation
     */
    public void showGameNotification(String gameMessage) {
        try {            
            // A null result from the parser means the message held no invite; nothing is shown
            // then.
            GameObject gameobj = BuddyMessageParser.getInstance().parseBuddyFriendGame(gameMessage);
            // Without a lobby context there is no place to show the invite, so it is dropped
            // silently.
            if (gameobj != null && LobbyActivity.appContext != null) {
                if (BuddyDialogManager.getInstance() != null) {
                    BuddyDialogManager.getInstance().showTableInvite(gameobj);
                }
            }
        } catch (OutOfMemoryError | Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Processes and displays lobby-level private table notifications.
     * 
     * @param inputData The raw message string containing table information
     */
    public void showLobbyNotification(String inputData) {
        try {
            // Unlike showGameNotification, this path builds and shows the dialog here rather than
            // going through showTableInvite, so no open-game or table-count check applies.
            GameObject gameobj = BuddyMessageParser.getInstance().parseGameObjectFields(inputData);
            
            if (gameobj != null) {
                Context appContext = LobbyActivity.appContext;
                if (appContext != null) {
                    String notificationText;
                    String playerName = gameobj.getPlayername();
                    // The length test uses the player name but the displayed text is the social
                    // id; a name longer than 12 characters cuts the social id to at most its
                    // first 12 characters.
                    if (playerName.length() > 12) {
                        playerName = gameobj.getSocialid().substring(0, Math.min(12, gameobj.getSocialid().length()));
                    } else {
                        playerName = gameobj.getSocialid();
                    }
                   
                    // Builds text such as "<id> invites to play <gtype> , bet <chips> , <n>
                    // players", with the bet passed as a string to the chip formatter.
                    notificationText = playerName + " " + appContext.getResources().getString(R.string.notification_invites_to_play) + 
                            " " + gameobj.getGtype() + " , bet " + 
                            CommonMethods.getChipsFormattedAmount(""+gameobj.getBet()) + " , " + 
                            gameobj.getPlayers() + " " + appContext.getResources().getString(R.string.notification_players);
                    
                    if (BuddyDialogManager.getInstance() != null) {
                        BuddyDialogManager.getInstance().showPrivateTableRequestDialog(LobbyActivity.appContext,
                                LobbyActivity.rootLayout, notificationText + "", "lobby", gameobj);
                    }
                }
            }
        } catch (OutOfMemoryError | Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }
}
