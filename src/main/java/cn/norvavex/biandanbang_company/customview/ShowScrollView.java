/*
 * A ScrollView that adds nothing of its own; its one constructor takes the layout attributes that
 * inflation from XML supplies.
 */
package cn.norvavex.biandanbang_company.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 类名：ShowScrollView
 * 功能：评价页的滚动容器，打低分时滚到底部露出留言栏。
 */
public class ShowScrollView extends ScrollView {

	public ShowScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
