/*
 * Offers three service types as radio buttons; tapping one opens ChoiceCategoryAcitivity with that
 * type's label in "category1" and closes this screen. The "which" extra received here, default 3,
 * is forwarded unchanged with each choice.
 */
package cn.norvavex.biandanbang_company.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ChoiceServiceAcitivity extends Activity implements
		android.view.View.OnClickListener {
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.rbt_anzhuang)
	RadioButton anzhaung;
	@ViewInject(R.id.rbt_weixiu)
	RadioButton weixiu;
	@ViewInject(R.id.rbt_qingxi)
	RadioButton qingxi;
	
	private int which;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_service);
		ViewUtils.inject(this);
		tv_title.setText("选择服务");
		init();
	}

	private void init() {
		anzhaung.setOnClickListener(this);
		weixiu.setOnClickListener(this);
		qingxi.setOnClickListener(this);
		
		// Defaults to 3 when the caller sends no "which"; this screen never reads the value and
		// only passes it on.
		which = getIntent().getIntExtra("which", 3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rbt_anzhuang:
			// Finishing right after startActivity removes this screen from the back stack, so
			// backing out of the category screen skips over it.
			Intent intent = new Intent(this,ChoiceCategoryAcitivity.class);
			intent.putExtra("category1", "安装");
			intent.putExtra("which", which);		
			startActivity(intent);
			finish();
			break;
		case R.id.rbt_weixiu:
			Intent intent2 = new Intent(this,ChoiceCategoryAcitivity.class);
			intent2.putExtra("category1", "维修");
			intent2.putExtra("which", which);
			startActivity(intent2);
			finish();
			break;
		case R.id.rbt_qingxi:
			Intent intent3 = new Intent(this,ChoiceCategoryAcitivity.class);
			intent3.putExtra("category1", "清洗");
			intent3.putExtra("which", which);
			startActivity(intent3);
			finish();
			break;
		}
	}

	/**
	 * The back button closes the screen without choosing a service.
	 */
	@OnClick(R.id.reback)
	public void goCity(View v) {
		finish();

	}

}
