/*
 * Holds only a remark and an int status, with no detail list, unlike the other Msg classes. Its
 * fields are package-private, and the no-argument constructor leaves them null and 0.
 */
package cn.norvavex.biandanbang_company.bean.stateinfo;

public class EditStateMsg {
    String RecordRemark;
    int RecordStatus;

    public EditStateMsg(String recordRemark, int recordStatus) {
        RecordRemark = recordRemark;
        RecordStatus = recordStatus;
    }

    public EditStateMsg() {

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
