/*
 * Stand-in for the game's server, which is not part of this project and is not rebuilt. One program,
 * started by one command, listening on this machine's loopback only. On one TCP port it speaks the
 * lines that client.network.ServerMessageHandler defines and the client sends: the lobby channel
 * (login, lobby data, leaderboards, buddy counts, shop and sale, video rewards, push token) and the
 * game channel (joins, seats, a dealt game against a seated opponent, scoreboards, history, table
 * leaderboard, chat and gifts; see Table). On the next port it serves the buddy HTTP API that
 * network.BuddyRequestClient calls on AppProperties.httpURL (see BuddyApi). All state is in memory
 * and every answer is computed from what the clients sent; the game list, the shop, the sale, the
 * rewards and the opponents' names are seed data.
 *
 * Start: java -cp <app classes>:<libraries> server.GameServerStandIn [port [httpPort]]
 * (port defaults to the system property rummy.server.port or 6789, httpPort to port + 1).
 */
package server;

import static client.network.ServerMessageHandler.ANIMATED_GIFTS;
import static client.network.ServerMessageHandler.CHAT_LIST;
import static client.network.ServerMessageHandler.GIFTS;
import static client.network.ServerMessageHandler.KEEP_ALIVE;
import static client.network.ServerMessageHandler.LOBBY_DATA;
import static client.network.ServerMessageHandler.LOBBY_DATA_REQUEST;
import static client.network.ServerMessageHandler.LOGIN;
import static client.network.ServerMessageHandler.LOGIN_REPLY;
import static client.network.ServerMessageHandler.NEW_SALE;
import static client.network.ServerMessageHandler.SHOP;
import static client.network.ServerMessageHandler.SLOTS;
import static client.network.ServerMessageHandler.VIDEO_REWARD;

import com.torranix.rummyking.common.ProtocolConstants;
import com.torranix.rummyking.common.ProtocolsFromServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GameServerStandIn {

	/** Every line, timer and HTTP call runs on this one thread, so the state needs no locks. */
	static final ScheduledExecutorService LOOP = Executors.newSingleThreadScheduledExecutor();

	// Seed data: the games of the lobby (GID, GT, BT, PL[, GOLD]), the shop, the sale and the rewards.
	static final String[][] GAMES = { { "1", "101 Pool", "50", "2" }, { "2", "101 Pool", "100", "6" },
			{ "3", "201 Pool", "100", "2" }, { "4", "BestOf2", "50", "2" }, { "5", "BestOf3", "50", "2" },
			{ "6", "PlayStake", "5", "2" }, { "7", "PlayStake", "10", "6" }, { "8", "101 Pool", "500", "2", "GOLD" } };
	/** The player level from which the gold table, Pool 201, My Table and slots tiles unlock. */
	static final int GOLD_LEVEL = 1, POOL201_LEVEL = 2, MY_TABLE_LEVEL = 1, SLOTS_LEVEL = 1;
	/** The player level up to which a two-player table shows the level bonus panel (PBONUS). */
	static final int BONUS_LEVEL = 5;
	/** The free chips the mobile verification offers (MNV#). */
	static final int VERIFY_CHIPS = 500;
	static final String SHOP_OFFERS = "COINS@coins_100:100:10:110:coins:Popular,coins_500:500:20:600:coins:Best"
			+ "$CHIPS@chips_10k:10000:10:11000:chips:Popular,chips_50k:50000:20:60000:chips:Best"
			+ "$CPROMOS@coins_2000:2000:50:3000:coins,chips_200k:200000:50:300000:chips"
			+ "$PROMOS@combo_small:20000:0:20000:hybrid:hOffer:20000:100:0,combo_big:80000:0:80000:hybrid:hBestOffer:80000:500:0";
	/** package~chips~coins~price~strike price~percent off; a sale lasts SALE_SECONDS, then none for SALE_COOL_SECONDS */
	static final String[] SALES = { "sale_starter~25000~50~$0.99~$1.99~50", "sale_mega~100000~200~$2.99~$5.99~50" };
	static final int SALE_SECONDS = Integer.getInteger("standin.sale.seconds", 3600),
			SALE_COOL_SECONDS = Integer.getInteger("standin.sale.cool.seconds", 1800);
	/** The canned chat items (id:text) and the gifts (id:drawable:price). */
	static final String CHAT_ITEMS = "1:Hello,2:Good luck,3:Well played,4:Nice move,5:Thank you,6:Bye";
	static final String GIFT_ITEMS = "1:gift_icon_actions_rose:10$2:gift_icon_drinks_beer:20$3:gift_icon_food_pizza:30"
			+ "$4:gift_icon_actions_hearts:50$5:gift_icon_animals_lion:100";
	/** Table themes: index~chip price~coin price~name~picture~header picture; index 0 is the table's own. */
	static final String[] THEMES = { "0~0~0~Classic~t/default_table_bg.png~t/theme_header.png",
			"1~500~0~Rose~t/rummy_king_stake.png~t/theme_header.png", "2~1000~0~Forest~t/rummy_king_playpool.png~t/theme_header.png" };
	/** The coins a win earns (the reward popup), and the coins of each new level (the bonus). */
	static final int WIN_COINS = 10, LEVEL_COINS = 50;
	static final int VIDEO_CHIPS = 500, VIDEO_COINS = 5, START_CHIPS = 10000, START_COINS = 100;
	/** The fewest chips a player needs to open the slots; below it the app offers a video. */
	static final int SLOT_MIN_CHIPS = 100;
	/** Leaderboard prize of rank 1 and the number of ranks paid; rank r gets prize / r. */
	static final int DAILY_PRIZE = 1000, WEEKLY_PRIZE = 5000, PAID_RANKS = 10;
	/** Below this many points a player is on the amateur boards. */
	static final int AMATEUR_XP = 500;
	static final int TURN_SECONDS = 30, SHOW_SECONDS = 30, RESULT_SECONDS = 5, REMATCH_ASK_SECONDS = 4;
	/** The idle time in the lobby before a new player is offered a game, and the offer's countdown. */
	static final int IDLE_SECONDS = 10, POPUP_SECONDS = 10;

	static final Map<String, User> USERS = new LinkedHashMap<String, User>(); // by user code
	static final Map<String, User> BY_LOGIN = new HashMap<String, User>(); // "guest:<device>" / "fb:<id>"
	static final Map<String, User> BY_SID = new HashMap<String, User>();
	static final Set<Conn> CONNS = new LinkedHashSet<Conn>();
	/** Points won per day ("D2026-12-14") and per week (the Monday, "W2026-12-14"), by user code. */
	static final Map<String, Map<String, Integer>> POINTS = new HashMap<String, Map<String, Integer>>();
	static int sessions;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("rummy.server.port", 6789);
		int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : port + 1;
		InetAddress loopback = InetAddress.getLoopbackAddress();
		BuddyApi.start(new InetSocketAddress(loopback, httpPort));
		ServerSocket server = new ServerSocket(port, 50, loopback);
		LOOP.scheduleAtFixedRate(new Runnable() {
			public void run() {
				for (Conn conn : new ArrayList<Conn>(CONNS)) {
					conn.send(KEEP_ALIVE);
				}
			}
		}, 20, 20, TimeUnit.SECONDS);
		System.out.println("game server stand-in on " + loopback.getHostAddress() + ":" + port
				+ ", buddy API on http://" + loopback.getHostAddress() + ":" + httpPort + "/buddy/");
		while (true) {
			new Conn(server.accept()).start();
		}
	}

	/** One client socket: the lobby channel or a game channel. */
	static final class Conn extends Thread {
		final Socket socket;
		final Writer out;
		User user;
		Table table;

		Conn(Socket socket) throws IOException {
			this.socket = socket;
			out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
		}

		public void run() {
			post(() -> CONNS.add(this));
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					final String received = line.trim();
					post(() -> handle(this, received));
				}
			} catch (IOException e) {
				// the client went away
			}
			post(() -> closed(this));
		}

		void send(String line) {
			System.out.println(socket.getPort() + " < " + line);
			try {
				out.write(line + "\n");
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	static final class User {
		final String code;
		String name;
		String sid = "", gstid = "NA", fbid = "NA";
		long chips = START_CHIPS, coins = START_COINS, saleStart;
		int points, wins, videos;
		/** The user code of the player whose link brought this one, or "". */
		String referrer = "";
		/** Mintegral had the last native turn after GreedyGame's (Native#). */
		boolean mintegralRests;
		final boolean bot;
		/** The gold table's free game has been collected (GTCollect#). */
		boolean goldFreeCollected;
		/** A new level's bonus waits to be collected at a table (ReleaseBonus#). */
		boolean levelBonus;
		Conn lobby, game;
		/** Each game played: game id, status, points, chips won or lost. */
		final List<String[]> games = new ArrayList<String[]>();
		final Set<String> friends = new LinkedHashSet<String>();
		/** Codes of the users who asked to be this user's friend. */
		final Set<String> requests = new LinkedHashSet<String>();

		User(String name, boolean bot) {
			this.code = "U" + (USERS.size() + 1);
			this.name = uniqueName(clean(name));
			this.bot = bot;
			USERS.put(code, this);
		}

		int level() {
			return 1 + points / 100;
		}

		boolean online() {
			return bot || (lobby != null && !lobby.socket.isClosed()) || (game != null && !game.socket.isClosed());
		}

		/** The user's game channel while seated, else the lobby channel. */
		void push(String line) {
			Conn conn = game != null && !game.socket.isClosed() ? game : lobby;
			if (conn != null && !conn.socket.isClosed()) {
				conn.send(line);
			}
		}
	}

	static void post(Runnable task) {
		LOOP.execute(() -> guarded(task));
	}

	/** Runs a task of the loop; a fault is printed and the loop goes on. */
	static void guarded(Runnable task) {
		try {
			task.run();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	static void handle(Conn conn, String line) {
		System.out.println(conn.socket.getPort() + " > " + line);
		int hash = line.indexOf('#');
		if (hash < 0) {
			return;
		}
		String prefix = line.substring(0, hash + 1), payload = line.substring(hash + 1);
		User user = conn.user;
		switch (prefix) {
		case LOGIN:
			login(conn, payload);
			break;
		case LOBBY_DATA_REQUEST:
			conn.send(LOBBY_DATA + lobbyData(conn));
			newSale(conn, user);
			break;
		case "saleTimerEnd#":
			// the sale ran out on the player's screen: a player who stays gets the next one after the cool-down
			LOOP.schedule(() -> guarded(() -> newSale(conn, user)), SALE_COOL_SECONDS * 1000L + 1000, TimeUnit.MILLISECONDS);
			break;
		case "Native#":
			// each native network its turn: a shown Mintegral ad rests Mintegral, so the next turn after
			// GreedyGame's goes to InMobi; GreedyGame's next shown ad brings Mintegral back
			if (user != null && user.mintegralRests != payload.equals("mIntegral")) {
				user.mintegralRests = !user.mintegralRests;
				conn.send(adsSwitch(!user.mintegralRests));
			}
			break;
		case "LB#":
			conn.send(liveBoard("LBA#DLB@", "NO_LB", day(0), false, user, DAILY_PRIZE));
			break;
		case "ALB#":
			conn.send(liveBoard("LBA#ALB@", "NO_ALB", day(0), true, user, DAILY_PRIZE));
			break;
		case "WLB#":
			conn.send(liveBoard("WLBA#WLB@", "NO_WLB", week(0), false, user, WEEKLY_PRIZE));
			break;
		case "PLB#":
			conn.send(resultBoard("LBA#YLB@", "NO_YLB", day(-1), false, user, DAILY_PRIZE));
			break;
		case "YALB#":
			conn.send(resultBoard("LBA#YALB@", "NO_YALB", day(-1), true, user, DAILY_PRIZE));
			break;
		case "PWLB#":
			conn.send(resultBoard("WLBA#PWLB@", "NO_PWLB", week(-1), false, user, WEEKLY_PRIZE));
			break;
		case "VAR#":
		case "VGR#":
			// the prizes of the paid ranks, rank~chips:coins
			StringBuilder prizes = new StringBuilder();
			for (int rank = 1; rank <= PAID_RANKS; rank++) {
				prizes.append(rank == 1 ? "" : ",").append(rank).append('~').append(DAILY_PRIZE / rank).append(":0");
			}
			conn.send(prefix + prizes);
			break;
		case ProtocolsFromServer.PROTOCOL_BUDDYCNT:
			conn.send(prefix + (user == null ? 0 : user.friends.size()));
			break;
		case ProtocolConstants.PROTOCOL_BUDDY_REQ_COUNT:
			conn.send(prefix + (user == null ? 0 : user.requests.size()));
			break;
		case SHOP:
			conn.send(SHOP + SHOP_OFFERS);
			break;
		case "NewSaleUpdate#":
			conn.send(prefix + sale(user, payload.substring(payload.indexOf('~') + 1)));
			break;
		case "WatchVid#":
			// WatchVid#<chips|coins>:<event>:<network>: the video was watched to the end
			if (user != null) {
				boolean coins = payload.startsWith("coins");
				if (coins) {
					user.coins += VIDEO_COINS;
				} else {
					user.chips += VIDEO_CHIPS;
				}
				user.videos++;
				conn.send(VIDEO_REWARD + "success@" + (coins ? "coins@" + VIDEO_COINS : "chips@" + VIDEO_CHIPS) + "@" + user.videos);
			}
			break;
		case SLOTS:
			// Slots#<bet>:<win>: a spin of the slots
			if (user != null) {
				String[] spin = payload.split(":");
				user.chips += Long.parseLong(spin[1]) - Long.parseLong(spin[0]);
			}
			break;
		case "InvBuddyToTable#":
			invite(user, payload);
			break;
		case "Con#":
		case "GTCon#":
		case "GTCollect#":
		case "CT#":
		case "CTOld#":
		case "sTable#":
		case "RCon#":
			Table.join(conn, prefix, payload);
			break;
		default:
			// the game channel's other lines; the rest (pntoken#, watchInit#, DWatch...#,
			// ...) needs no answer
			if (conn.table != null) {
				conn.table.handle(conn, prefix, payload);
			}
		}
	}

	static void closed(Conn conn) {
		CONNS.remove(conn);
		if (conn.table != null) {
			conn.table.left(conn);
		}
		if (conn.user != null && conn.user.lobby == conn) {
			conn.user.lobby = null;
		}
	}

	/**
	 * Login#guest:<deviceId>[:ref=<usercode>] or Login#fb:<fbid>:<name>[:<gstid>][:ref=<usercode>]; the
	 * same device or id is the same user. A new Facebook id with a guest's gstid takes over that guest's
	 * account. A new user keeps the user code of the player who referred it.
	 */
	static void login(Conn conn, String payload) {
		String[] fields = payload.split(":");
		String referrer = "";
		if (fields[fields.length - 1].startsWith("ref=")) {
			referrer = fields[fields.length - 1].substring(4);
			fields = java.util.Arrays.copyOf(fields, fields.length - 1);
		}
		boolean guest = "guest".equals(fields[0]);
		if (fields.length < 2 || !(guest || "fb".equals(fields[0]))) {
			conn.send(LOGIN_REPLY + "error:Unknown login");
			return;
		}
		String key = fields[0] + ":" + fields[1];
		User user = BY_LOGIN.get(key);
		if (user == null && !guest && fields.length > 3) {
			user = guestOf(fields[3]);
			if (user != null) {
				BY_LOGIN.values().remove(user);
				user.fbid = fields[1];
				user.name = uniqueName(clean(fields[2]));
				BY_LOGIN.put(key, user);
			}
		}
		if (user == null) {
			user = new User(guest ? "Guest" + (1000 + USERS.size()) : fields.length > 2 ? fields[2] : "Player", false);
			if (guest) {
				user.gstid = "G" + user.code.substring(1);
			} else {
				user.fbid = fields[1];
			}
			if (USERS.containsKey(referrer)) {
				user.referrer = referrer;
				System.out.println(user.code + " was referred by " + referrer);
			}
			BY_LOGIN.put(key, user);
		}
		BY_SID.remove(user.sid);
		user.sid = "S" + (++sessions);
		BY_SID.put(user.sid, user);
		user.lobby = conn;
		conn.user = user;
		conn.send(LOGIN_REPLY + "name:" + user.name + ",sid:" + user.sid + ",ucode:" + user.code + ",gstid:"
				+ user.gstid + ",chips:" + user.chips + ",coins:" + user.coins + ",G:M,fbid:" + user.fbid
				+ ",xp_points:" + user.points + ",cd_xp:" + user.points + ",WGC:" + user.wins + ",CLV:" + user.level());
		conn.send(adsSwitch(true));
		// the table's canned chat and gifts
		conn.send(CHAT_LIST + CHAT_ITEMS);
		conn.send(GIFTS + GIFT_ITEMS);
		conn.send(ANIMATED_GIFTS + GIFT_ITEMS);
	}

	/**
	 * Which ad networks the app may show: the ad services are stand-ins, GreedyGame's runs in the app
	 * and mediates through AdMob, the rewarded videos play on the video SDK's stand-in.
	 */
	static String adsSwitch(boolean mintegral) {
		return "AddsSwitch#logo@greedy:true,admob:true,inMobi:true,mIntegral:" + mintegral + "~video@IronSource:true";
	}

	/** The guest account of a gstid that has not turned to Facebook yet. */
	static User guestOf(String gstid) {
		for (User user : USERS.values()) {
			if (user.gstid.equals(gstid) && "NA".equals(user.fbid)) {
				return user;
			}
		}
		return null;
	}

	/** Game list * server list (this stand-in, at the address the client reached) * flags. */
	static String lobbyData(Conn conn) {
		StringBuilder games = new StringBuilder();
		for (String[] game : GAMES) {
			games.append(games.length() == 0 ? "" : "$").append("GID:").append(game[0]).append(",GT:").append(game[1])
					.append(",BT:").append(game[2]).append(",JR:1,PL:").append(game[3]).append(game.length > 4 ? ",GOLD:1" : "");
		}
		String server = ",port:" + conn.socket.getLocalPort() + ",ip:" + conn.socket.getLocalAddress().getHostAddress();
		// A player who has not played yet is offered a game when idle in the lobby.
		String newUser = conn.user != null && conn.user.games.isEmpty()
				? "*REGISTER_TO_TABLE:true:" + IDLE_SECONDS + ":" + POPUP_SECONDS : "";
		return games + "*sn:PlayPool" + server + "$sn:PlayStake" + server + "*userSeedData@TTimer:" + TURN_SECONDS
				+ ",STimer:" + SHOW_SECONDS + ",RTimer:" + RESULT_SECONDS + "*MinSlot@" + SLOT_MIN_CHIPS + "*AddOrder@greedy:mIntegral:inMobi@IronSource" + newUser
				+ "*GOLD_TABLE_ENABLE_LVL:" + GOLD_LEVEL + "*POOL201_ENABLE_LVL:" + POOL201_LEVEL + "*PT_TABLE_ENABLE:"
				+ MY_TABLE_LEVEL + "*SltLvl:" + SLOTS_LEVEL + "*GT_DEFAULT:" + GAMES[7][0] + "*GT_ORDER:" + GAMES[7][0]
				+ "*SALEEXPIRY:" + SALE_SECONDS + ",SALECOOL:" + SALE_COOL_SECONDS + "*PBONUS:true:" + BONUS_LEVEL
				+ "*StaticThemes:" + String.join(",", THEMES);
	}

	/**
	 * InvBuddyToTable#online:<codes>*offline:<codes>*<x>,<PlayPool|PlayStake>,<table id>,<game id>: each
	 * invited user who is in the lobby gets BLInvite#<from>:<game>:<type>:<bet>:<players>:<table id>:<game id>:NA:g.
	 */
	static void invite(User from, String payload) {
		String[] parts = payload.split("\\*");
		Table table = parts.length > 2 && parts[2].split(",").length > 2 ? Table.PRIVATE.get(parts[2].split(",")[2]) : null;
		if (from == null || table == null) {
			return;
		}
		for (String code : parts[0].substring(parts[0].indexOf(':') + 1).split(",")) {
			User friend = USERS.get(code);
			if (friend != null && friend.lobby != null && !friend.lobby.socket.isClosed()) {
				friend.lobby.send(ProtocolConstants.PROTOCOL_BUDDYINVITE + from.name + ":" + table.game[0] + ":" + table.game[1]
						+ ":" + table.bet + ":" + table.game[3] + ":" + table.tbid + ":" + table.gid + ":NA:g");
			}
		}
	}

	/** A new sale once the last one and its cool-down are over: the starter pack until the first game. */
	static void newSale(Conn conn, User user) {
		if (user != null && !conn.socket.isClosed() && System.currentTimeMillis() > user.saleStart + (SALE_SECONDS + SALE_COOL_SECONDS) * 1000L) {
			user.saleStart = System.currentTimeMillis();
			conn.send(NEW_SALE + sale(user, (user.games.isEmpty() ? SALES[0] : SALES[1]).split("~")[0]));
		}
	}

	/** NewSaleUpdate#<user>~<package>~<chips>~<coins>~<price>~<strike>~<percent>~<image> */
	static String sale(User user, String pkg) {
		String offer = SALES[0];
		for (String sale : SALES) {
			if (sale.startsWith(pkg + "~")) {
				offer = sale;
			}
		}
		return (user == null ? "NA" : user.name) + "~" + offer + "~NA";
	}

	static String[] game(String gid) {
		for (String[] game : GAMES) {
			if (game[0].equals(gid)) {
				return game;
			}
		}
		return GAMES[0];
	}

	static String day(int offset) {
		return "D" + LocalDate.now().plusDays(offset);
	}

	static String week(int offset) {
		return "W" + LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusWeeks(offset);
	}

	/** Adds a game's points to the user and to today's and this week's boards. */
	static void award(User user, int points) {
		user.points += points;
		for (String period : new String[] { day(0), week(0) }) {
			Map<String, Integer> board = POINTS.get(period);
			if (board == null) {
				POINTS.put(period, board = new HashMap<String, Integer>());
			}
			board.merge(user.code, points, Integer::sum);
		}
	}

	/** The users with points in the period, best first (amateur: only those below AMATEUR_XP overall). */
	static List<User> ranking(String period, boolean amateur) {
		final Map<String, Integer> board = POINTS.containsKey(period) ? POINTS.get(period) : new HashMap<String, Integer>();
		List<User> ranked = new ArrayList<User>();
		for (String code : board.keySet()) {
			if (!amateur || USERS.get(code).points < AMATEUR_XP) {
				ranked.add(USERS.get(code));
			}
		}
		ranked.sort((a, b) -> board.get(b.code) - board.get(a.code));
		return ranked.subList(0, Math.min(50, ranked.size()));
	}

	/** A leaderboard row's picture: a guest's avatar index (the first guest picture), else the Facebook id. */
	static String picture(User user) {
		return "NA".equals(user.fbid) ? "0" : user.fbid;
	}

	static String loginType(User user) {
		return "NA".equals(user.fbid) ? "g" : "f";
	}

	/** rank:name:ucode:fbid:points:loginType:league:level, the running day or week. */
	static String liveBoard(String head, String none, String period, boolean amateur, User self, int prize) {
		List<User> ranked = ranking(period, amateur);
		Map<String, Integer> board = POINTS.get(period);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < ranked.size(); i++) {
			User user = ranked.get(i);
			rows.append(i == 0 ? "" : ",").append(i + 1).append(':').append(user.name).append(':').append(user.code)
					.append(':').append(picture(user)).append(':').append(board.get(user.code)).append(':').append(loginType(user)).append(":Bronze:").append(user.level());
		}
		String selfRow = "0::NA:0:0:g:Bronze:1";
		if (self != null) {
			selfRow = (ranked.indexOf(self) + 1) + ":" + self.name + ":" + self.code + ":" + picture(self) + ":"
					+ (board == null || !board.containsKey(self.code) ? 0 : board.get(self.code)) + ":" + loginType(self) + ":Bronze:"
					+ self.level();
		}
		LocalDateTime now = LocalDateTime.now();
		LocalDateTime end = period.startsWith("D") ? LocalDate.now().plusDays(1).atStartOfDay()
				: LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY)).atStartOfDay();
		Duration left = Duration.between(now, end);
		String timer = String.format("%02d:%02d:%02d", left.toHours() % 24, left.toMinutes() % 60, left.getSeconds() % 60);
		if (period.startsWith("W")) {
			timer = left.toDays() + ":" + timer;
		}
		return head + (ranked.isEmpty() ? none : rows) + "-" + selfRow + "%" + date() + "*" + timer + "*" + prize + "~"
				+ PAID_RANKS;
	}

	/** rank:name:ucode:fbid:prize:loginType:points:league:level, the day or week before. */
	static String resultBoard(String head, String none, String period, boolean amateur, User self, int prize) {
		List<User> ranked = ranking(period, amateur);
		Map<String, Integer> board = POINTS.get(period);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < ranked.size(); i++) {
			User user = ranked.get(i);
			rows.append(i == 0 ? "" : ",").append(i + 1).append(':').append(user.name).append(':').append(user.code)
					.append(':').append(picture(user)).append(':').append(i < PAID_RANKS ? prize / (i + 1) : 0).append(':')
					.append(loginType(user)).append(':')
					.append(board.get(user.code)).append(":Bronze:").append(user.level());
		}
		int rank = ranked.indexOf(self) + 1;
		String selfRow = self == null ? "0::NA:0:0:g:0:Bronze:1"
				: rank + ":" + self.name + ":" + self.code + ":" + picture(self) + ":" + (rank > 0 && rank <= PAID_RANKS ? prize / rank : 0)
						+ ":" + loginType(self) + ":" + (rank > 0 ? board.get(self.code) : 0) + ":Bronze:" + self.level();
		return head + (ranked.isEmpty() ? none : rows) + "-" + selfRow + "%" + date();
	}

	static String date() {
		return LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy"));
	}

	/** Names travel inside lines split on these characters. */
	static String clean(String name) {
		String cleaned = name.replaceAll("[#@$*,:~%&=\"\\\\-]", "").trim();
		return cleaned.isEmpty() ? "Player" : cleaned;
	}

	static String uniqueName(String name) {
		String unique = name;
		for (int i = 2; byName(unique) != null; i++) {
			unique = name + i;
		}
		return unique;
	}

	static User byName(String name) {
		for (User user : USERS.values()) {
			if (user.name.equalsIgnoreCase(name)) {
				return user;
			}
		}
		return null;
	}
}
