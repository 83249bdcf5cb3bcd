package cn.norvavex.biandanbang_company.photo.utils;

import android.content.Context;

/**
 * Holds the application context that the photo screens look their resources up with.
 */
public class Res {
	private static Context mContext;

	public static void init(Context context) {
		mContext = context.getApplicationContext();
	}
}
