/*
 * Every request delegate extends this, and returnObj is the request that failed.
 */
package com.daldavel.hub.api.asyncdelegate;

/**
 * What every request's delegate is told when the server refuses it or cannot be reached.
 */
public interface AsyncDelegate {
	void onFail(Object returnObj, String errorcode, String errormsg);
}
