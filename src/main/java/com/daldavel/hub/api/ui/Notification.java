/*
 * Shows a short welcome toast built from a custom layout, found by name in the game's resources,
 * holding the user's avatar and nickname.
 */
package com.daldavel.hub.api.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldavel.hub.activity.HubConstant;
import com.daldavel.hub.api.resource.Resource;

/**
 * A short notice shown over the game.
 */
public class Notification {
	public static void playWelcome(String nickname, Bitmap avatar) {
		Activity activity = HubConstant.mainActivity;
		// The layout must contain hub_avatar and hub_nickname, and hub_welcome must take one
		// format argument for the nickname.
		View view = activity.getLayoutInflater().inflate(Resource.R("R.layout.hub_welcome"), null);
		((ImageView) view.findViewById(Resource.R("R.id.hub_avatar"))).setImageBitmap(avatar);
		((TextView) view.findViewById(Resource.R("R.id.hub_nickname")))
				.setText(activity.getString(Resource.R("R.string.hub_welcome"), nickname));
		// A Toast needs a thread with a Looper, normally the main thread; a null avatar just
		// leaves the image empty.
		Toast toast = new Toast(activity);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
