/*
 * BackDialog whose confirm button gets a yellow background and white text once the parent
 * constructor has inflated the layout; its behaviour is unchanged.
 */
package cn.norvavex.biandanbang_company.widget;

import android.content.Context;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;

/**
 * 类名：YelloDialog
 * 功能：黄色确认按钮的提示框（标题、内容、取消和确定），其余同BackDialog。
 */
public class YelloDialog extends BackDialog {

	public YelloDialog(Context context) {
		super(context);
		TextView sure = (TextView) findViewById(R.id.widget_btn_sure);
		sure.setBackgroundResource(R.color.widget_yello);
		sure.setTextColor(context.getResources().getColor(R.color.widget_white));
	}
}
