/*
 * onSuccess gets the raw reply object, as CSHubUpdate passes it.
 */
package com.daldavel.hub.api.asyncdelegate;

public interface AsyncDelegateBasic extends AsyncDelegate {
	void onSuccess(Object object);
}
