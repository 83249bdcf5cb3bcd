/*
 * Shows a trade flow as two collapsible sections, opened by tapping the rl_ask01 and rl_ask02
 * headers. onCreate inflates the layout, injects the views and back handler, then registers both
 * headers. onClick decides from the tapped section's own visibility, so each header works on its
 * own section whatever was tapped before.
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
 * 跟单交易流程接口
 */
public class TransactionFolloOrderAcitivity extends Activity implements
		View.OnClickListener {
	
	@ViewInject(R.id.tv_title)
	TextView tv_title;

	@ViewInject(R.id.iv_ask)
	ImageView iv_ask;
	@ViewInject(R.id.iv_ask01)
	ImageView iv_ask01;
	@ViewInject(R.id.rl_ask01)
	RelativeLayout rl_ask01;
	@ViewInject(R.id.rl_ask02)
	RelativeLayout rl_ask02;
	@ViewInject(R.id.ll_master_show)
	LinearLayout ll_master_show;
	@ViewInject(R.id.ll_master_show02)
	LinearLayout ll_master_show02;

	/**
	 * Set on every open and cleared on every close; onClick reads section visibility instead of
	 * this flag.
	 */
	boolean visibility_Flag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_follow_order);

		// Injection must follow setContentView and precede any use of the fields, which are null
		// until then.
		ViewUtils.inject(this);
		tv_title.setText("交易流程");
		init();
	}

	private void init() {
		rl_ask01.setOnClickListener(this);
		rl_ask02.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_ask01:
			// While its own section is open, either header only collapses that section. Opening one
			// section always hides the other.
			if (ll_master_show.getVisibility() == View.VISIBLE) {
				ll_master_show.setVisibility(View.GONE);
				iv_ask.setBackgroundResource(R.drawable.biao_gogo);
				visibility_Flag = false;
			} else {
				ll_master_show.setVisibility(View.VISIBLE);
				ll_master_show02.setVisibility(View.GONE);
				iv_ask.setBackgroundResource(R.drawable.down);
				iv_ask01.setBackgroundResource(R.drawable.biao_gogo);
				visibility_Flag = true;
			}
			break;
		case R.id.rl_ask02:
			// Mirrors rl_ask01: opening section two hides section one and sets iv_ask back to
			// biao_gogo.
			if (ll_master_show02.getVisibility() == View.VISIBLE) {
				ll_master_show02.setVisibility(View.GONE);
				iv_ask01
						.setBackgroundResource(R.drawable.biao_gogo);
				visibility_Flag = false;
			} else {
				ll_master_show02.setVisibility(View.VISIBLE);
				ll_master_show.setVisibility(View.GONE);
				iv_ask01
						.setBackgroundResource(R.drawable.down);
				iv_ask.setBackgroundResource(R.drawable.biao_gogo);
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
		// Registered by the @OnClick annotation during ViewUtils.inject; finish removes this
		// screen so the previous one in the task shows.
		finish();
	}

}
