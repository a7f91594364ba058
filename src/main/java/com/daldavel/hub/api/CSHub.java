/*
 * Every method forwards to the CSHubInternal singleton. setLastLoginID takes the game's activity
 * from the settings that initialize stored, so it relies on initialize having run first.
 */
package com.daldavel.hub.api;

import android.app.Activity;
import android.content.Context;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;

/**
 * The hub's static face for the game; CSHubInternal holds the state.
 */
public class CSHub {
	public static void initialize(Activity activity, CSHubSettings settings, CSHubDelegate delegate) {
		CSHubInternal.getInstance().initialize(activity, settings, delegate);
	}

	public static boolean isUserLoggedIn() {
		return CSHubInternal.getInstance().isUserLoggedIn();
	}

	public static CurrentUser getCurrentUser() {
		return CSHubInternal.getInstance().getCurrentUser();
	}

	public static void loginUser(CurrentUser currentUser) {
		CSHubInternal.getInstance().loginUser(currentUser);
	}

	/** Keeps the id in the app's preferences; the dashboard's login form offers it. */
	public static void setLastLoginID(String id) {
		// Uses the same "hub" preferences file and "lastLoginID" key that DashboardActivity reads,
		// and commit writes synchronously before it returns.
		CSHubInternal.getInstance().getSettings().activity.getSharedPreferences("hub", Context.MODE_PRIVATE)
				.edit().putString("lastLoginID", id).commit();
	}

	public static void useTestServer() {
		CSHubInternal.getInstance().useTestServer();
	}
}
