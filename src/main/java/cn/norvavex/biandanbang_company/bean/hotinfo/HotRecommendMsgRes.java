/*
 * Wraps a HotRecommendMsg in a single field named after the GetRecommendServiceList endpoint in
 * NetConstant with Result appended. The field is package-private, so classes in this package can
 * reach it without the getter.
 */
package cn.norvavex.biandanbang_company.bean.hotinfo;

public class HotRecommendMsgRes {
    HotRecommendMsg GetRecommendServiceListResult;

    public HotRecommendMsgRes(HotRecommendMsg getRecommendServiceListResult) {
        GetRecommendServiceListResult = getRecommendServiceListResult;
    }

    public HotRecommendMsgRes() {
    }

    public HotRecommendMsg getGetRecommendServiceListResult() {
        return GetRecommendServiceListResult;
    }

    public void setGetRecommendServiceListResult(HotRecommendMsg getRecommendServiceListResult) {
        GetRecommendServiceListResult = getRecommendServiceListResult;
    }
}
