/*
 * Turns the base wrapper into a ListView whose header row is the pull bar and whose footer row is
 * the load-more bar. A touch listener grows the header while the list is at its top and starts a
 * start-end refresh when the finger lifts past the bar's content height. A scroll listener starts
 * an end refresh when scrolling stops with the last data row visible.
 */
package cn.norvavex.biandanbang_company.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.norvavex.biandanbang_company.R;

/**
 * 类名：PullToRefreshListView
 * 功能：可下拉刷新、到底加载更多的列表。
 * 头部提示栏是列表的第 0 行（header），所以点击的 position 要减 1 才是数据的下标。
 * 在顶部下拉超过提示栏高度后松手开始刷新；滚动停在最后一行时开始加载更多。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRefreshableView.setOnTouchListener(new OnTouchListener() {
			private float mDownY;
			private int mPull;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mDownY = event.getY();
					mPull = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					// While the list is not at its top, the start point keeps following the
					// finger, so the pull is counted from where the top was reached.
					if (!isReadyForPullStart()) {
						mDownY = event.getY();
						break;
					}
					// Halved, so a 200px drag shows a 100px header.
					int pull = (int) ((event.getY() - mDownY) / 2);
					if (pull > 0) {
						// On the first positive pull the list is sent a cancel, so a pending tap
						// or scroll ends before the header takes over.
						if (mPull == 0) {
							// the list stops its own tap and scroll while the header is pulled
							MotionEvent cancel = MotionEvent.obtain(event);
							cancel.setAction(MotionEvent.ACTION_CANCEL);
							v.onTouchEvent(cancel);
							cancel.recycle();
						}
						mPull = pull;
						mHeaderLayout.pull(pull);
						mHeaderLayout.setLabel(pull >= mHeaderLayout.getContentHeight()
								? R.string.ptr_release_label : R.string.ptr_pull_label);
						// Consumed so the list does not scroll as well.
						return true;
					}
					// The finger came back above its start point, so the header collapses.
					if (mPull > 0) {
						mPull = 0;
						mHeaderLayout.reset();
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (mPull > 0) {
						// Example: with a 96px bar, a 120px pull refreshes and a 60px pull just
						// collapses.
						if (mPull >= mHeaderLayout.getContentHeight()) {
							startRefresh(Mode.PULL_FROM_START);
						} else {
							mHeaderLayout.reset();
						}
						mPull = 0;
						return true;
					}
					break;
				}
				return false;
			}
		});
		mRefreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// header and footer are two rows; there must be data rows below them
				if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 2
						&& view.getLastVisiblePosition() >= view.getCount() - 2
						&& canRefresh(Mode.PULL_FROM_END)) {
					// Example: 10 data rows give a count of 12, and the refresh starts once
					// position 10, the last data row, is visible.
					startRefresh(Mode.PULL_FROM_END);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView listView = new ListView(context);
		// isSelectable false keeps the bars from being clicked; they are added here, inside the
		// base constructor, before any adapter is set.
		listView.addHeaderView(mHeaderLayout, null, false);
		listView.addFooterView(mFooterLayout, null, false);
		return listView;
	}

	/** 列表在顶部（头部一行在最上面）且模式允许下拉。 */
	private boolean isReadyForPullStart() {
		// A first child whose top is below 0 means the header row is partly scrolled off, so
		// pulling is not yet allowed.
		return canRefresh(Mode.PULL_FROM_START) && mRefreshableView.getFirstVisiblePosition() == 0
				&& (mRefreshableView.getChildCount() == 0 || mRefreshableView.getChildAt(0).getTop() >= 0);
	}

	/**
	 * The list wraps the adapter with the header and footer rows, so click positions are one
	 * higher than data indices.
	 */
	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}
}
