/*
 * Holds one game code, fixed at construction, for messages read through AsyncDelegateDMRead.
 */
package com.daldavel.hub.api.resource.dm;

/**
 * Where a read message was sent from: the code of the game it was written in.
 */
public class MessageViaInfo {
	public final String gameCode;

	public MessageViaInfo(String gameCode) {
		this.gameCode = gameCode;
	}
}
