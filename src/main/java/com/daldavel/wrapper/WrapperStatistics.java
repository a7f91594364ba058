/*
 * A static wrapper over FlurryAgent: the context stored by setContext is used both to start the
 * session and to end it.
 */
package com.daldavel.wrapper;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.HashMap;

/** The game's statistics, sent through Flurry. setContext must come first. */
public class WrapperStatistics {
	private static Context mContext;

	public static void setContext(Context context) {
		mContext = context;
	}

	public static void FlurryStart(String apiKey, boolean log) {
		// Forces the session to start at once.
		new FlurryAgent.Builder().withLogEnabled(log).withSessionForceStart(true).build(mContext, apiKey);
	}

	/** data holds dataNum key and value pairs: key, value, key, value. Returns Flurry's answer. */
	public static FlurryEventRecordStatus FlurrySend(String eventId, int dataNum, String[] data) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Pair i is read from indexes 2i and 2i+1; for example, dataNum 2 with {a,1,b,2} gives
		// {a=1, b=2}, and a repeated key keeps its last value.
		for (int i = 0; i < dataNum; i++) {
			params.put(data[2 * i], data[2 * i + 1]);
		}
		return FlurryAgent.logEvent(eventId, params);
	}

	/** Flurry leaves an activity's session to itself, so the application's session is ended. */
	public static void FlurryEnd() {
		FlurryAgent.onEndSession(mContext.getApplicationContext());
	}
}
