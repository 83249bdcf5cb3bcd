/*
 * Holds the status part of a payment-add reply: a remark string and an integer status code. It has
 * a no-argument constructor and setters, so it can be filled after construction.
 */
package cn.norvavex.biandanbang_company.bean.aliinfo;

public class AddAliPayMsg {
	/**
	 * RecordRemark : 
RecordStatus : 200
	 */
	String RecordRemark;
	int RecordStatus;
	public AddAliPayMsg(String recordRemark, int recordStatus) {
		super();
		RecordRemark = recordRemark;
		RecordStatus = recordStatus;
	}	
	
	public AddAliPayMsg() {
		super();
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
