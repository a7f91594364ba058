/*
 * request keeps the target uid so that both the success and the refusal callbacks can name it. Any
 * other refusal code returns false and goes on to the delegate's onFail with the server's code and
 * message.
 */
package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequest;

import org.json.JSONObject;

/**
 * Asks the user with the uid to be the current user's friend. The server's refusals "310" (already
 * asked by the current user) and "311" (that user already asked, with its nickname) go to the
 * delegate's onAlreadyRequestFriendToYou and onAlreadyRequestFriendToMe.
 */
public class AsyncFriendRequest extends AsyncRequest {
	private final AsyncDelegateFriendRequest delegate;
	private String uid;

	public AsyncFriendRequest(Activity activity, AsyncDelegateFriendRequest delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request(CurrentUser currentUser, String uid) {
		this.uid = uid;
		post("friendrequest", "uid", currentUser.uid, "sessionkey", currentUser.sessionkey, "fuid", uid);
	}

	@Override
	protected void onReply(JSONObject reply) {
		delegate.onSuccess(uid);
	}

	@Override
	protected boolean onRefusal(JSONObject reply) {
		String code = reply.optString("errorcode"), msg = reply.optString("errormsg");
		if (code.equals("310")) {
			delegate.onAlreadyRequestFriendToYou(uid, code, msg);
		} else if (code.equals("311")) {
			// optString turns a missing nickname into an empty string, not null.
			delegate.onAlreadyRequestFriendToMe(uid, reply.optString("nickname"), code, msg);
		} else {
			return false;
		}
		// Returning true tells AsyncRequest that the refusal was handled, so onFail is not called
		// as well.
		return true;
	}
}
