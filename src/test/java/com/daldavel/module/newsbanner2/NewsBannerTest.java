/*
 * Drives the news banner plugin as Unity would, on top of the hub setup from HubTestCase. init()
 * builds and starts a new plugin each time, and sent() returns the next Unity log message in
 * order, idling the main looper while it waits. The event codes trace the plugin's path: no hub
 * user, back office answers for two orientations, a missing server command, an image that cannot
 * be loaded, and a loaded banner. The loaded banner shows, opens its link with a reward, and
 * closes.
 */
package com.daldavel.module.newsbanner2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daldavel.hub.activity.HubTestCase;
import com.daldavel.hub.server.HubServer;
import com.daldavel.hub.server.HubServerNewsBanner;
import com.daldavel.module.newsbanner2.plugin.NewsBannerPlugin;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class NewsBannerTest extends HubTestCase {
	private static final String LINK = "http://127.0.0.1/game";
	/**
	 * Count of Unity messages already returned; JUnit gives each test a new instance, so it starts
	 * at 0.
	 */
	private int sent;

	/** Makes and starts the plugin as Unity does. */
	private void init(int orientation, int position, int offset) {
		NewsBannerPlugin plugin = new NewsBannerPlugin(activity);
		plugin.setNotifier("Banner", "OnEvent");
		plugin.setUnityCPINotifier("Shop", "OnReward");
		plugin.newsbannerUnityInit(orientation, position, offset);
	}

	/** Idles the UI thread until Unity is sent a new message, and returns it. */
	private String sent() throws Exception {
		// Polls every 10 ms and gives up after ten seconds.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
			if (logs.size() > sent) {
				return logs.get(sent++).msg;
			}
		}
		fail("Unity was sent nothing");
		return null;
	}

	@Test
	public void needsAHubUser() throws Exception {
		init(0, 0, 0);
		assertEquals("Banner.OnEvent(-5)", sent());
	}

	@Test
	public void asksTheBackOffice() throws Exception {
		login(account("reader"));
		init(2, 0, 0);
		assertEquals("Banner.OnEvent(-3)", sent());
		init(1, 0, 0);
		assertEquals("Banner.OnEvent(-4)", sent());
		// With the newsbanner command removed, init gets -1; the command is put back so that later
		// calls reach it again.
		HubServer.Command office = server.commands.remove("newsbanner");
		init(0, 0, 0);
		assertEquals("Banner.OnEvent(-1)", sent());
		server.commands.put("newsbanner", office);
		// Registered under 1234, the same id HubTestCase passes to HubInitialize; this image
		// cannot be loaded, so init reports -2.
		HubServerNewsBanner.banner("1234", 0, "http://127.0.0.1:1/banner.png", LINK, 0);
		init(0, 0, 0);
		assertEquals("Banner.OnEvent(-2)", sent());
		HubServerNewsBanner.banner("1234", 0, HubServerNewsBanner.IMAGE, LINK, 0);
		init(0, 0, 0);
		assertEquals("Banner.OnEvent(0)", sent());
	}

	@Test
	public void showsOpensAndClosesTheBanner() throws Exception {
		login(account("viewer"));
		// The last argument, 30, comes back as Shop.OnReward(30) when the banner is clicked;
		// position 1 with offset 40 becomes bottom gravity with a bottom margin of 40.
		HubServerNewsBanner.banner("1234", 0, HubServerNewsBanner.IMAGE, LINK, 30);
		init(0, 1, 40);
		assertEquals("Banner.OnEvent(0)", sent());
		assertEquals("Banner.OnEvent(1)", sent());
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The banner is the last child added to the content view.
		FrameLayout banner = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(Gravity.BOTTOM, params.gravity);
		assertEquals(40, params.bottomMargin);
		// A click on child 0 opens LINK and sends the reward; a click on child 1 sends event 2 and
		// detaches the banner.
		banner.getChildAt(0).performClick();
		assertEquals(LINK, shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals("Shop.OnReward(30)", sent());
		banner.getChildAt(1).performClick();
		assertEquals("Banner.OnEvent(2)", sent());
		assertNull(banner.getParent());
	}
}
