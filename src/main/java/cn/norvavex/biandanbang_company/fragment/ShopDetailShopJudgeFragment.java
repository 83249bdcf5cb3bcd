/*
 * Holds a ViewPager of three review fragments, in the order good, neutral, bad, and switches pages
 * when a radio button in rg_judge is checked. The page index is the checked button's position
 * among the group's children. The button order in the layout must therefore match the order of the
 * fragments list.
 */
package cn.norvavex.biandanbang_company.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.CustomServiceAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the good, neutral and bad review tabs plus a "more" button.
 */
public class ShopDetailShopJudgeFragment extends Fragment {
	@ViewInject(R.id.vp_shopdetail_judge)
	ViewPager vp_judge;
	@ViewInject(R.id.rg_judge)
	RadioGroup rg_judge;
	@ViewInject(R.id.rbn_well_judge)
	RadioButton rbn_well_judge;
	@ViewInject(R.id.rbn_same_judge)
	RadioButton rbn_same_judge;
	@ViewInject(R.id.rbn_bad_judge)
	RadioButton rbn_bad_judge;
	@ViewInject(R.id.iv_judge_more)
	Button iv_judge_more;
	private List<Fragment> fragments;

	public ShopDetailShopJudgeFragment() {

	}

	/**
	 * Supplies an empty arguments bundle. onCreateView calls getArguments() without a null check,
	 * so every instance needs arguments set, as this method does.
	 */
	public static Fragment newInstance() {

		Bundle bundle = new Bundle();
		Fragment fragment = new ShopDetailShopJudgeFragment();
		fragment.setArguments(bundle);
		return fragment;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shopdetail_shop_judge,
				container, false);
		ViewUtils.inject(this, view);
		int int1 = getArguments().getInt("fragment3");
		fragments = new ArrayList<Fragment>();
		fragments.add(ShopDetailShopJudgeWellFragment.newInstance());
		fragments.add(ShopDetailShopJudgeSameFragment.newInstance());
		fragments.add(ShopDetailShopJudgeBadFragment.newInstance());
		// Uses the child fragment manager because the pages are nested inside this fragment.
		vp_judge.setAdapter(new CustomServiceAdapter(getChildFragmentManager(), fragments));
		rg_judge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// For example, checking the group's third child selects page 2, the bad-review
				// fragment.
				vp_judge.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
			}
		});


		return view;
	}
}
