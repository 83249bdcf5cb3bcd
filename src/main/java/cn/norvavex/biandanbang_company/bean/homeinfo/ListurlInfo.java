/*
 * Wraps one image URL as an IRollItem, and its getUrl returns the urls field. There is no getUrls,
 * so reads go through getUrl while writes go through setUrls.
 */
package cn.norvavex.biandanbang_company.bean.homeinfo;

import cn.norvavex.biandanbang_company.customview.IRollItem;

public class ListurlInfo implements IRollItem {

    /**
     * 图片的URL
     */

    private String urls;

    public ListurlInfo(String urls) {
        this.urls = urls;
    }

    public ListurlInfo() {
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    @Override
    public String getUrl() {
        return urls;
    }
}
