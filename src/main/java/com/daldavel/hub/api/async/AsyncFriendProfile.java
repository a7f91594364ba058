/*
 * Posts the target uid as "fuid" alongside the caller's session. The reply describes the target
 * user at its top level; "friends" is parsed as users and "games" as a list of codes. The counts
 * passed to the delegate are just the sizes of the parsed lists.
 */
package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendProfile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The profile of the user with the uid: the user, its friends and the games it has played.
 */
public class AsyncFriendProfile extends AsyncRequest {
	private final AsyncDelegateFriendProfile delegate;

	public AsyncFriendProfile(Activity activity, AsyncDelegateFriendProfile delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request(CurrentUser currentUser, String uid, int friendPage, int gamePage) {
		post("friendprofile", "uid", currentUser.uid, "sessionkey", currentUser.sessionkey, "fuid", uid);
	}

	@Override
	protected void onReply(JSONObject reply) {
		ArrayList<User> friends = User.list(reply.optJSONArray("friends"));
		ArrayList<GameItem> games = new ArrayList<GameItem>();
		JSONArray codes = reply.optJSONArray("games");
		// Keeps the server's order, and each code string becomes one GameItem.
		for (int i = 0; i < codes.length(); i++) {
			games.add(new GameItem(codes.optString(i)));
		}
		delegate.onSuccess(new User(reply), friends, friends.size(), games, games.size());
	}
}
