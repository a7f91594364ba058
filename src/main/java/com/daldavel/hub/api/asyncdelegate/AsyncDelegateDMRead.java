/*
 * Callback for reading direct messages; success hands over a result object with lists of users,
 * message sources and messages.
 */
package com.daldavel.hub.api.asyncdelegate;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.resource.dm.DirectMessage;
import com.daldavel.hub.api.resource.dm.MessageViaInfo;

import java.util.ArrayList;

public interface AsyncDelegateDMRead extends AsyncDelegate {
	/**
	 * The three lists arrive together in one call.
	 */
	void onSuccess(Object returnObj, ArrayList<User> userList, ArrayList<MessageViaInfo> messageViaInfoList,
			ArrayList<DirectMessage> directMessageList);
}
