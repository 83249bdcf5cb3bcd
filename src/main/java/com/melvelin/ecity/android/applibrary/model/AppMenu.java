package com.melvelin.ecity.android.applibrary.model;

/**
 * 菜单项: an item of PopupMenu.
 */
public class AppMenu {

	public int icon;
	public String name;
	public String subname;
}
