package cn.norvavex.biandanbang_company.bean.checkinfo;

import java.io.Serializable;

/**
 * One picture of a StyleBean's listurl (GetWorkRecord, read by Gson).
 */
public class ImageUrl implements Serializable {
	private static final long serialVersionUID = 1L;
	private String url;

	public String getUrl() {
		return url;
	}
}
