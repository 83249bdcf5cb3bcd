/*
 * Supplies ListView rows for ItemGuanZhu store entries, showing each store's image, name, score,
 * area and deal count. setData installs the list, updateData appends to it, and getView binds one
 * entry per row. A ViewHolder cached in the row's tag lets recycled rows reuse their looked-up
 * views.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.focusshopinfo.ItemGuanZhu;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GZStoreAdapter extends BaseAdapter {

	private List<ItemGuanZhu> list;

	public void setData(List<ItemGuanZhu> list2) {
		this.list = list2;
	}
	/**
	 * Adds to the list installed by setData, so it needs a prior setData with a non-null list. The
	 * caller still has to notify the ListView.
	 */
	public void updateData(List<ItemGuanZhu> list2) {
		this.list.addAll(list2);
	}

	private Context context;

	public GZStoreAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {

		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the ListView gets no per-item identity from this adapter.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		ItemGuanZhu itemGZStoreInfo = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = View.inflate(context, R.layout.lv_shop_item,
					null);
			
			holder.iv_user_avater = (ImageView) convertView
					.findViewById(R.id.iv_user_avater);
			holder.tv_shopname = (TextView) convertView
					.findViewById(R.id.tv_shopname);
			holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
			holder.tv_address=(TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_success_sum=(TextView) convertView.findViewById(R.id.tv_success_sum);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder attached when it was first inflated, so
			// its cached views are reused.
			holder = (ViewHolder) convertView.getTag();
		}
			ImageLoader.getInstance().displayImage(itemGZStoreInfo.getStoreImageurl(), holder.iv_user_avater) ;
			holder.tv_shopname.setText(itemGZStoreInfo.getStoreName());
			// The level view shows the value of getStroceSroce as returned, with no prefix or
			// suffix added.
			holder.tv_level.setText(itemGZStoreInfo.getStroceSroce());
			holder.tv_address.setText(itemGZStoreInfo.getArea());
			holder.tv_success_sum.setText(itemGZStoreInfo.getDealNumber());
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_user_avater;
		TextView tv_shopname;
		TextView tv_level;
		TextView tv_address;
		TextView tv_success_sum;
	}
}
