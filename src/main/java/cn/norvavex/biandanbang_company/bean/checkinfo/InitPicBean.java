/*
 * Summary block of a work record with its own image list ListImageW, a description and an isSubmit
 * flag; unlike DatePicBean it carries no date.
 */
package cn.norvavex.biandanbang_company.bean.checkinfo;

import java.util.List;

public class InitPicBean {
	/**      
	 * {"ListImageW":[
	 * {"URI":"/Upload/201508/26/201508261359480390.jpg"}],
	 *  *"WorkDescirption":"服务总结",
	 *  "isSubmit":1,
	 */
	private List<StyleBean> ListImageW;
	private String WorkDescirption;
	private int isSubmit;	
	public List<StyleBean> getListImageW() {
		return ListImageW;
	}
	public void setListImageW(List<StyleBean> listImageW) {
		ListImageW = listImageW;
	}
	public String getWorkDescirption() {
		return WorkDescirption;
	}
	public void setWorkDescirption(String workDescirption) {
		WorkDescirption = workDescirption;
	}
	public int getIsSubmit() {
		return isSubmit;
	}
	public void setIsSubmit(int isSubmit) {
		this.isSubmit = isSubmit;
	}
	/**
	 * Includes ListImageW, and StyleBean does not override toString, so each list element prints
	 * in the default type-and-hash form rather than showing its contents.
	 */
	@Override
	public String toString() {
		return "InitPicBean [ListImageW=" + ListImageW + ", WorkDescirption="
				+ WorkDescirption + ", isSubmit=" + isSubmit + "]";
	}	
	
	
}
