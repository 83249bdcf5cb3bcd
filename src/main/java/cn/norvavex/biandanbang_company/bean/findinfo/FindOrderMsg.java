/*
 * Holds one find-orders result: a list of FindRecordDetailInfo entries, an int status code and a
 * remark string. Values are set through the constructor or the setters and read back unchanged.
 */
package cn.norvavex.biandanbang_company.bean.findinfo;

import java.util.List;

/*****
 发现订单界面的对象数据
 ****/

public class FindOrderMsg {

    /**
     * 返回的集合
     */
    private List<FindRecordDetailInfo> RecordDetail;

    /**
     * 返回的状态码
     */
    private int RecordStatus;

    /**
     * 返回的信息
     */

    private String RecordRemark;

    /**
     * Arguments run remark, status, list, which is the reverse of the field declaration order.
     * HomeMsg takes the same three in the opposite order, so check the order before passing them
     * positionally.
     */
    public FindOrderMsg(String recordRemark, int recordStatus, List<FindRecordDetailInfo> recordDetail) {
        RecordRemark = recordRemark;
        RecordStatus = recordStatus;
        RecordDetail = recordDetail;
    }

    /**
     * Leaves the list and the remark null and the status 0 until a setter runs.
     */
    public FindOrderMsg() {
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

    public List<FindRecordDetailInfo> getRecordDetail() {

        return RecordDetail;
    }

    public void setRecordDetail(List<FindRecordDetailInfo> recordDetail) {
        RecordDetail = recordDetail;
    }

}
