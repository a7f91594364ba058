package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendProfile;

import org.json.JSONObject;

public class AsyncFriendProfile extends AsyncRequest {
	private final AsyncDelegateFriendProfile delegate;

	public AsyncFriendProfile(Activity activity, AsyncDelegateFriendProfile delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request(CurrentUser currentUser, String uid, int friendPage, int gamePage) {
	}

	@Override
	protected void onReply(JSONObject reply) {
	}
}
