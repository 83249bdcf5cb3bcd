/*
 * Groups the three home page lists: image URLs as ListurlInfo, stores as ListStoreInfo and
 * services as ListServiceInfo. Each list is stored and returned as the same reference.
 */
package cn.norvavex.biandanbang_company.bean.homeinfo;

import java.util.List;

public class HomeRecordDetail {

    /***
     * 轮播图的数据
     * ****/

    List<ListurlInfo> listurl;

    /**
     * 商户推荐
     */

    List<ListStoreInfo> listStore;

    /***
     * 热门推荐
     * *****/

    List<ListServiceInfo> listService;

    /**
     * Parameters run service, store, url, the reverse of field declaration order. The three List
     * types have different elements, so the compiler rejects a swapped argument.
     */
    public HomeRecordDetail(List<ListServiceInfo> listService, List<ListStoreInfo> listStore, List<ListurlInfo> listurl) {
        this.listService = listService;
        this.listStore = listStore;
        this.listurl = listurl;
    }

    public HomeRecordDetail() {
    }

    public List<ListServiceInfo> getListService() {
        return listService;
    }

    public void setListService(List<ListServiceInfo> listService) {
        this.listService = listService;
    }

    public List<ListStoreInfo> getListStore() {
        return listStore;
    }

    public void setListStore(List<ListStoreInfo> listStore) {
        this.listStore = listStore;
    }

    public List<ListurlInfo> getListurl() {
        return listurl;
    }

    public void setListurl(List<ListurlInfo> listurl) {
        this.listurl = listurl;
    }
}
