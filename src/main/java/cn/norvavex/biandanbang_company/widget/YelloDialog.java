package cn.norvavex.biandanbang_company.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;

/**
 * 类名：YelloDialog
 * 功能：黄色确认按钮的提示框（标题、内容、取消和确定）。确定时先关闭，再回调监听。
 */
public class YelloDialog extends Dialog implements View.OnClickListener {
	private TextView tv_title;
	private TextView tv_message;
	private OnClickListener listener;

	public interface OnClickListener {
		void onClick(View v);
	}

	public YelloDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widget_dialog_tip);
		tv_title = (TextView) findViewById(R.id.widget_tv_title);
		tv_message = (TextView) findViewById(R.id.widget_tv_message);
		TextView sure = (TextView) findViewById(R.id.widget_btn_sure);
		sure.setBackgroundResource(R.color.widget_yello);
		sure.setTextColor(context.getResources().getColor(R.color.widget_white));
		sure.setOnClickListener(this);
		findViewById(R.id.widget_btn_cancel).setOnClickListener(this);
	}

	@Override
	public void setTitle(CharSequence title) {
		tv_title.setText(title);
	}

	public void setMessage(String message) {
		tv_message.setText(message);
	}

	public void setOnClickListeners(OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.widget_btn_sure && listener != null) {
			listener.onClick(v);
		}
	}
}
