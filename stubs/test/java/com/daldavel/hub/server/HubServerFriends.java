/*
 * Stand-in for the hub server's friend service (installed by HubServer): requests and friendships
 * in memory, friend lists, profiles, search. Each user sent has in "friendtype" its relation to
 * the asker: "gamefriend" (a friend who played the asking game), "friend", "reqbyme" (asked by
 * the asker), "reqfromother" (asked the asker) or none.
 */
package com.daldavel.hub.server;

import com.daldavel.hub.server.HubServer.Account;
import com.daldavel.hub.server.HubServer.Fail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

class HubServerFriends {
	/** "from to" of requests and of friendships (both ways). */
	private final Set<String> asks = new HashSet<>(), friends = new HashSet<>();

	static void install(HubServer s) {
		new HubServerFriends(s);
	}

	private HubServerFriends(HubServer s) {
		s.commands.put("friendrequest", f -> {
			Account me = s.auth(f), you = user(s, f);
			String mine = me.uid + " " + you.uid;
			if (asks.contains(mine) || friends.contains(mine)) {
				throw new Fail("310", "Asked before");
			}
			if (asks.contains(you.uid + " " + me.uid)) {
				return new JSONObject().put("errorcode", "311").put("errormsg", "Asked by this user").put("nickname", you.nickname);
			}
			asks.add(mine);
			return new JSONObject().put("result", "100");
		});
		s.commands.put("friendaction", f -> {
			Account me = s.auth(f), you = user(s, f);
			String mine = me.uid + " " + you.uid, theirs = you.uid + " " + me.uid, action = f.get("action");
			switch (action.substring(action.indexOf('_') + 1)) {
			case "Accept":
			case "Deny":
				if (!asks.remove(theirs)) {
					throw new Fail("320", "Withdrawn");
				}
				if (action.endsWith("Accept")) {
					friends.add(mine);
					friends.add(theirs);
				}
				break;
			case "Cancel":
				if (!asks.remove(mine) && friends.contains(mine)) {
					return new JSONObject().put("errorcode", "321").put("errormsg", "Accepted").put("friendtype", relation(me, you, f));
				}
				break;
			default:
				friends.remove(mine);
				friends.remove(theirs);
			}
			return new JSONObject().put("result", "100");
		});
		s.commands.put("friendlist", f -> {
			Account me = s.auth(f);
			return new JSONObject().put("users", list(me, f, s.accounts.values().stream().filter(a -> relation(me, a, f) != null)));
		});
		s.commands.put("friendprofile", f -> {
			Account me = s.auth(f), you = user(s, f);
			return you.toJSON().put("friendtype", relation(me, you, f)).put("games", new JSONArray(you.games)).put("friends",
					list(me, f, s.accounts.values().stream().filter(a -> friends.contains(you.uid + " " + a.uid))));
		});
		s.commands.put("friendsearch", f -> {
			Account me = s.auth(f);
			return new JSONObject().put("users", list(me, f, s.accounts.values().stream()
					.filter(a -> a != me && a.nickname.contains(f.get("keyword")))));
		});
		s.commands.put("profiles", f -> {
			Account me = s.auth(f);
			return new JSONObject().put("users", list(me, f, Arrays.stream(f.get("uids").split(","))
					.map(s.accounts::get).filter(Objects::nonNull)));
		});
	}

	private static Account user(HubServer s, Map<String, String> f) throws Fail {
		Account a = s.accounts.get(f.get("fuid"));
		if (a == null) {
			throw new Fail("300", "No such user");
		}
		return a;
	}

	private String relation(Account me, Account a, Map<String, String> f) {
		String mine = me.uid + " " + a.uid;
		return friends.contains(mine) ? (a.games.contains(f.get("gamecode")) ? "gamefriend" : "friend")
				: asks.contains(mine) ? "reqbyme" : asks.contains(a.uid + " " + me.uid) ? "reqfromother" : null;
	}

	private JSONArray list(Account me, Map<String, String> f, Stream<Account> accounts) throws JSONException {
		JSONArray users = new JSONArray();
		for (Account a : accounts.toList()) {
			users.put(a.toJSON().put("friendtype", relation(me, a, f)));
		}
		return users;
	}
}
