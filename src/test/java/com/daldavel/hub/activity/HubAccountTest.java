/*
 * Tests the hub's account calls through HubConstant against the test server: last-login data,
 * guest accounts, presence and the password-reset address. Results arrive asynchronously, so each
 * test waits for the expected callback line before checking state. The locale test changes the JVM
 * default and reinitializes the hub, then restores the default afterwards.
 */
package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.daldavel.hub.api.CSHub;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.server.HubServer;

import java.util.Locale;

import org.junit.Test;

public class HubAccountTest extends HubTestCase {
	@Test
	public void readsTheLastLogin() {
		HubConstant.HubGetLastLoginInformation(100);
		// With no login yet the callback reports -1; after a login and a logout it reports 0.
		await("callHubCallback 100 -1");
		HubServer.Account a = account("last");
		login(a);
		CSHubInternal.getInstance().logoutUser();
		HubConstant.HubGetLastLoginInformation(101);
		await("callHubCallback 101 0");
		assertEquals(a.nickname, HubConstant.HubGetLastLoginUsername());
		assertEquals(a.email, HubConstant.HubGetLastLoginEmailAddress());
		// The email is also persisted in the "hub" preferences under lastLoginID.
		assertEquals(a.email, activity.getSharedPreferences("hub", Context.MODE_PRIVATE).getString("lastLoginID", null));
	}

	@Test
	public void joinsAndLogsInAGuest() {
		assertEquals(-9, HubConstant.loginTempUser(100));
		assertEquals(-1, HubConstant.removeTempUser());
		HubConstant.joinTempUser(101);
		await("callHubCallback 101 0");
		String uid = String.valueOf(HubConstant.getTempUserUniqueUserId());
		assertTrue(server.accounts.get(uid).temp);
		// While the guest is locked, join, login and remove are all refused with -1 until it is
		// unlocked.
		HubConstant.setLockedTempUser(true);
		assertTrue(HubConstant.isLockedTempUser());
		assertEquals(-1, HubConstant.joinTempUser(102));
		assertEquals(-1, HubConstant.loginTempUser(102));
		assertEquals(-1, HubConstant.removeTempUser());
		HubConstant.setLockedTempUser(false);
		HubConstant.loginTempUser(103);
		await("callHubCallback 103 0");
		assertTrue(HubConstant.isLoginTempUser());
		assertEquals(uid, CSHub.getCurrentUser().uid);
		CSHubInternal.getInstance().logoutUser();
		// After logout the guest can be removed, leaving none stored.
		assertEquals(0, HubConstant.removeTempUser());
		assertFalse(HubConstant.hasTempUser());
		HubConstant.HubUninitialize();
		assertEquals(-16, HubConstant.joinTempUser(104));
	}

	@Test
	public void tellsThePresence() throws Exception {
		HubServer.Account a = account("present");
		login(a);
		assertEquals(0, HubConstant.hubResume());
		until(a, "online");
		assertEquals(0, HubConstant.hubPause());
		until(a, "offline");
		CSHubInternal.getInstance().logoutUser();
		assertEquals(-24, HubConstant.hubPause());
	}

	private void until(HubServer.Account a, String status) throws Exception {
		// Polls up to 500 times at 10 ms, about five seconds, for the server to record the status
		// change.
		for (int i = 0; i < 500 && !status.equals(a.status); i++) {
			Thread.sleep(10);
		}
		assertEquals(status, a.status);
	}

	@Test
	public void givesTheForgotUrlForTheCountry() {
		Locale locale = Locale.getDefault();
		try {
			assertTrue(forgotUrl(Locale.KOREA).endsWith("lang=ko"));
			// US gives lang=us rather than en.
			assertTrue(forgotUrl(Locale.US).endsWith("lang=us"));
		} finally {
			Locale.setDefault(locale);
		}
	}

	private String forgotUrl(Locale locale) {
		Locale.setDefault(locale);
		// The hub is reinitialized after the locale change, so the URL comes from the new default.
		HubConstant.HubUninitialize();
		HubConstant.HubInitialize(1234, 0);
		return HubConstant.HubGetForgotURL();
	}
}
