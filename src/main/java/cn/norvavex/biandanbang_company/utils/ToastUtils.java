package cn.norvavex.biandanbang_company.utils;

import android.widget.Toast;

import cn.norvavex.biandanbang_company.app.AppContext;

public class ToastUtils {

	/**
	 * Shows a warning string resource as a short toast from the application context.
	 */
	public static void showWarnToast(int resId) {
		Toast.makeText(AppContext.getInstance(), resId, Toast.LENGTH_SHORT).show();
	}
}
