/*
 * Stand-in for the store's billing service. The store is not rebuilt here: it holds a product
 * catalogue that its caller fills, answers every purchase as cancelled by the buyer unless a test's
 * own call marks that product paid, and restores only the purchases that were paid.
 */
package store.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public class BillingService {
	public static final int OK = 0, CANCELED = 1, ITEM_UNAVAILABLE = 2;
	static final HashMap<String, String[]> catalogue = new HashMap<>();
	static final HashSet<String> paid = new HashSet<>();
	static final HashMap<String, List<String[]>> receipts = new HashMap<>();

	/** The store's answer to a purchase: its code, and a message or the receipt (order key first). */
	public static class Answer {
		public final int code;
		public final String message;
		public final String[] receipt;

		Answer(int code, String message, String[] receipt) {
			this.code = code;
			this.message = message;
			this.receipt = receipt;
		}
	}

	public static void addProduct(String id, String price, String title, String description) {
		catalogue.put(id, new String[] { id, price, title, description });
	}

	/** A test's own call: the buyer pays for this product from now on. */
	public static void markPaid(String id) {
		paid.add(id);
	}

	/** id, price text, title, description; null for an id the catalogue lacks. */
	public static String[] getProduct(String id) {
		return catalogue.get(id);
	}

	public static Answer purchase(String id, int quantity, String buyer) {
		if (!catalogue.containsKey(id)) {
			return new Answer(ITEM_UNAVAILABLE, "No product " + id + " in the catalogue", null);
		}
		if (!paid.contains(id)) {
			return new Answer(CANCELED, "The buyer cancelled the purchase of " + id, null);
		}
		String[] receipt = { UUID.randomUUID().toString(), id, String.valueOf(System.currentTimeMillis()), String.valueOf(quantity) };
		receipts.computeIfAbsent(buyer, b -> new ArrayList<>()).add(receipt);
		return new Answer(OK, null, receipt);
	}

	/** Receipts of the buyer's paid purchases. */
	public static List<String[]> restore(String buyer) {
		return receipts.getOrDefault(buyer, new ArrayList<>());
	}
}
