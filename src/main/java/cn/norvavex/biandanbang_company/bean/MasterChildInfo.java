/*
 * Holds one row for a master or worker in a grouped list: a name, a budget, two code fields and
 * two descriptive texts, all as Strings. MasterGroupInfo keeps a list of these as its children.
 */
package cn.norvavex.biandanbang_company.bean;

public class MasterChildInfo {
	private String master_name;// 大师或者底层名称
	private String budget;       //预算
	/**
	 * The 0/1 codes in demaind and location are Strings, not the ints used by describeIf and
	 * surverIf in ListFollowInfo, so a check must use equals("1") rather than ==, and a conversion
	 * between them must parse or format the value.
	 */
	private String demaind;   //是否直接描述：1，描述；0，不描述
	private String location;   //测量地点：0，现场；1，远程
	private String add_demaind;    //按描述预算
	private String tv_describe;    // 描述内容

	public MasterChildInfo() {
	
	}
	
	public MasterChildInfo(String master_name, String budget, String demaind,
			String location, String add_demaind, String tv_describe) {
		super();
		this.master_name = master_name;
		this.budget = budget;
		this.demaind = demaind;
		this.location = location;
		this.add_demaind = add_demaind;
		this.tv_describe = tv_describe;
	}

	public String getMaster_name() {
		return master_name;
	}

	public void setMaster_name(String master_name) {
		this.master_name = master_name;
	}

	public String getBudget() {
		return budget;
	}

	public void setBudget(String budget) {
		this.budget = budget;
	}

	public String getDemaind() {
		return demaind;
	}

	public void setDemaind(String demaind) {
		this.demaind = demaind;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getAdd_demaind() {
		return add_demaind;
	}

	public void setAdd_demaind(String add_demaind) {
		this.add_demaind = add_demaind;
	}

	public String getTv_describe() {
		return tv_describe;
	}

	public void setTv_describe(String tv_describe) {
		this.tv_describe = tv_describe;
	}

	/**
	 * Prints all six fields by name; a field that was never set appears as "null".
	 */
	@Override
	public String toString() {
		return "MasterChildInfo [master_name=" + master_name + ", budget="
				+ budget + ", demaind=" + demaind + ", location=" + location
				+ ", add_demaind=" + add_demaind + ", tv_describe="
				+ tv_describe + "]";
	}

}
