/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a device stand-in: only the members the app calls.
 * The device's position is a setting: Java system properties baidu.location.province, .city, .district,
 * .street, .address, .lat and .lng (defaults: a spot in Shanghai).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * After start() it reports one fix, read from the setting, to every registered listener on the main
 * thread. stop() drops a fix not yet delivered.
 */
public class LocationClient {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public void start() {
		started = true;
		final BDLocation location = locate(option);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private static BDLocation locate(LocationClientOption option) {
		BDLocation location = new BDLocation();
		location.latitude = Double.parseDouble(System.getProperty("baidu.location.lat", "31.2304"));
		location.longitude = Double.parseDouble(System.getProperty("baidu.location.lng", "121.4737"));
		location.radius = 40.0f;
		if (option.isNeedAddress) {
			location.country = "中国";
			location.cityCode = System.getProperty("baidu.location.citycode", "289");
			location.province = System.getProperty("baidu.location.province", "上海市");
			location.city = System.getProperty("baidu.location.city", "上海市");
			location.district = System.getProperty("baidu.location.district", "浦东新区");
			location.street = System.getProperty("baidu.location.street", "世纪大道");
			location.addrStr = System.getProperty("baidu.location.address", "上海市浦东新区世纪大道100号");
		}
		if (option.isNeedLocationDescribe) {
			location.locationDescribe = "在" + System.getProperty("baidu.location.address", "上海市浦东新区世纪大道100号") + "附近";
		}
		if (option.isNeedLocationPoiList) {
			location.poiList.add(new Poi(System.getProperty("baidu.location.street", "世纪大道")));
		}
		return location;
	}
}
