/*
 * Holds one list of ZiZhiBean entries. The list stays null until setOrderQualicationList is
 * called, since no constructor sets it, and the getter returns that same list.
 */
package cn.norvavex.biandanbang_company.bean;

import java.util.List;

/**
 * 抢单资格返回对象
 */
public class ZiZhiInfoRes {

	private List<ZiZhiBean> OrderQualicationList;

	public List<ZiZhiBean> getOrderQualicationList() {
		return OrderQualicationList;
	}

	public void setOrderQualicationList(List<ZiZhiBean> orderQualicationList) {
		OrderQualicationList = orderQualicationList;
	}
	
}
