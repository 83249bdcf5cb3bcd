/*
 * Builds an image banner that pages through URLs taken from IRollItem objects in a ViewPager, with
 * a row of indicator dots and a description text. setItems must run before startAutoRoll, because
 * the adapter's page count and the roll gate both depend on dataSize. With more than one item, the
 * adapter reports dataSize*1000 pages and starts in the middle so the user can swipe either way,
 * and each page maps back to an item by modulo. A static Handler reposts a Runnable every
 * ROLL_DELAY ms. A finger down removes that Runnable, and lifting the finger or a cancel posts it
 * again.
 */
package cn.norvavex.biandanbang_company.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName: AutoRollLayout 
 * @Description:自动轮播图
 */
public class AutoRollLayout extends FrameLayout {

	/** 轮播的延迟时间 */
	private static final long ROLL_DELAY = 9000;

	/**
	 * Page index here is a virtual position; the item shown is position % dataSize when there is
	 * more than one item.
	 */
	private ViewPager vp;

	/**
	 * Holds one dot per item; only the dot for the current page is enabled, and that enabled state
	 * drives its selector background.
	 */
	private LinearLayout ll_points;

	private TextView tv_des;

	/** 滚动的数据项 */
	private List<? extends IRollItem> items;

	/** 手势识别器 */
	private GestureDetector gestureDetector;

	/** 轮播数据集的长度 */
	private int dataSize;

	/** 是否自动滚动 */
	private boolean allow;

	/** 轮播用的handler */
	static Handler handler = new Handler();

	public AutoRollLayout(Context context) {
		this(context, null);
	}

	public AutoRollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The shorter constructors chain into this one, so init inflates and looks up the children
	 * exactly once per instance.
	 */
	public AutoRollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/** 初始化 */
	private void init() {
		// 加载 添加到当前布局
		View.inflate(getContext(), R.layout.arl_auto_roll_laylout, this);
		tv_des = (TextView) findViewById(R.id.tv_des);
		vp = (ViewPager) findViewById(R.id.vp);
		ll_points = (LinearLayout) findViewById(R.id.ll_points);
		// Fed by the pager's touch listener; of its callbacks, only the single tap does anything,
		// calling performClick so click listeners set on this layout fire on a tap.
		gestureDetector = new GestureDetector(ogl);
	}

	/** 设置轮播数据的方法 */
	public void setItems(List<? extends IRollItem> items) {
		// 1,准备数据
		dataSize = items != null ? items.size() : 0;
		this.items = items;
		// 2,适配器
		ll_points.removeAllViews();
		tv_des.setText("");
		vp.setAdapter(adapter);
		// 设置vp的页面监听器, 让指示器随页面变化
		vp.addOnPageChangeListener(opcl);
		// vp设置触摸监听,对vp的触摸行为进行监听
		vp.setOnTouchListener(otl);
		// Example with 3 items: count is 3000, start page is 1500, and 1500 % 3 = 0 shows the
		// first item with 1500 pages available backwards. With 0 or 1 item, no dots are added and
		// the pager stays at page 0.
		if (1 < dataSize) {
			//添加指示器
			addPoints();
			// 3,定位到中间位置,使两个方向都能滚动
			vp.setCurrentItem(dataSize * 500);
		}
	}

	/**
	 * 开启自动滚动/恢复滚动
	 * @param allow
	 *            是否允许滚动
	 */
	public void startAutoRoll(boolean allow) {
		// With 0 or 1 item, the call does nothing and allow keeps its old value.
		if (1 < dataSize) {
			this.allow = allow;
			// 开启一个定时任务
			handler.postDelayed(rollRunable, ROLL_DELAY);
		}
	}

	/** 停止自动滚动 */
	public void stopAutoRoll() {
		if (1 < dataSize) {
			// Removes every pending post of this Runnable from the handler, which also ends the
			// self-reposting chain.
			handler.removeCallbacks(rollRunable);
		}
	}

	/** 释放资源 */
	public void destroyRes() {
		vp.removeOnPageChangeListener(opcl);
	}

	/** 自动滚动的Runnable */
	private Runnable rollRunable = new Runnable() {
		@Override
		public void run() {
			// The task reposts itself only while allow is true, so startAutoRoll(false) lets at
			// most one pending run fire without moving the page and then stops the chain.
			if (allow) {
				// 展示下一个页面
				showNextPager();
				// 再开启一次定时轮播
				handler.postDelayed(this, ROLL_DELAY);
			}
		}
	};

	/** 展示下一个条目 */
	protected void showNextPager() {
		int index = vp.getCurrentItem();
		// No wrap-around is needed because the page count is 1000 times the item count and paging
		// starts at the midpoint.
		vp.setCurrentItem(index + 1);
	}

	/** 监听vp的页面变化 */
	private ViewPager.OnPageChangeListener opcl = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			// 让指示器与当前页同步

			// 获取子View的个数
			int childCount = ll_points.getChildCount();
			// Example: position 1501 with 3 items gives sel 1, so only the second dot is enabled.
			int sel = position%items.size();
			for (int i = 0; i < childCount; i++) {
				if (i == sel) {
					ll_points.getChildAt(i).setEnabled(true);
				} else {
					ll_points.getChildAt(i).setEnabled(false);
				}
			}
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	private PagerAdapter adapter = new PagerAdapter() {

		// Pool of ImageViews returned by destroyItem and reused by instantiateItem.
		ArrayList<ImageView> cache = new ArrayList<ImageView>();

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		@Override
		public int getCount() {
			// 使界面能够无限滚动
			return  1>= dataSize?dataSize:dataSize*1000;
		}

		/** 移除条目 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			cache.add((ImageView) object);
		}

		/** 添加条目 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv;
			// Creating a view into the empty pool guarantees the remove(0) below always has an
			// element.
			if (cache.isEmpty()) {
				iv = new ImageView(container.getContext());
				cache.add(iv);
			}
			iv = cache.remove(0);
			// 图片缩放类型，保持图片宽高比，彻底覆盖控件
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int picPos;
			// With 0 or 1 item, the position is already the real item index.
			if(1>= dataSize){
				picPos=position;
			}else{
				picPos = position%dataSize;
			}
			// 设置网络图片
			ImageLoader.getInstance().displayImage(items.get(picPos).getUrl(), iv);// 会开启线程去加载 子线程加载了
			container.addView(iv);
			return iv;
		}
	};

	@SuppressLint("ClickableViewAccessibility")
	private OnTouchListener otl = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The detector sees every event before the switch, so a tap is still reported while
			// rolling is being paused or resumed.
			gestureDetector.onTouchEvent(event);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 有事件了移除所有的回调
				handler.removeCallbacks(rollRunable);
				System.out.println("ACTION_DOWN");
				break;
			case MotionEvent.ACTION_UP: // 抬起后恢复轮播
			case MotionEvent.ACTION_CANCEL:
				// Up and cancel both resume rolling after a full delay.
				handler.postDelayed(rollRunable, ROLL_DELAY);
				break;

			}
			// Returning false leaves the event to the ViewPager so swiping still works.
			return false;
		}
	};

	private GestureDetector.OnGestureListener ogl = new GestureDetector.OnGestureListener() {

		// 轻触界面调用 等价于ACTION_UP
		public boolean onSingleTapUp(MotionEvent arg0) {
			performClick();
			return false;
		}

		// 按下但尚未移动或抬起时调用
		public void onShowPress(MotionEvent arg0) {

		}

		// 长按后调用
		public void onLongPress(MotionEvent arg0) {
		}

		// 界面上滑动时调用 ACTION_MOVE
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
				float arg3) {
			return false;
		}

		// 快速滑动时调用
		public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
				float arg3) {
			return false;
		}

		// down调用
		public boolean onDown(MotionEvent arg0) {
			return false;
		}
	};

	/** 添加指示点的方法 */
	private void addPoints() {
		// 添加的点数取决于轮播项的个数
		// 转化一个dp值
		int dotWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 6, getResources()
						.getDisplayMetrics());
		for (int i = 0; i < items.size(); i++) {
			View view = new View(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotWidth, dotWidth);
			// Right margin equal to the dot width gives the spacing between dots.
			params.setMargins(0, 0, dotWidth, 0);
			view.setLayoutParams(params);
			// Every dot starts disabled; onPageSelected enables the current one.
			view.setEnabled(false);
			view.setBackgroundResource(R.drawable.arl_point_selector);
			ll_points.addView(view);
		}
	}

	/** 获取当前轮播图条目的索引 */
	public int getCurrentIndex() {
		// Maps the virtual page to a real item index, e.g. page 1502 with 3 items gives 2.
		return vp.getCurrentItem()%dataSize;
	}
}
