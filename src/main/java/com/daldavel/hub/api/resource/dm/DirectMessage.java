/*
 * A direct message, built by a sender through setters or parsed from a server reply. When parsing,
 * the optional item, invite and image parts become objects only when present.
 */
package com.daldavel.hub.api.resource.dm;

import com.daldavel.hub.util.Util;

import org.json.JSONObject;

/**
 * A direct message to another user: text, and optionally an image, a game item or a game invite.
 */
public class DirectMessage {
	public String opponentUserUid;
	public String msgContext;
	public GameItemDM hubgameitem;
	public GameInviteDM hubgameinvite;
	public Attachment attachment;

	public DirectMessage() {
	}

	/** A read message as the server describes it; its opponent is the sender. */
	public DirectMessage(JSONObject o) {
		// The reply must contain a from object; otherwise optJSONObject returns null and this
		// throws NullPointerException.
		opponentUserUid = o.optJSONObject("from").optString("uid");
		msgContext = o.optString("text");
		JSONObject item = o.optJSONObject("item"), invite = o.optJSONObject("invite");
		// Each optional part stays null when its key is absent or not an object.
		hubgameitem = item == null ? null : new GameItemDM(item);
		hubgameinvite = invite == null ? null : new GameInviteDM(invite);
		// An empty or missing img leaves attachment null. Otherwise the text is decoded to bytes
		// and then to a bitmap, on the calling thread.
		if (o.optString("img").length() > 0) {
			attachment = new Attachment();
			attachment.setImg(Util.getBitmapFromByteArr(Util.decodeBase64(o.optString("img").getBytes())));
		}
	}

	public void setOpponentUserUid(String opponentUserUid) {
		this.opponentUserUid = opponentUserUid;
	}

	public void setMsgContext(String msgContext) {
		this.msgContext = msgContext;
	}

	public void setHubgameitem(GameItemDM hubgameitem) {
		this.hubgameitem = hubgameitem;
	}

	public void setHubgameinvite(GameInviteDM hubgameinvite) {
		this.hubgameinvite = hubgameinvite;
	}

	public void setAttachment(Attachment attachment) {
		this.attachment = attachment;
	}
}
