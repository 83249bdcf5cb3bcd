/*
 * Status-only reply with a remark and an integer code. As the sample shows, a 200 status can carry
 * a remark refusing the change, so callers must read the remark as well as the code.
 */
package cn.norvavex.biandanbang_company.bean.costdetailinfo;

public class NewsDetailMsg {
	/**
	 *{"RecordRemark":"由于结算单已确认，不允许修改","RecordStatus":200}
	 */
		private String RecordRemark;
	private int RecordStatus;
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
