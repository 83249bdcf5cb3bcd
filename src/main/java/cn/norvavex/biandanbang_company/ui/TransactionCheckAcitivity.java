/*
 * Shows the steps of a trade as four collapsible sections, each opened by tapping its header row.
 * onCreate inflates the layout, lets xUtils bind the annotated view fields and the back-button
 * handler, then registers this activity as click listener on the four headers. onClick shows the
 * tapped section, hides the other three and swaps the header icons. A single boolean shared by all
 * headers decides whether a tap opens or closes.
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
 * 查看委托单交易流程接口
 */
public class TransactionCheckAcitivity extends Activity implements
		View.OnClickListener {
	
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	
	@ViewInject(R.id.iv_sure_order_more)
	ImageView sure_order_more;
	@ViewInject(R.id.iv_more_followorder)
	ImageView more_follow_order;
	@ViewInject(R.id.iv_more01)
	ImageView iv_more01;
	@ViewInject(R.id.iv_more02)
	ImageView iv_more02;
	/**
	 * Bound to the rl_follow_order id, which is the id onClick matches for this header.
	 */
	@ViewInject(R.id.rl_follow_order)
	RelativeLayout rl_follow_respond;
	@ViewInject(R.id.rl_sure_order)
	RelativeLayout rl_sure_order;
	@ViewInject(R.id.rl_three)
	RelativeLayout rl_three;
	@ViewInject(R.id.rl_four)
	RelativeLayout rl_four;
	@ViewInject(R.id.ll_follow_order)
	LinearLayout ll_follow_respond;
	@ViewInject(R.id.ll_sure_order)
	LinearLayout ll_sure_order;
	@ViewInject(R.id.ll_three)
	LinearLayout ll_three;
	@ViewInject(R.id.ll_four)
	LinearLayout ll_four;

	/**
	 * One flag for all four headers rather than one per section: a tap that opens any section sets
	 * it, and a tap that closes any section clears it.
	 */
	boolean visibility_Flag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before injection, because the injected views are looked up in it.
		setContentView(R.layout.activity_transaction_check);

		ViewUtils.inject(this);
		tv_title.setText("交易流程");
		init();
	}

	private void init() {
		rl_follow_respond.setOnClickListener(this);
		rl_sure_order.setOnClickListener(this);
		rl_four.setOnClickListener(this);
		rl_three.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The shared flag picks the branch, not the tapped section's own visibility. Example: tap
		// rl_follow_order with the flag false, and its section opens and the flag becomes true.
		// Then tap rl_sure_order: the close branch runs, hides the already hidden sure-order
		// section and clears the flag, so the follow-order section stays open until another tap.
		switch (v.getId()) {
		case R.id.rl_follow_order:
			if (visibility_Flag == true) {
				ll_follow_respond.setVisibility(View.GONE);
				more_follow_order
						.setBackgroundResource(R.drawable.biao_gogo);
				visibility_Flag = false;
			} else {
				// Opening hides the other three sections, so after any open exactly one of the
				// four is shown.
				ll_follow_respond.setVisibility(View.VISIBLE);

				ll_sure_order.setVisibility(View.GONE);
				ll_three.setVisibility(View.GONE);
				ll_four.setVisibility(View.GONE);

				sure_order_more
						.setBackgroundResource(R.drawable.biao_gogo);
				iv_more01.setBackgroundResource(R.drawable.biao_gogo);
				iv_more02
						.setBackgroundResource(R.drawable.biao_gogo);
				// The tapped header gets the down drawable and the other three get biao_gogo, so
				// the icons mark the open section.
				more_follow_order
						.setBackgroundResource(R.drawable.down);

				visibility_Flag = true;
			}
			break;

		case R.id.rl_sure_order:
			if (visibility_Flag == true) {
				ll_sure_order.setVisibility(View.GONE);

				sure_order_more
						.setBackgroundResource(R.drawable.biao_gogo);
				visibility_Flag = false;
			} else {
				ll_sure_order.setVisibility(View.VISIBLE);

				ll_follow_respond.setVisibility(View.GONE);
				ll_three.setVisibility(View.GONE);
				ll_four.setVisibility(View.GONE);

				more_follow_order
						.setBackgroundResource(R.drawable.biao_gogo);
				iv_more01
						.setBackgroundResource(R.drawable.biao_gogo);
				iv_more02
						.setBackgroundResource(R.drawable.biao_gogo);
				sure_order_more
						.setBackgroundResource(R.drawable.down);
				visibility_Flag = true;
			}
			break;
		case R.id.rl_three:
			if (visibility_Flag == true) {
				ll_three.setVisibility(View.GONE);
				iv_more01
						.setBackgroundResource(R.drawable.biao_gogo);
				visibility_Flag = false;
			} else {
				ll_three.setVisibility(View.VISIBLE);

				ll_follow_respond.setVisibility(View.GONE);
				ll_sure_order.setVisibility(View.GONE);
				ll_four.setVisibility(View.GONE);

				more_follow_order.setBackgroundResource(R.drawable.biao_gogo);
				sure_order_more
						.setBackgroundResource(R.drawable.biao_gogo);
				iv_more02
						.setBackgroundResource(R.drawable.biao_gogo);
				iv_more01
						.setBackgroundResource(R.drawable.down);
				visibility_Flag = true;
			}
			break;
		case R.id.rl_four:
			if (visibility_Flag == true) {
				ll_four.setVisibility(View.GONE);
				iv_more02
						.setBackgroundResource(R.drawable.biao_gogo);
				visibility_Flag = false;
			} else {
				ll_four.setVisibility(View.VISIBLE);

				ll_follow_respond.setVisibility(View.GONE);

				ll_sure_order.setVisibility(View.GONE);
				ll_three.setVisibility(View.GONE);

				more_follow_order.setBackgroundResource(R.drawable.biao_gogo);
				iv_more01
						.setBackgroundResource(R.drawable.biao_gogo);
				sure_order_more
						.setBackgroundResource(R.drawable.biao_gogo);
				iv_more02
						.setBackgroundResource(R.drawable.down);
				visibility_Flag = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 返回键监听事件
	 * @param view
	 */
	@OnClick({R.id.bt_back})
	public void goCity(View view){
		// Wired by the @OnClick annotation during ViewUtils.inject rather than in init; finish
		// removes this screen so the previous one in the task shows.
		finish();
	}

}
