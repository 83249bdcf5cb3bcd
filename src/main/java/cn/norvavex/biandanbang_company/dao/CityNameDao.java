/*
 * Reads every train_zd row from a read-only SQLite file into CityChildInfo objects, then files
 * each in the CityNameManager singleton under the first character of its pyjsm.
 * CityNameManager.getInstance sets its instance before calling this method, so the getInstance
 * calls in the grouping loop reuse that manager and do not load again.
 */
package cn.norvavex.biandanbang_company.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.norvavex.biandanbang_company.bean.CityChildInfo;
import cn.norvavex.biandanbang_company.constant.DbConstant;

import java.util.ArrayList;
import java.util.List;

public class CityNameDao {
    public List<CityChildInfo> getChildList() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DbConstant.PATH_CITYNAME, null, SQLiteDatabase.OPEN_READONLY);
        List<CityChildInfo> childList = new ArrayList<CityChildInfo>();
        Cursor cursor = null;
        try {
            // Column order here fixes the getString indexes 0 to 4 below.
            String[] colume = new String[]{"zddm", "zdmc", "pyjsm", "zdqp", "newname"};
            cursor = db.query("train_zd", colume, null, null, null, null, null);
            if (db.isOpen()) {
                while (cursor.moveToNext()) {
                    String zddm = cursor.getString(0);
                    String zdmc = cursor.getString(1);
                    String pyjsm = cursor.getString(2);
                    String zdqp = cursor.getString(3);
                    String newname = cursor.getString(4);
                    CityChildInfo child = new CityChildInfo();
                    child.setzddm(zddm);
                    child.setZdmc(zdmc);
                    child.setpyjsm(pyjsm);
                    child.setZdqp(zdqp);
                       child.setnewname(newname);
                    childList.add(child);
                }
            }
        } catch (Exception e) {
            // resources are closed in finally; keep whatever was read
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
        for (CityChildInfo item : childList) {
            if (item.getpyjsm() != null && item.getpyjsm().length() != 0) {
                // The group key is the first character as stored, with no case change: pyjsm "bjp"
                // gives key "b".
                String fn = item.getpyjsm().substring(0, 1);
                CityNameManager.getInstance().getChildItem(fn, item);
            } else {
                // Grouping stops at the first item whose pyjsm is null or empty; later items are
                // returned but never reach the manager.
                break;
            }
        }
        return childList;
    }
}
