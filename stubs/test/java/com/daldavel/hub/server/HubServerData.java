/*
 * Stand-in for the hub server's saved games (one per device, under its did) and direct messages
 * (each with the game it was sent from), kept in memory; installed by HubServer.
 */
package com.daldavel.hub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class HubServerData {
	public static class Save {
		String id, data, userInfo;
		/** The upload time in UTC, "yyyy-MM-dd HH:mm:ss". */
		public String time;
		boolean complete, downloaded;
	}

	public static class Message {
		String from, to, text, game, img;
		JSONObject item, invite;
		boolean read;
	}

	/** By did. */
	public static final Map<String, Save> saves = new HashMap<>();
	public static final List<Message> messages = new CopyOnWriteArrayList<>();

	static void install(HubServer s) {
		s.commands.put("gamedatalist", f -> {
			Save g = saves.get(did(s, f));
			JSONArray list = new JSONArray();
			if (g != null && g.complete) {
				list.put(new JSONObject().put("id", g.id).put("date", g.time));
			}
			return new JSONObject().put("list", list);
		});
		s.commands.put("gamedataupload", f -> {
			String did = did(s, f);
			if (saves.containsKey(did) && !"true".equals(f.get("overwrite"))) {
				throw new HubServer.Fail("300", "A save is already there");
			}
			Save g = new Save();
			g.id = s.nextId();
			g.data = f.get("data");
			g.userInfo = f.get("userinfo");
			g.time = Instant.now().toString().substring(0, 19).replace('T', ' ');
			saves.put(did, g);
			return ok();
		});
		s.commands.put("gamedatauploadcomplete", f -> {
			save(s, f).complete = true;
			return ok();
		});
		s.commands.put("gamedatadownload", f -> {
			Save g = save(s, f);
			if (!g.complete || !g.id.equals(f.get("id"))) {
				throw new HubServer.Fail("310", "No such save");
			}
			g.downloaded = true;
			return new JSONObject().put("data", g.data);
		});
		s.commands.put("gamedatadownloadcomplete", f -> {
			Save g = save(s, f);
			if (!g.downloaded) {
				throw new HubServer.Fail("320", "Nothing downloaded");
			}
			g.downloaded = false;
			return ok();
		});
		s.commands.put("dmwrite", f -> {
			Message m = new Message();
			m.from = s.auth(f).uid;
			m.to = f.get("to");
			m.text = f.get("text");
			m.game = f.get("gamecode");
			m.img = f.get("img");
			m.item = f.get("item").isEmpty() ? null : new JSONObject(f.get("item"));
			m.invite = f.get("invite").isEmpty() ? null : new JSONObject(f.get("invite"));
			messages.add(m);
			return ok();
		});
		s.commands.put("dmread", f -> {
			String uid = s.auth(f).uid, from = f.get("from");
			boolean unread = f.get("unread").equals("true"), game = f.get("onlyfromgame").equals("true");
			JSONArray list = new JSONArray();
			for (Message m : messages) {
				if (m.to.equals(uid) && (from.isEmpty() || m.from.equals(from)) && !(unread && m.read) && (!game || m.game.equals(f.get("gamecode")))) {
					m.read = true;
					list.put(new JSONObject().put("from", s.accounts.get(m.from).toJSON()).put("via", m.game).put("text", m.text)
							.put("img", m.img).put("item", m.item).put("invite", m.invite));
				}
			}
			return new JSONObject().put("messages", list);
		});
	}

	/** The did the request names: the requesting device's. */
	private static String did(HubServer s, Map<String, String> f) throws HubServer.Fail {
		if (!f.get("did").equals(s.devices.get(f.get("udid")))) {
			throw new HubServer.Fail("300", "Not this device");
		}
		return f.get("did");
	}

	private static Save save(HubServer s, Map<String, String> f) throws HubServer.Fail {
		Save g = saves.get(did(s, f));
		if (g == null) {
			throw new HubServer.Fail("310", "No save");
		}
		return g;
	}

	private static JSONObject ok() throws Exception {
		return new JSONObject().put("result", "100");
	}
}
