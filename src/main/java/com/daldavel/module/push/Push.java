/*
 * Schedules local pushes as AlarmManager alarms. It shares two flags with PushReceiver through
 * package-private static fields, which the receiver reads when an alarm fires. The context is
 * static too, so the constructor must run before the static register and unregister methods, and
 * after destroy they need a new Push.
 */
package com.daldavel.module.push;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Local pushes: each is an alarm that PushReceiver turns into a notification. The callback
 * handler tells the module the game is in front; with setOperationOnRunning(false) pushes that
 * fire meanwhile are not shown.
 */
public class Push {
	private static Context mContext;
	/**
	 * When true, pushes are shown even while the game is in front.
	 */
	static boolean operationOnRunning = true;
	/**
	 * The constructor sets this, so a new Push counts the game as in front until
	 * unRegisterCallbackHandler is called.
	 */
	static boolean gameInFront = false;

	/** Created with the game's activity, it asks for POST_NOTIFICATIONS on Android 13 and later. */
	public Push(Context context) {
		mContext = context;
		if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			((Activity) context).requestPermissions(new String[] { Manifest.permission.POST_NOTIFICATIONS }, 0);
		}
		registerCallbackHandler();
	}

	public static void setOperationOnRunning(boolean show) {
		operationOnRunning = show;
	}

	public static void registerCallbackHandler() {
		gameInFront = true;
	}

	public static void unRegisterCallbackHandler() {
		gameInFront = false;
	}

	/** type and active are taken as the game gives them but have no meaning here. */
	public static void registerLocalpush(int id, String title, String msg, String ticker, String type,
			String icon, String sound, String active, long after) {
		Intent i = new Intent(mContext, PushReceiver.class).putExtra("id", id).putExtra("title", title)
				.putExtra("msg", msg).putExtra("ticker", ticker).putExtra("icon", icon).putExtra("sound", sound);
		// after is in milliseconds from now; for example, 60000 fires one minute after the call.
		alarms().set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + after, pending(id, i));
	}

	public static void unRegisterLocalpush(int id) {
		// A bare intent matches the scheduled one, because PendingIntent matching compares the
		// component and request code and ignores extras.
		alarms().cancel(pending(id, new Intent(mContext, PushReceiver.class)));
	}

	/** One PendingIntent per id, so a push replaces or cancels the one of its id. */
	private static PendingIntent pending(int id, Intent i) {
		return PendingIntent.getBroadcast(mContext, id, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private static AlarmManager alarms() {
		return (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
	}

	public void destroy() {
		mContext = null;
	}
}
