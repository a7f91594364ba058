/*
 * Both request and onReply read the current user from CSHubInternal. request needs it for the
 * session, and onReply passes it on. A refused logout leaves the user logged in locally.
 */
package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLogout;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;

import org.json.JSONObject;

/**
 * Ends the logged-in user's session on the server, then locally.
 */
public class AsyncLogout extends AsyncRequest {
	private final AsyncDelegateLogout delegate;

	public AsyncLogout(Activity activity, AsyncDelegateLogout delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request() {
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		post("logout", "uid", user.uid, "sessionkey", user.sessionkey);
	}

	@Override
	protected void onReply(JSONObject reply) {
		// Read before logoutUser is called, so the delegate still gets the user whose session just
		// ended.
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		CSHubInternal.getInstance().logoutUser();
		delegate.onSuccess(user);
	}
}
