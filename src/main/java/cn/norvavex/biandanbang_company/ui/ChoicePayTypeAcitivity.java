/*
 * Shows an order number and two budgets sent by the caller, and lets the user choose between the
 * system estimate and keeping their own budget before moving on to PayRatioActivity. initData
 * reads four string extras; the order number comes from "to_ChoicePayType01" when present,
 * otherwise from "from_orderDetailPay". Each of the two image buttons opens a confirmation dialog
 * whose listener starts PayRatioActivity with both order-number extras passed through unchanged.
 * The two paths differ only in the dialog text and a toast.
 */
package cn.norvavex.biandanbang_company.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.utils.Utils;
import cn.norvavex.biandanbang_company.widget.BackDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ChoicePayTypeAcitivity extends Activity implements
		android.view.View.OnClickListener {
	@ViewInject(R.id.tv_title)
	TextView tv_title;

	@ViewInject(R.id.ib_sure)
	ImageView type01;

	@ViewInject(R.id.ib_sure01)
	ImageView type02;

	@ViewInject(R.id.tv_number_show)
	TextView order_number;

	@ViewInject(R.id.tv_bianhao)
	TextView order_number01;

	@ViewInject(R.id.tv_system_budget)
	TextView system_budget;

	@ViewInject(R.id.tv_order_budget)
	TextView budget;

	/**
	 * Caller extras: str01 and str04 are two possible sources of the order number, and either may
	 * be null; str02 and str03 fill the order-budget and system-budget views.
	 */
	private String str01;
	private String str02;
	private String str03;
	private String str04;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_pay_type);
		ViewUtils.inject(this);
		tv_title.setText("选择支付类型");
		initData();
		initClick();
	}

	private void initClick() {
		type01.setOnClickListener(this);
		type02.setOnClickListener(this);

	}

	private void initData() {
		Intent intent = getIntent();
		str01 = intent.getStringExtra("to_ChoicePayType01");
		str02 = intent.getStringExtra("to_ChoicePayType02");
		str03 = intent.getStringExtra("to_ChoicePayType03");
		str04 = intent.getStringExtra("from_orderDetailPay");
		system_budget.setText("¥ " + str03);
		budget.setText("¥ " + str02);
		// str01 wins when the caller sent it; otherwise both number views show str04.
		if (str01 != null) {
			order_number.setText(str01);
			order_number01.setText(str01);
		} else {
			order_number.setText(str04);
			order_number01.setText(str04);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_sure:// 系统
			// The listener handed to the dialog starts PayRatioActivity. Both str01 and str04 are
			// forwarded, so the next screen receives whichever was set, and this screen stays
			// open.
			final BackDialog dialog = new BackDialog(this);
			dialog.show();
			dialog.setTitle(getString(R.string.tip));
			dialog.setMessage("您要选择系统估价吗");
			dialog.setOnClickListeners(new BackDialog.OnClickListener() {
				@Override
				public void onClick(View v) {
					overridePendingTransition(R.anim.fragment_pop_enter,
							R.anim.fragment_pop_exit);
					Intent intent = new Intent(ChoicePayTypeAcitivity.this,
							PayRatioActivity.class);
					intent.putExtra("to_PayReward", str01);
					intent.putExtra("to_PayReward01", str04);

					startActivity(intent);

				}
			});
			break;
		case R.id.ib_sure01:// 坚持
			final BackDialog dialog01 = new BackDialog(this);
			dialog01.show();
			dialog01.setTitle(getString(R.string.tip));
			dialog01.setMessage("您要选择坚持预算吗");
			dialog01.setOnClickListeners(new BackDialog.OnClickListener() {
				@Override
				public void onClick(View v) {
					overridePendingTransition(R.anim.fragment_pop_enter,
							R.anim.fragment_pop_exit);
					Intent intent = new Intent(ChoicePayTypeAcitivity.this,
							PayRatioActivity.class);
					intent.putExtra("to_PayReward", str01);
					intent.putExtra("to_PayReward01", str04);
					// Only the keep-budget path shows a toast, and it shows the order number
					// str01.
					Utils.showNiceToast(ChoicePayTypeAcitivity.this, str01);
					startActivity(intent);

				}
			});

			break;
		}
	}

	@OnClick(R.id.reback)
	public void goCity(View v) {
		finish();

	}

}
