/*
 * Holds the RequestFrom enum, whose single constant marks hub search requests.
 */
package com.daldavel.hub.rosemary;

public class RosemaryType {
	/** Where a request comes from; the server is told with each search. */
	public enum RequestFrom {
		HubSearch
	}
}
