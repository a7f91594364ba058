/*
 * Each post starts a new thread that makes the blocking HTTP call and then fetches the avatar. It
 * hands the result back through the activity's runOnUiThread, where one of three branches runs: no
 * reply, a reply carrying an error code, or an accepted reply. Subclasses implement onReply and
 * may override onRefusal to handle some codes themselves.
 */
package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegate;
import com.daldavel.hub.httpclient.HttpClient;

import org.json.JSONObject;

/**
 * A request to the hub server, sent on a worker thread. The reply reaches onReply on the UI
 * thread; a reply with "errorcode" that onRefusal does not take, or a failed connection, reaches
 * the delegate's onFail.
 */
public abstract class AsyncRequest {
	protected final Activity activity;
	private final AsyncDelegate delegate;

	protected AsyncRequest(Activity activity, AsyncDelegate delegate) {
		this.activity = activity;
		this.delegate = delegate;
	}

	/** Posts the fields, given as name, value, name, value..., to the server's command. */
	public void post(final String command, final String... fields) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Null only when the post itself throws. If the avatar fetch throws after a reply
				// has arrived, the reply stays set and is handled as normal.
				JSONObject reply = null;
				String error = null;
				try {
					reply = HttpClient.getRosemaryHttp().post(command, fields);
					// A user's avatar is fetched here, off the UI thread, so the UI finds it cached.
					HttpClient.getRosemaryHttp().getCachedBitmap(reply.optString("pubavatar", null));
				} catch (Exception e) {
					// Becomes the message of the "-1" failure, written as the exception's class
					// name and message.
					error = String.valueOf(e);
				}
				// Copied into final variables so the UI-thread Runnable can capture them.
				final JSONObject r = reply;
				final String e = error;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (r == null) {
							delegate.onFail(AsyncRequest.this, "-1", e);
						} else if (r.has("errorcode")) {
							if (!onRefusal(r)) {
								delegate.onFail(AsyncRequest.this, r.optString("errorcode"), r.optString("errormsg"));
							}
						} else {
							onReply(r);
						}
					}
				});
			}
		}).start();
	}

	/** The server's reply to a request it accepted. */
	protected abstract void onReply(JSONObject reply);

	/** A refusal this request answers itself instead of onFail; true when it did. */
	protected boolean onRefusal(JSONObject reply) {
		return false;
	}
}
