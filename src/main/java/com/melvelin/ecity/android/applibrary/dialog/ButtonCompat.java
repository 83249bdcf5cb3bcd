/*
 * Wraps Button.setAllCaps so it runs only where the platform provides it.
 */
package com.melvelin.ecity.android.applibrary.dialog;

import android.os.Build;
import android.widget.Button;

/**
 * 某些版本以上，Button会自动全部大写
 */
public class ButtonCompat {
	public static void setAllCaps(Button btn , boolean all){
		// HONEYCOMB_MR2 is API 13, so this admits API 14 and later.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			btn.setAllCaps(all);
		}
	}
}
