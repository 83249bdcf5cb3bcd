/*
 * Titled list picker. The constructor wires the two title buttons and cancelling to one
 * PickDialogListener, and initListViewData fills the list and hooks the row clicks. A tap closes
 * the dialog and passes the row's position and string; a long press reports them without closing.
 */
package cn.norvavex.biandanbang_company.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import cn.norvavex.biandanbang_company.R;

/**
 * 类名：PickDialog
 * 功能：带标题的列表选择框。点一项回调 onListItemClick 并关闭；左右按钮回调后关闭；返回键回调 onCancel。
 */
public class PickDialog extends Dialog implements View.OnClickListener {
	/**
	 * Must not be null, since every callback path calls it directly.
	 */
	private PickDialogListener listener;
	private ListView lv_pick;

	public PickDialog(Context context, String title, PickDialogListener listener) {
		super(context);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widget_dialog_pick);
		((TextView) findViewById(R.id.widget_pick_title)).setText(title);
		findViewById(R.id.widget_pick_left).setOnClickListener(this);
		findViewById(R.id.widget_pick_right).setOnClickListener(this);
		lv_pick = (ListView) findViewById(R.id.widget_pick_list);
		// Runs when the dialog is cancelled, as by the back key, not on dismiss(). The button and
		// row paths only dismiss, so they never reach onCancel.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				PickDialog.this.listener.onCancel();
			}
		});
	}

	/**
	 * Call after construction to fill the list. The final list is captured so that the callbacks
	 * pass the same string the row shows.
	 */
	public void initListViewData(final List<String> list) {
		lv_pick.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.widget_pick_item, list));
		lv_pick.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				listener.onListItemClick(position, list.get(position));
			}
		});
		lv_pick.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onListItemLongClick(position, list.get(position));
				// Returning true consumes the long press, so no normal item click follows it.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.widget_pick_left) {
			listener.onLeftBtnClick();
		} else {
			listener.onRightBtnClick();
		}
	}
}
