/*
 * Shows FindRecordDetailInfo records in a ListView. Each row pairs a customer side (avatar, name,
 * description) with a store side (avatar, store name, amount). The list is set by the constructor
 * or setData and extended by updateOrderInfos. getView binds each row and loads both round avatars
 * through the shared ImageLoader instance.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.findinfo.FindRecordDetailInfo;
import cn.norvavex.biandanbang_company.customview.CircularImage;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MainFindOrderAdapter extends BaseAdapter {
	
	private Context mContext;
	
	private List<FindRecordDetailInfo> list;
	
	public MainFindOrderAdapter(Context mContext,List<FindRecordDetailInfo> list)
	{
		this.mContext=mContext;
		this.list=list;
	}
	public void setData(List<FindRecordDetailInfo> list) {
		this.list = list;
	}
	/**
	 * Appends in place, so the current list must be non-null, and the caller must notify the
	 * ListView afterwards.
	 */
	public void updateOrderInfos(List<FindRecordDetailInfo> lis) {
		list.addAll(lis);

	}
	@Override
	public int getCount() {
		return  list!=null ? list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list!=null ? list.get(position) :null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=new ViewHolder();
		// When convertView is null the second test is skipped, so the holder created above is
		// filled and attached. A recycled row supplies its holder from the tag instead.
		if(convertView==null||(holder=(ViewHolder) convertView.getTag())==null)
		{
			convertView=View.inflate(mContext, R.layout.lv_main_findorder_item, null);
			holder.custome_header=(CircularImage)convertView.findViewById(R.id.iv_custome_header);
			holder.custome_tips=(TextView) convertView.findViewById(R.id.tv_custome_tips);
			holder.custom_detail=(TextView) convertView.findViewById(R.id.tv_custom_detail);
			holder.master_header=(CircularImage) convertView.findViewById(R.id.iv_master_header);
			holder.master_title=(TextView) convertView.findViewById(R.id.tv_master_title);
			holder.master_detail=(TextView) convertView.findViewById(R.id.tv_master_detail);
			holder.order_price=(TextView) convertView.findViewById(R.id.tv_order_price);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.custome_tips.setText(list.get(position).getRealName());
		holder.custom_detail.setText(list.get(position).getOrderDescription());
		holder.master_title.setText("师傅名字："+list.get(position).getStoreName());
		// A money value of 300 shows as "¥ 300", with a space after the sign, unlike the price
		// text in the other adapters.
		holder.order_price.setText("¥ "+list.get(position).getCjMoney());
		// The detail line comes from a string resource, so it is the same for every row.
		holder.master_detail.setText(R.string.suessace_price);
		// Both avatar loads are issued on every bind, so a recycled row's image views are pointed
		// at the current row's URLs.
		ImageLoader.getInstance().displayImage(list.get(position).getUserurl(), holder.custome_header);
		ImageLoader.getInstance().displayImage(list.get(position).getStoreurl(), holder.master_header);
		return convertView;
	}
	class ViewHolder {
		public CircularImage custome_header;
		public  TextView custome_tips;
		public  TextView custom_detail;
		public CircularImage master_header;
		public  TextView master_title;
		public  TextView master_detail;
		public  TextView order_price;
		
	}
}
