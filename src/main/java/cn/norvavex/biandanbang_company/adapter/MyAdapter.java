/*
 * Lists the parent category names as lv_category_item rows, one per array entry, and paints the
 * row at selectedPosition in the selected colour and every other row in the normal colour. Both
 * colours are set on every getView call because a recycled row may still carry the old highlight.
 * setSelectedPosition only stores the index; the new highlight appears after notifyDataSetChanged.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;

/**
 * The parent categories of ChoiceCategoryAcitivity (left list); the selected row is highlighted.
 */
public class MyAdapter extends BaseAdapter {

	private Context context;
	private String[] father_category;
	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int selectedPosition = -1;

	public MyAdapter(Context context, String[] father_category) {
		this.context = context;
		this.father_category = father_category;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return father_category.length;
	}

	@Override
	public Object getItem(int position) {
		return father_category[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			contentView = View.inflate(context, R.layout.lv_category_item, null);
		}
		TextView tv_category = (TextView) contentView.findViewById(R.id.tv_category);
		tv_category.setText(father_category[position]);
		// 选中的类目高亮
		contentView.setBackgroundColor(context.getResources().getColor(
				position == selectedPosition ? R.color.category_selected : R.color.category_normal));
		return contentView;
	}

}
