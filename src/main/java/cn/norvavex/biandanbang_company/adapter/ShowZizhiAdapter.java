/*
 * Shows the qualification icons of one order. Only the first OrderDetailInfo is read, and each of
 * its qualification entries becomes one row whose icon is looked up from its numeric code.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.OrderDetailInfo;
import cn.norvavex.biandanbang_company.bean.OrderQualicationListInfo;

import java.util.List;

/**
 * 
 * 
 * 显示已有的资质图标
 *
 */
public class ShowZizhiAdapter extends BaseAdapter {
	
	private Context context;
	private List<OrderDetailInfo> list;
	/**
	 * Maps codes 1 to 6 to icon drawables. ZiZhiAdapter produces the codes "01" to "06", which
	 * parse into this range.
	 */
	SparseArray<Integer> drawResList = new SparseArray<Integer>();
	
	public ShowZizhiAdapter(Context context, List<OrderDetailInfo> list) {
		this.context = context;
		this.list = list;
		drawResList.put(1, R.drawable.baogong1x);
		drawResList.put(2, R.drawable.shiming1x);
		drawResList.put(3, R.drawable.qiye1x);
		drawResList.put(4, R.drawable.hangong1x);
		drawResList.put(5, R.drawable.gaokong1x);
		drawResList.put(6, R.drawable.donghuo1x);
	}
	
	@Override
	public int getCount() {
		// There are zero rows when the list is null or empty, or when the first order has no
		// qualification list.
		return list == null || list.isEmpty() || list.get(0).orderQualicationListInfos == null
				? 0 : list.get(0).orderQualicationListInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderQualicationListInfo ziZhiBean =  list.get(0).orderQualicationListInfos.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			
			 holder = new ViewHolder();
			
			convertView = View.inflate(context, R.layout.item_show, null);
			holder.iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
			
			convertView.setTag(holder);
		}
		
		holder = (ViewHolder) convertView.getTag();
		// The code is parsed as an int, so "03" finds key 3 and shows qiye1x. A non-numeric code
		// throws NumberFormatException.
		holder.iv_show.setImageResource(drawResList.get(Integer.parseInt(ziZhiBean.getDiccode())));
		
		return convertView;
	}
	
	private class ViewHolder {
		ImageView iv_show;
	}

}
