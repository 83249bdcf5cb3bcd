/*
 * Builds the station group headers and loads station rows for SiteManager. getGroup returns a new
 * list with two fixed groups followed by the letters A to Z. getAllDataFromDB reads every train_zd
 * row from a read-only SQLite file into Group.Child objects and files each in the SiteManager
 * singleton under the first character of its pyjsm. SiteManager.getInstance sets its instance
 * before calling the loader, so the getInstance calls in the loop reuse it.
 */
package cn.norvavex.biandanbang_company.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.norvavex.biandanbang_company.bean.Group;
import cn.norvavex.biandanbang_company.constant.ContantValue;

import java.util.ArrayList;
import java.util.List;

public class SiteDao {
    /**
     * These fields are overwritten on each call and hold only the most recent result.
     */
    private List<Group> list;
    private Group groups;
    private List<Group.Child> childs;

    public List<Group> getGroup() {
        list = new ArrayList<Group>();
        Group hisGroup = new Group();
        // Index 0 is the history group and index 1 the hot-cities group; letters follow from index
        // 2.
        hisGroup.setIndex(0);
        hisGroup.setName("历史记录");
        Group hotGroup = new Group();
        hotGroup.setIndex(1);
        hotGroup.setName("热门城市");
        list.add(hisGroup);
        list.add(hotGroup);
        // Starting at char code 65 ('A'), i = 0 gives "A" at index 2 and i = 25 gives "Z" at index
        // 27, matching SiteManager.getGroupList.
        int count = 65;
        for (int i = 0; i < 26; i++) {
            groups = new Group();
            groups.setName(((char) count++) + "");
            groups.setIndex(i + 2);
            list.add(groups);
        }
        return list;
    }

    public void getChild(int index) {

    }

    public List<Group.Child> getAllDataFromDB() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(ContantValue.DB_PATH,
                null,
                SQLiteDatabase.OPEN_READONLY);
        childs = new ArrayList<Group.Child>();
        Cursor cursor = null;
        try {
            String[] colume = new String[]{"zddm",
                    "zdmc",
                    "pyjsm",
                    "zdqp",
                    "newname"};
            cursor = db.query("train_zd", colume, null, null, null, null, null);
            if (db.isOpen()) {
                while (cursor.moveToNext()) {
                    String zddm = cursor.getString(0);
                    String zdmc = cursor.getString(1);
                    String pyjsm = cursor.getString(2);
                    String zdqp = cursor.getString(3);
                    String newname = cursor.getString(4);
                    Group.Child child = new Group.Child();
                    child.setZddm(zddm);
                    child.setZdmc(zdmc);
                    child.setPyjsm(pyjsm);
                    child.setZdqp(zdqp);
                    child.setNewname(newname);
                    childs.add(child);
                }

            }
        } catch (Exception e) {
            // A failed query is only printed; rows read before the failure are still grouped and
            // returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        // Rows with a null or empty pyjsm are skipped and do not reach the
        // manager.
        for (Group.Child item : childs) {
            if (item.getPyjsm() == null || item.getPyjsm().length() == 0) {
                continue;
            }
            String fn = item.getPyjsm().substring(0, 1);
            SiteManager.getInstance().addItem(fn, item);
        }
        return childs;
    }

}
