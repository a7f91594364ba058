/*
 * Callback for a friend request, with separate outcomes for success and for a request already
 * pending either way.
 */
package com.daldavel.hub.api.asyncdelegate;

public interface AsyncDelegateFriendRequest extends AsyncDelegate {
	void onSuccess(String opponentuid);

	void onAlreadyRequestFriendToYou(String opponentuid, String errCode, String errMsg);

	void onAlreadyRequestFriendToMe(String opponentuid, String opponentNickname, String errCode, String errMsg);
}
