package com.daldavel.hub.api.resource;

/**
 * An entry of a profile's game list.
 */
public class GameItem {
}
