/*
 * Lazily created singleton that fixes one root folder on first use and builds the image and cache
 * paths under it. saveBitmap writes a JPEG into the image folder, which getMediaPathforImage
 * creates when it is asked for.
 */
package com.zenleria.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具类：应用的媒体目录（图片、缓存）与位图保存
 */
public class FileUtil {

	private static FileUtil instance;
	private String mRootPath;

	private FileUtil(Context context) {
		// With no context, or when external files are unavailable, falls back to a "zenleria"
		// folder in shared external storage.
		File root = context == null ? null : context.getExternalFilesDir(null);
		if (root == null) {
			root = new File(Environment.getExternalStorageDirectory(), "zenleria");
		}
		// The trailing "/" lets callers append folder and file names directly.
		mRootPath = root.getAbsolutePath() + "/";
	}

	/**
	 * The first call fixes the root folder (the app's external files folder); later calls may pass null.
	 */
	public static synchronized FileUtil getInstance(Context context) {
		if (instance == null) {
			instance = new FileUtil(context);
		}
		return instance;
	}

	/** 图片目录，以 "/" 结尾，不存在时创建 */
	public String getMediaPathforImage() {
		String path = mRootPath + "image/";
		hasFileDir(path);
		return path;
	}

	/** 缓存目录，以 "/" 结尾 */
	public String getMediaPathforCache() {
		return mRootPath + "cache/";
	}

	/** 目录不存在时创建它 */
	public boolean hasFileDir(String path) {
		File dir = new File(path);
		return dir.exists() || dir.mkdirs();
	}

	/**
	 * 以 JPEG 保存到图片目录，文件名为 name + "_" + ".JPEG"
	 */
	public void saveBitmap(Bitmap bitmap, String name) throws IOException {
		// E.g. name "a1" becomes image/a1_.JPEG under the root.
		String path = getMediaPathforImage() + name + "_" + ".JPEG";
		FileOutputStream out = new FileOutputStream(path);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			out.close();
		}
	}
}
