/*
 * Lists the sub categories of one parent, one lv_category_item row per name: the row of the
 * two-dimensional categorys array chosen by the position given at construction. That position has
 * no setter, so another parent's list needs another adapter instance.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;

/**
 * The sub categories of ChoiceCategoryAcitivity (right list): row position of categorys.
 */
public class SubAdapter extends BaseAdapter {

	private Context context;
	private String[][] categorys;
	private int position;

	public SubAdapter(Context context, String[][] categorys, int position) {
		this.context = context;
		this.categorys = categorys;
		this.position = position;
	}

	@Override
	public int getCount() {
		// The count is the length of that one row, so rows of different lengths give lists of
		// different sizes; categorys[1] holding 5 names gives 5 rows.
		return categorys[position].length;
	}

	@Override
	public Object getItem(int index) {
		return categorys[position][index];
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View contentView, ViewGroup parent) {
		if (contentView == null) {
			contentView = View.inflate(context, R.layout.lv_category_item, null);
		}
		TextView tv_category = (TextView) contentView.findViewById(R.id.tv_category);
		tv_category.setText(categorys[position][index]);
		return contentView;
	}

}
