/*
 * Wraps a single FindOrderMsg in FindStoreListResult and adds no data of its own. The getter
 * returns that same reference, or null after the no-arg constructor.
 */
package cn.norvavex.biandanbang_company.bean.findinfo;

public class FindOrderMsgRes {

    /**
     * 接口返回存储的数据对象
     */

    FindOrderMsg FindStoreListResult;

    public FindOrderMsgRes(FindOrderMsg findStoreListResult) {
        FindStoreListResult = findStoreListResult;
    }

    public FindOrderMsgRes() {
    }

    public FindOrderMsg getFindStoreListResult() {
        return FindStoreListResult;
    }

    public void setFindStoreListResult(FindOrderMsg findStoreListResult) {
        FindStoreListResult = findStoreListResult;
    }
}
