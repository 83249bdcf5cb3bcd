/*
 * Wraps a scrollable view in a vertical LinearLayout with a header and a footer loading bar, and
 * tracks which end may refresh and whether a refresh is running. A subclass builds the view in
 * createRefreshableView, watches the user's gestures, and calls canRefresh and then startRefresh.
 * The listener then loads data and must call onRefreshComplete, which collapses both bars and
 * allows refreshing again. Until that call canRefresh answers false, so only one refresh runs at a
 * time.
 */
package cn.norvavex.biandanbang_company.pulllistview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;

/**
 * 类名：PullToRefreshBase
 * 功能：下拉刷新、上拉加载的外壳。它持有可刷新的 View、头部和底部的提示栏，以及模式和监听。
 * Mode 决定允许哪一头：BOTH 两头都可以。getCurrentMode 是正在进行的那次刷新的方向：
 * 下拉为 PULL_FROM_START，到底加载为 PULL_FROM_END；空闲时为 setMode 的模式（BOTH 时为 PULL_FROM_START）。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public static interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Both bars exist before createRefreshableView runs, because this constructor builds them
	 * first and the subclass places them inside its view.
	 */
	protected final LoadingLayout mHeaderLayout;
	protected final LoadingLayout mFooterLayout;
	protected final T mRefreshableView;
	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private boolean mRefreshing;
	private OnRefreshListener<T> mOnRefreshListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeaderLayout = new LoadingLayout(context, R.string.ptr_pull_label);
		mFooterLayout = new LoadingLayout(context, R.string.ptr_more_label);
		// Called from this constructor, so a subclass override runs before the subclass's own
		// constructor body and field initialisers.
		mRefreshableView = createRefreshableView(context);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 建出可刷新的 View，头部和底部提示栏此时已有。 */
	protected abstract T createRefreshableView(Context context);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
		// Example: setting BOTH leaves the idle current mode at PULL_FROM_START.
		mCurrentMode = idleMode();
	}

	public final Mode getCurrentMode() {
		return mCurrentMode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/** 头部提示栏，设置“最后更新”的文字。 */
	public final LoadingLayout getLoadingLayoutProxy() {
		return mHeaderLayout;
	}

	/** 数据回来后调用：收起提示栏，可以再次刷新。 */
	public final void onRefreshComplete() {
		// Clearing the flag re-enables canRefresh; without this call no further refresh can start.
		mRefreshing = false;
		mCurrentMode = idleMode();
		mHeaderLayout.reset();
		mFooterLayout.reset();
	}

	/** 模式是否允许这一头（PULL_FROM_START 或 PULL_FROM_END）刷新。 */
	protected final boolean canRefresh(Mode direction) {
		// Example: mode BOTH with direction PULL_FROM_END gives true when idle, while mode
		// PULL_FROM_START with PULL_FROM_END gives false.
		return !mRefreshing && (mMode == Mode.BOTH || mMode == direction);
	}

	/** 开始一次刷新：显示正在刷新，记下方向，通知监听。 */
	protected final void startRefresh(Mode direction) {
		// The flag is set before the listener runs, so a gesture arriving while data loads cannot
		// start a second refresh.
		mRefreshing = true;
		mCurrentMode = direction;
		if (direction == Mode.PULL_FROM_START) {
			mHeaderLayout.showLoading(R.string.ptr_refreshing_label);
		} else {
			mFooterLayout.showLoading(R.string.ptr_loading_label);
		}
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	private Mode idleMode() {
		// BOTH maps to PULL_FROM_START, so getCurrentMode does not report BOTH while idle.
		return mMode == Mode.BOTH ? Mode.PULL_FROM_START : mMode;
	}

	/**
	 * 头部或底部的提示栏：一行状态文字和一行最后更新时间。
	 * 它的高度是露出的部分（收起时为 0），内容靠下排，露不下的上半截被裁掉。
	 */
	public static class LoadingLayout extends LinearLayout {
		private final int mIdleLabel;
		private final TextView mText;
		private final TextView mLastUpdated;
		/** 露出的高度，-1 为整个内容。 */
		private int mShown;
		/**
		 * Full content height from the last measure; the list uses it as the pull distance needed
		 * to trigger a refresh.
		 */
		private int mContentHeight;

		LoadingLayout(Context context, int idleLabel) {
			super(context);
			setOrientation(VERTICAL);
			// Bottom gravity keeps the lower rows in view while only part of the bar is shown, so
			// the top is what gets cut off.
			setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			mIdleLabel = idleLabel;
			// 8dp in pixels; at density 2 this is 16px.
			int pad = (int) (8 * getResources().getDisplayMetrics().density);
			mText = new TextView(context);
			mText.setGravity(Gravity.CENTER_HORIZONTAL);
			mText.setPadding(0, pad, 0, pad);
			mLastUpdated = new TextView(context);
			mLastUpdated.setGravity(Gravity.CENTER_HORIZONTAL);
			mLastUpdated.setPadding(0, 0, 0, pad);
			mLastUpdated.setVisibility(GONE);
			addView(mText);
			addView(mLastUpdated);
			// Starts collapsed, showing the idle label.
			reset();
		}

		public void setLastUpdatedLabel(CharSequence label) {
			mLastUpdated.setText(label);
			// A null or empty label hides the second line so it takes no height.
			mLastUpdated.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Measuring with an unspecified height yields the full content height whatever the
			// parent offers, and the measured height is then replaced with the shown part.
			// Example: content of 96px and pull(40) give a 40px bar, while pull(-1) gives 96px.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mContentHeight = getMeasuredHeight();
			setMeasuredDimension(getMeasuredWidth(), mShown < 0 ? mContentHeight : mShown);
		}

		int getContentHeight() {
			return mContentHeight;
		}

		/** 露出 distance 像素，0 为收起。 */
		void pull(int distance) {
			mShown = distance;
			requestLayout();
		}

		void setLabel(int label) {
			mText.setText(label);
		}

		void showLoading(int label) {
			mText.setText(label);
			// -1 shows the whole content.
			pull(-1);
		}

		void reset() {
			mText.setText(mIdleLabel);
			pull(0);
		}
	}
}
