/*
 * Carries the three category names from its starting Intent to OrderActivity unchanged and shows
 * them in the three text views on the way. The strings are kept in fields because employ() needs
 * them after onCreate.
 */
package cn.norvavex.biandanbang_company.ui.shops;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.ui.OrderActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 雇佣服务：显示在 ChoiceCategoryAcitivity（which = 2）选好的服务与类目（extras category1、
 * category2、category3），"雇佣" 带着它们去发布订单。
 */
public class EmployServiceAcitivity extends Activity {

	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_order_content01)
	TextView category01;
	@ViewInject(R.id.tv_order_content02)
	TextView category02;
	@ViewInject(R.id.tv_order_content03)
	TextView category03;

	private String category1;
	private String category2;
	private String category3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employ_service);
		ViewUtils.inject(this);
		tv_title.setText("雇佣服务");
		Intent intent = getIntent();
		// A missing extra gives null. It is shown as empty text and passed on to OrderActivity as
		// null.
		category1 = intent.getStringExtra("category1");
		category2 = intent.getStringExtra("category2");
		category3 = intent.getStringExtra("category3");
		category01.setText(category1);
		category02.setText(category2);
		category03.setText(category3);
	}

	@OnClick(R.id.btn_employ)
	public void employ(View v) {
		Intent intent = new Intent(this, OrderActivity.class);
		intent.putExtra("category1", category1);
		intent.putExtra("category2", category2);
		intent.putExtra("category3", category3);
		startActivity(intent);
		// Because this screen closes after starting OrderActivity, going back from the order
		// screen does not return here.
		finish();
	}

	@OnClick(R.id.iv_back)
	public void goBack(View v) {
		finish();
	}
}
