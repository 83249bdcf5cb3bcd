/*
 * Mutable holder for one image attached to an order. It has ten private fields, each with a plain
 * getter and setter, and is filled by the full constructor or by setters after the empty one.
 * Values are stored and returned unchanged, so null Strings pass straight through.
 */
package cn.norvavex.biandanbang_company.bean;

public class OrderImageListInfo {


	/**
	 * This is 0 after the empty constructor, as is masterID, so an unset id cannot be told apart
	 * from an id of 0.
	 */
	private int iamgeID;
	private String ModeType;
	private String url;
	private String orderNum;
	private String originalFileName;
	private String newFileName;
	private String fileExtension;
	private int masterID;
	private String fileContent;
	private String Mode;
	
	
	public OrderImageListInfo() {
		super();
	}
	

	/**
	 * Seven of the parameters are Strings in sequence, so swapping two of them, such as
	 * originalFileName and newFileName, compiles and silently stores the values in the wrong
	 * fields.
	 */
	public OrderImageListInfo(int iamgeID, String modeType, String url,
			String orderNum, String originalFileName, String newFileName,
			String fileExtension, int masterID, String fileContent, String mode) {
		super();
		this.iamgeID = iamgeID;
		// ModeType and Mode are capitalized, so they differ from their lowercase parameters and
		// need no "this.".
		ModeType = modeType;
		this.url = url;
		this.orderNum = orderNum;
		this.originalFileName = originalFileName;
		this.newFileName = newFileName;
		this.fileExtension = fileExtension;
		this.masterID = masterID;
		this.fileContent = fileContent;
		Mode = mode;
	}


	public int getIamgeID() {
		return iamgeID;
	}

	public void setIamgeID(int iamgeID) {
		this.iamgeID = iamgeID;
	}

	public String getModeType() {
		return ModeType;
	}

	public void setModeType(String modeType) {
		ModeType = modeType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getOriginalFileName() {
		return originalFileName;
	}

	public void setOriginalFileName(String originalFileName) {
		this.originalFileName = originalFileName;
	}

	public String getNewFileName() {
		return newFileName;
	}

	public void setNewFileName(String newFileName) {
		this.newFileName = newFileName;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	public int getMasterID() {
		return masterID;
	}

	public void setMasterID(int masterID) {
		this.masterID = masterID;
	}

	public String getFileContent() {
		return fileContent;
	}

	public void setFileContent(String fileContent) {
		this.fileContent = fileContent;
	}

	public String getMode() {
		return Mode;
	}

	public void setMode(String mode) {
		Mode = mode;
	}
	
	
}
