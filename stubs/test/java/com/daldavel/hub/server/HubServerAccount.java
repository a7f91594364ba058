/*
 * Stand-in for the hub server's account commands: who last logged in on a device, a guest account
 * for a device, the user's presence and a password check.
 */
package com.daldavel.hub.server;

import org.json.JSONObject;

import java.util.UUID;

class HubServerAccount {
	static void install(HubServer s) {
		s.commands.put("lastlogin", f -> {
			String uid = s.lastLogin.get(f.get("udid"));
			if (uid == null) {
				throw new HubServer.Fail("240", "No login on this device");
			}
			return s.accounts.get(uid).toJSON();
		});
		s.commands.put("jointemp", f -> {
			String id = "guest" + s.nextId();
			HubServer.Account a = s.addAccount(id, "", UUID.randomUUID().toString(), id);
			a.temp = true;
			String did = s.devices.computeIfAbsent(f.get("udid"), k -> s.nextId());
			return new JSONObject().put("uid", a.uid).put("did", did).put("id", id).put("password", a.password);
		});
		s.commands.put("status", f -> {
			s.auth(f).status = f.get("status");
			return new JSONObject().put("result", "100");
		});
		s.commands.put("verifypassword", f -> {
			if (!s.auth(f).password.equals(f.get("password"))) {
				throw new HubServer.Fail("210", "Wrong password");
			}
			return new JSONObject().put("result", "100");
		});
	}
}
