/*
 * Receives iapSelectTarget's choice; TARGETING_FAILED is given -1.
 */
package com.daldavel.module.inapp;

public interface SelectTargetCallback {
	/** target: the Korean carrier whose store to use (1, 2 or 3). */
	void TARGETING_SUCCESS(int target);

	void TARGETING_FAILED(int error);
}
