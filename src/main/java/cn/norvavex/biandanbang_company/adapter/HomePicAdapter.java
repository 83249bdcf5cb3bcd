/*
 * Fills the home screen's service grid: each ListServiceInfo becomes an item_home_pic cell with
 * the service name, a price line and an image that ImageLoader loads from the service's image URL.
 * setData only swaps the backing list; the caller then has to call notifyDataSetChanged for the
 * grid to redraw. A null list gives an empty grid.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.homeinfo.ListServiceInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter for the service grid on the home screen, using item_home_pic cells.
 */
public class HomePicAdapter extends BaseAdapter {
	Context context;
	private List<ListServiceInfo> list;

	public HomePicAdapter(Context context, List<ListServiceInfo> listServiceInfos) {
		this.context = context;
		this.list = listServiceInfos;
	}
	public void setData(List<ListServiceInfo> list) {
		this.list = list;
	}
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
		// A new cell caches its three child views in a ViewHolder stored as the view's tag, so a
		// recycled cell skips the findViewById lookups.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_home_pic, null);
			holder = new ViewHolder();
			holder.iv_service_pic = (ImageView) convertView.findViewById(R.id.iv_service_pic);
			holder.tv_service_name = (TextView) convertView.findViewById(R.id.tv_service_name);
			holder.tv_sigle_price = (TextView) convertView.findViewById(R.id.tv_sigle_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_service_name.setText(list.get(position).getServiceName());
		// The price line is a yuan sign, the phone price and a suffix; a phone price of 80 shows
		// as ¥80/起.
		holder.tv_sigle_price.setText("¥"+list.get(position).getPricePhone()+"/起");
		ImageLoader.getInstance().displayImage(list.get(position).getServiceImageurl(), holder.iv_service_pic);

		return convertView;
	}
	public static class ViewHolder {
		public ImageView iv_service_pic;
		public TextView tv_service_name;
		public TextView tv_sigle_price;
	}

}
