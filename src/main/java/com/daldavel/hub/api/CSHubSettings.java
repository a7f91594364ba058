/*
 * A mutable record built once at initialization; its public fields are read later, such as
 * activity for preferences and requests.
 */
package com.daldavel.hub.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Locale;

/**
 * What HubInitialize gives the hub: the game's activity, its game code, app id and options.
 */
public class CSHubSettings {
	public Activity activity;
	public String gameCode;
	public String appId;
	public HashMap<String, Object> options;
	/** The device locale's three-letter country code, such as "KOR". */
	public String apiCountryCode;

	public CSHubSettings(Activity activity, String gameCode, String appId, HashMap<String, Object> options) {
		this.activity = activity;
		this.gameCode = gameCode;
		this.appId = appId;
		this.options = options;
		// Read once from the default locale, so a later change of locale does not update it. It is
		// empty when the locale has no country.
		this.apiCountryCode = Locale.getDefault().getISO3Country();
	}
}
