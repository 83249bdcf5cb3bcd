/*
 * Shows the category screen with three checkboxes and a two-button percent group; the back and
 * finish icons both just close the activity. onCreate sets the layout, injects the annotated
 * views, sets the title and wires the two icons. It then turns each checkbox's state into an is_
 * or no_ string held in a field.
 */
package cn.norvavex.biandanbang_company.ui.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class NeedServiceActivity extends Activity implements View.OnClickListener{

	TextView title;
	@ViewInject(R.id.iv_back)
	ImageView back;
	@ViewInject(R.id.cb_install)
	CheckBox cb_install;
	@ViewInject(R.id.cb_repair)
	CheckBox cb_repair;
	@ViewInject(R.id.cb_clean)
	CheckBox cb_clean;
	@ViewInject(R.id.rg_percent)
	RadioGroup rg_percent;
	@ViewInject(R.id.rbt_01)
	RadioButton rbt_01;
	@ViewInject(R.id.rbt_02)
	RadioButton rbt_02;
	@ViewInject(R.id.iv_finish)
	ImageView finish;
	@ViewInject(R.id.rl_view01)
	RelativeLayout rl_choice01;
	@ViewInject(R.id.rl_view02)
	RelativeLayout rl_choice02;
	@ViewInject(R.id.rl_view03)
	RelativeLayout rl_choice03;
	private String install,repair,clean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter_category);
		// Injection must come after setContentView so the annotated views resolve; the title is
		// fetched separately because it has no annotation.
		ViewUtils.inject(this);
		title = (TextView)findViewById(R.id.tv_title);
		init();
		initClick();
		initChoice();
	}

	private void initClick() {
		finish.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/**
	 * Runs once from onCreate, so the strings capture the boxes as inflated, before any user tap;
	 * a later toggle does not change them.
	 */
	private void initChoice(){
		if (cb_install.isChecked()) {
			install = "is_install";
		}else {
			install = "no_install";
		}
		if (cb_repair.isChecked()) {
			repair = "is_repair";
		}else {
			repair = "no_repair";
		}
		if (cb_clean.isChecked()) {
			clean = "is_clean";
		}else {
			clean = "no_clean";
		}
	}
	private void init() {
		title.setText("入驻类目");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_finish:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}
}
