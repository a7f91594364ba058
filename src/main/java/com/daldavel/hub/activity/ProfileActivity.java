/*
 * Starts the profile request as soon as the page is created, for the uid in the intent's "uid"
 * extra, with page 0 for both lists. When the request answers, it fills the nickname, comment and
 * country views. The friend and game lists in the reply are not shown. A failure shows the
 * server's message.
 */
package com.daldavel.hub.activity;

import android.os.Bundle;

import com.daldavel.hub.api.CSHub;
import com.daldavel.hub.api.async.AsyncFriendProfile;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendProfile;
import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.User;

import java.util.ArrayList;

/**
 * A user's profile: nickname, comment and country.
 */
public class ProfileActivity extends HubPage {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		onCreate(savedInstanceState, "hub_profile");
		new AsyncFriendProfile(this, new AsyncDelegateFriendProfile() {
			@Override
			public void onSuccess(User user, ArrayList<User> friendList, int friendlistCount, ArrayList<GameItem> gameList,
					int gameItemCount) {
				setText("hub_nickname", user.nickname);
				setText("hub_comment", user.comment);
				setText("hub_country", user.countryName);
			}

			@Override
			public void onFail(Object returnObj, String errorcode, String errormsg) {
				setText("hub_message", errormsg);
			}
		}).request(CSHub.getCurrentUser(), getIntent().getStringExtra("uid"), 0, 0);
	}
}
