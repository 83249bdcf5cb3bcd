/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a renderer stand-in: only the members the app calls.
 */
package com.baidu.mapapi;

import android.content.Context;

/**
 * The real SDK loads its native renderer here; the stand-in has none to load.
 */
public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
