/*
 * Stand-in for the Unity engine's UnityPlayer (com.unity3d.player.UnityPlayer). The engine is not
 * rebuilt here: each message for the game is written to the log under the tag "Unity" as
 * object.method(message), so that a run can read what the game was sent.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String object, String method, String message) {
		// Logs only; Unity's own version delivers this to a GameObject.
		Log.i("Unity", object + "." + method + "(" + message + ")");
	}
}
