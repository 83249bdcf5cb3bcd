/*
 * Wraps one GuanZhuInfo. The field name GetAttentionStoreListsResult has an s that the accessor
 * names lack, so lookups by field name and by accessor name differ.
 */
package cn.norvavex.biandanbang_company.bean.focusshopinfo;

public class GuanZhuRes {

    private GuanZhuInfo GetAttentionStoreListsResult;

    public GuanZhuInfo getGetAttentionStoreListResult() {
        return GetAttentionStoreListsResult;
    }

    public void setGetAttentionStoreListResult(GuanZhuInfo getAttentionStoreListResult) {
        GetAttentionStoreListsResult = getAttentionStoreListResult;
    }
}
