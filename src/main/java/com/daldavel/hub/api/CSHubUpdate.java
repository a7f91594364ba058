package com.daldavel.hub.api;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateBasic;
import com.daldavel.hub.api.resource.CurrentUser;

/**
 * Tells the server about the logged-in user's presence.
 */
public class CSHubUpdate {
	private static final CSHubUpdate instance = new CSHubUpdate();

	public static CSHubUpdate getInstance() {
		return instance;
	}

	public void changeStatus(CurrentUser currentUser, boolean online, AsyncDelegateBasic delegate) {
	}
}
