/*
 * Describes an item attached to a direct message and converts to and from JSON under the same
 * keys. Parsing toJSON's output gives back the same field values, nulls included.
 */
package com.daldavel.hub.api.resource.dm;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A game item sent with a direct message.
 */
public class GameItemDM {
	public String itemappid;
	public String itemname;
	public String itemdesc;
	public boolean paidItem;
	public String itemimgurl;
	public JSONObject itemvar;
	/**
	 * Kept as the string given; its format is never checked here.
	 */
	public String expiredate;

	public GameItemDM() {
	}

	/** An item as toJSON gave it. */
	public GameItemDM(JSONObject o) {
		itemappid = o.optString("itemappid", null);
		itemname = o.optString("itemname", null);
		itemdesc = o.optString("itemdesc", null);
		// false when the key is absent; optBoolean also accepts the strings "true" and "false".
		paidItem = o.optBoolean("paidItem");
		itemimgurl = o.optString("itemimgurl", null);
		// The JSONObject is kept by reference, not copied.
		itemvar = o.optJSONObject("itemvar");
		expiredate = o.optString("expiredate", null);
	}

	public JSONObject toJSON() throws JSONException {
		// JSONObject.put with a null value removes the key, so unset string fields and a null
		// itemvar are left out.
		return new JSONObject().put("itemappid", itemappid).put("itemname", itemname).put("itemdesc", itemdesc)
				.put("paidItem", paidItem).put("itemimgurl", itemimgurl).put("itemvar", itemvar)
				.put("expiredate", expiredate);
	}

	public void setItemappid(String itemappid) {
		this.itemappid = itemappid;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}

	public void setItemdesc(String itemdesc) {
		this.itemdesc = itemdesc;
	}

	public void setPaidItem(boolean paidItem) {
		this.paidItem = paidItem;
	}

	public void setItemimgurl(String itemimgurl) {
		this.itemimgurl = itemimgurl;
	}

	public void setItemvar(JSONObject itemvar) {
		this.itemvar = itemvar;
	}

	public void setExpiredate(String expiredate) {
		this.expiredate = expiredate;
	}
}
