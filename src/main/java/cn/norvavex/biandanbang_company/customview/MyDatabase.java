/*
 * Opens the province and city tables of a database file in the app's database directory read-only,
 * and hands out cursors already moved to their first row. The database stays open until close is
 * called, and each cursor must be closed by its caller.
 */
package cn.norvavex.biandanbang_company.customview;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.norvavex.biandanbang_company.constant.DbConstant;

/**
 * 省市数据库(Utils.copyDB从assets拷贝到数据库目录)。返回的Cursor已移到第一行,列0是id,列1是名称
 */
public class MyDatabase {
	private SQLiteDatabase db;

	public MyDatabase(Context context) {
		db = SQLiteDatabase.openDatabase(
				context.getDatabasePath(DbConstant.DB_NAME_CITYNAME).getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
	}

	/** 所有省份 */
	public Cursor getProvinces() {
		Cursor c = db.rawQuery("select id, name from province order by id", null);
		// moveToFirst returns false on an empty result, so callers should check getCount before
		// reading columns.
		c.moveToFirst();
		return c;
	}

	/** 某省份下的城市 */
	public Cursor getCities(String provinceId) {
		Cursor c = db.rawQuery(
				"select id, name from city where province_id = ? order by id",
				new String[] { provinceId });
		c.moveToFirst();
		return c;
	}

	public void close() {
		db.close();
	}
}
