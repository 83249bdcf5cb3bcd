/*
 * Lists strategic shops, one row per StrengthDetailInfo, with the store name, area, deal count,
 * distance and a store image from the shared ImageLoader. setData swaps the backing list, and
 * updateOrderInfos appends a page to it. The view updates only once notifyDataSetChanged is
 * called.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.strengthinfo.StrengthDetailInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 战略商家列表门店
 * 
 */

public class StrengShopAdapter extends BaseAdapter {
	Context context;
	private List<StrengthDetailInfo> list;
	/*
	 * 更新数据
	 */
	public void setData(List<StrengthDetailInfo> list) {
		this.list = list;
	}

	/*
	 * 更新数据
	 */
	public void updateOrderInfos(List<StrengthDetailInfo> lis) {
		// Adds to the current list in place, so a list must have been set and must support addAll.
		list.addAll(lis);
	}

	public StrengShopAdapter(Context context, List<StrengthDetailInfo> listinfos) {
		this.context = context;
		this.list = listinfos;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row reuses the holder from its tag instead of inflating the layout and
		// looking up its views again.
		if (convertView == null) {
			convertView = View
					.inflate(context,R.layout.item_strength_shop, null);
			holder = new ViewHolder();
			holder.tv_shopname = (TextView) convertView
					.findViewById(R.id.tv_campany_name);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.tv_success_sum = (TextView) convertView
					.findViewById(R.id.tv_success_sum);
			holder.iv_user_avater = (ImageView) convertView
					.findViewById(R.id.iv_user_avater);
			holder.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_shopname.setText(list.get(position).getStoreName());
		holder.tv_address.setText(list.get(position).getArea());
		// A count of 12 deals shows as "12笔", and a distance of 2.5 shows as "2.5km".
		holder.tv_success_sum.setText(list.get(position).getDealNumber()+"笔");
		holder.tv_distance.setText(list.get(position).getDistance()+"km");
		ImageLoader.getInstance().displayImage(list.get(position).getStoreImageurl(), holder.iv_user_avater);
		return convertView;
	}

	/**
	 * Holds a row's child views so each inflated row looks them up only once.
	 */
	public static class ViewHolder {
		public View view;
		public TextView tv_shopname;
		public TextView tv_address;
		public TextView tv_success_sum;
		public ImageView iv_user_avater;
		public TextView tv_distance;
		
	}

}
