/*
 * Keeps the friends hub's state in one lazily created shared instance, and the few values that
 * callers read without an instance in static fields. Getters hand out the stored lists themselves
 * rather than copies, so a caller that changes a returned list changes what every other caller
 * sees. Setters swap in a whole new list, except for buddyMap, which is final and is only ever
 * changed in place. The dialog fields hold whichever buddy dialog was opened last, so other code
 * can reach it later through the getters.
 */
package com.torranix.rummyking.common;

import com.torranix.rummyking.dialogs.BuddyActionDialog;
import com.torranix.rummyking.dialogs.BuddyFriendsDialog;
import com.torranix.rummyking.dialogs.BuddyPrivateDialog;
import com.torranix.rummyking.dialogs.BuddyProfileDialog;
import com.torranix.rummyking.dialogs.BuddyRequestAcceptDialog;
import com.torranix.rummyking.dialogs.BuddyRequestReceiveDialog;
import com.torranix.rummyking.dialogs.PlayerListDialog;
import com.torranix.rummyking.dialogs.PtHistoryDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * App-wide state of the friends hub: the friend and request lists, the buddy map, the selected
 * invite codes, the open buddy dialogs, the private-table history and the tooltip settings. One
 * instance is shared through getInstance(); the amateur status, the request count, the request
 * slider timers and the game request list are static, as their callers read them so.
 */
public class AppDataContainer {

	/**
	 * Created by the first getInstance call and kept for the rest of the process.
	 */
	private static AppDataContainer instance;

	/**
	 * Static like the fields below it; it is null until setAmateurStatus is called.
	 */
	private static String amateurStatus;
	/**
	 * Starts as the text "0", so callers see a count before any lobby data has arrived.
	 */
	private static String buddyRequestCount = "0";
	/**
	 * Both timer values are kept as the server's text and are null until they are set.
	 */
	private static String buddyReqTimer;
	private static String buddyReqAccTimer;
	/**
	 * Starts empty rather than null; setBuddyGameRequestList replaces the list, so callers that
	 * kept the old list keep a stale copy.
	 */
	private static ArrayList<BuddyEntity> buddyGameRequestList = new ArrayList<BuddyEntity>();

	private ArrayList<BuddyEntity> onlineFriendsList = new ArrayList<BuddyEntity>();
	private ArrayList<BuddyEntity> offlineFriendsList = new ArrayList<BuddyEntity>();
	private ArrayList<BuddyEntity> buddyReqList = new ArrayList<BuddyEntity>();
	/**
	 * The selected invite codes of the online list and of the offline list are kept apart.
	 */
	private ArrayList<String> onlineSelectedData = new ArrayList<String>();
	private ArrayList<String> offlineSelectedData = new ArrayList<String>();
	/**
	 * Final, so the map every caller holds stays the same object and is only cleared and refilled.
	 */
	private final HashMap<String, BuddyEntity> buddyMap = new HashMap<String, BuddyEntity>();
	private ArrayList<GameObject> playerGameHistory = new ArrayList<GameObject>();
	private BuddyEntity buddyFriendsEntity;
	private ToolTipEntity toolTipEntity;
	/**
	 * Defaults to false until it is set.
	 */
	private boolean userEligibleToJoinPTGame;
	private String isFriendshubclick;

	private BuddyFriendsDialog buddyFriendsDialog;
	private BuddyProfileDialog buddyProfileDialog;
	private BuddyRequestAcceptDialog buddyRequestAcceptDialog;
	private BuddyRequestReceiveDialog buddyRequestReceiveDialog;
	private PtHistoryDialog ptHistoryDialog;
	private PlayerListDialog tableLeaderBoardDialog;
	private BuddyActionDialog commonDialog;
	private BuddyPrivateDialog buddyprivateTableReqDialog;

	/**
	 * Synchronized, so two threads that call it at once still get one and the same instance.
	 */
	public static synchronized AppDataContainer getInstance() {
		if (instance == null) {
			instance = new AppDataContainer();
		}
		return instance;
	}

	public static String getAmateurStatus() {
		return amateurStatus;
	}
	public static void setAmateurStatus(String status) {
		amateurStatus = status;
	}
	public static String getBuddyRequestCount() {
		return buddyRequestCount;
	}
	public static void setBuddyRequestCount(String count) {
		buddyRequestCount = count;
	}
	/** Seconds the buddy request slider stays up (the lobby data's BUDDYREQ_SLIDER_TIMER). */
	public static String getBuddyReqTimer() {
		return buddyReqTimer;
	}
	public static void setBuddyReqTimer(String seconds) {
		buddyReqTimer = seconds;
	}
	/** Seconds the request-accepted slider stays up (BUDDYREQ_ACK_SLIDER_TIMER). */
	public static String getBuddyReqAccTimer() {
		return buddyReqAccTimer;
	}
	public static void setBuddyReqAccTimer(String seconds) {
		buddyReqAccTimer = seconds;
	}
	/**
	 * Returns the live static list, not a copy.
	 */
	public static ArrayList<BuddyEntity> getBuddyGameRequestList() {
		return buddyGameRequestList;
	}
	/**
	 * Replaces the static list for every caller at once.
	 */
	public static void setBuddyGameRequestList(ArrayList<BuddyEntity> list) {
		buddyGameRequestList = list;
	}

	/**
	 * This getter and the list getters below return the stored list itself, so changes made
	 * through one are seen through all.
	 */
	public ArrayList<BuddyEntity> getOnlineFriendsList() {
		return onlineFriendsList;
	}
	public void setOnlineFriendsList(ArrayList<BuddyEntity> list) {
		onlineFriendsList = list;
	}
	public ArrayList<BuddyEntity> getOfflineFriendsList() {
		return offlineFriendsList;
	}
	public void setOfflineFriendsList(ArrayList<BuddyEntity> list) {
		offlineFriendsList = list;
	}
	public ArrayList<BuddyEntity> getBuddyReqList() {
		return buddyReqList;
	}
	public void setBuddyReqList(ArrayList<BuddyEntity> list) {
		buddyReqList = list;
	}
	/**
	 * Holds the codes the user has ticked in the online list; they are kept as strings.
	 */
	public ArrayList<String> getOnlineSelectedData() {
		return onlineSelectedData;
	}
	public void setOnlineSelectedData(ArrayList<String> codes) {
		onlineSelectedData = codes;
	}
	public ArrayList<String> getOfflineSelectedData() {
		return offlineSelectedData;
	}
	public void setOfflineSelectedData(ArrayList<String> codes) {
		offlineSelectedData = codes;
	}
	/** Buddies by player name; filled and cleared in place. */
	public HashMap<String, BuddyEntity> getBuddyMap() {
		return buddyMap;
	}
	public ArrayList<GameObject> getPlayerGameHistory() {
		return playerGameHistory;
	}
	public void setPlayerGameHistory(ArrayList<GameObject> history) {
		playerGameHistory = history;
	}
	/**
	 * Only a setter exists; the stored buddy is not read back through this class.
	 */
	public void setBuddyFriendsEntity(BuddyEntity buddy) {
		buddyFriendsEntity = buddy;
	}
	/**
	 * Null until setToolTipEntity is called.
	 */
	public ToolTipEntity getToolTipEntity() {
		return toolTipEntity;
	}
	public void setToolTipEntity(ToolTipEntity entity) {
		toolTipEntity = entity;
	}
	public boolean isUserEligibleToJoinPTGame() {
		return userEligibleToJoinPTGame;
	}
	public void setUserEligibleToJoinPTGame(boolean eligible) {
		userEligibleToJoinPTGame = eligible;
	}
	/**
	 * Kept as a string; only a setter exists.
	 */
	public void setIsFriendshubclick(String clicked) {
		isFriendshubclick = clicked;
	}

	/**
	 * Each dialog getter returns the instance that was stored last, or null if none has been
	 * stored.
	 */
	public BuddyFriendsDialog getBuddyFriendsDialog() {
		return buddyFriendsDialog;
	}
	public void setBuddyFriendsDialog(BuddyFriendsDialog dialog) {
		buddyFriendsDialog = dialog;
	}
	public BuddyProfileDialog getBuddyProfileDialog() {
		return buddyProfileDialog;
	}
	public void setBuddyProfileDialog(BuddyProfileDialog dialog) {
		buddyProfileDialog = dialog;
	}
	public BuddyRequestAcceptDialog getBuddyRequestAcceptDialog() {
		return buddyRequestAcceptDialog;
	}
	public void setBuddyRequestAcceptDialog(BuddyRequestAcceptDialog dialog) {
		buddyRequestAcceptDialog = dialog;
	}
	public BuddyRequestReceiveDialog getBuddyRequestReceiveDialog() {
		return buddyRequestReceiveDialog;
	}
	public void setBuddyRequestReceiveDialog(BuddyRequestReceiveDialog dialog) {
		buddyRequestReceiveDialog = dialog;
	}
	public PtHistoryDialog getPtHistoryDialog() {
		return ptHistoryDialog;
	}
	public void setPtHistoryDialog(PtHistoryDialog dialog) {
		ptHistoryDialog = dialog;
	}
	public PlayerListDialog getTableLeaderBoardDialog() {
		return tableLeaderBoardDialog;
	}
	public void setTableLeaderBoardDialog(PlayerListDialog dialog) {
		tableLeaderBoardDialog = dialog;
	}
	/**
	 * The common action dialog and the private-table request dialog can only be stored here, not
	 * read back.
	 */
	public void setCommonDialog(BuddyActionDialog dialog) {
		commonDialog = dialog;
	}
	public void setBuddyprivateTableReqDialog(BuddyPrivateDialog dialog) {
		buddyprivateTableReqDialog = dialog;
	}
}
