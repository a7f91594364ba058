/*
 * Wipes every entry of that preferences file in one synchronous commit, ignoring whether the write
 * succeeded.
 */
package com.daldavel.hub.facebook;

import android.content.Context;

/**
 * The Facebook session kept in the app's preferences.
 */
public class SessionStore {
	public static void clear(Context context) {
		context.getSharedPreferences("facebook-session", Context.MODE_PRIVATE).edit().clear().commit();
	}
}
