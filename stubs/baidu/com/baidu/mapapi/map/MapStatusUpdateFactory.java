/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a renderer stand-in: only the members the app calls.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status);
	}
}
