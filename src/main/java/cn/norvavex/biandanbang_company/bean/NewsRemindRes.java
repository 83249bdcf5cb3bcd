/*
 * Wraps the NewsDetailMsg returned as DeleteMessageResult, filled by the constructor or setter and
 * left null by the empty constructor.
 */
package cn.norvavex.biandanbang_company.bean;

import cn.norvavex.biandanbang_company.bean.costdetailinfo.NewsDetailMsg;

public class NewsRemindRes {
	private NewsDetailMsg DeleteMessageResult;

	public NewsRemindRes(NewsDetailMsg deleteMessageResult) {
		super();
		DeleteMessageResult = deleteMessageResult;
	}

	public NewsRemindRes() {
		super();
	}

	public NewsDetailMsg getDeleteMessageResult() {
		return DeleteMessageResult;
	}

	public void setDeleteMessageResult(NewsDetailMsg deleteMessageResult) {
		DeleteMessageResult = deleteMessageResult;
	}
}
