/*
 * Holds one bidder's response to an order: bid and order identifiers, int flags, the worker's
 * identity and level, a picture URL and a list of ListFollowInfo follow-ups. Every field is public
 * and also has accessors. followInfos can be reached through two pairs, getFollowInfos and
 * setFollowInfos or getList and setList, which all read or replace the same field.
 */
package cn.norvavex.biandanbang_company.bean;

import java.io.Serializable;
import java.util.List;

public class MasterResopndListInfo implements Serializable {

	/**
	 * Private here but set to the same 1L as the other Serializable beans; each class's version is
	 * checked on its own.
	 */
	private static final long serialVersionUID = 1L;
	public int Orderbidid;
	public String Ordernum;
	/**
	 * Budgetreceive, Iszhongbiao and Isabandon are ints stored without range checks and are 0
	 * after the empty constructor.
	 */
	public int Budgetreceive;

	public int Workid;

	public int Iszhongbiao;

	public int Isabandon;

	public String RealName;

	public String UserName;

	public String Phone;

	public int Levels;

	/**
	 * ListFollowInfo is Serializable, so the list's contents serialize with this object as long as
	 * the list implementation does too; a null list is kept as null.
	 */
	public List<ListFollowInfo> followInfos;
	
	public    String  imgURL;
	
	public MasterResopndListInfo() {
		super();
	}

	/**
	 * Twelve parameters, with imgURL last and the list second to last. The list is stored by
	 * reference rather than copied, and swapped String or int arguments are not caught by the
	 * compiler.
	 */
	public MasterResopndListInfo(int orderbidid, String ordernum,
			int budgetreceive, int workid, int iszhongbiao, int isabandon,
			String realName, String userName, String phone, int levels,
			List<ListFollowInfo> followInfos,String imgURL) {
		super();
		Orderbidid = orderbidid;
		Ordernum = ordernum;
		Budgetreceive = budgetreceive;
		Workid = workid;
		Iszhongbiao = iszhongbiao;
		Isabandon = isabandon;
		RealName = realName;
		UserName = userName;
		Phone = phone;
		Levels = levels;
		this.followInfos = followInfos;
		this.imgURL = imgURL;
	}

	public int getOrderbidid() {
		return Orderbidid;
	}

	public void setOrderbidid(int orderbidid) {
		Orderbidid = orderbidid;
	}

	public String getOrdernum() {
		return Ordernum;
	}

	public void setOrdernum(String ordernum) {
		Ordernum = ordernum;
	}

	public int getBudgetreceive() {
		return Budgetreceive;
	}

	public void setBudgetreceive(int budgetreceive) {
		Budgetreceive = budgetreceive;
	}

	public int getWorkid() {
		return Workid;
	}

	public void setWorkid(int workid) {
		Workid = workid;
	}

	public int getIszhongbiao() {
		return Iszhongbiao;
	}

	public void setIszhongbiao(int iszhongbiao) {
		Iszhongbiao = iszhongbiao;
	}

	public int getIsabandon() {
		return Isabandon;
	}

	public void setIsabandon(int isabandon) {
		Isabandon = isabandon;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public int getLevels() {
		return Levels;
	}

	public void setLevels(int levels) {
		Levels = levels;
	}

	public List<ListFollowInfo> getFollowInfos() {
		return followInfos;
	}

	public void setFollowInfos(List<ListFollowInfo> followInfos) {
		this.followInfos = followInfos;
	}

	public String getImgURL() {
		return imgURL;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * This is the same field as getFollowInfos, so a change made through either getter or setter
	 * shows in both.
	 */
	public List<ListFollowInfo> getList() {
		return followInfos;
	}

	public void setList(List<ListFollowInfo> followInfos) {
		this.followInfos = followInfos;
	}
	
	
}
