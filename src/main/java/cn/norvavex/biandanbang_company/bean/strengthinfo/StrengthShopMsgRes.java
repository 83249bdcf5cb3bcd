/*
 * Wraps a StrengthShopMsg in one package-private field named after the GetPowerStoreList endpoint
 * in NetConstant with Result appended; the no-argument constructor leaves it null.
 */
package cn.norvavex.biandanbang_company.bean.strengthinfo;

public class StrengthShopMsgRes {
    StrengthShopMsg GetPowerStoreListResult;

    public StrengthShopMsgRes() {
    }

    public StrengthShopMsgRes(StrengthShopMsg getPowerStoreListResult) {
        GetPowerStoreListResult = getPowerStoreListResult;
    }

    public StrengthShopMsg getGetPowerStoreListResult() {
        return GetPowerStoreListResult;
    }

    public void setGetPowerStoreListResult(StrengthShopMsg getPowerStoreListResult) {
        GetPowerStoreListResult = getPowerStoreListResult;
    }
}
