/*
 * The game implements this. The dashboard calls onDashboardAppear when it is created and
 * onDashboardDisappear when it is destroyed, once each per page.
 */
package com.daldavel.hub.api;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;

/**
 * What the hub tells the game: logins, logouts and the dashboard's appearing and disappearing.
 */
public interface CSHubDelegate {
	void userLoggedIn(CurrentUser currentUser);

	void userLoggedOut(User user);

	void onDashboardAppear();

	void onDashboardDisappear();
}
