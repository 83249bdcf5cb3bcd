/*
 * Holds a process-wide index of Group.Child station entries keyed by the first pinyin character,
 * plus a cached list of group headers. The first getInstance call creates the manager and then
 * runs SiteDao.getAllDataFromDB, which fills the index through addItem. searchChildren and
 * getSiteList read the index afterwards. The header list is static and is built only on the first
 * getGroupList call.
 */
package cn.norvavex.biandanbang_company.dao;

import cn.norvavex.biandanbang_company.bean.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SiteManager {
    private Map<String, ArrayList<Group.Child>> maps;
    private static ArrayList<Group> groupList;
    private static SiteManager SInstance = null;

    public static SiteManager getInstance() {
        if (SInstance == null) {
            SInstance = new SiteManager();
            // Runs after SInstance is set, so the loader's addItem calls reach this instance
            // without starting another load.
            new SiteDao().getAllDataFromDB();
        }
        return SInstance;
    }

    public void addItem(String fn, Group.Child item) {
        // Entries are dropped only when fn is null; a null item is still stored.
        if (fn != null) {
            if (maps == null) {
                maps = new HashMap<String, ArrayList<Group.Child>>();
            }
            ArrayList<Group.Child> arrayList = maps.get(fn);
            if (arrayList == null) {
                arrayList = new ArrayList<Group.Child>();
                arrayList.add(item);
                maps.put(fn, arrayList);
            } else {
                arrayList.add(item);
            }
        }
    }


    public ArrayList<Group> getGroupList() {
        if (groupList == null) {
            groupList = new ArrayList<Group>();
            Group gropsHis = new Group();
            gropsHis.setIndex(0);
            gropsHis.setName("历史记录");
            Group groupHot = new Group();
            groupHot.setIndex(1);
            groupHot.setName("热门城市");
            groupList.add(gropsHis);
            groupList.add(groupHot);

            for (char i='A'; i<='Z'; i++){
                Group groups = new Group();
                groups.setName(i+"");
                // i - 65 + 2 maps 'A' (65) to 2 and 'Z' (90) to 27, after the fixed groups at 0
                // and 1.
                groups.setIndex(i-65+2);
                groupList.add(groups);
            }
        }
        return groupList;
    }
    /**
     * Needs maps filled and non-null fields in every entry. An entry joins at most once: on an
     * exact code match, a name containing the lowercased text, or a pyjsm or zdqp prefix; order
     * follows HashMap keys.
     */
    public ArrayList<Group.Child> searchChildren(String name){
        String lSearchName = name.toLowerCase();
        Set<String> keySet =  maps.keySet();
        ArrayList<Group.Child> liChildren = new ArrayList<Group.Child>();
        for (String key : keySet){
            ArrayList<Group.Child> liChild = getSiteList(key);
            for (Group.Child child : liChild){
                String destZddm = child.getZddm().toLowerCase();
                String destZdmc = child.getZdmc().toLowerCase();
                String destZdpy = child.getPyjsm().toLowerCase();
                String destZdqb = child.getZdqp().toLowerCase();
                if (destZddm.equals(lSearchName)){
                    liChildren.add(child);
                }else if (destZdmc.contains(lSearchName)){
                    liChildren.add(child);
                }else if(destZdpy.startsWith(lSearchName)){
                    liChildren.add(child);
                }else if(destZdqb.startsWith(lSearchName)){
                    liChildren.add(child);
                }
            }
        }
        return liChildren;
    }
    public ArrayList<Group.Child> getSiteList(String key){
        if (key == null){
            return null;
        }
        return maps.get(key);
    }
}
