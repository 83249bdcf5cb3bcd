/*
 * Shows the help menu, where five rows each open a web page and the back icon closes the screen.
 * onCreate sets the layout, lets xUtils fill the annotated row fields, looks up the title and back
 * views by hand, then sets the title and gives every clickable view this activity as listener.
 * onClick routes by view id: four rows start WebAgreement with an integer under the extra add_url,
 * and the common-problems row builds a full URL for WebviewActivity.
 */
package cn.norvavex.biandanbang_company.ui.personal;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.ui.webview.WebAgreement;
import cn.norvavex.biandanbang_company.ui.webview.WebviewActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class HelpActivity extends Activity implements View.OnClickListener {

	TextView title;
	private ImageView back;
	@ViewInject(R.id.rl_need_mode)
	RelativeLayout need_mode;
	@ViewInject(R.id.rl_asign_task)
	RelativeLayout asign_task;
	@ViewInject(R.id.rl_common_problem)
	RelativeLayout common_problem;
	@ViewInject(R.id.rl_servicer)
	RelativeLayout servicer;
	@ViewInject(R.id.rl_call_us)
	RelativeLayout call_us;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		// Must follow setContentView, because the injected fields are looked up in the layout just
		// set; if it ran earlier they would stay null and initClick would fail on the first
		// setOnClickListener.
		ViewUtils.inject(this);
		title = (TextView)findViewById(R.id.tv_title);
		back = (ImageView)findViewById(R.id.iv_back);
		
		init();
		initClick();
	}

	private void initClick() {
		common_problem.setOnClickListener(this);
		servicer.setOnClickListener(this);
		need_mode.setOnClickListener(this);
		asign_task.setOnClickListener(this);
		call_us.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	private void init() {
		title.setText("帮助");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_need_mode:
			// The WebAgreement rows differ only in the integer put under add_url: 29 here, then
			// 30, 28 and 31 further down.
			Intent intent01 = new Intent(this,WebAgreement.class);
			intent01.putExtra("add_url", 29);
			startActivity(intent01);
			break;
		case R.id.rl_asign_task:
			Intent intent02 = new Intent(this,WebAgreement.class);
			intent02.putExtra("add_url", 30);
			startActivity(intent02);
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.rl_common_problem:
			// Only this row passes a whole URL, and it uses a different key, adUrl: the configured
			// web root with the problem page path appended.
			String url = NetConstant.Web_Urls + "black/problem.html";
			Intent intent03 = new Intent(this,WebviewActivity.class);
			intent03.putExtra("adUrl", url);
			startActivity(intent03);
			break;
		case R.id.rl_servicer:
			Intent intent04 = new Intent(this,WebAgreement.class);
			intent04.putExtra("add_url", 28);
			startActivity(intent04);
			break;
		case R.id.rl_call_us:
			Intent intent05 = new Intent(this,WebAgreement.class);
			intent05.putExtra("add_url", 31);
			startActivity(intent05);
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
