/*
 * Shows the hub's dashboard and drives login from it. onCreate sets the layout through HubPage,
 * registers the page in the static current field and tells the game's delegate that the dashboard
 * appeared. It then wires the login and join buttons, fills the id field with the id saved by
 * CSHub.setLastLoginID, and picks a tab from the intent's "tab" extra. A successful AsyncLogin
 * either closes the page, when HubConstant flags a forwarded login, or redraws the main tab.
 * onDestroy undoes the registration and the appear notice.
 */
package com.daldavel.hub.activity;

import android.os.Bundle;
import android.view.View;

import com.daldavel.hub.api.CSHub;
import com.daldavel.hub.api.async.AsyncLogin;
import com.daldavel.hub.api.async.AsyncRequest;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLogin;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The dashboard: tab 0 is the main page (a login form, or the logged-in user), tab 2 the maker's
 * other games.
 */
public class DashboardActivity extends HubPage {
	/** The open dashboard, or null. */
	public static DashboardActivity current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		onCreate(savedInstanceState, "hub_dashboard");
		current = this;
		CSHubInternal.getInstance().getDelegate().onDashboardAppear();
		view("hub_login").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		view("hub_join").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dashboard.startJoinPage(HubConstant.mainActivity);
			}
		});
		// The id is empty when none has been saved, so the field starts blank.
		setText("hub_id", getSharedPreferences("hub", MODE_PRIVATE).getString("lastLoginID", ""));
		// Any other tab value shows the main page, including a missing extra, which reads as 0.
		if (getIntent().getIntExtra("tab", 0) == 2) {
			showMoreGames();
		} else {
			showMain();
		}
	}

	@Override
	protected void onDestroy() {
		// A newer dashboard may already have replaced current, and clearing only this page's own
		// entry keeps that one registered.
		if (current == this) {
			current = null;
		}
		// Paired with onDashboardAppear in onCreate, so the game gets one disappear for each
		// appear.
		CSHubInternal.getInstance().getDelegate().onDashboardDisappear();
		super.onDestroy();
	}

	private void showMain() {
		// A guest (temp user) gets the login form, as nobody logged in does.
		boolean loggedIn = CSHub.isUserLoggedIn() && !CSHub.getCurrentUser().isTemp();
		view("hub_login_form").setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		if (loggedIn) {
			setText("hub_nickname", CSHub.getCurrentUser().nickname);
			setText("hub_comment", CSHub.getCurrentUser().comment);
		}
	}

	private void login() {
		String id = text("hub_id"), password = text("hub_password");
		// Empty fields are caught here, before any request reaches the server.
		if (id.length() == 0 || password.length() == 0) {
			setText("hub_message", string("hub_empty_field"));
			return;
		}
		new AsyncLogin(this, new AsyncDelegateLogin() {
			@Override
			public void onSuccess(CurrentUser currentUser) {
				// The flag is used once: it is reset before finishing, so a later login on a new
				// dashboard leaves that page open.
				if (HubConstant.isForwardingActivityLogin) {
					HubConstant.isForwardingActivityLogin = false;
					finish();
				} else {
					showMain();
				}
			}

			@Override
			public void onFail(Object returnObj, String errorcode, String errormsg) {
				setText("hub_message", errormsg);
			}
		}).request(id, password);
	}

	/** Lists the games the hub server names. */
	private void showMoreGames() {
		// The games tab never shows the login form, whatever the login state.
		view("hub_login_form").setVisibility(View.GONE);
		new AsyncRequest(this, new MessageDelegate()) {
			@Override
			protected void onReply(JSONObject reply) {
				JSONArray games = reply.optJSONArray("games");
				ArrayList<String> names = new ArrayList<String>();
				for (int i = 0; i < games.length(); i++) {
					names.add(games.optString(i));
				}
				setList(names);
			}
		}.post("moregames");
	}
}
