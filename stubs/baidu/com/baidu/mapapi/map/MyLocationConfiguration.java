/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a renderer stand-in: only the members the app calls.
 */
package com.baidu.mapapi.map;

/**
 * How the "my location" layer shows: follow mode, whether the heading is drawn, and the marker.
 */
public class MyLocationConfiguration {
	public enum LocationMode {
		NORMAL
	}

	public final LocationMode locationMode;
	public final boolean enableDirection;
	public final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.locationMode = mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
