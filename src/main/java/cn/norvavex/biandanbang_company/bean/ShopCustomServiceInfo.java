/*
 * Mutable holder for one store service entry. Names, price, description and several count-like
 * values are Strings; service id, worker id, level and attention flag are ints; and a list of
 * banner entries is also held. It is filled by the full constructor or by setters after the empty
 * one, with no validation. Every field is private except the banner list, which is public.
 */
package cn.norvavex.biandanbang_company.bean;

import java.util.List;

public class ShopCustomServiceInfo {
	
	/**
	 * The 14 parameters are not in field declaration order: levels and isAttention come first and
	 * the banner list comes last. The list is stored by reference as listLbt.
	 */
	public ShopCustomServiceInfo(int levels, int isAttention,String chengjiao, String descriptions,
			String haoping, String price, int serviceId, String serviceName,
			String shouchu, String storeName, String zonghe,String url,int WorkerId, List<ListServiceBennerInfo> list) {
		super();
		Levels = levels;
		this.chengjiao = chengjiao;
		this.descriptions = descriptions;
		this.haoping = haoping;
		this.price = price;
		this.serviceId = serviceId;
		this.serviceName = serviceName;
		this.shouchu = shouchu;
		this.storeName = storeName;
		this.zonghe = zonghe;
		this.url = url;
		// The parameter has the field's exact name, so "this." is required here. Without it the
		// field would keep 0.
		this.WorkerId = WorkerId;
		// Same reason as above: isAttention shadows the field.
		this.isAttention = isAttention;
		listLbt = list;
	}
	public ShopCustomServiceInfo() {
	}
	public int getLevels() {
		return Levels;
	}
	public void setLevels(int levels) {
		Levels = levels;
	}
	public int getIsAttention() {
		return isAttention;
	}
	/**
	 * The parameter IsAttention differs in case from the field, so the bare assignment reaches the
	 * field.
	 */
	public void setIsAttention(int IsAttention) {
		isAttention = IsAttention;
	}
	public int getWorkerId() {
		return WorkerId;
	}
	public void setWorkerId(int workerId) {
		WorkerId = workerId;
	}

	private String chengjiao;
	private String descriptions;
	private String haoping;
	private String price;
	private int serviceId;
	private String serviceName;
	private String shouchu;
	private String storeName;
	private String zonghe;
	private String url;
	/**
	 * Levels, WorkerId and isAttention stay 0 after the empty constructor.
	 */
	private int Levels;
	private int WorkerId;
	private int isAttention;
	/**
	 * Public, unlike the other fields, so callers can replace the list without going through
	 * setListLbt. The getter returns this same reference.
	 */
	public List<ListServiceBennerInfo> listLbt;
	
	
	public String getChengjiao() {
		return chengjiao;
	}
	public void setChengjiao(String chengjiao) {
		this.chengjiao = chengjiao;
	}
	public String getDescriptions() {
		return descriptions;
	}
	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}
	public String getHaoping() {
		return haoping;
	}
	public void setHaoping(String haoping) {
		this.haoping = haoping;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public int getServiceId() {
		return serviceId;
	}
	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getShouchu() {
		return shouchu;
	}
	public void setShouchu(String shouchu) {
		this.shouchu = shouchu;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getZonghe() {
		return zonghe;
	}
	public void setZonghe(String zonghe) {
		this.zonghe = zonghe;
	}
	/**
	 * A single URL separate from the banner entries held in listLbt.
	 */
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public List<ListServiceBennerInfo> getListLbt() {
		return listLbt;
	}
	public void setListLbt(List<ListServiceBennerInfo> listLbt) {
		this.listLbt = listLbt;
	}
	
	
}
