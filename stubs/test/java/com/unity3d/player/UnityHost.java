/*
 * Stand-in for the host that runs the game: Unity on a device. This start run launches the game's
 * activities under Robolectric and prints what each did, with every message the game was sent.
 * Run it with the README's start command.
 */
package com.unity3d.player;

import android.app.Activity;

import com.daldavel.hub.server.HubServer;
import com.daldavel.module.inapp.unityplugin.InAppUnityPlugin;
import com.daldavel.module.newsbanner2.plugin.NewsBannerPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import store.billing.BillingService;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	static final String[] ACTIVITIES = {
		"com.daldavel.puzzlefamilyvs.MainActivity",
		"com.daldavel.puzzlefamilyvs.normal.freefull.olleh.kr.android.common.MainActivity",
		"com.daldavel.puzzlefamilyvs.normal.freefull.oz.kr.android.common.MainActivity",
		"com.daldavel.puzzlefamilyvs.normal.freefull.google.cn.android.common.MainActivity",
		"com.daldavel.puzzlefamilyvs.normal.freefull.google.global.android.common.MainActivity",
		"com.daldavel.puzzlefamilyvs.normal.freefull.tstore.kr.android.common.MainActivity",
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
		// The in-app plugin as Unity makes it, on a started game activity; each job runs once.
		Activity game = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(ACTIVITIES[0])).setup().get();
		BillingService.addProduct("gem10", "1,100 won", "10 gems", "Ten gems for the shop");
		InAppUnityPlugin iap = new InAppUnityPlugin(game, true, "InAppObject");
		System.out.println("[start] in-app: item list, purchase (unpaid), restore, licence, store target");
		iap.iapGetItemList(new String[] { "gem10" });
		iap.iapBuy("gem10", 1, "hub-user");
		iap.iapRestore("hub-user");
		iap.iapAuthorizeLicense();
		iap.iapSelectTarget();
		// The news-banner plugin as Unity makes it; no hub user is logged in, so it reports -5.
		NewsBannerPlugin banner = new NewsBannerPlugin(game);
		banner.setNotifier("NewsBannerObject", "OnNewsBanner");
		System.out.println("[start] news banner: start without a hub user");
		banner.newsbannerUnityInit(0, 0, 0);
	}
}
