package com.daldavel.hub.api.resource.dm;

/**
 * Where a read message was sent from.
 */
public class MessageViaInfo {
}
