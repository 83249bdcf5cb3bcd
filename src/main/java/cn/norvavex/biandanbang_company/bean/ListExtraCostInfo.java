/*
 * Carries one extra cost line: name, type code, model, unit price, quantity, total and use date,
 * plus a description and a confirmation id that only have setters. Price, quantity and total are
 * strings, so any arithmetic has to parse them first.
 */
package cn.norvavex.biandanbang_company.bean;

import java.io.Serializable;

/**
 * One extra cost of a work confirmation (listExtraCost). costType 1 is labour, 2 equipment, 3
 * material.
 */
public class ListExtraCostInfo implements Serializable {
	/**
	 * Fixed at 1 so serialized copies still load after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String costName;
	private int costType;
	private String describe;
	private String extramodel;
	private String price;
	private String quantity;
	private String total;
	private String useDate;
	private int confirmid;

	public String getCostName() {
		return costName;
	}
	public void setCostName(String costName) {
		this.costName = costName;
	}
	public int getCostType() {
		return costType;
	}
	public void setCostType(int costType) {
		this.costType = costType;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public String getExtramodel() {
		return extramodel;
	}
	public void setExtramodel(String extramodel) {
		this.extramodel = extramodel;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getUseDate() {
		return useDate;
	}
	public void setUseDate(String useDate) {
		this.useDate = useDate;
	}
	public void setConfirmid(int confirmid) {
		this.confirmid = confirmid;
	}
}
