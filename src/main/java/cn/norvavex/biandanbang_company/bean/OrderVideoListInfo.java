/*
 * Empty type serving as the element type of OrderDetailInfo's video list; it carries no data.
 */
package cn.norvavex.biandanbang_company.bean;

public class OrderVideoListInfo {

}
