package cn.norvavex.biandanbang_company.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 关注/历史记录页的fragment adapter
 */
public class MyConcernAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public MyConcernAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
