/*
 * Describes one update package with six String fields: system type, update address, user type,
 * version number, package size and update content. It is filled by the full constructor or by
 * setters after the empty one, and no field is checked or parsed.
 */
package cn.norvavex.biandanbang_company.bean;

public class UpdateRecordDetail {

	/**
	 * Leaves all six fields null.
	 */
	public UpdateRecordDetail() {
	}

	/**
	 * 系统类型
	 */
	private String SystemType;
	/**
	 * 更新地址
	 */
	private String updateUrl;
	/**
	 * 用户类型
	 */
	private String userType;
	/**
	 * 版本号
	 */
	private String versionnum;
	/**
	 * 更新包大小
	 */
	private String BagSize;
	/**
	 * 更新内容
	 */
	private String UpdateContent;
	
	
	
	/**
	 * The version and size arrive as text, so String order is not numeric order; for example, "10"
	 * sorts before "9". Callers that compare versions or sizes must parse them first.
	 */
	public UpdateRecordDetail(String systemType, String updateUrl,
			String userType, String versionnum, String bagSize,
			String updateContent) {
		super();
		// SystemType, BagSize and UpdateContent are capitalized, so they differ from their
		// parameters and need no "this.".
		SystemType = systemType;
		this.updateUrl = updateUrl;
		this.userType = userType;
		this.versionnum = versionnum;
		BagSize = bagSize;
		UpdateContent = updateContent;
	}
	
	public String getSystemType() {
		return SystemType;
	}
	public void setSystemType(String systemType) {
		SystemType = systemType;
	}
	public String getUpdateUrl() {
		return updateUrl;
	}
	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public String getVersionnum() {
		return versionnum;
	}
	public void setVersionnum(String versionnum) {
		this.versionnum = versionnum;
	}
	public String getBagSize() {
		return BagSize;
	}
	public void setBagSize(String bagSize) {
		BagSize = bagSize;
	}
	public String getUpdateContent() {
		return UpdateContent;
	}
	public void setUpdateContent(String updateContent) {
		UpdateContent = updateContent;
	}
	
	
}
