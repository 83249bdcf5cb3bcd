package cn.norvavex.biandanbang_company.bean;

import cn.norvavex.biandanbang_company.customview.IRollItem;

/**
 * One banner picture of a store (StoreDetail listLbt).
 */
public class ListShopBennerInfo implements IRollItem {
	private String url;

	@Override
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
