/*
 * Each of the three service buttons leads to the same handler. It turns the clicked id into a
 * category name and leaves this screen for the category picker. The back view only closes the
 * screen.
 */
package cn.norvavex.biandanbang_company.ui.shops;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.ui.ChoiceCategoryAcitivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 购买定制服务：选择服务类型，再到 ChoiceCategoryAcitivity 选类目（which = 2，选完到
 * EmployServiceAcitivity）。
 */
public class BuyCustomServiceAcitivity extends Activity {
	// 选类目后去雇佣服务界面
	private static final int WHICH_EMPLOY = 2;

	@ViewInject(R.id.tv_title)
	TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_service);
		ViewUtils.inject(this);
		tv_title.setText("购买服务");
	}

	@OnClick({ R.id.rbt_anzhuang, R.id.rbt_weixiu, R.id.rbt_qingxi })
	public void choiceService(View v) {
		// 清洗 is the starting value, so rbt_qingxi, which has no case of its own, keeps it.
		String category1 = "清洗";
		switch (v.getId()) {
		case R.id.rbt_anzhuang:
			category1 = "安装";
			break;
		case R.id.rbt_weixiu:
			category1 = "维修";
			break;
		}
		Intent intent = new Intent(this, ChoiceCategoryAcitivity.class);
		intent.putExtra("category1", category1);
		intent.putExtra("which", WHICH_EMPLOY);
		startActivity(intent);
		// Because this screen finishes here, going back from the category picker skips it.
		finish();
	}

	@OnClick(R.id.reback)
	public void goBack(View v) {
		finish();
	}
}
