/*
 * Carries the values entered when confirming a budget for one order confirmation and one worker.
 * It holds int flags, free-text fields, money amounts kept as Strings, and a list of
 * ListExtraCostInfo entries. Every field is public and also has a getter and setter, so callers
 * can use either. Serializable lets the whole object, including the list, be passed as one value.
 */
package cn.norvavex.biandanbang_company.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 数据传值，保存确认预算中所填的信息
 * 
 */
public class ConfirmOrederInfo implements Serializable {
	/**
	 * This stays fixed so that a serialized form still matches after compatible edits to the
	 * class; it is public here, while other beans in the package keep theirs private.
	 */
	public static final long serialVersionUID = 1L;
	/**
	 * The two IDs are capitalized fields, so the setters assign them without "this." and code
	 * reading the fields directly must use these exact names.
	 */
	public int OrderConfirmID;
	public int WorkerID;
	/**
	 * These ints, and confirmCostIf and confirmPriceIf below, are stored as given; no range is
	 * checked, and they default to 0 after the empty constructor.
	 */
	public int confirmSign;
	public int confirmDrawing;
	public String confirmPositon;
	public String confirmHeight;
	public String confirmDescription;
	public int confirmCostIf;
	public String confirmCostDescriptin;
	public int confirmPriceIf;
	public String confirmPricesuggest;
	/**
	 * Price and total amounts are Strings, so no parsing or arithmetic happens here; a caller that
	 * sums them must convert them and handle blank or non-numeric text itself.
	 */
	public String orderPriceOriginl;
	public String confirmReason;
	public String confirmLimit;
	public String confirmBegin;
	public String totalMoney;
	
	/**
	 * Java serialization of this object succeeds only if the list implementation and each
	 * ListExtraCostInfo element are Serializable; a null list serializes as null.
	 */
	public List<ListExtraCostInfo> listExtraCost;
	
	/**
	 * Leaves every int at 0 and every String and the list at null; fields are then filled through
	 * the setters or directly.
	 */
	public ConfirmOrederInfo(){
		
	}
	/**
	 * Each argument is assigned straight to its field, and the list is kept by reference, so later
	 * changes to the caller's list appear here. Its ten Strings sit next to one another, so a
	 * swapped argument is not caught by the compiler.
	 */
	public ConfirmOrederInfo(int orderConfirmID, int workerID,
			int confirmSign, int confirmDrawing, String confirmPositon,
			String confirmHeight, String confirmDescription, int confirmCostIf,
			String confirmCostDescriptin, int confirmPriceIf,
			String confirmPricesuggest, String orderPriceOriginl,
			String confirmReason, String confirmLimit, String confirmBegin,
			String totalMoney, List<ListExtraCostInfo> listExtraCost) {
		super();
		OrderConfirmID = orderConfirmID;
		WorkerID = workerID;
		this.confirmSign = confirmSign;
		this.confirmDrawing = confirmDrawing;
		this.confirmPositon = confirmPositon;
		this.confirmHeight = confirmHeight;
		this.confirmDescription = confirmDescription;
		this.confirmCostIf = confirmCostIf;
		this.confirmCostDescriptin = confirmCostDescriptin;
		this.confirmPriceIf = confirmPriceIf;
		this.confirmPricesuggest = confirmPricesuggest;
		this.orderPriceOriginl = orderPriceOriginl;
		this.confirmReason = confirmReason;
		this.confirmLimit = confirmLimit;
		this.confirmBegin = confirmBegin;
		this.totalMoney = totalMoney;
		this.listExtraCost = listExtraCost;
	}
	public int getOrderConfirmID() {
		return OrderConfirmID;
	}
	public void setOrderConfirmID(int orderConfirmID) {
		OrderConfirmID = orderConfirmID;
	}
	public int getWorkerID() {
		return WorkerID;
	}
	public void setWorkerID(int workerID) {
		WorkerID = workerID;
	}
	public int getConfirmSign() {
		return confirmSign;
	}
	public void setConfirmSign(int confirmSign) {
		this.confirmSign = confirmSign;
	}
	public int getConfirmDrawing() {
		return confirmDrawing;
	}
	public void setConfirmDrawing(int confirmDrawing) {
		this.confirmDrawing = confirmDrawing;
	}
	public String getConfirmPositon() {
		return confirmPositon;
	}
	public void setConfirmPositon(String confirmPositon) {
		this.confirmPositon = confirmPositon;
	}
	public String getConfirmHeight() {
		return confirmHeight;
	}
	public void setConfirmHeight(String confirmHeight) {
		this.confirmHeight = confirmHeight;
	}
	public String getConfirmDescription() {
		return confirmDescription;
	}
	public void setConfirmDescription(String confirmDescription) {
		this.confirmDescription = confirmDescription;
	}
	public int getConfirmCostIf() {
		return confirmCostIf;
	}
	public void setConfirmCostIf(int confirmCostIf) {
		this.confirmCostIf = confirmCostIf;
	}
	public String getConfirmCostDescriptin() {
		return confirmCostDescriptin;
	}
	public void setConfirmCostDescriptin(String confirmCostDescriptin) {
		this.confirmCostDescriptin = confirmCostDescriptin;
	}
	public int getConfirmPriceIf() {
		return confirmPriceIf;
	}
	public void setConfirmPriceIf(int confirmPriceIf) {
		this.confirmPriceIf = confirmPriceIf;
	}
	public String getConfirmPricesuggest() {
		return confirmPricesuggest;
	}
	public void setConfirmPricesuggest(String confirmPricesuggest) {
		this.confirmPricesuggest = confirmPricesuggest;
	}
	public String getOrderPriceOriginl() {
		return orderPriceOriginl;
	}
	public void setOrderPriceOriginl(String orderPriceOriginl) {
		this.orderPriceOriginl = orderPriceOriginl;
	}
	public String getConfirmReason() {
		return confirmReason;
	}
	public void setConfirmReason(String confirmReason) {
		this.confirmReason = confirmReason;
	}
	public String getConfirmLimit() {
		return confirmLimit;
	}
	public void setConfirmLimit(String confirmLimit) {
		this.confirmLimit = confirmLimit;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public String getConfirmBegin() {
		return confirmBegin;
	}
	public void setConfirmBegin(String confirmBegin) {
		this.confirmBegin = confirmBegin;
	}
	public List<ListExtraCostInfo> getListExtraCost() {
		return listExtraCost;
	}
	public void setListExtraCost(List<ListExtraCostInfo> listExtraCost) {
		this.listExtraCost = listExtraCost;
	}
	

}
