/*
 * Sends form-encoded POST requests to the hub server and parses JSON replies, and fetches images
 * once into a per-instance cache. post puts the device UDID and game code first, sends the body to
 * the server address plus the command name, and read turns any non-200 status into an IOException.
 * post and serverUrl both need CSHubInternal initialized with settings and an activity. All calls
 * block, so they belong on worker threads.
 */
package com.daldavel.hub.httpclient;

import android.app.Activity;
import android.graphics.Bitmap;

import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemarySharedData;
import com.daldavel.hub.util.Util;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Talks to the hub server, whose address is the string resource hub_server_url (or
 * hub_test_server_url once CSHub.useTestServer was called).
 */
public class RosemaryHttp {
	/**
	 * Maps an address to its bitmap, where a null value means the fetch failed; only the
	 * synchronized getCachedBitmap touches it.
	 */
	private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	/**
	 * Posts the form fields, given as name, value, name, value..., to the server's command, with
	 * the device's UDID and the game code, and reads the JSON reply.
	 */
	public JSONObject post(String command, String... fields) throws Exception {
		CSHubInternal hub = CSHubInternal.getInstance();
		// Every request starts with udid and gamecode, so fields of those names would be sent
		// twice.
		StringBuilder body = new StringBuilder("udid=" + encode(hub.getUDID()) + "&gamecode=" + encode(hub.getSettings().gameCode));
		for (int i = 0; i < fields.length; i += 2) {
			// Names go in unencoded and values URL-encoded, so names must be form-safe words.
			// Fields must come in pairs: an odd count throws ArrayIndexOutOfBoundsException. E.g.
			// post("refresh", "uid", "7") appends &uid=7 to the udid and gamecode.
			body.append('&').append(fields[i]).append('=').append(encode(fields[i + 1]));
		}
		// The command is appended straight to the address, so the address must end in a slash.
		HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl() + command).openConnection();
		// setDoOutput makes HttpURLConnection send a POST.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// The body must be a JSON object; anything else throws JSONException to the caller.
		return new JSONObject(new String(read(conn), "UTF-8"));
	}

	/** The image at the address, fetched once and then kept; a failed fetch is kept as null. */
	public synchronized Bitmap getCachedBitmap(String url) {
		// The fetch runs while holding the lock, so other callers wait for it, even for other
		// addresses.
		if (url != null && !bitmaps.containsKey(url)) {
			bitmaps.put(url, null);
			try {
				// A malformed address is an IOException too, so it is also remembered as null.
				bitmaps.put(url, Util.getBitmapFromByteArr(read((HttpURLConnection) new URL(url).openConnection())));
			} catch (IOException e) {
			}
		}
		// A null address gives null, since the map never holds a null key.
		return bitmaps.get(url);
	}

	/** The server's address, ending in "/". */
	public String serverUrl() {
		Activity activity = CSHubInternal.getInstance().getSettings().activity;
		// Read on every call, so useTestServer takes effect from the next request.
		String name = RosemarySharedData.useTestServer ? "hub_test_server_url" : "hub_server_url";
		// getIdentifier returns 0 for a missing string, and getString(0) then throws
		// Resources.NotFoundException.
		return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
	}

	/** The reply's body; an HTTP status other than 200 is an IOException. */
	static byte[] read(HttpURLConnection conn) throws IOException {
		// Any status but 200 is a failure, including other 2xx codes such as 201 or 204.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Copies in 4096-byte chunks until read returns -1.
		for (int n; (n = in.read(buf)) != -1;) {
			data.write(buf, 0, n);
		}
		in.close();
		return data.toByteArray();
	}

	private static String encode(String value) throws IOException {
		// A null value becomes an empty string, e.g. a null sessionkey is sent as sessionkey=.
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}
}
