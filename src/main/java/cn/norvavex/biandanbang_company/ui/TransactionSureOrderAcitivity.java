/*
 * Shows the trade-process screen for confirmation-type deals, with one expandable follow section.
 * After the layout is inflated and the views injected, init makes this activity the header's click
 * listener, and onClick flips the panel between shown and hidden while swapping its arrow between
 * down and biao_gogo.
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
 * 确认类交易流程
 *
 */
public class TransactionSureOrderAcitivity extends Activity implements View.OnClickListener {

    /**
     * Tracks whether the panel is shown. It starts false, so the first click always takes the
     * expand branch whatever the layout's initial visibility is.
     */
    boolean visibility_Flag = false;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_new_price)
    TextView tv_new_price;

    @ViewInject(R.id.rl_follow_order)
    RelativeLayout rl_follow_respond;
    @ViewInject(R.id.ll_follow_order)
    LinearLayout ll_follow_respond;
    @ViewInject(R.id.iv_more_followorder)
    ImageView more_follow_order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_sure_order);
        ViewUtils.inject(this);
        tv_title.setText("交易流程");
        init();
    }


    private void init() {
        rl_follow_respond.setOnClickListener(this);
    }

    @OnClick(R.id.rl_back)
    public void goCity(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_follow_order:
                // The toggle relies on the flag rather than the view, so the flag and the panel
                // stay in step only while nothing else changes the panel's visibility.
                if (visibility_Flag) {
                    ll_follow_respond.setVisibility(View.GONE);
                    more_follow_order.setBackgroundResource(R.drawable.biao_gogo);
                    visibility_Flag = false;
                } else {
                    ll_follow_respond.setVisibility(View.VISIBLE);

                    more_follow_order.setBackgroundResource(R.drawable.down);
                    visibility_Flag = true;
                }
                break;
            default:
                break;
        }
    }

}
