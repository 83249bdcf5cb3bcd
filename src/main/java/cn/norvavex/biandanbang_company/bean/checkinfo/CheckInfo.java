/*
 * Carries one person's work record: identity and order fields as strings, an integer Leavels, a
 * summary image block in ListImgW, dated entries in ListDate, and a separately set image URL. Only
 * plain accessors exist, and nothing is validated, defaulted or derived, so object fields left
 * unset stay null and Leavels stays 0.
 */
package cn.norvavex.biandanbang_company.bean.checkinfo;

import java.util.List;

public class CheckInfo {
	//个人劳务信息
	private InitPicBean ListImgW;

	public InitPicBean getListImgW() {
		return ListImgW;
	}

	public void setListImgW(InitPicBean listImgW) {
		ListImgW = listImgW;
	}

	/**
	 * Each DatePicBean is one dated entry; the list is stored and returned as the same reference,
	 * so callers must handle null when it was never set.
	 */
	private List<DatePicBean> ListDate;

	public List<DatePicBean> getListDate() {
		return ListDate;
	}

	public void setListDate(List<DatePicBean> listDate) {
		ListDate = listDate;
	}

	/**
	 * ArrivalsTime : 2015-09-09
Leavels : -1
Phone : 
RealName : 
WorkRecordID : 11
beginDate : 05-07
orderNum : A1394072011051730
workTimeLine : 05-07 - 06-08*/
	
	private String ArrivalsTime;
	/**
	 * Kept as an int here, while RecordDetailInfo keeps Leavels as a String; the sample value is
	 * -1.
	 */
	private int Leavels;
	private String Phone;
	private String RealName;
	private String WorkRecordID;
	private String beginDate;
	private String orderNum;
	/**
	 * Holds a range such as "05-07 - 06-08" exactly as received; nothing here splits it into
	 * beginDate or checks it against ArrivalsTime.
	 */
	private String workTimeLine;
	//工头取的的用户头像
	private String imgUrl;
	
	
	
	public String getArrivalsTime() {
		return ArrivalsTime;
	}
	public void setArrivalsTime(String arrivalsTime) {
		ArrivalsTime = arrivalsTime;
	}
	public int getLeavels() {
		return Leavels;
	}
	public void setLeavels(int leavels) {
		Leavels = leavels;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	public String getWorkRecordID() {
		return WorkRecordID;
	}
	public void setWorkRecordID(String workRecordID) {
		WorkRecordID = workRecordID;
	}
	public String getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public String getWorkTimeLine() {
		return workTimeLine;
	}
	
	
	
	public void setImageUrl(String imgUrl){
		this.imgUrl=imgUrl;
	}
	public String getImageUrl() {
		return imgUrl;
	}
	public void setWorkTimeLine(String workTimeLine) {
		this.workTimeLine = workTimeLine;
	}
	
	
}
