/*
 * Stand-in for the Unity engine's player activity (com.unity3d.player.UnityPlayerActivity). The
 * engine is not rebuilt here: onCreate shows one plain view standing for the game's screen.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {
	protected FrameLayout mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A plain FrameLayout; Unity's own activity creates a UnityPlayer here.
		mUnityPlayer = new FrameLayout(this);
		TextView game = new TextView(this);
		game.setText("Unity player");
		game.setTextColor(Color.WHITE);
		mUnityPlayer.setBackgroundColor(Color.rgb(20, 40, 90));
		mUnityPlayer.addView(game);
		setContentView(mUnityPlayer);
	}
}
