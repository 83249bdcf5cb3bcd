/*
 * Keeps plugin-loading settings: a logging flag, a static class loader shared by callers, and
 * per-name timestamps saved in a shared-preferences file opened in multi-process mode.
 */
package com.zenleria.android;

import android.content.Context;

/**
 * 插件框架其它支持
 */
public class Configs {

	public static final boolean LOG = true;

	public static ClassLoader sPluginClassloader = Constants.class.getClassLoader();
	
	public static long getSoLastModifiedTime(Context context, String soName) {
		// Yields 0 for a name that was never stored.
		return context.getSharedPreferences("dynamic_load_configs", Context.MODE_MULTI_PROCESS).getLong(
				soName, 0);
	}

	public static void setSoLastModifiedTime(Context context, String soName, long updateTime) {
		// apply() updates the in-memory preferences at once and writes to disk in the background.
		context.getSharedPreferences("dynamic_load_configs", Context.MODE_MULTI_PROCESS)
				.edit().putLong(soName, updateTime).apply();
	}
}
