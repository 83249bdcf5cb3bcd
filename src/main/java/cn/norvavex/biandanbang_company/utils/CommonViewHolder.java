package cn.norvavex.biandanbang_company.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

/**
 * Row holder for adapters: inflates the row once, keeps itself as the row's tag and caches the
 * views found in it.
 */
public class CommonViewHolder {
	public View convertView;
	private SparseArray<View> views = new SparseArray<View>();

	private CommonViewHolder(Context context, int layoutId) {
		convertView = View.inflate(context, layoutId, null);
		convertView.setTag(this);
	}

	public static CommonViewHolder getCVH(View convertView, Context context, int layoutId) {
		if (convertView == null) {
			return new CommonViewHolder(context, layoutId);
		}
		return (CommonViewHolder) convertView.getTag();
	}

	public <T extends View> T getView(int id, Class<T> clazz) {
		View view = views.get(id);
		if (view == null) {
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		return clazz.cast(view);
	}
}
