/*
 * Shows a grid of construction pictures, one item_single_pic cell per ImageUrl, with ImageLoader
 * fetching each cell's picture from its url. The list is kept as passed, and a null list gives an
 * empty grid.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.checkinfo.ImageUrl;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 单个Style的图片网格：每格一张施工图片
 */
public class SinglePicAdapter extends BaseAdapter {
	private List<ImageUrl> list;
	private Context context;

	public SinglePicAdapter(List<ImageUrl> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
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
		// Recycled cells keep their layout; the image view is found again each time and handed the
		// new url, so ImageLoader replaces the old row's picture.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_single_pic, null);
		}
		ImageView iv_single_pic = (ImageView) convertView.findViewById(R.id.iv_single_pic);
		ImageLoader.getInstance().displayImage(list.get(position).getUrl(), iv_single_pic);
		return convertView;
	}

}
