/*
 * Pages the order-management fragments in list order and gives the tab strip a title per page from
 * the fixed three-entry title array.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 订单管理Viewpager适配器：全部订单、进行中、已完成
 */
public class OrderManageAdapter extends FragmentPagerAdapter {
	public static final String[] title = new String[] { "全部订单", "进行中", "已完成" };
	private List<Fragment> fragments;

	public OrderManageAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index in range if more than three fragments are passed: index 3
		// gets the first title again.
		return title[position % title.length];
	}

	@Override
	public int getCount() {
		return fragments != null ? fragments.size() : 0;
	}

}
