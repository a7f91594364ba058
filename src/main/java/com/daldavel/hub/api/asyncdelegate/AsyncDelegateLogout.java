/*
 * Callback for a logout, receiving the user who was logged out.
 */
package com.daldavel.hub.api.asyncdelegate;

import com.daldavel.hub.api.resource.User;

public interface AsyncDelegateLogout extends AsyncDelegate {
	void onSuccess(User user);
}
