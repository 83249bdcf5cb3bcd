/*
 * Feeds AppMenu items to a list, one item_menu row per item showing its icon, name and subname.
 * The list passed in is held by reference, so changes to it show after notifyDataSetChanged.
 */
package com.melvelin.ecity.android.applibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvelin.ecity.android.applibrary.R;
import com.melvelin.ecity.android.applibrary.model.AppMenu;

import java.util.List;

/**
 * 弹出菜单的列表适配器
 */
public class MenuAdapter extends BaseAdapter {

	private Context context;
	private List<AppMenu> items;

	public MenuAdapter(Context context, List<AppMenu> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change when items are reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; all three fields are set again below, so no stale
		// icon or text carries over.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
		AppMenu menu = items.get(position);
		((ImageView) convertView.findViewById(R.id.img_menu_func_icon)).setImageResource(menu.icon);
		((TextView) convertView.findViewById(R.id.txt_menu_func_name)).setText(menu.name);
		((TextView) convertView.findViewById(R.id.txt_menu_func_subname)).setText(menu.subname);
		return convertView;
	}
}
