/*
 * Hands the user that made the search back with the profiles found, in the order the server listed
 * them.
 */
package com.daldavel.hub.api.asyncdelegate;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;

import java.util.ArrayList;

public interface AsyncDelegateAccountSearchUid extends AsyncDelegate {
	void onSuccess(CurrentUser currentUser, ArrayList<User> profileList);
}
