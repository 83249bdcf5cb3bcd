/*
 * Holds one list response of ItemGuanZhu entries with a remark string and an int status, matching
 * GZServeInfo field for field. The default constructor leaves the list and the remark null and the
 * status 0.
 */
package cn.norvavex.biandanbang_company.bean.focusshopinfo;

import java.util.List;

public class GuanZhuInfo {

    private List<ItemGuanZhu> RecordDetail;

    private String RecordRemark;

    private int RecordStatus;

    public List<ItemGuanZhu> getRecordDetail() {
        return RecordDetail;
    }

    public void setRecordDetail(List<ItemGuanZhu> recordDetail) {
        RecordDetail = recordDetail;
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
}
