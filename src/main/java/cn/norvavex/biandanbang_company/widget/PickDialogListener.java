/*
 * Callbacks of PickDialog; index is the row position and str is that row's string from the list.
 */
package cn.norvavex.biandanbang_company.widget;

/**
 * 类名：PickDialogListener
 * 功能：PickDialog 的回调：标题栏左右按钮、列表项点击和长按、取消。
 */
public interface PickDialogListener {
	void onLeftBtnClick();

	void onRightBtnClick();

	void onListItemClick(int index, String str);

	void onListItemLongClick(int index, String str);

	void onCancel();
}
