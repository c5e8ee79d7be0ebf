/*
 * Part of the game server stand-in (see GameServerStandIn): one table of the game channel. Players
 * join it, get their seats and a deal from a shuffled deck with a wild joker and an open card, and
 * take turns; a seated opponent (the bot) fills the table when no second player comes and draws and
 * discards by itself. A declaration is judged with the client's own CardsValidator. The finished
 * deals stay for the scoreboard, the history and the table leaderboard.
 */
package server;

import static client.network.ServerMessageHandler.CANNED_CHAT;
import static client.network.ServerMessageHandler.CHAT;
import static client.network.ServerMessageHandler.DEAL;
import static client.network.ServerMessageHandler.DISCARD;
import static client.network.ServerMessageHandler.DRAW;
import static client.network.ServerMessageHandler.EVAL_REPLY;
import static client.network.ServerMessageHandler.GOLD_FREE_GAME;
import static client.network.ServerMessageHandler.GAME_END;
import static client.network.ServerMessageHandler.HEARTBEAT;
import static client.network.ServerMessageHandler.BONUS;
import static client.network.ServerMessageHandler.BONUS_STATE;
import static client.network.ServerMessageHandler.JOINED;
import static client.network.ServerMessageHandler.MOBILE_VERIFICATION;
import static client.network.ServerMessageHandler.POWER;
import static client.network.ServerMessageHandler.REWARD;
import static client.network.ServerMessageHandler.THEME;
import static client.network.ServerMessageHandler.REMATCH_REQUEST;
import static client.network.ServerMessageHandler.RESULT;
import static client.network.ServerMessageHandler.SEATS;
import static client.network.ServerMessageHandler.SESSION_END;
import static client.network.ServerMessageHandler.SHOW_REPLY;
import static client.network.ServerMessageHandler.SPLIT;
import static client.network.ServerMessageHandler.TURN;
import static server.GameServerStandIn.LOOP;
import static server.GameServerStandIn.REMATCH_ASK_SECONDS;
import static server.GameServerStandIn.RESULT_SECONDS;
import static server.GameServerStandIn.SHOW_SECONDS;
import static server.GameServerStandIn.TURN_SECONDS;

import com.torranix.rummyking.common.CardsValidator;
import com.torranix.rummyking.common.ProtocolConstants;
import com.torranix.rummyking.common.ProtocolsFromServer;

import client.network.ServerMessageHandler;
import server.GameServerStandIn.Conn;
import server.GameServerStandIn.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class Table {

	static final Map<String, Table> BY_GID = new HashMap<String, Table>();
	/** Private tables by table id, for CTOld#. */
	static final Map<String, Table> PRIVATE = new HashMap<String, Table>();
	/** Public tables still gathering players. */
	static final List<Table> OPEN = new ArrayList<Table>();
	static final String[] BOT_NAMES = { "Anna", "Ravi", "Meera", "Kabir" };
	static final Map<String, User> BOTS = new HashMap<String, User>();
	static int count;

	final String gid, tbid;
	final String[] game;
	final int bet;
	final User owner;
	final List<Seat> seats = new ArrayList<Seat>();
	/** Each finished deal: player name -> {points, chips}. */
	final List<Map<String, int[]>> deals = new ArrayList<Map<String, int[]>>();
	String state = "waiting"; // waiting, playing, show, over (split: a pool game's split is offered)
	List<String> deck, open;
	String wild;
	int turn;
	Seat declarer;
	ScheduledFuture<?> timer;
	boolean splitOffered;
	long ended;
	/** The deals before this game's first: a rematch counts its rounds and points from its own first deal. */
	int firstDeal;

	static final class Seat {
		final User user;
		Conn conn;
		final String no;
		List<String> hand = new ArrayList<String>();
		boolean drew, dropped, played, valid, split, rematch;
		String groups, status;
		int points, chips, share;

		Seat(User user, Conn conn, String no) {
			this.user = user;
			this.conn = conn;
			this.no = no;
		}
	}

	Table(String[] game, int bet, User owner) {
		this.game = game;
		this.bet = bet;
		this.owner = owner;
		count++;
		gid = String.valueOf(1000 + count);
		tbid = (owner != null ? "PT" : "T") + count;
		BY_GID.put(gid, this);
		if (owner != null) {
			PRIVATE.put(tbid, this);
		}
	}

	/** Con#, GTCon#, GTCollect#, sTable#, CT#, CTOld#, RCon#: fields key:value (cCnt=n), sid names the user. */
	static void join(Conn conn, String prefix, String payload) {
		Map<String, String> fields = new HashMap<String, String>();
		for (String field : payload.split(",")) {
			String[] pair = field.split("[:=]", 2);
			if (pair.length == 2) {
				fields.put(pair[0], pair[1]);
			}
		}
		User user = GameServerStandIn.BY_SID.get(fields.get("sid"));
		if (user == null) {
			conn.send(SESSION_END + "Please log in again");
			return;
		}
		conn.user = user;
		user.game = conn;
		Table table = BY_GID.get(fields.containsKey("gid") ? fields.get("gid").split("-")[0] : "");
		if (table != null && table.seatOf(user) != null && !"over".equals(table.state) && !"sTable#".equals(prefix)) {
			table.rejoin(conn);
			return;
		}
		if ("RCon#".equals(prefix)) {
			conn.send(SESSION_END + "The game has ended");
			return;
		}
		String[] game = GameServerStandIn.game(fields.get("gdid"));
		int bet = Integer.parseInt(game[2]);
		if ("GTCon#".equals(prefix) && !user.goldFreeCollected) {
			// a player's first gold game is free: the offer waits for its GTCollect#
			conn.send(GOLD_FREE_GAME + bet);
			return;
		}
		if ("GTCollect#".equals(prefix) && !user.goldFreeCollected) {
			user.goldFreeCollected = true;
			user.chips += bet;
		}
		if ("sTable#".equals(prefix)) {
			// a switch keeps the bet of the table left: its attab is the amount taken to the table, not a bet
			bet = table != null ? table.bet : bet;
		} else if (fields.containsKey("attab") && fields.get("attab").matches("\\d+")) {
			bet = Integer.parseInt(fields.get("attab"));
		}
		table = null;
		if ("CTOld#".equals(prefix) || "Con#".equals(prefix) && fields.containsKey("tbid")) {
			// a private table's code, or the table of a buddy's invitation or a link (Con# with tbid)
			table = "CTOld#".equals(prefix) ? PRIVATE.get(fields.get("tbid")) : named(fields.get("tbid"));
			if (table != null && (!"waiting".equals(table.state) || table.humans() >= table.players()
					|| table.seatOf(user) != null)) {
				table = null;
			}
		}
		if (table == null && !"CT#".equals(prefix) && !"CTOld#".equals(prefix)) {
			for (Table open : OPEN) {
				if (open.game == game && open.bet == bet && open.humans() < open.players()) {
					table = open;
				}
			}
		}
		if (table == null) {
			boolean priv = "CT#".equals(prefix) || "CTOld#".equals(prefix);
			table = new Table(game, bet, priv ? user : null);
			if (!priv) {
				OPEN.add(table);
			}
		}
		table.sit(conn, user);
	}

	/** The table of a table id. */
	static Table named(String tbid) {
		for (Table table : BY_GID.values()) {
			if (table.tbid.equals(tbid)) {
				return table;
			}
		}
		return null;
	}

	void handle(Conn conn, String prefix, String payload) {
		Seat seat = seatOf(conn.user);
		String card = payload.substring(payload.lastIndexOf(':') + 1);
		switch (prefix) {
		case HEARTBEAT:
			conn.send(HEARTBEAT);
			break;
		case "JB#":
		case "refresh#":
			if (seat != null && !"over".equals(state)) {
				rejoin(conn);
			}
			break;
		case "Deck#":
		case "Open#":
			if (onTurn(seat) && !seat.drew && ("Deck#".equals(prefix) || !open.isEmpty())) {
				draw(seat, "Open#".equals(prefix));
			}
			break;
		case "Disc#":
			if (onTurn(seat) && seat.drew && seat.hand.remove(card)) {
				discard(seat, card);
			}
			break;
		case "Show#":
			if (onTurn(seat) && seat.drew && seat.hand.remove(card)) {
				show(seat);
			}
			break;
		case "Eval#":
			if ("show".equals(state) && seat != null && !seat.dropped && seat.groups == null) {
				eval(seat, payload.substring(payload.indexOf(':') + 1));
			}
			break;
		case "Dr#":
		case "TDr#":
			if ("playing".equals(state) && seat != null && !seat.dropped) {
				drop(seat);
			}
			break;
		case "STGame#":
			if (conn.user == owner && "waiting".equals(state)) {
				conn.send(ProtocolsFromServer.PROTOCOL_START_GAME_ACK + "Success");
				start();
			}
			break;
		case "creq#":
		case "caccept#":
			if ("over".equals(state) && seat != null && owner == null) {
				rematch(seat);
			}
			break;
		case "SplitOk#":
		case "SplitNo#":
			if ("split".equals(state) && seat != null) {
				splitAnswer(seat, "SplitOk#".equals(prefix));
			}
			break;
		case "close#":
			if (seat != null) {
				leave(seat);
			}
			conn.table = null;
			conn.user.game = null;
			break;
		case CHAT:
		case CANNED_CHAT:
			relay(conn, prefix + conn.user.name + "~" + payload);
			break;
		case "TableGift#":
		case "GiftToATP#":
		case "GiftToAll#":
			// the sender sees its gift fly too; its price is taken from his chips once for each player it goes to
			String[] gift = payload.split(":");
			conn.user.chips -= Integer.parseInt(gift[gift.length - 1])
					* ("TableGift#".equals(prefix) ? 1 : "GiftToATP#".equals(prefix) ? seats.size() : seats.size() - 1);
			broadcast(prefix + payload);
			break;
		case "buyjoker#":
		case "gettwocards#":
		case "dealmeagain#":
			if (onTurn(seat) && !seat.drew) {
				power(seat, prefix);
			}
			break;
		case "TableTheme#":
			// TableTheme#<usercode>:<index>: the theme is bought with chips
			for (String theme : GameServerStandIn.THEMES) {
				String[] fields = theme.split("~");
				if (fields[0].equals(card) && conn.user.chips >= Integer.parseInt(fields[1])) {
					conn.user.chips -= Integer.parseInt(fields[1]);
					conn.send(THEME + card);
				}
			}
			break;
		case "SB#":
			conn.send(scoreboard());
			break;
		case "history#":
		case "LH#":
			conn.send(history(conn.user));
			break;
		case ProtocolConstants.PROTOCOL_PTHISTORY:
			conn.send(pointsHistory());
			break;
		case "PRT#":
			conn.send(tableBoard());
			break;
		case "ReleaseBonus#":
			// the level bonus panel's Collect: the new level's coins, the panel's count again and its animation
			if (conn.user.levelBonus) {
				conn.user.levelBonus = false;
				conn.user.coins += GameServerStandIn.LEVEL_COINS;
				conn.send(bonusState(conn.user));
				conn.send(BONUS + conn.user.name);
			}
			break;
		default:
			// GSD#, igbd#, powerPredStatus#, PP_TRIGGER_LOG#, ...: nothing to answer
		}
	}

	void sit(Conn conn, User user) {
		Seat bot = botSeat();
		if (bot != null && seats.size() >= players()) {
			seats.remove(bot);
			broadcast("SeatCancel#" + bot.user.name);
		}
		// one seat at a time: a seat the player still holds at another table is left, as its close# does
		for (Table other : new ArrayList<Table>(BY_GID.values())) {
			Seat old = other != this ? other.seatOf(user) : null;
			if (old != null && old.conn != null && old.conn != conn) {
				old.conn.table = null;
				other.leave(old);
			}
		}
		seats.add(new Seat(user, conn, freeSeat()));
		conn.table = this;
		conn.send(joined());
		// the mobile verification offer of this player, with its free chips
		conn.send(MOBILE_VERIFICATION + "ucode:" + user.code + ",bonus:" + GameServerStandIn.VERIFY_CHIPS + ",bchips:"
				+ GameServerStandIn.VERIFY_CHIPS + ",bcode:MNV" + user.code);
		conn.send(bonusState(user));
		if (owner != null) {
			// a private table waits for its owner's STGame#; the bot sits in so that it can start
			if (seats.size() < 2) {
				seats.add(new Seat(bot(), null, freeSeat()));
			}
			if (user == owner) {
				conn.send(ProtocolsFromServer.PROTOCOL_MODERATOR + owner.name);
			}
			broadcast(waiting());
		} else {
			broadcast(seatsLine());
			if (seats.size() >= players()) {
				start();
			} else if (timer == null) {
				timer = later(this::start, 5);
			}
		}
		buddyData();
	}

	/** The player is back (RCon#, JB#, refresh#): the table's state again. */
	void rejoin(Conn conn) {
		Seat seat = seatOf(conn.user);
		if (seat.conn != conn) {
			seat.conn = conn;
			conn.table = this;
			conn.user.game = conn;
			conn.send(joined());
		}
		if ("waiting".equals(state)) {
			conn.send(owner != null ? waiting() : seatsLine());
			return;
		}
		conn.send(seatsLine());
		conn.send(deal(seat));
		if ("show".equals(state)) {
			conn.send(SHOW_REPLY + declarer.user.name);
		} else {
			conn.send(TURN + seats.get(turn).user.name + ":" + TURN_SECONDS * 1000);
		}
	}

	/** TJ#gid:..,tbid:..,rnd:<the deal to come> */
	String joined() {
		return JOINED + "gid:" + gid + ",tbid:" + tbid + ",rnd:" + (deals.size() - firstDeal + 1);
	}

	/** Deal#<wild>@<top of the open pile, NA when empty>@<the seat's hand> */
	String deal(Seat seat) {
		return DEAL + wild + "@" + (open.isEmpty() ? "NA" : open.get(open.size() - 1)) + "@" + String.join(",", seat.hand);
	}

	void start() {
		cancelTimer();
		if (!"waiting".equals(state) || humans() == 0) {
			return;
		}
		if (seats.size() < 2) {
			seats.add(new Seat(bot(), null, freeSeat()));
		}
		OPEN.remove(this);
		state = "playing";
		declarer = null;
		deck = new ArrayList<String>();
		for (int pack = 0; pack < (players() > 2 ? 2 : 1); pack++) {
			for (String suit : new String[] { "s", "h", "d", "c" }) {
				for (int rank = 1; rank <= 13; rank++) {
					deck.add(suit + rank);
				}
			}
			deck.add("jb");
			deck.add("jr");
		}
		Collections.shuffle(deck);
		wild = deck.remove(0);
		open = new ArrayList<String>();
		open.add(deck.remove(0));
		broadcast(seatsLine());
		for (Seat seat : seats) {
			seat.hand = new ArrayList<String>(deck.subList(0, 13));
			deck.subList(0, 13).clear();
			seat.drew = seat.dropped = seat.played = seat.valid = false;
			seat.groups = seat.status = null;
			seat.points = seat.chips = 0;
			if (seat.conn != null) {
				if (!deals.isEmpty()) {
					// the same table deals again (a rematch, a pool or best-of game's next deal): the player learns the round to come
					seat.conn.send(joined());
				}
				seat.conn.send(deal(seat));
			}
		}
		beginTurn((int) (Math.random() * seats.size()));
	}

	void beginTurn(int index) {
		turn = index;
		final Seat seat = seats.get(index);
		seat.drew = false;
		broadcast(TURN + seat.user.name + ":" + TURN_SECONDS * 1000);
		// the client sends TDr# when its own turn runs out; a player who is gone is dropped here
		timer = seat.conn == null ? later(() -> botDraw(seat), 2) : later(() -> drop(seat), TURN_SECONDS + 5);
	}

	void nextTurn() {
		cancelTimer();
		int next = turn;
		do {
			next = (next + 1) % seats.size();
		} while (seats.get(next).dropped);
		beginTurn(next);
	}

	boolean onTurn(Seat seat) {
		return seat != null && "playing".equals(state) && seats.get(turn) == seat;
	}

	/** The drawer sees the card; the others see a card from the deck as NA. */
	void draw(Seat seat, boolean fromOpen) {
		String card = fromOpen ? open.remove(open.size() - 1) : deckCard();
		seat.hand.add(card);
		seat.drew = true;
		for (Seat other : seats) {
			if (other.conn != null) {
				other.conn.send(DRAW + seat.user.name + ":" + (fromOpen ? "open" : "deck") + ":"
						+ (fromOpen || other == seat ? card : "NA"));
			}
		}
	}

	/** An empty deck takes the open pile but its top card, shuffled. */
	String deckCard() {
		if (deck.isEmpty()) {
			String top = open.remove(open.size() - 1);
			deck.addAll(open);
			open.clear();
			open.add(top);
			Collections.shuffle(deck);
		}
		return deck.remove(0);
	}

	void discard(Seat seat, String card) {
		open.add(card);
		seat.played = true;
		broadcast(DISCARD + seat.user.name + ":" + card);
		if (seat.hand.size() > 13) {
			// two cards were drawn with the power: the turn goes on until the hand is 13 again
			broadcast(TURN + seat.user.name + ":" + TURN_SECONDS * 1000);
		} else {
			nextTurn();
		}
	}

	/**
	 * A power instead of the turn's draw, from the deck: buyjoker# a joker (a printed one or one of
	 * the wild rank), gettwocards# two cards, dealmeagain# a new hand; every seat is told (Power#).
	 */
	void power(Seat seat, String power) {
		String joker = null;
		for (String card : deck) {
			joker = joker == null && joker(card) ? card : joker;
		}
		if ("buyjoker#".equals(power) && joker == null) {
			return;
		}
		broadcast(POWER + seat.user.name + ":" + ("buyjoker#".equals(power) ? "Draw Joker"
				: "gettwocards#".equals(power) ? "Draw 2 Cards" : "Replace Set"));
		if ("buyjoker#".equals(power)) {
			deck.remove(joker);
			deck.add(0, joker);
			draw(seat, false);
		} else if ("gettwocards#".equals(power)) {
			draw(seat, false);
			draw(seat, false);
		} else {
			deck.addAll(seat.hand);
			Collections.shuffle(deck);
			seat.hand = new ArrayList<String>(deck.subList(0, 13));
			deck.subList(0, 13).clear();
			seat.conn.send(deal(seat));
			seat.conn.send(TURN + seat.user.name + ":" + TURN_SECONDS * 1000);
		}
	}

	/** The bot takes the open card when it is a joker or fits its hand, else a card from the deck. */
	void botDraw(final Seat seat) {
		String top = open.isEmpty() ? null : open.get(open.size() - 1);
		final boolean fromOpen = top != null && (joker(top) || fits(top, seat.hand, -1));
		draw(seat, fromOpen);
		timer = later(() -> botDiscard(seat, fromOpen ? seat.hand.size() - 1 : -1), 1);
	}

	/** It discards its worst card: one that fits nothing, then the highest points; never a joker. */
	void botDiscard(Seat seat, int taken) {
		int worst = -1, pick = 0;
		for (int i = 0; i < seat.hand.size(); i++) {
			String card = seat.hand.get(i);
			int badness = (fits(card, seat.hand, i) ? 0 : 100) + value(card);
			if (i != taken && !joker(card) && badness > worst) {
				worst = badness;
				pick = i;
			}
		}
		discard(seat, seat.hand.remove(pick));
	}

	void show(Seat seat) {
		cancelTimer();
		state = "show";
		declarer = seat;
		seat.played = true;
		broadcast(SHOW_REPLY + seat.user.name);
		for (Seat other : seats) {
			if (other.conn == null && !other.dropped) {
				judge(other, sortedGroups(other.hand));
			}
		}
		timer = later(this::result, SHOW_SECONDS + 5);
		if (allJudged()) {
			result();
		}
	}

	/** Eval#<gid>@<x>:<c,c,c:c,c,c:...>: groups that are not the player's own cards count as a wrong show. */
	void eval(Seat seat, String groups) {
		List<String> sent = new ArrayList<String>(Arrays.asList(groups.split("[,:]")));
		sent.removeAll(Collections.singleton(""));
		List<String> held = new ArrayList<String>(seat.hand);
		Collections.sort(sent);
		Collections.sort(held);
		if (sent.equals(held)) {
			judge(seat, groups);
		} else {
			seat.groups = sortedGroups(seat.hand);
			seat.points = 80;
			seat.valid = false;
		}
		// a player who did not declare is only told its points
		boolean wrong = seat == declarer ? !seat.valid : !sent.equals(held);
		seat.conn.send(EVAL_REPLY + (wrong ? "invalid" : "valid") + ":" + seat.points);
		if (allJudged()) {
			result();
		}
	}

	/**
	 * The hand's points by the client's own CardsValidator, as the table shows them; it is a valid
	 * declaration when no group is invalid and there are two runs, one of them pure (a pure run of
	 * six or more counts twice, as on the table).
	 */
	void judge(Seat seat, String groups) {
		CardsValidator validator = new CardsValidator(wild.startsWith("j") ? 1 : Integer.parseInt(wild.substring(1)));
		Hashtable<?, ?> sets = validator.evaluateCards(groups, "");
		boolean invalid = false, pure = false;
		int runs = 0;
		for (Object key : sets.keySet()) {
			invalid |= key.toString().startsWith("invalid");
			runs += key.toString().startsWith("life") ? 1 : 0;
		}
		for (String group : groups.split(":")) {
			if (!group.isEmpty() && validator.isLife1(group)) {
				pure = true;
				runs += group.split(",").length >= 6 ? 1 : 0;
			}
		}
		seat.groups = groups;
		seat.valid = !invalid && pure && runs >= 2;
		seat.points = seat.valid ? 0 : validator.getScore();
	}

	/** The server's own grouping: jokers, then each suit in rank order. */
	String sortedGroups(List<String> hand) {
		Map<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
		for (String key : new String[] { "j", "s", "h", "d", "c" }) {
			groups.put(key, new ArrayList<String>());
		}
		List<String> sorted = new ArrayList<String>(hand);
		sorted.sort((a, b) -> rank(a) - rank(b));
		for (String card : sorted) {
			groups.get(joker(card) ? "j" : card.substring(0, 1)).add(card);
		}
		StringBuilder text = new StringBuilder();
		for (List<String> group : groups.values()) {
			if (!group.isEmpty()) {
				text.append(text.length() == 0 ? "" : ":").append(String.join(",", group));
			}
		}
		return text.toString();
	}

	/** Dropped: 20 points before the first move, 40 after; the last player in wins. */
	void drop(Seat seat) {
		seat.dropped = true;
		seat.status = "Dropped";
		seat.points = seat.played || seat.drew ? 40 : 20;
		seat.groups = sortedGroups(seat.hand);
		if (active().size() == 1) {
			result();
		} else if (seats.get(turn) == seat) {
			nextTurn();
		}
	}

	boolean allJudged() {
		for (Seat seat : active()) {
			if (seat.groups == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Result#<wild>@<name>~<status>~<points>~<total>~<cards>~<xp>$...: a valid declarer wins, after a wrong
	 * show (80 points) or the drops the best remaining hand wins; chips and points are settled.
	 */
	void result() {
		cancelTimer();
		for (Seat seat : active()) {
			if (seat.groups == null) {
				judge(seat, sortedGroups(seat.hand));
			}
		}
		Seat winner = declarer != null && declarer.valid ? declarer : null;
		if (winner == null) {
			if (declarer != null) {
				declarer.status = "Wrong show";
				declarer.points = 80;
			}
			for (Seat seat : active()) {
				if (seat != declarer && (winner == null || seat.points < winner.points)) {
					winner = seat;
				}
			}
		}
		winner.status = "Winner";
		winner.points = 0;
		boolean stake = "PlayStake".equalsIgnoreCase(game[1]);
		Map<String, int[]> deal = new LinkedHashMap<String, int[]>();
		for (Seat seat : seats) {
			deal.put(seat.user.name, new int[] { seat.points, 0 });
		}
		deals.add(deal);
		// a pool or best-of game settles its chips once, after its last deal, with the fewest points winning
		boolean more = !stake && moreDeals();
		Seat payee = stake ? winner : leader();
		for (Seat seat : seats) {
			if (seat != winner) {
				seat.status = seat.status == null ? "Lost" : seat.status;
			}
			if (seat != payee && !more) {
				seat.chips = -(stake ? seat.points * bet : bet);
				payee.chips -= seat.chips;
			}
		}
		StringBuilder rows = new StringBuilder();
		Map<String, Conn> earned = new LinkedHashMap<String, Conn>();
		for (Seat seat : seats) {
			User user = seat.user;
			deal.get(user.name)[1] = seat.chips;
			user.chips += seat.chips;
			user.games.add(new String[] { gid, seat.status, "" + seat.points, "" + seat.chips });
			user.wins += seat == winner ? 1 : 0;
			int level = user.level();
			// a game's XP: 10 for the winner, 1 for every other player
			int xp = seat == winner ? 10 : 1;
			GameServerStandIn.award(user, xp);
			if (seat.conn != null && seat == winner) {
				// a win earns coins (the reward popup), a new level its bonus; both after the result
				user.coins += GameServerStandIn.WIN_COINS;
				earned.put(REWARD + user.level() + ":" + GameServerStandIn.WIN_COINS + ":0", seat.conn);
			}
			if (seat.conn != null && user.level() > level) {
				// a new level's bonus, collected from the table's level bonus panel
				user.levelBonus = true;
			}
			if (seat.conn != null) {
				earned.put(bonusState(user), seat.conn);
			}
			rows.append(rows.length() == 0 ? "" : "$").append(user.name).append('~').append(seat.status).append('~')
					.append(seat.points).append('~').append(total(user.name)).append('~').append(resultCards(seat.groups)).append('~').append(xp);
		}
		broadcast(RESULT + wild + "@" + rows);
		earned.forEach((line, conn) -> conn.send(line));
		if (more) {
			if (!splitMoment() || !offerSplit(winner)) {
				nextDeal();
			}
			return;
		}
		state = "over";
		OPEN.remove(this);
		if (owner != null) {
			// the private table can be joined again (CTOld#) for its next deal
			state = "waiting";
			seats.clear();
		} else if (!offerSplit(winner)) {
			timer = later(this::gameEnd, RESULT_SECONDS);
		}
	}

	/** PBonus#<XP to the next level>:<true when a new level's bonus waits>: the level bonus panel's count and state. */
	static String bonusState(User user) {
		return BONUS_STATE + (100 - user.points % 100) + ":" + user.levelBonus;
	}

	/** A pool game (101, 201) deals again while two players are under its points; BestOf2/BestOf3 deal two/three times. */
	boolean moreDeals() {
		String type = game[1].toLowerCase();
		if (type.startsWith("bestof")) {
			// a rematch deals the game again at the same table
			return deals.size() % Integer.parseInt(type.substring(6)) != 0;
		}
		return type.endsWith("pool") && inPool().size() >= 2;
	}

	/** The seats still under the pool's points. */
	List<Seat> inPool() {
		int limit = Integer.parseInt(game[1].split(" ")[0]);
		List<Seat> in = new ArrayList<Seat>();
		for (Seat seat : seats) {
			if (total(seat.user.name) < limit) {
				in.add(seat);
			}
		}
		return in;
	}

	/** A pool game offers its split once, when a player left comes within a full count (80 points) of the pool's points. */
	boolean splitMoment() {
		if (splitOffered || !game[1].endsWith("Pool")) {
			return false;
		}
		for (Seat seat : inPool()) {
			splitOffered |= total(seat.user.name) + 80 >= Integer.parseInt(game[1].split(" ")[0]);
		}
		return splitOffered;
	}

	/** The seat with the fewest points over the game's deals. */
	Seat leader() {
		Seat leader = seats.get(0);
		for (Seat seat : seats) {
			leader = total(seat.user.name) < total(leader.user.name) ? seat : leader;
		}
		return leader;
	}

	/** The game's next deal, once its result has been seen; players past the pool's points leave the table. */
	void nextDeal() {
		state = "waiting";
		if (game[1].toLowerCase().endsWith("pool")) {
			for (Seat seat : new ArrayList<Seat>(seats)) {
				if (!inPool().contains(seat)) {
					broadcast("SeatCancel#" + seat.user.name);
					seats.remove(seat);
				}
			}
		}
		timer = later(this::start, RESULT_SECONDS);
	}

	/**
	 * A pool game ends with its result; when two or three players are left under the pool's points
	 * they may share the prize (the seats' stakes) by what each has left: Split#<prize>@name:amount:points@...
	 */
	boolean offerSplit(Seat winner) {
		int limit = game[1].startsWith("201") ? 201 : 101, prize = bet * seats.size(), left = 0, share = 0;
		if (!game[1].endsWith("Pool") || seats.size() < 2 || seats.size() > 3) {
			return false;
		}
		for (Seat seat : seats) {
			left += Math.max(0, limit - total(seat.user.name));
		}
		StringBuilder offer = new StringBuilder(SPLIT).append(prize);
		for (int i = 0; i < seats.size(); i++) {
			Seat seat = seats.get(i);
			int points = total(seat.user.name);
			// a player who left the table is not offered a share
			if (points >= limit || seat.conn == null && !seat.user.bot) {
				return false;
			}
			// the last share takes what rounding left over
			seat.share = i == seats.size() - 1 ? prize - share : prize * (limit - points) / left;
			share += seat.share;
			seat.split = seat.user.bot;
			offer.append('@').append(seat.user.name).append(':').append(seat.share).append(':').append(points);
		}
		state = "split";
		broadcast(offer.toString());
		timer = later(() -> splitAnswer(winner, false), SHOW_SECONDS);
		return true;
	}

	/** SplitOk#/SplitNo#: one no keeps the result; when all agree each gets its share instead of the winner's chips. */
	void splitAnswer(Seat seat, boolean yes) {
		seat.split = yes;
		for (Seat other : seats) {
			if (yes && !other.split) {
				return;
			}
		}
		cancelTimer();
		if (!yes && moreDeals()) {
			// the split was declined: the pool game deals on
			nextDeal();
			return;
		}
		state = "over";
		if (yes) {
			Map<String, int[]> deal = deals.get(deals.size() - 1);
			for (Seat each : seats) {
				int chips = each.share - bet;
				each.user.chips += chips - each.chips;
				each.chips = chips;
				deal.get(each.user.name)[1] = chips;
				each.user.games.get(each.user.games.size() - 1)[3] = "" + chips;
				each.status = "Split";
			}
		}
		gameEnd();
	}

	/** GameEnd#gameover~<what the player won or lost>, and the balance the server now holds. */
	void gameEnd() {
		ended = System.currentTimeMillis();
		for (Seat seat : seats) {
			String text = ("Split".equals(seat.status) ? "The prize is split: " : "") + (seat.chips >= 0 ? "you won " : "you lost ")
					+ Math.abs(seat.chips) + " chips. Your balance is " + seat.user.chips + " chips.";
			if (seat.conn != null) {
				seat.conn.send(GAME_END + "gameover~" + text.substring(0, 1).toUpperCase() + text.substring(1));
			}
			if (seat.user.lobby != null) {
				seat.user.lobby.send(ServerMessageHandler.BALANCE + "chips:" + seat.user.chips + ",coins:" + seat.user.coins
						+ ",cd_xp:" + seat.user.points);
			}
		}
		final Seat bot = botSeat();
		if (bot != null && "over".equals(state) && game[1].toLowerCase().startsWith("bestof")) {
			// the seated player asks for a rematch himself when the player has not asked within a few seconds
			timer = later(() -> {
				for (Seat seat : seats) {
					if (seat.conn != null && !seat.rematch) {
						seat.conn.send(REMATCH_REQUEST + bot.user.name);
					}
				}
			}, REMATCH_ASK_SECONDS);
		}
	}

	/**
	 * creq#/caccept#: the bot plays again; when every player at the table asked, the same table deals
	 * again as the offer's countdown (11 seconds from GameEnd#) runs out.
	 */
	void rematch(Seat seat) {
		seat.rematch = true;
		for (Seat other : seats) {
			if (!other.user.bot && !other.rematch) {
				return;
			}
		}
		cancelTimer();
		for (Seat other : seats) {
			other.rematch = false;
		}
		firstDeal = deals.size();
		state = "waiting";
		timer = later(this::start, (int) Math.max(1, (ended + 13000 - System.currentTimeMillis()) / 1000));
	}

	/** Result cards: ':' within a group, '*' between groups, at most five groups. */
	static String resultCards(String groups) {
		List<String> parts = new ArrayList<String>();
		for (String group : groups.split(":")) {
			if (!group.isEmpty()) {
				parts.add(group.replace(',', ':'));
			}
		}
		while (parts.size() > 5) {
			parts.set(4, parts.get(4) + ":" + parts.remove(5));
		}
		return String.join("*", parts);
	}

	/** close#: a player who leaves a game in play drops; a waiting seat is given up. */
	void leave(Seat seat) {
		if ("split".equals(state)) {
			splitAnswer(seat, false);
		}
		if ("playing".equals(state) || "show".equals(state)) {
			seat.conn = null;
			if (!seat.dropped && "playing".equals(state)) {
				drop(seat);
			}
			return;
		}
		seats.remove(seat);
		broadcast("SeatCancel#" + seat.user.name);
		if (humans() == 0) {
			cancelTimer();
			OPEN.remove(this);
			seats.clear();
		}
	}

	/** The socket closed: a waiting seat is given up; a player in a game may come back with RCon#. */
	void left(Conn conn) {
		Seat seat = seatOf(conn.user);
		if (seat != null && seat.conn == conn && "waiting".equals(state)) {
			leave(seat);
		}
	}

	/** SBA#<names>@<points per deal>@...@<totals>$<players> */
	String scoreboard() {
		Set<String> names = names();
		StringBuilder text = new StringBuilder("SBA#").append(String.join(",", names));
		for (Map<String, int[]> deal : deals.subList(firstDeal, deals.size())) {
			List<String> cells = new ArrayList<String>();
			for (String name : names) {
				cells.add(deal.containsKey(name) ? "" + deal.get(name)[0] : "-");
			}
			text.append('@').append(String.join(",", cells));
		}
		List<String> totals = new ArrayList<String>();
		for (String name : names) {
			totals.add("" + total(name));
		}
		return text.append('@').append(String.join(",", totals)).append('$').append(names.size()).toString();
	}

	/** HISTORY#sno:gameid:result:points:chips@...@<chips won>, the player's last ten games. */
	static String history(User user) {
		StringBuilder rows = new StringBuilder();
		int net = 0, from = Math.max(0, user.games.size() - 10);
		for (int i = from; i < user.games.size(); i++) {
			String[] game = user.games.get(i);
			rows.append(i - from + 1).append(':').append(game[0]).append(':').append(game[1]).append(':').append(game[2])
					.append(':').append(Math.abs(Integer.parseInt(game[3]))).append('@');
			net += Integer.parseInt(game[3]);
		}
		return "HISTORY#" + rows + net;
	}

	/** PTHISTORY#name~deal:chips,deal:chips@net*name~... */
	String pointsHistory() {
		List<String> players = new ArrayList<String>();
		for (String name : names()) {
			StringBuilder games = new StringBuilder();
			int net = 0;
			for (int i = 0; i < deals.size(); i++) {
				if (deals.get(i).containsKey(name)) {
					int chips = deals.get(i).get(name)[1];
					games.append(games.length() == 0 ? "" : ",").append(i + 1).append(':').append(chips);
					net += chips;
				}
			}
			players.add(name + "~" + games + "@" + net);
		}
		return ProtocolConstants.PROTOCOL_PTHISTORY + String.join("*", players);
	}

	/** PRTA#rank:name:points:games:chips:socialid:picid:account,...~<round>~<max points>:<max games>:<game> */
	String tableBoard() {
		List<String> names = new ArrayList<String>(names());
		names.sort((a, b) -> total(a) - total(b));
		List<String> rows = new ArrayList<String>();
		for (String name : names) {
			int games = 0, chips = 0;
			for (Map<String, int[]> deal : deals) {
				if (deal.containsKey(name)) {
					games++;
					chips += deal.get(name)[1];
				}
			}
			rows.add((rows.size() + 1) + ":" + name + ":" + total(name) + ":" + games + ":" + chips + ":NA:1:g");
		}
		int current = deals.size() - firstDeal + ("waiting".equals(state) || "over".equals(state) ? 0 : 1);
		String type = game[1].toLowerCase();
		String max = (type.contains("pool") ? type.split(" ")[0] : "0") + ":"
				+ (type.startsWith("bestof") ? type.substring(6) : "0");
		return ProtocolsFromServer.PROTOCOL_PRTA + (rows.isEmpty() ? "NO_TLB" : String.join(",", rows)) + "~Round "
				+ Math.max(1, current) + "~" + max + ":" + current;
	}

	/** The players of the deals and the seats, in order of play. */
	Set<String> names() {
		Set<String> names = new LinkedHashSet<String>();
		for (Map<String, int[]> deal : deals) {
			names.addAll(deal.keySet());
		}
		for (Seat seat : seats) {
			names.add(seat.user.name);
		}
		return names;
	}

	int total(String name) {
		int total = 0;
		for (Map<String, int[]> deal : deals.subList(firstDeal, deals.size())) {
			total += deal.containsKey(name) ? deal.get(name)[0] : 0;
		}
		return total;
	}

	/** seat:name:score:status:gender:fbid:level:league:playertype$... */
	String seatsLine() {
		List<String> list = new ArrayList<String>();
		for (Seat seat : bySeat()) {
			list.add(seat.no + ":" + seat.user.name + ":" + total(seat.user.name) + ":p:M:" + GameServerStandIn.picture(seat.user)
					+ ":" + seat.user.level() + ":Bronze:" + GameServerStandIn.loginType(seat.user));
		}
		return SEATS + String.join("$", list);
	}

	/** Waiting#name:gender:score:fbid:level:league,... */
	String waiting() {
		List<String> list = new ArrayList<String>();
		for (Seat seat : bySeat()) {
			list.add(seat.user.name + ":M:" + total(seat.user.name) + ":NA:" + seat.user.level() + ":Bronze");
		}
		return "Waiting#" + String.join(",", list);
	}

	/** The seats in the order of their numbers (the order players joined in leaves gaps refilled). */
	List<Seat> bySeat() {
		List<Seat> list = new ArrayList<Seat>(seats);
		list.sort((a, b) -> a.no.compareTo(b.no));
		return list;
	}

	/** BuddyData#: each player learns the others' user codes and how they stand as friends. */
	void buddyData() {
		for (Seat seat : seats) {
			List<String> others = new ArrayList<String>();
			for (Seat other : seats) {
				if (other != seat) {
					others.add("name:" + other.user.name + ",buddyid:" + other.user.code + ",ucode:" + other.user.code
							+ ",lg:Bronze,lv:" + other.user.level() + ",status:" + BuddyApi.relation(seat.user, other.user)
							+ ",picid:1,account:g");
				}
			}
			if (seat.conn != null && !others.isEmpty()) {
				seat.conn.send(ProtocolConstants.PROTOCOL_BUDDY_DATA + String.join("~", others));
			}
		}
	}

	void broadcast(String line) {
		relay(null, line);
	}

	void relay(Conn from, String line) {
		for (Seat seat : seats) {
			if (seat.conn != null && seat.conn != from && !seat.conn.socket.isClosed()) {
				seat.conn.send(line);
			}
		}
	}

	Seat seatOf(User user) {
		for (Seat seat : seats) {
			if (seat.user == user) {
				return seat;
			}
		}
		return null;
	}

	Seat botSeat() {
		for (Seat seat : seats) {
			if (seat.conn == null && seat.user.bot) {
				return seat;
			}
		}
		return null;
	}

	User bot() {
		String name = BOT_NAMES[count % BOT_NAMES.length];
		if (!BOTS.containsKey(name)) {
			BOTS.put(name, new User(name, true));
		}
		return BOTS.get(name);
	}

	List<Seat> active() {
		List<Seat> active = new ArrayList<Seat>();
		for (Seat seat : seats) {
			if (!seat.dropped) {
				active.add(seat);
			}
		}
		return active;
	}

	int humans() {
		int humans = 0;
		for (Seat seat : seats) {
			humans += seat.user.bot ? 0 : 1;
		}
		return humans;
	}

	int players() {
		return Integer.parseInt(game[3]);
	}

	/** A 2-player table uses seats 1 and 4, a 6-player table 1 to 6. */
	String freeSeat() {
		List<String> free = new ArrayList<String>(players() == 2 ? Arrays.asList("1", "4")
				: Arrays.asList("1", "2", "3", "4", "5", "6"));
		for (Seat seat : seats) {
			free.remove(seat.no);
		}
		return free.get(0);
	}

	boolean joker(String card) {
		return card.startsWith("j") || rank(card) == (wild.startsWith("j") ? 1 : rank(wild));
	}

	static int rank(String card) {
		return card.startsWith("j") ? 0 : Integer.parseInt(card.substring(1));
	}

	static int value(String card) {
		int rank = rank(card);
		return rank == 1 || rank >= 10 ? 10 : rank;
	}

	/** The card has a neighbour of its suit within two ranks or a card of its rank (the card at skip aside). */
	boolean fits(String card, List<String> hand, int skip) {
		for (int i = 0; i < hand.size(); i++) {
			String other = hand.get(i);
			if (i != skip && !joker(other) && (rank(other) == rank(card)
					|| other.charAt(0) == card.charAt(0) && Math.abs(rank(other) - rank(card)) <= 2)) {
				return true;
			}
		}
		return false;
	}

	ScheduledFuture<?> later(Runnable task, int seconds) {
		return LOOP.schedule(() -> GameServerStandIn.guarded(task), seconds, TimeUnit.SECONDS);
	}

	void cancelTimer() {
		if (timer != null) {
			timer.cancel(false);
			timer = null;
		}
	}
}
