/*
 * Feeds a ListView with one row per ItemGZServeInfo entry, each showing an image, a name, a
 * starting price, a second price and a deal count. setData installs the list and updateData
 * extends it. getCount and getView read that list, and getView binds one entry per row. A
 * ViewHolder kept in each row's tag lets recycled rows skip the findViewById lookups.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.focusserviceinfo.ItemGZServeInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GZServeAdapter extends BaseAdapter {

	private List<ItemGZServeInfo> list;


	/**
	 * Replaces the backing list by reference. Nothing here calls notifyDataSetChanged, so the
	 * caller must do so for the ListView to redraw.
	 */
	public void setData(List<ItemGZServeInfo> list2) {
		this.list = list2;
	}
	/**
	 * Appends to the list set by setData, so a setData call with a non-null list must come first.
	 */
	public void updateData(List<ItemGZServeInfo> list2) {
		this.list.addAll(list2);
	}

	private Context context;

	public GZServeAdapter(Context context) {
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		ItemGZServeInfo itemGZStoreInfo = list.get(position);
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// child views are looked up once and cached in the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = View.inflate(context, R.layout.item_hot_recommend,
					null);
			
			holder.iv_user_avater = (ImageView) convertView
					.findViewById(R.id.iv_user_avater);
			holder.tv_shopname = (TextView) convertView
					.findViewById(R.id.tv_shopname);
			holder.tv_sigle_price = (TextView) convertView.findViewById(R.id.tv_sigle_price);
			holder.tv_original_price_show=(TextView) convertView.findViewById(R.id.tv_original_price_show);
			holder.tv_success_sum=(TextView) convertView.findViewById(R.id.tv_success_sum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			// Binding runs for new and recycled rows alike, so every view is overwritten and no
			// value from an earlier position survives.
			ImageLoader.getInstance().displayImage(itemGZStoreInfo.getServiceImageurl(), holder.iv_user_avater) ;
			holder.tv_shopname.setText(itemGZStoreInfo.getServiceName());
			// A phone price of 80 reads "¥80/起", and a deal count of 12 on the line below reads
			// "成交12笔".
			holder.tv_sigle_price.setText("¥"+itemGZStoreInfo.getPricePhone()+"/起");
			holder.tv_original_price_show.setText(itemGZStoreInfo.getPrice());
			holder.tv_success_sum.setText("成交"+itemGZStoreInfo.getDealNumber()+"笔");
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_user_avater;
		TextView tv_shopname;
		TextView tv_sigle_price;
		TextView tv_original_price_show;
		TextView tv_success_sum;
	}
}
