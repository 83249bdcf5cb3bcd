/*
 * One extra cost line in a confirmation: description, price, quantity and total as strings, two
 * identifier strings, an integer cost type, a usage date range and a list of DetailImageInfo
 * attachments. It only stores values: nothing here computes, rounds or checks the total against
 * price and quantity.
 */
package cn.norvavex.biandanbang_company.bean.costdetailinfo;

import java.util.List;

public class CostInfo {
	/**
	 * Price : 2000
Quantity : 1
Total : 2000
confirmid : e71d54f2-6b0b-4e6e-aafc-d82810128e7a
constid : a5d91ad5-5e6a-4889-a51a-6db17786f385
costname : 人工费1
costtype : 1
extramodel : 
listImage : []
usedate : 07-27 - 08-03
	 */
		private String DesCribe;
	/**
	 * Price, Quantity and Total stay strings, so any arithmetic needs parsing by the caller; in
	 * the sample, Total 2000 equals Price 2000 times Quantity 1, but this class does not enforce
	 * that.
	 */
	private String Price;
	private String Quantity;
	private String Total;
	private String confirmid;
	private String constid;
	private String costname;
	/**
	 * The only primitive field here, so it reads 0 rather than null until set.
	 */
	private int costtype;
	private String extramodel;
	private String usedate;
	private List<DetailImageInfo> listImage;
	
	
	public String getDesCribe() {
		return DesCribe;
	}
	public void setDesCribe(String desCribe) {
		DesCribe = desCribe;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getQuantity() {
		return Quantity;
	}
	public void setQuantity(String quantity) {
		Quantity = quantity;
	}
	public String getTotal() {
		return Total;
	}
	public void setTotal(String total) {
		Total = total;
	}
	public String getConfirmid() {
		return confirmid;
	}
	public void setConfirmid(String confirmid) {
		this.confirmid = confirmid;
	}
	public String getConstid() {
		return constid;
	}
	public void setConstid(String constid) {
		this.constid = constid;
	}
	public String getCostname() {
		return costname;
	}
	public void setCostname(String costname) {
		this.costname = costname;
	}
	public int getCosttype() {
		return costtype;
	}
	public void setCosttype(int costtype) {
		this.costtype = costtype;
	}
	public String getExtramodel() {
		return extramodel;
	}
	public void setExtramodel(String extramodel) {
		this.extramodel = extramodel;
	}
	public String getUsedate() {
		return usedate;
	}
	public void setUsedate(String usedate) {
		this.usedate = usedate;
	}
	public List<DetailImageInfo> getListImage() {
		return listImage;
	}
	public void setListImage(List<DetailImageInfo> listImage) {
		this.listImage = listImage;
	}
	
	
	
}
