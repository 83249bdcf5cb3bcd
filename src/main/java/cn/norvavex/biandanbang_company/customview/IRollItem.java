package cn.norvavex.biandanbang_company.customview;

/** 
 * @ClassName: IRollItem 
 * @Description: 轮播图条目信息的接口
 */
public interface IRollItem {
	/** 获取图片的url */
	String getUrl();
}
