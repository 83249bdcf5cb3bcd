/*
 * Holds the home page result: a list of HomeRecordDetail entries, a remark and an int status. All
 * are kept exactly as given by the constructor or the setters.
 */
package cn.norvavex.biandanbang_company.bean.homeinfo;

import java.util.List;

/*****
 封装首页的数据
 ****/

public class HomeMsg {

    /**
     * 首页返回的数据集合
     */
    private List<HomeRecordDetail> RecordDetail;

    private String RecordRemark;

    private int RecordStatus;

    /**
     * Arguments follow field order: list, remark, status. FindOrderMsg takes the same three values
     * in the opposite order.
     */
    public HomeMsg(List<HomeRecordDetail> recordDetail, String recordRemark, int recordStatus) {
        RecordDetail = recordDetail;
        RecordRemark = recordRemark;
        RecordStatus = recordStatus;
    }

    /**
     * Leaves the list and the remark null and the status 0 until a setter runs.
     */
    public HomeMsg() {
    }

    public List<HomeRecordDetail> getRecordDetail() {

        return RecordDetail;
    }

    public void setRecordDetail(List<HomeRecordDetail> recordDetail) {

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
