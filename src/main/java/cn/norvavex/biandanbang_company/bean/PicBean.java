/*
 * Wraps a single picture URL so it can be passed where an IRollItem is expected. The URL is fixed
 * at construction and has no setter.
 */
package cn.norvavex.biandanbang_company.bean;

import cn.norvavex.biandanbang_company.customview.IRollItem;

public class PicBean implements IRollItem {
	
	
	private String url;
	public PicBean(String url)
	{
		this.url = url;
	}
	
	@Override
	public String getUrl() {
		return url;
	}
}
