/*
 * Shows a list of AppMenu entries in a PopupWindow dropped below an anchor view and reports taps
 * to an optional listener. show acts as a toggle: while the popup is open it dismisses it,
 * otherwise showWindow inflates a fresh content layout, reuses or creates the PopupWindow, binds a
 * new MenuAdapter and displays it. The isshowing flag is set after display and cleared only by the
 * dismiss listener, so it also follows dismissals caused by outside touches. Items added later
 * reach an adapter that is already bound through notifyDataSetChanged.
 */
package com.melvelin.ecity.android.applibrary.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melvelin.ecity.android.applibrary.R;
import com.melvelin.ecity.android.applibrary.adapter.MenuAdapter;
import com.melvelin.ecity.android.applibrary.model.AppMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单
 */
public class PopupMenu {

	private Context context;
	private PopupWindow popupWindow = null;
	private List<AppMenu> actionItems;
	private MenuAdapter adapter;
	private LayoutInflater mInflater;
	private ListView ltv_menu;
	/**
	 * Set true by showWindow and false by popupOnDismissListener; show reads it to choose between
	 * opening and closing.
	 */
	public boolean isshowing = false;

	public PopupMenu(Context context) {
		this(context, null);
	}

	public PopupMenu(Context context, List<AppMenu> actionItems) {
		this.context = context;
		// A null list becomes an empty one, so addActionItem can append without a null check.
		this.actionItems = (actionItems == null) ? new ArrayList<AppMenu>() : actionItems;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 显示菜单，已显示时则关闭
	 * 
	 * @param anchor
	 *            参考控件
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 */
	public void show(final View anchor, int w, int h) {
		// Sizes below 1 fall back to layout constants: show(anchor, 0, 0) gives a MATCH_PARENT
		// width and a WRAP_CONTENT height.
		if (w < 1)
			w = ViewGroup.LayoutParams.MATCH_PARENT;
		try {
			if (h < 1)
				h = ViewGroup.LayoutParams.WRAP_CONTENT;
			if (isshowing)
				popupWindow.dismiss();
			else
				showWindow(anchor, w, h);
		} catch (Exception e) {

		}

	}

	private void showWindow(View anchor, final int w, final int h) {
		ViewGroup rootView = (ViewGroup) mInflater.inflate(R.layout.panel_popmenu, null);

		// The window is kept across shows; later calls replace only its content view and size.
		if (popupWindow == null)
			popupWindow = new PopupWindow(rootView, w, h);
		else {
			popupWindow.setContentView(rootView);
			popupWindow.setWidth(w);
			popupWindow.setHeight(h);
		}

		ltv_menu = (ListView) rootView.findViewById(R.id.ltv_menu);
		// Each show builds a new adapter over the same actionItems list, so items added through
		// addActionItem appear in it.
		adapter = new MenuAdapter(context, actionItems);
		ltv_menu.setAdapter(adapter);
		ltv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (actionItems != null && appMenuClickListener != null)
					appMenuClickListener.onMenuItemClick(PopupMenu.this, PopupMenu.this.getActionItem(arg2), arg2);
				// The menu closes after any item tap, whether or not a click listener is set.
				dismiss();
			}
		});
		// 设置点击外部可关闭
		popupWindow.setOutsideTouchable(true);
		// PopupWindow needs a background drawable for outside touches to dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		// Attached on every show, so isshowing is reset however the window closes.
		popupWindow.setOnDismissListener(popupOnDismissListener);
		popupWindow.showAsDropDown(anchor);
		popupWindow.update();
		isshowing = true;
	}

	public AppMenu getActionItem(int index) {
		// Indexes at or past the end of the list return null instead of throwing.
		if (actionItems != null && actionItems.size() > index) {
			return actionItems.get(index);
		} else {
			return null;
		}
	}

	private OnMenuClickListener appMenuClickListener;

	public void setOnActionItemClickListener(OnMenuClickListener listener) {
		appMenuClickListener = listener;
	}

	public void addActionItem(AppMenu action) {
		actionItems.add(action);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public interface OnMenuClickListener {
		void onMenuItemClick(PopupMenu popmenu, AppMenu menu, int position);
	};

	/**
	 * Clears isshowing before forwarding to the optional external dismiss listener.
	 */
	PopupWindow.OnDismissListener popupOnDismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			isshowing = false;
			if (null != mOnPopupMenuDismissListener) {
				mOnPopupMenuDismissListener.onDismiss();
			}
		}
	};

	private OnPopupMenuDismissListener mOnPopupMenuDismissListener;

	public void setOnPopupMenuDismissListener(OnPopupMenuDismissListener listener) {
		mOnPopupMenuDismissListener = listener;
	}

	public interface OnPopupMenuDismissListener {
		void onDismiss();
	}
}
