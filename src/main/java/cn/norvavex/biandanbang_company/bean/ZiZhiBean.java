/*
 * Name-and-code pair of Strings used as the element type of ZiZhiInfoRes's list. It mirrors
 * OrderQualicationListInfo field for field, but nothing converts between the two.
 */
package cn.norvavex.biandanbang_company.bean;

public class ZiZhiBean {

	private String dictcodename;
	private String diccode;
	public ZiZhiBean(String dictcodename,String diccode
			) {
		super();
		this.dictcodename = dictcodename;
		this.diccode = diccode;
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

	/**
	 * Leaves both fields null.
	 */
	public ZiZhiBean() {
	}
	
	
}
