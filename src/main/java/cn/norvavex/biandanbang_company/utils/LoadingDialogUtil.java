package cn.norvavex.biandanbang_company.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One shared "please wait" dialog. Callers on worker threads are handed to the main thread; calls
 * on the main thread run at once, so show() followed by setCancelable() acts on the new dialog.
 */
public class LoadingDialogUtil {
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());
	private static ProgressDialog dialog;

	private static void runOnMain(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			HANDLER.post(runnable);
		}
	}

	public static void show(final Context context, final int resId) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (dialog != null) {
					dialog.dismiss();
				}
				dialog = new ProgressDialog(context);
				dialog.setMessage(context.getString(resId));
				dialog.show();
			}
		});
	}

	public static void dismiss() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			}
		});
	}

	public static void setCancelable(final boolean flag) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (dialog != null) {
					dialog.setCancelable(flag);
				}
			}
		});
	}

	public static void setCanceledOnTouchOutside(final boolean cancel) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (dialog != null) {
					dialog.setCanceledOnTouchOutside(cancel);
				}
			}
		});
	}
}
