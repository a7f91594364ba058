/*
 * Holds only a game code, the single field a profile's game list entry carries.
 */
package com.daldavel.hub.api.resource;

/**
 * An entry of a profile's game list: a game the user has logged in from.
 */
public class GameItem {
	public final String gamecode;

	public GameItem(String gamecode) {
		this.gamecode = gamecode;
	}
}
