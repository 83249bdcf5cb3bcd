/*
 * Supplies a ListView with one row per ShopDetailInfo entry. Each row inflates the service layout
 * and fills in the name, description and price, plus an image loaded through the shared
 * ImageLoader. Row i reads the i-th service of the i-th entry, so each entry's listService needs
 * more than i elements.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.ShopDetailInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商家详情服务列表
 *
 */
public class ShopDetailCustomServiceAdapter extends BaseAdapter {

	private Context mContext;
	private List<ShopDetailInfo> list;
	/**
	 * Shared by every getView call and overwritten on each one, so it only holds the holder of the
	 * row being bound.
	 */
	private ViewHolder holder;

	public ShopDetailCustomServiceAdapter(Context mContext,
			List<ShopDetailInfo> list) {
		this.mContext = mContext;
		this.list = list;
		
	}

	@Override
	public int getCount() {
		
		// A null list gives an empty list view instead of an exception.
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		
		return list!=null?list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	//ListView要对其中每一个条目进行显示，它首先就会调用自己子类的这个getView方法
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		// The assignment inside the condition runs only for a recycled view. A recycled view with
		// a tag keeps its holder, while a new view or one without a tag is inflated and fills the
		// fresh holder created above.
		if (convertView == null
				|| (holder = (ViewHolder) convertView.getTag()) == null) {
			convertView = View
					.inflate(mContext, R.layout.lv_shopdetail_custom_service, null);
			holder.campany_name = (TextView) convertView
					.findViewById(R.id.tv_campany_name);
			holder.campany_describe = (TextView) convertView
					.findViewById(R.id.tv_campany_describe);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			holder.tv_success = (TextView) convertView
					.findViewById(R.id.tv_success);
			holder.iv_user_avater = (ImageView) convertView
					.findViewById(R.id.iv_user_avater);
			convertView.setTag(holder);
		} 
			holder.campany_name.setText( list.get(position).listService.get(position).getServiceName());
			holder.campany_describe.setText(list.get(position).listService.get(position).getDescriptions());
			// For example, a price of 200 shows as "¥ 200起".
			holder.tv_money.setText("¥"+" "+list.get(position).listService.get(position).getPrice()+"起");
			ImageLoader.getInstance().displayImage(list.get(position).listService.get(position).getListServiceimage(), holder.iv_user_avater);
			holder.tv_success.setText("成交笔数:3");
		return convertView;

	}

	class ViewHolder {
		public ImageView iv_user_avater;
		public TextView campany_name;
		public TextView campany_describe;
		public TextView tv_money;
		public TextView tv_success;
		
		
	}
}
