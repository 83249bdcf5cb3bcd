/*
 * Feeds a grid-style list whose size comes from the image list inside the first OrderDetailInfo
 * entry. getView first initialises the image loader with a default configuration. It then inflates
 * a row holding a GridViewForScrollView and tags it with a holder. A recycled row that already has
 * a holder is returned as it is, without being rebound.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.OrderDetailInfo;
import cn.norvavex.biandanbang_company.bean.OrderImageListInfo;
import cn.norvavex.biandanbang_company.constant.GridViewForScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * getCount counts the images of the first OrderDetailInfo entry, and getView reads those images only,
 * indexed by position.
 */
public class OrderDetailPicAdapter extends BaseAdapter {
	private Context context;
	private List<OrderDetailInfo> imageListInfos;
	private String[] images;

	public OrderDetailPicAdapter(Context context,
			List<OrderDetailInfo> imageListInfos) {
		super();
		this.context = context;
		this.imageListInfos = imageListInfos;
	}

	public void updateGiftInfos(List<OrderDetailInfo> giftInfos) {
		// Appends entries but does not call notifyDataSetChanged, so the caller must. Because
		// getCount and getItem read only entry 0, appending changes the row count only when the
		// list was empty before.
		imageListInfos.addAll(giftInfos);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public OrderImageListInfo getItem(int position) {
		// Reads entry 0's public field directly. An empty list throws here, unlike getCount, which
		// returns 0.
		return imageListInfos.get(0).OrderImageListInfos.get(position);
	}

	@Override
	public int getCount() {
		return imageListInfos == null || imageListInfos.isEmpty() ? 0
				: imageListInfos.get(0).getOrderImageListInfos().size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(context);
		ImageLoader.getInstance().init(config);
		OrderImageListInfo imageListInfo = imageListInfos.get(0)
				.getOrderImageListInfos().get(position);
		ViewHolder holder = new ViewHolder();
		// Any recycled view that carries a holder tag is handed back untouched.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
			if (holder != null) {
				ViewHolder holder1 = (ViewHolder) convertView.getTag();
				return convertView;
			}
		}
		// Reached for a null convertView or for one without a tag.
		convertView = View.inflate(context,
				R.layout.lv_published_grida_item, null);
		holder.grida_image = (GridViewForScrollView) convertView
				.findViewById(R.id.picture_gridview);
		convertView.setTag(holder);

		return convertView;
	}

	class ViewHolder implements AdapterView.OnItemClickListener {
		public GridViewForScrollView grida_image;

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

		}

	}

}
