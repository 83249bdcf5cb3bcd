/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a device stand-in: only the members the app calls.
 */
package com.baidu.location;

/**
 * Receives the fixes a LocationClient reports, on the main thread.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
