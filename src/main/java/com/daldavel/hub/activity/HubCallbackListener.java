/*
 * Lets the game choose how the hub's callbacks run, each one handed over as a Runnable.
 */
package com.daldavel.hub.activity;

/**
 * Dispatches the hub's callbacks to native code; HubConstant.HubCallbackSetListener replaces the
 * default one.
 */
public interface HubCallbackListener {
	void onCallback(Runnable r);
}
