package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.dm.DirectMessage;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMWrite;

import org.json.JSONObject;

public class AsyncDMWrite extends AsyncRequest {
	private final AsyncDelegateDMWrite delegate;

	public AsyncDMWrite(Activity activity, AsyncDelegateDMWrite delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request(CurrentUser currentUser, DirectMessage message, boolean flag) {
	}

	@Override
	protected void onReply(JSONObject reply) {
	}
}
