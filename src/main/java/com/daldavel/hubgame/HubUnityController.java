/*
 * Bridges the hub and Unity: construction initializes the hub with the activity, and join results
 * go back to Unity as a message.
 */
package com.daldavel.hubgame;

import android.app.Activity;

import com.daldavel.hub.activity.HubConstant;
import com.unity3d.player.UnityPlayer;

/**
 * The game's side of the hub: joins the hub to the game's activity and hands results to the game
 * object of the same name.
 */
public class HubUnityController {
	public HubUnityController(Activity activity) {
		HubConstant.HubInitializeJNI(activity);
	}

	public void OnResultFromJoin(boolean joined) {
		// Unity receives the result as the string "true" or "false".
		UnityPlayer.UnitySendMessage("HubUnityController", "OnResultFromJoin", String.valueOf(joined));
	}
}
