package cn.norvavex.biandanbang_company.bean;

/**
 * One letter group (A to Z) of the city list.
 */
public class CityGroupInfo {
	private int id;
	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setId(int id) {
		this.id = id;
	}
}
