/*
 * Starts three store variants of the game activity and checks that each puts a FrameLayout first
 * in its content view, whose first child reads "Unity player", the label added by
 * UnityPlayerActivity's onCreate.
 */
package com.daldavel.puzzlefamilyvs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void gameActivitiesStartAndShowTheUnityView() {
		Class<?>[] variants = { MainActivity.class,
				com.daldavel.puzzlefamilyvs.normal.freefull.olleh.kr.android.common.MainActivity.class,
				com.daldavel.puzzlefamilyvs.normal.freefull.oz.kr.android.common.MainActivity.class };
		for (Class<?> cls : variants) {
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<Activity>) cls).setup().get();
			// android.R.id.content is the frame that setContentView fills.
			ViewGroup content = a.findViewById(android.R.id.content);
			assertTrue(content.getChildAt(0) instanceof FrameLayout);
			assertEquals("Unity player", ((TextView) ((FrameLayout) content.getChildAt(0)).getChildAt(0)).getText());
		}
	}
}
