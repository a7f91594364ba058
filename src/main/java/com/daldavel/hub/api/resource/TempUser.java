package com.daldavel.hub.api.resource;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLogin;

/**
 * The device's guest account.
 */
public class TempUser {
	private static final TempUser instance = new TempUser();

	public interface AsyncDelegateJoinTempUser {
		void onSuccess(String uniqueUserId, String uniqueDeviceId, String userId);

		void onFail(Object object, String errorcode, String errormsg);
	}

	public static TempUser getInstance() {
		return instance;
	}

	public boolean isExist() {
		return false;
	}

	public boolean isLock() {
		return false;
	}

	public void setLock(boolean lock) {
	}

	public boolean remove() {
		return false;
	}

	public void join(AsyncDelegateJoinTempUser delegate) {
	}

	public void login(AsyncDelegateLogin delegate) {
	}

	public String getUniqueUserId() {
		return null;
	}
}
