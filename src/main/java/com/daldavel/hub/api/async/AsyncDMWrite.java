/*
 * Each attachment kind is sent only when the message holds one; a missing kind is sent as null.
 * The image goes as Base64 text of the bitmap's bytes, and the item and invite go as JSON text. If
 * building that JSON fails, nothing is posted.
 */
package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.dm.DirectMessage;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMWrite;
import com.daldavel.hub.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a direct message from the user to its opponent: the text, and the image, game item or
 * game invite it holds. The server notes the game it was sent from.
 */
public class AsyncDMWrite extends AsyncRequest {
	private final AsyncDelegateDMWrite delegate;

	public AsyncDMWrite(Activity activity, AsyncDelegateDMWrite delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request(CurrentUser currentUser, DirectMessage message, boolean flag) {
		try {
			post("dmwrite", "uid", currentUser.uid, "sessionkey", currentUser.sessionkey, "to", message.opponentUserUid,
					"text", message.msgContext,
					"img", message.attachment == null ? null : new String(Util.encodeBase64(Util.getByteArrFromBitmap(message.attachment.img))),
					"item", message.hubgameitem == null ? null : message.hubgameitem.toJSON().toString(),
					"invite", message.hubgameinvite == null ? null : message.hubgameinvite.toJSON().toString());
		} catch (JSONException e) {
			// Reported with code "-1", the same code AsyncRequest uses for a failed connection,
			// but on the calling thread instead of the UI thread.
			delegate.onFail(this, "-1", String.valueOf(e));
		}
	}

	@Override
	protected void onReply(JSONObject reply) {
		delegate.onSuccess(this);
	}
}
