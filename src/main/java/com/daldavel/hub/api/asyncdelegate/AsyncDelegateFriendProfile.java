/*
 * Callback for loading a profile: the user, their friends and games, each list with an int count
 * beside it.
 */
package com.daldavel.hub.api.asyncdelegate;

import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.User;

import java.util.ArrayList;

public interface AsyncDelegateFriendProfile extends AsyncDelegate {
	void onSuccess(User user, ArrayList<User> friendList, int friendlistCount, ArrayList<GameItem> gameList, int gameItemCount);
}
