/*
 * On an accepted reply the new CurrentUser is registered with CSHubInternal before the delegate
 * hears of it, so a delegate that reads CSHub.getCurrentUser already sees the new user. A refusal
 * leaves the earlier login state as it was.
 */
package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLogin;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;

import org.json.JSONObject;

/**
 * Logs in with id and password; the user the server describes becomes the logged-in user.
 */
public class AsyncLogin extends AsyncRequest {
	private final AsyncDelegateLogin delegate;

	public AsyncLogin(Activity activity, AsyncDelegateLogin delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request(String id, String password) {
		post("login", "id", id, "password", password);
	}

	@Override
	protected void onReply(JSONObject reply) {
		CurrentUser user = new CurrentUser(reply);
		CSHubInternal.getInstance().loginUser(user);
		delegate.onSuccess(user);
	}
}
