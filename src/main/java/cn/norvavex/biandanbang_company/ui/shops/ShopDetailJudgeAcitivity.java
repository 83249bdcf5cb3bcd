/*
 * Shows a shop's reviews on three swipeable pages (well, same and bad fragments) under a title
 * bar. onCreate looks up the views, and initView then builds the fragment list in a fixed order
 * and gives it to the pager adapter. Two listeners keep the pager and the radio group in step.
 * Swiping to a page checks the matching radio button, and checking a button moves the pager to
 * that page and shows only that button's underline. The back image finishes the activity.
 */
package cn.norvavex.biandanbang_company.ui.shops;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.CustomServiceAdapter;
import cn.norvavex.biandanbang_company.fragment.ShopDetailShopJudgeBadFragment;
import cn.norvavex.biandanbang_company.fragment.ShopDetailShopJudgeSameFragment;
import cn.norvavex.biandanbang_company.fragment.ShopDetailShopJudgeWellFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 1, 评价详情(ShopDetailJudgeAcitivity)
 *
 */

public class ShopDetailJudgeAcitivity extends FragmentActivity  implements View.OnClickListener{

    private TextView title;
    private ImageView back;
    private RadioGroup rg_judge;
    private ViewPager vp_judge;
    private View line_rbtn01;
    private View line_rbtn02;
    private View line_rbtn03;
    /**
     * The position of each fragment in this list is the page index both listeners rely on: 0 well,
     * 1 same, 2 bad.
     */
    private List<Fragment> fragments;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopdetail_judge);

        // These lookups must come before initView, which uses back, vp_judge, rg_judge and the
        // three underline views.
        title = (TextView) findViewById(R.id.tv_title);
        back = (ImageView) findViewById(R.id.iv_back);
        rg_judge = (RadioGroup) findViewById(R.id.rg_judge);
        vp_judge = (ViewPager) findViewById(R.id.vp_shopdetail_judge);
        line_rbtn01 = findViewById(R.id.line_judgedetail_rbtn01);
        line_rbtn02 = findViewById(R.id.line_judgedetail_rbtn02);
        line_rbtn03 = findViewById(R.id.line_judgedetail_rbtn03);

        title.setText("评价详情");
        initView();
	}
    private void initView() {
        back.setOnClickListener(this);
        // The add order fixes the page order, so it must match the switch cases in both listeners
        // below.
        fragments  = new ArrayList<>();
        fragments.add(ShopDetailShopJudgeWellFragment.newInstance());
        fragments.add(ShopDetailShopJudgeSameFragment.newInstance());
        fragments.add(ShopDetailShopJudgeBadFragment.newInstance());
        CustomServiceAdapter adapter = new CustomServiceAdapter(getSupportFragmentManager(),fragments);
        vp_judge.setAdapter(adapter);
        // Only onPageSelected does anything here; the two scroll callbacks are left empty.
        vp_judge.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page index to its radio button and ignores indices outside 0 to 2.
                // Checking the button fires onCheckedChanged below, which sets the matching
                // underline, so a swipe also moves the underline.
                switch (position) {
                    case 0:
                        rg_judge.check(R.id.rbn_well_judge);
                        break;
                    case 1:
                        rg_judge.check(R.id.rbn_same_judge);
                        break;
                    case 2:
                        rg_judge.check(R.id.rbn_bad_judge);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rg_judge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch shows one underline and hides the other two with INVISIBLE rather
                // than GONE, so the hidden lines keep their space and the row does not shift. An
                // unknown id changes nothing.
                switch (checkedId) {
                    case R.id.rbn_well_judge:
                        vp_judge.setCurrentItem(0);
                        line_rbtn01.setVisibility(View.VISIBLE);
                        line_rbtn02.setVisibility(View.INVISIBLE);
                        line_rbtn03.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rbn_same_judge:
                        vp_judge.setCurrentItem(1);
                        line_rbtn02.setVisibility(View.VISIBLE);
                        line_rbtn01.setVisibility(View.INVISIBLE);
                        line_rbtn03.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rbn_bad_judge:
                        vp_judge.setCurrentItem(2);
                        line_rbtn03.setVisibility(View.VISIBLE);
                        line_rbtn01.setVisibility(View.INVISIBLE);
                        line_rbtn02.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Only the back image is registered with this listener, so any click here closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
