/*
 * Holds one store-list reply: a remark, an int status and a list of ShopRecordDetailInfo rows,
 * with ShopListMsgRes as its wrapper. It has the same shape as HotRecommendMsg and
 * StrengthShopMsg, and only the element type differs. Built empty, it has a null list and status
 * 0, and the getter returns the stored list itself.
 */
package cn.norvavex.biandanbang_company.bean.shoplistinfo;

import java.util.List;

public class ShopListMsg {
    private String RecordRemark;
    private int RecordStatus;
    private List<ShopRecordDetailInfo> RecordDetail;

    public ShopListMsg(String recordRemark, int recordStatus, List<ShopRecordDetailInfo> recordDetail) {
        RecordRemark = recordRemark;
        RecordStatus = recordStatus;
        RecordDetail = recordDetail;
    }
    public ShopListMsg( ) {

    }

    public String getRecordRemark() {
        return RecordRemark;
    }

    public void setRecordRemark(String recordRemark) {
        RecordRemark = recordRemark;
    }

    public int getRecordStatus() {
        return RecordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        RecordStatus = recordStatus;
    }

    public List<ShopRecordDetailInfo> getRecordDetail() {
        return RecordDetail;
    }

    public void setRecordDetail(List<ShopRecordDetailInfo> recordDetail) {
        RecordDetail = recordDetail;
    }
}
