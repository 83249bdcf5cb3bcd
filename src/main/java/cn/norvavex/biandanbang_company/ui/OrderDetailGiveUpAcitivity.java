/*
 * Shows the detail screen of a given-up order. onCreate inflates the layout, injects the annotated
 * views, shows the stored phone and user name and sets the title, and the back area closes the
 * screen. It makes no network request.
 */
package cn.norvavex.biandanbang_company.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.utils.SpUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 已放弃订单
 */
public class OrderDetailGiveUpAcitivity extends Activity {
	@ViewInject(R.id.tv_title)
	TextView tv_title;// 标题

	@ViewInject(R.id.tv_order_phone)
	TextView tv_phone_show01;// 用户手机号

	@ViewInject(R.id.tv_name_show)
	TextView uesrname;// 登陆用户

	@ViewInject(R.id.iv_check_call)
	ImageView check_call;

	@ViewInject(R.id.iv_check)
	ImageView check;

	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail_giveup);
		// Injection must follow setContentView, because it looks the annotated ids up in the
		// inflated layout.
		ViewUtils.inject(this);
		sp = SpUtil.getSharedPreferences(this);
		// Both reads default to an empty string when the key was never stored.
		String phoneNumber = sp.getString("phone_numberResult", "");
		tv_phone_show01.setText(phoneNumber);
		String userString = sp.getString("username", "");
		uesrname.setText(userString);
		tv_title.setText("订单详情");
	}

	/**
	 * 
	 * 点击返回直接关闭
	 */
	@OnClick(R.id.rl_back)
	public void goCity(View v) {
		finish();
	}
}
