/*
 * Lists HotRecordDetailInfo services in a ListView. Each row shows an image, name, phone price, a
 * second price, a deal count and two fixed labels. The list comes from the constructor and can be
 * swapped by setData or extended by updateOrderInfos. getView binds one entry per row through a
 * ViewHolder cached in the row's tag.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.hotinfo.HotRecordDetailInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotRecommendAdapter extends BaseAdapter {
	Context context;


	public HotRecommendAdapter(Context context, List<HotRecordDetailInfo>listinfos) {
		this.context = context;
		this.list=listinfos ;
	}
	public void setData(List<HotRecordDetailInfo> list) {
		this.list = list;
	}
	/**
	 * Modifies the current list in place, so it needs a non-null list from the constructor or
	 * setData. Callers must still notify the ListView.
	 */
	public void updateOrderInfos(List<HotRecordDetailInfo> lis) {
		list.addAll(lis);

	}
	private List<HotRecordDetailInfo>  list;
	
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
		if (convertView == null) {
			// GZServeAdapter inflates the same item_hot_recommend layout, so both lists share this
			// row design.
			convertView = View.inflate(context, R.layout.item_hot_recommend,
					null);
			holder = new ViewHolder();
			
			holder.tv_shopname = (TextView) convertView
					.findViewById(R.id.tv_shopname);
			holder.tv_orige_price = (TextView) convertView.findViewById(R.id.tv_orige_price);
			holder.tv_original_price_show=(TextView) convertView.findViewById(R.id.tv_original_price_show);
			holder.tv_sigle_price=(TextView)convertView.findViewById(R.id.tv_sigle_price);
			holder.tv_success_sum=(TextView) convertView.findViewById(R.id.tv_success_sum);
			holder.iv_user_avater=(ImageView) convertView.findViewById(R.id.iv_user_avater);
			holder.tv_level=(TextView) convertView.findViewById(R.id.tv_level);
			holder.iv_go_shop=(ImageView) convertView.findViewById(R.id.iv_go_shop);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			holder.tv_shopname.setText(list.get(position).getServiceName());
			// A phone price of 99 reads "¥99/起", and a deal count of 7 on the line below reads
			// "成交7笔".
			holder.tv_sigle_price.setText("¥"+list.get(position).getPricePhone()+"/起");
			holder.tv_original_price_show.setText(list.get(position).getPrice());
			holder.tv_success_sum.setText("成交"+list.get(position).getDealNumber()+"笔");
			ImageLoader.getInstance().displayImage(list.get(position).getServiceImageurl(), holder.iv_user_avater); 
			// These two labels are constant text, set on every bind and not taken from the item.
			holder.tv_level.setText("手机专享");
			holder.tv_orige_price.setText("原价");

		return convertView;
	}
	public static class ViewHolder {
		public View view;
		public ImageView iv_user_avater;
		public TextView tv_shopname;
		public TextView tv_sigle_price;
		public TextView tv_original_price_show;
		public TextView tv_success_sum;
		public ImageView iv_go_shop;
		public TextView tv_orige_price;
		public TextView tv_level;
	}

}
