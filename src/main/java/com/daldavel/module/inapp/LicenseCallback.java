/*
 * Receives iapAuthorizeLicense's answer; on success the value is the package name.
 */
package com.daldavel.module.inapp;

public interface LicenseCallback {
	void AUTHORIZE_LICENSE_SUCCESS(Object value);

	/** value: the refusal's reason (String). */
	void AUTHORIZE_LICENSE_FAILED(Object value);
}
