/*
 * One confirmation record for a worker on an order: identifiers for the confirmation, the worker
 * and the work item, the worker's name and Leavels, a start date, a group of confirm* text fields,
 * a signature image path, the order number, the original order price, the total money and a list
 * of CostInfo extra costs. Every scalar is held as a String, including values the sample shows as
 * numbers, and listExtraCost is the only nested data. Accessors read and write fields directly,
 * with no validation, defaults or derived values.
 */
package cn.norvavex.biandanbang_company.bean.costdetailinfo;

import java.util.List;

public class RecordDetailInfo {
	/**
	 "Leavels": -1,
                "OrderConfirmID": "0f57e8f6-4ee9-45c6-8097-1098f69cc659",
                "RealName": "",
                "WorkerID": "db8372ca-e8b1-4061-a122-41dfb8b52972",
                "confirmBegin": "2015-08-06",
                "confirmCostDescriptin": "",
                "confirmCostIf": "",
                "confirmDescription": "",
                "confirmDrawing": "",
                "confirmHeight": "",
                "confirmLimit": "",
                "confirmPositon": "",
                "confirmPriceIf": "",
                "confirmPricesuggest": "",
                "confirmReason": "",
                "confirmSign": "/Upload/201508/07/201508071124140075.jpg",
                "confirmworkID": "07029819-2293-4f51-beb8-d2a20b5d9a4a",
                "isProcedure": 0,
                "listExtraCost": [],
                "orderNum": "A1394072011161505",
                "orderPriceOriginl": "1500",
                "totalMoney": "0"
	 */
		private String Leavels;
	/**
	 * Leavels is a String here but an int in CheckInfo, so the same -1 from a reply is held as
	 * text in this class and as a number there.
	 */
	private String OrderConfirmID;
	private String RealName;
	private String WorkerID;
	/**
	 * confirmBegin is a full date in the sample, while CostInfo usedate is a month-day range;
	 * neither is parsed here, so comparing them needs conversion by the caller.
	 */
	private String confirmBegin;
	private String confirmCostDescriptin;
	private String confirmCostIf;
	private String confirmDescription;
	private String confirmDrawing;
	private String confirmHeight;
	private String confirmLimit;
	private String confirmPositon;
	private String confirmPriceIf;
	private String confirmPricesuggest;
	private String confirmReason;
	/**
	 * Keeps the signature image as the relative path received; this class adds no host or prefix.
	 */
	private String confirmSign;
	private String confirmworkID;
	/**
	 * The sample shows isProcedure as the number 0, yet the field is a String, so callers that
	 * need a flag or number must parse the text themselves.
	 */
	private String isProcedure;
	private String orderNum;
	/**
	 * orderPriceOriginl and totalMoney are independent strings, 1500 and 0 in the sample. Nothing
	 * here adds the listExtraCost totals into totalMoney, so any sum must be computed by parsing
	 * each CostInfo Total.
	 */
	private String orderPriceOriginl;
	private String totalMoney;
	/**
	 * Holds the CostInfo lines as given, and the sample shows an empty list. The getter returns
	 * the same reference, so changes made through it alter this record.
	 */
	private List<CostInfo> listExtraCost;
	public String getLeavels() {
		return Leavels;
	}
	public void setLeavels(String leavels) {
		Leavels = leavels;
	}
	public String getOrderConfirmID() {
		return OrderConfirmID;
	}
	public void setOrderConfirmID(String orderConfirmID) {
		OrderConfirmID = orderConfirmID;
	}
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	public String getWorkerID() {
		return WorkerID;
	}
	public void setWorkerID(String workerID) {
		WorkerID = workerID;
	}
	public String getConfirmBegin() {
		return confirmBegin;
	}
	public void setConfirmBegin(String confirmBegin) {
		this.confirmBegin = confirmBegin;
	}
	public String getConfirmCostDescriptin() {
		return confirmCostDescriptin;
	}
	public void setConfirmCostDescriptin(String confirmCostDescriptin) {
		this.confirmCostDescriptin = confirmCostDescriptin;
	}
	public String getConfirmCostIf() {
		return confirmCostIf;
	}
	public void setConfirmCostIf(String confirmCostIf) {
		this.confirmCostIf = confirmCostIf;
	}
	public String getConfirmDescription() {
		return confirmDescription;
	}
	public void setConfirmDescription(String confirmDescription) {
		this.confirmDescription = confirmDescription;
	}
	public String getConfirmDrawing() {
		return confirmDrawing;
	}
	public void setConfirmDrawing(String confirmDrawing) {
		this.confirmDrawing = confirmDrawing;
	}
	public String getConfirmHeight() {
		return confirmHeight;
	}
	public void setConfirmHeight(String confirmHeight) {
		this.confirmHeight = confirmHeight;
	}
	public String getConfirmLimit() {
		return confirmLimit;
	}
	public void setConfirmLimit(String confirmLimit) {
		this.confirmLimit = confirmLimit;
	}
	public String getConfirmPositon() {
		return confirmPositon;
	}
	public void setConfirmPositon(String confirmPositon) {
		this.confirmPositon = confirmPositon;
	}
	public String getConfirmPriceIf() {
		return confirmPriceIf;
	}
	public void setConfirmPriceIf(String confirmPriceIf) {
		this.confirmPriceIf = confirmPriceIf;
	}
	public String getConfirmPricesuggest() {
		return confirmPricesuggest;
	}
	public void setConfirmPricesuggest(String confirmPricesuggest) {
		this.confirmPricesuggest = confirmPricesuggest;
	}
	public String getConfirmReason() {
		return confirmReason;
	}
	public void setConfirmReason(String confirmReason) {
		this.confirmReason = confirmReason;
	}
	public String getConfirmSign() {
		return confirmSign;
	}
	public void setConfirmSign(String confirmSign) {
		this.confirmSign = confirmSign;
	}
	public String getConfirmworkID() {
		return confirmworkID;
	}
	public void setConfirmworkID(String confirmworkID) {
		this.confirmworkID = confirmworkID;
	}
	public String getIsProcedure() {
		return isProcedure;
	}
	public void setIsProcedure(String isProcedure) {
		this.isProcedure = isProcedure;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public String getOrderPriceOriginl() {
		return orderPriceOriginl;
	}
	public void setOrderPriceOriginl(String orderPriceOriginl) {
		this.orderPriceOriginl = orderPriceOriginl;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public List<CostInfo> getListExtraCost() {
		return listExtraCost;
	}
	public void setListExtraCost(List<CostInfo> listExtraCost) {
		this.listExtraCost = listExtraCost;
	}
	
	
	
}
