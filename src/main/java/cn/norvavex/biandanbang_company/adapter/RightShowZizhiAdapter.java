/*
 * Shows one qualification badge per item, choosing a drawable by the item's dictionary code. The
 * constructor fills a SparseArray that maps codes 1 to 6 to badge drawables. getView parses each
 * item's code and looks up its image there.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.OrderQualicationListInfo;

import java.util.List;

public class RightShowZizhiAdapter extends BaseAdapter {
	private Context context;
	private List<OrderQualicationListInfo> list;
	SparseArray<Integer> drawResList = new SparseArray<Integer>();

	public RightShowZizhiAdapter(Context context,
			List<OrderQualicationListInfo> list) {
		super();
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
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed; every position returns null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View conertView, ViewGroup arg2) {
		OrderQualicationListInfo ziZhiBean = list.get(position);

		// Only a null view is inflated; a recycled view is assumed to carry this adapter's holder
		// tag.
		if (conertView == null) {

			ViewHolder holder = new ViewHolder();
			conertView = View.inflate(context, R.layout.item_show, null);

			holder.iv_show = (ImageView) conertView.findViewById(R.id.iv_show);
			conertView.setTag(holder);

		}
		ViewHolder holder = (ViewHolder) conertView.getTag();
		// For example, code "3" parses to 3 and shows qiye1x. A non-numeric code throws
		// NumberFormatException, and a number outside 1 to 6 gets null from the SparseArray, which
		// throws when unboxed to an int.
		holder.iv_show.setImageResource(drawResList.get(Integer
				.parseInt(ziZhiBean.getDiccode())));

		return conertView;
	}

	private class ViewHolder {

		ImageView iv_show;

	}
}
