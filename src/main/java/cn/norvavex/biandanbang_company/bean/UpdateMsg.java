/*
 * Groups a remark, an int status and a list of UpdateRecordDetail entries into one update result,
 * which UpdateMsgRes wraps. The fields are package-private and the accessors only read or write
 * them.
 */
package cn.norvavex.biandanbang_company.bean;

import java.util.List;

public class UpdateMsg {

	String RecordRemark;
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
	public List<UpdateRecordDetail> getRecordDetail() {
		return RecordDetail;
	}
	public void setRecordDetail(List<UpdateRecordDetail> recordDetail) {
		RecordDetail = recordDetail;
	}
	/**
	 * Status is 0 and the list is null after the empty constructor.
	 */
	int RecordStatus;
	List<UpdateRecordDetail> RecordDetail;
	public UpdateMsg() {
	}
	public UpdateMsg(String recordRemark, int recordStatus,
			List<UpdateRecordDetail> recordDetail) {
		super();
		RecordRemark = recordRemark;
		RecordStatus = recordStatus;
		RecordDetail = recordDetail;
	}
	
	
}
