/*
 * Each press of the search button sends the keyword field as it is, with the current user's
 * session, to AsyncFriendSearch, and marks the request as coming from the hub's search. The users
 * found replace the list, shown by nickname in the server's order. A refusal shows the server's
 * message.
 */
package com.daldavel.hub.activity;

import android.os.Bundle;
import android.view.View;

import com.daldavel.hub.api.CSHub;
import com.daldavel.hub.api.async.AsyncFriendSearch;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendSearch;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryType;

import java.util.ArrayList;

/**
 * Finds users by nickname and lists them.
 */
public class SearchFriendsActivity extends HubPage {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		onCreate(savedInstanceState, "hub_search");
		view("hub_search").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
	}

	/**
	 * The keyword is not checked here, so an empty one is sent as it is.
	 */
	private void search() {
		new AsyncFriendSearch(this, new AsyncDelegateFriendSearch() {
			@Override
			public void onSuccess(ArrayList<User> userList) {
				ArrayList<String> names = new ArrayList<String>();
				for (User user : userList) {
					names.add(user.nickname);
				}
				setList(names);
			}

			@Override
			public void onFail(Object returnObj, String errorcode, String errormsg) {
				setText("hub_message", errormsg);
			}
		}).request(CSHub.getCurrentUser(), text("hub_keyword"), RosemaryType.RequestFrom.HubSearch);
	}
}
