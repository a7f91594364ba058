/*
 * Turns a dotted R-style name into a resource id with Resources.getIdentifier, using the main
 * activity.
 */
package com.daldavel.hub.api.resource;

import android.app.Activity;

import com.daldavel.hub.activity.HubConstant;

/**
 * The hub has no R class of its own: resources are found by name in the game's package.
 */
public class Resource {
	/** "R.id.glsurfaceview" gives the id of the view glsurfaceview, or 0 when there is none. */
	public static int R(String name) {
		// The name needs at least three dot-separated parts; fewer throw
		// ArrayIndexOutOfBoundsException, and parts after the third are ignored.
		String[] part = name.split("\\.");
		Activity activity = HubConstant.mainActivity;
		return activity.getResources().getIdentifier(part[2], part[1], activity.getPackageName());
	}
}
