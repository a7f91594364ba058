/*
 * Holds the single RosemaryHttp, so every caller shares its bitmap cache.
 */
package com.daldavel.hub.httpclient;

public class HttpClient {
	private static final RosemaryHttp rosemaryHttp = new RosemaryHttp();

	public static RosemaryHttp getRosemaryHttp() {
		return rosemaryHttp;
	}
}
