/*
 * Shows a paged introduction on first launch and otherwise forwards straight to MainActivity, with
 * the "first_run" preference deciding which. The pager listener hides the enter button except on
 * the last page. The button click and the not-first-run path both go through goNextUi, which
 * clears the flag so later launches skip the guide.
 */
package cn.norvavex.biandanbang_company.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.GuideAdapter;
import cn.norvavex.biandanbang_company.app.MainActivity;
import cn.norvavex.biandanbang_company.utils.SpUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 引导页面的activity
 */
public class GuideActivity extends Activity {

	@ViewInject(R.id.vp_guide)
	ViewPager vpGuide;
	@ViewInject(R.id.btn_guide)
	Button btn_Guide;
	private GuideAdapter guideAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing key defaults to true, so a fresh install counts as a first run.
		boolean firstRun = SpUtil.readBoolean(this, "first_run", true);
		if (!firstRun) {// 不是第一次运行,直接跳到主页面
			goNextUi();
		}
		setContentView(R.layout.activity_guide);
		ViewUtils.inject(this);

		guideAdapter = new GuideAdapter();
		vpGuide.setAdapter(guideAdapter);
		vpGuide.setOnPageChangeListener(listener);
		// Called by hand because the pager does not report a selection for its initial page;
		// without this, the button visibility would not match page 0.
		listener.onPageSelected(0);
	}

	/**
	 * 页面切换的监听,只有最后一页显示进入按钮
	 */
	ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Example: with 3 pages, only position 2 shows the enter button and positions 0 and 1
			// hide it.
			if (position == guideAdapter.getCount() - 1) {
				btn_Guide.setVisibility(View.VISIBLE);
			} else {
				btn_Guide.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	@OnClick(R.id.btn_guide)
	public void goNextUi(View view) {
		goNextUi();
	}

	public void goNextUi() {
		// Writing false before leaving makes every later onCreate take the shortcut above.
		SpUtil.writeBoolean(this, "first_run", false);
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
