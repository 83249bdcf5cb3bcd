/*
 * Shows each OrderManageInfo in the list given to the constructor as one lv_orders_manage_item
 * row, with the same views as AllOrderAdapter. Here the budget and type are shown as returned,
 * without added text, and the last field repeats the order state. No method replaces or extends
 * the list, so the adapter shows exactly what the caller's list holds. getView reuses a row only
 * when its tag holds a ViewHolder.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.OrderManageInfo;

import java.util.List;

public class EndOrderAdapter extends BaseAdapter {
	private List<OrderManageInfo> list ;
	private Context mContext;
	private ViewHolder holder;
	
	public EndOrderAdapter(Context context, List<OrderManageInfo> list) {
		mContext = context;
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
		// Every row reports id 0, so ids can't tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made first for the inflate branch; the test below also assigns the tag,
		// so a tagged recycled row overwrites it.
		holder = new ViewHolder();

		if (convertView != null && (holder = (ViewHolder) convertView.getTag()) != null) {
			holder = (ViewHolder) convertView.getTag();

		} else {
			convertView = View.inflate(mContext, R.layout.lv_orders_manage_item,
					null);

			holder.order_number = (TextView) convertView
					.findViewById(R.id.tv_order_number_show);
			holder.order_state = (TextView) convertView
					.findViewById(R.id.tv_order_state);
			holder.order_detail = (TextView) convertView
					.findViewById(R.id.tv_order_detail);
			holder.master_name = (TextView) convertView
					.findViewById(R.id.tv_master_name);
			holder.order_price = (TextView) convertView
					.findViewById(R.id.tv_order_price);
			holder.order_title = (TextView) convertView
					.findViewById(R.id.tv_order_title);
			holder.order_result = (TextView) convertView
					.findViewById(R.id.tv_order_result);

			convertView.setTag(holder);
		}
		
		holder.order_number.setText(list.get(position).getOrderNum());
		holder.order_state.setText(list.get(position).getOrderState());
		holder.order_detail.setText(list.get(position).getOrderDescription());
		holder.master_name.setText(list.get(position).getRealName());
		// The budget is shown as returned, e.g. 300 stays "300" with no currency sign or unit.
		holder.order_price.setText(list.get(position).getOrderBudget());
		holder.order_title.setText(list.get(position).getOrderType());
		// The result field shows getOrderState, the same value as the state field.
		holder.order_result.setText(list.get(position).getOrderState());
		return convertView;
	}

	class ViewHolder {
		public TextView  order_number;
		public TextView  order_state;
		public TextView  order_detail;
		public TextView  master_name;
		public TextView  order_price;
		public TextView  order_title;
		public TextView  order_result;
	}

}
