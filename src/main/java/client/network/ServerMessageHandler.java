/*
 * Routes each text line a Netty channel delivers by its prefix. messageReceived logs the line and
 * posts it to the main looper. There, handle cuts the payload after the first '#', tries the
 * channel's own prefixes (gameLine for the client name "game", lobbyLine otherwise), and then the
 * lines both channels share. Most branches write into static fields of GameActivity and
 * LobbyActivity or into SharedPreferences, so the order of lines drives the table: TJ# sets the
 * ids that Deal# copies, Deal# replaces the hand that Draw#, Discard# and ShowAck# change, and
 * Result# closes the round. A lost or failing game channel is marked for reconnect.
 */
package client.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.torranix.rummyking.GameActivity;
import com.torranix.rummyking.LobbyActivity;
import com.torranix.rummyking.LoginActivity;
import com.torranix.rummyking.R;
import com.torranix.rummyking.ShopManager;
import com.torranix.rummyking.UserProfile;
import com.torranix.rummyking.amateur.AmateurStatusHandler;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.LeaderBoard;
import com.torranix.rummyking.common.LobbyDataSplitter;
import com.torranix.rummyking.common.MyApplication;
import com.torranix.rummyking.common.NewSaleHandler;
import com.torranix.rummyking.common.ProtocolConstants;
import com.torranix.rummyking.common.ProtocolsFromServer;
import com.torranix.rummyking.common.TableChat;
import com.torranix.rummyking.common.WatchVideo;
import com.torranix.rummyking.controller.BuddyController;
import com.torranix.rummyking.controller.GameHistoryController;
import com.torranix.rummyking.controller.GameUpdateController;
import com.torranix.rummyking.controller.LeaderBoardController;
import com.torranix.rummyking.controller.MidJoinController;
import com.torranix.rummyking.controller.TableEventController;
import com.torranix.rummyking.controller.ToolTipController;
import com.torranix.rummyking.lobby.BuddyMessageHandler;
import com.torranix.rummyking.lobby.LobbyNotifier;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Last handler of both Netty pipelines: the lobby channel (SplashActivity, "lobby") and the game
 * channel (GameActivity, "game"). Each inbound line is handed, on the main thread, to the code that
 * handles it. The prefixes below are the lines that no other class parses; the server speaks them
 * as they are written here.
 */
public class ServerMessageHandler extends SimpleChannelUpstreamHandler {

	// Lobby channel
	public static final String LOGIN = "Login#";
	/**
	 * After the reply is handled, the XP it carries is copied to bonus_preferences under cd_xp.
	 */
	public static final String LOGIN_REPLY = "LoginAck#";
	/**
	 * LobbyActivity.onCreate sends this prefix followed by the user code.
	 */
	public static final String LOBBY_DATA_REQUEST = "LD#";
	public static final String LOBBY_DATA = "LDA#";
	// The shop's offers, answering dShop#<name> with the same prefix
	public static final String SHOP = "dShop#";
	// After the login: the canned chat items (ChatList#id:text,id:text,...), the gifts and the
	// animated gifts (Gifts#, AnimGifts#: id:name:price$...), kept where the table reads them
	public static final String CHAT_LIST = "ChatList#";
	public static final String GIFTS = "Gifts#";
	public static final String ANIMATED_GIFTS = "AnimGifts#";
	// A slots spin's bet and win (Slots#<bet>:<win>), and the credit for a watched rewarded video
	// (WatchVidAck#success@<chips|coins>@<credit>@<videos watched today>), answering WatchVid#
	public static final String SLOTS = "Slots#";
	public static final String VIDEO_REWARD = "WatchVidAck#";
	// The balance the server holds after a table, in the login reply's keys: chips:<n>,coins:<n>,cd_xp:<n>
	public static final String BALANCE = "Balance#";
	// A timed sale for the player: NewSale#<user>~<package>~<chips>~<coins>~<price>~<strike price>~<percent>~<image>
	public static final String NEW_SALE = "NewSale#";
	// Game channel
	public static final String JOINED = "TJ#";
	/**
	 * Each one resets GameActivity.reconnectAttempts to 0; a closed game channel sets it to 5.
	 */
	public static final String HEARTBEAT = "G#";
	public static final String SEATS = "Seats#";
	public static final String DEAL = "Deal#";
	public static final String TURN = "Turn#";
	public static final String DRAW = "Draw#";
	public static final String DISCARD = "Discard#";
	/**
	 * The payload is the name of the player who declared.
	 */
	public static final String SHOW_REPLY = "ShowAck#";
	/**
	 * A payload starting with "invalid" shows the wrong-show message; any other answer changes
	 * nothing here.
	 */
	public static final String EVAL_REPLY = "EvalAck#";
	// Result#<wildJoker>@name~status~roundScore~totalScore~cards~xp$...: xp is the game's XP the player gained
	public static final String RESULT = "Result#";
	// The gold table's free game, offered with its joining amount; its Play now collects it (GTCollect#)
	public static final String GOLD_FREE_GAME = "GTFree#";
	// After a result, what the table offers next: GameEnd#<type>~<message> (a type with
	// "eliminated" offers to play the one left again)
	public static final String GAME_END = "GameEnd#";
	// An opponent's rematch request after a best-of game: creq#<name>; its Accept sends caccept#, its
	// Cancel creject#
	public static final String REMATCH_REQUEST = "creq#";
	// A pool game's split offer: Split#<prize>@name:amount:score@... (two or three players left)
	public static final String SPLIT = "Split#";
	// Another seat's chat, relayed with the sender's name: typed text, or a canned item's id
	public static final String CHAT = "chtxt#";
	public static final String CANNED_CHAT = "chat#";
	// A gift relayed as it was sent: to one player (from:to:giftId:price), to every seat
	// (GiftToATP#from:giftId:price) or to every other seat (GiftToAll#)
	public static final String TABLE_GIFT = "TableGift#";
	public static final String GIFT_TO_TABLE = "GiftToATP#";
	public static final String GIFT_TO_ALL = "GiftToAll#";
	// Power#<name>:<power>: a player used a power (its cards come as Draw# or Deal#)
	public static final String POWER = "Power#";
	// TableTheme#<themeIndex>: the bought theme is unlocked
	public static final String THEME = "TableTheme#";
	// Reward#<level>:<coins>:<chips>: a win's reward; Bonus#<name>: a new level's bonus collected
	public static final String REWARD = "Reward#";
	public static final String BONUS = "Bonus#";
	// The level bonus panel's count and state: PBonus#<XP to the next level>:<true when a new level's
	// bonus is ready to collect>; its Collect sends ReleaseBonus#, answered with this line and Bonus#
	public static final String BONUS_STATE = "PBonus#";
	// The mobile verification offer: MNV#ucode:..,dcount:..,lcount:..,bonus:..,bchips:<free chips>,bcode:..
	public static final String MOBILE_VERIFICATION = "MNV#";
	// Both channels: the server ended the login (back to the splash screen), and the line the
	// server sends so that the 30 second read timeout never fires
	public static final String SESSION_END = "SessionEnd#";
	public static final String KEEP_ALIVE = "KA#";

	/**
	 * "game" selects the table parser in handle and any other value the lobby parser; the name
	 * also prefixes every log line.
	 */
	private final String clientName;

	public ServerMessageHandler(String clientName) {
		this.clientName = clientName;
	}

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
		// The cast needs a decoder earlier in the pipeline that turns frames into String lines.
		final String message = (String) e.getMessage();
		final Channel channel = e.getChannel();
		CommonMethods.displaylog(clientName + ":from,netty:" + message);
		// The handlers touch views and create Handlers, so they run on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// An exception from one line is logged and dropped here, so the main thread keeps
				// running and later lines are still handled.
				try {
					// Runnables posted to one Looper run in posting order, so lines are handled in
					// the order they arrived.
					handle(message, channel);
				} catch (Exception ex) {
					CommonMethods.displayStackTrace(ex);
				}
			}
		});
	}

	@Override
	public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) {
		// This fires for both channels, but only the game channel's loss leads to a reconnect.
		CommonMethods.displaylog(clientName + ":closed,netty:" + e.getChannel().getId());
		final Channel channel = e.getChannel();
		if ("game".equals(clientName)) {
			// A table's own channel lost while it plays: its 5-second check reconnects (RCon#). A table
			// that closed its channel itself has let go of it by the time this runs.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// Comparing the closed channel with the table's current one stops the close of
					// any other channel from marking the current table for reconnect.
					if (GameActivity.channelFuture != null && GameActivity.channelFuture.getChannel() == channel) {
						GameActivity.reconnectAttempts = 5;
					}
				}
			});
		}
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
		CommonMethods.displaylog(clientName + ":failed,netty:" + e.getCause());
		// Closing the channel makes Netty fire channelClosed next, so on the game channel an error
		// takes the same reconnect path as a dropped connection.
		e.getChannel().close();
	}

	private void handle(String message, Channel channel) {
		// The payload is everything after the first '#': "Turn#bob:30" gives "bob:30". A line with
		// no '#' gives the whole line, because indexOf returns -1.
		String payload = message.substring(message.indexOf('#') + 1);
		// Each channel's own prefixes are tried first; only lines that neither parser claims reach
		// the shared checks below.
		boolean handled = "game".equals(clientName) ? gameLine(message, payload, channel) : lobbyLine(message, payload);
		if (handled) {
			return;
		} else if (message.startsWith(ProtocolConstants.PROTOCOL_BUDDY_REQ)) {
			BuddyController.getInstance().handleBuddy(message, clientName);
		} else if (message.startsWith(SESSION_END)) {
			// With no table open the lobby is the screen that starts the splash screen.
			if ((GameActivity.instance == null || GameActivity.instance.isFinishing()) && LobbyActivity.lobbyInstance != null) {
				GameActivity.appContext = LobbyActivity.lobbyInstance;
			}
			GameActivity.restartToSplash(payload);
		} else if (!message.startsWith(KEEP_ALIVE)) {
			CommonMethods.displaylog(clientName + ":unhandled,netty:" + message);
		}
	}

	/** Lines of the lobby channel; false when the line is not one of them. */
	private static boolean lobbyLine(String message, String payload) {
		// handleLoginReply must run first, because it fills LoginActivity.userDetails, from which
		// the XP is then copied.
		if (message.startsWith(LOGIN_REPLY)) {
			LoginActivity.handleLoginReply(message);
			storeXp("cd_xp", LoginActivity.userDetails.get("cd_xp"));
		} else if (message.startsWith(LOBBY_DATA)) {
			LobbyActivity.handleLobbyData(payload);
		} else if (message.startsWith(SHOP)) {
			shop(payload);
		} else if (message.startsWith(BALANCE)) {
			balance(message);
		} else if (message.startsWith("LBA#") || message.startsWith("WLBA#")) {
			LeaderBoard.leaderBoardData(LobbyActivity.lobbyInstance, message);
		} else if (message.startsWith("VAR#") || message.startsWith("VGR#")) {
			LeaderBoard.showViewPrizes(LobbyActivity.lobbyInstance, message);
		} else if (message.startsWith(ProtocolConstants.PROTOCOL_BUDDY_REQ_COUNT)) {
			BuddyMessageHandler.getInstance().handleBuddyMessage(message);
		} else if (message.startsWith(ProtocolConstants.PROTOCOL_BUDDYINVITE)) {
			LobbyNotifier.getInstance().showGameNotification(message);
		} else if (message.startsWith(ProtocolConstants.PROTOCOL_AMATEUR_LB + "#")) {
			AmateurStatusHandler.getInstance().handleAmateurStatus(message);
		} else if (message.startsWith(NEW_SALE)) {
			NewSaleHandler.getInstance(MyApplication.getAppContext()).setNewSaleData(message);
		} else if (message.startsWith("NewSaleUpdate#")) {
			NewSaleHandler.getInstance(MyApplication.getAppContext()).setNewSaleUpdate(message);
		} else if (message.startsWith(VIDEO_REWARD)) {
			videoReward(message);
		} else if (message.startsWith("AddsSwitch#")) {
			LobbyDataSplitter.getAdsDtails(message);
		} else if (message.startsWith("YoutubeVids#")) {
			// YoutubeVids#, Gifts# and AnimGifts# are stored whole with their prefix, while
			// ChatList# and the buddy count keep only the payload; whoever reads these keys gets
			// that form.
			MyApplication.getAppContext().getSharedPreferences("youtubeVideoDetails", Context.MODE_PRIVATE)
					.edit().putString("youtubeData", message).commit();
		} else if (message.startsWith(CHAT_LIST)) {
			MyApplication.getAppContext().getSharedPreferences("chatmessages", Context.MODE_PRIVATE)
					.edit().putString("chatmsg", payload).commit();
		} else if (message.startsWith(GIFTS)) {
			MyApplication.getAppContext().getSharedPreferences("giftdetails", Context.MODE_PRIVATE)
					.edit().putString("giftsdata", message).commit();
		} else if (message.startsWith(ANIMATED_GIFTS)) {
			MyApplication.getAppContext().getSharedPreferences("animatedGiftdetails", Context.MODE_PRIVATE)
					.edit().putString("animatedGiftsData", message).commit();
		} else if (message.startsWith(ProtocolsFromServer.PROTOCOL_BUDDYCNT)) {
			MyApplication.getAppContext().getSharedPreferences("buddyplayercnt", Context.MODE_PRIVATE)
					.edit().putString("buddycnt", payload).commit();
		} else {
			// Returning false lets handle try the lines both channels share.
			return false;
		}
		return true;
	}

	/** The watched video's credit is added to the balance the lobby shows. */
	static void videoReward(String message) {
		// getWatchVideoDetails fills MyApplication.watchVideo, which is read on the next line, so
		// these two calls must stay in this order.
		LobbyDataSplitter.getWatchVideoDetails(message);
		WatchVideo watch = MyApplication.watchVideo;
		if (watch.isVideoWatchSuccesful()) {
			boolean chips = "chips".equalsIgnoreCase(watch.getType());
			// A chips credit goes to the playchips key and any other type to coins; these are the
			// same keys that balance() writes.
			String key = chips ? "playchips" : "coins";
			android.content.SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
			// The stored balance may be unset or a decimal. An unset key reads as 0, and the cast
			// drops any fraction: "1500.75" plus a credit of 250 stores "1750".
			long balance = (long) Double.parseDouble("0" + prefs.getString(key, "").trim())
					+ Long.parseLong(chips ? watch.getPokkChips() : watch.getPokktCoins());
			prefs.edit().putString(key, "" + balance).commit();
			// Only the lobby label of the credited currency is redrawn.
			LobbyActivity.refreshBalance(chips ? "chips" : "coins");
		}
	}

	/** Lines of the game channel; false when the line is not one of them. */
	private boolean gameLine(String message, String payload, Channel channel) {
		if (message.startsWith(JOINED)) {
			joined(payload, channel);
		} else if (message.startsWith(HEARTBEAT)) {
			GameActivity.reconnectAttempts = 0;
		} else if (message.startsWith(SEATS)) {
			// The seat list replaces GameActivity.players, which gift() searches for seat
			// positions; the reorder and positioning calls follow in that order.
			GameActivity.players = LobbyDataSplitter.getSeatsData(payload);
			GameActivity.reorderSeats();
			GameActivity.setSeatPositions();
		} else if (message.startsWith("Waiting#")) {
			GameActivity.parseWaitingPlayers(message);
		} else if (message.startsWith("SeatCancel#")) {
			GameActivity.handleSeatCancel(message);
		} else if (message.startsWith(DEAL)) {
			// The payload splits on '@' into the wild joker, the open card and the comma list of
			// dealt cards.
			deal(payload.split("@"));
		} else if (message.startsWith(TURN)) {
			// For "Turn#bob:30", bob becomes the turn player and the new countdown starts from 30.
			// Player names are compared ignoring case, here and in every branch below.
			String[] turn = payload.split(":");
			GameActivity.turnPlayerName = turn[0];
			if (turn[0].equalsIgnoreCase(GameActivity.localPlayerName)) {
				// One draw and one discard a turn: both may be made again when the player's next turn starts,
				// also after a draw tapped out of turn that the server ignored (its tap disabled the hand's cards).
				GameActivity.deckSubmitted = false;
				GameActivity.drawBlocked = false;
				GameActivity.isBusy2 = false;
				GameActivity.discarded = false;
				GameActivity.setViewsEnabled(GameActivity.cardViews, "yes");
			}
			// The last turn's countdown stops and its bar goes, or it runs on (and at seat 1 sends TDr#) beside the new one.
			GameActivity.resetTableTimers("");
			// turn[1] must be a whole number; otherwise Long.parseLong throws and the catch in
			// messageReceived drops the rest of this line.
			GameActivity.startUserTimer(Long.parseLong(turn[1]), "turn");
		} else if (message.startsWith(DRAW)) {
			draw(payload.split(":"));
		} else if (message.startsWith(DISCARD)) {
			discard(payload.split(":"));
		} else if (message.startsWith(SHOW_REPLY)) {
			// Every seat now groups its cards: the Send button and the timer send Eval#.
			GameActivity.isGameOver = true;
			if (payload.equalsIgnoreCase(GameActivity.localPlayerName)) {
				// The declarer's show card (kept in avatarUrl when Show# went out) left the hand; his
				// group button now sends the groups.
				removeFromHand(GameActivity.avatarUrl);
				GameActivity.groupButton.setVisibility(View.VISIBLE);
			}
		} else if (message.startsWith(EVAL_REPLY)) {
			if (payload.startsWith("invalid")) {
				GameActivity.showMessage(GameActivity.appContext.getString(R.string.wrong_show));
			}
		} else if (message.startsWith(RESULT)) {
			result(payload);
		} else if (message.startsWith(GOLD_FREE_GAME)) {
			GameActivity.showGoldFreeGameDialog(payload);
		} else if (message.startsWith(GAME_END)) {
			// Splitting at the first '~' only keeps any '~' inside the message. For
			// "GameEnd#eliminated~text" the type is "eliminated"; a line without '~' passes an
			// empty message.
			String[] end = payload.split("~", 2);
			GameActivity.showGameEndDialog(GameActivity.appContext, end.length > 1 ? end[1] : "", end[0]);
		} else if (message.startsWith(REMATCH_REQUEST)) {
			// The request text names the sender and the table's entry amount, in Coins when the
			// table plays with game cards and in Chips otherwise.
			GameActivity.showRematchDialog(payload + " " + GameActivity.appContext.getString(R.string.has_sent_rematch) + " "
					+ CommonMethods.getUpdatedAmount(GameActivity.entryAmount + "") + (GameActivity.useGameCards ? " Coins." : " Chips."),
					"rematchaccept");
		} else if (message.startsWith(SPLIT)) {
			split(payload);
		} else if (message.startsWith(CHAT)) {
			TableChat chat = LobbyDataSplitter.getoppChatDeta(message);
			GameActivity.showPlayerChat(chat.getPlayerName(), "", chat.getPlayerMsg());
		} else if (message.startsWith(CANNED_CHAT)) {
			// For "chat#ann~4", the canned item's id "4" fills the second slot and the typed-text
			// slot stays empty.
			String[] chat = payload.split("~");
			GameActivity.showPlayerChat(chat[0], chat[1], "");
		} else if (message.startsWith(TABLE_GIFT) || message.startsWith(GIFT_TO_TABLE) || message.startsWith(GIFT_TO_ALL)) {
			// All three gift lines are split on ':'; gift() tells their layouts apart by the
			// prefix.
			gift(message, payload.split(":"));
		} else if (message.startsWith(POWER)) {
			String[] power = payload.split(":");
			// The effect shows on another player's seat; the player's own seat has none.
			if (!power[0].equalsIgnoreCase(GameActivity.localPlayerName)) {
				GameActivity.showPowerEffect(power[0], power[1], "");
			}
		} else if (message.startsWith(THEME)) {
			GameActivity.unlockTheme();
		} else if (message.startsWith(REWARD)) {
			GameActivity.showRewardPopup(message);
		} else if (message.startsWith(BONUS)) {
			GameActivity.showBonusAnimation(payload);
		} else if (message.startsWith(BONUS_STATE)) {
			String[] bonus = payload.split(":");
			// "PBonus#120:true" sets bonusReady and passes "120" as the XP still needed. Any value
			// other than "true" (in any case) clears the flag.
			LobbyActivity.bonusReady = "true".equalsIgnoreCase(bonus[1]);
			GameActivity.updateProgressiveBonus(bonus[0]);
		} else if (message.startsWith(MOBILE_VERIFICATION)) {
			GameActivity.storeVerificationData(message);
		} else if (message.startsWith("HISTORY#")) {
			GameActivity.showHistoryDialog(message);
		} else if (message.startsWith("SBA#")) {
			GameActivity.showStakeTable(message);
		} else if (message.startsWith(ProtocolConstants.PROTOCOL_PTHISTORY)) {
			GameHistoryController.getInstance().handleGameHistory(message);
		} else if (message.startsWith(ProtocolsFromServer.PROTOCOL_PRTA)) {
			LeaderBoardController.getInstance().handleLeaderBoard(message);
		} else if (message.startsWith(ProtocolsFromServer.PROTOCOL_MIDJOIN)) {
			MidJoinController.getInstance().handleMidJoin(message);
		} else if (message.startsWith(ProtocolsFromServer.PROTOCOL_MIDJOIN_REMOVE)) {
			MidJoinController.getInstance().handleMidJoinRemove(message);
		} else if (message.startsWith(ProtocolsFromServer.PROTOCOL_MODERATOR)) {
			TableEventController.getInstance().handleTableEvent(message);
		} else if (message.startsWith(ProtocolsFromServer.PROTOCOL_START_GAME_ACK)) {
			TableEventController.getInstance().handleTableEventRemove(message);
		} else if (message.startsWith(ProtocolsFromServer.PROTOCOL_PTPWRFLAG)) {
			GameActivity.updateNoPowerFlag(message);
		} else if (message.startsWith(ProtocolsFromServer.PROTOCOL_TOOLTIP)) {
			ToolTipController.getInstance().loadToolTip(message);
		} else if (message.startsWith(ProtocolConstants.PROTOCOL_BUDDY_DATA)) {
			GameUpdateController.getInstance().handleUpdate(message);
		} else {
			// Returning false sends the line to the shared checks in handle.
			return false;
		}
		return true;
	}

	/** Caches the offers, as the shop buttons read them, and opens the shop where it was asked for. */
	private static void shop(String offers) {
		// The offers are cached before any screen is chosen, so a later LobbyActivity.openShop
		// finds them without asking the server again.
		MyApplication.getAppContext().getSharedPreferences("DYNAMIC_SHOP_DETAILS", Context.MODE_PRIVATE)
				.edit().putString("dynamic_cartDetails", offers).commit();
		// shopSource, set by LobbyActivity.openShop when it asked, picks the screen. If that
		// screen is gone, or no source matches, the offers are only cached.
		if ("game".equalsIgnoreCase(LobbyActivity.shopSource) && GameActivity.appContext != null) {
			ShopManager.getInstance(GameActivity.appContext).showShop(GameActivity.appContext, offers,
					GameActivity.lobbyUrl, "Game");
		} else if ("lobby".equalsIgnoreCase(LobbyActivity.shopSource) && LobbyActivity.lobbyInstance != null) {
			ShopManager.getInstance(LobbyActivity.lobbyInstance).showShop(LobbyActivity.lobbyInstance, offers,
					LobbyActivity.shopCategory, "Lobby");
		} else if ("profile".equalsIgnoreCase(LobbyActivity.shopSource) && UserProfile.instance != null) {
			ShopManager.getInstance(UserProfile.instance).showShop(UserProfile.instance, offers,
					UserProfile.shopCategory, "Lobby");
		}
	}

	/** The balance as the login reply gives it: kept where the lobby and the table read it, and shown. */
	private static void balance(String message) {
		// The whole line, split on '#', goes to the login-data parser; the playchips, coins and
		// cd_xp values are read from its map.
		HashMap<String, String> balance = LobbyDataSplitter.userlogindata(message.split("#"));
		// Both userDetails and my_prefs get the new balance: the lobby labels read my_prefs, and
		// the friends hub is given userDetails' playchips.
		LoginActivity.userDetails.put("playchips", balance.get("playchips"));
		LoginActivity.userDetails.put("coins", balance.get("coins"));
		MyApplication.getAppContext().getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
				.putString("playchips", balance.get("playchips")).putString("coins", balance.get("coins")).commit();
		// The XP is both stored for the table and shown there right away.
		storeXp("cd_xp", balance.get("cd_xp"));
		GameActivity.updateXp(balance.get("cd_xp"));
		LobbyActivity.refreshBalance("coinschips");
	}

	/** The player's XP (cd_xp, the table's XP label) and a game's XP gain (game_xp), where the table reads them. */
	private static void storeXp(String key, String xp) {
		// commit() writes synchronously, so the value is saved before the next line is handled.
		MyApplication.getAppContext().getSharedPreferences("bonus_preferences", Context.MODE_PRIVATE).edit()
				.putString(key, xp).commit();
	}

	/** The split offer fills what the result window's split button shows: two or three name:amount. */
	private static void split(String payload) {
		// Each share becomes "name:amount": ann with 300 and bob with 200 give {"ann:300",
		// "bob:200"} and dropCard "two". Any count other than three reads as "two".
		ArrayList<GameObject> shares = LobbyDataSplitter.getSplitData(payload);
		GameActivity.dropCard = shares.size() == 3 ? "three" : "two";
		GameActivity.giftTypeNames = new String[shares.size()];
		for (int i = 0; i < shares.size(); i++) {
			GameActivity.giftTypeNames[i] = shares.get(i).getPlayername() + ":" + shares.get(i).getAmount();
		}
		// The result window's button may not exist yet; it is relabelled only when it does.
		if (GameActivity.actionButton2 != null) {
			GameActivity.actionButton2.setText(R.string.split);
		}
	}

	/**
	 * TJ#gid:..,tbid:..,rnd:.. - the table took the seat: sends other than the join lines may now
	 * go out on this channel, and the heartbeat starts.
	 */
	private void joined(String payload, Channel channel) {
		// "TJ#gid:12,tbid:7,rnd:3" sets playerId 12, tableCode 7 and tableId2 3. Other keys are
		// ignored, and the limit of 2 keeps any ':' inside a value.
		for (String field : payload.split(",")) {
			String[] keyValue = field.split(":", 2);
			if ("gid".equals(keyValue[0])) {
				GameActivity.playerId = keyValue[1];
			} else if ("tbid".equals(keyValue[0])) {
				GameActivity.tableCode = keyValue[1];
			} else if ("rnd".equals(keyValue[0])) {
				GameActivity.tableId2 = keyValue[1];
			}
		}
		// The three ids are also kept in gameid_prefs; tableId2 is what deal() later copies into
		// lastAction.
		GameActivity.appContext.getSharedPreferences("gameid_prefs", Context.MODE_PRIVATE).edit()
				.putString("sharedPrefgameid", GameActivity.playerId)
				.putString("sharedroundNumber", GameActivity.tableId2)
				.putString("sharedPreftableid", GameActivity.tableCode).commit();
		GameActivity.channelId = channel.getId();
		if (GameActivity.activeDialog != null && GameActivity.activeDialog.isShowing()) {
			// The table took the player back after a lost channel: its reconnect screen gives way.
			GameActivity.activeDialog.dismiss();
			GameActivity.activeDialog = null;
		}
		// The heartbeat starts here, once the seat is taken.
		GameActivity.startHeartbeat(clientName);
		if (LobbyActivity.invitePending) {
			// The friends ticked in the lobby's hub are invited to the table just joined.
			LobbyActivity.invitePending = false;
			GameActivity.sendInviteData();
		}
	}

	/** Deal#wildJoker@openCard@c1,c2,...,c13 */
	private static void deal(String[] deal) {
		// A new deal (or the same one sent again) replaces the hand and the round's state.
		GameActivity.resetTable("");
		// A pool game is dealt to the seats it has: its empty seats' invites hide and the invite dialogs close.
		GameActivity.resetPoolTable();
		// The table's code reads the round (TJ#'s rnd) as lastAction: the Disc# button, the scoreboard's LH#
		GameActivity.lastAction = GameActivity.tableId2;
		GameActivity.defaultText = deal[0];
		// The open pile restarts with only the dealt open card, and the per-player discard lists
		// and the last discarder are cleared.
		GameActivity.openCards.clear();
		GameActivity.openCards.add(deal[1]);
		GameActivity.cardGroups = new LinkedHashMap<String, ArrayList<String>>();
		GameActivity.lastPlayed = "";
		// The comma list of the dealt hand that addCardsToTable lays out.
		GameActivity.cardsData = deal[2];
		GameActivity.isGameOver = false;
		GameActivity.allCardsDealt = true;
		GameActivity.addCardsToTable();
		GameActivity.showTableCards();
		// The table's dealing step: the cards fly from the deck with the deal sound, and its end step
		// shows the hand that addCardsToTable laid out hidden.
		GameActivity.stopTurnTimer();
	}

	/** The gift flies from the sender's seat to each seat it is for. */
	private static void gift(String message, String[] gift) {
		// TableGift# is from:to:giftId:price, while the two table-wide forms are
		// from:giftId:price; that is why the gift id sits at index 2 or 1.
		boolean one = message.startsWith(TABLE_GIFT);
		String giftName = GameActivity.getGiftNameById(gift[one ? 2 : 1]);
		String from = "";
		// The loop keeps the last seat whose name matches the sender; with no match, the animation
		// starts from an empty seat position.
		for (GameObject player : GameActivity.players) {
			from = player.getPlayername().equalsIgnoreCase(gift[0]) ? player.getSeatposition() : from;
		}
		for (GameObject player : GameActivity.players) {
			String name = player.getPlayername();
			// By operator precedence this reads as follows: TableGift# goes to the named receiver
			// only; otherwise GiftToATP# goes to every seat including the sender, and GiftToAll#
			// to every seat but the sender's. For example, GiftToAll#ann:5:100 at a table of ann,
			// bob and cy flies to bob and cy.
			if (one ? name.equalsIgnoreCase(gift[1]) : message.startsWith(GIFT_TO_TABLE) || !name.equalsIgnoreCase(gift[0])) {
				GameActivity.animateGiftToSeat(from, player.getSeatposition(), giftName);
			}
		}
		if (gift[0].equalsIgnoreCase(GameActivity.localPlayerName)) {
			// the player's own gift went out: its price is taken from his chips
			GameActivity.showGiftMessage();
		}
	}

	/** Draw#name:deck|open:card - the drawer gets the card; a draw from the open pile takes its top. */
	private static void draw(String[] draw) {
		// Only an open-pile draw changes the piles: its top card leaves the pile and the last
		// discard record. When the pile is already empty, nothing is removed.
		if ("open".equals(draw[1]) && !GameActivity.openCards.isEmpty()) {
			GameActivity.openCards.remove(GameActivity.openCards.size() - 1);
			GameActivity.removeLastCardFromGroups();
		}
		if (draw[0].equalsIgnoreCase(GameActivity.localPlayerName)) {
			// The drawn card joins the hand only for the local player; other players' draws change
			// only the piles.
			lastGroup().add(draw[2]);
			layoutHand();
			// drawBlocked is set here and is cleared again by the player's next Turn#.
			GameActivity.drawBlocked = true;
			GameActivity.isBusy2 = false;
			GameActivity.setViewsEnabled(GameActivity.cardViews, "yes");
		}
		GameActivity.showTableCards();
	}

	/** Discard#name:card - the card tops the open pile and the discarder's discards. */
	private static void discard(String[] discard) {
		// A discard is recorded twice: on the open pile, which a later open draw pops, and in
		// cardGroups under the discarder's name.
		GameActivity.openCards.add(discard[1]);
		// cardGroups is created by deal(); it is created here too when no deal has made it yet.
		if (GameActivity.cardGroups == null) {
			GameActivity.cardGroups = new LinkedHashMap<String, ArrayList<String>>();
		}
		if (!GameActivity.cardGroups.containsKey(discard[0])) {
			GameActivity.cardGroups.put(discard[0], new ArrayList<String>());
		}
		GameActivity.cardGroups.get(discard[0]).add(discard[1]);
		GameActivity.lastPlayed = discard[0];
		if (discard[0].equalsIgnoreCase(GameActivity.localPlayerName)) {
			removeFromHand(discard[1]);
		}
		GameActivity.showTableCards();
	}

	private static void removeFromHand(String card) {
		// Only the first copy found is removed, so when the hand holds the same card twice, one
		// copy stays.
		for (ArrayList<String> group : hand()) {
			if (group.remove(card)) {
				break;
			}
		}
		// The hand is laid out again even when the card was not found.
		layoutHand();
	}

	/** Result#wildJoker@name~status~roundScore~totalScore~cards~xp$name~... */
	private static void result(String payload) {
		// Splitting at the first '@' leaves the rows whole. For
		// "<joker>@ann~won~0~40~c~12$bob~lost~30~70", cardId is the joker, ann's XP gain 12 is
		// stored if she is the local player, and bob's missing cards field reads as empty.
		String[] result = payload.split("@", 2);
		GameActivity.cardId = result[0];
		ArrayList<GameObject> rows = new ArrayList<GameObject>();
		for (String row : result[1].split("\\$")) {
			String[] fields = row.split("~");
			GameObject player = new GameObject();
			player.setPlayername(fields[0]);
			player.setPlayerStatus(fields[1]);
			player.setCurrentScore(fields[2]);
			player.setTotalScore(fields[3]);
			player.setCards(fields.length > 4 ? fields[4] : "");
			rows.add(player);
			// Only the local player's own XP field is stored, and only when the row has a sixth
			// field.
			if (fields.length > 5 && fields[0].equalsIgnoreCase(GameActivity.localPlayerName)) {
				storeXp("game_xp", fields[5]);
			}
		}
		// players2 is set before showDialog(1) opens the result window.
		GameActivity.players2 = rows;
		GameActivity.isGameOver = true;
		GameActivity.allCardsDealt = false;
		// The round is over: no turn countdown may still send its timeout.
		GameActivity.resetTableTimers("ChangeUserTimer");
		// GameActivity.instance must be live here; the result window is the activity's dialog 1.
		GameActivity.instance.showDialog(1);
		GameActivity.showResultEffects();
		for (GameObject player : rows) {
			// The two-player result window (as onCreateDialog chooses it): the chips bounce to the local player or away from him on the pot, then his XP gain.
			if (rows.size() == 2 && "2".equalsIgnoreCase(GameActivity.gameType2) && !GameActivity.useGameCards
					&& player.getPlayername().equalsIgnoreCase(GameActivity.localPlayerName)) {
				GameActivity.playResultAnimation(player.getPlayername(), player.getPlayerStatus());
			}
		}
	}

	/**
	 * The list holds the five group lists themselves, not copies, so removing from or adding to an
	 * element changes the player's hand in GameActivity.
	 */
	private static ArrayList<ArrayList<String>> hand() {
		ArrayList<ArrayList<String>> groups = new ArrayList<ArrayList<String>>();
		groups.add(GameActivity.groupOneCards);
		groups.add(GameActivity.groupTwoCards);
		groups.add(GameActivity.groupThreeCards);
		groups.add(GameActivity.groupFourCards);
		groups.add(GameActivity.groupFiveCards);
		return groups;
	}

	/** The drawn card joins the last group that holds cards. */
	private static ArrayList<String> lastGroup() {
		ArrayList<ArrayList<String>> groups = hand();
		// The scan runs from the fifth group down to the second. Groups holding 3, 4, 0, 0 and 0
		// cards give the second group; when only the first group holds cards, or none do, the
		// first group is returned.
		for (int i = groups.size() - 1; i > 0; i--) {
			if (!groups.get(i).isEmpty()) {
				return groups.get(i);
			}
		}
		return groups.get(0);
	}

	private static void layoutHand() {
		// All five groups are passed together after every change made to the hand here.
		GameActivity.layoutCardGroups(GameActivity.groupOneCards, GameActivity.groupTwoCards,
				GameActivity.groupThreeCards, GameActivity.groupFourCards, GameActivity.groupFiveCards);
	}
}
