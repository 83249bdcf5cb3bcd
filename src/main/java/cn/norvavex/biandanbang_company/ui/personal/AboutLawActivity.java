/*
 * Shows a legal-terms screen with five agreement rows and a back arrow. After the layout is set
 * and the annotated rows are injected, each row opens WebAgreement with its own integer "add_url"
 * extra. The back arrow finishes the activity.
 */
package cn.norvavex.biandanbang_company.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.ui.webview.WebAgreement;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 法律条款页
 */
public class AboutLawActivity extends Activity implements View.OnClickListener {
	TextView title;
	private ImageView back;
	@ViewInject(R.id.rl_aggrement01)
	RelativeLayout rl_aggrement01;
	@ViewInject(R.id.rl_aggrement02)
	RelativeLayout rl_aggrement02;
	@ViewInject(R.id.rl_aggrement03)
	RelativeLayout rl_aggrement03;
	@ViewInject(R.id.rl_aggrement04)
	RelativeLayout rl_aggrement04;
	@ViewInject(R.id.rl_aggrement05)
	RelativeLayout rl_aggrement05;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_law);
		// Injection has to follow setContentView so the @ViewInject rows resolve against this
		// layout; initClick then sets listeners on them and needs them non-null.
		ViewUtils.inject(this);
		title = (TextView) findViewById(R.id.tv_title);
		back = (ImageView) findViewById(R.id.iv_back);
		init();
		initClick();
	}


	private void initClick() {
		back.setOnClickListener(this);
		rl_aggrement01.setOnClickListener(this);
		rl_aggrement02.setOnClickListener(this);
		rl_aggrement03.setOnClickListener(this);
		rl_aggrement04.setOnClickListener(this);
		rl_aggrement05.setOnClickListener(this);
	}

	/** 初始化显示画面 **/
	private void init() {
		title.setText("法律");
		
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Rows 01 to 05 map to "add_url" values 22 to 26 in order, so row 03 sends 24;
		// WebAgreement receives that integer in the intent.
		switch (v.getId()) {
		case R.id.rl_aggrement01:
			intent=new Intent(this, WebAgreement.class);
			intent.putExtra("add_url", 22);
			startActivity(intent);
			break;
		case R.id.rl_aggrement02:
			intent=new Intent(this, WebAgreement.class);
			intent.putExtra("add_url", 23);
			startActivity(intent);
			break;
		case R.id.rl_aggrement03:
			intent=new Intent(this, WebAgreement.class);
			intent.putExtra("add_url", 24);
			startActivity(intent);
			break;
		case R.id.rl_aggrement04:
			intent=new Intent(this, WebAgreement.class);
			intent.putExtra("add_url", 25);
			startActivity(intent);
			break;
		case R.id.rl_aggrement05:
			intent=new Intent(this, WebAgreement.class);
			intent.putExtra("add_url", 26);
			startActivity(intent);
			break;
		case R.id.iv_back:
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
