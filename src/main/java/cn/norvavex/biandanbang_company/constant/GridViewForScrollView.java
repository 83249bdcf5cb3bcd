/*
 * Grid meant to sit inside a ScrollView, sized to all its rows by changing only the height
 * measure.
 */
package cn.norvavex.biandanbang_company.constant;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 类名：GridViewForScrollView
 * 功能：放在 ScrollView 里的 GridView，高度撑开到全部行，由外层滚动。
 */
public class GridViewForScrollView extends GridView {

	public GridViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
		// size it can hold; AT_MOST with that limit lets the grid measure every row.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
