/*
 * Keeps a process-wide index of CityChildInfo entries keyed by a one-character pinyin initial and
 * searches it. The first getInstance call creates the manager and then runs
 * CityNameDao.getChildList, which feeds the entries back through getChildItem. searchCity and
 * getCityList read the resulting map. A fixed list of 26 letter groups is built separately and
 * cached in a static field.
 */
package cn.norvavex.biandanbang_company.dao;

import cn.norvavex.biandanbang_company.bean.CityChildInfo;
import cn.norvavex.biandanbang_company.bean.CityGroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CityNameManager {
    private static CityNameManager CInstance = null;
    private Map<String, ArrayList<CityChildInfo>> map;
    private static ArrayList<CityGroupInfo> grouplist;

    /**
     * The instance is assigned before loading, so the nested getInstance calls made while loading
     * return it, and loading runs once.
     */
    public static CityNameManager getInstance() {
        if (CInstance == null) {
            CInstance = new CityNameManager();
            new CityNameDao().getChildList();
        }
        return CInstance;
    }

    public void getChildItem(String fn, CityChildInfo item) {
        if (item != null) {
            if (map == null) {
                map = new HashMap<String, ArrayList<CityChildInfo>>();
            }
            ArrayList<CityChildInfo> list = map.get(fn);
            if (list == null) {
                list = new ArrayList<CityChildInfo>();
                list.add(item);
                map.put(fn, list);
            } else {
                list.add(item);
            }
        }
    }

    public ArrayList<CityGroupInfo> getGroupList() {
        if (grouplist == null) {
            grouplist = new ArrayList<CityGroupInfo>();
            // 65 is the char code of 'A': i = 0 yields group "A" with id 1, and i = 25 yields "Z"
            // with id 26.
            int count = 65;
            for (int i = 0; i < 26; i++) {
                CityGroupInfo groups = new CityGroupInfo();
                groups.setName((char) count++ + "");
                groups.setId(i + 1);
                grouplist.add(groups);
            }
        }
        return grouplist;
    }

    /**
     * Needs the map filled, since it stays null if nothing was grouped. An entry is added at most
     * once: on an exact code match, a name containing the lowercased key, or a pyjsm or zdqp
     * prefix. "BJ" matches pyjsm "bjp". Order follows HashMap key iteration.
     */
    public ArrayList<CityChildInfo> searchCity(String cityKey) {
        String lCitykey = cityKey.toLowerCase();
        Set<String> keySet = map.keySet();
        ArrayList<CityChildInfo> liCity = new ArrayList<CityChildInfo>();
        for (String key : keySet) {
            List<CityChildInfo> liChild = getCityList(key);
            for (CityChildInfo child : liChild) {
                String destZddm = child.getzddm().toLowerCase();
                String destZdmc = child.getZdmc().toLowerCase();
                String destZdpy = child.getpyjsm().toLowerCase();
                String destZdqb = child.getZdqp().toLowerCase();
                if (destZddm.equals(lCitykey)) {
                    liCity.add(child);
                } else if (destZdmc.contains(lCitykey)) {
                    liCity.add(child);
                } else if (destZdpy.startsWith(lCitykey)) {
                    liCity.add(child);
                } else if (destZdqb.startsWith(lCitykey)) {
                    liCity.add(child);
                }
            }
        }
        return liCity;
    }

    public ArrayList<CityChildInfo> getCityList(String fn) {
        if (fn == null) {
            // Also returns null when nothing was filed under fn.
            return null;
        }
        return map.get(fn);
    }
}
