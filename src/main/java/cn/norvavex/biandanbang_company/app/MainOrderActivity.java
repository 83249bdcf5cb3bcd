/*
 * Shows orders as three swipeable fragment pages in a ViewPager, with a RadioGroup of tabs above
 * it. Tabs and pager stay in step both ways: checking a tab moves the pager and shows that tab's
 * underline, and swiping to a page checks its tab, which in turn sets the underlines. The page
 * indices 0 to 2 used in both listeners must match the order in which initView adds the fragments.
 * Pressing back twice within two seconds ends the process, as on the home screen.
 */
package cn.norvavex.biandanbang_company.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.OrderManageAdapter;
import cn.norvavex.biandanbang_company.fragment.AllOrderFragment;
import cn.norvavex.biandanbang_company.fragment.EndOrderFragment;
import cn.norvavex.biandanbang_company.fragment.HavingOrderFragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 扁担帮订单
 * 
 */
public class MainOrderActivity extends FragmentActivity {

	@ViewInject(R.id.rbn_all_orders)
	RadioButton rbn_all_orders;

	@ViewInject(R.id.rbn_having_order)
	RadioButton rbn_having_order;

	@ViewInject(R.id.rbn_end_order)
	RadioButton rbn_end_order;

	/**
	 * Pages in display order: index 0 AllOrderFragment, 1 HavingOrderFragment, 2 EndOrderFragment;
	 * both listeners depend on this order.
	 */
	private List<Fragment> fragments;

	private ViewPager vp_orders;
	private RadioGroup rg_orders;
	private TextView title;

	private long exitTime = 0;

	/**
	 * Underline views under the three tabs; after each tab change exactly one is VISIBLE, and the
	 * others are INVISIBLE so the row keeps its layout space.
	 */
	private View line_rbtn01;
	private View line_rbtn02;
	private View line_rbtn03;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		setContentView(R.layout.activity_main_order);
		
		
		title = (TextView) findViewById(R.id.tv_title_01);
		rg_orders = (RadioGroup) findViewById(R.id.rg_orders);
		vp_orders = (ViewPager) findViewById(R.id.vp_orders);
		line_rbtn01 = findViewById(R.id.line_rbtn01);
		line_rbtn02 = findViewById(R.id.line_rbtn02);
		line_rbtn03 = findViewById(R.id.line_rbtn03);

		title.setText("订单");
		initView();
		
		AllOrderFragment fragment1 = new AllOrderFragment();
		Bundle bundle = new Bundle();
		bundle.putString("fragment1", "888");
		fragment1.setArguments(bundle);
	}

	private void initView() {
		fragments = new ArrayList<Fragment>();
		fragments.add(AllOrderFragment.newInstance());
		fragments.add(HavingOrderFragment.newInstance());
		fragments.add(EndOrderFragment.newInstance());

		OrderManageAdapter adapter = new OrderManageAdapter(getSupportFragmentManager(), fragments);
		vp_orders.setAdapter(adapter);
		vp_orders.setCurrentItem(0);

		// Checking a tab moves the pager. The resulting onPageSelected calls check with the
		// already-checked id, which RadioGroup ignores, so the two listeners never call each other
		// in a loop.
		rg_orders.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbn_all_orders:
					vp_orders.setCurrentItem(0);
					line_rbtn01.setVisibility(View.VISIBLE);
					line_rbtn02.setVisibility(View.INVISIBLE);
					line_rbtn03.setVisibility(View.INVISIBLE);
					break;
				case R.id.rbn_having_order:
					vp_orders.setCurrentItem(1);
					line_rbtn02.setVisibility(View.VISIBLE);
					line_rbtn01.setVisibility(View.INVISIBLE);
					line_rbtn03.setVisibility(View.INVISIBLE);
					break;
				case R.id.rbn_end_order:
					vp_orders.setCurrentItem(2);
					line_rbtn03.setVisibility(View.VISIBLE);
					line_rbtn01.setVisibility(View.INVISIBLE);
					line_rbtn02.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}
			}
		});
		vp_orders.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// A swipe lands here; checking the tab fires onCheckedChanged above, which sets
				// the underlines and calls setCurrentItem for the page that is already showing.
				switch (position) {
				case 0:
					rg_orders.check(R.id.rbn_all_orders);

					break;
				case 1:
					rg_orders.check(R.id.rbn_having_order);
					break;
				case 2:
					rg_orders.check(R.id.rbn_end_order);

					break;

				default:
					break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// With three pages, a limit of 3 keeps all of them attached, so the pager never drops a
		// page for being out of range when switching tabs.
		vp_orders.setOffscreenPageLimit(3);
	}

	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 判断用户是否点击了"返回键"
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Same double-press rule as the home screen: a second back press within 2000 ms of the
			// hint ends the process, and any later press shows the hint again and restarts the
			// timer.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
