/*
 * Callback for acting on a friend request. Besides success, it reports a request cancelled before
 * an accept, or one accepted before a cancel. The second case passes the resulting friend type.
 */
package com.daldavel.hub.api.asyncdelegate;

import com.daldavel.hub.api.CSHubType;

public interface AsyncDelegateFriendRequestAction extends AsyncDelegate {
	void onSuccess(String opponentuid, CSHubType.HubFriendRequestActionType actionType);

	void onAlreadyCancelBeforeAccept(String opponentuid, CSHubType.HubFriendRequestActionType actionType, String errCode,
			String errMsg);

	void onAlreadyAcceptBeforeCancel(String opponentuid, CSHubType.HubFriendRequestActionType actionType, String friendtype);
}
