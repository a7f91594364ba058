/*
 * Starts store variants of the game's MainActivity under Robolectric and checks what they set up:
 * the hub's main activity and MAC address, a Flurry session and event, local push notifications,
 * and the join result sent to Unity. fire() fires the next scheduled alarm and idles the main
 * looper so that the alarm's work runs. It then returns the notification manager's shadow, so the
 * test can read what was posted.
 */
package com.daldavel.puzzlefamilyvs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.daldavel.hub.activity.HubConstant;
import com.daldavel.module.push.Push;
import com.daldavel.puzzlefamilyvs.normal.freefull.google.global.android.common.MainActivity;
import com.daldavel.wrapper.WrapperStatistics;
import com.flurry.android.FlurryAgent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/**
	 * Three store variants of the activity; two tests loop over them, and noPushInFrontAfterResume
	 * also uses the index as the notification id.
	 */
	static final Class<?>[] GAMES = { MainActivity.class,
			com.daldavel.puzzlefamilyvs.normal.freefull.google.cn.android.common.MainActivity.class,
			com.daldavel.puzzlefamilyvs.normal.freefull.tstore.kr.android.common.MainActivity.class };

	@SuppressWarnings("unchecked")
	ActivityController<Activity> start(Class<?> cls) {
		return Robolectric.buildActivity((Class<Activity>) cls).setup();
	}

	Object service(String s) {
		return RuntimeEnvironment.getApplication().getSystemService(s);
	}

	ShadowNotificationManager fire() {
		ShadowAlarmManager am = shadowOf((AlarmManager) service(Context.ALARM_SERVICE));
		am.fireAlarm(am.peekNextScheduledAlarm());
		ShadowLooper.idleMainLooper();
		return shadowOf((NotificationManager) service(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void start() throws Exception {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		// The WifiManager reports this MAC, and each variant's static GetMacAddress must return
		// it.
		shadowOf(wifi).setMacAddress("02:1a:2b:3c:4d:5e");
		shadowOf((WifiManager) service(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		for (Class<?> cls : GAMES) {
			ActivityController<Activity> c = start(cls);
			// Each started variant makes itself HubConstant.mainActivity.
			assertSame(c.get(), HubConstant.mainActivity);
			assertEquals("02:1a:2b:3c:4d:5e", cls.getMethod("GetMacAddress").invoke(null));
			c.pause().stop().destroy();
		}
	}

	@Test
	public void flurry() throws Exception {
		start(MainActivity.class);
		MainActivity.FlurryStart();
		// Waits at most 500 × 10 ms for the session id to leave "0".
		for (int i = 0; i < 500 && FlurryAgent.getSessionId().equals("0"); i++) {
			Thread.sleep(10);
		}
		assertNotEquals("0", FlurryAgent.getSessionId());
		assertEquals("kFlurryEventRecorded", WrapperStatistics.FlurrySend("stage", 2, new String[] { "level", "3", "score", "9" }).name());
		MainActivity.FlurryEnd();
	}

	@Test
	public void localPush() {
		Activity a = start(MainActivity.class).pause().get();
		// Starting the activity requests POST_NOTIFICATIONS and nothing else.
		assertArrayEquals(new String[] { Manifest.permission.POST_NOTIFICATIONS }, shadowOf(a).getLastRequestedPermission().requestedPermissions);
		// Id 7 is registered twice. The next alarm is then the one an hour away, not the one at a
		// minute, so the second call replaces the first and the posted notification shows the
		// second call's texts.
		MainActivity.RegisterLocalpush(7, "x", "x", "x", "0", "app_icon", "bell", "1", 60000);
		MainActivity.RegisterLocalpush(7, "Hearts", "Full", "Play", "0", "none", "default", "1", 3600000);
		assertTrue(shadowOf((AlarmManager) service(Context.ALARM_SERVICE)).peekNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 3599000);
		Notification n = fire().getNotification(7);
		// Title, text and ticker come from the second, third and fourth arguments.
		assertEquals("Hearts Full Play", n.extras.get(Notification.EXTRA_TITLE) + " " + n.extras.get(Notification.EXTRA_TEXT) + " " + n.tickerText);
		// With icon none the app's own icon is used, and sound default gives the system's default
		// notification sound.
		assertEquals(a.getApplicationInfo().icon, n.getSmallIcon().getResId());
		assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, n.sound);
	}

	/** Back in front after a pause, the game shows no push. */
	@Test
	public void noPushInFrontAfterResume() {
		for (int i = 0; i < 3; i++) {
			ActivityController<Activity> c = start(GAMES[i]).pause().resume();
			Push.registerLocalpush(i, "t", "m", "k", "0", "", "default", "1", 0);
			// While resumed the count stays at i, the notifications left by earlier variants; once
			// paused the same push is posted and the count becomes i + 1.
			assertEquals(i, fire().size());
			c.pause();
			Push.registerLocalpush(i, "t", "m", "k", "0", "", "default", "1", 0);
			assertEquals(i + 1, fire().size());
		}
	}

	@Test
	public void joinResult() {
		Activity a = start(MainActivity.class).get();
		// Request code 1 is the join page's code; OK and CANCELED become true and false in
		// OnResultFromJoin.
		shadowOf(a).callOnActivityResult(1, Activity.RESULT_OK, null);
		shadowOf(a).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
		List<ShadowLog.LogItem> u = ShadowLog.getLogsForTag("Unity");
		assertEquals("HubUnityController.OnResultFromJoin(true)", u.get(0).msg);
		assertEquals("HubUnityController.OnResultFromJoin(false)", u.get(1).msg);
	}
}
