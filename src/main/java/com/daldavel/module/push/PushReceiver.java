/*
 * Builds a notification from the extras that Push.registerLocalpush put into the intent, unless
 * the game is in front and showing pushes while running is off. The icon is looked up by name
 * among the drawables, falling back to the app icon. The sound is either "default" or the name of
 * a raw resource.
 */
package com.daldavel.module.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** Shows a local push when its alarm fires. */
public class PushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Push.gameInFront && !Push.operationOnRunning) {
			return;
		}
		String pkg = context.getPackageName();
		String sound = intent.getStringExtra("sound");
		int icon = context.getResources().getIdentifier(intent.getStringExtra("icon"), "drawable", pkg);
		Uri uri = "default".equals(sound) ? Settings.System.DEFAULT_NOTIFICATION_URI
				: Uri.parse("android.resource://" + pkg + "/raw/" + sound);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder b = new Notification.Builder(context).setContentTitle(intent.getStringExtra("title"))
				.setContentText(intent.getStringExtra("msg")).setTicker(intent.getStringExtra("ticker"))
				.setSmallIcon(icon != 0 ? icon : context.getApplicationInfo().icon).setSound(uri);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Since Android 8 the sound belongs to the channel: one channel per sound.
			NotificationChannel c = new NotificationChannel(sound, sound, NotificationManager.IMPORTANCE_DEFAULT);
			c.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
			// Creating a channel whose id already exists does not change its sound, so each sound
			// name keeps the first setting made for it.
			nm.createNotificationChannel(c);
			b.setChannelId(sound);
		}
		// A later push with the same id replaces this notification.
		nm.notify(intent.getIntExtra("id", 0), b.build());
	}
}
