/*
 * Tests HubConstant's core calls: initialization and uninitialization, the login variants, logout,
 * reading the current user and the callback name tables. Synchronous calls return a status and
 * asynchronous ones deliver a callback line that the test waits for; where a call gives both, both
 * are checked.
 */
package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.server.HubServer;

import java.util.ArrayList;

import org.junit.Test;

public class HubCoreTest extends HubTestCase {
	@Test
	public void startsAndStopsTheHub() {
		await("callCSHubInitialize");
		// Orientation 4 maps to the landscape ActivityInfo constant held in hubOrientation.
		assertEquals(0, HubConstant.HubChangeOrientation(4));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, HubConstant.hubOrientation);
		assertEquals(0, HubConstant.HubUseTestServer());
		login(account("tester"));
		HubConstant.HubUninitialize();
		// After HubUninitialize, both calls are refused with the same code.
		assertEquals(-16, HubConstant.HubChangeOrientation(0));
		assertEquals(-16, HubConstant.HubUseTestServer());
	}

	@Test
	public void logsInWithIdAndPassword() {
		HubServer.Account a = account("alice");
		HubConstant.HubLogin(100, a.id, "wrong");
		await("callHubCallback 100 -36");
		login(a);
		assertTrue(HubConstant.HubIsLogin());
		// A second login while already logged in is refused at once through the return value.
		assertEquals(-10, HubConstant.HubLogin(100, a.id, a.password));
		String stored = HubConstant.HubGetPassword();
		// The stored password is kept in a form other than the plain one, yet HubLoginEx below
		// accepts it with the email, length 0 and the fifth argument true.
		assertNotEquals(a.password, stored);
		HubConstant.HubLoginDestroy();
		HubConstant.HubLoginEx(101, a.id, a.password, a.password.length(), false, false);
		await("callHubCallback 101 0");
		HubConstant.HubLoginDestroy();
		HubConstant.HubLoginEx(102, a.email, stored, 0, true, false);
		await("callHubCallback 102 0");
	}

	@Test
	public void logsInWithTheSessionKey() {
		login(account("bob"));
		long uid = HubConstant.HubGetUniqueUserId(), did = HubConstant.HubGetUniqueDeviceId();
		String key = HubConstant.HubGetSessionKey();
		HubConstant.HubLoginDestroy();
		HubConstant.HubLoginWithSessionKey(100, uid, did, "forged");
		await("callHubCallback 100 -66");
		HubConstant.HubLoginWithSessionKey(100, uid, did, key);
		await("callHubCallback 100 0");
		HubConstant.HubRefreshSessionKey(101);
		await("callHubCallback 101 0");
		// Refreshing issues a new key in place of the old one.
		assertNotEquals(key, HubConstant.HubGetSessionKey());
	}

	@Test
	public void logsOut() {
		login(account("carol"));
		assertEquals(0, HubConstant.HubLogout(100));
		await("callHubCallback 100 0");
		assertFalse(HubConstant.HubIsLogin());
		// Logging out a second time fails both in the return value and in the callback.
		assertEquals(-1, HubConstant.HubLogout(101));
		await("callHubCallback 101 -1");
		HubConstant.HubLoginCreate();
		// HubLoginCreate and HubLoginDestroy each raise their named event callback.
		await("callHubEventCallback HubEventType_LoginCreate");
		HubConstant.HubLoginDestroy();
		await("callHubEventCallback HubEventType_LoginDestroy");
	}

	@Test
	public void readsTheCurrentUser() {
		HubServer.Account a = account("dave");
		a.gender = "F";
		a.bloodtype = "AB";
		// These raw server values are expected back as the named constants asserted below.
		a.auth = "1";
		a.comment = "hello";
		a.phonenumber = "010";
		login(a);
		assertEquals(a.nickname, HubConstant.HubGetUsername());
		assertEquals(a.email, HubConstant.HubGetEmailAddress());
		assertEquals("010", HubConstant.HubGetPhonenumber());
		assertEquals("hello", HubConstant.HubGetComment());
		assertEquals("KR", HubConstant.HubGetCountryCode("CountryCodeType_ISO3166_1_Alpha2"));
		assertEquals("Korea", HubConstant.HubGetCountryName());
		assertEquals("HubAccessLevelType_FriendsOnly", HubConstant.HubGetAccessLevelType());
		assertEquals("HubUserGenderType_Female", HubConstant.HubGetGender());
		assertEquals("HubUserBloodType_AB", HubConstant.HubGetBloodtype());
		assertEquals(Long.parseLong(a.uid), HubConstant.HubGetUniqueUserId());
		// The device id is the one the server registered for this device's UDID.
		assertEquals(Long.parseLong(server.devices.get(CSHubInternal.getInstance().getUDID())), HubConstant.HubGetUniqueDeviceId());
	}

	@Test
	public void mapsCallbackIdsAndTakesAListener() {
		// Command and event names map to ordinals in both directions; a miss gives null or -1
		// instead of throwing.
		assertEquals("HubCommandType_UserProfile", HubConstant.HubCallbackGetStringByOrdinal(3));
		assertEquals(7, HubConstant.HubCallbackGetOrdinalByString("HubCommandType_VerifyUserPassword"));
		assertNull(HubConstant.HubCallbackGetStringByOrdinal(8));
		assertEquals("HubEventType_LoginAvatarDownload", HubConstant.HubEventCallbackGetStringByOrdinal(4));
		assertEquals(-1, HubConstant.HubEventCallbackGetOrdinalByString("none"));
		final ArrayList<Runnable> got = new ArrayList<Runnable>();
		// The listener receives each callback as a Runnable instead of the callback running
		// directly; this one records it and runs it, so one HubCallback yields one Runnable and
		// the awaited line.
		HubConstant.HubCallbackSetListener(r -> {
			got.add(r);
			r.run();
		});
		HubConstant.HubCallback(100, 5);
		assertEquals(1, got.size());
		await("callHubCallback 100 5");
	}
}
