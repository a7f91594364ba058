/*
 * Keeps a snapshot of the current user's friend list from the server and filters it by relation.
 * setFriendsFromServer must run before any getter returns users, and it swaps in the whole list at
 * once.
 */
package com.daldavel.hub.api.resource;

import com.daldavel.hub.httpclient.HttpClient;
import com.daldavel.hub.internal.CSHubInternal;

import java.util.ArrayList;

/**
 * The current user's friends and friend requests as the server last reported them. Each user's
 * friendtype is its relation to the current user: "gamefriend" (a friend who has played this
 * game), "friend", "reqbyme" (asked by the current user) or "reqfromother" (asked the current user).
 */
public class FriendsManager {
	/**
	 * volatile plus whole-list replacement lets readers on other threads see either the old or the
	 * new list, never a half-filled one.
	 */
	private volatile ArrayList<User> users = new ArrayList<User>();

	/** Loads them from the server; synchronous, so run on a worker thread. A failure keeps the last. */
	public void setFriendsFromServer() {
		// Needs a logged-in user: with none, me is null and the NullPointerException is caught and
		// only logged.
		CurrentUser me = CSHubInternal.getInstance().getCurrentUser();
		try {
			// The reply must hold a users array; getJSONArray throws when it is missing, which
			// also counts as failure.
			users = User.list(HttpClient.getRosemaryHttp().post("friendlist", "uid", me.uid, "sessionkey", me.sessionkey)
					.getJSONArray("users"));
		} catch (Exception e) {
			CSHubInternal.log("dev", "setFriendsFromServer: " + e);
		}
	}

	public User findUserByUID(String uid) {
		for (User u : users) {
			// Every stored user needs a uid, since u.uid.equals is called; the first match wins,
			// and a null argument finds nothing.
			if (u.uid.equals(uid)) {
				return u;
			}
		}
		return null;
	}

	public ArrayList<User> getFriendsOfGame() {
		return of("gamefriend");
	}

	public ArrayList<User> getFriendsOfOther() {
		return of("friend");
	}

	public ArrayList<User> getFriendsOfRequestToMe() {
		return of("reqfromother");
	}

	public ArrayList<User> getFriendsOfRequestToYou() {
		return of("reqbyme");
	}

	private ArrayList<User> of(String friendtype) {
		ArrayList<User> list = new ArrayList<User>();
		for (User u : users) {
			// Calling equals on the constant keeps users with a null friendtype out of every list
			// instead of throwing. Each call returns a new list that callers may change freely.
			if (friendtype.equals(u.friendtype)) {
				list.add(u);
			}
		}
		return list;
	}
}
