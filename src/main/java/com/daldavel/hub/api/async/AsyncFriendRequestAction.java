/*
 * The action is sent as the enum constant's name, such as "HubFriendRequestActionType_Accept". uid
 * and actionType are kept from request so that onReply and both refusal callbacks can report which
 * action was taken on whom. Other refusal codes go on to onFail.
 */
package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestAction;

import org.json.JSONObject;

/**
 * Accepts or denies the request of the user with the uid, cancels the current user's request to
 * it, or ends the friendship. The server's refusals "320" (the request was withdrawn first) and
 * "321" (the request was accepted first, with the relation now) go to the delegate's
 * onAlreadyCancelBeforeAccept and onAlreadyAcceptBeforeCancel.
 */
public class AsyncFriendRequestAction extends AsyncRequest {
	private final AsyncDelegateFriendRequestAction delegate;
	private String uid;
	private CSHubType.HubFriendRequestActionType actionType;

	public AsyncFriendRequestAction(Activity activity, AsyncDelegateFriendRequestAction delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request(CurrentUser currentUser, String uid, CSHubType.HubFriendRequestActionType actionType) {
		this.uid = uid;
		this.actionType = actionType;
		// Renaming an enum constant changes what the server receives, because name() is sent as it
		// is.
		post("friendaction", "uid", currentUser.uid, "sessionkey", currentUser.sessionkey, "fuid", uid, "action", actionType.name());
	}

	@Override
	protected void onReply(JSONObject reply) {
		delegate.onSuccess(uid, actionType);
	}

	@Override
	protected boolean onRefusal(JSONObject reply) {
		String code = reply.optString("errorcode");
		if (code.equals("320")) {
			delegate.onAlreadyCancelBeforeAccept(uid, actionType, code, reply.optString("errormsg"));
		} else if (code.equals("321")) {
			// This callback gets no error code or message, only the "friendtype" field, which is
			// empty when absent.
			delegate.onAlreadyAcceptBeforeCancel(uid, actionType, reply.optString("friendtype"));
		} else {
			return false;
		}
		// Returning true stops AsyncRequest from also calling onFail.
		return true;
	}
}
