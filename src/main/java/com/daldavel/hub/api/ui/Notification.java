package com.daldavel.hub.api.ui;

import android.graphics.Bitmap;

/**
 * A short notice shown over the game.
 */
public class Notification {
	public static void playWelcome(String nickname, Bitmap avatar) {
	}
}
