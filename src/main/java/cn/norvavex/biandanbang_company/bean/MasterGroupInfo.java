/*
 * Names a group of MasterChildInfo rows; childs is public with no accessor, and neither
 * constructor sets it, so it stays null until it is assigned directly.
 */
package cn.norvavex.biandanbang_company.bean;

import java.util.List;

public class MasterGroupInfo {
	public String Name;
	public List<MasterChildInfo> childs;

	public MasterGroupInfo(String name) {
		super();
		Name = name;
	}

	public MasterGroupInfo() {
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

}
