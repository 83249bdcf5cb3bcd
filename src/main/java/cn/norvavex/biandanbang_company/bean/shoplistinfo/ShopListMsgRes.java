/*
 * Wraps a ShopListMsg in one package-private field whose name matches the StoreRankList endpoint
 * in NetConstant with Result appended.
 */
package cn.norvavex.biandanbang_company.bean.shoplistinfo;

public class ShopListMsgRes {
    ShopListMsg StoreRankListResult;

    public ShopListMsgRes(ShopListMsg storeRankListResult) {
        StoreRankListResult = storeRankListResult;
    }

    public ShopListMsgRes() {
    }

    public ShopListMsg getStoreRankListResult() {
        return StoreRankListResult;
    }

    public void setStoreRankListResult(ShopListMsg storeRankListResult) {
        StoreRankListResult = storeRankListResult;
    }
}
