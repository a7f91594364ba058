/*
 * Single access point for the hub's shared state, which lives in static fields of
 * RosemarySharedData rather than in this object. initialize must run before anything that reads
 * the settings, such as getUDID or the HTTP client. loginUser and logoutUser set or clear the
 * current user and tell the delegate when one is set.
 */
package com.daldavel.hub.internal;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.daldavel.hub.api.CSHubDelegate;
import com.daldavel.hub.api.CSHubSettings;
import com.daldavel.hub.api.resource.CountryFlag;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.rosemary.RosemarySharedData;

/**
 * Holds the hub's settings, the device's UDID and the logged-in user (in RosemarySharedData).
 */
public class CSHubInternal {
	private static final CSHubInternal instance = new CSHubInternal();

	public static CSHubInternal getInstance() {
		return instance;
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public void initialize(Activity activity, CSHubSettings settings, CSHubDelegate delegate) {
		RosemarySharedData.settings = settings;
		RosemarySharedData.delegate = delegate;
	}

	public CSHubSettings getSettings() {
		return RosemarySharedData.settings;
	}

	public CSHubDelegate getDelegate() {
		return RosemarySharedData.delegate;
	}

	/** Settings.Secure.ANDROID_ID of this device. */
	public String getUDID() {
		// Read fresh on each call through the settings' activity, so before initialize it throws
		// NullPointerException.
		return Settings.Secure.getString(getSettings().activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public CurrentUser getCurrentUser() {
		return RosemarySharedData.currentUser;
	}

	public boolean isUserLoggedIn() {
		return RosemarySharedData.currentUser != null;
	}

	public void loginUser(CurrentUser currentUser) {
		// The flag bitmap is filled before the user becomes current, so listeners already see it;
		// this needs HubConstant.mainActivity.
		currentUser.bmp_flag = CountryFlag.getInstance().getDrawableWithCountry2Code(currentUser.countryCode).getBitmap();
		RosemarySharedData.currentUser = currentUser;
		// The delegate is optional; with none, login only updates the shared state.
		if (getDelegate() != null) {
			getDelegate().userLoggedIn(currentUser);
		}
	}

	public void logoutUser() {
		CurrentUser user = RosemarySharedData.currentUser;
		// Cleared before the delegate call, so isUserLoggedIn is already false inside
		// userLoggedOut; with no user logged in, only the clearing happens.
		RosemarySharedData.currentUser = null;
		if (user != null && getDelegate() != null) {
			getDelegate().userLoggedOut(user);
		}
	}

	public void useTestServer() {
		// Only sets the flag; RosemaryHttp reads it per request, and RosemarySharedData.unInit
		// turns it off again.
		RosemarySharedData.useTestServer = true;
	}
}
