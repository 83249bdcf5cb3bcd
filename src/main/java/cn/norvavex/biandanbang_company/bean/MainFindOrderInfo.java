/*
 * Holds what is shown for one received order: the worker's picture URL and name, an order
 * description and count, and the store's URL, name and ID, plus a money amount. Every field is a
 * String, including the counts, IDs and amount, and is package-private, so classes in this package
 * can also read the fields directly.
 */
package cn.norvavex.biandanbang_company.bean;

/*
 * 首页展示接到的订单bean
 */
public class MainFindOrderInfo {
	String userurl;//接到的头像url
	String RealName;//接到的姓名
	String orderDescription;
	String ordersNum;//订单多少
	String storeurl;
	/**
	 * IDs, the order count and CjMoney are kept as text, with no conversion, so a caller doing
	 * numeric comparison or sorting must parse them and handle bad input.
	 */
	String workerID;
	String storeName;
	String StoreID;
	String CjMoney;
	/**
	 * All nine parameters are Strings, so a positional mistake such as swapping workerID and
	 * StoreID compiles without error; the order is userurl, realName, orderDescription, ordersNum,
	 * storeurl, workerID, storeName, StoreID, cjMoney.
	 */
	public MainFindOrderInfo(String userurl, String realName,
			String orderDescription, String ordersNum, String storeurl,
			String workerID, String storeName, String StoreID, String cjMoney
			) {
		super();
		this.userurl = userurl;
		RealName = realName;
		this.orderDescription = orderDescription;
		this.ordersNum = ordersNum;
		this.storeurl = storeurl;
		this.workerID = workerID;
		this.storeName = storeName;
		this.StoreID = StoreID;
		CjMoney = cjMoney;
	}
	public MainFindOrderInfo() {
		super();
	}
	public String getUserurl() {
		return userurl;
	}
	public void setUserurl(String userurl) {
		this.userurl = userurl;
	}
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	public String getOrderDescription() {
		return orderDescription;
	}
	public void setOrderDescription(String orderDescription) {
		this.orderDescription = orderDescription;
	}
	public String getOrdersNum() {
		return ordersNum;
	}
	public void setOrdersNum(String ordersNum) {
		this.ordersNum = ordersNum;
	}
	public String getStoreurl() {
		return storeurl;
	}
	public void setStoreurl(String storeurl) {
		this.storeurl = storeurl;
	}

	public String getWorkerID() {
		return workerID;
	}

	public void setWorkerID(String workerID) {
		this.workerID = workerID;
	}

	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getStoreID() {
		return StoreID;
	}
	public void setStoreID(String storeID) {
		StoreID = storeID;
	}
	public String getCjMoney() {
		return CjMoney;
	}
	public void setCjMoney(String cjMoney) {
		CjMoney = cjMoney;
	}
	
	

}
