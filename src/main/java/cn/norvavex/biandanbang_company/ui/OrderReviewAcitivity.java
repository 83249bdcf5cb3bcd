/*
 * Shows an order-review screen with a loading dialog that cannot be cancelled, for 3.5 seconds. It
 * then opens OrderSuccessAcitivity with the "orderNum" extra passed on as "Success_orderNumber",
 * and closes itself.
 */
package cn.norvavex.biandanbang_company.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class OrderReviewAcitivity extends Activity {

	@ViewInject(R.id.tv_title)
	TextView tv_title;
	private String orderNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_review);
		ViewUtils.inject(this);
		tv_title.setText("订单审核");
		orderNum = getIntent().getStringExtra("orderNum");
		
		init();
		
	}

	/**
	 * 初始化加载
	 */
	private void init() {
		LoadingDialogUtil.show(OrderReviewAcitivity.this, R.string.order_review);
		LoadingDialogUtil.setCancelable(false);
		new Thread() {
			public void run() {
				try {
					// A worker thread sleeps here so that the main thread stays free while the
					// dialog is shown.
					Thread.sleep(3500);
				} catch (Exception e) {
					// Even when the sleep is interrupted, the finally block still runs before this
					// return, so the dialog is dismissed and the success screen still opens.
					return;
				} finally {
					LoadingDialogUtil.dismiss();
					
					Intent intent = new Intent(OrderReviewAcitivity.this, OrderSuccessAcitivity.class);
					intent.putExtra("Success_orderNumber",orderNum);
					startActivity(intent);
					finish();
					
				}
			};
		}.start();
		LoadingDialogUtil.setCanceledOnTouchOutside(false);
	}
	
	@OnClick(R.id.btn_back)
	public void goCity(View v) {
		finish();
	}
	
	
}
