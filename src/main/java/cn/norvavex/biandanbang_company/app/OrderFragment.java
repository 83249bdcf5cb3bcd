/*
 * Builds the orders tab: a ViewPager of three child fragments (AllOrderFragment,
 * HavingOrderFragment, EndOrderFragment), kept in step with a three-button RadioGroup that has an
 * underline view under each button. Checking a button moves the pager and shows only that button's
 * underline. Swiping the pager checks the matching button, which then runs the same check
 * listener. The layout is inflated once and reused.
 */
package cn.norvavex.biandanbang_company.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.OrderManageAdapter;
import cn.norvavex.biandanbang_company.fragment.AllOrderFragment;
import cn.norvavex.biandanbang_company.fragment.EndOrderFragment;
import cn.norvavex.biandanbang_company.fragment.HavingOrderFragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {
	private TextView title;
	private RadioGroup rg_orders;
	private View rootView;
	private View line_rbtn01;
	private View line_rbtn02;
	private View line_rbtn03;
	@ViewInject(R.id.rbn_all_orders)
	RadioButton rbn_all_orders;
	@ViewInject(R.id.rbn_having_order)
	RadioButton rbn_having_order;
	@ViewInject(R.id.rbn_end_order)
	RadioButton rbn_end_order;
	
	/**
	 * The page order here sets the indexes 0, 1 and 2 that both listeners rely on.
	 */
	private List<Fragment> fragments;
	private ViewPager vp_orders;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView==null) {
			rootView =inflater.inflate(R.layout.fragment_order, container,false);
			ViewUtils.inject(this, rootView);
			title=(TextView)rootView.findViewById(R.id.tv_title_01);
		    loadingData();
			init();
			initView();
			AllOrderFragment fragment = new AllOrderFragment();
			Bundle bundle = new Bundle();
			bundle.putString("fragment1", "888");
			fragment.setArguments(bundle);
		}
		return rootView;
	}

	/**
	 * Finds the views that initView uses, so it must run first.
	 */
	private void init() {
		title.setText("订单");
		rg_orders = (RadioGroup) rootView.findViewById(R.id.rg_orders);
		vp_orders=(ViewPager) rootView.findViewById(R.id.vp_orders);
		line_rbtn01 = rootView.findViewById(R.id.line_rbtn01);
		line_rbtn02 = rootView.findViewById(R.id.line_rbtn02);
		line_rbtn03 = rootView.findViewById(R.id.line_rbtn03);
	}

	private void initView() {
		fragments = new ArrayList<>();
		fragments.add(AllOrderFragment.newInstance());
		fragments.add(HavingOrderFragment.newInstance());
		fragments.add(EndOrderFragment.newInstance());
		//Fragment adapter
		OrderManageAdapter orderAdapter= new OrderManageAdapter(getChildFragmentManager(), fragments);
		vp_orders.setAdapter(orderAdapter);
		vp_orders.setCurrentItem(0);
		//RadioGroup被点击时的监听
		rg_orders.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case shows one underline and hides the other two, so exactly one is visible
				// after any check.
				switch(checkedId){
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
				}
			}
		});
		//可以滑动时的监听
		vp_orders.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					// check() fires onCheckedChanged, which calls setCurrentItem on the page
					// already showing and updates the underlines, so swipes and taps share one
					// path.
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
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// With three pages, a limit of 3 keeps both off-screen pages alive, so switching tabs does
		// not rebuild their views.
		vp_orders.setOffscreenPageLimit(3);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	    
	}
}
