/*
 * Holds exactly one UpdateMsg in GetUpdateBagResult, which is null after the empty constructor.
 * The accessor names add get or set in front of a field name that already starts with "Get".
 */
package cn.norvavex.biandanbang_company.bean;

public class UpdateMsgRes {

	UpdateMsg GetUpdateBagResult;
	
	public UpdateMsgRes(UpdateMsg getUpdateBagResult) {
		super();
		GetUpdateBagResult = getUpdateBagResult;
	}

	public UpdateMsgRes() {
	}

	public UpdateMsg getGetUpdateBagResult() {
		return GetUpdateBagResult;
	}

	public void setGetUpdateBagResult(UpdateMsg getUpdateBagResult) {
		GetUpdateBagResult = getUpdateBagResult;
	}
	
	
}
