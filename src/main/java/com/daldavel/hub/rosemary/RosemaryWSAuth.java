/*
 * Wraps the server's session refresh request and flattens its reply into a map of strings.
 */
package com.daldavel.hub.rosemary;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.httpclient.HttpClient;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The server's session calls.
 */
public class RosemaryWSAuth {
	/**
	 * Asks the server for a new session key: "result" "100" and "sessionkey" on success, otherwise
	 * "errorcode" and "errormsg".
	 */
	public HashMap<String, String> setSessionKeyRefresh(CurrentUser currentUser) {
		HashMap<String, String> data = new HashMap<String, String>();
		try {
			JSONObject reply = HttpClient.getRosemaryHttp().post("refresh", "uid", currentUser.uid, "did", currentUser.did,
					"sessionkey", currentUser.sessionkey);
			// Only these four keys are copied, and getString turns numbers into text, e.g. a
			// numeric result 100 becomes "100".
			for (String key : new String[] { "result", "sessionkey", "errorcode", "errormsg" }) {
				if (reply.has(key)) {
					data.put(key, reply.getString(key));
				}
			}
		} catch (Exception e) {
			// Network, HTTP and parse failures become errorcode -1 with the exception text, so
			// callers check the map and never see an exception.
			data.put("errorcode", "-1");
			data.put("errormsg", String.valueOf(e));
		}
		return data;
	}
}
