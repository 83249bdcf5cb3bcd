/*
 * Resolves a drawable's resource id by reading the public static field of that name on the
 * generated R.drawable class through reflection. Any exception, such as an unknown or null name,
 * is swallowed and leaves the result -1.
 */
package com.melvelin.ecity.android.applibrary.utils;

import com.melvelin.ecity.android.applibrary.R;

import java.lang.reflect.Field;

public class ICONResourceUtil {
	/**
	 * 根据drawable中图片的字符串名称获取资源ID，找不到时返回-1
	 * 
	 * @param drawableString
	 */
	public static int getDrawableResourceId(String drawableString) {
		int iconId = -1;
		try {
			Field field = R.drawable.class.getField(drawableString);
			iconId = field.getInt(new R.drawable());
		} catch (Exception e) {
		}
		return iconId;
	}
}
