/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a device stand-in: only the members the app calls.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * One fix. The address parts are null unless the option asked for the address, the description is
 * null unless asked for, and the POI list is empty unless asked for.
 */
public class BDLocation {
	double latitude;
	double longitude;
	float radius;
	String country;
	String cityCode;
	String province;
	String city;
	String district;
	String street;
	String addrStr;
	String locationDescribe;
	List<Poi> poiList = new ArrayList<Poi>();

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getCountry() {
		return country;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getLocationDescribe() {
		return locationDescribe;
	}

	public List<Poi> getPoiList() {
		return poiList;
	}
}
