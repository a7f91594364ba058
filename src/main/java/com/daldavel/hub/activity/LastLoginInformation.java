/*
 * A plain holder with two public fields, both null until they are set.
 */
package com.daldavel.hub.activity;

/**
 * Who last logged in on this device, as HubGetLastLoginInformation last read it.
 */
public class LastLoginInformation {
	public String username;
	public String email;
}
