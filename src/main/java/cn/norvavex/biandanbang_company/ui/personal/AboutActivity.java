/*
 * Shows the About screen: the title text, the app version read through Utils.getVerName, and a row
 * that opens AboutLawActivity. The back arrow only closes the screen.
 */
package cn.norvavex.biandanbang_company.ui.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 关于我们:版本号和法律条款
 */
public class AboutActivity extends Activity implements View.OnClickListener {
	TextView title;
	private ImageView back;
	@ViewInject(R.id.tv_version)
	TextView tv_version;
	@ViewInject(R.id.rl_about_law)
	RelativeLayout rl_about_law;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Must come after setContentView so the annotated fields find their views. It must also
		// come before init() and before the listener on rl_about_law, because tv_version and
		// rl_about_law are filled only by this injection.
		ViewUtils.inject(this);
		title = (TextView) findViewById(R.id.tv_title);
		back = (ImageView) findViewById(R.id.iv_back);
		init();
		back.setOnClickListener(this);
		rl_about_law.setOnClickListener(this);
	}

	/** 初始化显示画面 **/
	private void init() {
		title.setText("关于我们");
		// When getVerName returns "1.2", for example, the text reads "版本号：V1.2".
		tv_version.setText("版本号：V" + Utils.getVerName(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_about_law:
			Utils.startActivity(this, AboutLawActivity.class);
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}
}
