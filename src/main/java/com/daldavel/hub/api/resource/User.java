/*
 * Plain data record filled from a server JSON object by field name, with a helper that turns a
 * JSON array into a list of records; CurrentUser extends it.
 */
package com.daldavel.hub.api.resource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A hub user as the server describes it; avatars are image addresses.
 */
public class User {
	public String uid;
	public String nickname;
	public String comment;
	public String status;
	public String gender;
	public String bloodtype;
	public String friendtype;
	public String countryCode;
	public String countryName;
	public String pubavatar;
	public String privavatar;
	public String email;

	/**
	 * Every field starts null, for callers that fill them in.
	 */
	public User() {
	}

	/** Takes the fields of the same names from a server reply. */
	public User(JSONObject o) {
		// A missing key leaves the field null rather than empty. A non-string value comes back in
		// string form, e.g. a numeric uid 42 becomes "42".
		uid = o.optString("uid", null);
		nickname = o.optString("nickname", null);
		comment = o.optString("comment", null);
		status = o.optString("status", null);
		gender = o.optString("gender", null);
		bloodtype = o.optString("bloodtype", null);
		friendtype = o.optString("friendtype", null);
		countryCode = o.optString("countryCode", null);
		countryName = o.optString("countryName", null);
		pubavatar = o.optString("pubavatar", null);
		privavatar = o.optString("privavatar", null);
		email = o.optString("email", null);
	}

	/** The users of a list in a server reply. */
	public static ArrayList<User> list(JSONArray list) {
		ArrayList<User> users = new ArrayList<User>();
		for (int i = 0; i < list.length(); i++) {
			// optJSONObject gives null for an element that isn't an object, and the constructor
			// then throws NullPointerException. So the array must hold only objects; their order
			// is kept.
			users.add(new User(list.optJSONObject(i)));
		}
		return users;
	}
}
