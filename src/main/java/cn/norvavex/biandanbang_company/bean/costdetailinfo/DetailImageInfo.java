/*
 * Holds metadata for one attachment in a CostInfo listImage: a URL, a file extension, the original
 * and new file names, and three identifier strings (iamgeid, masterid, constid). Every field is a
 * String, filled and read through plain accessors.
 */
package cn.norvavex.biandanbang_company.bean.costdetailinfo;

public class DetailImageInfo {
	/**
	 * URL : URL的内容
constid : constid的内容
fileextension : fileextension的内容
iamgeid : iamgeid的内容
masterid : masterid的内容
newfilename : newfilename的内容
originalfilename : originalfilename的内容
	 */
		private String URL;
	private String constid;
	private String fileextension;
	private String iamgeid;
	private String masterid;
	private String newfilename;
	private String originalfilename;
	public String getURL() {
		return URL;
	}
	/**
	 * Each accessor assigns or returns its field directly, with no trimming or null check, so an
	 * absent value stays null and an empty string stays empty.
	 */
	public void setURL(String uRL) {
		URL = uRL;
	}
	public String getConstid() {
		return constid;
	}
	public void setConstid(String constid) {
		this.constid = constid;
	}
	public String getFileextension() {
		return fileextension;
	}
	public void setFileextension(String fileextension) {
		this.fileextension = fileextension;
	}
	public String getIamgeid() {
		return iamgeid;
	}
	public void setIamgeid(String iamgeid) {
		this.iamgeid = iamgeid;
	}
	public String getMasterid() {
		return masterid;
	}
	public void setMasterid(String masterid) {
		this.masterid = masterid;
	}
	public String getNewfilename() {
		return newfilename;
	}
	public void setNewfilename(String newfilename) {
		this.newfilename = newfilename;
	}
	public String getOriginalfilename() {
		return originalfilename;
	}
	public void setOriginalfilename(String originalfilename) {
		this.originalfilename = originalfilename;
	}
		
}
