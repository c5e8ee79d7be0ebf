/*
 * Part of the game server stand-in (see GameServerStandIn): the buddy HTTP API that the friends hub
 * calls on AppProperties.httpURL (network.BuddyRequestClient, buddy.BuddyCommandBuilder). GET
 * <base>getBuddies.json?usercode=, getBuddyReqs.json?usercode= answer a JSON array, addBuddy,
 * acceptBuddyReq, rejectBuddyReq, cancelBuddyReq, unfriendBuddy (.json?sndrucode=&recvucode=&tableid=)
 * a JSON object; both with the keys of common.BuddyEntity. Friends and requests live in memory with
 * the users; a request or an acceptance is also pushed to the other user as BuddyReq#.
 */
package server;

import static server.GameServerStandIn.LOOP;
import static server.GameServerStandIn.USERS;

import com.sun.net.httpserver.HttpServer;
import com.torranix.rummyking.common.ProtocolConstants;

import server.GameServerStandIn.User;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BuddyApi {

	static void start(InetSocketAddress address) throws IOException {
		HttpServer http = HttpServer.create(address, 0);
		http.createContext("/buddy/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = new HashMap<String, String>();
			String raw = exchange.getRequestURI().getQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				String[] keyValue = pair.split("=", 2);
				query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
			}
			String body;
			try {
				body = LOOP.submit(() -> answer(path.substring(path.lastIndexOf('/') + 1), query)).get();
			} catch (Exception e) {
				body = null;
			}
			System.out.println("http " + exchange.getRequestURI() + " -> " + body);
			byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		http.start();
	}

	static String answer(String call, Map<String, String> query) {
		User user = USERS.get(query.get("usercode"));
		if ("getBuddies.json".equals(call) && user != null) {
			List<String> friends = new ArrayList<String>();
			for (String code : user.friends) {
				User friend = USERS.get(code);
				friends.add(entity(friend, friend.online() ? "online" : "offline"));
			}
			return "[" + String.join(",", friends) + "]";
		}
		if ("getBuddyReqs.json".equals(call) && user != null) {
			List<String> requests = new ArrayList<String>();
			for (String code : user.requests) {
				requests.add(entity(USERS.get(code), "accptorrjct"));
			}
			return "[" + String.join(",", requests) + "]";
		}
		User sender = USERS.get(query.get("sndrucode")), receiver = USERS.get(query.get("recvucode"));
		if (sender == null || receiver == null || sender == receiver) {
			return null;
		}
		switch (call) {
		case "addBuddy.json":
			if (sender.friends.contains(receiver.code)) {
				return entity(receiver, "friends");
			}
			if (sender.requests.contains(receiver.code)) {
				// they had asked already: the two are friends
				befriend(receiver, sender);
				return entity(receiver, "friends");
			}
			receiver.requests.add(sender.code);
			receiver.push(ProtocolConstants.PROTOCOL_BUDDY_REQ + line(sender, "accptorrjct"));
			receiver.push(ProtocolConstants.PROTOCOL_BUDDY_REQ_COUNT + receiver.requests.size());
			return entity(receiver, "requested");
		case "acceptBuddyReq.json":
			// the sender asked, the receiver accepts
			if (!receiver.requests.contains(sender.code)) {
				return entity(sender, receiver.friends.contains(sender.code) ? "friends" : "addfriend");
			}
			befriend(sender, receiver);
			receiver.push(ProtocolConstants.PROTOCOL_BUDDY_REQ_COUNT + receiver.requests.size());
			return entity(sender, "friends");
		case "rejectBuddyReq.json":
			receiver.requests.remove(sender.code);
			receiver.push(ProtocolConstants.PROTOCOL_BUDDY_REQ_COUNT + receiver.requests.size());
			return entity(sender, "addfriend");
		case "cancelBuddyReq.json":
			receiver.requests.remove(sender.code);
			return entity(receiver, "addfriend");
		case "unfriendBuddy.json":
			sender.friends.remove(receiver.code);
			receiver.friends.remove(sender.code);
			return entity(receiver, "addfriend");
		default:
			return null;
		}
	}

	/** The asker's request is taken: both are friends, and the asker hears it. */
	static void befriend(User asker, User accepter) {
		accepter.requests.remove(asker.code);
		asker.requests.remove(accepter.code);
		asker.friends.add(accepter.code);
		accepter.friends.add(asker.code);
		asker.push(ProtocolConstants.PROTOCOL_BUDDY_REQ + line(accepter, "accepted"));
		// at a table both now see each other as friends
		for (User user : new User[] { asker, accepter }) {
			if (user.game != null && user.game.table != null) {
				user.game.table.buddyData();
			}
		}
	}

	/** How other stands to user, as the buddy status names it. */
	static String relation(User user, User other) {
		Set<String> friends = user.friends;
		return friends.contains(other.code) ? "friends" : user.requests.contains(other.code) ? "accptorrjct"
				: other.requests.contains(user.code) ? "requested" : "addfriend";
	}

	static String entity(User user, String status) {
		return "{\"name\":\"" + user.name + "\",\"buddyid\":\"" + user.code + "\",\"usercode\":\"" + user.code
				+ "\",\"league\":\"Bronze\",\"level\":\"" + user.level() + "\",\"status\":\"" + status
				+ "\",\"picid\":\"1\",\"socialId\":\"NA\",\"account\":\"g\"}";
	}

	/** The same buddy as a BuddyReq# payload. */
	static String line(User user, String status) {
		return "name:" + user.name + ",ucode:" + user.code + ",status:" + status + ",picid:1,account:g";
	}
}
