/*
 * Holds one strength-store reply: a remark, an int status and a list of StrengthDetailInfo rows,
 * wrapped by StrengthShopMsgRes. It has the same layout as HotRecommendMsg and ShopListMsg,
 * differing only in element type. The no-argument constructor leaves the list null and the status
 * 0, and the list getter returns the stored reference.
 */
package cn.norvavex.biandanbang_company.bean.strengthinfo;

import java.util.List;

public class StrengthShopMsg {
    private String RecordRemark;
    private int RecordStatus;
    private List<StrengthDetailInfo> RecordDetail;

    public StrengthShopMsg(String recordRemark, int recordStatus, List<StrengthDetailInfo> recordDetail) {
        RecordRemark = recordRemark;
        RecordStatus = recordStatus;
        RecordDetail = recordDetail;
    }

    public StrengthShopMsg() {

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

    public List<StrengthDetailInfo> getRecordDetail() {
        return RecordDetail;
    }

    public void setRecordDetail(List<StrengthDetailInfo> recordDetail) {
        RecordDetail = recordDetail;
    }
}
