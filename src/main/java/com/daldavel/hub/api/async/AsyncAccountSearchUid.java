package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateAccountSearchUid;

import org.json.JSONObject;

public class AsyncAccountSearchUid extends AsyncRequest {
	private final AsyncDelegateAccountSearchUid delegate;

	public AsyncAccountSearchUid(Activity activity, AsyncDelegateAccountSearchUid delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request(CurrentUser currentUser, String[] uids) {
	}

	@Override
	protected void onReply(JSONObject reply) {
	}
}
