/*
 * Plain holder for one save entry; checkGameDataExist builds one from each item of the server's
 * list.
 */
package com.daldavel.hub.api.resource;

/**
 * A saved game on the server: its id and upload time, "yyyy-MM-dd HH:mm:ss".
 */
public class GameData {
	public String id;
	public String date;

	public GameData(String id, String date) {
		this.id = id;
		this.date = date;
	}
}
