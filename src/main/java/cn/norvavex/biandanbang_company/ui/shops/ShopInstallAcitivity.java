/*
 * Shows install, repair and clean entries as images, and each one opens the shop detail screen.
 * xUtils injection fills the annotated fields and binds the back handler once the layout is set,
 * and init then registers the activity as the click listener for the three images.
 */
package cn.norvavex.biandanbang_company.ui.shops;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 1, 安装(ShopInstallAcitivity)
 *
 */

public class ShopInstallAcitivity extends Activity  implements View.OnClickListener{
	
	@ViewInject(R.id.tv_title)
    TextView tv_title;
	
	@ViewInject(R.id.iv_repair_test)
	ImageView repair_test;
	@ViewInject(R.id.iv_clean_test)
	ImageView clean_test;
	@ViewInject(R.id.iv_install_test)
	ImageView install_test;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_install_category);
		// Must come after setContentView so the ids resolve; the annotated fields stay null until
		// this call.
		ViewUtils.inject(this);
		tv_title.setText("安装");
		init();
	}

	private void init() {
		install_test.setOnClickListener(this);
		repair_test.setOnClickListener(this);
		clean_test.setOnClickListener(this);
	}

	@OnClick(R.id.iv_back) public void goCity(View v){
		finish();
    }

	@Override
	public void onClick(View v) {
		// All three ids start the same ShopDetailAcitivity with no extras, so the started screen
		// gets nothing in its intent saying which entry was tapped.
		switch (v.getId()) {
		case R.id.iv_repair_test:
			Utils.startActivity(this, ShopDetailAcitivity.class);
			break;
		case R.id.iv_clean_test:
			Utils.startActivity(this, ShopDetailAcitivity.class);
			break;
		case R.id.iv_install_test:
			Utils.startActivity(this, ShopDetailAcitivity.class);
			break;
		}
	}
}
