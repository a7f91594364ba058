/*
 * Unity player activity whose onCreate only calls the superclass; other MainActivity classes in
 * this app extend it.
 */
package com.daldavel.puzzlefamilyvs;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	       
}
