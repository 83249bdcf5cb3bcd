/*
 * One dated work entry: a date string, a description, an isSubmit flag and a list of StyleBean
 * images, all read and written directly.
 */
package cn.norvavex.biandanbang_company.bean.checkinfo;

import java.util.List;

public class DatePicBean {
	/**
	  "Date": "08-28",
      "Id": 12,
      "WorkDescirption": "wechat-1",
      "breakContent": "",
      "isSubmit": 1,
      "listImage": [
        {
          "URI": "/Upload/201508/28/201508281356400691.jpg"
        }
      ],
	 * */
	private String Date;
    private String WorkDescirption;
    private List<StyleBean> ListImage;
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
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
	public List<StyleBean> getListImage() {
		return ListImage;
	}
	public void setListImage(List<StyleBean> listImage) {
		ListImage = listImage;
	}
	/**
	 * Declared after its accessors but still an ordinary int field, so it reads 0 until set; the
	 * sample shows 1.
	 */
	private int isSubmit;
	/**
	 * Prints only Date, WorkDescirption and isSubmit; ListImage is left out, so the output stays
	 * the same length however many images there are.
	 */
	@Override
	public String toString() {
		return "DatePicBean [date=" + Date + ", WorkDescirption="
				+ WorkDescirption + ", isSubmit=" + isSubmit + "]";
	}
    
}
