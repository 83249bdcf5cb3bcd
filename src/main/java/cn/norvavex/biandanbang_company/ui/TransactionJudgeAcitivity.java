/*
 * Shows the trade-process screen for review-type deals as expandable sections in two independent
 * accordion groups. onCreate inflates the layout and lets xUtils inject the annotated views and
 * bind the back button, then init makes this activity the click listener for the seven section
 * headers. Every header click reaches onClick, which toggles that header's panel: an open panel
 * collapses, and a closed one opens while the other panels of its own group collapse and their
 * arrows reset. The follow, sure, working and clear panels form one group, and three, four and
 * five form the other, so a click in one group never closes a panel in the other.
 */
package cn.norvavex.biandanbang_company.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 评审类交易流程
 *
 */
public class TransactionJudgeAcitivity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    /**
     * Header, panel and arrow of the first section of the four-panel group. onClick switches on
     * the header's id, so these three fields have to stay paired with matching ids in the layout.
     */
    @ViewInject(R.id.rl_follow_order)
    RelativeLayout rl_follow_respond;
    @ViewInject(R.id.ll_follow_order)
    LinearLayout ll_follow_respond;
    @ViewInject(R.id.iv_more_followorder)
    ImageView more_follow_order;

    @ViewInject(R.id.rl_sure_order)
    RelativeLayout rl_sure_order;
    @ViewInject(R.id.ll_sure_order)
    LinearLayout ll_sure_order;
    @ViewInject(R.id.iv_sure_order_more)
    ImageView sure_order_more;

    @ViewInject(R.id.rl_working_log)
    RelativeLayout rl_working_log;
    @ViewInject(R.id.ll_working_log)
    LinearLayout ll_working_log;
    @ViewInject(R.id.iv_working_more)
    ImageView working_more;

    @ViewInject(R.id.rl_clear_list)
    RelativeLayout rl_clear_list;
    @ViewInject(R.id.ll_clear_list)
    LinearLayout ll_clear_list;
    @ViewInject(R.id.iv_clear_list_more)
    ImageView clear_more;
    //-----------------------------------------------------------------------------------
    @ViewInject(R.id.rl_three)
    RelativeLayout rl_three;
    /**
     * From here on, the three, four and five sections make up the second group, and the arrow
     * images iv_more01 to iv_more03 pair with ll_three to ll_five in that order.
     */
    @ViewInject(R.id.ll_three)
    LinearLayout ll_three;
    @ViewInject(R.id.iv_more01)
    ImageView iv_more01;
    @ViewInject(R.id.rl_four)
    RelativeLayout rl_four;
    @ViewInject(R.id.ll_four)
    LinearLayout ll_four;
    @ViewInject(R.id.iv_more02)
    ImageView iv_more02;
    @ViewInject(R.id.rl_five)
    RelativeLayout rl_five;
    @ViewInject(R.id.ll_five)
    LinearLayout ll_five;
    @ViewInject(R.id.iv_more03)
    ImageView iv_more03;
    /**
     * Set true whenever a click opens a panel and false whenever one collapses, across both
     * groups. onClick decides each toggle from the panel's current visibility, not from this flag.
     */
    boolean visibility_Flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_judge);
        // Injection has to follow setContentView, because xUtils looks up the annotated ids in the
        // inflated layout. Until it runs every @ViewInject field is null, so the setText below and
        // init would throw.
        ViewUtils.inject(this);
        tv_title.setText("交易流程");
        // 初始化
        init();
    }


    private void init() {
        rl_follow_respond.setOnClickListener(this);
        rl_sure_order.setOnClickListener(this);
        rl_working_log.setOnClickListener(this);
        rl_clear_list.setOnClickListener(this);

        rl_three.setOnClickListener(this);
        rl_four.setOnClickListener(this);
        rl_five.setOnClickListener(this);
    }

    /**
     * Closes this screen and returns to whichever activity started it.
     */
    @OnClick(R.id.rl_back)
    public void goCity(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {

        // Each case applies the same toggle. If its panel is VISIBLE, the panel goes GONE and its
        // arrow shows biao_gogo. Otherwise the panel shows with a down arrow, and its group
        // siblings are hidden with biao_gogo arrows. Example: with follow open, a click on
        // rl_working_log shows ll_working_log, hides ll_follow_respond and resets
        // more_follow_order to biao_gogo.
        switch (v.getId()) {
            case R.id.rl_follow_order:
                // Deciding from the actual visibility keeps this toggle correct even after a
                // sibling's click has already hidden this panel.
                if (ll_follow_respond.getVisibility() == View.VISIBLE) {
                    ll_follow_respond.setVisibility(View.GONE);
                    more_follow_order.setBackgroundResource(R.drawable.biao_gogo);
                    visibility_Flag = false;
                } else {
                    ll_follow_respond.setVisibility(View.VISIBLE);
                    // After this branch, this is the only visible panel of the four-panel group,
                    // and the sibling arrows are reset to match.
                    ll_sure_order.setVisibility(View.GONE);
                    ll_working_log.setVisibility(View.GONE);
                    ll_clear_list.setVisibility(View.GONE);

                    sure_order_more.setBackgroundResource(R.drawable.biao_gogo);
                    working_more.setBackgroundResource(R.drawable.biao_gogo);
                    clear_more.setBackgroundResource(R.drawable.biao_gogo);

                    more_follow_order.setBackgroundResource(R.drawable.down);
                    visibility_Flag = true;
                }
                break;
            case R.id.rl_sure_order:
                if (ll_sure_order.getVisibility() == View.VISIBLE) {
                    ll_sure_order.setVisibility(View.GONE);
                    sure_order_more.setBackgroundResource(R.drawable.biao_gogo);
                    visibility_Flag = false;
                } else {
                    ll_sure_order.setVisibility(View.VISIBLE);
                    ll_follow_respond.setVisibility(View.GONE);
                    ll_working_log.setVisibility(View.GONE);
                    ll_clear_list.setVisibility(View.GONE);

                    more_follow_order.setBackgroundResource(R.drawable.biao_gogo);
                    working_more.setBackgroundResource(R.drawable.biao_gogo);
                    clear_more.setBackgroundResource(R.drawable.biao_gogo);

                    sure_order_more.setBackgroundResource(R.drawable.down);
                    visibility_Flag = true;
                }
                break;
            // The second group's cases touch only ll_three to ll_five and their arrows, and leave
            // the first group's panels as they are.
            case R.id.rl_three:
                if (ll_three.getVisibility() == View.VISIBLE) {
                    ll_three.setVisibility(View.GONE);
                    iv_more01.setBackgroundResource(R.drawable.biao_gogo);
                    visibility_Flag = false;
                } else {
                    ll_three.setVisibility(View.VISIBLE);
                    // Hiding four and five leaves three as the only open panel of the second
                    // group.
                    ll_four.setVisibility(View.GONE);
                    ll_five.setVisibility(View.GONE);

                    iv_more01.setBackgroundResource(R.drawable.down);
                    iv_more02.setBackgroundResource(R.drawable.biao_gogo);
                    iv_more03.setBackgroundResource(R.drawable.biao_gogo);
                    visibility_Flag = true;
                }
                break;
            case R.id.rl_four:
                if (ll_four.getVisibility() == View.VISIBLE) {
                    ll_four.setVisibility(View.GONE);
                    iv_more02.setBackgroundResource(R.drawable.biao_gogo);
                    visibility_Flag = false;
                } else {
                    ll_four.setVisibility(View.VISIBLE);
                    ll_three.setVisibility(View.GONE);
                    ll_five.setVisibility(View.GONE);

                    iv_more02.setBackgroundResource(R.drawable.down);
                    iv_more01.setBackgroundResource(R.drawable.biao_gogo);
                    iv_more03.setBackgroundResource(R.drawable.biao_gogo);
                    visibility_Flag = true;
                }
                break;
            // Same toggle as rl_follow_order, applied to the working log panel and its three
            // siblings.
            case R.id.rl_working_log:
                if (ll_working_log.getVisibility() == View.VISIBLE) {
                    ll_working_log.setVisibility(View.GONE);
                    working_more.setBackgroundResource(R.drawable.biao_gogo);
                    visibility_Flag = false;
                } else {
                    ll_working_log.setVisibility(View.VISIBLE);
                    ll_follow_respond.setVisibility(View.GONE);
                    ll_sure_order.setVisibility(View.GONE);
                    ll_clear_list.setVisibility(View.GONE);

                    sure_order_more.setBackgroundResource(R.drawable.biao_gogo);
                    more_follow_order.setBackgroundResource(R.drawable.biao_gogo);
                    clear_more.setBackgroundResource(R.drawable.biao_gogo);

                    working_more.setBackgroundResource(R.drawable.down);
                    visibility_Flag = true;
                }

                break;
            // Same toggle for the last panel of the second group, which hides three and four when
            // it opens.
            case R.id.rl_five:
                if (ll_five.getVisibility() == View.VISIBLE) {
                    ll_five.setVisibility(View.GONE);
                    iv_more03.setBackgroundResource(R.drawable.biao_gogo);
                    visibility_Flag = false;
                } else {
                    ll_five.setVisibility(View.VISIBLE);
                    ll_four.setVisibility(View.GONE);
                    ll_three.setVisibility(View.GONE);

                    iv_more03.setBackgroundResource(R.drawable.down);
                    iv_more01.setBackgroundResource(R.drawable.biao_gogo);
                    iv_more02.setBackgroundResource(R.drawable.biao_gogo);
                    visibility_Flag = true;
                }
                break;
            // Same toggle for the clear panel, which closes follow, sure and working when it
            // opens.
            case R.id.rl_clear_list:
                if (ll_clear_list.getVisibility() == View.VISIBLE) {
                    ll_clear_list.setVisibility(View.GONE);
                    clear_more.setBackgroundResource(R.drawable.biao_gogo);
                    visibility_Flag = false;
                } else {
                    ll_clear_list.setVisibility(View.VISIBLE);
                    ll_follow_respond.setVisibility(View.GONE);
                    ll_sure_order.setVisibility(View.GONE);
                    ll_working_log.setVisibility(View.GONE);

                    sure_order_more.setBackgroundResource(R.drawable.biao_gogo);
                    more_follow_order.setBackgroundResource(R.drawable.biao_gogo);
                    working_more.setBackgroundResource(R.drawable.biao_gogo);

                    clear_more.setBackgroundResource(R.drawable.down);
                    visibility_Flag = true;
                }
                break;

            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
