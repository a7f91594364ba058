/*
 * Stand-in for the host that runs the game: Unity on a device. This start run launches the game's
 * activities under Robolectric and prints what each did, with every message the game was sent.
 * Run it with the README's start command.
 */
package com.unity3d.player;

import android.app.Activity;

import com.daldavel.hub.server.HubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	static final String[] ACTIVITIES = {
		"com.daldavel.puzzlefamilyvs.MainActivity",
		"com.daldavel.puzzlefamilyvs.normal.freefull.olleh.kr.android.common.MainActivity",
		"com.daldavel.puzzlefamilyvs.normal.freefull.oz.kr.android.common.MainActivity",
	};

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		HubServer.start();
		for (String name : ACTIVITIES) {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls).setup();
			System.out.println("[start] " + name + " resumed, showing "
					+ c.get().getWindow().getDecorView().findViewById(android.R.id.content));
			c.pause().stop().destroy();
			System.out.println("[start] " + name + " ended");
		}
	}
}
