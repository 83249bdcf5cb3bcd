/*
 * Shows three pages in a ViewPager under a three-button RadioGroup, and keeps the two in step.
 * Checking a button moves the pager and shows only that button's underline view. Swiping to a page
 * checks the matching button, which runs the same checked listener. The pages are three order
 * fragments supplied through OrderManageAdapter.
 */
package cn.norvavex.biandanbang_company.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.OrderManageAdapter;
import cn.norvavex.biandanbang_company.fragment.AllOrderFragment;
import cn.norvavex.biandanbang_company.fragment.EndOrderFragment;
import cn.norvavex.biandanbang_company.fragment.HavingOrderFragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ServiceRank extends FragmentActivity
{
	@ViewInject(R.id.iv_back)
	ImageView back;
	@ViewInject(R.id.tv_title)
	TextView title;
	private RadioGroup rg_service;

	@ViewInject(R.id.rbn_install)
	RadioButton rbn_install;

	/**
	 * Underline views, one under each tab; only the one under the checked tab is visible.
	 */
	private View line_rbtn01;

	@ViewInject(R.id.rbn_repair)
	RadioButton rbn_repair;

	private View line_rbtn02;

	@ViewInject(R.id.rbn_clean)
	RadioButton rbn_clean;

	private View line_rbtn03;
	
	private ViewPager vp_service;

	private List<Fragment> fragments;

	private FragmentPagerAdapter mAdapter;

	private TabPageIndicator mIndicator;

	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_rank);
		ViewUtils.inject(this);
		title.setText("服务商排行榜");
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		rg_service = (RadioGroup) findViewById(R.id.rg_service);
		
		vp_service = (ViewPager) findViewById(R.id.vp_service);
		
		line_rbtn01 = findViewById(R.id.line_rbtn01);
		line_rbtn02 = findViewById(R.id.line_rbtn02);
		line_rbtn03 = findViewById(R.id.line_rbtn03);
		initView();
	}

	private void initView()
	{
		// The order of this list sets the page indexes 0, 1 and 2, which the two listeners map to
		// install, repair and clean.
		fragments = new ArrayList<Fragment>();
		fragments.add(AllOrderFragment.newInstance());
		fragments.add(HavingOrderFragment.newInstance());
		fragments.add(EndOrderFragment.newInstance());
		OrderManageAdapter adapter = new OrderManageAdapter(getSupportFragmentManager(), fragments);
		vp_service.setAdapter(adapter);
		vp_service.setCurrentItem(0);
		
		rg_service.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Each case sets the pager to its index and shows one underline view while hiding
				// the other two.
				switch (checkedId)
				{
				case R.id.rbn_install:
					vp_service.setCurrentItem(0);
					line_rbtn01.setVisibility(View.VISIBLE);
					line_rbtn02.setVisibility(View.INVISIBLE);
					line_rbtn03.setVisibility(View.INVISIBLE);
					break;
				case R.id.rbn_repair:
					vp_service.setCurrentItem(1);
					line_rbtn02.setVisibility(View.VISIBLE);
					line_rbtn01.setVisibility(View.INVISIBLE);
					line_rbtn03.setVisibility(View.INVISIBLE);
					break;
				case R.id.rbn_clean:
					vp_service.setCurrentItem(2);
					line_rbtn03.setVisibility(View.VISIBLE);
					line_rbtn01.setVisibility(View.INVISIBLE);
					line_rbtn02.setVisibility(View.INVISIBLE);
					break;
				}
			}
		});
		vp_service.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				// Checking the button from here calls onCheckedChanged, which sets the pager to
				// the page already shown and updates the underline views.
				switch (position)
				{
				case 0:
					rg_service.check(R.id.rbn_install);
					break;
				case 1:
					rg_service.check(R.id.rbn_repair);
					break;
				case 2:
					rg_service.check(R.id.rbn_clean);
					break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});
		
		// With three pages, a limit of 3 keeps every fragment alive rather than rebuilding it when
		// the user swipes back.
		vp_service.setOffscreenPageLimit(3);// 左右预留页面的个数
	}

	/**
	 * Activity销毁时调用该方法
	 */
	@Override
	protected void onDestroy()
	{
		finish();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		finish();
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		finish();
		super.onStop();
	}
}
