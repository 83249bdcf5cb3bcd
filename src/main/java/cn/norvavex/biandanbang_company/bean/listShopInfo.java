/*
 * Holds one service offered by a store: image address, service id, name, price text, description
 * and store id, in package-private fields with plain accessors.
 */
package cn.norvavex.biandanbang_company.bean;

/**
 * 店铺信息实体类
 */
public class listShopInfo {

	public listShopInfo() {
	}

	/**
	 * The first argument is stored in ServiceImgurl. The accessor names say ListServiceimage, so
	 * the name used by callers differs from the field's own name.
	 */
	public listShopInfo(String listServiceimage, int serviceId,
			String serviceName, String price, String descriptions, int storeId) {
		super();
		ServiceImgurl = listServiceimage;
		ServiceId = serviceId;
		ServiceName = serviceName;
		Price = price;
		Descriptions = descriptions;
		StoreId = storeId;
	}

	String ServiceImgurl;
	int ServiceId;
	String ServiceName;
	String Price;
	String Descriptions;
	/**
	 * ServiceId and StoreId stay 0 after the empty constructor.
	 */
	int StoreId;

	public String getListServiceimage() {
		return ServiceImgurl;
	}

	public void setListServiceimage(String listServiceimage) {
		this.ServiceImgurl = listServiceimage;
	}

	public int getServiceId() {
		return ServiceId;
	}

	public void setServiceId(int serviceId) {
		ServiceId = serviceId;
	}

	public String getServiceName() {
		return ServiceName;
	}

	public void setServiceName(String serviceName) {
		ServiceName = serviceName;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getDescriptions() {
		return Descriptions;
	}

	public void setDescriptions(String descriptions) {
		Descriptions = descriptions;
	}

	public int getStoreId() {
		return StoreId;
	}

	public void setStoreId(int storeId) {
		StoreId = storeId;
	}

}
