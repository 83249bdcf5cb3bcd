/*
 * Shows a history screen with two swipeable fragment pages kept in step with a two-button radio
 * bar. onCreate looks up the views, sets the title and calls initView. initView builds the
 * fragment list, hands it to MyConcernAdapter on the pager and installs two listeners. Checking a
 * radio button moves the pager and swaps which underline is visible; swiping the pager checks the
 * matching button, which in turn runs the same radio handler.
 */
package cn.norvavex.biandanbang_company.ui.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.MyConcernAdapter;
import cn.norvavex.biandanbang_company.fragment.HestoryCustomFragment;
import cn.norvavex.biandanbang_company.fragment.HestoryServiceFragment;

import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HestoryLogActivity extends FragmentActivity implements View.OnClickListener{


	TextView title;
	private ImageView back;
	private View line_rbtn01,line_rbtn02;
	private ViewPager vp_hestory;
	private RadioGroup rg_hestory;
	//数据部分
	private List<Fragment> fragments;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hestory_log);
		ViewUtils.inject(this);
		title = (TextView)findViewById(R.id.tv_title);
		back = (ImageView)findViewById(R.id.iv_back);
		rg_hestory = (RadioGroup)findViewById(R.id.rg_hestory);
		vp_hestory = (ViewPager)findViewById(R.id.vp_hestory);
		line_rbtn01 = (View)findViewById(R.id.line_rbtn01);
		line_rbtn02 = (View)findViewById(R.id.line_rbtn02);
		title.setText("历史记录");
		initView();
	}

	private void initView() {
		back.setOnClickListener(this);
		// List order fixes the page indexes the listeners use: position 0 is the custom-history
		// fragment and position 1 the service one.
		fragments = new ArrayList<Fragment>();
		fragments.add(HestoryCustomFragment.newInstance());
		fragments.add(HestoryServiceFragment.newInstance());
		
		MyConcernAdapter adapter = new MyConcernAdapter(getSupportFragmentManager(), fragments);
		vp_hestory.setAdapter(adapter);
		
		rg_hestory.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				// Moving the pager here fires onPageSelected, which calls check on the button that
				// is already checked; RadioGroup ignores a check of its current id, so the two
				// listeners do not loop.
				switch (checkId) {
				case R.id.rbn_custom:
					vp_hestory.setCurrentItem(0);
					line_rbtn01.setVisibility(View.VISIBLE);
					line_rbtn02.setVisibility(View.INVISIBLE);
					break;
				case R.id.rbn_service:
					vp_hestory.setCurrentItem(1);
					line_rbtn02.setVisibility(View.VISIBLE);
					line_rbtn01.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}
			}
		});
		
		vp_hestory.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// A swipe reaches the underlines only through check, since onCheckedChanged then
				// runs and updates them. Indexes other than 0 and 1 are ignored, which covers
				// every page while the list holds two fragments.
				switch (arg0) {
				case 0:
					rg_hestory.check(R.id.rbn_custom);
					break;
				case 1:
					rg_hestory.check(R.id.rbn_service);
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
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}
}
