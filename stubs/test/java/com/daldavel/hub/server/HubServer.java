/*
 * Stand-in for the hub server: a plain HTTP server (the JDK's com.sun.net.httpserver) on
 * 127.0.0.1, keeping accounts, devices and sessions in memory. The app finds it through the
 * string resources hub_server_url and hub_test_server_url. Each command takes the form fields
 * the app posts to /<server>/<command> and answers JSON; a refusal carries "errorcode" and
 * "errormsg". Files put in `files` are served as they are at /files/<name>.
 */
package com.daldavel.hub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class HubServer {
	public static final int PORT = 18085;
	public static final String BASE = "http://127.0.0.1:" + PORT;
	private static HubServer instance;

	/** A refusal of the request. */
	public static class Fail extends Exception {
		final String code;

		public Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	public interface Command {
		JSONObject run(Map<String, String> form) throws Exception;
	}

	public static class Account {
		public String uid, id, email, password, nickname, comment = "", status = "offline", gender = "U",
				bloodtype = "U", countryCode = "KR", countryName = "Korea", auth = "0", phonenumber = "",
				pubavatar = BASE + "/files/avatar_public.png";
		public boolean temp;
		/** The game codes this user has logged in from. */
		public final Set<String> games = new LinkedHashSet<>();

		public JSONObject toJSON() throws JSONException {
			return new JSONObject().put("uid", uid).put("nickname", nickname).put("comment", comment)
					.put("status", status).put("gender", gender).put("bloodtype", bloodtype)
					.put("countryCode", countryCode).put("countryName", countryName).put("email", email)
					.put("pubavatar", pubavatar)
					.put("privavatar", BASE + "/files/avatar_private.png")
					.put("phonenumber", phonenumber).put("auth", auth).put("temp", temp);
		}
	}

	public final Map<String, Command> commands = new HashMap<>();
	public final Map<String, byte[]> files = new HashMap<>();
	/** By uid. */
	public final Map<String, Account> accounts = new LinkedHashMap<>();
	/** Device UDID to did, and the uid that last logged in on it. */
	public final Map<String, String> devices = new HashMap<>(), lastLogin = new HashMap<>();
	/** uid to "did key" of its session. */
	final Map<String, String> sessions = new HashMap<>();
	private int nextId = 1000;

	public static synchronized HubServer start() throws IOException {
		if (instance == null) {
			instance = new HubServer();
		}
		return instance;
	}

	private HubServer() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext("/", this::handle);
		http.start();
		commands.put("login", f -> {
			Account a = null;
			for (Account each : accounts.values()) {
				if (each.id.equals(f.get("id")) || each.email.equals(f.get("id"))) {
					a = each;
				}
			}
			if (a == null) {
				throw new Fail("200", "No account with this id");
			}
			if (!a.password.equals(f.get("password"))) {
				throw new Fail("210", "Wrong password");
			}
			return session(a, f);
		});
		commands.put("sessionlogin", f -> {
			Account a = accounts.get(f.get("uid"));
			if (a == null || !(f.get("did") + " " + f.get("sessionkey")).equals(sessions.get(a.uid))) {
				throw new Fail("220", "Session key refused");
			}
			return session(a, f);
		});
		commands.put("refresh", f -> {
			Account a = auth(f);
			String key = UUID.randomUUID().toString();
			sessions.put(a.uid, sessions.get(a.uid).split(" ")[0] + " " + key);
			return new JSONObject().put("result", "100").put("sessionkey", key);
		});
		commands.put("logout", f -> {
			sessions.remove(auth(f).uid);
			return new JSONObject().put("result", "100");
		});
		HubServerScreens.install(this);
		HubServerImages.install(this);
		HubServerFriends.install(this);
		HubServerAccount.install(this);
		HubServerNewsBanner.install(this);
		HubServerData.install(this);
	}

	public synchronized String nextId() {
		return String.valueOf(++nextId);
	}

	/** The stand-in's own call: a new account. */
	public synchronized Account addAccount(String id, String email, String password, String nickname) {
		Account a = new Account();
		a.uid = nextId();
		a.id = id;
		a.email = email;
		a.password = password;
		a.nickname = nickname;
		accounts.put(a.uid, a);
		return a;
	}

	/** A new session for the account on the requesting device, as the login reply. */
	JSONObject session(Account a, Map<String, String> f) throws JSONException {
		String udid = f.get("udid");
		if (!devices.containsKey(udid)) {
			devices.put(udid, nextId());
		}
		String did = devices.get(udid), key = UUID.randomUUID().toString();
		sessions.put(a.uid, did + " " + key);
		lastLogin.put(udid, a.uid);
		a.games.add(f.get("gamecode"));
		return a.toJSON().put("did", did).put("sessionkey", key);
	}

	/** The account whose uid and session key the request carries. */
	public Account auth(Map<String, String> f) throws Fail {
		String session = sessions.get(f.get("uid"));
		if (session == null || !session.endsWith(" " + f.get("sessionkey"))) {
			throw new Fail("230", "Not logged in");
		}
		return accounts.get(f.get("uid"));
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] out;
		String type = "application/json";
		if (path.startsWith("/files/")) {
			out = files.get(path.substring(7));
			type = "image/png";
		} else {
			Command cmd = commands.get(path.substring(path.lastIndexOf('/') + 1));
			out = cmd == null ? null : run(cmd, form(ex.getRequestBody())).getBytes("UTF-8");
		}
		if (out == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		}
		ex.close();
	}

	private synchronized String run(Command cmd, Map<String, String> f) {
		try {
			return cmd.run(f).toString();
		} catch (Fail e) {
			return "{\"errorcode\":" + JSONObject.quote(e.code) + ",\"errormsg\":" + JSONObject.quote(e.getMessage()) + "}";
		} catch (Exception e) {
			return "{\"errorcode\":\"-1\",\"errormsg\":" + JSONObject.quote(String.valueOf(e)) + "}";
		}
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		in.transferTo(data);
		Map<String, String> f = new HashMap<>();
		for (String pair : data.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				f.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return f;
	}
}
