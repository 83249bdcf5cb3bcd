/*
 * Serves a ViewPager with one RankFragment per tab. Each fragment is built from its tab's position
 * and titled from a fixed list of 18 labels.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.norvavex.biandanbang_company.fragment.RankFragment;

/**
 * 配置信息Viewpager适配器
 */
public class TabAdapter extends FragmentPagerAdapter {
	public static final String[] title = new String[] { "标识", "照明", "货架", "广告",
			"门楣", "灯箱", "立体字", "引导标识", "公告牌","标识", "照明", "货架", "广告",
			"门楣", "灯箱", "立体字", "引导标识", "公告牌" };

	public TabAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		RankFragment fragment = new RankFragment(position);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index inside the array; for example, position 20 gives title[2].
		return title[position % title.length];
	}

	@Override
	public int getCount() {
		return title.length;
	}

}
