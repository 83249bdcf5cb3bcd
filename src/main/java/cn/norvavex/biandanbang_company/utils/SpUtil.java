/*
 * Gives every caller the same private "config" preferences file, plus shortcuts that read and
 * write one boolean.
 */
package cn.norvavex.biandanbang_company.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file ("config"): login data, flags and the chosen city.
 */
public class SpUtil {
	private static final String NAME = "config";

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static boolean readBoolean(Context context, String key, boolean defValue) {
		return getSharedPreferences(context).getBoolean(key, defValue);
	}

	public static void writeBoolean(Context context, String key, boolean value) {
		// commit() writes synchronously, so the value is stored when this method returns.
		getSharedPreferences(context).edit().putBoolean(key, value).commit();
	}
}
