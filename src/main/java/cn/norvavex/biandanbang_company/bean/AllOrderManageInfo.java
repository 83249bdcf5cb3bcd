/*
 * Holds one order-list response: the outer object keeps a single OrderInfo, which carries a list
 * of OrderManageInfo records, a remark string and an int status.
 */
package cn.norvavex.biandanbang_company.bean;

import java.util.List;

/*
 * @function 底层工人接的所有订单管理信息
 */
public class AllOrderManageInfo {

	/**
	 * Starts null, so getGetMerchentOrderListResult returns null until the setter runs.
	 */
	OrderInfo GetMerchentOrderListResult;

	public OrderInfo getGetMerchentOrderListResult() {
		return GetMerchentOrderListResult;
	}

	public void setGetMerchentOrderListResult(OrderInfo getMerchentOrderListResult) {
		GetMerchentOrderListResult = getMerchentOrderListResult;
	}
	
	/**
	 * OrderInfo is a non-static inner class, so each instance is bound to an enclosing
	 * AllOrderManageInfo and outside code can only create it through an outer instance.
	 */
	public class  OrderInfo {
		 List<OrderManageInfo> RecordDetail;
		 String RecordRemark;
		 int RecordStatus;
		 public List<OrderManageInfo> getRecordDetail() {
			return RecordDetail;
		}
		public void setRecordDetail(List<OrderManageInfo> recordDetail) {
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
	
}
