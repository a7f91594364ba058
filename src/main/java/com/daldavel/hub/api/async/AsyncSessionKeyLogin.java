/*
 * Works like a password login, with uid, did and session key in place of id and password. An
 * accepted reply becomes a CurrentUser that CSHubInternal records as logged in before the delegate
 * receives it. Refusals go to onFail.
 */
package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateSessionKeyLogin;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;

import org.json.JSONObject;

/**
 * Logs in again with the uid, did and session key of an earlier login.
 */
public class AsyncSessionKeyLogin extends AsyncRequest {
	private final AsyncDelegateSessionKeyLogin delegate;

	public AsyncSessionKeyLogin(Activity activity, AsyncDelegateSessionKeyLogin delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request(String uid, String did, String sessionKey) {
		post("sessionlogin", "uid", uid, "did", did, "sessionkey", sessionKey);
	}

	@Override
	protected void onReply(JSONObject reply) {
		CurrentUser user = new CurrentUser(reply);
		CSHubInternal.getInstance().loginUser(user);
		delegate.onSuccess(user);
	}
}
