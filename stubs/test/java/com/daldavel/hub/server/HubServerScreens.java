/*
 * Part of the hub server stand-in: the join page's new accounts, and the maker's other games that
 * the dashboard lists (the games its caller registered).
 */
package com.daldavel.hub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HubServerScreens {
	/** The other games, as the caller registered them. */
	public static final List<String> moreGames = new ArrayList<>();

	static void install(HubServer s) {
		s.commands.put("join", f -> {
			for (HubServer.Account a : s.accounts.values()) {
				if (a.id.equals(f.get("username")) || a.email.equals(f.get("email"))) {
					throw new HubServer.Fail("300", "This username or email is taken");
				}
			}
			s.addAccount(f.get("username"), f.get("email"), f.get("password"), f.get("username"));
			return new JSONObject().put("result", "100");
		});
		s.commands.put("moregames", f -> new JSONObject().put("games", new JSONArray(moreGames)));
	}
}
