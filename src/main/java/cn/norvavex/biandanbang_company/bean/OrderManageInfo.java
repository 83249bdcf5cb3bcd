/*
 * Holds one row of order-management data as nine package-private Strings: number, state text and
 * code, next state, description, name, type and two budgets. Classes in the same package can touch
 * the fields directly, and others go through the plain accessors.
 */
package cn.norvavex.biandanbang_company.bean;

/**
 * 订单管理实体类
 */
public class OrderManageInfo {

	/**
	 * 订单编号
	 */
	String OrderNum;
	

	/** 订单状态 */
	String OrderState;
	

	/** 订单描述 */
	String orderDescription;

	
	/**
	 * Has no descriptive comment, unlike its neighbours, and is stored as given.
	 */
	String RealName;
	
	
	/** 订单类型 */
	String OrderType;

	
	/** 订单预算 */
	String OrderBudget;
	
	
	/** 订单状态id */
	String OrderStateCode;
	
	/** 下一个动作 */
	String NextOrderState;
	/**
	 * Set from the constructor's ninth argument YfBudget and kept as text, like OrderBudget.
	 */
	String yfBudget;
	
	
	/**
	 * Leaves all nine fields null.
	 */
	public OrderManageInfo() {
	}



	/**
	 * All nine arguments are Strings, so order matters: passing the state code where the state
	 * text goes compiles and stores both in the wrong fields.
	 */
	public OrderManageInfo(String orderNum, String orderState,
			String orderDescription, String realName, String orderType,
			String orderBudget, String orderStateCode, String nextOrderState,
			String YfBudget) {
		super();
		OrderNum = orderNum;
		OrderState = orderState;
		this.orderDescription = orderDescription;
		RealName = realName;
		OrderType = orderType;
		OrderBudget = orderBudget;
		OrderStateCode = orderStateCode;
		NextOrderState = nextOrderState;
		this.yfBudget = YfBudget;
	}



	public String getYfBudget() {
		return yfBudget;
	}



	public void setYfBudget(String YfBudget) {
		this.yfBudget = YfBudget;
	}



	public String getNextOrderState() {
		return NextOrderState;
	}



	public void setNextOrderState(String nextOrderState) {
		NextOrderState = nextOrderState;
	}



	public String getOrderNum() {
		return OrderNum;
	}
	public void setOrderNum(String orderNum) {
		OrderNum = orderNum;
	}
	public String getOrderState() {
		return OrderState;
	}
	public void setOrderState(String orderState) {
		OrderState = orderState;
	}
	public String getOrderDescription() {
		return orderDescription;
	}
	public void setOrderDescription(String orderDescription) {
		this.orderDescription = orderDescription;
	}
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	public String getOrderType() {
		return OrderType;
	}
	public void setOrderType(String orderType) {
		OrderType = orderType;
	}
	public String getOrderBudget() {
		return OrderBudget;
	}
	public void setOrderBudget(String orderBudget) {
		OrderBudget = orderBudget;
	}
	public String getOrderStateCode() {
		return OrderStateCode;
	}
	public void setOrderStateCode(String orderStateCode) {
		OrderStateCode = orderStateCode;
	}
	
	
	

}
