package com.melvelin.ecity.android.imagepicker.utils;

import java.util.List;

/**
 * 列表工具类
 */
public class ListUtil {

	/** null or no elements */
	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}
}
