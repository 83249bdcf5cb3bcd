/*
 * Shows the followed-list screen: two fragment pages, each given the stored merchant id, paged by
 * a ViewPager and mirrored by a two-button radio bar. onCreate finds the views by id and sets the
 * title. initView then reads the id from preferences, builds both fragments, attaches them through
 * MyConcernAdapter and links pager and radio bar both ways. The buttons map to pages crosswise:
 * rbn_service selects page 0, the ConcernCustomFragment, and rbn_custom selects page 1, the
 * ConcernServiceFragment.
 */
package cn.norvavex.biandanbang_company.ui.personal;

import android.content.SharedPreferences;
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
import cn.norvavex.biandanbang_company.ui.ConcernCustomFragment;
import cn.norvavex.biandanbang_company.ui.ConcernServiceFragment;
import cn.norvavex.biandanbang_company.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class MyConcernActivity extends FragmentActivity implements View.OnClickListener{


	TextView title;
	private ImageView back;
	private View line_rbtn01,line_rbtn02;
	private SharedPreferences sp;
	private ViewPager vp_concern;
	private RadioGroup rg_concern;
	//数据部分
	private List<Fragment> fragments;
	 
	//商家ID
	private int MerchantID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_concern);
		title = (TextView)findViewById(R.id.tv_title);
		back = (ImageView)findViewById(R.id.iv_back);
		rg_concern = (RadioGroup)findViewById(R.id.rg_concern);
		vp_concern = (ViewPager)findViewById(R.id.vp_concern);
		line_rbtn01 = (View)findViewById(R.id.line_rbtn01);
		line_rbtn02 = (View)findViewById(R.id.line_rbtn02);
		title.setText("我的关注");
		initView();
	}

	private void initView() {
		sp = SpUtil.getSharedPreferences(MyConcernActivity.this);
		// Falls back to 0 when no MerchantID is stored, and both fragments then receive 0.
		MerchantID = sp.getInt("MerchantID", 0);
		back.setOnClickListener(this);
		fragments = new ArrayList<Fragment>();
		Bundle bundle = new Bundle();
		// One Bundle carries the id for both fragments under merchantId, a different spelling from
		// the preference key read above.
		bundle.putInt("merchantId", MerchantID);
		fragments.add(ConcernCustomFragment.newInstance(bundle));
		fragments.add(ConcernServiceFragment.newInstance(bundle));
		
		MyConcernAdapter adapter = new MyConcernAdapter(getSupportFragmentManager(), fragments);
		vp_concern.setAdapter(adapter);
		
		rg_concern.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				switch (checkId) {
				case R.id.rbn_custom:
					// Page 1 pairs with line_rbtn02 and page 0 below with line_rbtn01, so each
					// underline follows the page index rather than the button named like it.
					vp_concern.setCurrentItem(1);
					line_rbtn02.setVisibility(View.VISIBLE);
					line_rbtn01.setVisibility(View.INVISIBLE);
					break;
				case R.id.rbn_service:
					vp_concern.setCurrentItem(0);
					line_rbtn01.setVisibility(View.VISIBLE);
					line_rbtn02.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}
			}
		});
		
		vp_concern.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Inverse of the radio mapping above: page 0 checks rbn_service and page 1 checks
				// rbn_custom, so after a swipe or a tap the button, page and underline agree.
				switch (arg0) {
				case 0:
					rg_concern.check(R.id.rbn_service);
					break;
				case 1:
					rg_concern.check(R.id.rbn_custom);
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
