/*
 * Carries a game invitation inside a direct message and converts to and from JSON under the same
 * keys. The JSON constructor reads back exactly the fields toJSON wrote, nulls included.
 */
package com.daldavel.hub.api.resource.dm;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An invitation to a game sent with a direct message.
 */
public class GameInviteDM {
	public String gameappid;
	public String inviteiconurl;
	public String invitemsg;
	public JSONObject invitevar;
	public String downloadurl;
	public String appurl;
	/**
	 * false until set, or until read as true from JSON.
	 */
	public boolean wasAccepted;

	public GameInviteDM() {
	}

	/** An invitation as toJSON gave it. */
	public GameInviteDM(JSONObject o) {
		gameappid = o.optString("gameappid", null);
		inviteiconurl = o.optString("inviteiconurl", null);
		invitemsg = o.optString("invitemsg", null);
		// The JSONObject is kept by reference, so changes through either holder show in both.
		invitevar = o.optJSONObject("invitevar");
		downloadurl = o.optString("downloadurl", null);
		appurl = o.optString("appurl", null);
		// optBoolean also accepts the strings "true" and "false", and is false when the key is
		// absent.
		wasAccepted = o.optBoolean("wasAccepted");
	}

	public JSONObject toJSON() throws JSONException {
		// JSONObject.put with a null value removes the key, so unset fields are left out rather
		// than written as null.
		return new JSONObject().put("gameappid", gameappid).put("inviteiconurl", inviteiconurl)
				.put("invitemsg", invitemsg).put("invitevar", invitevar).put("downloadurl", downloadurl)
				.put("appurl", appurl).put("wasAccepted", wasAccepted);
	}

	public void setGameappid(String gameappid) {
		this.gameappid = gameappid;
	}

	public void setInviteiconurl(String inviteiconurl) {
		this.inviteiconurl = inviteiconurl;
	}

	public void setInvitemsg(String invitemsg) {
		this.invitemsg = invitemsg;
	}

	public void setInvitevar(JSONObject invitevar) {
		this.invitevar = invitevar;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public void setAppurl(String appurl) {
		this.appurl = appurl;
	}

	public void setWasAccepted(boolean wasAccepted) {
		this.wasAccepted = wasAccepted;
	}
}
