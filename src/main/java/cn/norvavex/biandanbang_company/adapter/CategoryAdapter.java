/*
 * Shows a fixed set of eleven category labels, one per row, inflating lv_category_item once per
 * row view and reusing it when the ListView passes it back.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;

public class CategoryAdapter extends BaseAdapter {

	private String[] categorys = new String[] { "引导标识", "立体字", "灯箱", "门楣",
			"腾图柱", "公告牌", "设施类", "家具类", "智能标识类", "铭牌类", "贴膜类" };
	Context context;

	public CategoryAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return categorys.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers must map a position to its label themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			contentView = View.inflate(context, R.layout.lv_category_item, null);
		}
		// The lookup runs on every call, because no holder caches the TextView.
		TextView tv_category = (TextView) contentView.findViewById(R.id.tv_category);
		// 设置内容
		tv_category.setText(categorys[position]);
		return contentView;
	}

}
