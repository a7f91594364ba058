/*
 * Posts the keyword with the caller's session and sends the RequestFrom constant's name as "from".
 * The reply's "users" array is parsed by User.list and passed on in the server's order. The
 * delegate gets only the list, not the caller's user.
 */
package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendSearch;

import org.json.JSONObject;

/**
 * The users, other than the current user, whose nickname contains the keyword.
 */
public class AsyncFriendSearch extends AsyncRequest {
	private final AsyncDelegateFriendSearch delegate;

	public AsyncFriendSearch(Activity activity, AsyncDelegateFriendSearch delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request(CurrentUser currentUser, String keyword, RosemaryType.RequestFrom from) {
		post("friendsearch", "uid", currentUser.uid, "sessionkey", currentUser.sessionkey, "keyword", keyword, "from", from.name());
	}

	@Override
	protected void onReply(JSONObject reply) {
		delegate.onSuccess(User.list(reply.optJSONArray("users")));
	}
}
