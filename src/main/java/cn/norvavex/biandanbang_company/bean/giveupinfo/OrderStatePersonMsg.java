/*
 * Holds a status result as three Strings: a remark, a message and a status code. They are set
 * through the constructor or the setters and returned unchanged.
 */
package cn.norvavex.biandanbang_company.bean.giveupinfo;

public class OrderStatePersonMsg {

    /**
     * RecordRemark 状态显示
     */

    String RecordRemark;

    /**
     * RecordRemarkMessage 界面显示的提示语句
     */

    String RecordRemarkMessage;

    /**
     * RecordStatus 状态码
     */

    String RecordStatus;

    /**
     * Unlike the list responses, RecordStatus is a String here, so callers must compare it with
     * equals, not with == or an int. Arguments follow field order: remark, message, status.
     */
    public OrderStatePersonMsg(String recordRemark, String recordRemarkMessage, String recordStatus) {
        RecordRemark = recordRemark;
        RecordRemarkMessage = recordRemarkMessage;
        RecordStatus = recordStatus;
    }

    public OrderStatePersonMsg() {
    }

    public String getRecordRemark() {
        return RecordRemark;
    }

    public void setRecordRemark(String recordRemark) {
        RecordRemark = recordRemark;
    }

    public String getRecordRemarkMessage() {
        return RecordRemarkMessage;
    }

    public void setRecordRemarkMessage(String recordRemarkMessage) {
        RecordRemarkMessage = recordRemarkMessage;
    }

    public String getRecordStatus() {
        return RecordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        RecordStatus = recordStatus;
    }
}
