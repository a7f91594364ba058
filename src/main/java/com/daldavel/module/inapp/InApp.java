/*
 * Each method queries a store class once and turns its answer into calls on a callback, either the
 * one passed in or the one held since construction; nothing is cached between calls. Purchases and
 * restores report through InAppCallback, the licence check through LicenseCallback and the store
 * choice through SelectTargetCallback. The activity supplies the package name and the telephony
 * service.
 */
package com.daldavel.module.inapp;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

import store.billing.BillingService;
import store.licensing.LicenseChecker;

/**
 * In-app purchases through the store's billing service: item list, purchase, restore, licence
 * check and the choice of store by the SIM's carrier. Results go to the callbacks as they come.
 */
public class InApp {
	protected Activity activity;
	protected InAppCallback callback;

	public InApp(Activity _activity, InAppCallback _callback) {
		activity = _activity;
		callback = _callback;
	}

	/** Reports the catalogue's entries for the ids; ids it lacks are left out. */
	public void iapGetItemList(String[] pids) {
		ArrayList<InAppCallback.ItemList> items = new ArrayList<>();
		for (String pid : pids) {
			// getProduct gives null for an unknown id, or else four fields in ItemList's
			// constructor order.
			String[] p = BillingService.getProduct(pid);
			if (p != null) {
				items.add(new InAppCallback.ItemList(p[0], p[1], p[2], p[3]));
			}
		}
		// The whole list goes out in one report; the id, quantity, user and order key slots stay
		// empty or 0.
		callback.GET_ITEM_LIST("", 0, "", "", items.toArray(new InAppCallback.ItemList[0]));
	}

	public void iapBuy(String pid, int quantity, String hubuid) {
		BillingService.Answer a = BillingService.purchase(pid, quantity, hubuid);
		if (a.code == BillingService.OK) {
			// The receipt's first field doubles as the order key.
			callback.BUY_SUCCESS(pid, quantity, hubuid, a.receipt[0], a.receipt);
		} else if (a.code == BillingService.CANCELED) {
			callback.BUY_CANCELED(pid, quantity, hubuid, "", a.message);
		} else {
			callback.BUY_FAILED(pid, quantity, hubuid, "", new InAppCallback.ErrorStateValue(a.code, pid, a.message));
		}
	}

	/** Reports each of the user's paid purchases. */
	public void iapRestore(String hubuid) {
		for (String[] r : BillingService.restore(hubuid)) {
			// Each restore row holds the order key at index 0, the product id at 1 and the
			// quantity, as text, at 3.
			callback.RESTORE_SUCCESS(r[1], Integer.parseInt(r[3]), hubuid, r[0], r);
		}
	}

	public void iapAuthorizeLicense(LicenseCallback licenseCallback) {
		String refusal = LicenseChecker.check(activity.getPackageName());
		if (refusal == null) {
			licenseCallback.AUTHORIZE_LICENSE_SUCCESS(activity.getPackageName());
		} else {
			licenseCallback.AUTHORIZE_LICENSE_FAILED(refusal);
		}
	}

	/** Picks the Korean carrier's store from the SIM operator (MCC and MNC); -1 for none known. */
	public void iapSelectTarget(SelectTargetCallback targetCallback) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// String.valueOf turns a null operator into "null", which falls to default instead of
		// throwing in the switch.
		switch (String.valueOf(tm.getSimOperator())) {
		case "45005": case "45011":
			targetCallback.TARGETING_SUCCESS(1);
			break;
		case "45002": case "45004": case "45008":
			targetCallback.TARGETING_SUCCESS(2);
			break;
		case "45006":
			targetCallback.TARGETING_SUCCESS(3);
			break;
		default:
			targetCallback.TARGETING_FAILED(-1);
		}
	}
}
