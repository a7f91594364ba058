/*
 * Wraps the server's saved-game commands: a listing, an upload with a completion call, and a
 * download with a completion call. Every request goes through the private post, which turns an
 * error reply or any exception into null, so callers see only true or false. The last downloaded
 * save is held in gameData until the next download replaces it.
 */
package com.daldavel.hub.api.resource;

import com.daldavel.hub.httpclient.HttpClient;
import com.daldavel.hub.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Saved games of the device's user (its did) on the server. Each call posts on the calling worker
 * thread and is true when the server accepts it.
 */
public class GameDataManager {
	/**
	 * Cleared by every checkGameDataExist, even a failing one, so it never mixes the results of
	 * two checks.
	 */
	public ArrayList<GameData> gameDataList = new ArrayList<GameData>();
	private byte[] gameData;

	/** Fills gameDataList with the completely uploaded saves; false when there are none. */
	public boolean checkGameDataExist(long did) {
		JSONObject reply = post("gamedatalist", "did", Long.toString(did));
		gameDataList.clear();
		// A failed request is treated as an empty list.
		JSONArray list = reply == null ? new JSONArray() : reply.optJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			// optString gives an empty string for a missing id or date.
			gameDataList.add(new GameData(o.optString("id"), o.optString("date")));
		}
		return !gameDataList.isEmpty();
	}

	/** Stores the bytes and userInfo; without overWrite it fails when a save is already there. */
	public boolean uploadGameData(long did, boolean overWrite, String userInfo, byte[] data) {
		// The whole save travels as text from Util.encodeBase64 inside one form field; overWrite
		// is sent as "true" or "false".
		return post("gamedataupload", "did", Long.toString(did), "overwrite", String.valueOf(overWrite),
				"userinfo", userInfo, "data", new String(Util.encodeBase64(data))) != null;
	}

	public boolean uploadCompleteGameData(long did, String userInfo) {
		return post("gamedatauploadcomplete", "did", Long.toString(did), "userinfo", userInfo) != null;
	}

	/** Fetches the save whose id is the tag, for getGameData. */
	public boolean downloadGameData(long did, String tag) {
		JSONObject reply = post("gamedatadownload", "did", Long.toString(did), "id", tag);
		if (reply == null) {
			return false;
		}
		// A missing data field hands Util.decodeBase64 the bytes of an empty string; the result
		// replaces any earlier download.
		gameData = Util.decodeBase64(reply.optString("data").getBytes());
		return true;
	}

	/** Confirms the download to the server. */
	public boolean downloadCompleteGameData(long did, String userInfo) {
		return post("gamedatadownloadcomplete", "did", Long.toString(did), "userinfo", userInfo) != null;
	}

	/** The bytes of the last downloaded save. */
	public Object getGameData() {
		// Returned as Object, so callers cast it; it is a byte array, or null before any
		// successful download.
		return gameData;
	}

	/** The server's reply, or null when it refused or could not be reached. */
	private static JSONObject post(String command, String... fields) {
		try {
			JSONObject reply = HttpClient.getRosemaryHttp().post(command, fields);
			// Any reply with an errorcode key counts as refusal whatever its value. Network and
			// parse exceptions also come back as null, so the cause is lost.
			return reply.has("errorcode") ? null : reply;
		} catch (Exception e) {
			return null;
		}
	}
}
