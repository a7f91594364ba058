/*
 * Turns in-app, license and targeting results into UnitySendMessage calls on the Unity object
 * named by InAppUnityPlugin.unityObjectName. Each purchase-style callback sends setPid,
 * setQuantity, setUid, setOrderKey and setStateValue, then sendCallback with the event name last,
 * after all the fields are set. Array or structured state values are flattened into one
 * pipe-separated string before sending. The license and targeting callbacks each send a single
 * message whose method name carries the outcome.
 */
package com.daldavel.module.inapp.unityplugin;

import android.util.Log;

import com.daldavel.module.inapp.InAppCallback;
import com.daldavel.module.inapp.LicenseCallback;
import com.daldavel.module.inapp.SelectTargetCallback;
import com.unity3d.player.UnityPlayer;

/**
 * Holds no fields, so every fresh instance the plugin creates behaves the same, and all of them
 * read the shared static object name at call time.
 */
class UnityInAppCallback implements InAppCallback ,LicenseCallback, SelectTargetCallback {
	public void GET_ITEM_LIST(String pid, int quantity, String hubuid,
			String orderKey, Object stateValue) {

		// stateValue must be an ItemList array here; any other type fails the cast, and null fails
		// at the length check.
		StringBuffer strBuf = new StringBuffer();
		ItemList[] itemList = (ItemList[]) stateValue;
		for (int i = 0; i < itemList.length; i++) {
			Log.i("InApp", "itemList[" + i + "] (pid)\t   : "
					+ itemList[i].productID);
			Log.i("InApp", "itemList[" + i + "] (price)    : "
					+ itemList[i].formattedString);
			Log.i("InApp", "itemList[" + i + "] (itemname) : "
					+ itemList[i].localizedTitle);
			Log.i("InApp", "itemList[" + i + "] (itemdiv)  : "
					+ itemList[i].localizedDescription);
			// Each item adds four fields, and items are joined with the same separator, so two
			// items give "p1|price1|title1|desc1|p2|price2|title2|desc2" and the receiver splits
			// the result into groups of four; an empty array sends an empty string.
			if(i != 0){
				strBuf.append("|");
			}
			strBuf.append(itemList[i].productID).append("|").append(itemList[i].formattedString).append("|").append(itemList[i].localizedTitle).append("|").append(itemList[i].localizedDescription);
		}
		
		// UnitySendMessage carries only strings, so the int quantity is sent as decimal text.
		String strQuantity = "0";
		try{
			strQuantity = String.valueOf(quantity);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// sendCallback must stay the last message, because it names the event that the earlier
		// set* messages belong to.
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setPid", pid);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setQuantity", strQuantity);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setUid", hubuid);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setOrderKey", orderKey);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setStateValue", strBuf.toString());
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "sendCallback", "GET_ITEM_LIST");
		
	}

	public void BUY_SUCCESS(String pid, int quantity, String hubuid,
			String orderKey, Object stateValue) {
		StringBuffer strBuf = new StringBuffer();
		// The string array is joined in order with "|", so {"a","b","c"} becomes "a|b|c" and a
		// one-element array is sent unchanged.
		String[] SuccessStateValue = (String[]) stateValue;
        for(int i=0; i<SuccessStateValue.length; i++){
        	if(i != 0){
				strBuf.append("|");
			}
        	strBuf.append(SuccessStateValue[i]);
        }
        
        String strQuantity = "0";
		try{
			strQuantity = String.valueOf(quantity);
		}catch(Exception e){
			e.printStackTrace();
		}
		
        
        UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setPid", pid);
        UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setQuantity", strQuantity);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setUid", hubuid);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setOrderKey", orderKey);
        UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setStateValue", strBuf.toString());
        UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "sendCallback", "BUY_SUCCESS");

	}

	public void BUY_FAILED(String pid, int quantity, String hubuid,
			String orderKey, Object stateValue) {
		StringBuffer strBuf = new StringBuffer();
        // The error object is sent as its three fields in the order code|value|msg, so the Unity
        // side splits on "|" into exactly these positions.
        ErrorStateValue errorStateValue = (ErrorStateValue)stateValue;
        strBuf.append(errorStateValue.errorCode).append("|").append(errorStateValue.errorValue).append("|").append(errorStateValue.errorMsg);
        
        String strQuantity = "0";
		try{
			strQuantity = String.valueOf(quantity);
		}catch(Exception e){
			e.printStackTrace();
		}
        
        UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setPid", pid);
        UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setQuantity", strQuantity);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setUid", hubuid);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setOrderKey", orderKey);
        UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setStateValue", strBuf.toString());
        UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "sendCallback", "BUY_FAILED");

		
	}

	public void BUY_CANCELED(String pid, int quantity, String hubuid,
			String orderKey, Object stateValue) {
		String strQuantity = "0";
		try{
			strQuantity = String.valueOf(quantity);
		}catch(Exception e){
			e.printStackTrace();
		}
        
        UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setPid", pid);
        UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setQuantity", strQuantity);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setUid", hubuid);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setOrderKey", orderKey);
        // Unlike the other purchase callbacks, stateValue is passed through as-is and must already
        // be a String (or null) for the cast to succeed.
        UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setStateValue", (String)stateValue);
        
        UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "sendCallback", "BUY_CANCELED");		
	}

	/**
	 * Flattens and sends its data exactly as BUY_SUCCESS does; only the final event name differs.
	 */
	public void RESTORE_SUCCESS(String pid, int quantity, String hubuid,
			String orderKey, Object stateValue) {
		StringBuffer strBuf = new StringBuffer();
		String[] SuccessStateValue = (String[]) stateValue;
        for(int i=0; i<SuccessStateValue.length; i++){
        	if(i != 0){
				strBuf.append("|");
			}
        	strBuf.append(SuccessStateValue[i]);
        }
        
        String strQuantity = "0";
		try{
			strQuantity = String.valueOf(quantity);
		}catch(Exception e){
			e.printStackTrace();
		}
		
        
        UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setPid", pid);
        UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setQuantity", strQuantity);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setUid", hubuid);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setOrderKey", orderKey);
        UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setStateValue", strBuf.toString());
        UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "sendCallback", "RESTORE_SUCCESS");

		
	}

	/**
	 * The result goes straight to a method named after the event, with no set* fields and no
	 * sendCallback step; value must be a String.
	 */
	public void AUTHORIZE_LICENSE_SUCCESS(Object value) {
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setAUTHORIZE_LICENSE_SUCCESS", (String)value);
	}

	public void AUTHORIZE_LICENSE_FAILED(Object value) {
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setAUTHORIZE_LICENSE_FAILED", (String)value);		
	}

	/**
	 * The target is delivered as decimal text, for example 2 becomes "2".
	 */
	public void TARGETING_SUCCESS(int target) {
		String strTarget = "0";
		try{
			strTarget = String.valueOf(target);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setTARGETING_SUCCESS", strTarget);
	}

	public void TARGETING_FAILED(int error) {
		String strError = "0";
		try{
			strError = String.valueOf(error);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setTARGETING_FAILED", strError);
	}
}
