package com.daldavel.hub.api.resource;

import java.util.ArrayList;

/**
 * Saved games of the device's user on the server.
 */
public class GameDataManager {
	public ArrayList<GameData> gameDataList = new ArrayList<GameData>();

	public boolean checkGameDataExist(long did) {
		return false;
	}

	public boolean uploadGameData(long did, boolean overWrite, String userInfo, byte[] data) {
		return false;
	}

	public boolean uploadCompleteGameData(long did, String userInfo) {
		return false;
	}

	public boolean downloadGameData(long did, String tag) {
		return false;
	}

	public boolean downloadCompleteGameData(long did, String userInfo) {
		return false;
	}

	public Object getGameData() {
		return null;
	}
}
