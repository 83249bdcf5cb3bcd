/*
 * Records one worker's follow-up on a budget: whether they will take the order, their estimate,
 * and whether the result came from a description or from a remote or on-site measurement. The
 * flags are ints whose meanings are given in the field notes. Serializable allows it to be nested
 * inside MasterResopndListInfo and serialized with it.
 */
package cn.norvavex.biandanbang_company.bean;

import java.io.Serializable;

public class ListFollowInfo   implements Serializable {

	private static final long serialVersionUID = 1L;

	public int budgetReceive;// int 预算接单情况 0表示有接单意愿；1表示不接单

	public int WorkerID;// int 丈量出预算的底层工人id

	public String followBudget;// Text 底层工人测量出来的预算

	public int describeIf;// int 0不填，1填 是否直接以描述方式获取造价
    /**
     * Descriptions has no field note and is separate from requirDescription; both are text and are
     * set side by side.
     */
    public String Descriptions;
	public String requirDescription;// text 直接以描述方式获取的测量结果

	public int surverIf;// int 0到现场测量，1 远程测量

	public ListFollowInfo() {
		super();
	}

	/**
	 * The descriptions argument comes just before requirDescription, so these two adjacent Strings
	 * are easy to swap. The int flags are not checked against their 0/1 meanings, and any int is
	 * stored as given.
	 */
	public ListFollowInfo(int budgetReceive, int workerID,
			String followBudget, int describeIf,String descriptions, String requirDescription,
			int surverIf) {
		super();
		this.budgetReceive = budgetReceive;
		WorkerID = workerID;
		this.followBudget = followBudget;
		this.describeIf = describeIf;
		this.Descriptions = descriptions;
		this.requirDescription = requirDescription;
		this.surverIf = surverIf;
	}

	public int getBudgetReceive() {
		return budgetReceive;
	}

	public void setBudgetReceive(int budgetReceive) {
		this.budgetReceive = budgetReceive;
	}

	public int getWorkerID() {
		return WorkerID;
	}

	public void setWorkerID(int workerID) {
		WorkerID = workerID;
	}

	public String getFollowBudget() {
		return followBudget;
	}

	public void setFollowBudget(String followBudget) {
		this.followBudget = followBudget;
	}

	public int getDescribeIf() {
		return describeIf;
	}

	public void setDescribeIf(int describeIf) {
		this.describeIf = describeIf;
	}

	public String getDescriptions() {
		return Descriptions;
	}

	public void setDescriptions(String descriptions) {
		Descriptions = descriptions;
	}

	public String getRequirDescription() {
		return requirDescription;
	}

	public void setRequirDescription(String requirDescription) {
		this.requirDescription = requirDescription;
	}

	public int getSurverIf() {
		return surverIf;
	}

	public void setSurverIf(int surverIf) {
		this.surverIf = surverIf;
	}

	/**
	 * This static accessor exposes the serialization constant; it is not tied to any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
