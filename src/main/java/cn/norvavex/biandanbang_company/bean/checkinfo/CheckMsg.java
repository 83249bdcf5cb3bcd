/*
 * Reply envelope for a work-record query: RecordStatus and RecordRemark report the outcome, and
 * RecordDetail holds the CheckInfo records, stored and returned as the same list reference without
 * copying.
 */
package cn.norvavex.biandanbang_company.bean.checkinfo;

import java.util.List;

public class CheckMsg {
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



	private List<CheckInfo> RecordDetail;
	private String RecordRemark;
	private int RecordStatus;
	public List<CheckInfo> getRecordDetail() {
		return RecordDetail;
	}
	public void setRecordDetail(List<CheckInfo> recordDetail) {
		RecordDetail = recordDetail;
	}
	
	
}
