package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLastLoginInfo;

import org.json.JSONObject;

public class AsyncLastLoginInfo extends AsyncRequest {
	private final AsyncDelegateLastLoginInfo delegate;

	public AsyncLastLoginInfo(Activity activity, AsyncDelegateLastLoginInfo delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request() {
	}

	@Override
	protected void onReply(JSONObject reply) {
	}
}
