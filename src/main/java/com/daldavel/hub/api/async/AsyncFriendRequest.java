package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequest;

import org.json.JSONObject;

public class AsyncFriendRequest extends AsyncRequest {
	private final AsyncDelegateFriendRequest delegate;

	public AsyncFriendRequest(Activity activity, AsyncDelegateFriendRequest delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request(CurrentUser currentUser, String uid) {
	}

	@Override
	protected void onReply(JSONObject reply) {
	}
}
