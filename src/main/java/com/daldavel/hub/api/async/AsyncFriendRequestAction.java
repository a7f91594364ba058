package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestAction;

import org.json.JSONObject;

public class AsyncFriendRequestAction extends AsyncRequest {
	private final AsyncDelegateFriendRequestAction delegate;

	public AsyncFriendRequestAction(Activity activity, AsyncDelegateFriendRequestAction delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request(CurrentUser currentUser, String uid, CSHubType.HubFriendRequestActionType actionType) {
	}

	@Override
	protected void onReply(JSONObject reply) {
	}
}
