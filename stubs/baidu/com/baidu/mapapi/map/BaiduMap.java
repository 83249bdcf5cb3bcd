/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a renderer stand-in: only the members the app calls.
 */
package com.baidu.mapapi.map;

/**
 * The map of a MapView. The stand-in draws nothing; it keeps what it is given and hands it back.
 */
public class BaiduMap {
	private boolean myLocationEnabled;
	private MyLocationConfiguration locationConfigeration;
	private MyLocationData locationData;
	private MapStatus mapStatus = new MapStatus.Builder().build();

	BaiduMap() {
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		locationConfigeration = configuration;
	}

	public MyLocationConfiguration getLocationConfigeration() {
		return locationConfigeration;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	/**
	 * There is no animation to run, so the new status applies at once.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		if (update != null && update.status != null) {
			mapStatus = update.status;
		}
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}
}
