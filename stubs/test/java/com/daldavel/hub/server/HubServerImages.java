/*
 * Stand-in for the hub server's avatar images: plain 32x32 placeholders, one solid colour for
 * public avatars and another for private ones, served from the server's files.
 */
package com.daldavel.hub.server;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

class HubServerImages {
	static void install(HubServer s) {
		s.files.put("avatar_public.png", png(Color.GREEN));
		s.files.put("avatar_private.png", png(Color.MAGENTA));
	}

	private static byte[] png(int color) {
		Bitmap b = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
