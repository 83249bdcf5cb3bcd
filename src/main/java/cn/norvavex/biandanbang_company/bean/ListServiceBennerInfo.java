package cn.norvavex.biandanbang_company.bean;

import cn.norvavex.biandanbang_company.customview.IRollItem;

/**
 * One banner picture of a service (ServiceDetail listLbt).
 */
public class ListServiceBennerInfo implements IRollItem {
	private String url;

	@Override
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
