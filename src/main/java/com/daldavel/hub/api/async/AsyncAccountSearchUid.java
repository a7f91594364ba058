/*
 * request keeps the caller's user and posts the uids joined by commas; onReply hands that same
 * user back with the parsed list. One instance therefore serves one request at a time.
 */
package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateAccountSearchUid;

import org.json.JSONObject;

/**
 * The profiles of the users with the uids, in the order given.
 */
public class AsyncAccountSearchUid extends AsyncRequest {
	private final AsyncDelegateAccountSearchUid delegate;
	private CurrentUser currentUser;

	public AsyncAccountSearchUid(Activity activity, AsyncDelegateAccountSearchUid delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request(CurrentUser currentUser, String[] uids) {
		this.currentUser = currentUser;
		// For uids {"a", "b"} the field is "a,b"; an empty array posts an empty string.
		post("profiles", "uid", currentUser.uid, "sessionkey", currentUser.sessionkey, "uids", String.join(",", uids));
	}

	@Override
	protected void onReply(JSONObject reply) {
		delegate.onSuccess(currentUser, User.list(reply.optJSONArray("users")));
	}
}
