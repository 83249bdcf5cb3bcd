/*
 * Shows trade steps as seven collapsible sections in two groups. One group is follow order, sure
 * order, working log and clear list; the other is the sections with ids three, four and five.
 * onCreate inflates the layout, injects the views and back handler, then registers all seven
 * headers. Opening a section in onClick hides only the other members of its own group and resets
 * their icons to biao_gogo, while the opened header gets the down drawable. A single boolean
 * shared by every header chooses whether a tap opens or closes, so a section from each group can
 * be open at the same time.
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
public class TransactionFinishAcitivity extends Activity implements
		View.OnClickListener {
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	
	@ViewInject(R.id.iv_sure_order_more)
	ImageView sure_order_more;
	@ViewInject(R.id.iv_more_followorder)
	ImageView more_follow_order;
	@ViewInject(R.id.iv_working_more)
	ImageView working_more;
	/**
	 * Icon on the clear-list header, reset to biao_gogo whenever another section of the first
	 * group opens.
	 */
	@ViewInject(R.id.iv_clear_list_more)
	ImageView clear_more;
	@ViewInject(R.id.iv_more01)
	ImageView iv_more01;
	@ViewInject(R.id.iv_more02)
	ImageView iv_more02;
	@ViewInject(R.id.iv_more03)
	ImageView iv_more03;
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
	@ViewInject(R.id.rl_five)
	RelativeLayout rl_five;
	@ViewInject(R.id.rl_working_log)
	RelativeLayout rl_working_log;
	@ViewInject(R.id.rl_clear_list)
	RelativeLayout rl_clear_list;
	@ViewInject(R.id.ll_follow_order)
	LinearLayout ll_follow_respond;
	@ViewInject(R.id.ll_sure_order)
	LinearLayout ll_sure_order;
	@ViewInject(R.id.ll_three)
	LinearLayout ll_three;
	@ViewInject(R.id.ll_four)
	LinearLayout ll_four;
	@ViewInject(R.id.ll_five)
	LinearLayout ll_five;
	@ViewInject(R.id.ll_working_log)
	LinearLayout ll_working_log;
	@ViewInject(R.id.ll_clear_list)
	LinearLayout ll_clear_list;

	/**
	 * Shared by all seven headers: a tap that opens any section sets it, and a tap that closes any
	 * section clears it.
	 */
	boolean visibility_Flag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before injection, because the injected views are looked up in it.
		setContentView(R.layout.activity_transaction_finish);

		ViewUtils.inject(this);
		tv_title.setText("交易流程");
		// Listeners are attached only after injection, when the header fields are non-null.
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

	@Override
	public void onClick(View v) {
		// The shared flag, not the tapped section's own visibility, picks the branch. Example:
		// with the flag false, a tap on rl_clear_list opens the clear-list section and sets the
		// flag. A tap on rl_four then runs the close branch, hides the already hidden section four
		// and clears the flag. A further tap on rl_four opens four, and clear list stays visible
		// because four hides only three and five.
		switch (v.getId()) {
		case R.id.rl_follow_order:
			if (visibility_Flag == true) {
				ll_follow_respond.setVisibility(View.GONE);
				more_follow_order
						.setBackgroundResource(R.drawable.biao_gogo);
				visibility_Flag = false;
			} else {
				// The three other first-group sections are hidden, while sections three to five
				// keep their state.
				ll_follow_respond.setVisibility(View.VISIBLE);

				ll_sure_order.setVisibility(View.GONE);
				ll_working_log.setVisibility(View.GONE);
				ll_clear_list.setVisibility(View.GONE);

				sure_order_more
						.setBackgroundResource(R.drawable.biao_gogo);
				working_more
						.setBackgroundResource(R.drawable.biao_gogo);
				clear_more
						.setBackgroundResource(R.drawable.biao_gogo);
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
				ll_working_log.setVisibility(View.GONE);
				ll_clear_list.setVisibility(View.GONE);

				more_follow_order
						.setBackgroundResource(R.drawable.biao_gogo);
				working_more
						.setBackgroundResource(R.drawable.biao_gogo);
				clear_more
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
				// Opening three hides only four and five, and it resets only their icons.
				ll_three.setVisibility(View.VISIBLE);

				ll_four.setVisibility(View.GONE);
				ll_five.setVisibility(View.GONE);
				iv_more01
						.setBackgroundResource(R.drawable.down);
				iv_more02
						.setBackgroundResource(R.drawable.biao_gogo);
				iv_more03
						.setBackgroundResource(R.drawable.biao_gogo);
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

				ll_three.setVisibility(View.GONE);
				ll_five.setVisibility(View.GONE);

				iv_more02
						.setBackgroundResource(R.drawable.down);
				iv_more01
						.setBackgroundResource(R.drawable.biao_gogo);
				iv_more03
						.setBackgroundResource(R.drawable.biao_gogo);
				visibility_Flag = true;
			}
			break;
		case R.id.rl_working_log:
			if (visibility_Flag == true) {
				ll_working_log.setVisibility(View.GONE);
				working_more
						.setBackgroundResource(R.drawable.biao_gogo);
				visibility_Flag = false;
			} else {
				// Working log is in the first group, so opening it hides follow order, sure order
				// and clear list.
				ll_working_log.setVisibility(View.VISIBLE);

				ll_follow_respond.setVisibility(View.GONE);
				ll_sure_order.setVisibility(View.GONE);
				ll_clear_list.setVisibility(View.GONE);

				sure_order_more
						.setBackgroundResource(R.drawable.biao_gogo);
				more_follow_order
						.setBackgroundResource(R.drawable.biao_gogo);
				clear_more
						.setBackgroundResource(R.drawable.biao_gogo);
				working_more
						.setBackgroundResource(R.drawable.down);
				visibility_Flag = true;
			}
			break;
		case R.id.rl_five:
			if (visibility_Flag == true) {
				ll_five.setVisibility(View.GONE);
				iv_more03
						.setBackgroundResource(R.drawable.biao_gogo);
				visibility_Flag = false;
			} else {
				ll_five.setVisibility(View.VISIBLE);

				ll_four.setVisibility(View.GONE);
				ll_three.setVisibility(View.GONE);

				iv_more03
						.setBackgroundResource(R.drawable.down);
				iv_more01
						.setBackgroundResource(R.drawable.biao_gogo);
				iv_more02
						.setBackgroundResource(R.drawable.biao_gogo);
				visibility_Flag = true;
			}
			break;
		case R.id.rl_clear_list:
			if (visibility_Flag == true) {
				ll_clear_list.setVisibility(View.GONE);
				clear_more
						.setBackgroundResource(R.drawable.biao_gogo);
				visibility_Flag = false;
			} else {
				// Clear list is in the first group, so opening it hides follow order, sure order
				// and working log and resets their three icons.
				ll_clear_list.setVisibility(View.VISIBLE);

				ll_follow_respond.setVisibility(View.GONE);
				ll_sure_order.setVisibility(View.GONE);
				ll_working_log.setVisibility(View.GONE);

				sure_order_more
						.setBackgroundResource(R.drawable.biao_gogo);
				more_follow_order
						.setBackgroundResource(R.drawable.biao_gogo);
				working_more
						.setBackgroundResource(R.drawable.biao_gogo);
				clear_more
						.setBackgroundResource(R.drawable.down);
				visibility_Flag = true;
			}
			break;
		// Any other id does nothing; only the seven headers are registered.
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
		// Registered by the @OnClick annotation during ViewUtils.inject; finish removes this
		// screen so the previous one in the task shows.
		finish();
	}

}
