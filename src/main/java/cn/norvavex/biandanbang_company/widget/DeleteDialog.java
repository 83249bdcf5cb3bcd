/*
 * Bottom bar dialog for message edit mode whose three buttons act on the NewsRemindsAdapter given
 * by setData. The adapter does the choosing and deleting; this class only routes the clicks.
 */
package cn.norvavex.biandanbang_company.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.NewsRemindsAdapter;

/**
 * 类名：DeleteDialog
 * 功能：消息编辑时停在底部的操作栏：全选、取消选择、删除。
 * 它不拦截栏外的触摸，列表仍可逐条勾选。删除发出后关闭，并把编辑按钮的文字改回。
 */
public class DeleteDialog extends Dialog implements View.OnClickListener {
	/**
	 * Must be set through setData before any button is clicked, since onClick calls it directly.
	 */
	private NewsRemindsAdapter adapter;

	public DeleteDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widget_dialog_delete);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// Not-touch-modal passes touches outside the bar to the window behind. With the dim
		// cleared, the list stays visible and its rows can still be ticked.
		window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setCanceledOnTouchOutside(false);
		findViewById(R.id.widget_tv_choose_all).setOnClickListener(this);
		findViewById(R.id.widget_tv_cancel_choose).setOnClickListener(this);
		findViewById(R.id.widget_tv_delete).setOnClickListener(this);
	}

	public void setData(NewsRemindsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.widget_tv_choose_all:
			adapter.chooseAll();
			break;
		case R.id.widget_tv_cancel_choose:
			adapter.cancellAll();
			break;
		case R.id.widget_tv_delete:
			// The bar closes and the edit text is restored only when sureDelete returns true;
			// otherwise the bar stays open.
			if (adapter.sureDelete()) {
				adapter.changeTxt();
				dismiss();
			}
			break;
		}
	}
}
