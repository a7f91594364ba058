/*
 * Callback for checking an id and password; success carries no data.
 */
package com.daldavel.hub.api.asyncdelegate;

public interface AsyncDelegateVerifyUserIDPasswd extends AsyncDelegate {
	void onSuccess();
}
