/*
 * Outer wrapper whose only field, GetWorkRecordResult, holds the CheckMsg reply; it has only the
 * implicit no-argument constructor.
 */
package cn.norvavex.biandanbang_company.bean.checkinfo;

public class CheckMsgRes {
	private CheckMsg GetWorkRecordResult;

	public CheckMsg getGetWorkRecordResult() {
		return GetWorkRecordResult;
	}

	public void setGetWorkRecordResult(CheckMsg getWorkRecordResult) {
		GetWorkRecordResult = getWorkRecordResult;
	}
}
