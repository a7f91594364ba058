/*
 * Callback for a login by session key, receiving the logged-in user.
 */
package com.daldavel.hub.api.asyncdelegate;

import com.daldavel.hub.api.resource.CurrentUser;

public interface AsyncDelegateSessionKeyLogin extends AsyncDelegate {
	void onSuccess(CurrentUser currentUser);
}
