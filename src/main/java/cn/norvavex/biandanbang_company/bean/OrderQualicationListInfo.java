/*
 * Pairs a name with a code, both Strings, as one entry of an order's qualification list. ZiZhiBean
 * has the same shape but is a separate type, so values must be copied across field by field.
 */
package cn.norvavex.biandanbang_company.bean;

public class OrderQualicationListInfo {
	
	public OrderQualicationListInfo(String dictcodename,String diccode
			) {
		super();
		this.dictcodename = dictcodename;
		this.diccode = diccode;
	}
	public OrderQualicationListInfo() {
	}
	public String getDictcodename() {
		return dictcodename;
	}
	public void setDictcodename(String dictcodename) {
		this.dictcodename = dictcodename;
	}
	public String getDiccode() {
		return diccode;
	}
	public void setDiccode(String diccode) {
		this.diccode = diccode;
	}
	private String dictcodename;
	private String diccode;
	
	
	
	
	
}
