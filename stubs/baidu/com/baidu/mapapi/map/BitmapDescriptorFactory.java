/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a renderer stand-in: only the members the app calls.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
