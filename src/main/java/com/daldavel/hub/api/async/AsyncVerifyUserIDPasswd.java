package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateVerifyUserIDPasswd;

import org.json.JSONObject;

public class AsyncVerifyUserIDPasswd extends AsyncRequest {
	private final AsyncDelegateVerifyUserIDPasswd delegate;

	public AsyncVerifyUserIDPasswd(Activity activity, AsyncDelegateVerifyUserIDPasswd delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request(String password) {
	}

	@Override
	protected void onReply(JSONObject reply) {
	}
}
