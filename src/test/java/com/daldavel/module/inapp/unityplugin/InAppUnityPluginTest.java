/*
 * Exercises the in-app purchase plugin against BillingService and reads the Unity messages it
 * sends from the log tag Unity, with the InAppObject. prefix removed. Each test adds two catalogue
 * products; purchases are answered as cancelled unless markPaid was called. Together the tests
 * cover listing, cancelled, paid and unknown purchases, restore, licence refusal and store
 * targeting.
 */
package com.daldavel.module.inapp.unityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import store.billing.BillingService;

@RunWith(RobolectricTestRunner.class)
public class InAppUnityPluginTest {
	Activity activity;
	InAppUnityPlugin iap;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		iap = new InAppUnityPlugin(activity, true, "InAppObject");
		BillingService.addProduct("gem", "1,100 won", "Gems", "Ten gems");
		BillingService.addProduct("gold", "2,200 won", "Gold", "A bag of gold");
	}

	/** What Unity was sent, one message a line. */
	String unity() {
		StringBuilder s = new StringBuilder();
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("Unity")) {
			s.append(i.msg.replace("InAppObject.", "")).append('\n');
		}
		return s.toString();
	}

	@Test
	public void itemList() {
		iap.iapGetItemList(new String[] { "gem", "none", "gold" });
		// none is missing from the catalogue and is left out; the others are joined with | in the
		// order asked, four fields each, before the GET_ITEM_LIST callback.
		assertTrue(unity().endsWith("setStateValue(gem|1,100 won|Gems|Ten gems|gold|2,200 won|Gold|A bag of gold)\nsendCallback(GET_ITEM_LIST)\n"));
	}

	@Test
	public void buy() {
		BillingService.markPaid("gold");
		iap.iapBuy("gem", 1, "u1");
		iap.iapBuy("gold", 2, "u1");
		iap.iapBuy("none", 1, "u1");
		// gem is unpaid, so it is cancelled with an empty order key. gold succeeds, and its order
		// key (\1) recurs as the first receipt field, followed by gold, a time and quantity 2. The
		// four lines before the unknown product's failure are its set calls, and the leading 2 in
		// its state value is BillingService.ITEM_UNAVAILABLE.
		assertTrue(unity().matches("setPid\\(gem\\)\nsetQuantity\\(1\\)\nsetUid\\(u1\\)\nsetOrderKey\\(\\)\n"
				+ "setStateValue\\(The buyer cancelled the purchase of gem\\)\nsendCallback\\(BUY_CANCELED\\)\n"
				+ "setPid\\(gold\\)\nsetQuantity\\(2\\)\nsetUid\\(u1\\)\nsetOrderKey\\((\\S+)\\)\n"
				+ "setStateValue\\(\\1\\|gold\\|\\d+\\|2\\)\nsendCallback\\(BUY_SUCCESS\\)\n"
				+ "(.*\n){4}setStateValue\\(2\\|none\\|No product none in the catalogue\\)\nsendCallback\\(BUY_FAILED\\)\n"));
	}

	@Test
	public void restore() {
		BillingService.markPaid("gold");
		iap.iapBuy("gem", 1, "u2");
		iap.iapBuy("gold", 3, "u2");
		// Clears the log so that only the restore's messages are matched.
		ShadowLog.reset();
		iap.iapRestore("u2");
		// Only the paid gold purchase comes back, with its quantity 3; the cancelled gem left no
		// receipt.
		assertTrue(unity().matches("setPid\\(gold\\)\nsetQuantity\\(3\\)\nsetUid\\(u2\\)\nsetOrderKey\\((\\S+)\\)\n"
				+ "setStateValue\\(\\1\\|gold\\|\\d+\\|3\\)\nsendCallback\\(RESTORE_SUCCESS\\)\n"));
	}

	@Test
	public void licenceIsRefused() {
		iap.iapAuthorizeLicense();
		// The refusal names the app's own package.
		assertEquals("setAUTHORIZE_LICENSE_FAILED(NOT_LICENSED: the store holds no licence for "
				+ activity.getPackageName() + ")\n", unity());
	}

	@Test
	public void storeTarget() {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("45006");
		iap.iapSelectTarget();
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("31026");
		iap.iapSelectTarget();
		// Each call sends exactly one message: success with 3 for the first operator, and failure
		// with -1 for the second.
		assertEquals("setTARGETING_SUCCESS(3)\nsetTARGETING_FAILED(-1)\n", unity());
	}
}
