/*
 * Shows OrderManageInfo orders in a ListView, one row per order with its number, state,
 * description, name, budget and type. The list is given once in the constructor and there is no
 * setter. To change the rows, a caller must build a new adapter or change that same list object.
 * getView reuses recycled rows by reading the ViewHolder stored in their tag.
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

public class HavingOrderAdapter extends BaseAdapter {
	
	private Context mContext;
	
	private List<OrderManageInfo>   list;
	/**
	 * The holder is a field shared by all getView calls rather than a local, and each call
	 * replaces it before use.
	 */
	private ViewHolder holder;
	public HavingOrderAdapter(Context mContext,List<OrderManageInfo> list)
	{
		this.mContext=mContext;
		this.list=list;
	}

	@Override
	public int getCount() {
		return  list!=null ? list.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null rather than throwing when no list was given. A position outside the list
		// still throws from list.get.
		return list!=null ? list.get(position) :null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder=new ViewHolder();
		// When convertView is null the condition stops at its first test, so the fresh holder made
		// just above is the one filled and attached. Otherwise the holder is read from the
		// recycled view's tag.
		if(convertView==null||(holder=(ViewHolder) convertView.getTag())==null)
		{
			convertView=View.inflate(mContext, R.layout.lv_orders_manage_item, null);
			holder.order_number=(TextView) convertView.findViewById(R.id.tv_order_number_show);
			holder.order_state=(TextView) convertView.findViewById(R.id.tv_order_state);
			holder.order_detail=(TextView) convertView.findViewById(R.id.tv_order_detail);
			holder.master_name=(TextView) convertView.findViewById(R.id.tv_master_name);
			holder.order_price=(TextView) convertView.findViewById(R.id.tv_order_price);
			holder.order_title=(TextView) convertView.findViewById(R.id.tv_order_title);
			holder.order_result=(TextView) convertView.findViewById(R.id.tv_order_result);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.order_number.setText(list.get(position).getOrderNum());
		holder.order_state.setText(list.get(position).getOrderState());
		holder.order_detail.setText(list.get(position).getOrderDescription());
		holder.master_name.setText(list.get(position).getRealName());
		holder.order_price.setText(list.get(position).getOrderBudget());
		holder.order_title.setText(list.get(position).getOrderType());
		// The result view and the state view both show getOrderState, so they always carry the
		// same text.
		holder.order_result.setText(list.get(position).getOrderState());
		return convertView;
	}
	class ViewHolder {
		public  TextView order_title;
		public  TextView order_number;
		public  TextView order_state;
		public  TextView order_detail;
		public  TextView master_name;
		public  TextView order_price;
		public  TextView order_result;
		
	}

}
