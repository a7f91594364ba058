/*
 * Receives NewsBanner's outcomes; each request ends in exactly one SUCCESS_READY or FAIL call.
 */
package com.daldavel.module.newsbanner2;

/**
 * What NewsBanner reports, on the UI thread.
 */
public interface NewsBannerCallBack {
	void POST_NEWSBANNER_SUCCESS_READY();

	void POST_NEWSBANNER_FAIL_HTTP_ERROR();

	void POST_NEWSBANNER_FAIL_CONNECT_ERROR();

	void POST_NEWSBANNER_FAIL_BACKOFFICE();

	void POST_NEWSBANNER_FAIL_NO_BANNER();

	/**
	 * Comes after SUCCESS_READY, once the banner is on screen.
	 */
	void POST_NEWSBANNER_OPEN();

	void POST_NEWSBANNER_CLOSE();

	void POST_NEWSBANNER_FAIL_NO_HUBUID();

	/** The pressed banner carries a CPI reward. */
	void POST_NEWSBANNER_SUCCESS_CPI(int reward);
}
