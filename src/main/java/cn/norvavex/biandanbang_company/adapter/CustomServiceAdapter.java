/*
 * Backs a ViewPager whose pages are the fragments passed in, one page per list entry in list
 * order; MyConcernAdapter reuses it unchanged.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 定制服务、店铺详情和评价详情的Viewpager适配器：页面就是传入的fragments，按顺序排列
 */
public class CustomServiceAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public CustomServiceAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives zero pages, so the pager asks getItem for no position.
		return fragments != null ? fragments.size() : 0;
	}

}
