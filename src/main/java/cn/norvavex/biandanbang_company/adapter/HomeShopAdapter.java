/*
 * Lists ListStoreInfo stores in a ListView, each row showing a name, area, deal count, distance
 * and image. The list comes from the constructor and can be swapped by setData or extended by
 * updateOrderInfos. getView binds one entry per row through a ViewHolder cached in the row's tag.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.homeinfo.ListStoreInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeShopAdapter extends BaseAdapter {
	Context context;


	public HomeShopAdapter(Context context, List<ListStoreInfo>listStoreInfos) {
		this.context = context;
		this.list=listStoreInfos ;
	}
	public void setData(List<ListStoreInfo> list) {
		this.list = list;
	}
	/**
	 * Appends to the current list in place. The list given to the constructor or setData must
	 * therefore be non-null and must accept addAll, and the caller must notify the ListView.
	 */
	public void updateOrderInfos(List<ListStoreInfo> lis) {
		list.addAll(lis);

	}
	private List<ListStoreInfo>  list;
	@Override
	public int getCount() {
		return list!=null ? list.size() :0;
	}

	@Override
	public Object getItem(int position) {
				return list!= null? list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and view lookups happen only for a new row. A recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_home_shop,
					null);
			holder = new ViewHolder();
			
			holder.tv_shopname = (TextView) convertView
					.findViewById(R.id.tv_campany_name);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_success_sum=(TextView) convertView.findViewById(R.id.tv_success_sum);
			holder.iv_user_avater=(ImageView) convertView.findViewById(R.id.iv_user_avater);
			holder.tv_distance=(TextView) convertView.findViewById(R.id.tv_distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			holder.tv_shopname.setText(list.get(position).getStoreName());
			holder.tv_address.setText(list.get(position).getArea());
			// The suffixes are plain concatenation, with no rounding or formatting done here. For
			// example, 15 deals shows "15笔" and a distance of 2.3 shows "2.3km".
			holder.tv_success_sum.setText(list.get(position).getDealNumber()+"笔");
			holder.tv_distance.setText(list.get(position).getDistance()+"km");
			ImageLoader.getInstance().displayImage(list.get(position).getStoreImageurl(), holder.iv_user_avater);

		return convertView;
	}
	public static class ViewHolder {
		public View view;
		public ImageView iv_user_avater;
		public TextView tv_shopname;
		public TextView tv_address;
		public TextView tv_success_sum;
		public TextView tv_distance;
	}

}
