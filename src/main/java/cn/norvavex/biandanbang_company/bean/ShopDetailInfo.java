/*
 * Carries a store's detail: name, id, description, worker id, creation time, owner name, picture
 * url, level, phone, follow flag, pingfen, haopingl and address, plus its list of services and its
 * banner pictures. Every field has a setter; listService is public as well.
 */
package cn.norvavex.biandanbang_company.bean;

import java.util.List;

/**
 * One store of StoreDetail, with its services (listService) and banner pictures (listLbt).
 */
public class ShopDetailInfo {
	private String StoreName;
	private int StoreId;
	private String StoreDescription;
	private int WorkerId;
	private String CreateTime;
	private String RealName;
	private String url;
	private int leavels;
	private String phone;
	private int isAttention;
	private String pingfen;
	private String haopingl;
	private String address;
	/**
	 * Public, so the service list can be read directly without an accessor.
	 */
	public List<listShopInfo> listService;
	private List<ListShopBennerInfo> listLbt;

	public void setStoreName(String storeName) {
		StoreName = storeName;
	}
	public void setStoreId(int storeId) {
		StoreId = storeId;
	}
	public void setStoreDescription(String storeDescription) {
		StoreDescription = storeDescription;
	}
	public void setWorkerId(int workerId) {
		WorkerId = workerId;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setLeavels(int leavels) {
		this.leavels = leavels;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setIsAttention(int isAttention) {
		this.isAttention = isAttention;
	}
	public void setPingfen(String pingfen) {
		this.pingfen = pingfen;
	}
	public void setHaopingl(String haopingl) {
		this.haopingl = haopingl;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setListService(List<listShopInfo> listService) {
		this.listService = listService;
	}
	public void setListLbt(List<ListShopBennerInfo> listLbt) {
		this.listLbt = listLbt;
	}
}
