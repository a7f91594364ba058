/*
 * Builds an ordered list of strings in which type markers, added by enum name, and plain values
 * are mixed. AddParam with another factory splices in that factory's whole list, and GetData
 * returns a fresh array.
 */
package com.daldavel.hub.jni;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The string params handed to native code with a callback, in the order added.
 */
public class HubParamFactory {
	public enum ParamType {
		HubParamUser, HubParamFriends, HubParamFriendActions, HubParamUserBasicProfiles, HubParamAvatar
	}

	private final ArrayList<String> params = new ArrayList<String>();

	public void AddParamType(ParamType type) {
		// Stores the constant's name, e.g. HubParamUser, so renaming a constant changes the string
		// sent.
		params.add(type.name());
	}

	public void AddParam(String param) {
		params.add(param);
	}

	/** Appends that item's params. */
	public void AddParam(HubParamFactory item) {
		// Copies the other factory's strings as they are now; later changes to it don't show here.
		params.addAll(Arrays.asList(item.GetData()));
	}

	public String[] GetData() {
		return params.toArray(new String[params.size()]);
	}

	public int GetDataCount() {
		return params.size();
	}
}
