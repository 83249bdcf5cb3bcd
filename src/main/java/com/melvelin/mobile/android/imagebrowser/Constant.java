/*
 * Holds the extra key under which a file group is passed.
 */
package com.melvelin.mobile.android.imagebrowser;

public class Constant {

	/**
	 * 文件分组的 Extra 键
	 */
	public static final String EXTRA_FIFLEGROUP = "zzz.filegroupinfo";
}
