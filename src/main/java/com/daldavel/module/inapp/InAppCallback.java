/*
 * The callback contract for InApp: every result has the same five-argument shape, and the receiver
 * casts stateValue according to which method was called. Where InApp has nothing for a slot, it
 * passes an empty string or 0.
 */
package com.daldavel.module.inapp;

/**
 * Results of the in-app jobs. Each gets the product id, quantity, hub user id, order key and a
 * state value whose type depends on the result.
 */
public interface InAppCallback {
	/** stateValue: ItemList[] of the catalogue's entries. */
	void GET_ITEM_LIST(String pid, int quantity, String hubuid, String orderKey, Object stateValue);

	/** stateValue: String[] of the receipt's fields. */
	void BUY_SUCCESS(String pid, int quantity, String hubuid, String orderKey, Object stateValue);

	/** stateValue: ErrorStateValue. */
	void BUY_FAILED(String pid, int quantity, String hubuid, String orderKey, Object stateValue);

	/** stateValue: the store's message (String). */
	void BUY_CANCELED(String pid, int quantity, String hubuid, String orderKey, Object stateValue);

	/** stateValue: as BUY_SUCCESS. */
	void RESTORE_SUCCESS(String pid, int quantity, String hubuid, String orderKey, Object stateValue);

	class ItemList {
		/**
		 * iapGetItemList fills these from the catalogue entry's fields 0 to 3, in this order.
		 */
		public String productID, formattedString, localizedTitle, localizedDescription;

		public ItemList(String productID, String formattedString, String localizedTitle, String localizedDescription) {
			this.productID = productID;
			this.formattedString = formattedString;
			this.localizedTitle = localizedTitle;
			this.localizedDescription = localizedDescription;
		}
	}

	/** The store's answer code, the product id it concerns and the store's message. */
	class ErrorStateValue {
		/**
		 * In iapBuy, this is any code other than BillingService.OK or CANCELED, since those two
		 * have their own callbacks.
		 */
		public int errorCode;
		public String errorValue, errorMsg;

		public ErrorStateValue(int errorCode, String errorValue, String errorMsg) {
			this.errorCode = errorCode;
			this.errorValue = errorValue;
			this.errorMsg = errorMsg;
		}
	}
}
