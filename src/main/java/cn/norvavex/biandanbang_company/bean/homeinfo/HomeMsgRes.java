/*
 * Wraps a single HomeMsg in GetHomepageDataResult and adds no data. The getter returns null until
 * the constructor or the setter supplies a value.
 */
package cn.norvavex.biandanbang_company.bean.homeinfo;

public class HomeMsgRes {

    /**
     * 接口返回存储的数据对象
     */

    HomeMsg GetHomepageDataResult;

    public HomeMsgRes(HomeMsg getHomepageDataResult) {
        GetHomepageDataResult = getHomepageDataResult;
    }

    public HomeMsgRes() {
    }

    public HomeMsg getGetHomepageDataResult() {
        return GetHomepageDataResult;
    }

    public void setGetHomepageDataResult(HomeMsg getHomepageDataResult) {
        GetHomepageDataResult = getHomepageDataResult;
    }
}
