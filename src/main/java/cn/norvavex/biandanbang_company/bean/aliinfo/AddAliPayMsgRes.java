/*
 * Wraps one AddAliPayMsg in the field AddPayMentResult, matching the outer object of the sample
 * reply. Callers unpack this envelope first, then read the status and remark from the inner
 * object.
 */
package cn.norvavex.biandanbang_company.bean.aliinfo;

public class AddAliPayMsgRes {
	/*
	 * {"AddPayMentResult":{
	 * "RecordRemark":"","RecordStatus":200}}
	 */
	AddAliPayMsg  AddPayMentResult;

	public AddAliPayMsgRes(AddAliPayMsg addPayMentResult) {
		super();
		AddPayMentResult = addPayMentResult;
	}
	
	

	public AddAliPayMsgRes() {
		super();
	}



	public AddAliPayMsg getAddPayMentResult() {
		return AddPayMentResult;
	}

	public void setAddPayMentResult(AddAliPayMsg addPayMentResult) {
		AddPayMentResult = addPayMentResult;
	}
	
	
}
