/*
 * Callback for a login, receiving the logged-in user with its session.
 */
package com.daldavel.hub.api.asyncdelegate;

import com.daldavel.hub.api.resource.CurrentUser;

public interface AsyncDelegateLogin extends AsyncDelegate {
	void onSuccess(CurrentUser currentUser);
}
