/*
 * A screen with two choices, each opening a registration activity, plus a back button that closes
 * it.
 */
package cn.norvavex.biandanbang_company.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 选择注册类型:个人用户或企业用户
 */
public class ChoiceRegisterActivity extends Activity {
	@ViewInject(R.id.tv_title)
	TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_register);
		// Must follow setContentView, since injection looks the annotated views up in the content
		// just set and also binds the OnClick methods.
		ViewUtils.inject(this);
		tv_title.setText("选择注册类型");
	}

	@OnClick(R.id.rl_personal_register)
	public void personalRegister(View view) {
		Utils.startActivity(this, PersonalRegisterActivity.class);
	}

	@OnClick(R.id.rl_company_register)
	public void companyRegister(View view) {
		Utils.startActivity(this, CampanyRegisterActivity.class);
	}

	@OnClick(R.id.iv_back)
	public void back(View view) {
		finish();
	}
}
