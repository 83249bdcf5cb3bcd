/*
 * Feeds a grid with one cell per DetailImageInfo, each an item_single_pic view whose picture
 * ImageLoader fetches from the entry's URL. The list is kept as passed, so a caller that changes
 * it must call notifyDataSetChanged; a null list shows as an empty grid.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.costdetailinfo.DetailImageInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 费用明细中一条费用的图片网格
 */
public class CostDetailPicGrideAdapter extends BaseAdapter {
	private Context mContext;
	private List<DetailImageInfo> list;

	public CostDetailPicGrideAdapter(Context context, List<DetailImageInfo> list) {
		mContext = context;
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused as they are; only the ImageView is looked up again and given
		// the new URL, so ImageLoader replaces the picture the old row showed.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_single_pic, null);
		}
		ImageView iv_single_pic = (ImageView) convertView.findViewById(R.id.iv_single_pic);
		ImageLoader.getInstance().displayImage(list.get(position).getURL(), iv_single_pic);
		return convertView;
	}

}
