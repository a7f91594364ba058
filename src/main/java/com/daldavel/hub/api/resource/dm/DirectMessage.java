package com.daldavel.hub.api.resource.dm;

/**
 * A direct message to another user: text, and optionally an image, a game item or a game invite.
 */
public class DirectMessage {
	public String opponentUserUid;
	public String msgContext;
	public GameItemDM hubgameitem;
	public GameInviteDM hubgameinvite;
	public Attachment attachment;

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
