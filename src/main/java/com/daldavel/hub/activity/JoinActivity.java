/*
 * Checks the three fields locally, then posts them to the server's "join" command. Only an
 * accepted reply stores them in HubConstant's join values and finishes with RESULT_OK. A refusal
 * keeps the page open and shows the server's message.
 */
package com.daldavel.hub.activity;

import android.os.Bundle;
import android.view.View;

import com.daldavel.hub.api.async.AsyncRequest;

import org.json.JSONObject;

/**
 * The join page: makes an account on the server from username, email and password, and ends with
 * RESULT_OK; Back ends it with RESULT_CANCELED.
 */
public class JoinActivity extends HubPage {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		onCreate(savedInstanceState, "hub_join");
		view("hub_join").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				join();
			}
		});
	}

	private void join() {
		// Final so that the reply callback, which runs later on the UI thread, can store them.
		final String username = text("hub_username"), email = text("hub_email"), password = text("hub_password");
		if (username.length() == 0 || email.length() == 0 || password.length() == 0) {
			setText("hub_message", string("hub_empty_field"));
			return;
		}
		new AsyncRequest(this, new MessageDelegate()) {
			@Override
			protected void onReply(JSONObject reply) {
				// Stored only after the server accepts, so a refused join leaves these values
				// unchanged.
				HubConstant.setJoinTempUsername(username);
				HubConstant.setJoinTempEmail(email);
				HubConstant.setJoinTempPassword(password);
				setResult(RESULT_OK);
				finish();
			}
		}.post("join", "username", username, "email", email, "password", password);
	}
}
