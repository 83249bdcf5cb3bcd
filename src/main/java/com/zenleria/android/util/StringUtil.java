package com.zenleria.android.util;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * null, "" and text of only whitespace are blank.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
