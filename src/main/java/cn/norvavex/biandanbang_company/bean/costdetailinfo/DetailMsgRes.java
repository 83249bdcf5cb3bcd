/*
 * Outer wrapper holding the DetailMsg reply in GetWorkConfirmListResult, with a no-argument
 * constructor for filling through the setter and a one-argument constructor that sets the field
 * directly.
 */
package cn.norvavex.biandanbang_company.bean.costdetailinfo;

public class DetailMsgRes {
	private DetailMsg  GetWorkConfirmListResult;

	public DetailMsgRes(DetailMsg getWorkConfirmListResult) {
		super();
		GetWorkConfirmListResult = getWorkConfirmListResult;
	}
	
	

	public DetailMsgRes() {
		super();
	}



	public DetailMsg getGetWorkConfirmListResult() {
		return GetWorkConfirmListResult;
	}

	public void setGetWorkConfirmListResult(DetailMsg getWorkConfirmListResult) {
		GetWorkConfirmListResult = getWorkConfirmListResult;
	}

	
}
