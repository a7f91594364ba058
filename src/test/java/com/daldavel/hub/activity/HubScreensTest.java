/*
 * Drives the hub's screens end to end. A hub call asks the game activity to start a page; page()
 * checks the started intent's class and builds that page with Robolectric, and the test then types
 * into views, clicks and waits. Server answers arrive on other threads, so until() keeps idling
 * the main looper until a condition holds or ten seconds pass, while await() waits for what native
 * code is told. The last controller built is kept so a test can destroy the page and then see the
 * close event.
 */
package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavel.hub.api.CSHub;
import com.daldavel.hub.server.HubServer;
import com.daldavel.hub.server.HubServerScreens;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HubScreensTest extends HubTestCase {
	private ActivityController<? extends HubPage> last;

	/** Builds the page that the hub asked the game's activity to start. */
	private <T extends HubPage> T page(Class<T> cls) {
		// getNextStartedActivity removes the request it returns, so successive calls to page()
		// match the hub's start requests in order.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup() takes the page through create, start, resume and visible, so its views exist
		// when this returns.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		last = c;
		return c.get();
	}

	private void until(BooleanSupplier done) {
		// There is no sleep here: it spins on idling the looper and fails with "timed out" after
		// ten seconds.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void type(HubPage page, String id, String text) {
		((TextView) page.view(id)).setText(text);
	}

	private int items(HubPage page) {
		return ((ListView) page.view("hub_list")).getAdapter() == null ? 0 : ((ListView) page.view("hub_list")).getCount();
	}

	@Test
	public void dashboardLogsInAndReturnsToTheGame() {
		HubServer.Account a = account("erin");
		// With the last login id set, the dashboard is expected to fill its id field, which is
		// checked below.
		CSHub.setLastLoginID(a.id);
		assertEquals(0, HubConstant.HubShowLogin(false));
		shadowOf(Looper.getMainLooper()).idle();
		DashboardActivity dash = page(DashboardActivity.class);
		await("callHubEventCallback HubEventType_MainOpen");
		assertTrue(HubConstant.hubIsShowLogin());
		assertEquals(a.id, dash.text("hub_id"));
		dash.view("hub_login").performClick();
		// With no password typed, the empty-field string is shown at once, with no waiting; the
		// wrong password then needs until() for the server's answer.
		assertEquals(dash.string("hub_empty_field"), dash.text("hub_message"));
		type(dash, "hub_password", "wrong");
		dash.view("hub_login").performClick();
		until(() -> dash.text("hub_message").equals("Wrong password"));
		type(dash, "hub_password", a.password);
		dash.view("hub_login").performClick();
		until(dash::isFinishing);
		assertFalse(HubConstant.isForwardingActivityLogin);
		assertFalse(HubConstant.hubIsShowLogin());
		// The MainClose event is awaited only after the page is destroyed, not merely finishing.
		last.destroy();
		await("callHubEventCallback HubEventType_MainClose");
		HubServerScreens.moreGames.add("Puzzle Land");
		// This dashboard is expected to fill its list with one row per entry of
		// HubServerScreens.moreGames.
		HubConstant.HubShowMainEx(6, null);
		shadowOf(Looper.getMainLooper()).idle();
		DashboardActivity games = page(DashboardActivity.class);
		until(() -> items(games) == HubServerScreens.moreGames.size());
		// hubHideLogin also finishes this games dashboard, checked through isFinishing.
		HubConstant.hubHideLogin();
		assertTrue(games.isFinishing());
	}

	@Test
	public void guestLogsInOnTheDashboard() {
		// A temporary user is joined and logged in first, so the dashboard opens for a guest and
		// must show the login form.
		HubConstant.joinTempUser(100);
		await("callHubCallback 100 0");
		HubConstant.loginTempUser(101);
		await("callHubCallback 101 0");
		HubServer.Account a = account("olga");
		assertEquals(0, HubConstant.HubShowLogin(false));
		shadowOf(Looper.getMainLooper()).idle();
		DashboardActivity dash = page(DashboardActivity.class);
		assertEquals(View.VISIBLE, dash.view("hub_login_form").getVisibility());
		type(dash, "hub_id", a.id);
		type(dash, "hub_password", a.password);
		dash.view("hub_login").performClick();
		until(dash::isFinishing);
		// After the typed login, CSHub's current user is the typed account, not the guest.
		assertEquals(a.uid, CSHub.getCurrentUser().uid);
	}

	@Test
	public void hubIconOpensTheDashboard() {
		HubConstant.HubShowHubIcon(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(HubConstant.HubIsShowHubIcon());
		View icon = activity.findViewById(activity.getResources().getIdentifier("com2ushubbutton", "id", activity.getPackageName()));
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, ((FrameLayout.LayoutParams) icon.getLayoutParams()).gravity);
		HubConstant.HubHideHubIcon();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(HubConstant.HubIsShowHubIcon());
		// The view stays attached after HubHideHubIcon, and a click on it still opens the
		// dashboard, as page() checks.
		icon.performClick();
		page(DashboardActivity.class);
	}

	@Test
	public void joinPageMakesAnAccount() {
		HubServer.Account taken = account("frank");
		HubConstant.HubShowJoin();
		shadowOf(Looper.getMainLooper()).idle();
		// Join is started for a result with request code 1; GameActivityTest's joinResult feeds
		// that code back to the game.
		assertEquals(1, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
		JoinActivity join = page(JoinActivity.class);
		join.view("hub_join").performClick();
		assertEquals(join.string("hub_empty_field"), join.text("hub_message"));
		type(join, "hub_username", taken.id);
		type(join, "hub_email", "new@mail.test");
		type(join, "hub_password", "secret");
		join.view("hub_join").performClick();
		// Waits for any message other than the empty-field text, which here is the refusal of the
		// taken name; its wording is not checked.
		until(() -> join.text("hub_message").length() > 0 && !join.text("hub_message").equals(join.string("hub_empty_field")));
		type(join, "hub_username", taken.id + "x");
		join.view("hub_join").performClick();
		until(join::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
		// The joined name and password stay readable from HubConstant, and the new account can
		// then log in.
		assertEquals(taken.id + "x", HubConstant.getJoinTempUsername());
		assertEquals("secret", HubConstant.getJoinTempPassword());
		HubConstant.HubLogin(100, taken.id + "x", "secret");
		await("callHubCallback 100 0");
	}

	@Test
	public void profilePageShowsTheUser() {
		HubServer.Account other = account("gina");
		other.comment = "hi there";
		login(account("hank"));
		// uid is held as a string on the server and parsed because HubShowUserProfile takes a
		// long.
		HubConstant.HubShowUserProfile(Long.parseLong(other.uid));
		shadowOf(Looper.getMainLooper()).idle();
		ProfileActivity profile = page(ProfileActivity.class);
		// Waits for the nickname to arrive from the server; the comment and country are then read
		// without further waiting.
		until(() -> profile.text("hub_nickname").equals(other.nickname));
		assertEquals("hi there", profile.text("hub_comment"));
		assertEquals(other.countryName, profile.text("hub_country"));
	}

	@Test
	public void searchPageListsUsers() {
		HubServer.Account other = account("ivy");
		login(account("jack"));
		HubConstant.HubShowMainEx(4, null);
		shadowOf(Looper.getMainLooper()).idle();
		SearchFriendsActivity search = page(SearchFriendsActivity.class);
		type(search, "hub_keyword", other.nickname);
		search.view("hub_search").performClick();
		until(() -> items(search) == 1);
		// The list's items are the nicknames themselves, so the single row equals the searched
		// nickname.
		assertEquals(other.nickname, ((ListView) search.view("hub_list")).getItemAtPosition(0));
	}

	@Test
	public void welcomeNoticeFollowsAutoLogin() {
		HubServer.Account a = account("kate");
		HubConstant.HubLoginEx(100, a.id, a.password, 0, false, true);
		await("callHubCallback 100 0");
		// The welcome notice is a toast with its own view, read through the latest toast shown.
		View notice = ShadowToast.getLatestToast().getView();
		TextView text = notice.findViewById(activity.getResources().getIdentifier("hub_nickname", "id", activity.getPackageName()));
		assertEquals("Welcome, " + a.nickname, text.getText().toString());
	}
}
