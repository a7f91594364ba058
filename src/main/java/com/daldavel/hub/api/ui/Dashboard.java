/*
 * Static entry points that start the hub's activities and place a floating hub icon over the
 * game's screen. The dashboard is closed or tested through DashboardActivity.current. The icon is
 * looked up by id before inflating, so repeated calls move it rather than adding another.
 * Everything here goes through HubConstant.mainActivity or a passed activity, so it must run on
 * the main thread once that activity is set.
 */
package com.daldavel.hub.api.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.daldavel.hub.activity.DashboardActivity;
import com.daldavel.hub.activity.HubConstant;
import com.daldavel.hub.activity.JoinActivity;
import com.daldavel.hub.activity.ProfileActivity;
import com.daldavel.hub.activity.SearchFriendsActivity;
import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.User;

/**
 * Opens the hub's pages over the game.
 */
public class Dashboard {
	/** The hub icon's corner for each IconPositionType, in its order. */
	private static final int[] CORNERS = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT };

	/** Tab 0 is the main page, tab 2 the maker's other games. */
	public static void open(int tab) {
		Activity activity = HubConstant.mainActivity;
		// The tab number travels as an int extra named tab.
		activity.startActivity(new Intent(activity, DashboardActivity.class).putExtra("tab", tab));
	}

	public static void close() {
		// Only the dashboard held in DashboardActivity.current is finished; with none set, nothing
		// happens.
		if (DashboardActivity.current != null) {
			DashboardActivity.current.finish();
		}
	}

	public static boolean isOpen() {
		// A finishing dashboard counts as closed, so isOpen turns false as soon as close is
		// called.
		return DashboardActivity.current != null && !DashboardActivity.current.isFinishing();
	}

	/** Puts the hub icon into the game's screen once, in the corner asked for. */
	public static void showHubIcon(CSHubType.IconPositionType position) {
		Activity activity = HubConstant.mainActivity;
		// The layout root inflated below must carry this id; otherwise later calls can't find the
		// icon and add another.
		View icon = activity.findViewById(Resource.R("R.id.com2ushubbutton"));
		if (icon == null) {
			// Inflated without a parent; addContentView then supplies the FrameLayout parameters
			// the lines below cast to.
			icon = activity.getLayoutInflater().inflate(Resource.R("R.layout.hub_icon"), null);
			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap always opens the main tab.
					open(0);
				}
			});
			// addContentView lays the icon over the game's content at its natural size.
			activity.addContentView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
		}
		((FrameLayout.LayoutParams) icon.getLayoutParams()).gravity = CORNERS[position.ordinal()];
		// The corner comes from CORNERS by the enum's ordinal, e.g. ordinal 1 gives top right, so
		// position must be one of the first four constants. requestLayout then applies the new
		// gravity.
		icon.requestLayout();
	}

	/** The join page's result reaches the activity with request code 1. */
	public static void startJoinPage(Activity activity) {
		// The passed activity, not the main one, receives that result.
		activity.startActivityForResult(new Intent(activity, JoinActivity.class), 1);
	}

	public static void startProfilePage(Activity activity, User user) {
		// Only the uid is passed, so ProfileActivity works from that id, not from this User
		// object.
		activity.startActivity(new Intent(activity, ProfileActivity.class).putExtra("uid", user.uid));
	}

	public static void startSearchFriendsPage(Activity activity) {
		// Starts the search page with no extras.
		activity.startActivity(new Intent(activity, SearchFriendsActivity.class));
	}
}
