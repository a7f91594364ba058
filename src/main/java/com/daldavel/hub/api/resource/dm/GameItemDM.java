package com.daldavel.hub.api.resource.dm;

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
	public String expiredate;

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
