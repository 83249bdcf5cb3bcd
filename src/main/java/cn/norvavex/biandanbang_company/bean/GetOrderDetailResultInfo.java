/*
 * Holds an order-detail response: a list of OrderDetailInfo records plus a remark and a status.
 * The status here is a String, while AllOrderManageInfo.OrderInfo keeps its status as an int, so
 * each caller must compare statuses in the matching type.
 */
package cn.norvavex.biandanbang_company.bean;

import java.util.List;

public class GetOrderDetailResultInfo {
	public List<OrderDetailInfo> RecordDetails;
	public String RecordRemark;
	public String RecordStatus;
	/**
	 * Leaves the list, remark and status null; a caller iterating RecordDetails must check for
	 * null first.
	 */
	public GetOrderDetailResultInfo() {
	}
	public GetOrderDetailResultInfo(List<OrderDetailInfo> recordDetails,
			String recordRemark, String recordStatus) {
		super();
		RecordDetails = recordDetails;
		RecordRemark = recordRemark;
		RecordStatus = recordStatus;
	}
	public List<OrderDetailInfo> getRecordDetails() {
		return RecordDetails;
	}
	public void setRecordDetails(List<OrderDetailInfo> recordDetails) {
		RecordDetails = recordDetails;
	}
	public String getRecordRemark() {
		return RecordRemark;
	}
	public void setRecordRemark(String recordRemark) {
		RecordRemark = recordRemark;
	}
	public String getRecordStatus() {
		return RecordStatus;
	}
	public void setRecordStatus(String recordStatus) {
		RecordStatus = recordStatus;
	}

}
