/*
 * Builds DB_PATH once, at interface initialization, from the external storage directory, a slash
 * and DB_NAME.
 */
package cn.norvavex.biandanbang_company.constant;

import android.annotation.SuppressLint;
import android.os.Environment;

public interface ContantValue {
	public static final String DB_NAME = "vetech_151125.db";
	public static final String DB_TABLE = "train_zd";
	@SuppressLint("SdCardPath")
	public static final String DB_PATH = Environment.getExternalStorageDirectory()+"/"+DB_NAME;
}
