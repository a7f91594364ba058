/*
 * Extends User with the session fields of a login reply and lazily owns the user's FriendsManager.
 * Its avatar bitmaps come through the shared HTTP client's cache.
 */
package com.daldavel.hub.api.resource;

import android.graphics.Bitmap;

import com.daldavel.hub.httpclient.HttpClient;

import org.json.JSONObject;

/**
 * The logged-in user, with the session the server gave it.
 */
public class CurrentUser extends User {
	public String sessionkey;
	public String did;
	public String phonenumber;
	public String auth;
	public Bitmap bmp_flag;
	private final boolean temp;
	private FriendsManager friendsManager;

	public CurrentUser(JSONObject o) {
		super(o);
		sessionkey = o.optString("sessionkey", null);
		did = o.optString("did", null);
		phonenumber = o.optString("phonenumber", null);
		auth = o.optString("auth", null);
		// optBoolean is false when the key is absent or not a boolean, so a reply without temp
		// gives a regular user.
		temp = o.optBoolean("temp");
	}

	/** True for a guest user made by TempUser. */
	public boolean isTemp() {
		return temp;
	}

	public FriendsManager getFriendsManager() {
		// Made on first call; it stays empty until setFriendsFromServer has run on it.
		if (friendsManager == null) {
			friendsManager = new FriendsManager();
		}
		return friendsManager;
	}

	public Bitmap getPubavatarBitmap() {
		// The first request for an address may block on the network, so call it off the main
		// thread; a null address gives null.
		return HttpClient.getRosemaryHttp().getCachedBitmap(pubavatar);
	}

	public Bitmap getPriavatarBitmap() {
		return HttpClient.getRosemaryHttp().getCachedBitmap(privavatar);
	}
}
