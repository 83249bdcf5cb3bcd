/*
 * Holds one recommended-service reply: a remark string, an int status and a list of
 * HotRecordDetailInfo rows, and HotRecommendMsgRes wraps it. The no-argument constructor leaves
 * the remark and the list null and the status 0. getRecordDetail hands back the stored list
 * itself, and setRecordDetail keeps the caller's list, so changes through either one reach this
 * object.
 */
package cn.norvavex.biandanbang_company.bean.hotinfo;

import java.util.List;

public class HotRecommendMsg {
    private String RecordRemark;
    private int RecordStatus;
    private List<HotRecordDetailInfo> RecordDetail;

    public HotRecommendMsg(String recordRemark, int recordStatus, List<HotRecordDetailInfo> recordDetail) {
        RecordRemark = recordRemark;
        RecordStatus = recordStatus;
        RecordDetail = recordDetail;
    }

    public HotRecommendMsg() {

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

    public List<HotRecordDetailInfo> getRecordDetail() {
        return RecordDetail;
    }

    public void setRecordDetail(List<HotRecordDetailInfo> recordDetail) {
        RecordDetail = recordDetail;
    }
}
