/*
 * Same page as its parent; this newInstance returns a plain instance without the parent's empty
 * arguments bundle.
 */
package cn.norvavex.biandanbang_company.fragment;

import android.support.v4.app.Fragment;

/**
 * 店铺中评：服务器没有评价数据，只显示"暂无评价"
 */
public class ShopDetailShopJudgeSameFragment extends CustomServiceJudgeFragment {

	public static Fragment newInstance() {
		return new ShopDetailShopJudgeSameFragment();
	}
}
