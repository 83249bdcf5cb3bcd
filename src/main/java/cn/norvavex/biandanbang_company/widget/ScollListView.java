/*
 * Makes a ListView take the full height of all its rows.
 */
package cn.norvavex.biandanbang_company.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 类名：ScollListView
 * 功能：放在 ScrollView 里的 ListView，高度撑开到全部行，由外层滚动。
 */
public class ScollListView extends ListView {

	public ScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with Integer.MAX_VALUE >> 2 (536870911), the largest size that fits
		// MeasureSpec's 30 size bits, makes ListView add up every row's height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
