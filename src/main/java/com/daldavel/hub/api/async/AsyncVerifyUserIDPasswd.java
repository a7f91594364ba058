/*
 * Takes the uid and session key from the user CSHubInternal currently holds, so it relies on
 * someone being logged in when request runs. An accepted reply calls onSuccess with no arguments,
 * and any refusal goes to onFail with the server's code.
 */
package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateVerifyUserIDPasswd;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;

import org.json.JSONObject;

/**
 * Asks the server whether the password is the logged-in user's.
 */
public class AsyncVerifyUserIDPasswd extends AsyncRequest {
	private final AsyncDelegateVerifyUserIDPasswd delegate;

	public AsyncVerifyUserIDPasswd(Activity activity, AsyncDelegateVerifyUserIDPasswd delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request(String password) {
		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
		post("verifypassword", "uid", user.uid, "sessionkey", user.sessionkey, "password", password);
	}

	@Override
	protected void onReply(JSONObject reply) {
		delegate.onSuccess();
	}
}
