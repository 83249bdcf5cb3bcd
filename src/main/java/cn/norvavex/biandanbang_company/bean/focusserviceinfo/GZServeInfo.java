/*
 * Holds one list response of ItemGZServeInfo entries with a remark string and an int status. The
 * default constructor leaves the list and the remark null and the status 0, and each setter
 * replaces the stored reference.
 */
package cn.norvavex.biandanbang_company.bean.focusserviceinfo;

import java.util.List;

public class GZServeInfo {
    private List<ItemGZServeInfo> RecordDetail;

    private String RecordRemark;

    private int RecordStatus;

    public List<ItemGZServeInfo> getRecordDetail() {
        return RecordDetail;
    }

    public void setRecordDetail(List<ItemGZServeInfo> recordDetail) {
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
