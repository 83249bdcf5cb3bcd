/*
 * Feeds a ListView with one shop row per ShopRecordDetailInfo, showing the store name, level, a
 * fixed city label, an amount and an image from the shared ImageLoader. setData replaces the
 * backing list, and updateOrderInfos appends a page to it. Neither one refreshes the view, so
 * notifyDataSetChanged is needed afterwards for the change to show.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.shoplistinfo.ShopRecordDetailInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * 商家列表门店
 * 
 */

public class ShopListAdapter extends BaseAdapter {
	Context context;
	private List<ShopRecordDetailInfo> list;
	/*
	 * 更新数据
	 */
	public void setData(List<ShopRecordDetailInfo> recordDetail) {
		list = recordDetail;
	}

	/*
	 * 更新数据
	 */
	public void updateOrderInfos(List<ShopRecordDetailInfo> lis) {
		// Appends in place to the current list, so a list must already be set and must support
		// addAll.
		list.addAll(lis);
	}

	public ShopListAdapter(Context context, List<ShopRecordDetailInfo> list) {
		this.context = context;
		this.list = list;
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row reuses the holder stored in its tag, which skips inflating the layout and
		// looking up its views again.
		if (convertView == null) {
			convertView = View
					.inflate(context, R.layout.lv_shop_item, null);
			holder = new ViewHolder();
			holder.tv_shopname = (TextView) convertView
					.findViewById(R.id.tv_shopname);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.tv_success = (TextView) convertView
					.findViewById(R.id.tv_success);
			holder.tv_success_sum = (TextView) convertView
					.findViewById(R.id.tv_success_sum);
			holder.iv_user_avater = (ImageView) convertView
					.findViewById(R.id.iv_user_avater);
			holder.iv_address_line = (ImageView) convertView
					.findViewById(R.id.iv_address_line);
			holder.tv_level = (TextView) convertView
					.findViewById(R.id.tv_level);
			holder.iv_go_shop=(ImageView) convertView
					.findViewById(R.id.iv_go_shop);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_shopname.setText(list.get(position).getStoreName());
		// A level of 3, for example, is shown as "Ⅴ3级".
		holder.tv_level.setText("Ⅴ"+list.get(position).getLevels()+"级");
		holder.tv_address.setText("武汉");
		// An amount of 1500 reads "¥ 1500".
		holder.tv_success_sum.setText("¥ "+list.get(position).getSYMoney());
		ImageLoader.getInstance().displayImage(list.get(position).getUrl(), holder.iv_user_avater);	
		
		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs only once per inflated row.
	 */
	public static class ViewHolder {
		public View view;
		public TextView tv_shopname;
		public TextView tv_address;
		public TextView tv_success;
		public TextView tv_success_sum;
		public ImageView iv_user_avater;
		public ImageView iv_address_line;
		public TextView  tv_level;
		public ImageView iv_go_shop;
		
		
	}

}
