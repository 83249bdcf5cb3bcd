package cn.norvavex.biandanbang_company.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.Gravity;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.app.AppContext;
import cn.norvavex.biandanbang_company.bean.OrderImageListInfo;
import cn.norvavex.biandanbang_company.constant.DbConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class Utils {

	public static void startActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A toast in the middle of the screen, for hints about the form being filled in.
	 */
	public static void showNiceToast(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * The versionName of this app, or "" when the package can't be read.
	 */
	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 11 digits starting with 1 and a second digit of 3-9. */
	public static boolean isMobileNO(String mobiles) {
		return mobiles.matches("^1[3-9]\\d{9}$");
	}

	/** A real name of 2-6 Chinese characters. */
	public static boolean isUsername(String username) {
		return username.matches("^[\\u4e00-\\u9fa5]{2,6}$");
	}

	/** A password of 4-16 characters. */
	public static boolean isPsd(String psd) {
		return psd.matches("^.{4,16}$");
	}

	public static boolean isEmail(String email) {
		return email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/** Digits only. */
	public static boolean isNumeric(String str) {
		return str.matches("^[0-9]+$");
	}

	/** An ID card or registration number: 15 digits, or 17 digits and a digit or X. */
	public static boolean isIDCard(String idCard) {
		return idCard.matches("^(\\d{15}|\\d{17}[\\dXx])$");
	}

	/**
	 * True when the budget is NOT a valid amount: a whole number of 1-8 digits without a leading 0,
	 * optionally with 1-2 decimals.
	 */
	public static boolean isNumberSum(String budget) {
		return !budget.matches("^[1-9]\\d{0,7}(\\.\\d{1,2})?$");
	}

	/**
	 * Whether a network is connected; when none is, says so in a toast.
	 */
	public static boolean judgeNetConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		boolean connected = info != null && info.isConnected();
		if (!connected) {
			showToast(context, context.getString(R.string.base_net_unconnected));
		}
		return connected;
	}

	/** Total bytes of the files under dir. */
	public static long getDirSize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				size += file.isDirectory() ? getDirSize(file) : file.length();
			}
		}
		return size;
	}

	/**
	 * Copies the province/city database shipped in assets to the app's database directory, once.
	 */
	public static void copyDB(Context context) {
		File dbFile = context.getDatabasePath(DbConstant.DB_NAME_CITYNAME);
		if (dbFile.exists()) {
			return;
		}
		dbFile.getParentFile().mkdirs();
		try {
			InputStream in = context.getAssets().open(DbConstant.DB_NAME_CITYNAME);
			try {
				OutputStream out = new FileOutputStream(dbFile);
				try {
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			dbFile.delete();
		}
	}

	/** Where a downloaded apk with this name is saved. */
	public static String getGameSavePath(String name) {
		return new File(AppContext.getInstance().getExternalFilesDir(null), name + ".apk").getAbsolutePath();
	}

	/** Deletes the apk already saved under this name, so the next download starts clean. */
	public static void haveUsed(String name) {
		new File(getGameSavePath(name)).delete();
	}

	/** The URLs of the images, in list order, for the big-photo viewer. */
	public static String[] setImage(List<OrderImageListInfo> imageListInfos) {
		String[] urls = new String[imageListInfos.size()];
		for (int i = 0; i < urls.length; i++) {
			urls[i] = imageListInfos.get(i).getUrl();
		}
		return urls;
	}

	/** The bitmap as JPEG, Base64 without line breaks (it goes into a JSON string). */
	public static String Bitmap2StrByBase64(Bitmap bit) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bit.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
	}
}
