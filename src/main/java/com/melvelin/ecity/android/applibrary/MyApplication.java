/*
 * Application subclass that adds nothing beyond calling Z3Application's onCreate.
 */
package com.melvelin.ecity.android.applibrary;

import com.zenleria.android.app.Z3Application;

public class MyApplication extends Z3Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
