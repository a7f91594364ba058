/*
 * Static fields holding the hub's process-wide state; unInit resets all four to their defaults.
 */
package com.daldavel.hub.rosemary;

import com.daldavel.hub.api.CSHubDelegate;
import com.daldavel.hub.api.CSHubSettings;
import com.daldavel.hub.api.resource.CurrentUser;

/**
 * The hub's shared state, read and written through CSHubInternal.
 */
public class RosemarySharedData {
	public static CSHubSettings settings;
	public static CSHubDelegate delegate;
	public static CurrentUser currentUser;
	/**
	 * false by default; when true, RosemaryHttp sends requests to the test server address.
	 */
	public static boolean useTestServer;

	/** Forgets the settings and the current user. */
	public static void unInit() {
		settings = null;
		delegate = null;
		currentUser = null;
		// Resetting this too means the next initialize starts against the regular server.
		useTestServer = false;
	}
}
