/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a device stand-in: only the members the app calls.
 */
package com.baidu.location;

/**
 * A point of interest near a fix.
 */
public class Poi {
	private final String name;

	Poi(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
