package com.daldavel.hub.api.ui;

import android.app.Activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.User;

/**
 * Opens the hub's pages over the game.
 */
public class Dashboard {
	public static void open(int tab) {
	}

	public static void close() {
	}

	public static boolean isOpen() {
		return false;
	}

	public static void showHubIcon(CSHubType.IconPositionType position) {
	}

	public static void startJoinPage(Activity activity) {
	}

	public static void startProfilePage(Activity activity, User user) {
	}

	public static void startSearchFriendsPage(Activity activity) {
	}
}
