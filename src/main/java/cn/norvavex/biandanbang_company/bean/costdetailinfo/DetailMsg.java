/*
 * Reply envelope for a confirmation query: RecordStatus and RecordRemark give the outcome, and
 * RecordDetail carries RecordDetailInfo entries as the same list reference. The sample shows an
 * empty RecordDetail, so callers should expect both an empty list and null.
 */
package cn.norvavex.biandanbang_company.bean.costdetailinfo;

import java.util.List;

public class DetailMsg {
	/**
	 *RecordRemark : 查询确认单成功
RecordStatus : 200
RecordDetail : [] 
	 */
		private String RecordRemark;
	private int RecordStatus;
	private List<RecordDetailInfo> RecordDetail;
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
	public List<RecordDetailInfo> getRecordDetail() {
		return RecordDetail;
	}
	public void setRecordDetail(List<RecordDetailInfo> recordDetail) {
		RecordDetail = recordDetail;
	}
	
	
}
