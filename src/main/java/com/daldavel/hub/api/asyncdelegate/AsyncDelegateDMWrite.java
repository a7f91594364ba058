/*
 * Callback for sending a direct message; success passes back one untyped result object.
 */
package com.daldavel.hub.api.asyncdelegate;

public interface AsyncDelegateDMWrite extends AsyncDelegate {
	void onSuccess(Object object);
}
