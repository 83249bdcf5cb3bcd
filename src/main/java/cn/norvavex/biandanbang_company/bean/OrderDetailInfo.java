/*
 * Mutable data holder for the full detail of one order. It is filled either by the all-argument
 * constructor or field by field after the empty constructor, and read through public fields or
 * through getters and setters that only read or write the field. Money, ratio, time and count
 * values are kept as Strings, so nothing here parses or checks them. Status, user and worker ids
 * are int, and the bounty and change values are byte. Nested lists of image, qualification, video
 * and voice entries are stored by reference, and every getter returns the stored list itself
 * rather than a copy.
 */
package cn.norvavex.biandanbang_company.bean;

import java.util.List;

public class OrderDetailInfo {

	/**
	 * Takes 34 positional arguments and stores each in the field of the same role, with no checks
	 * and no copying of the four lists, so null lists stay null. Most parameters are adjacent
	 * Strings, so swapping two of them compiles silently: for example, passing the system budget
	 * where orderBudget goes just stores the values in the wrong fields.
	 */
	public OrderDetailInfo(String constructionHeight,
			List<OrderImageListInfo> orderImageListInfos,
			List<OrderQualicationListInfo> orderQualicationListInfos,
			String orderScore, List<OrderVideoListInfo> orderVideoListInfos,
			List<OrderVoiceListInfo> orderVoiceListInfos, String profession,
			String profession2, String serviceType, String orderAddress,
			String orderBudget, String orderConstructionPosition,
			String orderDescription, String orderLocal, String orderLocalphone,
			String orderStoreName, String orderPhone, int orderStatus,
			String orderSystemBudget, String orderTime, String orderTimeDeline,
			int orderUserID, String orderWorkTime, String orderbidquota,
			String orderbondratio, byte orderbounty, String orderbuuntyratio,
			byte orderchange, String orderpublishtype, String ordersNum,
			String position, String unitName, String userName, int WorkerId) {
		super();
		ConstructionHeight = constructionHeight;
		OrderImageListInfos = orderImageListInfos;
		// The "this." prefix is needed only where a parameter has exactly the field's spelling, as
		// here. Capitalized fields such as ConstructionHeight differ in case from their lowercase
		// parameters, so they can be assigned bare.
		this.orderQualicationListInfos = orderQualicationListInfos;
		OrderScore = orderScore;
		OrderVideoListInfos = orderVideoListInfos;
		OrderVoiceListInfos = orderVoiceListInfos;
		Profession = profession;
		Profession2 = profession2;
		ServiceType = serviceType;
		this.orderAddress = orderAddress;
		this.orderBudget = orderBudget;
		this.orderConstructionPosition = orderConstructionPosition;
		this.orderDescription = orderDescription;
		this.orderLocal = orderLocal;
		this.orderLocalphone = orderLocalphone;
		this.orderStoreName = orderStoreName;
		this.orderPhone = orderPhone;
		this.orderStatus = orderStatus;
		this.orderSystemBudget = orderSystemBudget;
		this.orderTime = orderTime;
		this.orderTimeDeline = orderTimeDeline;
		this.orderUserID = orderUserID;
		this.orderWorkTime = orderWorkTime;
		this.orderbidquota = orderbidquota;
		this.orderbondratio = orderbondratio;
		this.orderbounty = orderbounty;
		this.orderbuuntyratio = orderbuuntyratio;
		this.orderchange = orderchange;
		this.orderpublishtype = orderpublishtype;
		this.ordersNum = ordersNum;
		this.position = position;
		this.unitName = unitName;
		this.userName = userName;
		// The parameter WorkerId has the same spelling as the field, so without "this." this line
		// would assign the parameter to itself and leave the field at 0.
		this.WorkerId = WorkerId;
	}

	/**
	 * Leaves every String and list null and every int and byte 0 until setters or direct field
	 * writes fill them in.
	 */
	public OrderDetailInfo() {
	}

	/**
	 * The accessor spells "ID" while the field is WorkerId. Because the field is public, callers
	 * can also read it directly.
	 */
	public int getWorkerID() {
		return WorkerId;
	}
	/**
	 * Unlike the other setters, this one returns the value it just stored. For example,
	 * setWorkerID(7) sets WorkerId to 7 and returns 7, so the call can be used inside an
	 * expression.
	 */
	public int setWorkerID(int WorkerId) {
		this.WorkerId = WorkerId;
		return WorkerId;
	}

	/**
	 * All fields are public, so the getters and setters are optional wrappers. Writes made
	 * straight to a field skip them.
	 */
	public String ConstructionHeight;
	/**
	 * The list is held by reference, so changes made to a list obtained from the getter show up in
	 * this object.
	 */
	public List<OrderImageListInfo> OrderImageListInfos;
	public List<OrderQualicationListInfo> orderQualicationListInfos;
	public String OrderScore;

	public List<OrderVideoListInfo> OrderVideoListInfos;
	public List<OrderVoiceListInfo> OrderVoiceListInfos;
	public String Profession;
	public String Profession2;
	public String ServiceType;
	public String orderAddress;
	public String orderBudget;
	public String orderConstructionPosition;
	public String orderDescription;
	public String orderLocal;
	public String orderLocalphone;
	public String orderStoreName;
	public String orderPhone;
	/**
	 * This is 0 after the empty constructor, so an unset status reads the same as a status of 0.
	 */
	public int orderStatus;
	public String orderSystemBudget;
	public String orderTime;
	/**
	 * These accessors sit among the field declarations but work like the rest: they read or
	 * replace orderTime with no format check.
	 */
	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String orderTimeDeline;
	public int orderUserID;
	public String orderWorkTime;
	public String orderbidquota;
	public String orderbondratio;
	/**
	 * A byte holds -128 to 127, so a caller passing an int must cast it and values outside that
	 * range wrap; for example, (byte) 200 is stored as -56. The same applies to orderchange.
	 */
	public byte orderbounty;
	public String orderbuuntyratio;
	public byte orderchange;
	public String orderpublishtype;
	public String ordersNum;
	public String position;
	public String unitName;
	public String userName;

	public int WorkerId;

	public String getConstructionHeight() {
		return ConstructionHeight;
	}

	public void setConstructionHeight(String constructionHeight) {
		ConstructionHeight = constructionHeight;
	}

	/**
	 * This returns the stored list itself, so adding to it changes this object's images.
	 */
	public List<OrderImageListInfo> getOrderImageListInfos() {
		return OrderImageListInfos;
	}

	public void setOrderImageListInfos(
			List<OrderImageListInfo> orderImageListInfos) {
		OrderImageListInfos = orderImageListInfos;
	}

	public List<OrderQualicationListInfo> getOrderQualicationListInfos() {
		return orderQualicationListInfos;
	}

	public void setOrderQualicationListInfos(
			List<OrderQualicationListInfo> orderQualicationListInfos) {
		this.orderQualicationListInfos = orderQualicationListInfos;
	}

	public String getOrderScore() {
		return OrderScore;
	}

	public void setOrderScore(String orderScore) {
		OrderScore = orderScore;
	}

	public List<OrderVideoListInfo> getOrderVideoListInfos() {
		return OrderVideoListInfos;
	}

	public void setOrderVideoListInfos(
			List<OrderVideoListInfo> orderVideoListInfos) {
		OrderVideoListInfos = orderVideoListInfos;
	}

	public List<OrderVoiceListInfo> getOrderVoiceListInfos() {
		return OrderVoiceListInfos;
	}

	public void setOrderVoiceListInfos(
			List<OrderVoiceListInfo> orderVoiceListInfos) {
		OrderVoiceListInfos = orderVoiceListInfos;
	}

	public String getProfession() {
		return Profession;
	}

	public void setProfession(String profession) {
		Profession = profession;
	}

	public String getProfession2() {
		return Profession2;
	}

	public void setProfession2(String profession2) {
		Profession2 = profession2;
	}

	public String getServiceType() {
		return ServiceType;
	}

	public void setServiceType(String serviceType) {
		ServiceType = serviceType;
	}

	public String getOrderAddress() {
		return orderAddress;
	}

	public void setOrderAddress(String orderAddress) {
		this.orderAddress = orderAddress;
	}

	public String getOrderBudget() {
		return orderBudget;
	}

	public void setOrderBudget(String orderBudget) {
		this.orderBudget = orderBudget;
	}

	public String getOrderConstructionPosition() {
		return orderConstructionPosition;
	}

	public void setOrderConstructionPosition(String orderConstructionPosition) {
		this.orderConstructionPosition = orderConstructionPosition;
	}

	public String getOrderDescription() {
		return orderDescription;
	}

	public void setOrderDescription(String orderDescription) {
		this.orderDescription = orderDescription;
	}

	public String getOrderLocal() {
		return orderLocal;
	}

	public void setOrderLocal(String orderLocal) {
		this.orderLocal = orderLocal;
	}

	public String getOrderLocalphone() {
		return orderLocalphone;
	}

	public void setOrderLocalphone(String orderLocalphone) {
		this.orderLocalphone = orderLocalphone;
	}

	public String getOrderStoreName() {
		return orderStoreName;
	}

	public void setOrderStoreName(String orderStoreName) {
		this.orderStoreName = orderStoreName;
	}

	public String getOrderPhone() {
		return orderPhone;
	}

	public void setOrderPhone(String orderPhone) {
		this.orderPhone = orderPhone;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderSystemBudget() {
		return orderSystemBudget;
	}

	public void setOrderSystemBudget(String orderSystemBudget) {
		this.orderSystemBudget = orderSystemBudget;
	}

	public String getOrderTimeDeline() {
		return orderTimeDeline;
	}

	public void setOrderTimeDeline(String orderTimeDeline) {
		this.orderTimeDeline = orderTimeDeline;
	}

	public int getOrderUserID() {
		return orderUserID;
	}

	public void setOrderUserID(int orderUserID) {
		this.orderUserID = orderUserID;
	}

	public String getOrderWorkTime() {
		return orderWorkTime;
	}

	public void setOrderWorkTime(String orderWorkTime) {
		this.orderWorkTime = orderWorkTime;
	}

	public String getOrderbidquota() {
		return orderbidquota;
	}

	public void setOrderbidquota(String orderbidquota) {
		this.orderbidquota = orderbidquota;
	}

	public String getOrderbondratio() {
		return orderbondratio;
	}

	public void setOrderbondratio(String orderbondratio) {
		this.orderbondratio = orderbondratio;
	}

	/**
	 * Returns the raw byte as stored, with no widening or mapping.
	 */
	public byte getOrderbounty() {
		return orderbounty;
	}

	public void setOrderbounty(byte orderbounty) {
		this.orderbounty = orderbounty;
	}

	public String getOrderbuuntyratio() {
		return orderbuuntyratio;
	}

	public void setOrderbuuntyratio(String orderbuuntyratio) {
		this.orderbuuntyratio = orderbuuntyratio;
	}

	public byte getOrderchange() {
		return orderchange;
	}

	public void setOrderchange(byte orderchange) {
		this.orderchange = orderchange;
	}

	public String getOrderpublishtype() {
		return orderpublishtype;
	}

	public void setOrderpublishtype(String orderpublishtype) {
		this.orderpublishtype = orderpublishtype;
	}

	public String getOrdersNum() {
		return ordersNum;
	}

	public void setOrdersNum(String ordersNum) {
		this.ordersNum = ordersNum;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Stores the name as given; null is accepted.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

}
