/*
 * Stand-in for the game's native code behind HubConstant's native methods (a Robolectric shadow,
 * named in src/test/resources/robolectric.properties). Each call is written to the log under the
 * tag "HubNative": the method, the callback's type (its name where the type is an ordinal of
 * HubCommandType or HubEventType, the number as given otherwise), the error code, the params and
 * the param.
 */
package com.daldavel.hub.activity;

import android.util.Log;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(HubConstant.class)
public class ShadowHubConstant {
	private static void log(String msg) {
		Log.i("HubNative", msg);
	}

	private static String command(int type) {
		String name = HubConstant.HubCallbackGetStringByOrdinal(type);
		return name != null ? name : String.valueOf(type);
	}

	private static String event(int type) {
		String name = HubConstant.HubEventCallbackGetStringByOrdinal(type);
		return name != null ? name : String.valueOf(type);
	}

	@Implementation
	protected static void callCSHubInitialize() {
		log("callCSHubInitialize");
	}

	@Implementation
	protected static void callHubCallback(int type, int error, String[] object, int count) {
		log("callHubCallback " + command(type) + " " + error + " " + Arrays.toString(object));
	}

	@Implementation
	protected static void callHubCallbackWithParam(int type, int error, String[] object, int count, int param) {
		log("callHubCallback " + command(type) + " " + error + " " + Arrays.toString(object) + " " + param);
	}

	@Implementation
	protected static void callHubEventCallback(int type, String[] object, int count) {
		log("callHubEventCallback " + event(type) + " " + Arrays.toString(object));
	}

	@Implementation
	protected static void callHubEventCallbackWithParam(int type, String[] object, int count, int param) {
		log("callHubEventCallback " + event(type) + " " + Arrays.toString(object) + " " + param);
	}

	/** Keeps nothing; returns the user's uid, its first param. */
	@Implementation
	protected static String callHubAddUserData(String[] object, int count) {
		log("callHubAddUserData " + Arrays.toString(object));
		return object[0];
	}

	@Implementation
	protected static void callHubAddUserAvatar(String uid, String avatarType, byte[] imageData) {
		log("callHubAddUserAvatar " + uid + " " + avatarType + " " + imageData.length);
	}
}
