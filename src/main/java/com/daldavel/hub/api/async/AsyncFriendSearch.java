package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.rosemary.RosemaryType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendSearch;

import org.json.JSONObject;

public class AsyncFriendSearch extends AsyncRequest {
	private final AsyncDelegateFriendSearch delegate;

	public AsyncFriendSearch(Activity activity, AsyncDelegateFriendSearch delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request(CurrentUser currentUser, String keyword, RosemaryType.RequestFrom from) {
	}

	@Override
	protected void onReply(JSONObject reply) {
	}
}
