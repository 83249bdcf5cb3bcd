/*
 * Shows a tabbed ranking screen. onCreate injects the header views, then init attaches a ViewPager
 * backed by TabAdapter to a TabPageIndicator, selects the first tab and sets the title.
 */
package cn.norvavex.biandanbang_company.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.TabAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.viewpagerindicator.TabPageIndicator;

public class ServiceRankOld extends FragmentActivity {
	@ViewInject(R.id.iv_back) ImageView back;
	@ViewInject(R.id.tv_title) TextView title;
    private ViewPager mViewPager; 
    private FragmentPagerAdapter mAdapter; 
    private TabPageIndicator mIndicator;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_rank_old);
		ViewUtils.inject(this);
		init();
	}
	
	/**
	 * This runs after ViewUtils.inject because it uses title. The pager gets its adapter before it
	 * is passed to the indicator, because the indicator builds its tabs from that adapter.
	 */
	private void init(){
		mIndicator = (TabPageIndicator) findViewById(R.id.tpi_rank); 
		mViewPager = (ViewPager) findViewById(R.id.vp_rank);
		mAdapter = new TabAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter); 
		mIndicator.setViewPager(mViewPager, 0); 
		title.setText("服务商排行榜");	
	}

}
