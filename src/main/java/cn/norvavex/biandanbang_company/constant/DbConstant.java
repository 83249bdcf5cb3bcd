/*
 * Holds the same name, table and path strings as ContantValue, as separate fields.
 */
package cn.norvavex.biandanbang_company.constant;

import android.os.Environment;

public interface DbConstant {
	String DB_NAME_CITYNAME = "vetech_151125.db";
	String TABLE_NAME_CITYNAME = "train_zd";
	String PATH_CITYNAME = Environment.getExternalStorageDirectory()+"/"+DB_NAME_CITYNAME;
}
