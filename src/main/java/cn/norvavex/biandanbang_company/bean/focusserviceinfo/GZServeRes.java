/*
 * Wraps one GZServeInfo. The field is spelled GetAttentionServiceListsResult, while the accessor
 * pair uses GetAttentionServiceListResult, so lookups by field name and lookups by accessor name
 * see different spellings.
 */
package cn.norvavex.biandanbang_company.bean.focusserviceinfo;

public class GZServeRes {
    private GZServeInfo GetAttentionServiceListsResult;

    public GZServeInfo getGetAttentionServiceListResult() {
        return GetAttentionServiceListsResult;
    }

    public void setGetAttentionServiceListResult(GZServeInfo getAttentionServiceListResult) {
        GetAttentionServiceListsResult = getAttentionServiceListResult;
    }
}
