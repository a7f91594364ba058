/*
 * Subclass of the shared puzzlefamilyvs MainActivity that adds no behaviour and only forwards
 * onCreate to it.
 */
package com.daldavel.puzzlefamilyvs.normal.freefull.oz.kr.android.common;

import android.os.Bundle;

public class MainActivity extends com.daldavel.puzzlefamilyvs.MainActivity {
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
}
