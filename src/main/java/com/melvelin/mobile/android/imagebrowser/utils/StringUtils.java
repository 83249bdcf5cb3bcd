package com.melvelin.mobile.android.imagebrowser.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * null and "" are empty.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
