/*
 * Callback for a friend search, receiving the matching users on success.
 */
package com.daldavel.hub.api.asyncdelegate;

import com.daldavel.hub.api.resource.User;

import java.util.ArrayList;

public interface AsyncDelegateFriendSearch extends AsyncDelegate {
	void onSuccess(ArrayList<User> userList);
}
