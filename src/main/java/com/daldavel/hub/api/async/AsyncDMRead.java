/*
 * Turns the two enums into fields for the server's "dmread" command. It then splits the reply's
 * "messages" array into three lists that share indexes: the sender, the source game and the
 * message at position i all come from the i-th entry. The delegate also receives this request as
 * its first argument.
 */
package com.daldavel.hub.api.async;

import android.app.Activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.resource.dm.DirectMessage;
import com.daldavel.hub.api.resource.dm.MessageViaInfo;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMRead;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the messages sent to the user, from everyone or from the user whose uid is the value, all
 * of them or only the unread ones, and only those sent from this game if asked; the server marks
 * them read. The delegate gets, for each message in order, its sender, the game it was sent from
 * and the message.
 */
public class AsyncDMRead extends AsyncRequest {
	private final AsyncDelegateDMRead delegate;

	public AsyncDMRead(Activity activity, AsyncDelegateDMRead delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	public void request(CurrentUser currentUser, boolean onlyFromGame, CSHubType.HubDMReadReadTargetType targetType, CSHubType.HubDMReadReadType readType, String value) {
		// "from" carries value only when the target is a single user. For
		// HubDMReadReadTargetType_All it is null and value is ignored. Both booleans are sent as
		// the text "true" or "false".
		post("dmread", "uid", currentUser.uid, "sessionkey", currentUser.sessionkey, "onlyfromgame", String.valueOf(onlyFromGame),
				"from", targetType == CSHubType.HubDMReadReadTargetType.HubDMReadReadTargetType_User ? value : null,
				"unread", String.valueOf(readType == CSHubType.HubDMReadReadType.HubDMReadReadType_Unread));
	}

	@Override
	protected void onReply(JSONObject reply) {
		ArrayList<User> users = new ArrayList<User>();
		ArrayList<MessageViaInfo> vias = new ArrayList<MessageViaInfo>();
		ArrayList<DirectMessage> messages = new ArrayList<DirectMessage>();
		JSONArray list = reply.optJSONArray("messages");
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			// Each entry is parsed three ways: the nested "from" object becomes the sender, the
			// "via" string the source game, and the whole entry the message.
			users.add(new User(o.optJSONObject("from")));
			vias.add(new MessageViaInfo(o.optString("via")));
			messages.add(new DirectMessage(o));
		}
		delegate.onSuccess(this, users, vias, messages);
	}
}
