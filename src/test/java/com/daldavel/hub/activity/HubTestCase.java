/*
 * Base for the hub tests. Before each test it starts a new HubServer, builds MainActivity, gives
 * the device a fresh ANDROID_ID and initialises the hub, in that order, since HubInitializeJNI is
 * handed the activity. After each test it closes the dashboard, logs out and uninitialises.
 * Callbacks to native code are read from the log tag HubNative, and await() keeps an index so that
 * each entry is matched at most once, in order.
 */
package com.daldavel.hub.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.server.HubServer;
import com.daldavel.puzzlefamilyvs.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the hub on a game activity against the hub server stand-in, as the native code does, and
 * reads what the native code is told.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HubTestCase {
	/**
	 * Static, so it keeps climbing across every test in the run and gives ANDROID_ID values and
	 * account names that no earlier test used.
	 */
	private static int count;
	protected HubServer server;
	protected Activity activity;
	/**
	 * Index of the first HubNative log entry that await has not matched yet; it is reset in
	 * startHub.
	 */
	private int seen;

	@Before
	public void startHub() throws Exception {
		server = HubServer.start();
		seen = 0;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "udid" + (++count));
		HubConstant.HubInitializeJNI(activity);
		HubConstant.HubInitialize(1234, 0);
	}

	@After
	public void endHub() {
		Dashboard.close();
		CSHubInternal.getInstance().logoutUser();
		HubConstant.HubUninitialize();
	}

	/** A new account on the server stand-in, with a name no other test uses. */
	protected HubServer.Account account(String name) {
		name = name + (++count);
		return server.addAccount(name, name + "@mail.test", "pw-" + name, name);
	}

	protected void login(HubServer.Account a) {
		HubConstant.HubLogin(100, a.id, a.password);
		await("callHubCallback 100 0");
	}

	/** Idles the UI thread until a new "HubNative" entry starts with the text, and returns it. */
	protected String await(String start) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HubNative");
			for (int i = seen; i < logs.size(); i++) {
				// Entries before seen were matched already, so the same callback text can be
				// awaited twice and each call consumes a later entry.
				if (logs.get(i).msg.startsWith(start)) {
					seen = i + 1;
					return logs.get(i).msg;
				}
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// fail throws, so the return below is never reached.
		fail("no \"" + start + "\" in " + ShadowLog.getLogsForTag("HubNative"));
		return null;
	}
}
