/*
 * Manages a guest account stored under four keys of the private preferences file hub. join asks
 * the server for an account and stores it, login decrypts the stored password and logs in with it,
 * and remove deletes the keys. Every preference access goes through the hub settings' activity, so
 * CSHubInternal.initialize must run first. A separate lock flag is kept beside the account.
 */
package com.daldavel.hub.api.resource;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.daldavel.hub.api.async.AsyncLogin;
import com.daldavel.hub.api.async.AsyncRequest;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegate;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLogin;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.util.CryptoAES;

import org.json.JSONObject;

/**
 * The device's guest account, which the server makes for the device. Its uid, did, id and
 * password (encrypted with the UDID) are kept in the app's preferences.
 */
public class TempUser {
	private static final TempUser instance = new TempUser();

	/**
	 * Delegate for join, receiving the uid, did and id the server assigned.
	 */
	public interface AsyncDelegateJoinTempUser extends AsyncDelegate {
		void onSuccess(String uniqueUserId, String uniqueDeviceId, String userId);
	}

	public static TempUser getInstance() {
		return instance;
	}

	private static Activity activity() {
		return CSHubInternal.getInstance().getSettings().activity;
	}

	/**
	 * Reads through the activity of the hub settings; before initialize the settings are null and
	 * this throws NullPointerException.
	 */
	private static SharedPreferences prefs() {
		return activity().getSharedPreferences("hub", Context.MODE_PRIVATE);
	}

	public boolean isExist() {
		// tempUid stands for the whole account, since join writes all four keys in one commit.
		return prefs().contains("tempUid");
	}

	public boolean isLock() {
		// This class only stores the flag; nothing here acts on it.
		return prefs().getBoolean("tempLock", false);
	}

	public void setLock(boolean lock) {
		// commit writes synchronously, and its result is ignored.
		prefs().edit().putBoolean("tempLock", lock).commit();
	}

	public boolean remove() {
		// All four account keys go in one commit whose success is returned; tempLock keeps its
		// value.
		return prefs().edit().remove("tempUid").remove("tempDid").remove("tempId").remove("tempPassword").commit();
	}

	/** Asks the server for a new guest account for this device, which replaces the kept one. */
	public void join(final AsyncDelegateJoinTempUser delegate) {
		// onReply is overridden so the account is stored before the delegate hears of success.
		new AsyncRequest(activity(), delegate) {
			@Override
			protected void onReply(JSONObject r) {
				String uid = r.optString("uid"), did = r.optString("did"), id = r.optString("id");
				try {
					// If encryption fails nothing is stored, and the delegate gets onFail with
					// code -1 and the exception text instead of onSuccess.
					String password = new CryptoAES().encrypt(CSHubInternal.getInstance().getUDID(), r.optString("password"));
					// One commit writes all four keys, overwriting any earlier guest account.
					prefs().edit().putString("tempUid", uid).putString("tempDid", did).putString("tempId", id)
							.putString("tempPassword", password).commit();
				} catch (Exception e) {
					delegate.onFail(this, "-1", String.valueOf(e));
					return;
				}
				// optString defaults to empty, so missing fields reach the delegate as empty
				// strings.
				delegate.onSuccess(uid, did, id);
			}
		}.post("jointemp");
	}

	/** Logs in as the guest with its id and password. */
	public void login(AsyncDelegateLogin delegate) {
		try {
			// Both values are read on the calling thread. An exception from decrypting or from
			// starting the request goes to onFail with code -1, with this TempUser as the source.
			new AsyncLogin(activity(), delegate).request(prefs().getString("tempId", null),
					new CryptoAES().decrypt(CSHubInternal.getInstance().getUDID(), prefs().getString("tempPassword", null)));
		} catch (Exception e) {
			delegate.onFail(this, "-1", String.valueOf(e));
		}
	}

	public String getUniqueUserId() {
		// null when no guest account is stored.
		return prefs().getString("tempUid", null);
	}
}
