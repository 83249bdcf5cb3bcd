/*
 * A ListView with no behaviour of its own; its constructor only passes the layout attributes
 * through so it can be declared in XML.
 */
package cn.norvavex.biandanbang_company.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 类名：MyListView
 * 功能：选择类别页的一、二级列表。
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
