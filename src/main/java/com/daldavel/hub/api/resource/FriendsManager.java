package com.daldavel.hub.api.resource;

import java.util.ArrayList;

/**
 * The current user's friends and friend requests.
 */
public class FriendsManager {
	public void setFriendsFromServer() {
	}

	public User findUserByUID(String uid) {
		return null;
	}

	public ArrayList<User> getFriendsOfGame() {
		return new ArrayList<User>();
	}

	public ArrayList<User> getFriendsOfOther() {
		return new ArrayList<User>();
	}

	public ArrayList<User> getFriendsOfRequestToMe() {
		return new ArrayList<User>();
	}

	public ArrayList<User> getFriendsOfRequestToYou() {
		return new ArrayList<User>();
	}
}
