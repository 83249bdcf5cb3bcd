/*
 * Shows a title and three image tiles that each open a shop list screen: the repair and install
 * tiles open ShopListAcitivityTest, and the clean tile opens ShopListAcitivity.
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
 * 安装分类
 */
public class InstallCategoryAcitivity extends Activity implements View.OnClickListener{

	@ViewInject(R.id.tv_title)
	TextView tv_title;
	
	@ViewInject(R.id.iv_install_test)
	ImageView install_test;
	@ViewInject(R.id.iv_repair_test)
	ImageView repair_test;
	@ViewInject(R.id.iv_clean_test)
	ImageView clean_test;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_install_category);
		ViewUtils.inject(this);
		tv_title.setText("安装");
		init();
	}

	
	/**
	 * The activity itself listens to all three tiles, and onClick tells them apart by view id.
	 */
	private void init() {
		install_test.setOnClickListener(this);
		repair_test.setOnClickListener(this);
		clean_test.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_repair_test:
			Utils.startActivity(this, ShopListAcitivityTest.class);
			break;
		case R.id.iv_clean_test:
			Utils.startActivity(this, ShopListAcitivity.class);
			break;
		case R.id.iv_install_test:
			Utils.startActivity(this, ShopListAcitivityTest.class);
			break;
		// A click from any view other than the three tiles does nothing.
		default:
			break;
		}
	}
	
	
	/**
	 * 返回键 退出
	 */
	@OnClick(R.id.iv_actionbar_city)
	public void goCity(View v){
		finish();
	}
	
}
