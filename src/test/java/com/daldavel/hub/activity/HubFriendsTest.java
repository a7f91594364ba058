/*
 * Tests friend requests, request actions, friend lists, profiles and nickname search through
 * HubConstant. The helpers switch the logged-in account, send a request or act on one, and each
 * helper asserts the full callback line, including the target uid and the outcome numbers. Lists
 * come from createUserList as flat string arrays, which list() reduces to a count and the uids.
 */
package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daldavel.hub.server.HubServer.Account;

import org.junit.Test;

public class HubFriendsTest extends HubTestCase {
	private static long id(Account a) {
		return Long.parseLong(a.uid);
	}

	private void as(Account a) {
		// The current login is ended first so that the next account can log in.
		HubConstant.HubLoginDestroy();
		login(a);
	}

	private void ask(Account to, String state) {
		HubConstant.requestMakeFriend(id(to));
		assertEquals("callHubCallback HubCommandType_FriendRequest 0 [HubParamFriends, 0, 1, 0, 0, " + to.uid + ", " + state + "]",
				await("callHubCallback HubCommandType_FriendRequest "));
	}

	private void act(Account to, String action, String outcome) {
		HubConstant.setFriendRequestAction(id(to), "HubFriendRequestActionType_" + action);
		assertEquals("callHubCallback HubCommandType_FriendRequestAction 0 [HubParamFriendActions, 0, 1, 0, 0, " + to.uid + ", "
				+ outcome + "]", await("callHubCallback HubCommandType_FriendRequestAction"));
	}

	/** The list's count and uids. */
	private static String list(String type) {
		String[] l = HubConstant.createUserList(type);
		String s = l[0];
		// Entry 0 is the count, and each user takes 11 entries starting with its uid; for example,
		// two users give 23 entries with the uids at 1 and 12.
		for (int i = 1; i < l.length; i += 11) {
			s += " " + l[i];
		}
		return s;
	}

	private void assertUserAdded(Account a) {
		assertTrue(await("callHubAddUserData").startsWith("callHubAddUserData [" + a.uid + ", " + a.nickname + ","));
	}

	@Test
	public void requestsFriends() {
		Account a = account("ann"), b = account("ben");
		assertEquals(-24, HubConstant.requestMakeFriend(id(b)));
		as(a);
		assertEquals(-9, HubConstant.requestMakeFriend(0));
		// A first request reports 3, a repeat reports 4, and a request back to someone who already
		// asked reports 5.
		ask(b, "3");
		ask(b, "4");
		as(b);
		ask(a, "5");
	}

	@Test
	public void answersAndWithdrawsRequests() {
		Account a = account("amy"), b = account("bea"), c = account("cid");
		as(a);
		ask(b, "3");
		ask(c, "3");
		as(b);
		act(a, "Accept", "1, 5");
		ask(c, "3");
		as(a);
		act(b, "Cancel", "3, 5");
		act(b, "Remove", "4, 1");
		ask(b, "3");
		act(c, "Cancel", "3, 1");
		as(c);
		act(b, "Deny", "2, 1");
		act(a, "Accept", "1, 1");
	}

	@Test
	public void listsFriendsAndRequests() {
		Account a = account("al"), b = account("bo"), c = account("cy");
		as(b);
		ask(a, "3");
		as(a);
		ask(c, "3");
		HubConstant.getFriendRequestList();
		await("callHubCallback HubCommandType_FriendList 0");
		assertEquals("1 " + b.uid, list("ReqFromOther"));
		assertEquals("1 " + c.uid, list("ReqByMe"));
		act(b, "Accept", "1, 5");
		as(c);
		act(a, "Accept", "1, 5");
		// Clearing c's games makes c count as a friend from another game in the lists below.
		c.games.clear();
		as(a);
		HubConstant.getFriendRequestList();
		await("callHubCallback HubCommandType_FriendList 0");
		assertEquals("2 " + b.uid + " " + c.uid, list("AllFriends"));
		assertEquals("1 " + b.uid, list("GameFriends"));
		assertEquals("1 " + c.uid, list("OtherFriends"));
		assertEquals("0", list("ReqByMe"));
		c.comment = "new"; // not in the list held
		HubConstant.getUserProfile(id(c), 3);
		// The third field is empty, so the server's new comment is not what gets reported.
		assertTrue(await("callHubAddUserData").startsWith("callHubAddUserData [" + c.uid + ", " + c.nickname + ", , "));
	}

	@Test
	public void readsAProfile() {
		Account a = account("fay"), b = account("gus");
		as(a);
		HubConstant.getUserProfile(id(b), 7);
		assertUserAdded(b);
		// The tag 7 passed to getUserProfile comes back at the end of the callback, after the
		// user's data line.
		assertEquals("callHubCallback HubCommandType_UserProfile 0 [HubParamUser, " + b.uid + ", " + b.uid + "] 7",
				await("callHubCallback"));
		HubConstant.getUserProfile(1, 8);
		// An unknown uid fails with -1 and an empty parameter list, and its tag is still echoed.
		await("callHubCallback HubCommandType_UserProfile -1 [] 8");
	}

	@Test
	public void searchesByNickname() {
		Account a = account("quokka"), b = account("quokka");
		as(a);
		HubConstant.searchFriends("quokk");
		await("callHubCallback HubCommandType_FriendSearch 0");
		// Both accounts are made with the same name, yet searching a prefix of it lists only b, so
		// the searcher is left out.
		assertEquals("1 " + b.uid, list("SearchedUsers"));
	}

	@Test
	public void readsBasicProfilesInListOrder() {
		Account a = account("hal"), b = account("ida");
		as(a);
		assertEquals(-9, HubConstant.GetUserBasicProfiles(new String[0]));
		HubConstant.GetUserBasicProfiles(new String[] {b.uid, a.uid});
		assertUserAdded(b);
		assertUserAdded(a);
		// Profiles arrive in request order, b before a, both as data lines and in the callback.
		assertEquals("callHubCallback HubCommandType_UserBasicProfiles 0 [HubParamUserBasicProfiles, 2, " + b.uid + ", " + a.uid + "]",
				await("callHubCallback"));
	}
}
