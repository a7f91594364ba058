/*
 * Sends "lastlogin" with no fields at all, neither uid nor session, and builds a User from the top
 * level of the reply; refusals and failures reach onFail.
 */
package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLastLoginInfo;
import com.daldavel.hub.api.resource.User;

import org.json.JSONObject;

/**
 * Asks the server who last logged in on this device.
 */
public class AsyncLastLoginInfo extends AsyncRequest {
	private final AsyncDelegateLastLoginInfo delegate;

	public AsyncLastLoginInfo(Activity activity, AsyncDelegateLastLoginInfo delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request() {
		post("lastlogin");
	}

	@Override
	protected void onReply(JSONObject reply) {
		delegate.onSuccess(new User(reply));
	}
}
