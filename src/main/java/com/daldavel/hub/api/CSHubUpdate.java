/*
 * A stateless singleton: each changeStatus call starts its own request, bound to the activity in
 * the hub settings, so the reply runs on that activity's UI thread. Refusals and connection
 * failures reach the same delegate's onFail.
 */
package com.daldavel.hub.api;

import com.daldavel.hub.api.async.AsyncRequest;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateBasic;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;

import org.json.JSONObject;

/**
 * Tells the server about the logged-in user's presence.
 */
public class CSHubUpdate {
	private static final CSHubUpdate instance = new CSHubUpdate();

	public static CSHubUpdate getInstance() {
		return instance;
	}

	/** Sends "online" or "offline" as the user's status; the delegate gets the server's reply. */
	public void changeStatus(final CurrentUser currentUser, final boolean online, final AsyncDelegateBasic delegate) {
		new AsyncRequest(CSHubInternal.getInstance().getSettings().activity, delegate) {
			@Override
			protected void onReply(JSONObject reply) {
				delegate.onSuccess(reply);
			}
		}.post("status", "uid", currentUser.uid, "sessionkey", currentUser.sessionkey, "status", online ? "online" : "offline");
	}
}
