/*
 * Adds nothing to CustomServiceAdapter; each fragment passed in is one page, in list order.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 关注/历史记录页的fragment adapter：页面就是传入的fragments，按顺序排列
 */
public class MyConcernAdapter extends CustomServiceAdapter {

	public MyConcernAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm, fragments);
	}
}
