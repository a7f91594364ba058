package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMRead;

import org.json.JSONObject;

public class AsyncDMRead extends AsyncRequest {
	private final AsyncDelegateDMRead delegate;

	public AsyncDMRead(Activity activity, AsyncDelegateDMRead delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request(CurrentUser currentUser, boolean onlyFromGame, CSHubType.HubDMReadReadTargetType targetType, CSHubType.HubDMReadReadType readType, String value) {
	}

	@Override
	protected void onReply(JSONObject reply) {
	}
}
